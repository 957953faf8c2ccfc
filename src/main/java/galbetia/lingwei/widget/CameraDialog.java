/*
 * Shows a bottom sheet with camera, album and cancel rows. The constructor sets the layout, the
 * click listeners and the window size. onClick starts the chosen activity through the fragment, so
 * the fragment, not the activity, receives the result.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * Bottom dialog to take a photo (request 1002, written to the given uri) or pick one from the
 * album (request 1003). Results go to the fragment's onActivityResult.
 */
public class CameraDialog extends Dialog implements View.OnClickListener {
    private final Fragment mFragment;
    private final Uri mOutputUri;

    /**
     * activity serves only as the dialog's context and themeResId styles it. The window sits at
     * the bottom at full width, with its height taken from the content.
     */
    public CameraDialog(Fragment fragment, Activity activity, int themeResId, Uri outputUri) {
        super(activity, themeResId);
        mFragment = fragment;
        mOutputUri = outputUri;
        setContentView(R.layout.dialog_camera);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Every row closes the dialog first, so tv_cancel needs no branch of its own.
        dismiss();
        if (v.getId() == R.id.tv_camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
            // The grant flags give the camera app read and write access to mOutputUri, which a
            // content uri needs before the photo can be written there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mFragment.startActivityForResult(intent, 1002);
        } else if (v.getId() == R.id.tv_album) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // Picking from the external images collection limits the choice to images; the chosen
            // item comes back as the result intent's data.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mFragment.startActivityForResult(intent, 1003);
        }
    }
}
