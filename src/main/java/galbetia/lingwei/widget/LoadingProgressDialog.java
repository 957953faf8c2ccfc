/*
 * Builds a loading dialog with a transparent window through a single factory method.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Spinner dialog shown while a request runs.
 */
public class LoadingProgressDialog extends Dialog {

    /**
     * Private, so every instance comes from createDialog with its layout and settings already
     * applied.
     */
    private LoadingProgressDialog(Context context) {
        super(context);
    }

    public static LoadingProgressDialog createDialog(Context context) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        dialog.setContentView(R.layout.dialog_loading_progress);
        // The transparent window background leaves only the layout's own content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it; the back key still can, because cancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
