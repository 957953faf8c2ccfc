/*
 * Thin PopupWindow subclass that passes its content view, size and focusability straight to the
 * platform constructor.
 */
package suport.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow over a ready content view.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
