/*
 * Shows one saved capture full screen and lets the user share or delete it. The image path comes
 * from the static AppHelper.selected_path, which must be set before this screen starts, and
 * SetContentView reads it only once. Sharing wraps the file in a FileProvider URI and opens a
 * chooser. Deleting runs from the confirm dialog through DeleteFile, getFilePathToMediaID and
 * DeleteProcess. When MediaStore refuses the direct delete, a system consent request runs through
 * deleteLauncher, and a successful delete by either route ends in DoneProcess, which closes the
 * screen.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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

import com.belririo.clinometercamera.AppConstants;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;
import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.apputils.AppHelper;

import java.io.File;
import java.util.ArrayList;

public class CapturePreviewActivity extends AppCompatActivity {

    ImageView img_main;
    RelativeLayout rel_share, rel_delete;
    Animation viewAnimation;
    /**
     * The capture on screen. ShareProcess and the delete dialog both read its absolute path, and
     * it is set in SetContentView before any click listener is attached.
     */
    File image_file;
    Uri selectedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_capture_preview);

        // Init View Animation
        viewAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // SetUp ToolBar
        SetUpToolBar();

        // Init Screen View
        img_main = findViewById(R.id.preview_img_main);
        rel_share = findViewById(R.id.preview_rel_share);
        rel_delete = findViewById(R.id.preview_rel_delete);
        // The path is read once, when the screen is created, so a later change to
        // AppHelper.selected_path does not change what this screen shows, shares or deletes.
        image_file = new File(AppHelper.selected_path);
        selectedUri = Uri.fromFile(image_file);

        // Default options decode the image at full size. decodeFile returns null when the file is
        // missing or is not a decodable image, and in that case the view is left empty rather than
        // failing.
        BitmapFactory.Options options = new BitmapFactory.Options();
        final Bitmap myBitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath(), options);
        if (myBitmap != null) {
            img_main.setImageBitmap(myBitmap);
        }

        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareProcess();
            }
        });
        rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConformDeleteDialog();
            }
        });
    }

    private void ShareProcess() {
        // The path is rebuilt into a new File for sharing. The FileProvider authority is the
        // package name plus AppConstants.provider_name, and getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths that provider is configured
        // for.
        String path = image_file.getAbsolutePath().trim();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        File imageFileToShare = new File(path);

        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + AppConstants.provider_name, imageFileToShare);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Wrapping the send intent in a chooser shows the app picker every time instead of going
        // straight to a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "Share Image via"));
    }

    /**
     * Builds a titleless confirm dialog from the shared app_dialog_conform layout and fills in the
     * delete wording. Only the Delete button starts removal, and Cancel just closes the dialog.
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
                // and the dialog is still dismissed below.
                try {
                    String path = image_file.getAbsolutePath().trim();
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
     * Turns the file path into a MediaStore images URI and deletes through that URI. For example,
     * a row id of 42 gives EXTERNAL_CONTENT_URI with /42 appended.
     */
    public void DeleteFile(String filePath) {
        long id = getFilePathToMediaID(filePath, this);
        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        DeleteProcess(deleteLauncher, imageUri);
    }

    /**
     * Matches the exact absolute path against the DATA column across the external Files table. If
     * several rows match, the loop keeps the last row's _ID. If no row matches or the query
     * returns null, it returns 0.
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
     * Tries a plain ContentResolver delete first. The user is asked for consent only when that
     * call throws SecurityException.
     */
    public void DeleteProcess(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri imageUri) {
        ContentResolver contentResolver = getContentResolver();
        try {
            // A path with no MediaStore row gives id 0, and nothing is deleted.
            if (contentResolver.delete(imageUri, null, null) > 0) {
                // File is deleted
                DoneProcess();
            } else {
                AppManagerClass.ShowErrorToast(CapturePreviewActivity.this, "Issue in file deletion!");
            }
        } catch (SecurityException securityException) {
            // Below Android 10, or on Android 10 when the exception is not a
            // RecoverableSecurityException, pendingIntent stays null and the error toast shows.
            PendingIntent pendingIntent = null;
            // createDeleteRequest builds a system prompt that asks the user to confirm deleting
            // just this one URI. The answer is delivered to deleteLauncher, not back to this
            // method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(imageUri);
                pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                if (securityException instanceof RecoverableSecurityException) {
                    final RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                    // On Android 10 the exception itself carries the system action the user must
                    // approve, and its outcome also reaches deleteLauncher.
                    pendingIntent = recoverableSecurityException.getUserAction().getActionIntent();
                }
            }
            if (pendingIntent != null) {
                // Launch the dialog asking for permission
                IntentSender intentSender = pendingIntent.getIntentSender();
                deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                AppManagerClass.ShowErrorToast(CapturePreviewActivity.this, "Issue in file deletion!");
            }
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires; registering it later, for example inside a click
     * handler, throws IllegalStateException. Any result other than RESULT_OK, including the user
     * declining, shows the error toast.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        DoneProcess(); // File is deleted
                    } else {
                        AppManagerClass.ShowErrorToast(CapturePreviewActivity.this, "Issue in file deletion!");
                    }
                }
            });

    /**
     * The shared ending for a direct delete and for an approved consent request. It leaves through
     * onBackPressed, so the same exit handling runs as for the back button.
     */
    private void DoneProcess() {
        AppManagerClass.ShowSuccessToast(CapturePreviewActivity.this, "File deleted successfully!");
        onBackPressed();
    }

    // SetUp Tool Bar
    private void SetUpToolBar() {
        Toolbar my_toolbar = findViewById(R.id.app_tool_bar);
        TextView txt_toolbar_title = findViewById(R.id.app_toolbar_txt_title);
        txt_toolbar_title.setText(getResources().getString(R.string.lbl_header_capture_preview));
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
        // The system home id is treated like the back button, even though SetUpToolBar hides the
        // up arrow.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume, including when the user returns from the share
        // chooser or the delete consent prompt.
        AppAdsProcess();
    }

    private void AppAdsProcess() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.app_ad_layout);
        AppManagerCPPClass.DisplayAdMobBannerAd(this, ad_layout);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. PreviousScreen then sets the app-open-ad flag and
        // calls finish, and this happens on every exit, including the one from DoneProcess.
        super.onBackPressed();
        PreviousScreen();
    }

    private void PreviousScreen() {
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        finish();
    }

}
