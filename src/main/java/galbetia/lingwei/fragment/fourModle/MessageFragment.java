/*
 * Shows the signed-in user's locally stored messages as a paged list, newest first, with
 * mark-as-read on tap and delete from an item menu. Each page is read from the greenDAO store on
 * an io thread and appended on the main thread, and the current list size is the offset of the
 * next page. Scrolling near the end requests the next page. mMessageList is shared by the adapter
 * and by every load, read and delete step, and this class changes it only in main-thread
 * callbacks. An EventBus event of type message_type clears the list and reloads from the first
 * page.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.activity.MessageDetailActivity;
import galbetia.lingwei.adapter.MessageAdapter;
import galbetia.lingwei.constant.Constant;
import galbetia.lingwei.widget.LoadingView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.EventBusBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseNoStatusBarFragment;
import suport.config.MainApplication;
import suport.greendao.DaoSession;
import suport.greendao.Message;
import suport.greendao.MessageDao;
import suport.listener.OnItemClickListener;
import suport.manager.component.DaggerGreenDaoComponent;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.StringUtils;
import suport.tools.ToastUtil;

public class MessageFragment extends BaseNoStatusBarFragment implements OnItemClickListener, MessageAdapter.OnMenuClickListener {
    public static final String TAG = "MessageFragment";
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    private BaseActivity currentActivity;
    private LinearLayoutManager mLayoutManager;
    private MessageAdapter mMessageAdapter;
    /**
     * Backing list handed to MessageAdapter; its size is also the offset used for the next page
     * query.
     */
    private List<Message> mMessageList;
    /**
     * Read from shared preferences in configFragmentView; every query is filtered to this user's
     * messages.
     */
    private long mUserId;
    @Inject
    public DaoSession mDaoSession;
    /**
     * Paging gate: it is cleared while a page is in flight and set again only when a full page
     * comes back. This stops scroll callbacks from starting overlapping queries or querying past
     * the last row.
     */
    private boolean isLoadMore = true;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered per view and unregistered in onDestroyView, so events are only received while
        // a view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //Dagger2
        DaggerGreenDaoComponent.builder()
                .managerComponent(MainApplication.getInstance().getManagerComponent())
                .build().inject(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getFragmentTitle() {
        // Asking for the title also restores the opaque status bar and visible toolbar; until
        // configFragmentView sets currentActivity, only the window flag changes.
        initState();
        return getString(R.string.fragment_message_title);
    }

    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (null != currentActivity) {
            currentActivity.getToolbar().setVisibility(View.VISIBLE);
            ActionBar supportActionBar = currentActivity.getSupportActionBar();
            if (null != supportActionBar) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void configFragmentView(View view) {
        // Cast to MainActivity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        currentActivity = (MainActivity) getActivity();
        currentActivity.getToolbar().setVisibility(View.VISIBLE);
        ActionBar supportActionBar = currentActivity.getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        mUserId = SPUtils.getLongShareData(currentActivity, "user_id");
        mLoadingView.setEmptyText(getString(R.string.message_empty));
        mLoadingView.setEmptyImageResource(R.drawable.empty_message);

        configRecyclerView();
        // Loads the first page; the list is still empty, so the offset is 0.
        fetchMessageForLocal();
    }

    private void configRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mMessageList = new ArrayList<>();
        mMessageAdapter = new MessageAdapter(getActivity(), mMessageList, this);
        mMessageAdapter.setOnMenuClickListener(this);
        mRecyclerView.setAdapter(mMessageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback; the isLoadMore check inside fetchOnMore keeps
                // repeated callbacks from issuing duplicate loads.
                if (fetchOnMore()) {
                    fetchMessageForLocal();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The message is marked read before deciding whether to open it, so a type "0" message
        // without a valid URL is still marked read even though no detail screen opens.
        updateMessage(position);
        Message message = mMessageList.get(position);
        if (message.getType().equals("0") && !StringUtils.isUrl(message.getContentUrl())) {
            return;
        }
        Intent intent = new Intent(currentActivity, MessageDetailActivity.class);
        intent.putExtra("message", mMessageList.get(position));
        currentActivity.startActivity(intent);
    }

    @Override
    public void onDeleteClick(View view, int position) {
        deleteMsg(position);
    }

    /**
     * 收到消息事件后重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusBean messageEvent) {
        // Other event types are ignored. Clearing resets the next offset to 0, and a page still in
        // flight is dropped by the size check in fetchMessageForLocal.
        if (messageEvent != null && messageEvent.getType().equals("message_type")) {
            mMessageList.clear();
            fetchMessageForLocal();
        }
    }

    /**
     * 从本地获取消息
     */
    private void fetchMessageForLocal() {
        // Cleared first so scrolling cannot start a second load until this one finishes.
        isLoadMore = false;
        // Captured before the query so the result can be compared with the list size when it
        // arrives.
        final int offset = mMessageList.size();
        Single.create(new SingleOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(SingleEmitter<List<Message>> e) throws Exception {
                // Skips the rows already shown and takes at most PAGE_SIZE more. For example, with
                // two full pages on screen the offset is 2 × PAGE_SIZE, so this query returns the
                // third page.
                List<Message> msgList = mDaoSession.getMessageDao().queryBuilder()
                        .offset(offset)
                        .limit(Constant.PAGE_SIZE)
                        .orderDesc(MessageDao.Properties.Date)
                        .where(MessageDao.Properties.UserId.eq(mUserId)).list(); //分页查找本地数据
                // An empty page still succeeds; only a null result takes the error path.
                if (null != msgList) {
                    e.onSuccess(msgList);
                } else {
                    e.onError(new Exception("无数据"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        L.i(TAG, "msgList:" + messages.size());
                        // A page read before the list was cleared and reloaded no longer fits.
                        if (mMessageList.size() != offset) return;
                        mMessageList.addAll(messages);
                        mMessageAdapter.notifyDataSetChanged();
                        // A full page may be followed by more rows, so paging stays on. A shorter
                        // page means this user has no more rows, so paging stops until the next
                        // reload.
                        isLoadMore = messages.size() == Constant.PAGE_SIZE;
                        // Runs on both success and error so the empty state always matches the
                        // list.
                        showLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i(TAG, "msgErr" + throwable.getMessage());
                        showLoadingView();
                    }
                });
    }

    private void showLoadingView() {
        // An empty list shows the empty-state view with the text and image set in
        // configFragmentView; otherwise that view is hidden.
        if (mMessageList.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    private boolean fetchOnMore() {
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int childCount = mLayoutManager.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        // Example: 45 items, last visible position 38 and 8 children on screen gives 45 − 38 = 7 <
        // 10 and 45 > 8, so the next page loads. The childCount test keeps a list that fits on one
        // screen from paging.
        return isLoadMore && totalItemCount - lastVisibleItem < 10 && (totalItemCount > childCount);
    }

    /**
     * 消息设为已读状态
     */
    private void updateMessage(final int position) {
        // Messages that are already read skip the database write.
        if (mMessageList.get(position).IsRead()) return;
        final Message message = mMessageList.get(position);
        // The in-memory flag changes at once. The update runs on io and a failure is only logged,
        // so after an error the screen and the store can disagree.
        message.setIsRead(true);
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                mDaoSession.getMessageDao().update(message);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i(TAG, "消息已读 update suc");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i(TAG, "消息已读 update err");
                    }
                });
    }

    private void deleteMsg(final int position) {
        // The reference is taken now because the list position can shift before the delete
        // completes.
        final Message message = mMessageList.get(position);
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                mDaoSession.getMessageDao().delete(message);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The row is only removed from view after the database delete succeeds. On
                        // failure the list is unchanged and a toast is shown. Its position is looked
                        // up now: an earlier delete may have moved it, a reload may have dropped it.
                        int index = mMessageList.indexOf(message);
                        if (index >= 0) mMessageAdapter.deleteMsgView(index);
                        showLoadingView();
                        L.i(TAG, "删除消息 suc");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showToast(currentActivity, "删除失败！");
                        L.i(TAG, "删除消息 err");
                    }
                });
    }
}
