package com.belririo.clinometercamera.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.appads.AppInterstitialAdsManager;
import com.belririo.clinometercamera.apputils.AppHelper;
import com.belririo.clinometercamera.customViews.DistanceHeightCameraPreview;
import com.belririo.clinometercamera.services.DistanceHeightCaptureService;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The sensor listener, the lock buttons and the two dialogs all read and write the same fields.
 * The two lock flags decide which of the distance and top-height readings the listener still
 * updates.
 */
public class DistanceCameraActivity extends AppCompatActivity {

    /**
     * Holds the keys UNIT, CAMERA_HEIGHT, DONT_SHOW_AGAIN and IS_HEIGHT_CLICKED. Every preference
     * read and write in this activity goes to this one file.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Used only by heightErr, to turn the metre arm length into miles when the unit is "mile".
     */
    private static final double MILES_PER_METRE = 0.00062137119;
    String Str_unit;
    SharedPreferences sharedpreferences;
    FrameLayout preview;
    DistanceHeightCameraPreview mPreview;
    Sensor accelerometerSensor;
    SensorManager sensorManager;
    boolean accelerometerPresent;
    LinearLayout linearLayoutHeight;
    RelativeLayout rel_distance, rel_set_height, rel_top_measurement;
    CardView card_top_measurement;

    TextView txt_ObjDist, txt_ObjHeight, txt_Instruction, txt_Unit, txt_Height;
    ImageView img_unit, img_take_screenshot, img_distance_lock_unlock, img_top_lock_unlock;

    Animation viewAnimation;

    /**
     * Tilt in whole degrees taken while the distance is unlocked, and the first angle passed to
     * heightErr. It keeps 5 until the first sensor event arrives.
     */
    int bottomAngle = 5;
    private double measuredDistance, measuredHeight;
    /**
     * Displayed ground distance, rounded to two decimals and in the same unit as height. The unit
     * dialog's OK handler shows it again with the new unit label.
     */
    double distance = 1.0;
    /**
     * Camera height above the ground in the current unit. SetContentView replaces this initial
     * value with the saved CAMERA_HEIGHT, which defaults to 1.3.
     */
    double height = 1.6;
    /**
     * Last computed top height with the heightErr correction already added. It may carry more than
     * two decimals, so every display of it rounds it first.
     */
    double finalTop = 2.0;
    /**
     * Unrounded tan(tilt) × height from the last unlocked sensor event. The top-height formula
     * uses it as the horizontal run.
     */
    double finalDistance = 1.6;
    int finalInclination = 1;
    /**
     * One of "cm", "m", "ft", "in", "yd" or "mile". It selects the dialog tip text and the arm
     * scaling in heightErr, and it labels every reading.
     */
    String unit;
    /**
     * True once the distance is locked. While it is true, the listener stops changing distance,
     * bottomAngle and finalDistance, and the top-height controls are visible.
     */
    boolean isDistanceClicked = false;
    /**
     * True once the top is locked, which freezes finalTop and topAngle. Unlocking the distance
     * also clears this flag.
     */
    boolean isTopClicked = false;
    /**
     * Gates doAutoFocus. releaseCamera and the height dialog (on M and later) clear it, which ends
     * the auto-focus loop at its next run.
     */
    boolean previewing = true;
    /**
     * Unit-length copy of the last accelerometer vector, rewritten on every sensor event.
     */
    float[] accelValues;
    Camera mCamera = null;
    Camera.Parameters params;
    int pref_is_btn_height_clicked = 0, pref_show_again = 0;
    /**
     * radiusArm is used only by heightErr. It is in metres; heightErr turns it into the current
     * unit before it is added to finalTop.
     */
    double radiusArm = 0.3;
    /**
     * Elevation above the horizontal in whole degrees (tilt − 90), and the second angle passed to
     * heightErr. It keeps 95 until the first unlocked top reading.
     */
    int topAngle = 95;

    /**
     * Tags the screen-capture consent request so that onActivityResult handles only that result.
     */
    int DISTANCE_REQUEST_CODE = 1002;
    /**
     * Formats a value with at most three decimal places. The unit dialog uses it to round values
     * after scaling them.
     */
    DecimalFormat ThreeDForm = new DecimalFormat("#.###");
    AppInterstitialAdsManager mInterstitialAdManager;
    private double AngleA = 0.0;

