/*
 * Picker built from fixed-height text rows inside a scroll view, with OFFSET blank rows above and
 * below the data so the first and last items can reach the middle of the five-row window. The
 * scroll position maps straight to the selection: scrollY divided by the row height, rounded.
 * Setting data defers the jump to the chosen row until the next layout. After a touch ends, a
 * repeating check waits for scrolling to stop, then snaps to the selected row.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import suport.tools.DensityUtil;

/**
 * Vertical picker: five rows high, the middle row is the selection; a scroll settles on a row.
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 2; // empty rows above and below the data
    /**
     * Milliseconds between checks that scrolling has stopped after a touch ends.
     */
    private static final int SETTLE_DELAY = 50;
    private final LinearLayout mContainer;
    private final int mItemHeight;
    /**
     * Index into the caller's data, not into the row views; the highlighted view is this plus
     * OFFSET.
     */
    private int mSelectedIndex;
    /**
     * True from setting data until the next layout. While set, scroll changes caused by replacing
     * the rows cannot overwrite the requested index.
     */
    private boolean mScrollPending;
    private int mLastScrollY;

    private final Runnable mSettleTask = new Runnable() {
        @Override
        public void run() {
            // If the view moved since the last check, it records the new position and checks
            // again. Once two checks agree, it snaps to the selected row.
            if (mLastScrollY != getScrollY()) {
                mLastScrollY = getScrollY();
                postDelayed(this, SETTLE_DELAY);
            } else {
                // The selected item is centred when scrollY is its index times the row height.
                // With 40 px rows, index 3 sits at 120.
                smoothScrollTo(0, mSelectedIndex * mItemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItemHeight = DensityUtil.dipToPx(context, 40);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly five rows (2 × 2 + 1) whatever the parent asks; width is
        // left to the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (2 * OFFSET + 1), MeasureSpec.EXACTLY));
    }

    public void setDataWithSelectedItemIndex(List<String> data, int index) {
        mContainer.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            addItem("");
        }
        for (String item : data) {
            addItem(item);
        }
        for (int i = 0; i < OFFSET; i++) {
            addItem("");
        }
        // Clamped to the data range. With an empty list, data.size() - 1 is -1 and the result is
        // 0.
        mSelectedIndex = Math.max(0, Math.min(index, data.size() - 1));
        mScrollPending = true;
        refreshItems();
        requestLayout();
    }

    public int getSelectedItemIndex() {
        return mSelectedIndex;
    }

    private void addItem(String text) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        item.setText(text);
        mContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
    }

    private void refreshItems() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Child i shows data item i - OFFSET, so only the view at mSelectedIndex + OFFSET is
            // dark; padding rows are greyed too.
            int color = i == mSelectedIndex + OFFSET ? R.color.color_333333 : R.color.color_999999;
            ((TextView) mContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mScrollPending) {
            mScrollPending = false;
            // Done after layout so the new rows exist; scrolling before they are laid out could be
            // clamped to the old range.
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Number of data rows, excluding the padding rows on both sides.
        int count = mContainer.getChildCount() - 2 * OFFSET;
        if (mScrollPending || count <= 0) {
            return;
        }
        // Rounds to the nearest row, then clamps to the last item. With 40 px rows, a scrollY of
        // 59 gives 1 and 61 gives 2.
        mSelectedIndex = Math.max(0, Math.min(count - 1, Math.round((float) t / mItemHeight)));
        refreshItems();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only the end of a touch starts settling. Removing any pending task first keeps a single
        // settle chain running.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mSettleTask);
            postDelayed(mSettleTask, SETTLE_DELAY);
        }
        return super.onTouchEvent(ev);
    }
}
