/*
 * A horizontal scroll view whose flings are made much weaker by dividing the fling velocity by
 * 1000.
 */
package galbetia.lingwei.fragment.deviceDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyScrollView extends HorizontalScrollView {
  public MyScrollView(Context context) {
    super(context);
  }

  public MyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void fling(int velocityX) {
    // Integer division truncates toward zero: 2500 becomes 2, and any value from -999 to 999
    // becomes 0.
    super.fling(velocityX / 1000);
  }
}
