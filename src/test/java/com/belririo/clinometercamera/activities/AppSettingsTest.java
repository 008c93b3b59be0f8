/*
 * Opens the app settings screen the way a user would, from the clinometer screen. Before that, the
 * device is given two cameras whose exposure ranges differ, and an exposure of 5 is stored. Tests
 * then act on the activity's views and on its settingsFragment's preferences directly. Each test
 * checks the on-screen result and the value read back from preferences. The colour, font, camera,
 * calibration and keep-screen-on tests all work this way, and the last test follows the licences
 * preference to the notices page.
 */
package com.belririo.clinometercamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.clinometercamera.AppTest;
import com.belririo.clinometercamera.ProjectLicensesActivity;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.apputils.StoredPreferencesValue;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** App settings, opened from the clinometer screen, and the project licences. */
public class AppSettingsTest extends AppTest {

    private AppSettingsActivity settings;
    private AppSettingsActivity.SettingsFragment fragment;
    private SharedPreferences prefs;

    @Before
    public void openFromTheClinometerScreen() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // The front camera's exposure compensation goes from -2 to 2, the rear one's from -6 to 6.
        Camera front = Camera.open(1);
        Camera.Parameters parameters = front.getParameters();
        parameters.set("min-exposure-compensation", -2);
        parameters.set("max-exposure-compensation", 2);
        front.setParameters(parameters);
        // The ±2 bounds are set on camera 1 before it is released. The tests rely on the app
        // reading that range when it later queries camera 1.
        front.release();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // 5 lies inside the rear range of −6 to 6 but outside the front range of −2 to 2.
        // Switching to camera 1 therefore has to clamp it, which the camera test checks: 5 becomes
        // 2.
        prefs.edit().putInt("prefExposureCompensation", 5).commit();

        ClinometerCameraActivity clinometer = fromTile(R.id.starter_rel_clinometer_camera);
        clinometer.findViewById(R.id.clinometer_rel_settings).performClick();
        settings = next(clinometer);
        // The fragment is read straight from the activity, so it must already be attached once the
        // activity is set up.
        fragment = settings.settingsFragment;
    }

    @Test
    public void colourPickersStoreAndShowTheirColours() {
        int[] buttons = {R.id.settings_img_bg_color_pick, R.id.settings_img_text_color_pick};
        int[] cards = {R.id.settings_card_bg_selected_color, R.id.settings_card_text_selected_color};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(buttons[i]).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
            // Each pass taps a different child of the picker: child 3 for the background and child
            // 4 for the text.
            View swatch = picker.getChildAt(3 + i);
            swatch.performClick();
            // The expected colour is taken from the tapped swatch's own background, so the test
            // does not depend on the palette's values.
            int colour = ((ColorDrawable) swatch.getBackground()).getColor();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The idle lets the positive button's result reach the colour card before it is read.
            idle(100);
            assertEquals(colour, ((CardView) settings.findViewById(cards[i])).getCardBackgroundColor().getDefaultColor());
            assertEquals(colour, i == 0 ? StoredPreferencesValue.GetLocationInfoBGColor(app) : StoredPreferencesValue.GetLocationInfoTextColor(app));
        }
    }

    /**
     * Searches the dialog's view tree depth-first and returns the first ColorPickerView found. It
     * returns null when there is none, and the caller would then fail with a NullPointerException.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ColorPickerView found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingAFontStoresItsPosition() {
        RecyclerView fonts = settings.findViewById(R.id.settings_rv_text_style);
        idle(100);
        assertEquals(3, fonts.getAdapter().getItemCount());
        // Tapping position 2 stores 2, so the stored text style is the adapter position of the
        // tapped font.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, StoredPreferencesValue.GetTextStyle(app));
    }

    @Test
    public void choosingACameraFitsTheExposureSliderToItsRange() {
        // These are the rear camera's bounds, and the stored 5 is kept as it is because it fits in
        // them.
        assertEquals(-6, fragment.preferenceExposureCompensation.getMin());
        assertEquals(6, fragment.preferenceExposureCompensation.getMax());
        assertEquals(5, fragment.preferenceExposureCompensation.getValue());

        // Setting the value from code, without the list dialog, is enough for the fragment to
        // re-range the slider. The stored 5 is then clamped to the new maximum of 2 and written
        // back.
        fragment.preferenceCameraToUse.setValue("1");
        assertEquals(-2, fragment.preferenceExposureCompensation.getMin());
        assertEquals(2, fragment.preferenceExposureCompensation.getMax());
        assertEquals(2, prefs.getInt("prefExposureCompensation", 0));
    }

    @Test
    public void calibrationSummaryAndKeepScreenOn() {
        // With nothing calibrated, the summary reads not-calibrated and the reset preference is
        // disabled. A granted camera permission for request 100 does not enable it.
        assertEquals(app.getString(R.string.pref_calibration_summary_notcalibrated), fragment.preferenceCalibration.getSummary().toString());
        assertFalse(fragment.preferenceResetCalibration.isEnabled());
        settings.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(fragment.preferenceResetCalibration.isEnabled());

        SwitchPreferenceCompat keepScreenOn = fragment.findPreference("prefKeepScreenOn");
        // Keep-screen-on starts switched on. Unchecking it clears the window flag at once, without
        // reopening the screen.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        keepScreenOn.setChecked(false);
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void licencesPreferenceOpensTheNoticesPage() {
        fragment.findPreference("prefProjectLicense").performClick();
        ProjectLicensesActivity licences = next(settings);
        // The notices page is loaded through loadDataWithBaseURL, so the HTML it was given is
        // searched for two library entries.
        String html = shadowOf((WebView) licences.findViewById(R.id.license_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Lottie for Android"));
        assertTrue(html.contains("Google Play Billing Library"));
    }
}
