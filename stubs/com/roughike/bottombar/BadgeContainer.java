// Replacement of the BottomBar library's badge container: a frame that holds a tab and its badge on top.
package com.roughike.bottombar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BadgeContainer extends FrameLayout {

    public BadgeContainer(Context context) {
        super(context);
    }

    /** A tab taken out of the bar (width 0, weighted) fills the container. */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width == 0 ? LayoutParams.MATCH_PARENT : p.width, p.height);
    }
}
