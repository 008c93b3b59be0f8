package com.belririo.clinometercamera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.belririo.clinometercamera.apputils.CameraInformation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * The application class: the pro flag, the Play Store check, the ad slots and the device cameras.
 */
public class AppManagerCPPClass extends AppManagerHelper {

    public static AppManagerCPPClass app_cpp_class;

    /**
     * FastSave key of the pro flag, stored by the launcher and the settings screen.
     */
    public static final String ad_purchase_pref_key = "ad_purchase";

    private static AdView banner_ad_view;
    private static NativeAd native_ad;

    private final ArrayList<CameraInformation> list_camera_information = new ArrayList<>();
    private int selected_camera;

    @Override
    public void onCreate() {
        super.onCreate();
        app_cpp_class = this;
        FastSave.init(this);
        setSelectedCamera(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("prefCamera", "0")));
    }

    public static AppManagerCPPClass getInstance() {
        return app_cpp_class;
    }

    public static boolean ISProVersion() {
        return FastSave.getInstance().getBoolean(ad_purchase_pref_key, false);
    }

    /**
     * True when the Play Store installed this app.
     */
    public static boolean IsPlayStoreUser() {
        String installer = app_cpp_class.getPackageManager().getInstallerPackageName(app_cpp_class.getPackageName());
        return "com.android.vending".equals(installer);
    }

    private static boolean IsAdUser(Activity activity) {
        return !ISProVersion() && IsPlayStoreUser() && AppManagerClass.isOnline(activity);
    }

    public static void DisplayAdMobBannerAd(Activity activity, RelativeLayout ad_layout) {
        DisplayBanner(activity, ad_layout, AdSize.BANNER, ad_mob_banner_ad_id);
    }

    public static void DisplayAdMobBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        DisplayBanner(activity, ad_layout, AdSize.MEDIUM_RECTANGLE, ad_mob_banner_rectangle_ad_id);
    }

    /**
     * The ad goes into the layout once it has loaded; no ad user, or a failed load, hides the layout.
     */
    private static void DisplayBanner(Activity activity, final RelativeLayout ad_layout, AdSize ad_size, String ad_unit_id) {
        if (!IsAdUser(activity)) {
            HideAdLayout(ad_layout);
            return;
        }
        final AdView ad_view = new AdView(activity);
        ad_view.setAdSize(ad_size);
        ad_view.setAdUnitId(ad_unit_id);
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad_layout.removeAllViews();
                ad_layout.addView(ad_view);
                ad_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                HideAdLayout(ad_layout);
            }
        });
        ad_view.loadAd(new AdRequest.Builder().build());
        banner_ad_view = ad_view;
    }

    public static void DisplayAdMobNativeAd(Activity activity, final FrameLayout native_ad_layout, final RelativeLayout ad_layout, final NativeAdView native_ad_view) {
        if (!IsAdUser(activity)) {
            native_ad_layout.setVisibility(View.GONE);
            HideAdLayout(ad_layout);
            return;
        }
        AdLoader ad_loader = new AdLoader.Builder(activity, ad_mob_native_ad_id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        DestroyNativeAd();
                        native_ad = nativeAd;
                        native_ad_view.setNativeAd(nativeAd);
                        native_ad_layout.removeAllViews();
                        native_ad_layout.addView(native_ad_view);
                        native_ad_layout.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        native_ad_layout.setVisibility(View.GONE);
                        HideAdLayout(ad_layout);
                    }
                })
                .build();
        ad_loader.loadAd(new AdRequest.Builder().build());
    }

    public static void HideAdLayout(RelativeLayout ad_layout) {
        if (ad_layout != null) {
            ad_layout.removeAllViews();
            ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the banner that the settings screen shows when there is no room for the native ad.
     */
    public static void PauseNativeAd() {
        if (banner_ad_view != null) {
            banner_ad_view.pause();
        }
    }

    public static void DestroyNativeAd() {
        if (native_ad != null) {
            native_ad.destroy();
            native_ad = null;
        }
    }

    /**
     * Reads each device camera's exposure-compensation range from its parameters.
     */
    public void scanCameras() {
        list_camera_information.clear();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            CameraInformation info = new CameraInformation();
            try {
                Camera camera = Camera.open(i);
                Camera.Parameters parameters = camera.getParameters();
                info.minExposureCompensation = parameters.getMinExposureCompensation();
                info.maxExposureCompensation = parameters.getMaxExposureCompensation();
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            list_camera_information.add(info);
        }
    }

    public void setSelectedCamera(int camera) {
        selected_camera = camera;
    }

    public int getSelectedCamera() {
        return selected_camera;
    }

    public ArrayList<CameraInformation> getListOfCameraInformation() {
        return list_camera_information;
    }
}
