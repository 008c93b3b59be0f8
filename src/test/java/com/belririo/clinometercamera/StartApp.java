/*
 * Moves from the launcher to the home screen one simulated second at a time and saves a picture of
 * every screen on the way. The loop stops once an AppStarterActivity is current or after 30 idles,
 * so a splash that never moves on ends the run without a failure. Each picture is named after the
 * activity's simple class name, so reaching the same screen twice overwrites its file.
 */
package com.belririo.clinometercamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belririo.clinometercamera.activities.AppLauncherActivity;
import com.belririo.clinometercamera.activities.AppStarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric plays the host, as set up in AppTest. It launches
 * AppLauncherActivity, runs the main looper past the splash timers until the home screen shows,
 * and prints and saves each screen reached as target/screens/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        save(screen);
        // 30 passes of 1000 ms give the splash timers at most 30 simulated seconds.
        for (int second = 0; second < 30 && !(screen instanceof AppStarterActivity); second++) {
            idle(1000);
            // Peeking only checks that an activity was started, leaving the intent queued for next
            // to pick up.
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = next(screen);
                save(screen);
            }
        }
    }

    private static void save(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080 by 1920 so that draw has real
        // bounds and fills the bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        // The folder is created before the stream opens, because FileOutputStream fails when the
        // parent directory is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
