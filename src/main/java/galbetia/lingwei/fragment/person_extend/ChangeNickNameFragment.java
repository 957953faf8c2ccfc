/*
 * Lets the user edit the account nickname. configFragmentView turns the host activity's toolbar
 * into a cancel/save bar: cancel goes back, and save sends the field's text as "nick_name" through
 * the activity's account manager on a new thread. Results arrive on the main thread. On success it
 * shows a toast, posts a "chnage_nickname" EventBus event with the new value, stores the value
 * under "nickname" in shared preferences and goes back; on failure it only logs and shows a toast.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import suport.bean.EventBusBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

public class ChangeNickNameFragment extends BaseFragment {
  public static final String TAG = "ChangeNickNameFragment";
  private BaseActivity currentActivity;

  @BindView(R.id.et_nick_name)
  EditText mEtNickName;

  @Override
  protected void configFragmentView(View rootView) {
    currentActivity = (BaseActivity) getActivity();
    // The toolbar and both side views are forced visible here because the save action lives in the
    // activity's right-hand view, not in this fragment's layout.
    currentActivity.getToolbar().setVisibility(View.VISIBLE);
    currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.LEFT, View.VISIBLE);
    currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.RIGHT, View.VISIBLE);
    currentActivity.getTvleft().setText(getString(R.string.cancel));
    currentActivity.getTvRight().setText(R.string.save);
    currentActivity.getTvleft().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel just goes back, so the field's text is dropped without any request.
        currentActivity.onBackPressed();
      }
    });
    currentActivity.getTvRight().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is read on the main thread at click time and sent exactly as typed, untrimmed,
        // so an empty field sends an empty nickname.
        final String value = mEtNickName.getText().toString();
        Completable.create(new CompletableOnSubscribe() {
          @Override
          public void subscribe(final CompletableEmitter e) throws Exception {
            HashMap<String, Object> map = new HashMap<>();
            map.put("nick_name", value);
            // The emitter finishes only when the account manager calls back, so the stream
            // completes or errors with that callback's outcome.
            currentActivity.mAccountManager.setUserProfile(map, new MatrixCallback<Void>() {
              @Override
              public void success(Void data) {
                e.onComplete();
              }

              @Override
              public void error(MatrixError error) {
                e.onError(error);
              }
            });
          }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                             @Override
                             public void run() throws Exception {
                               L.i("昵称修改成功");
                               // The toast, event, preference write and navigation run only when
                               // FragmentUtil.judgeGetActivityCanUse accepts this fragment, so a
                               // result arriving after the screen is gone changes nothing locally.
                               if (FragmentUtil.judgeGetActivityCanUse(ChangeNickNameFragment.this)) {
                                 ToastUtil.showToast(currentActivity, currentActivity.getString(R.string.change_nick_name_success));
                                 //更新个人中心
                                 EventBus.getDefault().post(new EventBusBean("chnage_nickname", value));
                                 SPUtils.setShareData(currentActivity, "nickname", value);
                                 // Going back closes this screen only after the event and the
                                 // preference are updated.
                                 currentActivity.onBackPressed();
                               }

                             }
                           },
                        new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable e) throws Exception {
                            L.e("昵称修改失败");
                            e.printStackTrace();
                            if (FragmentUtil.judgeGetActivityCanUse(ChangeNickNameFragment.this)) {
                              ToastUtil.showToast(currentActivity, currentActivity.getString(R.string.change_nick_name_fail));
                            }

                          }
                        });
      }
    });
    ActionBar actionBar = currentActivity.getSupportActionBar();
    if (actionBar != null) {
      // The up arrow is hidden so the Cancel text in the toolbar stands in for it.
      actionBar.setDisplayHomeAsUpEnabled(false);
    }

  }

  @Override
  public String getFragmentTitle() {
    return getString(R.string.change_nick_name);
  }

  @Override
  public int getFragmentView() {
    return R.layout.fragment_change_nick_name;
  }
}
