/*
 * Assigns AboutUsFragment's image and version label from the layout and clears both on unbind. No
 * listeners are attached.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the about page's picture and version label.
 */
public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // Order matters only on failure: if this lookup throws, mTvVersionName is never assigned.
    target.mIvAboutUsQR = Utils.findRequiredViewAsType(source, R.id.iv_about_us_qr, "field 'mIvAboutUsQR'", ImageView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws.
    this.target = null;

    target.mIvAboutUsQR = null;
    target.mTvVersionName = null;
  }
}
