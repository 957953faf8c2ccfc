/*
 * Edits a device's display name. configFragmentView turns the activity's toolbar into a Cancel and
 * Save bar, fills the field with the name of the device passed under "matrix_device", and on Save
 * sends the new name through the activity's mBindManager. The request runs on a new thread and is
 * observed on the main thread; on success the local device is renamed, an EventBus_Device_Name
 * event with the subdomain id and name is posted and the screen closes, while failure only shows a
 * toast. The arguments must carry the device, since its name is read at once.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.os.Bundle;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.EventBus;

import suport.bean.EventBus_Device_Name;
import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

public class ChangeDeviceNameFragment extends BaseFragment {
    public static final String TAG = "ChangeDeviceNameFragment";

    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;

    private BaseActivity currentActivity;
    private MatrixDevice mMatrixDevice;

    @Override
    protected void configFragmentView(View view) {
        currentActivity = (BaseActivity) getActivity();
        currentActivity.getToolbar().setVisibility(View.VISIBLE);
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.LEFT, View.VISIBLE);
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.RIGHT, View.VISIBLE);
        currentActivity.getTvleft().setText(getString(R.string.cancel));
        currentActivity.getTvRight().setText(R.string.save);

        currentActivity.getTvleft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only goes back; nothing is sent.
                currentActivity.onBackPressed();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMatrixDevice = bundle.getParcelable("matrix_device");
        }
        mEtDeviceName.setText(mMatrixDevice.getName());
        currentActivity.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String value = mEtDeviceName.getText().toString();
                // Only a zero-length string is refused; a name of spaces alone, such as "  ",
                // passes and is sent unchanged.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showToast(currentActivity, currentActivity.getString(R.string.input_empty));
                    return;
                }
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter e) throws Exception {
                        // changeName gets the device id and the new text; its callback completes
                        // or fails the Completable, which selects the success or error subscriber
                        // below.
                        currentActivity.mBindManager.changeName(mMatrixDevice.getDeviceId(), value, new MatrixCallback<Void>() {
                            @Override
                            public void success(Void aVoid) {
                                e.onComplete();
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                e.onError(matrixError);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("设备昵称修改成功");
                        // The local device is renamed before the activity check, so it changes
                        // even if the fragment was detached by the time the reply arrives.
                        mMatrixDevice.setName(value);
                        if (FragmentUtil.judgeGetActivityCanUse(ChangeDeviceNameFragment.this)) {
                            ToastUtil.showToast(currentActivity, currentActivity.getString(R.string.change_nick_name_success));
                            // Posting from the main thread delivers the event directly to
                            // main-thread subscribers such as
                            // BaseDeviceDetailFragment.onDeviceNameChange, so their titles are
                            // updated before onBackPressed runs.
                            EventBus.getDefault().post(new EventBus_Device_Name(mMatrixDevice.getSubDomainId(), value));
                            currentActivity.onBackPressed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("设备昵称修改失败");
                        throwable.printStackTrace();
                        // Failure keeps the screen open with the typed text; the toast is skipped
                        // once the fragment has lost its activity.
                        if (FragmentUtil.judgeGetActivityCanUse(ChangeDeviceNameFragment.this)) {
                            ToastUtil.showToast(currentActivity, currentActivity.getString(R.string.change_nick_name_fail));
                        }
                    }
                });
            }
        });
        // The up arrow is hidden, leaving the left Cancel text as the way back.
        ActionBar actionBar = currentActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.change_nick_name);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_change_device_name;
    }
}
