/*
 * Binds one FrameLayout from the layout into the fragment and clears it on unbind; no listeners
 * are set.
 */
package suport.commonUI;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the frame that holds the WebView.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Throws if framlayout is missing or is not a FrameLayout.
    target.mFramlayout = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'mFramlayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.mFramlayout = null;
  }
}
