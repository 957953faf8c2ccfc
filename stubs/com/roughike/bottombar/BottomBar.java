// Replacement of the BottomBar library's called members: a row of tabs read from an xml resource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import galbetia.lingwei.R;

public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mSelected = -1;
    private OnTabSelectListener mSelectListener;
    private OnTabReselectListener mReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only bb_tabXmlResource is read here; the library's styling attributes, such as
        // bb_activeTabColor and bb_inActiveTabAlpha, have no effect.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int xmlRes = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (xmlRes != 0) {
            readTabs(xmlRes);
        }
        if (!mTabs.isEmpty()) {
            select(0);
        }
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                // Each tab gives only its id, icon and title here, while the library also reads
                // per-tab colours such as activeColor and inActiveColor.
                if (event != XmlResourceParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                String title = titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(null, "title");
                final BottomBarTab tab = new BottomBarTab(getContext(),
                        parser.getAttributeResourceValue(null, "id", View.NO_ID),
                        parser.getAttributeResourceValue(null, "icon", 0), title);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClicked(mTabs.indexOf(tab));
                    }
                });
                mTabs.add(tab);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad tab xml resource", e);
        } finally {
            parser.close();
        }
    }

    /** Views put in a tab's place (e.g. a BadgeContainer) share the row evenly like the tabs. */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }

    private void onTabClicked(int position) {
        if (position == mSelected) {
            if (mReselectListener != null) mReselectListener.onTabReSelected(mTabs.get(position).getId());
            return;
        }
        select(position);
        if (mSelectListener != null) mSelectListener.onTabSelected(mTabs.get(position).getId());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setActive(i == position);
        }
        mSelected = position;
    }

    public BottomBarTab getTabWithId(int tabId) {
        int position = findPositionForTabWithId(tabId);
        return position < 0 ? null : mTabs.get(position);
    }

    public int findPositionForTabWithId(int tabId) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).getId() == tabId) return i;
        }
        return -1;
    }

    /** The listener is told at once of the tab selected now, then of each new selection. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mSelectListener = listener;
        if (listener != null && mSelected >= 0) listener.onTabSelected(mTabs.get(mSelected).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mReselectListener = listener;
    }
}
