/*
 * Shows the signed-in user's nickname, phone number and avatar from shared preferences, and lets
 * the user replace the avatar or open the nickname and password screens. Replacing the avatar runs
 * through several steps: changePhoto asks for permissions, prepare builds the camera target URI
 * and shows CameraDialog, onActivityResult sends camera (1002) or gallery (1003) results to
 * startPhotoZoom, and the crop result (1004) is decoded from mUriCropPath and uploaded. The upload
 * is an RxJava chain: uploadAvatar returns a URL, the URL is saved locally and broadcast, and then
 * setUserProfile stores it on the account. The fields imageUri, mUriCropPath and file carry state
 * between these asynchronous steps. The fragment is registered on EventBus while its view exists,
 * so nickname changes posted elsewhere update the label.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.CameraDialog;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.EventBusBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.DensityUtil;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

/**
 * 个人信息页面
 */

public class PersonalInfo extends BaseFragment {
    public static final String TAG = "PersonalInfo";
    /**
     * Assigned in configFragmentView; getFragmentTitle and the upload callbacks dereference it, so
     * they depend on configFragmentView having run first.
     */
    private BaseActivity currentActivity;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.view_two)
    View mViewTwo;
    @BindView(R.id.view_three)
    View mViewThree;
    @BindView(R.id.view_four)
    View mViewFour;
    private CameraDialog mCameraDialog;//得到拍照图片时弹窗
    private String mImagePath;
    /**
     * imageUri is the camera target built in prepare and cropped after result 1002; mUriCropPath
     * is the crop output chosen in startPhotoZoom and read back after result 1004.
     */
    private Uri imageUri, mUriCropPath;
    //头像照片
    @BindView(R.id.iv_person_icon)
    ImageView mImageView;
    /**
     * Reassigned twice per avatar change: it points at the camera file after prepare and at the
     * crop file after startPhotoZoom.
     */
    private File file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events are only delivered while the view
        // exists and each view creation registers once.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void configFragmentView(View rootView) {
        currentActivity = (BaseActivity) getActivity();
        // The "_avatar" key read below is also written by the upload chain, so reopening this page
        // shows the most recently uploaded avatar URL.
        String nickname = SPUtils.getShareData(currentActivity, "nickname");
        mTvNickname.setText(nickname);
        String phone = SPUtils.getShareData(currentActivity, "phone");
        mTvPhoneNumber.setText(phone);
        String picUrl_avator = SPUtils.getShareData(currentActivity, "_avatar");
        // With no stored URL, the layout's default image stays in place.
        if (!TextUtils.isEmpty(picUrl_avator)) {
            Glide.with(this).load(picUrl_avator).into(mImageView);
        }
    }

    @Override
    public String getFragmentTitle() {
        // Runs on every title request: it hides the base activity's left and right views and turns
        // on the up arrow when an action bar exists.
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.LEFT, View.GONE);
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.RIGHT, View.GONE);
        ActionBar supportActionBar = currentActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        return getString(R.string.person_info);
    }


    /**
     * MAIN thread mode keeps setText on the UI thread. Only events typed "chnage_nickname" are
     * used, and their content becomes the label text; the update is skipped when the bound view
     * field is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSend(EventBusBean sendbaen) {
        if (sendbaen != null && sendbaen.getType().equals("chnage_nickname")) {
            if (mTvNickname != null) {
                mTvNickname.setText(sendbaen.getContent());
            }
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_help_setting;
    }

    /**
     * view_three is bound but gets no click handler here.
     */
    @OnClick({R.id.view_one, R.id.view_two, R.id.view_four})
    public void onViewClicked(View view) {
        if (!FragmentUtil.judgeGetActivityCanUse(PersonalInfo.this)) return;
        switch (view.getId()) {
            case R.id.view_one:
                changePhoto();
                break;
            case R.id.view_two:
                // Swaps the screen in the activity's fl_app_constrainer container, using the class
                // name as the fragment tag; view_four does the same for the password screen.
                FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, ChangeNickNameFragment.class, "ChangeNickNameFragment", true, false);
                break;
            case R.id.view_four:
                FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, ChangePswFragment.class, "ChangePswFragment", true, false);
                break;
        }
    }

    private void changePhoto() {
        // From API 23 on, camera and storage access are runtime permissions, and RxPermissions
        // emits true only when all three are granted. A denial does nothing. Older versions grant
        // these at install, so prepare runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FragmentUtil.judgeGetActivityCanUse(PersonalInfo.this)) return;
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean)
                                prepare();
                        }
                    });
        } else {
            prepare();
        }
    }

    /**
     * Sets up the camera target galbetia/image/personphoto.jpg on external storage and opens the
     * photo-source dialog with its URI.
     */
    private void prepare() {
        if (!FragmentUtil.judgeGetActivityCanUse(this)) {
            return;
        }

        //创建File对象，用于存储拍照的图片
        File result = new File(Environment.getExternalStorageDirectory() + "/galbetia/image");
        if (result.exists() && result.isDirectory()) {
            result.delete();
        }
        result.mkdirs();
        file = new File(result.getPath(), "personphoto.jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), "galbetia.lingwei.MyProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        // The dialog receives this fragment and imageUri. Result 1002 below ignores the returned
        // intent and crops imageUri, so the camera must write to that URI.
        mCameraDialog = new CameraDialog(this, getActivity(), R.style.Translucent_NoTitle, imageUri);
        mCameraDialog.show();
    }

    /**
     * Cancelled or failed results are dropped for every request code.
     * 1004 is the crop request started by startPhotoZoom.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A camera started with EXTRA_OUTPUT may return a null intent, which is why this
                // branch does not pass data on.
                case 1002:// 拍照
                    handleTakePhotoResult();
                    break;
                case 1003: // 图库
                    handleSelectPhotoResult(data);
                    break;
                case 1004:// 裁剪
                    handleCutPhotoResult(data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            return;
        }

    }

    /**
     * 处理图库选择后的结果
     *
     */
    private void handleSelectPhotoResult(Intent data) {
        // The gallery returns the chosen image's URI in the result intent, and that URI goes
        // straight into the crop request.
        startPhotoZoom(data.getData());
    }

    //    处理拍照结果
    private void handleTakePhotoResult() {
        startPhotoZoom(imageUri);

    }

    private void handleCutPhotoResult(Intent data) {
        if (!FragmentUtil.judgeGetActivityCanUse(this)) {
            return;
        }
        Bitmap photo = null;
        try {
            // Because the crop request sets return-data to false, the image is read from the file
            // at mUriCropPath, and the result intent is ignored. A FileNotFoundException is also
            // an IOException, so a missing file is only logged and leaves photo null.
            InputStream in = getActivity().getContentResolver().openInputStream(mUriCropPath);
            photo = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed read or decode ends the flow here, with no display change and no upload.
        if (photo == null) {
            return;
        }
        mImageView.setImageBitmap(photo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The cropped bitmap is re-encoded as JPEG at quality 100, so the upload is the crop size
        // requested in startPhotoZoom, not the original photo.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final byte[] avatarBytes = baos.toByteArray();
        // Wraps the callback-based upload in a Single. The first callback only logs progress and
        // errors. The second ends the Single with the avatar URL or the error. The isDisposed
        // checks keep it from emitting after the subscriber is gone.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {

                currentActivity.mAccountManager.uploadAvatar(avatarBytes, new MatrixCallback<Integer>() {
                    @Override
                    public void success(Integer progress) {
                        //上传中
                        L.i("上传中：:" + progress);

                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        L.i("上传失败");
                        matrixError.printStackTrace();
                    }
                }, new MatrixCallback<String>() {
                    @Override
                    public void success(String resposeString) {
                        if (!e.isDisposed()) {
                            e.onSuccess(resposeString);
                        }
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        if (!e.isDisposed()) {
                            e.onError(matrixError);
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String picurl) throws Exception {
                        SPUtils.setShareData(currentActivity, "_avatar", picurl);
                        EventBus.getDefault().post(new EventBusBean("up_load_photo", picurl));
                    }
                })
                .observeOn(Schedulers.newThread()).flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String s) throws Exception {
                return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter e) throws Exception {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("_avatar", s);
                        currentActivity.mAccountManager.setUserProfile(map, new MatrixCallback<Void>() {
                            @Override
                            public void success(Void result) {
                                if (!e.isDisposed()) {
                                    e.onComplete();
                                }
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                if (!e.isDisposed()) {
                                    e.onError(matrixError);
                                }
                            }
                        });

                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("上传成功");
                        if (!FragmentUtil.judgeGetActivityCanUse(PersonalInfo.this)) {
                            return;
                        }
                        ToastUtil.showToast(currentActivity, getString(R.string.up_load_success));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i("上传失败");
                        throwable.printStackTrace();
                        if (!FragmentUtil.judgeGetActivityCanUse(PersonalInfo.this)) {
                            return;
                        }
                        ToastUtil.showToast(currentActivity, getString(R.string.up_load_fail));
                    }
                });

    }

    public void startPhotoZoom(Uri uri) {
        // Crop request: aspectX/aspectY of 1 gives a square, and outputX/outputY are the pixel
        // values DensityUtil.dipToPx returns for 80.
        Intent intent = new Intent("com.android.camera.action.CROP");

        //如果用相机一定要先授权读取uri的权限，否则只能通过MediaStore.EXTRA_OUTPUT传递uri
        intent.setDataAndType(uri, "image/*");//可以根据自己需求更改type
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DensityUtil.dipToPx(getActivity(),
                80));
        intent.putExtra("outputY", DensityUtil.dipToPx(getActivity(),
                80));
        //创建File对象，用于存储裁剪的图片，避免更改原图
        File result = new File(Environment.getExternalStorageDirectory() + "/galbetia/image");
        if (result.exists() && result.isDirectory()) {
            result.delete();
        }
        result.mkdirs();
        // The crop writes to its own file, so the camera image is not overwritten; file now points
        // here instead of at personphoto.jpg.
        file = new File(result.getPath(), "personcropphoto.jpg");

        mUriCropPath = Uri.parse("file://" + file.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriCropPath);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The crop result comes back through the EXTRA_OUTPUT file rather than as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);//若为false则表示不返回数据
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        // Result code 1004 is sent to handleCutPhotoResult by onActivityResult.
        startActivityForResult(intent, 1004);
    }

}
