/*
 * Shows a static page from fragment_shopping with the host toolbar visible and its up arrow
 * hidden; it loads no data.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseNoStatusBarFragment;

public class ShoppingFragment extends BaseNoStatusBarFragment {
    public static final String TAG = "ShoppingFragment";

    private BaseActivity currentActivity;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_shopping;
    }

    @Override
    public String getFragmentTitle() {
        // Each title lookup also clears the translucent status flag, and it reapplies the toolbar
        // settings once configFragmentView has stored the activity.
        initState();
        return getString(R.string.fragment_shopping_title);
    }

    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (null != currentActivity) {
            currentActivity.getToolbar().setVisibility(View.VISIBLE);
            ActionBar supportActionBar = currentActivity.getSupportActionBar();
            if (null != supportActionBar) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    protected void configFragmentView(View view) {
        // Stored so later title lookups can reapply the toolbar state; before this, initState
        // changes only the window flag.
        currentActivity = (BaseActivity) getActivity();
        currentActivity.getToolbar().setVisibility(View.VISIBLE);
        ActionBar supportActionBar = currentActivity.getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
