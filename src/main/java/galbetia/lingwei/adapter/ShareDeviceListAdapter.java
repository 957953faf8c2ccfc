/*
 * Lists MatrixDevice entries for sharing and fills each row from the device and its optional
 * property bean. Row taps go out through an OnItemClickListener. The activity is held only through
 * a SoftReference, and taps are dropped once that reference has been cleared.
 */
package galbetia.lingwei.adapter;

import galbetia.lingwei.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.List;

import suport.bean.MatrixDevice;
import suport.bean.property.BaseProperty;
import suport.listener.OnItemClickListener;

/**
 * Rows of the devices on the share screen: logo, name, brand and model.
 */
public class ShareDeviceListAdapter extends RecyclerView.Adapter<ShareDeviceListAdapter.ViewHolder> {
    /**
     * Checked on each tap; the adapter reads the activity nowhere else.
     */
    private SoftReference<Activity> mActivitySoftReference;
    private List<MatrixDevice> mDeviceList;
    private OnItemClickListener mOnItemClickListener;

    public ShareDeviceListAdapter(SoftReference<Activity> activitySoftReference, List<MatrixDevice> deviceList, OnItemClickListener onItemClickListener) {
        mActivitySoftReference = activitySoftReference;
        mDeviceList = deviceList;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so inflation does not depend on the soft-referenced
        // activity.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_share_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MatrixDevice device = mDeviceList.get(position);
        BaseProperty property = device.getPropertyBean();
        holder.mTvName.setText(device.getName());
        // A missing property bean gives resource 0. That leaves the ImageView without an image
        // rather than showing a recycled row's logo.
        holder.mIvLogo.setImageResource(property == null ? 0 : property.getDrawableResId());
        String brand = property == null || property.getDeviceBrand() == null ? "" : property.getDeviceBrand();
        String type = property == null || property.getDeviceTypeStr() == null ? "" : property.getDeviceTypeStr();
        // Missing parts become empty strings, and the trim drops the spare space. Brand X with
        // type Y shows "X Y", brand X alone shows "X", and neither shows an empty line.
        holder.mTvType.setText((brand + " " + type).trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound one can go stale. It is
                // NO_POSITION while the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mActivitySoftReference.get() != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvName, mTvType;

        ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_device_logo);
            mTvName = itemView.findViewById(R.id.tv_device_name);
            mTvType = itemView.findViewById(R.id.tv_device_type);
        }
    }
}
