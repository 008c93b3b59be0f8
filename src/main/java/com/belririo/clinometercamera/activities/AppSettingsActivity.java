/*
 * Builds the app's settings screen: a toolbar, background and text color pickers for the location
 * info, a horizontal list of asset fonts, and an embedded preference fragment for camera choice,
 * exposure compensation, calibration state and keep-screen-on. Chosen colors and the font index
 * are written through StoredPreferencesValue, and onResume reads the colors back to paint the two
 * preview cards. The shared AppManagerCPPClass instance is asked to scan cameras at creation and
 * again after a granted permission result with request code 100. The fragment reads that camera
 * list to bound its exposure slider. Every back path runs onBackPressed, which sets the
 * app-open-ad flag and finishes.
 */
package com.belririo.clinometercamera.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.adapters.FontAdapter;
import com.belririo.clinometercamera.apputils.CameraInformation;
import com.belririo.clinometercamera.apputils.StoredPreferencesValue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppSettingsActivity extends AppCompatActivity {

    CardView card_selected_bg_color,card_selected_text_color;
    ImageView img_bg_color_pick,img_text_color_pick;
    RecyclerView rv_text_style;
    TextView txt_textStyle;
    FontAdapter fontAdapter;
    /**
     * Holds the last font tapped in the font list and stays null until one is tapped; being
     * static, it outlives this activity instance.
     */
    public static Typeface typeface = null;
    Animation viewAnimation;
    String[] array_fonts;
    String[] array_typeface;
    AppManagerCPPClass clinometerApplication;

    /**
     * Created with the activity so that onRequestPermissionsResult can call the same fragment
     * instance that the transaction below installs.
     */
    SettingsFragment settingsFragment = new SettingsFragment();
    /**
     * Placeholders only: SetDefaultValues overwrites both colors from stored preferences on every
     * onResume.
     */
    int selected_bg_color = Color.WHITE;
    int selected_text_color= Color.WHITE;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    private void SetContentView() {

        clinometerApplication = AppManagerCPPClass.getInstance();
        // Must run before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_app_settings);

        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Installs the toolbar as the support action bar, so it has to run before
        // getSupportActionBar is called further down.
        SetUpToolBar();

        txt_textStyle = findViewById(R.id.settings_txt_text_style);
        rv_text_style = findViewById(R.id.settings_rv_text_style);
        card_selected_bg_color = findViewById(R.id.settings_card_bg_selected_color);
        img_bg_color_pick = findViewById(R.id.settings_img_bg_color_pick);
        card_selected_text_color = findViewById(R.id.settings_card_text_selected_color);
        img_text_color_pick = findViewById(R.id.settings_img_text_color_pick);
        // Depends on rv_text_style and txt_textStyle having been found above, because the adapter
        // and its click handler use them.
        FillFontsArray();

        //..........Preferences.....................
        setTheme(R.style.PreferenceTheme);
        // Display the settingsFragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_frame_layout_other, settingsFragment)
                .commit();

        // The action bar here comes from the toolbar installed in SetUpToolBar; the null check
        // guards the case where none was set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Fills the camera list that the fragment's setupCompensationPreference reads. The
        // fragment transaction commits asynchronously, so this runs before the fragment resumes.
        clinometerApplication.scanCameras();

        img_bg_color_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                // The dialog always opens at material_blue, whatever color is stored. Only the
                // OKAY button saves a choice.
                ColorPickerDialogBuilder
                        .with(AppSettingsActivity.this)
                        .setTitle("Choose BG Color")
                        .initialColor(getResources().getColor(R.color.material_blue))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live wheel changes are ignored: nothing is previewed or stored until
                            // OKAY.
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("OKAY", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Paints the preview card and persists the color together, so the
                                // next SetDefaultValues shows the same value.
                                card_selected_bg_color.setCardBackgroundColor(selectedColor);
                                StoredPreferencesValue.SetLocationInfoBGColor(selectedColor,AppSettingsActivity.this);
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            // Cancel leaves both the preview card and the stored color unchanged.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        img_text_color_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(viewAnimation);
                // Same flow as the background picker, but it opens at white and saves through the
                // text-color setter.
                ColorPickerDialogBuilder
                        .with(AppSettingsActivity.this)
                        .setTitle("Choose Text Color")
                        .initialColor(getResources().getColor(R.color.white))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("OKAY", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Paints the text preview card and persists the chosen color in
                                // one step.
                                card_selected_text_color.setCardBackgroundColor(selectedColor);
                                StoredPreferencesValue.SetLocationInfoTextColor(selectedColor,AppSettingsActivity.this);
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

    }

    /**
     * Called from onResume, so the preview cards match the stored colors each time the screen
     * returns to the foreground.
     */
    private void SetDefaultValues() {
        selected_bg_color = StoredPreferencesValue.GetLocationInfoBGColor(this);
        selected_text_color = StoredPreferencesValue.GetLocationInfoTextColor(this);
        card_selected_bg_color.setCardBackgroundColor(selected_bg_color);
        card_selected_text_color.setCardBackgroundColor(selected_text_color);
    }

    public void FillFontsArray() {

        // This 29-slot array is replaced by the asset listing and is kept only if listing the
        // fonts folder throws.
        array_fonts = new String[29];

        AssetManager assetManager = getAssets();
        try {
            array_fonts = assetManager.list(AppConstants.fonts_folder_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds one asset path per listed file. For example, a file "a.ttf" becomes
        // fonts_folder_name + "/a.ttf", which is the form Typeface.createFromAsset takes.
        array_typeface = new String[array_fonts.length];
        for (int i = 0; i < array_fonts.length; i++) {
            array_typeface[i] = AppConstants.fonts_folder_name + File.separator + array_fonts[i];
        }

        rv_text_style.hasFixedSize();
        rv_text_style.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The anonymous subclass supplies the click callback. The adapter receives the same
        // array_typeface that the callback indexes, so a row position maps to one path.
        fontAdapter = new FontAdapter(this, array_typeface) {
            @Override
            public void onFontAdapterClickItem(int position, View view) {
                int id = view.getId();

                // Only clicks on a row's main layout react; clicks reported for any other view id
                // are ignored.
                if (id == R.id.row_font_rel_main) {
                    view.startAnimation(viewAnimation);
                    // Loads the font and shows it on the sample text. It also becomes the static
                    // typeface for as long as the class is loaded.
                    typeface = Typeface.createFromAsset(getAssets(), array_typeface[position]);
                    txt_textStyle.setTypeface(typeface);
                    // Stores the list position, not the path, so the saved index only means the
                    // same font while the asset listing order stays the same.
                    StoredPreferencesValue.SetTextStyle(position, AppSettingsActivity.this);
                    // Rebinds every row after a selection so the adapter can redraw them.
                    fontAdapter.notifyDataSetChanged();
                }
            }
        };
        rv_text_style.setAdapter(fontAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] result) {
        super.onRequestPermissionsResult(code,permissions,result);
        // Only request code 100 with a granted first result triggers the rescan. Other codes and
        // denials are only passed to super.
        if(code==100) {
            if(result.length > 0 && result[0]== PackageManager.PERMISSION_GRANTED) {
                // reload devices due to new permission
                clinometerApplication.scanCameras();
                // Calling the fragment's private method is allowed because it is a nested class.
                // This refreshes the calibration summary and the slider bounds now that cameras
                // can be listed.
                settingsFragment.updatePreferences();
            }
        }
    }

    /**
     * Shows the title in the custom TextView and hides the built-in one. The back area routes to
     * onBackPressed, so it shares the same exit path as system back.
     */
    private void SetUpToolBar() {

        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        TextView txt_title = findViewById(R.id.app_toolbar_txt_title);

        txt_title.setText(getResources().getString(R.string.lbl_header_app_settings));

        RelativeLayout rel_back = findViewById(R.id.app_toolbar_rel_back);

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);//*to hide title
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.blank_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is disabled in SetUpToolBar, but if a home item still arrives it takes the same back
        // path.
        if (id == android.R.id.home) {
            // finish current activity
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-applies the stored colors and the keep-screen-on flag on each resume. Failures are only
     * printed, so the screen still shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            SetDefaultValues();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // An unset keep-screen-on preference counts as true, so the screen stays on by
            // default.
            if(prefs.getBoolean("prefKeepScreenOn", true))
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so the banner loads even if the preference step failed.
        AppAdsProcess();
    }

    private void AppAdsProcess() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AppManagerCPPClass.DisplayAdMobBannerAd(AppSettingsActivity.this ,findViewById(R.id.app_ad_layout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PreviousScreen();
    }

    private void PreviousScreen() {
        // AppStarterActivity clears this flag when it is created. This screen sets it before
        // finishing.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true ;
        finish();
    }

    /**
     * A public static nested class, so the framework can re-create the fragment without the
     * enclosing activity instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        ListPreference preferenceCameraToUse;
        SeekBarPreference preferenceExposureCompensation;
        Preference preferenceCalibration;
        Preference preferenceResetCalibration;
        SharedPreferences preferences;
        AppManagerCPPClass clinometerApplication;
        SharedPreferences.OnSharedPreferenceChangeListener listener;

        /**
         * Inflates root_preferences and builds the change listener. The listener is only
         * registered in onResume and removed again in onPause.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            clinometerApplication = AppManagerCPPClass.getInstance();
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    Log.d("SettingsActivity", "onSharedPreferenceChanged");
                    // The camera preference stores an index as a string. It is parsed, sent to
                    // setSelectedCamera, and then the exposure slider is re-bounded for the new
                    // camera.
                    if (key.equals("prefCamera")) {
                        clinometerApplication.setSelectedCamera(Integer.parseInt(preferenceCameraToUse.getValue()));
                        setupCompensationPreference();
                    }
                    // Mirrors the activity's onResume logic so that toggling the option takes
                    // effect at once, without leaving the screen.
                    if(key.equals("prefKeepScreenOn"))
                        try {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            if(prefs.getBoolean("prefKeepScreenOn", true))
                                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            else
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e) {
                            // Unlike the activity's onResume, a failure here is rethrown unchecked
                            // rather than printed.
                            throw new RuntimeException(e);
                        }
                }
            };

            // The keys must match root_preferences; findPreference returns null for a missing key,
            // and later calls on that field would then fail.
            preferenceCameraToUse = findPreference("prefCamera");
            preferenceExposureCompensation = findPreference("prefExposureCompensation");
            preferenceCalibration = findPreference("prefCalibration");
            preferenceResetCalibration = findPreference("prefResetCalibration");

        }

        @Override
        public void onPause() {
            super.onPause();
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registering here and unregistering in onPause keeps the listener active only while
            // the fragment is visible. updatePreferences then syncs the summary and slider with
            // any changes made elsewhere.
            preferences.registerOnSharedPreferenceChangeListener(listener);
            updatePreferences();
        }

        private void updatePreferences() {

            // The pattern gives day, stand-alone month name, year and 24-hour time, in the
            // device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("dd LLL yyyy HH:mm");
            // The screen counts as calibrated when prefCalibrationAngle0 exists. A missing
            // prefCalibrationTime then formats as epoch zero. Reset is enabled only in the
            // calibrated case.
            if(preferences.contains("prefCalibrationAngle0")) {
                preferenceCalibration.setSummary(getResources().getString(R.string.pref_calibration_summary_calibrated)
                        + " (" + format.format(preferences.getLong("prefCalibrationTime", 0)) + ")");
                preferenceResetCalibration.setEnabled(true);
            } else {
                preferenceCalibration.setSummary(getResources().getString(R.string.pref_calibration_summary_notcalibrated));
                preferenceResetCalibration.setEnabled(false);
            }
            setupCompensationPreference();
        }

        /**
         * Returns without changes if the camera permission is missing or no cameras were scanned.
         * Otherwise it fits the slider to the selected camera's exposure range.
         */
        private void setupCompensationPreference() {
            // don't initialize if we don't have permission
            if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return;

            ArrayList<CameraInformation> cameraInfo = clinometerApplication.getListOfCameraInformation();
            if(cameraInfo.isEmpty()) {
                return;
            }

            // The stored camera preference is used as a direct index into the scanned list, so it
            // must lie within that list's size.
            CameraInformation info = cameraInfo.get(Integer.parseInt(preferenceCameraToUse.getValue()));
            // Example: a min of -12 and a max of 12 gives a range of 24. The slider is enabled
            // with those bounds, and a stored value of 20 is clamped to 12. With a min and max of
            // 0 the range is 0, and the else branch runs.
            int compensationRange = info.maxExposureCompensation - info.minExposureCompensation;
            int curCompensation = preferenceExposureCompensation.getValue();
            if(compensationRange > 0) {
                preferenceExposureCompensation.setEnabled(true);
                preferenceExposureCompensation.setMin(info.minExposureCompensation);
                preferenceExposureCompensation.setMax(info.maxExposureCompensation);
                if(curCompensation > info.maxExposureCompensation)
                    preferenceExposureCompensation.setValue(info.maxExposureCompensation);
                if(curCompensation < info.minExposureCompensation)
                    preferenceExposureCompensation.setValue(info.minExposureCompensation);

                // Only if clamping changed the value, the new value is written back synchronously
                // under the same key.
                if(curCompensation != preferenceExposureCompensation.getValue()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("prefExposureCompensation", preferenceExposureCompensation.getValue());
                    editor.commit();
                }
            } else {
                // When a camera has no usable range, the slider gets a placeholder range of -1 to
                // 1, is set to 0 and is disabled.
                preferenceExposureCompensation.setMin(-1);
                preferenceExposureCompensation.setMax(1);
                preferenceExposureCompensation.setValue(0);
                preferenceExposureCompensation.setEnabled(false);
            }
        }
        // hide divider line in preferences
        @Override
        public void setDivider(Drawable divider) {
            // The drawable passed in is always replaced with a transparent one, so no divider line
            // is drawn.
            super.setDivider(new ColorDrawable(Color.TRANSPARENT));
        }
        @Override
        public void setDividerHeight(int height) {
            // The height passed in is always replaced with 0.
            super.setDividerHeight(0);
        }
    }

}
