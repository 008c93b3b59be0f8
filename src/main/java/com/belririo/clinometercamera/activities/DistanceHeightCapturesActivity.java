/*
 * Lists the photos in a DCIM distance-capture folder in a two-column grid, newest first, and lets
 * the user open, share or delete each one. A tap stores the file path in the static
 * AppHelper.selected_path and opens the preview screen. The "more" button stores the file in
 * selected_image_file and opens a popup whose share and delete actions read that field. Deletion
 * maps the path to a MediaStore id and tries a direct delete; on SecurityException it launches a
 * system consent request through deleteLauncher, whose OK result reaches DoneProcess to rebuild
 * the list. The list is reread from disk on creation and on every resume, and Back tries an
 * interstitial ad before closing.
 */
package com.belririo.clinometercamera.activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.adapters.CapturesAdapter;
import com.belririo.clinometercamera.appads.AppInterstitialAdsManager;
import com.belririo.clinometercamera.apputils.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DistanceHeightCapturesActivity extends AppCompatActivity {
    /**
     * Its visibility is decided at the end of every FillCaptures call: shown only when the rebuilt
     * list is empty.
     */
    TextView lbl_no_data;

    //region Variable for the Captures
    List<File> array_captures = null;
    //endregion

    //region Variable for the Adapter and Display
    RecyclerView rv_captures;
    /**
     * Replaced by a new adapter each time FillCaptures can list the folder; when listFiles returns
     * null, the previous adapter stays attached.
     */
    CapturesAdapter adapter_captures;
    //endregion

    //region Variable for the Animation
    Animation viewAnimation;
    //endregion

    //region Variable for the click file
    File selected_image_file = null;
    //endregion

    //region Delete File Launch
    private ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Runs when the consent screen launched by DeleteProcess closes. The launcher is
                // created in a field initializer, so it is registered during construction, before
                // the activity starts, as the Activity Result API requires.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK means the user approved the request; a cancel or any other code
                    // shows the error toast and leaves the list unchanged.
                    if (result.getResultCode() == RESULT_OK) {
                        DoneProcess();
                    } else {
                        AppManagerClass.ShowErrorToast(DistanceHeightCapturesActivity.this,
                                "Issue in file deletion!");
                    }
                }
            });
    //endregion

    //region Variable for the InterstitialAd
    AppInterstitialAdsManager mInterstitialAdManager;
    //endregion

    //region For the OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }
    //endregion

    //region SetContentView
    private void SetContentView() {
        // The layout must be set before any findViewById call below. The animation is loaded
        // before the list is built because onMoreItemClick uses it.
        setContentView(R.layout.activity_clinometer_captures);
        // Loaded once and reused for every press of a "more" button.
        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        InitInterstitialAd();
        SetUpToolBar();
        InitRecycleViewer();
    }
    //endregion

    //region Init Recycle Viewer
    private void InitRecycleViewer() {
        lbl_no_data = findViewById(R.id.captures_txt_no_data);
        lbl_no_data.setText(getResources().getString(R.string.lbl_no_distance_height_captures));
        // Hidden until FillCaptures knows whether any file exists.
        lbl_no_data.setVisibility(View.GONE);
        rv_captures = findViewById(R.id.captures_rv_images);
        // The grid's size does not depend on its content, which lets RecyclerView skip relayout
        // when items change.
        rv_captures.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rv_captures.setLayoutManager(layoutManager);
        // First fill of the list; onResume runs right after onCreate and fills it again, so the
        // folder is read twice on launch.
        FillCaptures();
    }
    //endregion

    //region Fill Captures
    private void FillCaptures() {
        array_captures = new ArrayList<>();
        // Resolves to DCIM/<folder_name>/<distance_photo_folder_name> under public external
        // storage, with both names trimmed.
        File mediaStorageDirData = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM + File.separator + AppConstants.folder_name.trim() + File.separator + AppConstants.distance_photo_folder_name.trim());
        if (!mediaStorageDirData.exists()) {
            // The result of mkdirs is ignored; if the folder still doesn't exist, listFiles
            // returns null and only the empty label is shown.
            mediaStorageDirData.mkdirs();
        }
        // Null when the path is not a readable directory, in which case no adapter is built or
        // attached in this call.
        File[] list_file = mediaStorageDirData.listFiles();
        if (list_file != null) {
            Arrays.sort(list_file, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Sorts newest first: with f1 modified at 1000 and f2 at 2000, k = 1000 > 0
                    // and compare returns 1, so f1 goes after f2. The sign is returned instead of
                    // casting the long difference to int, which could overflow.
                    long k = f2.lastModified() - f1.lastModified();
                    if (k < 0) {
                        return -1;
                    } else if (k > 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < list_file.length; i++) {
                array_captures.add(list_file[i]);
            }
            adapter_captures = new CapturesAdapter(array_captures, this);
            adapter_captures.setOnItemClickListener(new CapturesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, File obj, int position) {
                    // The preview intent carries no extras, so the chosen path reaches the next
                    // screen only through this static field.
                    AppHelper.selected_path = obj.getPath();
                    ImageDisplayScreen();
                }

                @Override
                public void onMoreItemClick(View view, File obj, int position) {
                    view.startAnimation(viewAnimation);
                    // Must be set before the popup opens, because share and delete read it rather
                    // than receiving the file.
                    selected_image_file = obj;
                    PopupWindow popupWindow = PopupDisplay();
                    // Offsets are in pixels from the anchor's bottom-left corner.
                    popupWindow.showAsDropDown(view, -40, 18);
                }
            });
            rv_captures.setAdapter(adapter_captures);
        }
        if (array_captures.size() > 0) {
            lbl_no_data.setVisibility(View.GONE);
        } else {
            lbl_no_data.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region Popup Display
    public PopupWindow PopupDisplay() {
        // A new popup is built for each press. Both actions dismiss it before continuing.
        final PopupWindow popupWindow = new PopupWindow(DistanceHeightCapturesActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_menu_layout, null);
        RelativeLayout rel_delete = layout.findViewById(R.id.popup_rel_delete);
        RelativeLayout rel_share = layout.findViewById(R.id.popup_rel_share);
        rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ConformDeleteDialog();
            }
        });
        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ShareProcess();
            }
        });
        // A background drawable is set so the popup can be dismissed by outside touches.
        // Transparent leaves the inflated layout's own look visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes key focus, so Back or a tap outside closes it instead of
        // reaching the activity.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(layout);
        return popupWindow;
    }
    //endregion

    //region Share Process
    private void ShareProcess() {
        // Not null here, since the popup is only reachable from onMoreItemClick, which sets it.
        String path = selected_image_file.getAbsolutePath().trim();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File imageFileToShare = new File(path);
        // The authority is the package name plus AppConstants.provider_name. It must match a
        // FileProvider declared in the manifest whose paths cover this file, or getUriForFile
        // throws IllegalArgumentException.
        Uri imgUri = FileProvider.getUriForFile(DistanceHeightCapturesActivity.this, DistanceHeightCapturesActivity.this.getApplicationContext().getPackageName() + AppConstants.provider_name, imageFileToShare);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image via"));
    }
    //endregion

    //region Conform Delete Dialog
    private void ConformDeleteDialog() {
        final Dialog conform_dialog = new Dialog(DistanceHeightCapturesActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_conform);
        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        RelativeLayout rel_continue = conform_dialog.findViewById(R.id.dialog_conform_rel_continue);
        RelativeLayout rel_cancel = conform_dialog.findViewById(R.id.dialog_conform_rel_cancel);
        TextView txt_continue = conform_dialog.findViewById(R.id.dialog_conform_txt_continue);
        TextView txt_cancel = conform_dialog.findViewById(R.id.dialog_conform_txt_cancel);
        txt_header.setText("Delete Capture");
        txt_message.setText("Are you sure you want to delete this Image?");
        txt_continue.setText("Delete");
        txt_cancel.setText("Cancel");
        rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ActivityNotFoundException is caught; any other runtime exception from the
                // MediaStore query or delete propagates.
                try {
                    String path = selected_image_file.getAbsolutePath().trim();
                    DeleteFile(path);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Dismissed whether the delete finished, failed, or is waiting on the system
                // consent screen.
                conform_dialog.dismiss();
            }
        });
        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }
    //endregion

    //region Delete File
    public void DeleteFile(String path) {
        // 0 when MediaStore has no row for the path.
        long id = getFilePathToMediaID(path, DistanceHeightCapturesActivity.this);
        // For example, id 42 gives the images collection URI ending in /42.
        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        DeleteProcess(deleteLauncher, deleteUri);
    }
    //endregion

    //region Get File Path To MediaID
    public long getFilePathToMediaID(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        // Queries the generic Files table, so any media type stored at that path can match. The
        // Audio.Media DATA and _ID names are the shared MediaColumns names, so they apply to this
        // table.
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Audio.Media.DATA;
        // Matches only a byte-for-byte equal path, here the trimmed absolute path of the selected
        // file.
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        long id = 0;
        if (cursor != null) {
            // If several rows share the path, the id of the last row read wins.
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                // Read as a string and parsed; a non-numeric value would throw
                // NumberFormatException out of the delete click.
                id = Long.parseLong(cursor.getString(idIndex));
            }
            cursor.close();
        }
        return id;
    }
    //endregion

    //region Delete File Process
    public void DeleteProcess(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri deleteUri) {
        ContentResolver resolver = getContentResolver();
        PendingIntent editToPendingIntent = null;
        try {
            // Deleting directly comes first; on Android 10 and later, removing media the app does
            // not own throws SecurityException, which leads to the consent flow below.
            // A path with no MediaStore row gives id 0, and nothing is deleted.
            if (resolver.delete(deleteUri, null, null) > 0) {
                DoneProcess();
            } else {
                AppManagerClass.ShowErrorToast(DistanceHeightCapturesActivity.this, "Issue in file deletion!");
            }
        } catch (SecurityException securityException) {
            // On Android 11 and later, createDeleteRequest yields a system dialog; if the user
            // approves, the system performs the deletion itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> uriList = new ArrayList<Uri>();
                uriList.add(deleteUri);
                PendingIntent permissionIntent = MediaStore.createDeleteRequest(resolver, uriList);
                editToPendingIntent = permissionIntent;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && securityException instanceof RecoverableSecurityException) {
                // On Android 10, the recoverable exception carries the action that asks the user
                // to grant this app access to the item.
                RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                PendingIntent permissionIntent = recoverableSecurityException.getUserAction().getActionIntent();
                editToPendingIntent = permissionIntent;
            }
            // Below Android 10, or for a non-recoverable exception, no intent exists, so nothing
            // is launched and the error toast shows.
            if (editToPendingIntent != null) {
                IntentSender sender = editToPendingIntent.getIntentSender();
                // The outcome arrives in the deleteLauncher callback, which calls DoneProcess on
                // RESULT_OK.
                deleteLauncher.launch(new IntentSenderRequest.Builder(sender).build());
            } else {
                AppManagerClass.ShowErrorToast(DistanceHeightCapturesActivity.this, "Issue in file deletion!");
            }
        }
    }
    //endregion

    //region Done Process
    private void DoneProcess() {
        AppManagerClass.ShowSuccessToast(DistanceHeightCapturesActivity.this, "File deleted successfully!");
        // Rereads the folder so the deleted file disappears, replacing the list and the adapter.
        FillCaptures();
        adapter_captures.notifyItemInserted(array_captures.size() - 1);
    }
    //endregion

    //region SetUpToolBar
    private void SetUpToolBar() {
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        TextView toolbar_title = findViewById(R.id.app_toolbar_txt_title);
        toolbar_title.setText(getResources().getString(R.string.lbl_header_distance_captures));
        RelativeLayout rel_back = findViewById(R.id.app_toolbar_rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must come before getSupportActionBar, which would otherwise return null.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is shown in the toolbar's own TextView, and back is handled by rel_back, so
        // the built-in title and up arrow are turned off.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }
    //endregion

    //region onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu resource that adds no visible actions.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    //endregion

    //region onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sends Home through the same ad-then-close path as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region OnResume Method
    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the folder so files added or removed while this screen was hidden are picked up.
        FillCaptures();
        AppAdsProcess();
    }
    //endregion

    //region AppAdsProcess
    private void AppAdsProcess() {
        LoadBannerAd();
    }
    //endregion

    //region Load BannerAd
    private void LoadBannerAd() {
        RelativeLayout app_ad_layout = findViewById(R.id.app_ad_layout);
        // The banner is placed into app_ad_layout again on every resume.
        AppManagerCPPClass.DisplayAdMobBannerAd(DistanceHeightCapturesActivity.this, app_ad_layout);
    }
    //endregion

    //region InitInterstitialAd
    private void InitInterstitialAd() {
        // On a successful ad, PreviousScreen closes the screen; a failure does nothing here,
        // leaving the closing to onBackPressed.
        mInterstitialAdManager = new AppInterstitialAdsManager(DistanceHeightCapturesActivity.this) {
            @Override
            public void onInterstitialAdSuccess() {
                PreviousScreen();
            }

            @Override
            public void onInterstitialAdFailed() {

            }
        };
    }
    //endregion

    //region onBackPressed Method
    @Override
    public void onBackPressed() {
        // Set in onCreate through SetContentView, so non-null once the activity is created.
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.ShowInterstitialAd(DistanceHeightCapturesActivity.this);
        } else {
            PreviousScreen();
        }
        // The superclass finishes the activity whichever branch ran above.
        super.onBackPressed();
        // Disables the exit transition animation.
        overridePendingTransition(0, 0);
    }
    //endregion

    //region Previous Screen
    private void PreviousScreen() {
        // The shared flag is set before finishing so other screens can read it once this one
        // closes.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        finish();
        overridePendingTransition(0, 0);
    }
    //endregion

    //region Image Display Screen
    private void ImageDisplayScreen() {
        startActivity(new Intent(DistanceHeightCapturesActivity.this, CapturePreviewActivity.class));
    }
    //endregion

}
