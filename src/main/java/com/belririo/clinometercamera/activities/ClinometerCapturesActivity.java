/*
 * Lists the files in a DCIM subfolder, built from AppConstants.folder_name and
 * clinometer_photo_folder_name, in a two-column grid with the newest first. The user can open,
 * share or delete each one. FillCaptures rebuilds the file list and a new CapturesAdapter on
 * create, on every resume and after a delete. Tapping an item hands its path to
 * CapturePreviewActivity through the static AppHelper.selected_path. An item's more button stores
 * the file in selected_image_file and opens a popup whose share and delete actions read that
 * field. Deletion uses a MediaStore lookup with a consent fallback that ends in DoneProcess, and
 * back presses go through an interstitial ad manager.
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

public class ClinometerCapturesActivity extends AppCompatActivity {

    RecyclerView rv_captures;
    TextView lbl_no_data;
    AppInterstitialAdsManager mInterstitialAdManager;
    CapturesAdapter adapter_captures;
    /**
     * Replaced by a new list on every FillCaptures call and handed to a new adapter at the same
     * time, so the list and the adapter are always rebuilt together.
     */
    List<File> array_captures = null;
    /**
     * Set only in onMoreItemClick. ShareProcess and the delete dialog depend on it, so it stays
     * null until a popup has been opened for an item.
     */
    File selected_image_file = null;
    Animation viewAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_clinometer_captures);

        // Init View Animation
        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Init Interstitial Ad
        InitInterstitialAd();

        // SetUp ToolBar
        SetUpToolBar();
        InitRecycleViewer();
    }

    private void InitRecycleViewer() {
        lbl_no_data = findViewById(R.id.captures_txt_no_data);
        // The empty-state label starts hidden, and FillCaptures decides whether it shows.
        lbl_no_data.setText(getResources().getString(R.string.lbl_no_clinometer_captures));
        lbl_no_data.setVisibility(View.GONE);

        rv_captures = findViewById(R.id.captures_rv_images);
        rv_captures.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rv_captures.setLayoutManager(gridLayoutManager);

        FillCaptures();
    }

    /**
     * Creates the folder when it is missing, so a first visit lists an empty folder instead of
     * failing. It then lists and sorts the files and installs a new adapter each time it runs.
     */
    private void FillCaptures() {
        array_captures = new ArrayList<>();

        // The constants are trimmed so that stray spaces in them do not point to a different
        // directory.
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + AppConstants.folder_name.trim() + File.separator + AppConstants.clinometer_photo_folder_name.trim());
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // listFiles returns null when the path cannot be read or is not a directory. The empty
        // array lets the rest of the method run normally and show the no-data label. Entries are
        // not filtered by type.
        File files[] = mediaStorageDir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Newest captures first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Returns only the sign of the long difference, because casting diff to int could
                // flip the sign for times far apart. For example, o1 at 2000 ms and o2 at 1000 ms
                // gives diff -1000, so it returns -1 and o1, the newer file, sorts first; equal
                // times return 0.
                long diff = o2.lastModified() - o1.lastModified();
                if (diff < 0L) {
                    return -1;
                }
                if (diff > 0L) {
                    return 1;
                }
                return 0;
            }
        });
        for (int i = 0; i < files.length; i++) {
            array_captures.add(files[i]);
        }
        adapter_captures = new CapturesAdapter(array_captures, this);
        adapter_captures.setOnItemClickListener(new CapturesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, File file_image, int position) {
                // The path travels in static state, not in intent extras, and it must be set
                // before ImageDisplayScreen starts the preview.
                AppHelper.selected_path = file_image.getPath();
                ImageDisplayScreen();
            }

            @Override
            public void onMoreItemClick(View view, File file_image, int position) {
                view.startAnimation(viewAnimation);
                selected_image_file = file_image;
                // The offsets are in pixels and move the popup 40 to the left and 18 down from the
                // anchor's lower-left corner. The field is set before the popup is built, so both
                // popup actions see the tapped file.
                PopupDisplay().showAsDropDown(view, -40, 18);
            }
        });
        rv_captures.setAdapter(adapter_captures);

        // After every rebuild the empty label's visibility follows the list size, so it appears
        // once the last capture is deleted.
        if (array_captures.size() > 0) {
            lbl_no_data.setVisibility(View.GONE);
        } else {
            lbl_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new popup on each call. Each action dismisses the popup before it acts on
     * selected_image_file.
     */
    public PopupWindow PopupDisplay() {
        final PopupWindow popupWindow = new PopupWindow(this);

        // Inflate the popup menu layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_menu_layout, null);
        RelativeLayout rel_delete = view.findViewById(R.id.popup_rel_delete);
        RelativeLayout rel_share = view.findViewById(R.id.popup_rel_share);
        rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ConformDeleteDialog();
            }
        });
        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareProcess();
            }
        });
        // With a background drawable set, the focusable popup is dismissed by the back key and by
        // touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        return popupWindow;
    }

    /**
     * Shares selected_image_file through the app's FileProvider authority and needs
     * onMoreItemClick to have set that field first.
     */
    private void ShareProcess() {
        String path = selected_image_file.getAbsolutePath().trim();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        File imageFileToShare = new File(path);

        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + AppConstants.provider_name, imageFileToShare);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(sharingIntent, "Share Image via"));
    }

    /**
     * The same confirm dialog as the preview screen, but it acts on the file chosen through the
     * popup.
     */
    private void ConformDeleteDialog() {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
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
            public void onClick(View v) {
                // An ActivityNotFoundException from launching the consent request is only logged,
                // and the dialog still closes below.
                try {
                    String path = selected_image_file.getAbsolutePath().trim();
                    DeleteFile(path);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                // The dialog closes as soon as the delete is issued. On Android 10 and later the
                // outcome may arrive afterwards, through deleteLauncher.
                conform_dialog.dismiss();
            }
        });
        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Looks up the MediaStore row id for the path and deletes through the images collection URI
     * built from that id.
     */
    public void DeleteFile(String filePath) {
        long id = getFilePathToMediaID(filePath, this);
        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        DeleteProcess(deleteLauncher, imageUri);
    }

    /**
     * Matches the exact absolute path against the DATA column. The last matching row wins, and 0
     * means no row was found.
     */
    public long getFilePathToMediaID(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);

        long id = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                id = Long.parseLong(cursor.getString(idIndex));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Tries a direct delete first. The consent request is used only after a SecurityException, and
     * its outcome is reported to deleteLauncher.
     */
    public void DeleteProcess(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri imageUri) {
        ContentResolver contentResolver = getContentResolver();
        try {
            // A path with no MediaStore row gives id 0, and nothing is deleted.
            if (contentResolver.delete(imageUri, null, null) > 0) {
                // File is deleted
                DoneProcess();
            } else {
                AppManagerClass.ShowErrorToast(ClinometerCapturesActivity.this, "Issue in file deletion!");
            }
        } catch (SecurityException securityException) {
            // Below Android 10, or on Android 10 when the exception is not a
            // RecoverableSecurityException, pendingIntent stays null and the error toast shows.
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(imageUri);
                // On Android 11 and later the consent request covers only this one URI.
                pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                if (securityException instanceof RecoverableSecurityException) {
                    final RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                    pendingIntent = recoverableSecurityException.getUserAction().getActionIntent();
                }
            }
            if (pendingIntent != null) {
                // Launch the dialog asking for permission
                IntentSender intentSender = pendingIntent.getIntentSender();
                deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                AppManagerClass.ShowErrorToast(ClinometerCapturesActivity.this, "Issue in file deletion!");
            }
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires. Any result other than RESULT_OK shows the error toast.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        DoneProcess(); // File is deleted
                    } else {
                        AppManagerClass.ShowErrorToast(ClinometerCapturesActivity.this, "Issue in file deletion!");
                    }
                }
            });

    /**
     * The shared ending for both delete routes. FillCaptures re-reads the folder and installs a
     * new adapter, so the grid shows whatever files remain on disk.
     */
    private void DoneProcess() {
        AppManagerClass.ShowSuccessToast(ClinometerCapturesActivity.this, "File deleted successfully!");
        FillCaptures();
        adapter_captures.notifyItemInserted(array_captures.size() - 1);
    }

    // SetUp Tool Bar
    private void SetUpToolBar() {
        Toolbar my_toolbar = findViewById(R.id.app_tool_bar);
        TextView txt_toolbar_title = findViewById(R.id.app_toolbar_txt_title);
        txt_toolbar_title.setText(getResources().getString(R.string.lbl_header_clinometer_captures));
        RelativeLayout rel_toolbar_back = findViewById(R.id.app_toolbar_rel_back);
        rel_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(my_toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    // Menu Override
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The system home id is treated like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid every time the screen returns, so a capture deleted in
        // CapturePreviewActivity disappears from it. On first launch this runs just after the
        // build done in onCreate.
        FillCaptures();
        AppAdsProcess();
    }

    private void AppAdsProcess() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.app_ad_layout);
        AppManagerCPPClass.DisplayAdMobBannerAd(this, ad_layout);
    }

    /**
     * The ad manager is created during setup. A failed ad does nothing here, and a successful one
     * calls PreviousScreen.
     */
    private void InitInterstitialAd() {
        mInterstitialAdManager = new AppInterstitialAdsManager(this) {
            @Override
            public void onInterstitialAdFailed() {
            }

            @Override
            public void onInterstitialAdSuccess() {
                PreviousScreen();
            }
        };
    }

    // Back Press Event
    @Override
    public void onBackPressed() {
        // With an ad manager present, the interstitial is asked to show; otherwise PreviousScreen
        // finishes directly. In both cases super.onBackPressed runs afterwards, and the zero
        // transition removes the exit animation.
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.ShowInterstitialAd(this);
        } else {
            PreviousScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared app-open-ad flag before finishing and turns off the transition animation.
     */
    private void PreviousScreen() {
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Starts the preview with no extras, relying on AppHelper.selected_path having been set just
     * before.
     */
    private void ImageDisplayScreen() {
        Intent mIntent = new Intent(ClinometerCapturesActivity.this, CapturePreviewActivity.class);
        startActivity(mIntent);
    }

}
