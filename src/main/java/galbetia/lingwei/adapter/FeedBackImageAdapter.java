/*
 * Shows up to MAX_SIZE feedback image tiles: one per image path in the list, plus a trailing add
 * tile while there is room. Tapping the add tile requests camera and storage permissions on
 * Android 6.0 and later, then starts the system image picker from the fragment with request code
 * 1003. Tapping an image tile shows a small popup above it. Tapping that popup removes the image
 * from the list and notifies the RecyclerView.
 */
package galbetia.lingwei.adapter;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.person_extend.FeedBackFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import suport.tools.DensityUtil;
import suport.tools.ToastUtil;
import suport.widget.CustomPopupWindow;
import suport.widget.GlideRoundCorners;

public class FeedBackImageAdapter extends RecyclerView.Adapter<FeedBackImageAdapter.ViewHolder> {

    private List<String> mList;
    /**
     * Tile limit with the add tile included, so with four images no add tile is shown.
     */
    private static int MAX_SIZE = 4;
    private Activity mContext;
    private RxPermissions mRxPermissions;
    private FeedBackFragment mFragment;

    private View mPopupRootView;
    private CustomPopupWindow mPopupWindow;

    /**
     * The list is stored as given, not copied, so the fragment and the adapter see the same
     * additions and removals. The fragment must already be attached, because its activity feeds
     * Glide, the inflater and RxPermissions.
     */
    public FeedBackImageAdapter(FeedBackFragment fragment, List<String> list) {
        mFragment = fragment;
        mContext = fragment.getActivity();
        mList = list;
        mRxPermissions = new RxPermissions(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions past the last image are the add tile, where a null url leaves the add_picture
        // placeholder as the tile image.
        String url = null;
        if (position < mList.size()) {
            url = mList.get(position);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.add_picture)
                .transform(new GlideRoundCorners(DensityUtil.dipToPx(mContext, 2)));
        Glide.with(mContext).load(url).apply(options).into(holder.mIvFeedBack);

        holder.mIvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because removals shift tiles without rebinding
                // them, so the position captured at bind time can be out of date.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (currentPosition < mList.size()) {
                    showPopupWindow(holder.mIvFeedBack, currentPosition);
                } else {
                    getImageForPhoto();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        // 0 images give 1 tile (the add tile only), 3 give 4, and 4 give min(4, 5) = 4 with no add
        // tile.
        return Math.min(MAX_SIZE, mList.size() + 1);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvFeedBack;

        ViewHolder(View itemView) {
            super(itemView);
            mIvFeedBack = itemView.findViewById(R.id.iv_feedback);
        }
    }

    /**
     * 获取图片
     */
    private void getImageForPhoto() {
        //Android 6.0申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RxPermissions emits one result that is true only if all three permissions are
            // granted; otherwise the tip_non_camera toast is shown.
            mRxPermissions
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                intentForPhoto();
                            } else {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.tip_non_camera));
                            }
                        }
                    });
        } else {
            intentForPhoto();
        }
    }

    /**
     * 本地图库
     */
    private void intentForPhoto() {
        // The picked image comes back to the fragment's onActivityResult with request code 1003,
        // not to this adapter.
        Intent addImage = new Intent(Intent.ACTION_PICK, null);
        addImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mFragment.startActivityForResult(addImage, 1003);
    }

    private void showPopupWindow(View view, final int position) {
        // The popup and its root view are built once and reused for every image tile.
        if (mPopupWindow == null) {
            mPopupRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_image, null);
            mPopupWindow = new CustomPopupWindow(mPopupRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setAnimationStyle(0);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
        }
        // The click listener is replaced on each call so that it removes the position of the tile
        // that opened the popup.
        mPopupRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from the shared list changes the fragment's data too, and
                // notifyItemRemoved keeps the RecyclerView in step with it.
                mList.remove(position);
                FeedBackImageAdapter.this.notifyItemRemoved(position);
                // From a full list the count stays at MAX_SIZE: the add tile comes back at the end.
                if (mList.size() == MAX_SIZE - 1) {
                    FeedBackImageAdapter.this.notifyItemInserted(MAX_SIZE - 1);
                }
                hidePopupWindow();
            }
        });
        // A popup still open for another tile is dismissed before it is shown at the new anchor.
        if (mPopupWindow.isShowing()) {
            hidePopupWindow();
        }

        // x centers a 40dp-wide popup on the tile: a 100px tile at density 2 gives (100 - 80) / 2
        // = 10px. y lifts the popup by the tile height plus 32dp, so it sits above the tile.
        mPopupWindow.showAsDropDown(view, (view.getWidth() - DensityUtil.dipToPx(mContext, 40)) / 2, -view
                .getHeight()
                - DensityUtil.dipToPx(mContext, 32));

    }

    private void hidePopupWindow() {
        // The popup exists only after the first showPopupWindow call, hence the null check.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
