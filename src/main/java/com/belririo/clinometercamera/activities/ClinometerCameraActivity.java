package com.belririo.clinometercamera.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.appads.AppInterstitialAdsManager;
import com.belririo.clinometercamera.apputils.AppHelper;
import com.belririo.clinometercamera.apputils.StoredPreferencesValue;
import com.belririo.clinometercamera.customViews.DistanceHeightCameraPreview;
import com.belririo.clinometercamera.services.DistanceHeightCaptureService;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Live inclination over the camera preview, with a lock, a location card styled by the app
 * settings, and a screen capture into ClinometerPhotos.
 */
public class ClinometerCameraActivity extends AppCompatActivity {

    FrameLayout preview;
    DistanceHeightCameraPreview mPreview;
    Camera mCamera = null;
    Sensor accelerometerSensor;
    SensorManager sensorManager;
    boolean accelerometerPresent;
    boolean isLocked = false;
    Geocoder geocoder;

    CardView card_info;
    TextView txt_angels, txt_latitude, txt_longitude, txt_address;
    ImageView img_lock, img_take_screenshot;
    RelativeLayout rel_gallery, rel_settings;
    Animation viewAnimation;

    int CLINOMETER_REQUEST_CODE = 1001;
    AppInterstitialAdsManager mInterstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_clinometer_camera);
        AppConstants.is_clinometer_capture = true;
        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        InitInterstitialAd();

        preview = findViewById(R.id.clinometer_camera_preview);
        txt_angels = findViewById(R.id.clinometer_txt_angels);
        img_lock = findViewById(R.id.clinometer_img_lock);
        img_take_screenshot = findViewById(R.id.clinometer_img_take_screenshot);
        rel_gallery = findViewById(R.id.clinometer_rel_gallery);
        rel_settings = findViewById(R.id.clinometer_rel_settings);
        card_info = findViewById(R.id.clinometer_card_info);
        txt_latitude = findViewById(R.id.clinometer_txt_latitude);
        txt_longitude = findViewById(R.id.clinometer_txt_longitude);
        txt_address = findViewById(R.id.clinometer_txt_address);

        geocoder = new Geocoder(this, Locale.getDefault());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        accelerometerPresent = sensors.size() > 0;
        if (accelerometerPresent) {
            accelerometerSensor = sensors.get(0);
        }

        img_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                isLocked = !isLocked;
                img_lock.setImageResource(isLocked ? R.drawable.ic_vector_lock : R.drawable.ic_vector_unlock);
            }
        });
        img_take_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                AppHelper.isFlag = true;
                AppConstants.is_clinometer_capture = true;
                startProjection();
            }
        });
        rel_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClinometerCameraActivity.this, ClinometerCapturesActivity.class));
            }
        });
        rel_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClinometerCameraActivity.this, AppSettingsActivity.class));
            }
        });
    }

    private void startProjection() {
        MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(), CLINOMETER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CLINOMETER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The buttons are hidden so that the capture shows the angles and the card only.
            img_take_screenshot.setVisibility(View.GONE);
            img_lock.setVisibility(View.GONE);
            AppConstants.is_clinometer_capture = true;
            startService(DistanceHeightCaptureService.getStartIntent(this, resultCode, data));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManagerClass.ShowSuccessToast(ClinometerCameraActivity.this, "Image captured successfully!");
                    img_take_screenshot.setVisibility(View.VISIBLE);
                    img_lock.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }
    }

    /**
     * Opens the camera selected in the app settings, with the stored exposure compensation.
     */
    private void StartCamera() {
        try {
            mCamera = Camera.open(AppManagerCPPClass.getInstance().getSelectedCamera());
            Camera.Parameters params = mCamera.getParameters();
            params.setExposureCompensation(PreferenceManager.getDefaultSharedPreferences(this).getInt("prefExposureCompensation", 0));
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preview.removeAllViews();
        mPreview = new DistanceHeightCameraPreview(this, mCamera, null, null);
        preview.addView(mPreview);
    }

    private void ReleaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Card colours and text style from the app settings, then the last known location and its
     * address.
     */
    private void ShowLocationCard() {
        card_info.setCardBackgroundColor(StoredPreferencesValue.GetLocationInfoBGColor(this));
        int text_color = StoredPreferencesValue.GetLocationInfoTextColor(this);
        Typeface typeface = null;
        try {
            String[] fonts = getAssets().list(AppConstants.fonts_folder_name);
            int text_style = StoredPreferencesValue.GetTextStyle(this);
            if (text_style < fonts.length) {
                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fonts_folder_name + File.separator + fonts[text_style]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (TextView txt : new TextView[]{txt_latitude, txt_longitude, txt_address}) {
            txt.setTextColor(text_color);
            txt.setTypeface(typeface);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return;
        }
        txt_latitude.setText(String.format(Locale.US, "Lat: %.6f", location.getLatitude()));
        txt_longitude.setText(String.format(Locale.US, "Long: %.6f", location.getLongitude()));
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                txt_address.setText(addresses.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            if (isLocked) {
                return;
            }
            float[] g = event.values.clone();
            float norm_Of_g = (float) Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
            // Elevation above the horizon: the tilt from vertical (as on the distance screen) less
            // 90. Side tilt: the roll of the device around its screen normal.
            int elevation = (int) Math.round(Math.toDegrees(Math.acos(g[2] / norm_Of_g)) - 90);
            int side_tilt = (int) Math.round(Math.toDegrees(Math.atan2(g[0], g[1])));
            txt_angels.setText(elevation + "°  |  " + side_tilt + "°");
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("prefKeepScreenOn", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StartCamera();
        ShowLocationCard();
        if (accelerometerPresent)
            sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReleaseCamera();
        if (accelerometerPresent) {
            sensorManager.unregisterListener(accelerometerListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAdManager != null)
            mInterstitialAdManager.ShowInterstitialAd(this);
        else
            PreviousScreen();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void PreviousScreen() {
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        finish();
        overridePendingTransition(0, 0);
    }

    private void InitInterstitialAd() {
        mInterstitialAdManager = new AppInterstitialAdsManager(this) {
            @Override
            public void onInterstitialAdSuccess() {
                PreviousScreen();
            }

            @Override
            public void onInterstitialAdFailed() {
            }
        };
    }
}
