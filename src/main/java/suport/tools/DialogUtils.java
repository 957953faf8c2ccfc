/*
 * Shows the consent dialog for the user agreement and privacy terms, and declares callback
 * interfaces for dialogs. showAgreeDialog builds a dialog with a transparent background from a
 * layout and forwards confirm and cancel taps to the caller's OnDialogClick. It assembles the
 * message from plain text and two red clickable links. Each link dismisses the dialog and shows a
 * WebViewFragment with a bundled asset page through FragmentUtil. Confirm and cancel don't dismiss
 * by themselves; they hand the dialog to the callback.
 */
package suport.tools;

import galbetia.lingwei.R;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import suport.commonUI.WebViewFragment;

public class DialogUtils {

    /**
     * Holds the most recently shown dialog; the listeners and link handlers read this field when
     * they run, so they act on whichever dialog was shown last.
     */
    private static Dialog dialog;

    private static int selectedPosition;

    /**
     * Private constructor that throws, so the class is used only through its static members.
     */
    private DialogUtils() throws Exception {
        //不允许实例化，抛出异常警告
        throw new Exception("???");
    }

    public static void showAgreeDialog(final AppCompatActivity activity, final OnDialogClick clickListener) {
        dialog = new Dialog(activity);
        // Fully transparent window background (alpha 0).
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(R.layout.dialog_agree);
        TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
        TextView confirmText = dialog.findViewById(R.id.tv_dialog_conform);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the buttons do nothing, and because the dialog is not
                // cancelable it stays open unless a link is tapped.
                if (clickListener != null) {
                    clickListener.onConfirm(dialog);
                }
            }
        });
        TextView cancelText = dialog.findViewById(R.id.tv_dialog_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancel(dialog);
                }
            }
        });

        msg.append("请你务必审慎阅读，充分理解");

        // The span covers the whole string, so the entire agreement title is one link.
        SpannableString protocol = new SpannableString(activity.getString(R.string.useprotocol));
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Closes the dialog before the web page fragment replaces the content of
                // fl_app_constrainer.
                dialog.dismiss();
                //用户协议h5
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", activity.getString(R.string.user_protocol));
                bundle.putString("h5_url", "file:///android_asset/user_protocol.html");
                webViewFragment.setArguments(bundle);
                FragmentUtil.replaceSupportFragment(activity,
                        R.id.fl_app_constrainer,
                        webViewFragment,
                        "WebViewFragment",
                        true,
                        false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link styling, then forces red (0xffff0000) text without an
                // underline.
                super.updateDrawState(ds);
                ds.setColor(0xffff0000);
                ds.setUnderlineText(false);
            }
        }, 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.append(protocol);

        SpannableString and = new SpannableString(activity.getString(R.string.and));
        // Appended without a span, so the connecting text isn't clickable.
        msg.append(and);

        SpannableString clause = new SpannableString(activity.getString(R.string.clause));
        clause.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.dismiss();
                //隐私条款h5
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", activity.getString(R.string.user_sec));
                bundle.putString("h5_url", "file:///android_asset/user_sec.html");
                webViewFragment.setArguments(bundle);
                FragmentUtil.replaceSupportFragment(activity,
                        R.id.fl_app_constrainer,
                        webViewFragment,
                        "WebViewFragment",
                        true,
                        false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff0000);
                ds.setUnderlineText(false);
            }
        }, 0, clause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.append(clause);
        msg.append("各条款。如你同意，请点击“同意”开始接受我们的服务");

        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        msg.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches don't close the dialog; only the callbacks or the two
        // links end it.
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Callback for two-button dialogs; both methods receive the dialog so the caller can dismiss
     * it.
     */
    public interface OnDialogClick {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    /**
     * Callback for a dialog with text input; onConfirm also receives a view and the entered text.
     */
    public interface OnInputDialogClick {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, View view, String text);
    }

    /**
     * Callback for picking from resList; position indexes the chosen entry.
     */
    public interface SelectListener {
        void onSelect(Dialog dialog, List<String> resList, int position);
    }
}
