/*
 * Shows a full-screen exit screen with three buttons. Yes finishes the task's activities, no
 * restarts the starter screen, and rate opens the shared rating dialog. Opening it clears the
 * shared app-open-ad flag. Each resume attaches the application object to a static field and loads
 * a rectangle banner into the ad layout.
 */
package com.belririo.clinometercamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belririo.clinometercamera.activities.AppStarterActivity;

public class AppExitActivity extends Activity {

    RelativeLayout rel_exit_yes, rel_exit_no, rel_rate_us;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which SetContentView calls
        // next; requesting them after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SetContentView();
    }

    private void SetContentView() {

        setContentView(R.layout.activity_app_exit);

        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;

        rel_exit_yes= findViewById(R.id.exit_rel_yes);
        rel_exit_no= findViewById(R.id.exit_rel_no);
        rel_rate_us= findViewById(R.id.exit_rel_rate_us);

        rel_exit_yes .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FinishApp();
            }
        });

        rel_exit_no .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StarterScreen();
            }
        });


        rel_rate_us .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppManagerClass.RateApp(AppExitActivity.this);
            }
        });

    }

    private void StarterScreen() {

        // The starter activity keeps a static reference to its live instance; finishing it first
        // stops two copies from stacking when a new one is started below.
        if (AppStarterActivity.starter_activity != null) {

            AppStarterActivity.starter_activity.finish();
        }

        Intent i = new Intent(AppExitActivity.this, AppStarterActivity.class);
        startActivity(i);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppAdsProcess();
    }

    private void AppAdsProcess() {

        // getApplication() must return an AppManagerCPPClass for this cast to succeed.
        AppManagerCPPClass.app_cpp_class = (AppManagerCPPClass) getApplication();


        LoadBannerRectangleAd();
    }

    private void LoadBannerRectangleAd() {

        RelativeLayout bannerContainer = findViewById(R.id.app_ad_layout);

        AppManagerCPPClass.DisplayAdMobBannerRectangleAd(this,bannerContainer);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes only this activity; FinishApp then closes the rest of the
        // task's activities too.
        super.onBackPressed();

        FinishApp();
    }

    private void ExitApp() {

        moveTaskToBack(true);
        finishAffinity();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void FinishApp() {

        finishAffinity();
    }
}
