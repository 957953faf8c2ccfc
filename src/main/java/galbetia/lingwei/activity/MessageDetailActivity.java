/*
 * Shows one message in a shared container and picks the screen from the message's type string. "1"
 * opens SystemMessageFragment with the whole message, and "0" opens WebViewFragment with the
 * message's title and content URL. With no message, no type or any other type, no fragment is
 * placed and the container stays empty.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.message.SystemMessageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import suport.commonUI.BaseActivity;
import suport.commonUI.WebViewFragment;
import suport.greendao.Message;
import suport.tools.FragmentUtil;

public class MessageDetailActivity extends BaseActivity {
    private Message mMessage;

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        if (intent != null)
            mMessage = intent.getParcelableExtra("message");
        // Returning here leaves the activity showing only its empty container layout.
        if (mMessage == null || mMessage.getType() == null) return;
        switch (mMessage.getType()) {
            case "1":
                SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("message",mMessage);
                systemMessageFragment.setArguments(bundle1);
                FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer,systemMessageFragment,"SystemMessageFragment",false,false);
                break;
            case "0":
                Bundle bundle2 = new Bundle();
                // The web fragment receives only the title and URL, under the "h5_title" and
                // "h5_url" keys, not the message itself.
                bundle2.putString("h5_title",mMessage.getTitle());
                bundle2.putString("h5_url",mMessage.getContentUrl());
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(bundle2);
                FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer,webViewFragment,"WebViewFragment",false,false);
                break;
        }
    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initData() {

    }
}
