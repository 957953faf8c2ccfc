/*
 * Last step after a device is linked: it lets the user name the device and then closes the hosting
 * activity. configFragmentView reads the device and sub-domain ids from the arguments, shows a
 * default name from DeviceConfig.typeMap as the hint, and wires the button to changeNickName. That
 * method sends the rename through the activity's bind manager on a new thread and finishes the
 * activity on the main thread whether the call succeeds or fails.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.widget.HaveStateButton;

public class LinkingSuccessFragment extends BaseFragment {
  public static String TAG = "LinkingSuccessFragment";
  @BindView(R.id.et_nick_name)
  EditText mEtNickName;
  @BindView(R.id.bt_immediately_use)
  HaveStateButton mBtImmediatelyUse;
  /**
   * Both ids stay 0 when the fragment has no arguments.
   */
  private long mDeviceId;
  private long mSubDomainId;
  private BaseActivity currentActivity;

  @Override
  protected void configFragmentView(View rootView) {
    currentActivity = (BaseActivity) getActivity();
    // The button starts active, so a click works even with an empty field; empty input falls back
    // to the hint instead.
    mBtImmediatelyUse.setActiveState(true);
    mBtImmediatelyUse.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
      @Override
      public void click(View view) {
        Editable text = mEtNickName.getText();
        if (text != null) {
          final String deviceName = text.toString().trim();
          if (!TextUtils.isEmpty(deviceName)) {
            changeNickName(deviceName);
          } else {
            changeNickName(mEtNickName.getHint().toString().trim());
          }
        }
      }
    });
    Bundle arguments = getArguments();
    if (arguments != null) {
      mDeviceId = arguments.getLong("device_id");
      mSubDomainId = arguments.getLong("sub_domain_id");
    }
    // This must follow the argument read, since the hint is looked up by mSubDomainId.
    mEtNickName.setHint(DeviceConfig.typeMap.get(mSubDomainId));
  }

  private void changeNickName(final String deviceName) {
    Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(final CompletableEmitter e) throws Exception {
        // The emitter completes or errors only when the bind manager calls back, so the stream
        // stays open until then.
        currentActivity.mBindManager.changeName(mDeviceId,
                deviceName, new MatrixCallback<Void>() {
                  @Override
                  public void success(Void result) {
                    e.onComplete();
                  }

                  @Override
                  public void error(MatrixError matrixError) {
                    e.onError(matrixError);
                  }
                });
      }
    }).subscribeOn(Schedulers.newThread()).
            observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action() {
                         @Override
                         public void run() throws Exception {
                           // Finishing is skipped when the activity is already closing, for
                           // example if the user left during the call.
                           if (!currentActivity.isFinishing()) {
                             currentActivity.finish();
                           }
                         }
                       },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                        // A failed rename closes the activity the same way, with no error shown.
                        if (!currentActivity.isFinishing()) {
                          currentActivity.finish();
                        }
                      }
                    });
  }

  @Override
  public String getFragmentTitle() {
    return getString(R.string.add_success);
  }

  @Override
  public int getFragmentView() {
    return R.layout.fragment_link_success;
  }
}
