/*
 * Collects feedback text and picked images, then uploads the images and submits the feedback.
 * configFragmentView wires the submit button and text watcher and builds the image grid, whose
 * adapter shares mList with this class. onActivityResult appends picked image URIs to that list.
 * On submit, onFeedBack streams mList through an RxJava chain that compresses each image off the
 * main thread, uploads it, collects the returned URLs and sends them with the text in one request.
 * A progress dialog covers the whole chain; an error or timeout ends it with a failure toast, and
 * success finishes the host activity.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.lingwei.adapter.FeedBackImageAdapter;
import galbetia.lingwei.widget.LoadingProgressDialog;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.ext.FeedbackHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.config.MainApplication;
import suport.tools.FileUtil;
import suport.tools.FragmentUtil;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

public class FeedBackFragment extends BaseFragment {

    public static final String TAG = "FeedBackFragment";

    @BindView(R.id.tv_question_advance)
    TextView mTvQuestionAdvance;

    @BindView(R.id.et_feed_back)
    EditText mEtFeedBack;

    @BindView(R.id.rv_feedback_image)
    RecyclerView mRvFeedBackImage;

    @BindView(R.id.bt_submit)
    HaveStateButton mBtSubmit;

    private FeedBackImageAdapter mImageAdapter;
    /**
     * Picked image URIs as strings, created in configImageView and handed to mImageAdapter, so
     * adding here and calling notifyDataSetChanged updates the grid; onFeedBack reads the same
     * list as the images to upload.
     */
    private List<String> mList;

    @Override
    protected void configFragmentView(View fragmentView) {
        // Cached first because the click handler, the dialog, the toasts and the image path lookup
        // all use currentActivity.
        currentActivity = (BaseActivity) getActivity();

        mBtSubmit.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View view) {
                // Blocks submitting with a toast when the trimmed text is empty, so
                // whitespace-only input never reaches onFeedBack; the image count is not checked,
                // so zero images is allowed.
                if (TextUtils.isEmpty(mEtFeedBack.getText().toString().trim())) {
                    ToastUtil.showToast(currentActivity, "必须要有内容哦~");
                    return;
                }
                onFeedBack();
            }
        });

        mEtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Activates the button only when the trimmed text is non-empty; clearing the text
                // later leaves the state as it was, and the click handler's own empty check covers
                // that case.
                if (!TextUtils.isEmpty(mEtFeedBack.getText().toString().trim())) {
                    mBtSubmit.setActiveState(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Creates mList and the adapter, which onActivityResult and onFeedBack both need.
        configImageView();
    }

    /**
     * Created on first show and reused after that; setCancelable(true) lets the user close it, and
     * nothing here links closing it to the upload chain.
     */
    private LoadingProgressDialog mProgressDialog;

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = LoadingProgressDialog.createDialog(currentActivity);
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so both the completion
     * and the error paths can call it.
     */
    private void hideProgressDialog() {
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    /**
     * Example with two picked images: each URI becomes a compressed File, both are uploaded, the
     * two URLs are collected into one list, and one submitFeedback call sends them with the text.
     * If mList is empty, fromIterable completes at once and the feedback is sent with an empty
     * pictures list.
     */
    private void onFeedBack() {
        // Read once before the chain starts, so edits made while uploading don't change what is
        // sent.
        String feedBackText = mEtFeedBack.getText().toString().trim();
        Observable.fromIterable(mList)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on the main thread because of the subscribeOn(mainThread) directly
                        // below; a subscribeOn nearer the source decides the thread for that
                        // upstream part, even though a later subscribeOn(newThread) applies
                        // further down.
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                // Reading and compressing the images runs off the main thread.
                .observeOn(Schedulers.newThread())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String uri) throws Exception {
                        // Turns the picked content URI into a file path, then compresses that file
                        // with the 1080 argument; the File wraps the path the compressor returns,
                        // not the original.
                        String path = FileUtil.getImageAbsolutePath(currentActivity, Uri.parse(uri));
                        String compressPath = FileUtil.compressBitmap(path, 1080);
                        return new File(compressPath);
                    }
                })
                .flatMapSingle(new Function<File, SingleSource<String>>() {
                    // Each upload gets 3000 ms. A timeout or upload error fails the whole chain,
                    // so one bad image stops the feedback from being sent.
                    @Override
                    public SingleSource<String> apply(File file) throws Exception {
                        // Wraps the callback-style upload in a Single that emits the returned file
                        // URL. flatMapSingle subscribes to every upload without waiting, so
                        // uploads can overlap and the URLs arrive in completion order, not in the
                        // order the images were picked.
                        return Single.create(new SingleOnSubscribe<String>() {
                            @Override
                            public void subscribe(final SingleEmitter<String> e) throws Exception {
                                FeedbackHelper.uploadAttachment(file, null, new MatrixCallback<String>() {
                                    @Override
                                    public void success(String fileUrl) {
                                        e.onSuccess(fileUrl);
                                    }

                                    @Override
                                    public void error(MatrixError error) {
                                        if (!e.isDisposed()) {
                                            e.onError(error);
                                        }
                                    }
                                });
                            }
                        }).timeout(3000, TimeUnit.MILLISECONDS);
                    }
                })
                .collectInto(new ArrayList<String>(), new BiConsumer<List<String>, String>() {
                    @Override
                    public void accept(List<String> fileUrlList, String s) throws Exception {
                        // Each URL is added as its upload finishes; the filled list is emitted
                        // once, only after every upload has succeeded: for two images, a list of
                        // two URLs.
                        fileUrlList.add(s);
                    }
                })
                .flatMapCompletable(new Function<ArrayList<String>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(final ArrayList<String> strings) throws Exception {
                        return Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(final CompletableEmitter e) throws Exception {
                                // The request holds the trimmed text under description and the
                                // collected URL list under pictures; submitFeedback must call back
                                // within 2000 ms or the chain fails with a timeout.
                                Map<String, Object> options = new HashMap<>();
                                options.put("description", feedBackText);
                                options.put("pictures", strings);
                                FeedbackHelper.submitFeedback(null, null, options, new MatrixCallback<Void>() {
                                    @Override
                                    public void success(Void aVoid) {
                                        // Completing here is what leads to the success toast and
                                        // to finishing the activity.
                                        e.onComplete();
                                    }

                                    @Override
                                    public void error(MatrixError error) {
                                        // As with the uploads, an error after the timeout is dropped.
                                        if (!e.isDisposed()) {
                                            e.onError(error);
                                        }
                                    }
                                });
                            }
                        }).timeout(2000, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The observeOn(mainThread) above puts this handler and the error handler
                        // on the main thread, where the dialog has to be dismissed.
                        hideProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The toast and finish run only when judgeGetActivityCanUse returns true
                        // for this fragment.
                        if (FragmentUtil.judgeGetActivityCanUse(FeedBackFragment.this)) {
                            ToastUtil.showToast(currentActivity, getString(R.string.feedback_commit_suc));
                            currentActivity.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Uses the application instance rather than currentActivity as the toast
                        // context; any upload error, submit error or timeout ends here.
                        ToastUtil.showToast(MainApplication.getInstance(), getString(R.string.feedback_commit_fail));
                    }
                });

    }

    private void configImageView() {
        // Four image thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, 4);
        mList = new ArrayList<>();
        mImageAdapter = new FeedBackImageAdapter(this, mList);
        mRvFeedBackImage.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) mRvFeedBackImage.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvFeedBackImage.setAdapter(mImageAdapter);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.feedback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从图库获取图片返回
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            // Each accepted result adds one URI string; the same image picked twice is added twice
            // and uploaded twice.
            Uri uri = data.getData();
            mList.add(uri.toString());
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_feedback;
    }

    /**
     * Host activity set in configFragmentView; every method that uses it assumes that call has
     * already run.
     */
    private BaseActivity currentActivity;
}
