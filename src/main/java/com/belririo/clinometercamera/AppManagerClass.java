/*
 * Static helpers used from many screens: rating and sharing the app, a connectivity check, colored
 * MDToast messages, closing the app and slide transitions. Rate and share build a store link from
 * AppManagerHelper.rate_url plus the package name. Rating goes through a two-button confirm dialog
 * that opens that link. Both helpers store their context in the shared static mContext. Once
 * rating or sharing launches an outside screen, AppManagerHelper.IS_SHOW_APP_OPEN_AD is cleared.
 */
package com.belririo.clinometercamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdesekamdem.library.mdtoast.MDToast;

public class AppManagerClass {

    private static String TAG="AppManagerClass: ";

    /**
     * Overwritten by the constructor and by RateApp and ShareApp, so it holds whichever context
     * was passed last.
     */
    private static Context mContext;

    public AppManagerClass(Context mCtx) {

        mContext=mCtx;
    }


    public static void RateApp(Context mCtx) {

        // Any exception while building or showing the dialog is printed and swallowed, so the
        // caller gets no signal of failure.
        try {

            mContext=mCtx;

            // The store link is rate_url plus the package id, e.g.
            // "...details?id=com.belririo.clinometercamera".
            String app_rate_url = AppManagerHelper.rate_url + mContext.getPackageName();

            String dialog_title="Rate App";
            String dialog_message="If you like this app, please take a little bit of your time to review it !\nIt really helps us and it shouldn't take you more than one minute.";

            ConformRateDialog(mContext,app_rate_url,dialog_title,dialog_message);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void ShareApp(Context context) {

        try {

            mContext=context;

            // The name plus a colon is used as the share subject and as the first line of the
            // body, with the store link on the next line.
            String app_name=mContext.getResources().getString(R.string.app_name)+" :";

            String app_share_url = AppManagerHelper.rate_url + mContext.getPackageName();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
            sendIntent.putExtra(Intent.EXTRA_TEXT, app_name + "\n" + app_share_url);
            sendIntent.setType("text/plain");
            // Wrapping in a chooser titled "Share via" makes the system show the target list each
            // time rather than using a default app.
            mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));

            // Set only after startActivity returns; if launching throws, the catch skips this line
            // and the flag keeps its old value.
            AppManagerHelper.IS_SHOW_APP_OPEN_AD=false;
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * On API 23 and up, returns true when the active network has cellular, Wi-Fi, Bluetooth or
     * Ethernet transport. On older versions, returns true when the legacy NetworkInfo reports
     * connected. Neither path checks that the network actually reaches the internet.
     */
    public static Boolean isOnline(Context ctx) {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetwork and getNetworkCapabilities exist only from API 23 (M), so older devices
        // fall through to the NetworkInfo path below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {

                return false;
            }

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null)
                return false;

            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected())
            return false;

        return true;
    }

    public static void ShowSuccessToast(Context context, String message) {

        MDToast mdToast = MDToast.makeText(context, message, MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS);
        mdToast.show();
    }

    public static void ShowInfoToast(Context context, String message) {

        MDToast mdToast = MDToast.makeText(context, message, MDToast.LENGTH_SHORT,MDToast.TYPE_INFO);
        mdToast.show();
    }

    public static void ShowWarningToast(Context context, String message) {

        MDToast mdToast = MDToast.makeText(context, message, MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
        mdToast.show();
    }

    public static void ShowErrorToast(Context context, String message) {

        MDToast mdToast = MDToast.makeText(context, message, MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR);
        mdToast.show();
    }

    /**
     * Fills the shared confirm layout with the title and message and labels its buttons Rate now
     * and Cancel. The parameter mContext shadows the static field, so the dialog always uses the
     * context passed here.
     */
    public static void ConformRateDialog(final  Context mContext,
                                         final String appUrl,
                                         String title, String message) {

        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        // The no-title feature must be requested before setContentView on the dialog.
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_conform);

        TextView txt_header=conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message=conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        RelativeLayout rel_continue=conform_dialog.findViewById(R.id.dialog_conform_rel_continue);
        RelativeLayout rel_cancel=conform_dialog.findViewById(R.id.dialog_conform_rel_cancel);

        TextView txt_continue=conform_dialog.findViewById(R.id.dialog_conform_txt_continue);
        TextView txt_cancel=conform_dialog.findViewById(R.id.dialog_conform_txt_cancel);

        txt_header.setText(title);
        txt_message.setText(message);

        txt_continue.setText("Rate now");
        txt_cancel.setText("Cancel");

        rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no app can open the link, the exception is printed, the ad flag is left
                // unchanged, and the dialog still closes below.
                try {

                    Uri uri = Uri.parse(appUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);

                    AppManagerHelper.IS_SHOW_APP_OPEN_AD=false;
                }
                catch (ActivityNotFoundException e) {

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

    /**
     * Removes the task, then kills the process and calls System.exit, so nothing after a call to
     * this method runs.
     */
    public static void ExitApp(Activity activity) {

        activity.finishAndRemoveTask();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void FinishApp(Activity activity) {

        activity.finishAffinity();
    }

    /**
     * The override applies to the startActivity or finish call made just before it; the activities
     * here call it in onCreate and right after finish.
     */
    public static void overridePendingTransitionEnter(Activity activity) {

        activity.overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
    }

    public static void overridePendingTransitionExit(Activity activity) {

        activity.overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }
}
