/*
 * Tests the clinometer camera screen with a simulated accelerometer, two cameras, a network
 * location and a geocoder answer. The gravity helper pushes one x, y, z reading to every
 * registered listener, and the angle label shows elevation, then the side tilt. Stored preferences
 * and the selected camera are changed either before the screen opens or between an onPause and
 * onResume pair, since the screen reads them at those points. The capture test follows the
 * screen-capture consent result through to the capture service being started.
 */
package com.belririo.clinometercamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppTest;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.apputils.StoredPreferencesValue;
import com.belririo.clinometercamera.customViews.DistanceHeightCameraPreview;
import com.belririo.clinometercamera.services.DistanceHeightCaptureService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.Locale;

/** The clinometer camera screen, opened from the home screen's first tile. */
public class ClinometerCameraTest extends AppTest {

    private Sensor accelerometer;

    @Before
    public void deviceWithCamerasAndAccelerometer() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // The sensor is added before any screen opens, so the screen can find it and register for
        // its readings.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
    }

    /**
     * The reading reaches only listeners that are already registered, so it must be sent after the
     * screen has opened.
     */
    private void gravity(float x, float y, float z) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void showsElevationAndSideTiltAndTheLockFreezesThem() {
        ClinometerCameraActivity screen = fromTile(R.id.starter_rel_clinometer_camera);
        TextView angles = screen.findViewById(R.id.clinometer_txt_angels);
        gravity(0f, 9.81f, 0f);
        // Gravity along +y alone means the phone is upright and level, which reads 0 for both
        // angles.
        assertEquals("0°  |  0°", angles.getText().toString());
        // Pointing 30° up, rolled 10° to the side.
        float g = 9.81f, up = (float) Math.toRadians(30), roll = (float) Math.toRadians(10);
        // With g = 9.81, cos 30° ≈ 0.866, sin 10° ≈ 0.1736 and cos 10° ≈ 0.9848, this sends x ≈
        // 1.475, y ≈ 8.366 and z ≈ −4.905.
        gravity((float) (g * Math.cos(up) * Math.sin(roll)), (float) (g * Math.cos(up) * Math.cos(roll)), (float) (-g * Math.sin(up)));
        assertEquals("30°  |  10°", angles.getText().toString());

        // While locked, new readings do not change the label; the second click unlocks it.
        screen.findViewById(R.id.clinometer_img_lock).performClick();
        gravity(0f, 9.81f, 0f);
        assertEquals("30°  |  10°", angles.getText().toString());
        screen.findViewById(R.id.clinometer_img_lock).performClick();
        // Gravity entirely along −z reads as 90° elevation with no side tilt.
        gravity(0f, 0f, -9.81f);
        assertEquals("90°  |  0°", angles.getText().toString());
    }

    @Test
    public void opensTheSelectedCameraWithTheStoredExposureAndReleasesItOnLeaving() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefExposureCompensation", 3).commit();
        // The camera and the exposure are chosen before the screen opens, and the screen opens
        // camera 1 with exposure 3.
        AppManagerCPPClass.getInstance().setSelectedCamera(1);
        ClinometerCameraActivity screen = fromTile(R.id.starter_rel_clinometer_camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(3, screen.mCamera.getParameters().getExposureCompensation());
        assertTrue(((android.widget.FrameLayout) screen.findViewById(R.id.clinometer_camera_preview)).getChildAt(0) instanceof DistanceHeightCameraPreview);
        // The camera is kept in a local variable before onPause, so the release check runs on the
        // camera that was open.
        Camera camera = screen.mCamera;
        screen.onPause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void locationCardShowsTheLastLocationInTheStoredStyle() {
        StoredPreferencesValue.SetLocationInfoBGColor(Color.YELLOW, app);
        StoredPreferencesValue.SetLocationInfoTextColor(Color.BLUE, app);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.8584);
        location.setLongitude(2.2945);
        // The last known network location must exist before the screen opens, because the card is
        // filled from it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        ClinometerCameraActivity screen = fromTile(R.id.starter_rel_clinometer_camera);
        CardView card = screen.findViewById(R.id.clinometer_card_info);
        TextView latitude = screen.findViewById(R.id.clinometer_txt_latitude);
        assertEquals(Color.YELLOW, card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.BLUE, latitude.getCurrentTextColor());
        // Latitude and longitude are shown with six decimal places.
        assertEquals("Lat: 48.858400", latitude.getText().toString());
        assertEquals("Long: 2.294500", ((TextView) screen.findViewById(R.id.clinometer_txt_longitude)).getText().toString());
        assertNotNull(latitude.getTypeface());

        // A change made in the settings shows when the screen comes back, with the address.
        StoredPreferencesValue.SetLocationInfoBGColor(Color.GREEN, app);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars, Paris");
        // The geocoder's answer is set before the pause and resume, so the address line appears
        // when the screen resumes.
        shadowOf(screen.geocoder).setFromLocation(Collections.singletonList(address));
        screen.onPause();
        screen.onResume();
        assertEquals(Color.GREEN, card.getCardBackgroundColor().getDefaultColor());
        assertEquals("Champ de Mars, Paris", ((TextView) screen.findViewById(R.id.clinometer_txt_address)).getText().toString());
    }

    @Test
    public void keepsTheScreenOnAsSetAndOpensSettingsAndGallery() {
        ClinometerCameraActivity screen = fromTile(R.id.starter_rel_clinometer_camera);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The preference change takes effect only on the next resume, which is why the pause and
        // resume pair follows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefKeepScreenOn", false).commit();
        screen.onPause();
        screen.onResume();
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        screen.findViewById(R.id.clinometer_rel_settings).performClick();
        // From the clinometer screen, the gallery button opens ClinometerCapturesActivity and not
        // the distance gallery.
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.clinometer_rel_gallery).performClick();
        assertEquals(ClinometerCapturesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captureAsksForConsentThenStartsTheCaptureServiceForClinometerPhotos() {
        ClinometerCameraActivity screen = fromTile(R.id.starter_rel_clinometer_camera);
        // The flag is cleared first, so the final assertion shows that the capture itself set it.
        AppConstants.is_clinometer_capture = false;
        screen.findViewById(R.id.clinometer_img_take_screenshot).performClick();
        // The capture button asks for consent through a result request. An OK result with an empty
        // data intent then starts DistanceHeightCaptureService and sets the clinometer-capture
        // flag.
        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertEquals(DistanceHeightCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppConstants.is_clinometer_capture);
    }
}
