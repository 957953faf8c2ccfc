/*
 * Base screen for one device's detail page, typed by the device's property class T.
 * configFragmentView resolves the device from the "matrix_device" argument through
 * DeviceContainer, colours the screen and toolbar, and routes the toolbar's more and share items.
 * While the view exists, EventBus delivers name, property and online-state events on the main
 * thread, and matching ones update the title or call the subclass hooks updateDeviceView and
 * updateDeviceOnLineStatus. controlDevice and controlDeviceKJ510F send a CommandFactory command
 * off the main thread and log the outcome. Sharing draws the subclass's getScreenshotView into a
 * bitmap and sends it to WeChat.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.DeviceMoreActivity;
import galbetia.lingwei.widget.ShareDialog;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.EventBus_Device_Name;
import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.MatrixDevice;
import suport.bean.property.BaseProperty;
import suport.command.CommandFactory;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.dataEngine.DeviceContainer;
import suport.tools.BitmapUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

/**
 * Subclasses supply the view to capture and the two redraw hooks; T must match the property bean
 * class the device actually holds, because the bean is cast to T without a check.
 */
public abstract class BaseDeviceDetailFragment<T extends BaseProperty> extends BaseFragment {

    /**
     * Current property snapshot of mMatrixDevice; stays null when configFragmentView finds no
     * device or no bean, and is re-read from the device on each matching property event.
     */
    protected T mPropertyBean;
    /**
     * Colour resource id taken from the property bean; remains 0 if the device lookup fails.
     */
    protected int mColorPrimaryId;

