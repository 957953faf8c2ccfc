/*
 * Shows the about-us screen, filling the version text with a localized prefix followed by the
 * versionName that the package manager reports for the package "galbetia.lingwei".
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import suport.commonUI.BaseFragment;

public class AboutUsFragment extends BaseFragment {
	public static final String TAG = "AboutUsFragment";
	@BindView(R.id.iv_about_us_qr)
	ImageView mIvAboutUsQR;
	Unbinder unbinder;
	@BindView(R.id.tv_version_name)
	TextView mTvVersionName;
	
	@Override
	protected void configFragmentView(View rootView) {
		PackageManager pm = getActivity().getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("galbetia.lingwei", 0);
			if (info != null) {
				// Formatting with "%s" leaves the prefix unchanged, so a prefix "Version " and
				// versionName 1.0 give "Version 1.0".
				String versionName =String.format("%s", getResources().getString(R.string.version_name)) + info.versionName;
				mTvVersionName.setText(versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When no package by that name exists, the stack trace is printed and the version text
			// keeps its layout value.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public String getFragmentTitle() {
		return getString(R.string.about_us);
	}
	
	@Override
	public int getFragmentView() {
		return R.layout.fragment_about_us;
	}
}
