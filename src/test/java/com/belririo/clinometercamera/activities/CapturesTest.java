/*
 * Tests the capture galleries and the preview against real image files written under the app's
 * DCIM folder, one subfolder per gallery. Each file's modified time is set so the test controls
 * the order. The row helper idles one frame before fetching a view holder, because holders exist
 * only after the grid is laid out. Sharing is checked through content URIs whose authority is the
 * package name plus provider_name. Deletion is checked in the normal case and with a media
 * provider that finds no row for any file; in that case the app must report failure and keep the
 * files.
 */
package com.belririo.clinometercamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppTest;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.stubs.MediaStoreStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The capture galleries and the capture preview. */
public class CapturesTest extends AppTest {

    private static File capture(String folder, String name, int width, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + AppConstants.folder_name + File.separator + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The height is fixed at 40 while the width varies, so the preview's bitmap width
            // shows which file was opened: 50 for the newer file, 30 for the others.
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modified time is set after the write, because writing would otherwise stamp the
        // current time.
        file.setLastModified(modified);
        return file;
    }

    private static View row(RecyclerView grid, int position, int id) {
        idle(100); // the next frame lays the grid out
        // If the position has not been laid out, findViewHolderForAdapterPosition returns null and
        // this line throws.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void clinometerGridListsNewestFirstAndTapOpensThePreview() throws Exception {
        File older = capture(AppConstants.clinometer_photo_folder_name, "a.png", 30, 1_000_000L);
        // 3_000_000_000 ms is beyond the int range, which is why the literal needs its L suffix;
        // it is still far newer than 1_000_000 ms.
        File newer = capture(AppConstants.clinometer_photo_folder_name, "b.png", 50, 3_000_000_000L);
        ClinometerCapturesActivity gallery = fromTile(R.id.starter_rel_clinometer_captures);
        // The list is sorted by modified time with the newest first, so b.png comes before a.png.
        assertEquals(newer, gallery.array_captures.get(0));
        assertEquals(older, gallery.array_captures.get(1));
        assertEquals(View.GONE, gallery.findViewById(R.id.captures_txt_no_data).getVisibility());

        RecyclerView grid = gallery.findViewById(R.id.captures_rv_images);
        View tapped = row(grid, 0, R.id.row_captures_rel_main);
        grid.getAdapter().notifyDataSetChanged();
        // After notifyDataSetChanged, the old holder has no adapter position until the next
        // layout. Its click is therefore ignored and no activity starts.
        tapped.performClick(); // the row has no position until the grid is laid out again
        assertNull(shadowOf(gallery).getNextStartedActivity());
        row(grid, 0, R.id.row_captures_rel_main).performClick();
        CapturePreviewActivity preview = next(gallery);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_img_main)).getDrawable();
        // A width of 50 shows that the newer file, b.png, is the one that opened.
        assertEquals(50, shown.getBitmap().getWidth());
    }

    @Test
    public void distanceGridShowsTheNoDataLabelWhenEmptyAndListsItsOwnFolder() throws Exception {
        // A clinometer capture must not count for the distance gallery, so the gallery still shows
        // its own empty label.
        capture(AppConstants.clinometer_photo_folder_name, "c.png", 30, 1_000_000L);
        DistanceHeightCapturesActivity gallery = fromTile(R.id.starter_rel_distance_captures);
        TextView noData = gallery.findViewById(R.id.captures_txt_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(app.getString(R.string.lbl_no_distance_height_captures), noData.getText().toString());

        File mine = capture(AppConstants.distance_photo_folder_name, "d.png", 30, 1_000_000L);
        // Calling onResume directly makes the gallery scan its folder again, so the new file shows
        // without opening a new activity.
        gallery.onResume();
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.captures_rv_images)).getAdapter().getItemCount());
        assertTrue(mine.exists());
    }

    @Test
    public void popupSharesThroughTheProviderAndDeletes() throws Exception {
        File kept = capture(AppConstants.clinometer_photo_folder_name, "e.png", 30, 1_000_000L);
        File gone = capture(AppConstants.clinometer_photo_folder_name, "f.png", 30, 2_000_000L);
        ClinometerCapturesActivity gallery = fromTile(R.id.starter_rel_clinometer_captures);
        RecyclerView grid = gallery.findViewById(R.id.captures_rv_images);

        // Row 0 is f.png, the newer of the two files, so both the share and the delete act on it.
        row(grid, 0, R.id.row_captures_rel_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_rel_share).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(app.getPackageName() + AppConstants.provider_name, shared.getAuthority());
        assertTrue(shared.getPath().endsWith("f.png"));

        row(grid, 0, R.id.row_captures_rel_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rel_delete).performClick();
        // The file is removed only after the confirm dialog's continue button is clicked, and the
        // gallery's list then shrinks from 2 to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_rel_continue).performClick();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals("File deleted successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, gallery.array_captures.size());
    }

    /** The host's MediaStore before its scanner has reached the captures: no file has a row. */
    public static class UnscannedMediaStore extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets an empty cursor with only an _ID column, so no file is found in the
            // media index.
            return new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        }
    }

    @Test
    public void aCaptureWithNoMediaRowIsNotReportedDeleted() throws Exception {
        // The provider is registered under the "media" authority, which is MediaStore's, so the
        // app's media queries in this test reach it.
        Robolectric.setupContentProvider(UnscannedMediaStore.class, "media");
        File clinometer = capture(AppConstants.clinometer_photo_folder_name, "h.png", 30, 1_000_000L);
        File distance = capture(AppConstants.distance_photo_folder_name, "i.png", 30, 1_000_000L);
        Activity gallery = null;
        // Both galleries go through the same delete path. The variable ends up holding the
        // distance gallery, which the preview step below uses.
        for (int tile : new int[]{R.id.starter_rel_clinometer_captures, R.id.starter_rel_distance_captures}) {
            gallery = fromTile(tile);
            row(gallery.findViewById(R.id.captures_rv_images), 0, R.id.row_captures_rel_more).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rel_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_rel_continue).performClick();
            assertEquals("Issue in file deletion!", ShadowToast.getTextOfLatestToast());
        }
        row(gallery.findViewById(R.id.captures_rv_images), 0, R.id.row_captures_rel_main).performClick();
        CapturePreviewActivity preview = next(gallery);
        preview.findViewById(R.id.preview_rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_rel_continue).performClick();
        assertEquals("Issue in file deletion!", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the preview open, whereas a successful one finishes it, as the
        // last test shows.
        assertFalse(preview.isFinishing());
        assertTrue(clinometer.exists());
        assertTrue(distance.exists());
    }

    @Test
    public void previewSharesAndDeletesItsImage() throws Exception {
        File image = capture(AppConstants.distance_photo_folder_name, "g.png", 30, 1_000_000L);
        DistanceHeightCapturesActivity gallery = fromTile(R.id.starter_rel_distance_captures);
        row(gallery.findViewById(R.id.captures_rv_images), 0, R.id.row_captures_rel_main).performClick();
        CapturePreviewActivity preview = next(gallery);

        preview.findViewById(R.id.preview_rel_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().startsWith("content://" + app.getPackageName() + AppConstants.provider_name));

        preview.findViewById(R.id.preview_rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_rel_continue).performClick();
        assertFalse(image.exists());
        assertEquals("File deleted successfully!", ShadowToast.getTextOfLatestToast());
        // After a successful delete the preview finishes, because the image it showed is gone.
        assertTrue(preview.isFinishing());
    }
}
