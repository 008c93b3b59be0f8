package com.belririo.clinometercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.belririo.clinometercamera.activities.AppLauncherActivity;
import com.belririo.clinometercamera.activities.AppStarterActivity;
import com.belririo.clinometercamera.activities.ClinometerCameraActivity;
import com.belririo.clinometercamera.activities.ClinometerCapturesActivity;
import com.belririo.clinometercamera.activities.DistanceCameraActivity;
import com.belririo.clinometercamera.activities.DistanceHeightCapturesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Launch, home screen, exit screen and the ad slots. */
public class LaunchAndHomeTest extends AppTest {

    @Test
    public void launchShowsTheSplashThenTheHomeScreen() {
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        idle(6800);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(300);
        assertEquals(AppStarterActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void proUserLaunchesWithoutAdsAndKeepsTheFlag() {
        playStoreUserOnline();
        FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        idle(7100);
        AppStarterActivity home = next(launcher);
        assertTrue(AppManagerCPPClass.ISProVersion());
        assertEquals(View.GONE, home.findViewById(R.id.app_ad_layout).getVisibility());
    }

    @Test
    public void grantedTilesOpenTheirScreens() {
        int[] tiles = {R.id.starter_rel_clinometer_camera, R.id.starter_rel_distance_height,
                R.id.starter_rel_clinometer_captures, R.id.starter_rel_distance_captures};
        Class<?>[] screens = {ClinometerCameraActivity.class, DistanceCameraActivity.class,
                ClinometerCapturesActivity.class, DistanceHeightCapturesActivity.class};
        grantPermissions();
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void permissionGateAsksThenOpensOrSendsToSettings() {
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        home.findViewById(R.id.starter_rel_distance_height).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        // A denial that may be asked again shows nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertNull(ShadowDialog.getLatestDialog());

        // A permanent denial opens the dialog that leads to the app's system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        home.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lbl_permission_denied), ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText());
        dialog.findViewById(R.id.dialog_conform_rel_continue).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        grantPermissions();
        home.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(DistanceCameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoOpensSettingsAndBackOpensTheExitScreen() {
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        home.findViewById(R.id.starter_img_info).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(AppExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitScreenYesNoAndRate() {
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        AppExitActivity exit = Robolectric.buildActivity(AppExitActivity.class).setup().get();
        exit.findViewById(R.id.exit_rel_rate_us).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.dialog_conform_rel_continue).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppManagerHelper.rate_url + app.getPackageName(), store.getDataString());

        exit.findViewById(R.id.exit_rel_no).performClick();
        assertTrue(home.isFinishing());
        assertEquals(AppStarterActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        AppExitActivity exit2 = Robolectric.buildActivity(AppExitActivity.class).setup().get();
        exit2.findViewById(R.id.exit_rel_yes).performClick();
        assertTrue(exit2.isFinishing());
    }

    @Test
    public void adSlotsHideForProAndNonPlayStoreUsers() {
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.app_ad_layout).getVisibility());

        playStoreUserOnline();
        FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
        AppExitActivity exit = Robolectric.buildActivity(AppExitActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.app_ad_layout).getVisibility());
    }
}
