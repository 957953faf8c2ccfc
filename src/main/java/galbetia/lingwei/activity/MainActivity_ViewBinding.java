/*
 * Connects MainActivity's mBottomBar field to the BottomBar in the layout and disconnects it
 * again. The one-argument constructor searches the whole window, so the activity's content view
 * must already be set when it runs. After unbind, the activity no longer holds the view.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

/**
 * Binds the bottom bar, looked up under the window's decor view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the binding as spent.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