    /**
     * Everything after the superclass call is done by SetContentView, so a restart through the
     * height dialog repeats the whole setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    /**
     * The order matters: preferences are read before views are filled in, and the camera is opened
     * before the preview is built, because the preview receives mCamera, which may be null.
     */
    private void SetContentView() {
        setContentView(R.layout.activity_distance_camera);
        // Captures started from this screen are flagged as not clinometer captures. The screenshot
        // click sets the flag again before each capture.
        AppConstants.is_clinometer_capture = false;
        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        // Built first so that a back press during the rest of setup already has an ad manager to
        // use.
        InitInterstitialAd();
        SharedPreferences mShared = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        Str_unit = mShared.getString("UNIT", "cm");
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The height dialog only ever stores String.valueOf(double), so a value it saved parses
        // back here. Without a saved value the height is 1.3.
        height = Double.parseDouble(getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString("CAMERA_HEIGHT", "1.3"));
        // Defaults to "m". The unit dialog uses the same default when it marks the saved unit.
        unit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString("UNIT", "m");
        SharedPreferences mPrefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        pref_show_again = mPrefs.getInt("DONT_SHOW_AGAIN", 0);
        pref_is_btn_height_clicked = mPrefs.getInt("IS_HEIGHT_CLICKED", 0);
        img_take_screenshot = findViewById(R.id.distance_cam_img_take_screenshot);
        img_unit = findViewById(R.id.distance_cam_img_unit);
        txt_ObjDist = findViewById(R.id.distance_cam_txt_obj_distance);
        txt_ObjHeight = findViewById(R.id.distance_cam_txt_obj_height);
        txt_Instruction = findViewById(R.id.distance_cam_txt_instruction);
        rel_set_height = findViewById(R.id.distance_cam_rel_set_height);
        txt_Height = findViewById(R.id.distance_cam_txt_height);
        rel_distance = findViewById(R.id.distance_cam_rel_distance_lock_unlock);
        img_distance_lock_unlock = findViewById(R.id.distance_cam_img_distance_lock_unlock);
        card_top_measurement = findViewById(R.id.distance_cam_card_top_lock_unlock);
        rel_top_measurement = findViewById(R.id.distance_cam_rel_top_lock_unlock);
        img_top_lock_unlock = findViewById(R.id.distance_cam_img_top_lock_unlock);
        linearLayoutHeight = findViewById(R.id.distance_cam_lin_height);
        preview = findViewById(R.id.distance_cam_camera_preview);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The activity starts with the distance unlocked, so the top controls stay hidden until
        // toggleButtonImage shows them.
        card_top_measurement.setVisibility(View.INVISIBLE);
        txt_ObjHeight.setVisibility(View.INVISIBLE);
        linearLayoutHeight.setVisibility(View.INVISIBLE);
        txt_Height.setText(height + " " + unit);
        txt_Instruction.setText(R.string.distance_calc_guide);

        // The height dialog sets IS_HEIGHT_CLICKED to 1 just before it restarts the activity.
        // Resetting it here makes the flag last for a single launch, and commit writes it at once.
        if (pref_is_btn_height_clicked == 1) {
            pref_is_btn_height_clicked = 0;
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("IS_HEIGHT_CLICKED", pref_is_btn_height_clicked);
            editor.commit();
        }
        // Only the first accelerometer in the list is used. With none, the listener is never
        // registered and the readouts keep their starting text.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            accelerometerPresent = true;
            accelerometerSensor = sensors.get(0);
        } else {
            accelerometerPresent = false;
        }
        // The handler is bound to the looper of the thread running onCreate. autoFocusCB uses it
        // to schedule the next focus pass.
        autoFocusHandler = new Handler(Looper.myLooper());
        // getCameraInstance swallows open failures and returns null, and setup carries on with
        // that null camera.
        mCamera = getCameraInstance();
        if (mCamera != null) {
            params = mCamera.getParameters();
        }
        mPreview = new DistanceHeightCameraPreview(this, mCamera, previewCb, autoFocusCB);
        preview.addView(mPreview);

