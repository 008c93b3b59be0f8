/*
 * Drives DistanceCameraActivity under Robolectric, opened from the home screen tile, and checks
 * what the screen shows and stores. Each test starts from openFromTheTile, which registers a
 * camera and an accelerometer before fromTile opens the screen. After that, tilt feeds
 * accelerometer readings through the shadow SensorManager. Results are read back from the screen's
 * text views, its shared preferences, shadow dialogs and toasts, and the activities and services
 * it starts. fromTile, next, idle and app are inherited from AppTest.
 */
package com.belririo.clinometercamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppTest;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.services.DistanceHeightCaptureService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The distance and height camera, opened from the home screen's second tile. */
public class DistanceCameraTest extends AppTest {

    /**
     * The shadow accelerometer that tilt sends readings from; it is added to the SensorManager
     * before the screen opens.
     */
    private Sensor accelerometer;
    /**
     * The screen under test; tests that restart it replace it with the screen that next returns.
     */
    private DistanceCameraActivity screen;

    @Before
    public void openFromTheTile() {
        // Gives the shadow camera an entry for id 0 before fromTile opens the screen.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        screen = fromTile(R.id.starter_rel_distance_height);
    }

    /** The phone tilted that many degrees from pointing straight down. */
    private void tilt(double degrees) {
        double r = Math.toRadians(degrees);
        // Gravity of 9.81 is split between y and z by the angle. tilt(45) gives about 6.94 on
        // both; tilt(135) gives y ≈ 6.94 and z ≈ -6.94. The event goes to every listener
        // registered on the shadow SensorManager.
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, (float) (9.81 * Math.sin(r)), (float) (9.81 * Math.cos(r))}).build());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        // The same preferences file the screen's dialogs write UNIT and CAMERA_HEIGHT to, opened
        // here through the app context.
        return app.getSharedPreferences(DistanceCameraActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Checks the order of the two locks: the top lock appears only after the distance lock, each
     * locked value ignores later tilts, and releasing the distance releases the top as well.
     */
    @Test
    public void sensorSetsDistanceAndHeightAndTheLocksFreezeThem() {
        // Camera height 1.3 m: 45° down gives 1.3 m.
        tilt(45);
        assertEquals("1.3 m", text(R.id.distance_cam_txt_obj_distance));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.distance_cam_card_top_lock_unlock).getVisibility());

        screen.findViewById(R.id.distance_cam_rel_distance_lock_unlock).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.distance_cam_card_top_lock_unlock).getVisibility());
        assertEquals(app.getString(R.string.press_t), text(R.id.distance_cam_txt_instruction));
        tilt(135);
        // The distance keeps 1.3 m although the reading is now 135°; the height is worked out from
        // that locked distance and the new angle.
        assertEquals("1.3 m", text(R.id.distance_cam_txt_obj_distance));
        // 1.3 + 1.3, plus the arm correction 0.3 (cos 45° + sin 45°).
        String height = text(R.id.distance_cam_txt_obj_height);
        // 0.3 × 1.414 ≈ 0.42, and 2.6 + 0.42 = 3.02; unlike the distance, the height text has no
        // space before its unit.
        assertEquals("3.02m", height);

        screen.findViewById(R.id.distance_cam_rel_top_lock_unlock).performClick();
        assertEquals(app.getString(R.string.well_done), text(R.id.distance_cam_txt_instruction));
        tilt(100);
        // With the top locked, a 100° reading leaves the height unchanged.
        assertEquals(height, text(R.id.distance_cam_txt_obj_height));

        // Unlocking the distance unlocks the top too and hides it.
        screen.findViewById(R.id.distance_cam_rel_distance_lock_unlock).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.distance_cam_card_top_lock_unlock).getVisibility());
        tilt(60);
        // Once unlocked, the distance follows the sensor again, so the 60° reading moves it off
        // 1.3 m.
        assertFalse(text(R.id.distance_cam_txt_obj_distance).equals("1.3 m"));
    }

    /**
     * A non-numeric height is rejected with a toast and stores nothing; a valid one is rounded,
     * saved, and shown after the screen restarts.
     */
    @Test
    public void heightDialogStoresTheHeightOrShowsAnError() {
        screen.findViewById(R.id.distance_cam_rel_set_height).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogHeight)).setText("abc");
        dialog.findViewById(R.id.rl_ok).performClick();
        assertEquals("Please input valid Height!!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("CAMERA_HEIGHT"));

        // OK restarts the screen even after a bad input.
        screen = next(screen);
        screen.findViewById(R.id.distance_cam_rel_set_height).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogHeight)).setText("1.567");
        dialog.findViewById(R.id.rl_ok).performClick();
        // 1.567 is stored as the string "1.57", rounded to two decimals.
        assertEquals("1.57", prefs().getString("CAMERA_HEIGHT", null));
        assertTrue(screen.isFinishing());
        // OK finishes this screen, and the screen that next returns shows the saved height with
        // its unit.
        DistanceCameraActivity restarted = next(screen);
        assertEquals("1.57 m", ((TextView) restarted.findViewById(R.id.distance_cam_txt_height)).getText().toString());
    }

    @Test
    public void unitDialogStoresTheUnitAndTheMeasuresFollowIt() {
        screen.findViewById(R.id.distance_cam_img_unit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_ft).performClick();
        // Tapping the feet row saves "ft" at once, before OK is pressed.
        assertEquals("ft", prefs().getString("UNIT", null));
        ImageView feet = dialog.findViewById(R.id.img_feet_radio);
        // The feet radio is shown as checked; this is read through the resource id that its
        // background drawable was made from.
        assertEquals(R.drawable.ic_vector_checked, shadowOf(feet.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.rl_ok).performClick();
        // The camera height, now 1.3 ft, gives the distance in feet, and the 0.3 m arm is added
        // as 0.98 ft (cos 45° + sin 45°).
        tilt(45);
        // The camera height keeps its number, 1.3, and only the unit label turns to ft.
        assertEquals("1.3 ft", text(R.id.distance_cam_txt_obj_distance));
        screen.findViewById(R.id.distance_cam_rel_distance_lock_unlock).performClick();
        tilt(135);
        // 0.98 × 1.414 ≈ 1.39, and 2.6 + 1.39 ≈ 3.99.
        assertEquals("3.99ft", text(R.id.distance_cam_txt_obj_height));
    }

    @Test
    public void captureAsksForConsentAndItsResultStartsTheCaptureService() {
        // The flag is set first, so the later assertFalse shows that the consent result cleared
        // it.
        AppConstants.is_clinometer_capture = true;
        screen.findViewById(R.id.distance_cam_img_take_screenshot).performClick();
        // The screenshot button asks for consent through startActivityForResult. The test takes
        // that intent and answers it with RESULT_OK and an empty data intent.
        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertEquals(DistanceHeightCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(AppConstants.is_clinometer_capture);
        assertEquals(View.GONE, screen.findViewById(R.id.distance_cam_img_take_screenshot).getVisibility());
        // The success toast and the returning button are checked only after idle(2100).
        idle(2100);
        assertEquals("Image captured successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.distance_cam_img_take_screenshot).getVisibility());
    }
}
