/*
 * Opens one of five personal-area screens in a shared container, picking the fragment class and
 * tag from the "jump_person_extend" string extra. The chosen class, not an instance, is handed to
 * FragmentUtil together with its tag.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.person_extend.DeviceConnectFragment;
import galbetia.lingwei.fragment.person_extend.FeedBackFragment;
import galbetia.lingwei.fragment.person_extend.HelpAndSetFragment;
import galbetia.lingwei.fragment.person_extend.PersonalInfo;
import galbetia.lingwei.fragment.person_extend.ShareControlFragment;

import android.content.Intent;
import android.view.View;

import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class PersonalExtendActivity extends BaseActivity {

    @Override
    public void initView(View view) {

        Intent intent = getIntent();
        // Both start empty. An extra value that matches no case leaves fgClass null and fgTag "",
        // and they are passed on as they are.
        Class fgClass = null;
        String fgTag = "";
        if(intent!=null){
            String jumpTag = intent.getStringExtra("jump_person_extend");
            // Keys are compared exactly as written, including "heep_setting" for the help and
            // settings screen.
            switch (jumpTag){
                case "person_info":
                    fgClass = PersonalInfo.class;
                    fgTag = "PersonalInfo";
                    break;
                case "device_connect":
                    fgClass = DeviceConnectFragment.class;
                    fgTag = "DeviceConnectFragment";
                    break;
                case "share_control":
                    fgClass = ShareControlFragment.class;
                    fgTag = "ShareControlFragment";
                    break;
                case "feedback":
                    fgClass = FeedBackFragment.class;
                    fgTag = "FeedBackFragment";
                    break;
                case "heep_setting":
                    fgClass = HelpAndSetFragment.class;
                    fgTag = "HelpAndSetFragment";
                    break;
            }
        }
        // The fragment is given only by class and tag, with no arguments bundle.
        FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer, fgClass,fgTag,false,false);
    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initData() {

    }

}