        // Sets the shared capture flags and then asks the system for screen-capture consent. The
        // rest of the capture runs in onActivityResult.
        img_take_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                AppHelper.isFlag = true;
                AppConstants.is_clinometer_capture = false;
                startProjection();
            }
        });
        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                ShowUnitDialog();
            }
        });
        // Toggles the top lock. The card holding this button is visible only while the distance is
        // locked, so the top can be locked only after the distance.
        rel_top_measurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTopClicked) {
                    isTopClicked = true;
                    txt_Instruction.setText(R.string.well_done);
                } else {
                    isTopClicked = false;
                    txt_Instruction.setText(R.string.press_t);
                }
                toggleTopButtonImage();
            }
        });
        rel_set_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetHeightDialog();
            }
        });
        // Locking freezes the distance reading and shows the top controls. Unlocking clears both
        // locks so both readings follow the tilt again, and it refreshes the top icon before
        // toggleButtonImage hides the top controls.
        rel_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDistanceClicked) {
                    isDistanceClicked = true;
                    txt_Instruction.setText(R.string.press_t);
                } else {
                    isTopClicked = false;
                    toggleTopButtonImage();
                    isDistanceClicked = false;
                    txt_Instruction.setText(R.string.instruction);
                }
                toggleButtonImage();
            }
        });
    }

    /**
     * On Android M and later both OK and Cancel restart the activity, so the new height is read
     * back through SetContentView. previewing is cleared first so the auto-focus loop stops while
     * the dialog is open.
     */
    private void SetHeightDialog() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            previewing = false;
        }
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);

        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_prompts);
        TextView tvSetHeight = conform_dialog.findViewById(R.id.tvSetHeightTitle);
        tvSetHeight.setText(R.string.height_title);
        TextView tvTips = conform_dialog.findViewById(R.id.tvTips);
        final RelativeLayout btnOk = conform_dialog.findViewById(R.id.rl_ok);
        RelativeLayout btnCancel = conform_dialog.findViewById(R.id.rl_cancel);

        // Picks the tip text for the current unit. "mile" gets an empty tip, and a unit outside
        // this list leaves the layout's own text.
        if (unit.equals("cm"))
            tvTips.setText(R.string.tips_cm);
        else if (unit.equals("m"))
            tvTips.setText(R.string.tips_m);
        else if (unit.equals("yd"))
            tvTips.setText(R.string.tips_yd);
        else if (unit.equals("in"))
            tvTips.setText(R.string.tips_in);
        else if (unit.equals("mile"))
            tvTips.setText("");
        else if (unit.equals("ft"))
            tvTips.setText(R.string.tips_ft);

        final EditText etHeight = conform_dialog.findViewById(R.id.editTextDialogHeight);
        // The field is prefilled with the current height, with the cursor placed after the last
        // character.
        etHeight.setText(String.valueOf(height));
        etHeight.setSelection(etHeight.getText().length());
        txt_Unit = conform_dialog.findViewById(R.id.tv_unit);
        txt_Unit.setText(unit);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The input is rounded to two decimals: 1.678 × 100 = 167.8 rounds to 168,
                    // which gives 1.68. Text that is not a number throws, shows the error toast
                    // and leaves height unchanged, yet on M and later the activity still restarts.
                    height = Double.parseDouble(etHeight.getText().toString());
                    height = Math.round(height * 100);
                    height = height / 100;
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putString("CAMERA_HEIGHT", String.valueOf(height));
                    editor.commit();
                    txt_Height.setText(height + " " + unit);
                } catch (Exception ex) {
                    AppManagerClass.ShowErrorToast(DistanceCameraActivity.this, "Please input valid Height!!");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putInt("IS_HEIGHT_CLICKED", 1);
                    editor.commit();
                    previewing = true;
                    // The camera is released before finish and startActivity, so the new instance,
                    // which reuses this launch intent, can open it again.
                    Intent intent = getIntent();
                    releaseCamera();
                    finish();
                    startActivity(intent);
                    conform_dialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putInt("IS_HEIGHT_CLICKED", 1);
                    editor.commit();
                    previewing = true;
                    Intent intent = getIntent();
                    releaseCamera();
                    finish();
                    startActivity(intent);
                }
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * The consent screen is started for a result under DISTANCE_REQUEST_CODE.
     * MEDIA_PROJECTION_SERVICE needs API 21 or higher.
     */
    private void startProjection() {
        MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(), DISTANCE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When consent is granted, the screenshot and unit buttons are hidden so they stay out of
        // the capture. The service gets the result code and data, and the buttons come back with a
        // success toast 2000 ms later. A refusal or an exception restores them at once.
        if (requestCode == DISTANCE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    img_take_screenshot.setVisibility(View.GONE);
                    img_unit.setVisibility(View.GONE);
                    AppConstants.is_clinometer_capture = false;
                    Intent captureAppIntent = DistanceHeightCaptureService.getStartIntent(DistanceCameraActivity.this, resultCode, data);
                    startService(captureAppIntent);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppManagerClass.ShowSuccessToast(DistanceCameraActivity.this, "Image captured successfully!");
                            img_take_screenshot.setVisibility(View.VISIBLE);
                            img_unit.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                } else {
                    img_take_screenshot.setVisibility(View.VISIBLE);
                    img_unit.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                img_take_screenshot.setVisibility(View.VISIBLE);
                img_unit.setVisibility(View.VISIBLE);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When request 42 is granted, the camera and preview setup from SetContentView runs again.
        // When it is denied or cancelled, the activity finishes with RESULT_CANCELED.
        if (requestCode == 42) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                autoFocusHandler = new Handler(Looper.myLooper());
                mCamera = getCameraInstance();
                if (mCamera != null) {
                    params = mCamera.getParameters();
                }
                mPreview = new DistanceHeightCameraPreview(this, mCamera, previewCb, autoFocusCB);
                preview.addView(mPreview);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            return;
        }
    }

    /**
     * Camera.open() with no argument opens the first back-facing camera. Any exception is
     * swallowed and null is returned, so callers must handle a null camera.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * previewing is cleared first so that a queued doAutoFocus does nothing. The preview callback
     * is removed before release, and nulling the field makes a second call do nothing.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Paired with the registration in onResume, so sensor events arrive only while the activity is
     * visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (accelerometerPresent) {
            sensorManager.unregisterListener(accelerometerListener);
        }
    }

    /**
     * Each unit row sets unit and commits it to preferences as soon as it is tapped, so Cancel
     * only closes the dialog and the tapped unit stays. OK commits again and relabels the height,
     * distance and top readings with the unit.
     */
    public void ShowUnitDialog() {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_units);
        LinearLayout ll_ft = conform_dialog.findViewById(R.id.ll_ft);
        LinearLayout ll_mile = conform_dialog.findViewById(R.id.ll_mi);
        LinearLayout ll_inches = conform_dialog.findViewById(R.id.ll_in);
        LinearLayout ll_yard = conform_dialog.findViewById(R.id.ll_yd);
        LinearLayout ll_meters = conform_dialog.findViewById(R.id.ll_m);
        LinearLayout ll_centimeters = conform_dialog.findViewById(R.id.ll_cm);
        final ImageView img_cm_radio = conform_dialog.findViewById(R.id.img_cm_radio);
        final ImageView img_meter_radio = conform_dialog.findViewById(R.id.img_meter_radio);
        final ImageView img_yard_radio = conform_dialog.findViewById(R.id.img_yard_radio);
        final ImageView img_inch_radio = conform_dialog.findViewById(R.id.img_inch_radio);
        final ImageView img_mile_radio = conform_dialog.findViewById(R.id.img_mile_radio);
        final ImageView img_feet_radio = conform_dialog.findViewById(R.id.img_feet_radio);

        RelativeLayout drawBtnCancel = conform_dialog.findViewById(R.id.rl_cancel);
        RelativeLayout drawBtnOk = conform_dialog.findViewById(R.id.rl_ok);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String savedUnit = prefs.getString("UNIT", "m");

        // The radio marks follow the saved unit, which defaults to "m" as in SetContentView. If
        // the saved value matches none of these units, no mark is changed.
        if (savedUnit.equals("cm")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_checked);
        } else if (savedUnit.equals("ft")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_checked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
        } else if (savedUnit.equals("mile")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_checked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
        } else if (savedUnit.equals("m")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_checked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
        } else if (savedUnit.equals("yd")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_checked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
        } else if (savedUnit.equals("in")) {
            img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_inch_radio.setBackgroundResource(R.drawable.ic_vector_checked);
            img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
            img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
        }
        ll_ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "ft";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);

                measuredHeight = (Double.valueOf(ThreeDForm.format(measuredHeight * (3.28084))));
                measuredDistance = (Double.valueOf(ThreeDForm.format(measuredDistance * (3.28084))));
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        ll_mile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "mile";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        ll_inches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "in";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                measuredHeight = (Double.valueOf(ThreeDForm.format(measuredHeight * (39.3701))));
                measuredDistance = (Double.valueOf(ThreeDForm.format(measuredDistance * (39.3701))));
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        ll_yard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "yd";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        ll_meters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "m";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                measuredDistance = (Double.valueOf(ThreeDForm.format(measuredDistance * (0.01))));
                measuredHeight = (Double.valueOf(ThreeDForm.format(measuredHeight * (0.01))));
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        ll_centimeters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "cm";
                img_feet_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_mile_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_inch_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_yard_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_meter_radio.setBackgroundResource(R.drawable.ic_vector_unchecked);
                img_cm_radio.setBackgroundResource(R.drawable.ic_vector_checked);
                measuredHeight = (Double.valueOf(ThreeDForm.format(measuredHeight * (100))));
                measuredDistance = (Double.valueOf(ThreeDForm.format(measuredDistance * (100))));
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("UNIT", unit);
                editor.commit();
            }
        });
        drawBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putString("UNIT", unit);
                    editor.commit();
                    txt_Height.setText(height + " " + unit);
                    // Rounds to two decimals for display: 3.2567 × 100 = 325.67 rounds to 326,
                    // which shows as 3.26. As in the sensor listener, no space is put between the
                    // number and the unit.
                    double top = Math.round(finalTop * 100);
                    top = top / 100;
                    txt_ObjHeight.setText(top + unit);
                    txt_ObjDist.setText(distance + " " + unit);
                    conform_dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        drawBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * The top-lock card, the top-height text and the height row are visible exactly when the
     * distance is locked. The distance icon shows the locked or unlocked image to match.
     */
    public void toggleButtonImage() {
        if (isDistanceClicked) {
            img_distance_lock_unlock.setImageResource(R.drawable.ic_vector_distance_lock);
            card_top_measurement.setVisibility(View.VISIBLE);
            txt_ObjHeight.setVisibility(View.VISIBLE);
            linearLayoutHeight.setVisibility(View.VISIBLE);
        } else {
            img_distance_lock_unlock.setImageResource(R.drawable.ic_vector_distance_unlock);
            card_top_measurement.setVisibility(View.INVISIBLE);
            txt_ObjHeight.setVisibility(View.INVISIBLE);
            linearLayoutHeight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only swaps the top icon. The caller must have set isTopClicked before calling this.
     */
    public void toggleTopButtonImage() {
        if (isTopClicked) {
            img_top_lock_unlock.setImageResource(R.drawable.ic_vector_distance_lock);
        } else {
            img_top_lock_unlock.setImageResource(R.drawable.ic_vector_distance_unlock);
        }
    }

    Handler autoFocusHandler;
    /**
     * One step of the focus loop: autoFocus calls autoFocusCB, which posts this runnable again.
     * Calls on a released or null camera throw, and the exception is caught and printed.
     */
    public Runnable doAutoFocus = new Runnable() {
        public void run() {
            try {
                if (previewing)
                    mCamera.autoFocus(autoFocusCB);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    // Re-triggers auto focus every 3 seconds while previewing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            try {
                // The next pass is scheduled whether or not focusing succeeded, so the loop only
                // ends when doAutoFocus finds previewing false.
                autoFocusHandler.postDelayed(doAutoFocus, 3000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    // Correction for the arm radius between the pivot and the camera lens
    public double heightErr(int bottomInclination, int topElevation) {
        // Both angles are in degrees. The result is in the current unit, like the camera height.
        double arm = radiusArm;
        // The arm stays in metres for "m" and for any unit not listed here. Example: for "cm" the
        // 0.3 m arm becomes 30.
        if (unit.equals("cm"))
            arm *= 100;
        else if (unit.equals("ft"))
            arm *= 3.28084;
        else if (unit.equals("in"))
            arm *= 39.3701;
        else if (unit.equals("yd"))
            arm *= 1.0936133;
        else if (unit.equals("mile"))
            arm *= MILES_PER_METRE;
        // Example with the 0.3 m arm: bottom 90° and top 45° give 0.3 × 0 + 0.3 × 0.707 ≈ 0.212.
        // With the starting angles 5° and 95°, both terms are 0.3 × 0.996, so the result is ≈
        // 0.598.
        return (arm * Math.cos(Math.toRadians(bottomInclination)) + arm * Math.sin(Math.toRadians(topElevation)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Normal delay is enough for a tilt readout. Without an accelerometer nothing is
        // registered, which matches the check in onStop.
        if (accelerometerPresent)
            sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private SensorEventListener accelerometerListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // The values are copied so that normalising below does not change the event's own
            // array.
            accelValues = event.values.clone();
            // A zero-length vector, as in free fall, makes every component NaN. Math.round of NaN
            // is 0, so that event shows 0 for both inclination and distance.
            float norm_Of_g = (float) Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1] * accelValues[1] + accelValues[2] * accelValues[2]);

            // Normalise the gravity vector
            accelValues[0] = accelValues[0] / norm_Of_g;
            accelValues[1] = accelValues[1] / norm_Of_g;
            accelValues[2] = accelValues[2] / norm_Of_g;

            // The angle between the screen normal and the up direction: 0° lying face up, 90°
            // upright, more than 90° tilted back toward the sky.
            int inclination = (int) Math.round(Math.toDegrees(Math.acos(accelValues[2])));
            // Distance = tan(tilt) × height, rounded to two decimals. Every unit branch is the
            // same, so the result stays in height's unit. Example: height 1.6 and tilt 60° give
            // 1.732 × 1.6 × 100 = 277.1, which rounds to 277, so distance is 2.77. Past 90° tan is
            // negative, so the distance goes negative, and a unit outside these six leaves it at
            // 0.
            if (!isDistanceClicked) {
                double rawDistance = 0;
                if (unit.equals("cm")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                } else if (unit.equals("m")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                } else if (unit.equals("ft")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                } else if (unit.equals("in")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                } else if (unit.equals("yd")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                } else if (unit.equals("mile")) {
                    rawDistance = Math.round(Math.tan(Math.acos(accelValues[2])) * (height) * 100);
                }
                distance = rawDistance / 100;
                txt_ObjDist.setText(distance + " " + unit);
                finalInclination = inclination;
                bottomAngle = inclination;
                // finalDistance is unrounded, in the unit of height. The top-height formula
                // scales it by 100 like the distance above.
                finalDistance = Math.tan(Math.acos(accelValues[2])) * height;
            }

            if (!isTopClicked) {
                // Elevation above the horizontal. It is negative while aiming below the horizon,
                // which gives a top lower than the camera height.
                double AngleB = Math.toDegrees(Math.acos(accelValues[2])) - 90;
                double rawTop = 0;
                if (unit.equals("cm")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                } else if (unit.equals("m")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                } else if (unit.equals("ft")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                } else if (unit.equals("in")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                } else if (unit.equals("yd")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                } else if (unit.equals("mile")) {
                    rawTop = Math.round(Math.tan(Math.toRadians(AngleB)) * finalDistance * 100);
                }
                // The top height is the camera height plus the rise over finalDistance, rounded to
                // two decimals. Example: height 1.6, finalDistance 1.6 and tilt 135° give AngleB =
                // 45. rawTop = round(1 × 1.6 × 100) = 160, then round((1.6 + 1.6) × 100) = 320,
                // so finalTop = 3.2.
                rawTop = Math.round((height + rawTop / 100) * 100);
                // Stored for heightErr, and frozen together with finalTop once the top is locked.
                topAngle = (int) Math.round(AngleB);
                finalTop = rawTop / 100;
                // The correction is added after the two-decimal rounding, so finalTop may again
                // have more decimals. The next two lines round it once more for the display.
                finalTop += heightErr(bottomAngle, topAngle);
                double top = Math.round(finalTop * 100);
                top = top / 100;
                txt_ObjHeight.setText(top + unit);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onBackPressed() {
        // If the ad manager exists, the ad is shown and PreviousScreen runs from its success
        // callback. Otherwise PreviousScreen runs now. Either way super.onBackPressed then
        // finishes the activity, and transitions are disabled.
        if (mInterstitialAdManager != null)
            mInterstitialAdManager.ShowInterstitialAd(this);
        else
            PreviousScreen();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared app-open-ad flag, then closes this screen with no transition.
     */
    private void PreviousScreen() {
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Only a successful ad leads to PreviousScreen, while a failed ad does nothing. onBackPressed
     * still finishes the activity through its superclass call.
     */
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
