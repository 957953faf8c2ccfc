/*
 * Screen whose only job is to host the login flow: it inflates the shared container layout and,
 * once the view is built, puts a LoginFragment into that container. It loads no data of its own.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.accout.LoginFragment;

import android.view.View;

import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class AccountActivity extends BaseActivity {

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View rootView) {

        FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer
                , LoginFragment.class,"LoginFragment",false,false);
    }

    @Override
    public void initData() {

    }
}
