package com.belririo.clinometercamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.belririo.clinometercamera.activities.AppStarterActivity;
import com.belririo.clinometercamera.stubs.MediaStoreStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The host's part shared by the tests: frames every 16 ms (the splash screen and the loading
 * animations redraw until they are done), the MediaStore stand-in, DCIM in external storage, and
 * ways into the screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // As on a device, DCIM lies in the external storage that the FileProvider paths name. The
        // folder stays the same from test to test, as FileProvider keeps its roots, and starts empty.
        Path storage = Paths.get("target", "host-storage").toAbsolutePath();
        deleteTree(storage.toFile());
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(PermissionClass.permissions());
    }

    /** A Play Store install on Wi-Fi: the user who is shown ads unless pro. */
    protected void playStoreUserOnline() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Builds the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen through its home-screen tile, with the app permissions granted. */
    protected <T extends Activity> T fromTile(int tileId) {
        grantPermissions();
        AppStarterActivity starter = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        starter.findViewById(tileId).performClick();
        return next(starter);
    }

    /** Runs the main looper for that long, in steps, so that chained timers keep their delays. */
    protected static void idle(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
