/*
 * Tests DistanceHeightCameraPreview and DistanceHeightCaptureService on the Robolectric host. The
 * preview test hands a shadow camera to the preview and calls surfaceCreated by hand. It then
 * checks that preview and autofocus begin and that the supplied autofocus callback runs. The
 * service tests start the service from a consent result, or call SaveImage directly. In SaveImage,
 * the static AppConstants.is_clinometer_capture flag picks the folder, and AppHelper.file is read
 * back as the file just written.
 */
package com.belririo.clinometercamera.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppTest;
import com.belririo.clinometercamera.apputils.AppHelper;
import com.belririo.clinometercamera.apputils.NotificationUtils;
import com.belririo.clinometercamera.customViews.DistanceHeightCameraPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/** The screen capture and the camera preview: what the host allows of a capture. */
public class CaptureServiceTest extends AppTest {

    @Test
    public void previewStartsTheCameraAndItsFirstFocusOnceTheSurfaceExists() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        final boolean[] focused = {false};
        DistanceHeightCameraPreview preview = new DistanceHeightCameraPreview(app, camera, null, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                focused[0] = true;
            }
        });
        assertTrue(!shadowOf(camera).isPreviewing());
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // The shadow only records the focus request; invoking its callback here makes the camera
        // report a finished focus, which must reach the callback given to the preview.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertTrue(focused[0]);

        // Without a camera the view stays empty.
        new DistanceHeightCameraPreview(app, null, null, null).surfaceCreated(preview.getHolder());
    }

    @Test
    public void serviceGoesToTheForegroundWithItsNotificationThenStops() {
        // The start intent is built from RESULT_OK and an empty Intent, in the shape a granted
        // consent result has.
        Intent start = DistanceHeightCaptureService.getStartIntent(app, Activity.RESULT_OK, new Intent());
        DistanceHeightCaptureService service = Robolectric.buildService(DistanceHeightCaptureService.class, start).create().startCommand(0, 1).get();
        assertEquals(NotificationUtils.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // This host has no MediaProjection service, so no frame comes and the service ends.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFrameIsSavedInTheFolderThatTheCaptureFlagPicks() {
        // Created without a start intent, since SaveImage needs only a created service.
        DistanceHeightCaptureService service = Robolectric.buildService(DistanceHeightCaptureService.class).create().get();
        Bitmap frame = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);

        AppConstants.is_clinometer_capture = true;
        service.SaveImage(frame);
        // AppHelper.file is read as a static field right after the save, so it names the file this
        // save wrote.
        assertEquals(AppConstants.clinometer_photo_folder_name, AppHelper.file.getParentFile().getName());
        // A non-zero length shows the bitmap was actually written, not just an empty file created.
        assertTrue(AppHelper.file.length() > 0);

        // The flag is read at each save, so flipping it between two saves sends them to different
        // folders.
        AppConstants.is_clinometer_capture = false;
        service.SaveImage(frame);
        File saved = AppHelper.file;
        assertEquals(AppConstants.distance_photo_folder_name, saved.getParentFile().getName());
        // The distance folder sits inside the folder named by AppConstants.folder_name.
        assertEquals(AppConstants.folder_name, saved.getParentFile().getParentFile().getName());
        assertTrue(saved.exists());
    }
}
