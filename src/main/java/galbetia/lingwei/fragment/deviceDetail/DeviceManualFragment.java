/*
 * Shows the product manual of the device passed under "matrix_device" as a vertical list of
 * images. The device's subdomain id selects, through DeviceConfig.manualMap, an array resource
 * whose entries are copied into an array of drawable ids, and ManualAdapter loads one id per row
 * with Glide. Without a device the array stays null and the list is empty.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import suport.bean.MatrixDevice;
import suport.commonUI.BaseFragment;

public class DeviceManualFragment extends BaseFragment {
    public static final String TAG = "DeviceManualFragment";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private MatrixDevice mMatrixDevice;

    private int[] mManualIMGs;

    @Override
    protected void configFragmentView(View view) {

        Bundle args = getArguments();
        if (args != null) {
            mMatrixDevice = args.getParcelable("matrix_device");
        }

        if (mMatrixDevice != null) {
            // The map value is the id of an array resource that lists the manual's page images in
            // order.
            TypedArray ar = getResources().obtainTypedArray(DeviceConfig.manualMap.get(mMatrixDevice.getSubDomainId()));
            int len = ar.length();
            mManualIMGs = new int[len];
            for (int i = 0; i < len; i++) {
                // An entry that is not a resource reference gives 0.
                mManualIMGs[i] = ar.getResourceId(i, 0);
            }
            // Ids are copied out first because a recycled TypedArray must not be read again;
            // recycling hands it back for reuse.
            ar.recycle();    // Important!
        }

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the array itself, possibly null, which getItemCount treats as zero
        // rows.
        ManualAdapter adapter = new ManualAdapter(getActivity(), mManualIMGs);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.product_manual);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_recyclerview;
    }


    class ManualAdapter extends RecyclerView.Adapter<ManualAdapter.ViewHolder> {
        private int[] mManualIMGList;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        ManualAdapter(Context context, int[] mManualIMGList) {
            this.mContext = context;
            this.mManualIMGList = mManualIMGList;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.layout_item_manual_img, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide's load(Integer) takes the value as a drawable resource id.
            Integer imgResourceId = mManualIMGList[position];
            // Glide.with(mContext) ties the request to that context's lifecycle, and into()
            // replaces any earlier load on a reused row's ImageView.
            Glide.with(mContext).load(imgResourceId).into(holder.mIVManual);
        }

        @Override
        public int getItemCount() {
            return mManualIMGList == null ? 0 : mManualIMGList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mIVManual;

            ViewHolder(View itemview) {
                super(itemview);
                mIVManual = (ImageView) itemview.findViewById(R.id.iv_manual);
            }
        }
    }
}
