/*
 * Shows the home screen: four tiles open the clinometer camera, the distance/height camera and
 * their two capture galleries, and an info icon opens SettingsActivity. Each tile saves its target
 * in activityName, then opens it if PermissionClass reports permission, or requests permissions.
 * The permission callback resumes the same saved target. If permission is still missing and
 * checkRequestPermissionRationale returns false, it opens a settings dialog instead. Before any of
 * the four screens opens, the DCIM folders for both photo types are created. A rectangle banner
 * loads on each resume, and back opens the exit screen.
 */
package com.belririo.clinometercamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppExitActivity;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.PermissionClass;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.SettingsActivity;

import java.io.File;

public class AppStarterActivity extends AppCompatActivity {
    RelativeLayout rel_clinometer_camera,rel_distance_camera,rel_clinometer_captures,rel_distance_captures;
    ImageView img_app_info;
    Animation viewAnimation;
    PermissionClass mPermissionClass;
    /**
     * The target chosen by the last tile click. It starts empty, so if nothing was tapped,
     * NextProcessScreen creates the folders and opens nothing.
     */
    String activityName = "";
    String CLINOMETER_SCREEN = "clinometer";
    String DISTANCE_HEIGHT_SCREEN = "distance_height";
    String CLINOMETER_CAPTURES = "clinometer_captures";
    String DISTANCE_CAPTURES = "distance_captures";
    /**
     * Static reference to the current instance, set in SetContentView, so other classes can reach
     * this activity.
     */
    public static Activity starter_activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    private void SetContentView() {

        setContentView(R.layout.activity_app_starter);

        starter_activity = this;
        // Clears the flag that AppSettingsActivity sets when it finishes.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false ;

        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Built with this activity before any tile is clicked; the handlers below then use only
        // PermissionClass's static methods.
        mPermissionClass = new PermissionClass(this);

        img_app_info = findViewById(R.id.starter_img_info);
        rel_clinometer_camera = findViewById(R.id.starter_rel_clinometer_camera);
        rel_distance_camera = findViewById(R.id.starter_rel_distance_height);
        rel_clinometer_captures = findViewById(R.id.starter_rel_clinometer_captures);
        rel_distance_captures = findViewById(R.id.starter_rel_distance_captures);

        rel_clinometer_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is saved before the permission check, so onRequestPermissionsResult
                // can open the same screen after the user answers.
                activityName = CLINOMETER_SCREEN;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        rel_distance_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityName = DISTANCE_HEIGHT_SCREEN;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        rel_clinometer_captures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityName = CLINOMETER_CAPTURES;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        rel_distance_captures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityName = DISTANCE_CAPTURES;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        img_app_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info icon needs no permission and opens SettingsActivity directly, after the
                // push animation.
                v.startAnimation(viewAnimation);
                AppInfoScreen();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionClass.HasPermission()) {
            NextProcessScreen();
        } else {
            // The settings dialog appears only when the rationale check returns false. Otherwise
            // the denial just leaves the user on this screen.
            if (!PermissionClass.checkRequestPermissionRationale()) {
                PermissionClass.openSettingDialog();
            }
        }
    }

    /**
     * Compares with equalsIgnoreCase against the four names. An empty or unknown activityName
     * matches none, so only the folders get created.
     */
    private void NextProcessScreen() {
        CreateFolders();
        if (activityName.equalsIgnoreCase(CLINOMETER_SCREEN)) {
            ClinometerScreen();
        } else if (activityName.equalsIgnoreCase(DISTANCE_HEIGHT_SCREEN)) {
            DistanceMeasureScreen();
        } else if (activityName.equalsIgnoreCase(CLINOMETER_CAPTURES)) {
            ClinometerCapturesScreen();
        } else if (activityName.equalsIgnoreCase(DISTANCE_CAPTURES)) {
            DistanceCapturesScreen();
        }
    }

    private void CreateFolders() {
        // Resolves DCIM/<folder_name>/<clinometer_photo_folder_name> with both names trimmed.
        // mkdirs also creates any missing parent, and its result is not checked.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + AppConstants.folder_name.trim() + File.separator + AppConstants.clinometer_photo_folder_name.trim());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Same as above for the distance photo folder, so both folders exist whichever tile was
        // chosen.
        File folder2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + AppConstants.folder_name.trim() + File.separator + AppConstants.distance_photo_folder_name.trim());
        if (!folder2.exists()) {
            folder2.mkdirs();
        }
    }

    private void ClinometerScreen() {
        Intent intent = new Intent(this,ClinometerCameraActivity.class);
        startActivity(intent);
    }

    private void DistanceMeasureScreen() {
        Intent intent = new Intent(this,DistanceCameraActivity.class);
        startActivity(intent);
    }

    private void ClinometerCapturesScreen() {
        Intent intent = new Intent(this,ClinometerCapturesActivity.class);
        startActivity(intent);
    }

    private void DistanceCapturesScreen() {
        Intent intent = new Intent(this,DistanceHeightCapturesActivity.class);
        startActivity(intent);
    }

    private void AppInfoScreen() {
        Intent intent = new Intent(this,SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rectangle banner into app_ad_layout each time the screen resumes.
        AppAdsProcess();
    }

    private void AppAdsProcess() {
        LoadBannerRectangleAd();
    }

    private void LoadBannerRectangleAd() {
        AppManagerCPPClass.DisplayAdMobBannerRectangleAd(AppStarterActivity.this ,findViewById(R.id.app_ad_layout));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the exit screen is started with the exit transition
        // from AppManagerClass.
        super.onBackPressed();
        AppExitScreen();
    }

    private void AppExitScreen() {
        Intent intent = new Intent(this,AppExitActivity.class);
        startActivity(intent);
        AppManagerClass.overridePendingTransitionExit(this);
    }
}
