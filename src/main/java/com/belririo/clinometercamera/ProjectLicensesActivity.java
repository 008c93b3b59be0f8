/*
 * Renders the app's open-source notices as HTML in a WebView. The notices come from the raw
 * resource notices and are parsed with the LicensesDialog XML parser. They are then turned into
 * HTML styled by a string resource and loaded as data with no base URL. A loading animation shows
 * until loading completes, and back restores the app-open-ad flag and slides out like the privacy
 * screen.
 */
package com.belririo.clinometercamera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InputStream;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

public class ProjectLicensesActivity extends Activity {

    protected WebView license_web_view;
    LottieAnimationView lottie_anim_view;

    /**
     * Assigned in GetLicenseText just before it is passed to getNotices.
     */
    private Integer mRawNoticesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManagerClass.overridePendingTransitionEnter(ProjectLicensesActivity.this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SetView();
    }

    private void SetView() {

        setContentView(R.layout.activity_project_licenses);

        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;

        lottie_anim_view = findViewById(R.id.loading_animation);
        lottie_anim_view.setVisibility(View.GONE);

        ShowLoadingView();

        license_web_view = findViewById(R.id.license_web_view);

        license_web_view.setWebViewClient(new MyWebViewClient());
        license_web_view.clearCache(true);
        // Wide viewport off with overview mode on lays the HTML out at device width, zoomable with
        // the built-in controls.
        license_web_view.getSettings().setUseWideViewPort(false);
        license_web_view.getSettings().setLoadWithOverviewMode(true);
        license_web_view.getSettings().setSupportZoom(true);
        license_web_view.getSettings().setBuiltInZoomControls(true);

        GetLicenseText();
    }

    // InnerClass for WebVeiw
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links inside the notices open in this same WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the animation only at full progress, as the privacy screen does.
            if (license_web_view.getProgress() == 100) {

                HideLoadingView();
            }

        }
    }

    private void GetLicenseText() {

        mRawNoticesId = R.raw.notices;

        // Both flags are false: licenses appear as summaries rather than full texts, and the
        // library's own notice is not appended.
        String licensesText =
                getLicensesText(ProjectLicensesActivity.this,
                        getNotices(ProjectLicensesActivity.this, this.mRawNoticesId),
                        false,
                        false,
                        getResources().getString(R.string.default_license_dialog_style_theme));

        // A null base URL loads the string as about:blank content, so relative links in the HTML
        // have nothing to resolve against.
        license_web_view.loadDataWithBaseURL(null, licensesText, "text/html", "utf-8", null);
    }

    /**
     * Rejects any id that is not a raw resource, then parses the stream. Every failure, including
     * that check, is rethrown as IllegalStateException and propagates out of onCreate uncaught.
     */
    private static Notices getNotices(final Context context, final int rawNoticesId)
    {
        try {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(rawNoticesId);
            if (!"raw".equals(resourceTypeName)) {
                throw new IllegalStateException("not a raw resource");
            }
            final InputStream rawNoticesInputStream = resources.openRawResource(rawNoticesId);

            return NoticesXmlParser.parse(rawNoticesInputStream);
        }
        catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When showNoticeForLicensesDialog is true, the library's own notice is added to the passed
     * Notices object, changing the caller's list. Any builder error becomes IllegalStateException.
     */
    private static String getLicensesText(@NonNull final Context context,
                                              @NonNull final Notices notices,
                                              final boolean showFullLicenseTextInLicenseDialog,
                                              final boolean showNoticeForLicensesDialog,
                                              @Nullable final String style)
    {
        try {
            if (showNoticeForLicensesDialog) {
                notices.getNotices().add(LicensesDialog.LICENSES_DIALOG_NOTICE);
            }
            return NoticesHtmlBuilder.create(context)
                    .setShowFullLicenseText(showFullLicenseTextInLicenseDialog)
                    .setNotices(notices)
                    .setStyle(style)
                    .build();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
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

        // Restores the flag that SetView cleared, before leaving.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;

        finish();

        AppManagerClass.overridePendingTransitionExit(ProjectLicensesActivity.this);
    }

}
