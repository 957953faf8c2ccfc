/*
 * Shows the devices passed in the fragment arguments. When one is tapped, it loads that device's
 * users through the activity's bind manager on a background thread and converts them. It then
 * replaces the current screen with a master or an accept share screen, chosen by the master flag.
 * Arguments are read in configView only after the views are bound. mDisposable holds the latest
 * user request so onDestroy can cancel it.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;
import galbetia.lingwei.adapter.ShareDeviceListAdapter;
import galbetia.lingwei.widget.LoadingView;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.User;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import suport.bean.MatrixDevice;
import suport.bean.MatrixUser;
import suport.commonUI.BaseActivity;
import suport.listener.OnItemClickListener;
import suport.tools.FragmentUtil;
import suport.tools.ToastUtil;

/**
 * 显示共享设备列表的fragment
 */
public class ShareDeviceListFragment extends Fragment implements OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * both views are usable only between those two calls.
     */
    @BindView(R.id.rv_device_list)
    RecyclerView mRvDeviceList;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it exactly once per bind.
     */
    private Unbinder unbinder;
    /**
     * Taken from the arguments and stays null when there are none. The adapter shows this same
     * list, so onItemClick positions index straight into it.
     */
    private List<MatrixDevice> mDeviceList;
    private BaseActivity currentActivity;
    /**
     * Picks both the empty-state picture and text and which share screen a tapped device opens; it
     * is false when the argument is absent.
     */
    private boolean mMaster;
    /**
     * Holds only the most recent request; each tap overwrites it.
     */
    private Disposable mDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_device_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Cast once and reused for the adapter, the bind manager and navigation, so a host
        // activity that is not a BaseActivity fails here with ClassCastException.
        currentActivity = (BaseActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so mRvDeviceList and mLoadingView are set
        // when configView uses them.
        configView();
    }

    private void configView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys must match the ones the caller put into the arguments.
            mDeviceList = bundle.getParcelableArrayList("matrix_device_list");
            mMaster = bundle.getBoolean("matrix_user_master", false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        // The adapter gets the activity through a SoftReference and reports taps back to this
        // fragment as its OnItemClickListener.
        ShareDeviceListAdapter adapter = new ShareDeviceListAdapter(new SoftReference<>(currentActivity), mDeviceList, this);
        mRvDeviceList.setLayoutManager(layoutManager);
        mRvDeviceList.setAdapter(adapter);

        // A null list and an empty list both turn the loading view into an empty state. A
        // non-empty list leaves that view as the layout set it.
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (mMaster) {
                mLoadingView.setEmptyImageResource(R.drawable.empty_master_share);
                mLoadingView.setEmptyText(getString(R.string.share_control_master_empty));
            } else {
                mLoadingView.setEmptyImageResource(R.drawable.empty_accept_share);
                mLoadingView.setEmptyText(getString(R.string.share_control_accept_empty));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // A users request still running when the screen goes must not open a screen later.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mDeviceList, the same list the adapter shows.
        MatrixDevice matrixDevice = mDeviceList.get(position);
        fetchDeviceUsers(matrixDevice);
    }

    private void fetchDeviceUsers(final MatrixDevice matrixDevice) {
        // Sends no request when FragmentUtil judges the host activity unusable.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) {
            return;
        }

        // Bridges the callback-based listUsers into a Single that ends once, with success or
        // error. The request runs on a new thread, and the result is handled on the main thread,
        // where fragments are replaced and toasts shown.
        mDisposable = Single.create(new SingleOnSubscribe<List<User>>() {
            @Override
            public void subscribe(final SingleEmitter<List<User>> emitter) throws Exception {
                currentActivity.mBindManager.listUsers(matrixDevice.getDeviceId(), new MatrixCallback<List<User>>() {
                    @Override
                    public void success(List<User> users) {
                        emitter.onSuccess(users);
                    }

                    @Override
                    public void error(MatrixError error) {
                        emitter.onError(error);
                    }
                });
            }
        }).map(new Function<List<User>, List<MatrixUser>>() {
            @Override
            public List<MatrixUser> apply(List<User> users) throws Exception {
                // Converts each User in order, so an empty user list gives an empty list and the
                // next screen still opens.
                List<MatrixUser> matrixUsers = new ArrayList<>();
                for (User user : users) {
                    matrixUsers.add(MatrixUser.transformMatrixUser(user));
                }
                return matrixUsers;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MatrixUser>>() {
                    @Override
                    public void accept(List<MatrixUser> matrixUsers) throws Exception {
                        // The same flag that chose the empty-state text picks the master or the
                        // accept screen here.
                        if (mMaster) {
                            startMasterShareFragment(matrixDevice, matrixUsers);
                        } else {
                            startAcceptShareFragment(matrixDevice, matrixUsers);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, from listUsers or from the conversion, lands here as a
                        // toast, and no screen is opened.
                        ToastUtil.showToast(currentActivity, "获取数据失败，请稍候再试");
                    }
                });
    }

    private void startAcceptShareFragment(MatrixDevice matrixDevice, List<MatrixUser> userList) {
        Bundle bundle = new Bundle();
        // The cast holds because the map step always builds an ArrayList.
        bundle.putParcelableArrayList("matrix_user_list", (ArrayList<MatrixUser>) userList);
        bundle.putParcelable("matrix_device", matrixDevice);

        ShareControlAcceptFragment controlAcceptFragment = new ShareControlAcceptFragment();
        controlAcceptFragment.setArguments(bundle);
        // Puts the accept screen into fl_app_constrainer in place of this list, passing the users
        // and the device as arguments.
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, controlAcceptFragment, "ShareControlAcceptFragment"
                , true, false);
    }

    private void startMasterShareFragment(MatrixDevice matrixDevice, List<MatrixUser> matrixUsers) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("matrix_user_list", (ArrayList<MatrixUser>) matrixUsers);
        bundle.putParcelable("matrix_device", matrixDevice);

        ShareControlMasterFragment controlMasterFragment = new ShareControlMasterFragment();
        controlMasterFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, controlMasterFragment,
                "ShareControlAcceptFragment", true, false);
    }
}
