/*
 * Shows the privacy policy page in a WebView, with a loading animation that hides once loading
 * reaches full progress. Opening the screen clears the app-open-ad flag, and back sets the flag
 * again before closing with a slide-out transition. Links clicked on the page load in the same
 * WebView.
 */
package com.belririo.clinometercamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.airbnb.lottie.LottieAnimationView;

public class PrivacyPolicyActivity extends Activity {

    protected WebView privacy_webView;
    WebSettings mWebSetting;

    LottieAnimationView lottie_anim_view;
    String TAG="PrivacyPolicyActivity ::";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManagerClass.overridePendingTransitionEnter(PrivacyPolicyActivity.this);

        // Must come before setContentView, which SetContentView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SetContentView();
    }

    private void SetContentView() {

        setContentView(R.layout.activity_privacy_policy);

        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;

        lottie_anim_view = findViewById(R.id.loading_animation);
        lottie_anim_view.setVisibility(View.GONE);

        ShowLoadingView();

        privacy_webView = findViewById(R.id.privacy_webView);
        mWebSetting = privacy_webView.getSettings();

        privacy_webView.setWebViewClient(new MyWebViewClient());
        // JavaScript lets the remote page run its scripts; wide viewport with overview mode fits
        // the page to the screen width.
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setAllowFileAccess(true);
        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setSupportZoom(true);
        mWebSetting.setBuiltInZoomControls(true);

        privacy_webView.loadUrl(AppManagerHelper.privacy_policy_url);
    }

    // InnerClass for WebVeiw
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e(TAG, "Loading Page start...");

            // Loads the clicked URL in this same WebView and returns true to mark it handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e(TAG, "Loading Page finish...");

            // The animation hides only when progress reads 100; if it is lower at this callback,
            // the animation stays until a later finish call.
            if (privacy_webView.getProgress() == 100) {

                HideLoadingView();

            }
        }
    }

    // Loading Animation Show
    private void ShowLoadingView() {

        if (lottie_anim_view != null) {

            lottie_anim_view.setVisibility(View.VISIBLE);
        }
    }

    // Loading Animation Hide
    private void HideLoadingView() {

        if (lottie_anim_view != null) {

            lottie_anim_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        PreviousScreen();
    }

    private void PreviousScreen() {

        // Set back to true before finishing, so the app-open ad may show again once this screen is
        // left.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;

        finish();

        // Called after finish so the exit slide replaces the default closing animation.
        AppManagerClass.overridePendingTransitionExit(PrivacyPolicyActivity.this);

    }

}
