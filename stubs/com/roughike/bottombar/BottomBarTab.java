// Replacement of the BottomBar library's tab view: icon (id bb_bottom_bar_icon) over its title.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import galbetia.lingwei.R;

public class BottomBarTab extends LinearLayout {

    private final AppCompatImageView mIcon;
    private final TextView mTitle;

    BottomBarTab(Context context, int id, int iconRes, String title) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        mIcon = new AppCompatImageView(context);
        mIcon.setId(R.id.bb_bottom_bar_icon);
        if (iconRes != 0) mIcon.setImageResource(iconRes);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Colours and alphas are fixed here and switch at once, while the library takes them from the
     * bar's attributes and animates the change.
     */
    void setActive(boolean active) {
        setSelected(active);
        mIcon.setAlpha(active ? 1f : 0.5f);
        mTitle.setTextColor(active ? 0xff4d98f2 : Color.GRAY);
    }
}
