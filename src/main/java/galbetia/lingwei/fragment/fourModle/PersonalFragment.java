/*
 * Shows the user's profile header (avatar, nickname and account phone) and four entry rows, each
 * opening PersonalExtendActivity with a different page type. The stored nickname and phone from
 * shared preferences are shown first. A profile request to the account manager then runs off the
 * main thread, and its reply updates the view and writes the new values back to preferences.
 * EventBus events keep the nickname and avatar in step with changes made elsewhere. The EventBus
 * registration and the ButterKnife binding both last from onCreateView to onDestroyView.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.PersonalExtendActivity;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.EventBusBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseNoStatusBarFragment;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.widget.RoundImageview;

public class PersonalFragment extends BaseNoStatusBarFragment {
    public static final String TAG = "PersonalFragment";
    @BindView(R.id.iv_headview)
    RoundImageview mIvHeadview;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.view_two)
    View mViewTwo;
    @BindView(R.id.view_three)
    View mViewThree;
    @BindView(R.id.view_four)
    View mViewFour;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private BaseActivity currentActivity;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_me;
    }

    @Override
    public String getFragmentTitle() {
        // Asking for the title also restores the opaque status bar and visible toolbar; before
        // configFragmentView runs, only the window flag changes.
        initState();
        return getString(R.string.fragment_me_title);
    }

    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (null != currentActivity) {
            currentActivity.getToolbar().setVisibility(View.VISIBLE);
            ActionBar actionBar = currentActivity.getSupportActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    protected void configFragmentView(View view) {
        // Cast to BaseActivity, the type that provides getToolbar and the mAccountManager used by
        // getUserInfo.
        currentActivity = (BaseActivity) getActivity();
        currentActivity.getToolbar().setVisibility(View.VISIBLE);
        ActionBar actionBar = currentActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        String phone = SPUtils.getShareData(currentActivity, "phone");
        String nickname = SPUtils.getShareData(currentActivity, "nickname");
        // When no phone is stored, the account line is blank rather than showing the bare prefix.
        if (TextUtils.isEmpty(phone)) {
            mTvAccount.setText("");
        } else {

            mTvAccount.setText(getString(R.string.account) + phone);
        }
        mTvNickname.setText(nickname);
        // The stored values stay on screen if this request fails.
        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base view exists; onDestroyView unbinds after calling super.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.view_one, R.id.view_two, R.id.view_four, R.id.view_three, R.id.iv_headview})
    public void onViewClicked(View view) {
        // Stays empty if the clicked id matches no case; each of the five ids in the annotation
        // has a case.
        String type = "";
        Intent intent = new Intent(currentActivity, PersonalExtendActivity.class);
        switch (view.getId()) {
            case R.id.iv_headview:
                type = "person_info";
                break;
            case R.id.view_one:
                type = "device_connect";
                break;
            case R.id.view_two:
                type = "share_control";
                break;
            case R.id.view_three:
                type = "feedback";
                break;
            case R.id.view_four:
                type = "heep_setting";
                break;
        }
        // Every row opens the same activity; only the value under jump_person_extend differs.
        intent.putExtra("jump_person_extend", type);
        startActivity(intent);
    }

    /**
     * 昵称修改后更新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSend(EventBusBean messageEvent) {
        // The event type is compared exactly as written. The null check covers the bound field
        // being unset.
        if (messageEvent != null && messageEvent.getType().equals("chnage_nickname")) {
            if (mTvNickname != null) {
                mTvNickname.setText(messageEvent.getContent());
            }
        }
    }

    /**
     * 头像上传成功后更新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusuploadSuccess(EventBusBean messageEvent) {
        if (messageEvent != null && messageEvent.getType().equals("up_load_photo")) {
            if (mIvHeadview != null) {
                // An empty URL leaves the current avatar in place.
                if (!TextUtils.isEmpty(messageEvent.getContent())) {
                    Glide.with(this).load(messageEvent.getContent()).into(mIvHeadview);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Turns the callback API into a Single: success and error each emit once. The request
        // starts on a new thread, and the result is moved to the main thread before any view is
        // touched.
        Single.create(new SingleOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(final SingleEmitter<Map<String, Object>> e) throws Exception {
                currentActivity.mAccountManager.getUserProfile(new MatrixCallback<Map<String, Object>>() {
                    @Override
                    public void success(Map<String, Object> userInfo) {
                        e.onSuccess(userInfo);
                    }

                    @Override
                    public void error(MatrixError error) {
                        e.onError(error);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> userInfo) throws Exception {
                        L.i("用户数据获取成功" + userInfo.toString());
                        updateView(userInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("获取用户数据失败");
                        throwable.printStackTrace();
                    }
                });
    }

    private void updateView(Map<String, Object> userInfo) {
        // Does nothing, including the preference writes, when FragmentUtil.judgeGetActivityCanUse
        // returns false.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        //如果服务器上有这个字段则设置，没有的话不设置
        String nickName = (String) userInfo.get("nick_name");
        if (!TextUtils.isEmpty(nickName)) {
            if (mTvNickname != null) {
                mTvNickname.setText(nickName);
            }
        }
        String avatar = (String) userInfo.get("_avatar");
        // A non-empty avatar URL is loaded and saved under _avatar; an empty one changes neither
        // the view nor preferences.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(mIvHeadview);
            SPUtils.setShareData(currentActivity, "_avatar", avatar);
        }
        // Like the label above, a missing or empty nick_name keeps the stored one.
        if (!TextUtils.isEmpty(nickName)) {
            SPUtils.setShareData(currentActivity, "nickname", nickName);
        }

    }

}