    protected BaseActivity currentActivity;
    /**
     * The device object held by DeviceContainer, not the one from the arguments, so property
     * events are read from the container's object.
     */
    protected MatrixDevice mMatrixDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists; EventBus throws if the same subscriber is registered twice, and
        // this pairing keeps it to one registration per view.
        EventBus.getDefault().register(this);
        //微信分享
        mIWXApi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", true);
        // The API object is created here, before any share or install check, since
        // isWeixinAvilible and shareScreenShots both dereference mIWXApi.
        mIWXApi.registerApp("WX_APP_ID_PLACEHOLDER");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void configFragmentView(View view) {
        currentActivity = (BaseActivity) getActivity();
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            MatrixDevice device = bundle.getParcelable("matrix_device");
            if (device != null) {
                // Re-fetched by subdomain name and device id so the fragment works on the
                // container's device; the argument only serves as the lookup key.
                mMatrixDevice = DeviceContainer.getInstance().getDevice(device.getSubDomainName(), device.getDeviceId());
                // Without a device or a property bean the method returns here, before the toolbar
                // is coloured and before the menu listener is attached.
                if (mMatrixDevice == null || mMatrixDevice.getPropertyBean() == null) return;
                mPropertyBean = (T) mMatrixDevice.getPropertyBean();
                mColorPrimaryId = mPropertyBean.getPrimaryColorId();
                // Also fills the background of a shared capture, since the screenshot bitmap
                // starts fully transparent.
                getScreenshotView().setBackgroundColor(ContextCompat.getColor(currentActivity, mColorPrimaryId));
            }
        }
        ((BaseActivity) getActivity()).getToolbar().setBackgroundColor(getResources().getColor(mColorPrimaryId));
        ((BaseActivity) getActivity()).getBaseTitle().setTextColor(getResources().getColor(R.color.white));
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        ((BaseActivity) getActivity()).getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu clicks can arrive after the fragment is detached; the check skips them
                // then, and the method still returns true so every click counts as handled.
                if (FragmentUtil.judgeGetActivityCanUse(BaseDeviceDetailFragment.this)) {
                    switch (item.getItemId()) {
                        case R.id.more:
                            Intent intent = new Intent(getActivity(), DeviceMoreActivity.class);
                            // Passes the container's device to DeviceMoreActivity under the same
                            // key this fragment reads.
                            intent.putExtra("matrix_device", mMatrixDevice);
                            getActivity().startActivity(intent);
                            break;
                        case R.id.share:
                            if (isWeixinAvilible()) {
                                showChannelDialog();
                            } else {
                                ToastUtil.showToast(getActivity(), "微信未安装或版本过低！");
                            }
                            break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The device is written back into the arguments bundle, not outState, so after recreation
        // configFragmentView finds it under "matrix_device" again and repeats the container
        // lookup.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("matrix_device", mMatrixDevice);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getFragmentTitle() {
        // Null when no device was resolved, for example when the arguments lacked the key.
        if (mMatrixDevice == null) return null;
        return mMatrixDevice.getName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.device_detail_menu, menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNameChange(EventBus_Device_Name event) {
        // Name events are matched by subdomain id alone, so every open detail fragment whose
        // device has that subdomain id takes the new name and sets the activity title.
        if (event != null && mMatrixDevice != null && event.getSubDomainId() == mMatrixDevice.getSubDomainId()) {
            mMatrixDevice.setName(event.getName());
            getActivity().setTitle(event.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean event) {
        // Property events must match both device id and subdomain name and are dropped while the
        // fragment is not resumed; a change that arrives while paused is not replayed, so the
        // screen shows it only after a later matching event.
        if (isResumed() && event != null && currentActivity != null && mMatrixDevice != null && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            // No values from the event are used; the fresh bean is read from the device object and
            // handed to the subclass.
            this.mPropertyBean = (T) mMatrixDevice.getPropertyBean();
            updateDeviceView(mPropertyBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean event) {
        if (isResumed() && event != null && currentActivity != null && mMatrixDevice != null && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            // Passes the device itself so the subclass reads its current online state from it.
            updateDeviceOnLineStatus(mMatrixDevice);
        }
    }

    protected abstract void updateDeviceOnLineStatus(MatrixDevice mMatrixDevice);

    /**
     * Both hooks run on the main thread, and only for matching events while the fragment is
     * resumed.
     */
    protected abstract void updateDeviceView(T propertyBean);

    /**
     * Returns at once when there is no device or no mBaseProperty; otherwise wraps the
     * callback-style sendToDevice in a Completable that starts on a new thread and is observed on
     * the main thread. Success only logs, failure is logged and sent to the crash reporter, and
     * callers get no result back.
     */
    protected void controlDevice(final int commandType, final int contentType) {
        if (mMatrixDevice == null || mMatrixDevice.mBaseProperty == null) return;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                    @Override
                    public void success(MatrixMessage matrixMessage) {
                        // The callback ends the Completable once, and onComplete or onError here
                        // decides which of the two subscribers below runs.
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        if (matrixError.getMessage() != null) {
                            L.e(matrixError.getMessage());
                        }
                        // The MatrixError itself is passed on, so it is the throwable that reaches
                        // CrashReport.postCatchedException.
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                L.i("控制成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CrashReport.postCatchedException(throwable);
                L.e("控制失败");
            }
        });
    }
    /**
     * Same flow as controlDevice, except that the payload comes from
     * CommandFactory.getCommandContentKJ510F.
     */
    protected void controlDeviceKJ510F(final int commandType, final int contentType) {
        if (mMatrixDevice == null || mMatrixDevice.mBaseProperty == null) return;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                mMatrixDevice.sendToDevice(CommandFactory.getCommandContentKJ510F(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                    @Override
                    public void success(MatrixMessage matrixMessage) {
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        if (matrixError.getMessage() != null) {
                            L.e(matrixError.getMessage());
                        }
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                L.i("控制成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CrashReport.postCatchedException(throwable);
                L.e("控制失败");
            }
        });
    }

    private void showChannelDialog() {
        final ShareDialog shareDialog = new ShareDialog(currentActivity);
        shareDialog.setListener(new ShareDialog.OnSelectChannelListener() {
            @Override
            public void onSelect(int position) {
                // Position 0 shares to a single chat (WXSceneSession), 1 to the timeline
                // (WXSceneTimeline), and any other position only closes the dialog.
                if (position == 0) {
                    shareScreenShots(SendMessageToWX.Req.WXSceneSession);
                } else if (position == 1) {
                    shareScreenShots(SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Thumbnail width in pixels; the height is scaled to keep the captured view's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    protected IWXAPI mIWXApi;

    protected void shareScreenShots(int scene) {
        // The view must be laid out with non-zero width and height, since Bitmap.createBitmap
        // rejects zero sizes and the thumbnail height divides by the width.
        Bitmap bmp = screenshots();
        if (bmp != null) {
            WXImageObject imageObject = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // Example: a 1080 by 1920 view gives a thumbnail of 150 by 1920*150/1080 = 266 pixels,
            // the integer division dropping the fraction.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, getScreenshotView().getHeight() * THUMB_SIZE / getScreenshotView().getWidth(), true);
            // The thumbnail is made before the full-size bitmap is recycled, because scaling reads
            // its pixels.
            bmp.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request its own transaction string, "img" followed by the current epoch
            // milliseconds.
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            mIWXApi.sendReq(req);
        }
    }

    private Bitmap screenshots() {
        // ARGB_8888 keeps full colour and alpha; draw paints the view and all its children, as
        // they are now, into the bitmap.
        Bitmap bmp = Bitmap.createBitmap(getScreenshotView().getWidth(), getScreenshotView().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        getScreenshotView().draw(canvas);
        return bmp;
    }

    private String buildTransaction(String string) {
        // A null prefix yields just the millisecond count as text.
        return string == null ? String.valueOf(System.currentTimeMillis()) : string + System.currentTimeMillis();
    }


    public boolean isWeixinAvilible() {
        // Relies on mIWXApi from onCreateView, so it must not be called before the view is
        // created.
        return mIWXApi.isWXAppInstalled();
    }

    /**
     * This view is both captured for sharing and given the primary colour, so it must exist by the
     * time configFragmentView runs.
     */
    protected abstract View getScreenshotView();
}
