/*
 * Requests and checks runtime permissions for one activity held in a static field, which the
 * constructor must set before the static methods are used. The needed set depends on the SDK. From
 * API 33 (TIRAMISU) it is coarse location, camera and notifications. Below that it is external
 * storage read and write, coarse location and camera. HasPermission reports whether all are
 * granted, and checkRequestPermissionRationale whether a rationale applies to any.
 * openSettingDialog offers the app's system settings page through a confirm dialog.
 */
package com.belririo.clinometercamera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionClass {

    /**
     * Replaced by each new PermissionClass; until one is made, the check, rationale and dialog
     * methods have no activity to use.
     */
    public static Activity mActivity;
    /**
     * Passed to requestPermissions and returned to the activity's onRequestPermissionsResult, so
     * the result can be matched to this request.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;

    public static String[] all_permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA
    };

    /**
     * Storage permissions are left out from API 33, where notifications also become a runtime
     * permission.
     */
    public static String[] all_permissions_33 = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public PermissionClass(Activity activity) {

        mActivity = activity;
    }

    public static String[] permissions() {

        String[] allpermission;

        // Example: an API 34 device gets the three-entry list, and an API 29 device gets the
        // four-entry one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            allpermission = all_permissions_33;

        } else {
            allpermission = all_permissions;
        }

        return allpermission;
    }

    public static void RequestPermissions() {

        try {

            // Asks for the whole set at once; already granted entries are not prompted again, and
            // any exception here is printed and swallowed.
            ActivityCompat.requestPermissions(mActivity, permissions(), REQUEST_CODE_STORAGE_PERMISSION);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static boolean HasPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // True only if every permission in the current SDK's set is granted; a single denial
            // makes the whole check false.
            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;


        } else {

            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean checkRequestPermissionRationale() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // True if any permission was denied before without "don't ask again". False for all
            // means either none has been refused yet or each refusal was permanent.
            return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.POST_NOTIFICATIONS);


        } else {

            return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Reuses the confirm layout from AppManagerClass with the permission-denied strings and the
     * buttons Settings and Cancel.
     */
    public static void openSettingDialog() {

        final Dialog conform_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_conform);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        RelativeLayout rel_continue = conform_dialog.findViewById(R.id.dialog_conform_rel_continue);
        RelativeLayout rel_cancel = conform_dialog.findViewById(R.id.dialog_conform_rel_cancel);

        TextView txt_continue = conform_dialog.findViewById(R.id.dialog_conform_txt_continue);
        TextView txt_cancel = conform_dialog.findViewById(R.id.dialog_conform_txt_cancel);

        String dialog_title = mActivity.getResources().getString(R.string.lbl_permission_denied);
        String dialog_message = mActivity.getResources().getString(R.string.lbl_permission_denied_message);

        txt_header.setText(dialog_title);
        txt_message.setText(dialog_message);

        txt_continue.setText("Settings");
        txt_cancel.setText("Cancel");

        rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // NEW_TASK opens the settings screen in its own task, and the package URI
                    // selects this app's details page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                    intent.setData(uri);
                    mActivity.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    // If no settings screen can be opened, the error is printed and the dialog
                    // still dismisses.
                    e.printStackTrace();
                }

                conform_dialog.dismiss();
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                conform_dialog.dismiss();

            }
        });

        conform_dialog.show();
    }
}
