/*
 * Main screen with a bottom bar that switches between the device, message and personal fragments,
 * plus a small red dot on the message tab. initData creates the three fragments once, and
 * switching hides the previous one and shows or adds the chosen one, so each keeps its state. The
 * dot appears when an EventBus "message_type" event arrives or when the stored "message_new" flag
 * is set on resume. It is hidden, and the flag cleared, when the message tab is selected or
 * reselected. EventBus registration happens in onCreate and is undone in onDestroy; Back exits the
 * app.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.fourModle.DeviceFragment;
import galbetia.lingwei.fragment.fourModle.MessageFragment;
import galbetia.lingwei.fragment.fourModle.PersonalFragment;
import galbetia.matrix.app.AccountStorage;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.roughike.bottombar.BadgeContainer;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.EventBusBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseNoStatusBarFragment;
import suport.tools.ActionUtils;
import suport.tools.ActivityUtils;
import suport.tools.DensityUtil;
import suport.tools.L;
import suport.tools.SPUtils;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    private BottomBarTab mBottomMsgTab;
    private TextView mTvDot;


    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private ArrayList<BaseNoStatusBarFragment> mFragments;
    private Fragment mLastFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Records that the first login has already happened, so later reads of "is_first_login"
        // see false.
        SPUtils.setBooleanShareData(this,"is_first_login",false);
        ActivityUtils.addActivity(this);
        // Required for onEventBusMsg to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        //状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status-bar icons exist only from API 23, so older versions keep the default.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must come before initView(), which reads mBottomBar.
        ButterKnife.bind(this);
        initView(); //初始化View

    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public void initView() {
        // 消息按钮 显示小红点
         mBottomMsgTab = mBottomBar.getTabWithId(R.id.tab_message);
        // Swaps the message tab for a container holding the tab and the dot at the same position,
        // so mTvDot exists from here on.
        attachToTab(mBottomMsgTab, mBottomBar.findPositionForTabWithId(R.id.tab_message));

        mBottomBar.setOnTabSelectListener(onTabSelectListener);

        mBottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                if (tabId == R.id.tab_message) {
                    hideMsgDot();
                }
            }
        });

    }

    @Override
    public void initData() {

        // Registers the stored user id, turned into a string by appending "", as the push alias of
        // type "galbetia"; the callback only logs whether it succeeded.
        PushAgent.getInstance(this).addAlias( AccountStorage.restoreUserId()+"", "galbetia", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                L.i("设置别名："+isSuccess);
            }
        });

        requestPermission();
        // Until this list is filled, selectFragment does nothing, so any tab selection that
        // arrives earlier is ignored and index 0 is selected explicitly below.
        mFragments = new ArrayList<>();
        DeviceFragment deviceFragment = new DeviceFragment();
        MessageFragment messageFragment = new MessageFragment();
        PersonalFragment personalFragment = new PersonalFragment();
        mFragments.add(deviceFragment);
        mFragments.add(messageFragment);
        mFragments.add(personalFragment);

        mSupportFragmentManager = getSupportFragmentManager();
        selectFragment(0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusBean msg) {
        if (msg != null) {

            // ThreadMode.MAIN delivers on the main thread, so the dot can be changed directly.
            // This shows it for the current session without setting the stored flag.
            if (msg.getType().equals("message_type")) {
                if (mTvDot != null)
                    mTvDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 保证有消息按钮的情况下小红点正确定位
        mBottomMsgTab.post(new Runnable() {
            @Override
            public void run() {
                adjustPositionAndSize(mBottomMsgTab);
            }
        });

        // Restores the dot when the activity comes back, using the flag kept under "message_new".
        if (SPUtils.getBooleanShareData(this,"message_new")) {
            mTvDot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void hideMsgDot() {
        // Hides with INVISIBLE rather than GONE so the dot keeps its place in the container. The
        // stored flag is cleared so the dot does not come back on the next resume.
        if (mTvDot.getVisibility() == View.VISIBLE) {
            mTvDot.setVisibility(View.INVISIBLE);
            SPUtils.setBooleanShareData(this,"message_new",false);
        }
    }



    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelected(int tabId) {
            replaceFragment(tabId);
        }
    };

    private void replaceFragment(int tabId) {

        // Maps tab ids to list indices: personal is 2, message is 1, and any other id, including
        // the home tab, falls back to 0.
        switch (tabId) {
            case R.id.tab_me:
                selectFragment(2);
                break;
            case R.id.tab_message:
                selectFragment(1);
                hideMsgDot();
                break;
            default:
                //R.id.tab_home
                selectFragment(0);
                break;
        }
    }

    private void selectFragment(int index) {
        L.i("选中了："+index);
        if (mFragments != null && mFragments.size() > 0) {
            mFragmentTransaction = mSupportFragmentManager.beginTransaction();

            // index must be 0, 1 or 2 to match the three fragments added in initData.
            Fragment fragment = mFragments.get(index);

            // Hiding rather than removing keeps the previous fragment's views and state for when
            // its tab is chosen again.
            if (mLastFragment != null) {
                mFragmentTransaction.hide(mLastFragment);
            }

            if (mFragmentTransaction != null) {
                if (fragment.isAdded()) {
                    mFragmentTransaction.show(fragment);
                } else {
                    // A fragment not yet added is attached on its first selection and only shown
                    // after that. When the chosen fragment is also mLastFragment, it is hidden and
                    // then shown in the same transaction.
                    mFragmentTransaction.add(R.id.main_activity_container, fragment, fragment.getTag());
                }
            }
            mLastFragment = fragment;

            if (mFragmentTransaction != null) {
                // Allows the commit even after state has been saved, accepting that this change
                // can be lost if the activity is restored.
                mFragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    //检查权限
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions permissions = new RxPermissions(this);
            // Asks for camera and storage access on API 23 and above; the result is not acted on
            // here.
            permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour with the app-wide exit.
        ActionUtils.exitApp(this);
    }

////////////////红点样式定义/////////////////////

    /**
     * 在指定位置的tab上附加一个红点，初始为不可见
     */
    void attachToTab(BottomBarTab tab, int tabPositionFromLeft) {
        // The dot is a 6dp square with centred text, drawn as an opaque red oval.
        mTvDot = new TextView(this);
        int dotSize = DensityUtil.dipToPx(this,6);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dotSize, dotSize);
        mTvDot.setLayoutParams(layoutParams);

        mTvDot.setGravity(Gravity.CENTER);

        setColoredCircleBackground();

        wrapTabAndBadgeInSameContainer(tab, tabPositionFromLeft);

        mTvDot.setVisibility(View.INVISIBLE);
    }

    void setColoredCircleBackground() {
        ShapeDrawable gd = new ShapeDrawable(new OvalShape());
        gd.getPaint().setColor(0xffff0000);
        mTvDot.setBackground(gd);
    }

    private void wrapTabAndBadgeInSameContainer(BottomBarTab tab, int position) {
        // The tab is detached and added back inside a BadgeContainer at the same index, so the bar
        // keeps its tab order.
        ViewGroup oldParent = (ViewGroup) tab.getParent();
        oldParent.removeView(tab);

        BadgeContainer container = new BadgeContainer(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(tab);
        container.addView(mTvDot);

        oldParent.addView(container, position);
    }

    void adjustPositionAndSize(BottomBarTab tab) {
        AppCompatImageView icon = tab.findViewById(R.id.bb_bottom_bar_icon);
        // Places the dot 80% of the icon width from the icon's left edge: an icon at x = 40 with
        // width 48 puts the dot at 40 + 38.4 = 78.4. Its top is a fixed 6dp.
        mTvDot.setX((float) (icon.getX() + (icon.getWidth() / 1.25)));
        int dotTopPadding = DensityUtil.dipToPx(this,6);
        mTvDot.setY(dotTopPadding);
    }
}
