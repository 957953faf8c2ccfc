/*
 * Splits the known device list into devices owned by the signed-in user and devices shared with
 * them, and shows each group in a ShareDeviceListFragment. Two radio buttons choose the group.
 * configFragmentView fills both lists before checking the first button, and that check fires the
 * listener to show group 0. Each child fragment is created on first selection, cached in a
 * two-slot array, and then only hidden or shown.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.shareControl.ShareDeviceListFragment;
import galbetia.matrix.app.AccountStorage;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.dataEngine.DeviceContainer;
import suport.tools.FragmentUtil;

/**
 * 控制权
 */

public class ShareControlFragment extends BaseFragment {

    public static final String TAG = "ShareControlFragment";

    private ArrayList<MatrixDevice> mMasterShareList; // 主用户的设备
    private ArrayList<MatrixDevice> mAcceptShareList; // 非主用户的设备

    /**
     * Slot 0 holds the owner list and slot 1 the shared list; a slot stays null until that tab is
     * first selected.
     */
    private ShareDeviceListFragment[] mDeviceListFragment;
    private BaseActivity currentActivity;


    @BindView(R.id.rb_master_share)
    RadioButton mRbMasterShare;
    @BindView(R.id.rb_accept_share)
    RadioButton mRbAcceptShare;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * Checking one button unchecks the other, which makes them mutually exclusive. The uncheck
     * fires this listener again with isChecked false, and that call is ignored.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_master_share:
                        mRbAcceptShare.setChecked(false);
                        showFragment(0);
                        break;
                    case R.id.rb_accept_share:
                        mRbMasterShare.setChecked(false);
                        showFragment(1);
                        break;
                }
            }
        }
    };

    @Override
    protected void configFragmentView(View rootView) {
        currentActivity = (BaseActivity) getActivity();
        mRbMasterShare.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRbAcceptShare.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mMasterShareList = new ArrayList<>();
        mAcceptShareList = new ArrayList<>();
        mDeviceListFragment = new ShareDeviceListFragment[2];

        // This must run before setChecked(true) below, because that call builds fragment 0 from
        // mMasterShareList through the listener.
        fetchDeviceData();

        mRbMasterShare.setChecked(true);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.share_control);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_control;
    }

    private void showFragment(int position) {
        ShareDeviceListFragment fragment = mDeviceListFragment[position];
        if (!FragmentUtil.judgeGetActivityCanUse(ShareControlFragment.this)) return;

        FragmentTransaction transaction = currentActivity.getSupportFragmentManager().beginTransaction();

        // Both cached fragments are hidden before the selected one is shown or added, so only one
        // list is visible at a time.
        hideFragment(transaction, mDeviceListFragment[0]);
        hideFragment(transaction, mDeviceListFragment[1]);

        // The list is passed in the arguments when the fragment is first created, so data fetched
        // later does not reach a cached fragment.
        if (fragment == null) {
            fragment = new ShareDeviceListFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0: // 主设备
                    bundle.putBoolean("matrix_user_master", true);
                    bundle.putParcelableArrayList("matrix_device_list", mMasterShareList);
                    break;
                case 1: // 非主设备
                    bundle.putBoolean("matrix_user_master", false);
                    bundle.putParcelableArrayList("matrix_device_list", mAcceptShareList);
                    break;
            }

            fragment.setArguments(bundle);
            mDeviceListFragment[position] = fragment;
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        // Commits even after the activity has saved its state, accepting that this change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }


    private void hideFragment(FragmentTransaction transaction, ShareDeviceListFragment fragment) {

        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private void fetchDeviceData() {
        List<MatrixDevice> list = DeviceContainer.getInstance().getDeviceList();
        // Devices whose owner equals the stored user id go to the owner list, and every other
        // device goes to the shared list; a null device list leaves both lists empty.
        long userID = AccountStorage.restoreUserId();

        mMasterShareList.clear();
        mAcceptShareList.clear();

        if (list != null) {
            for (MatrixDevice data : list) {
                if (data.getOwner() == userID) {
                    mMasterShareList.add(data);
                } else {
                    mAcceptShareList.add(data);
                }
            }
        }
    }

}
