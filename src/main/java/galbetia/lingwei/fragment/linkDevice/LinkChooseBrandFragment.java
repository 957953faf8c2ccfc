/*
 * Lists device brands in a vertical RecyclerView. Tapping a row opens LinkChooseDeviceFragment
 * with that brand's id as "device_type". Row text comes from DeviceConfig.BRAND_NAME_ARRAYS and
 * the id from BRAND_ID_ARRAYS at the same position, so the two arrays are paired by index.
 * LinkChooseDeviceFragment uses the id as an index into its own tables, bounded by the brand-name
 * count. An id outside 0 to that count minus one therefore gives an empty device list.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.lang.ref.SoftReference;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;

public class LinkChooseBrandFragment extends BaseFragment {
    public static final String TAG = "LinkChooseBrandFragment";
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private BaseActivity currentActivity;

    @Override
    protected void configFragmentView(View thisFragmentView) {
        currentActivity  = (BaseActivity) getActivity();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(currentActivity, RecyclerView.VERTICAL,false);
        mRecycleview.setLayoutManager(mLayoutManager);
        // The SoftReference is read at once in the adapter constructor, which keeps a strong
        // reference from then on.
        ChooseBrandAdapter adapter = new ChooseBrandAdapter(new SoftReference<BaseActivity>(currentActivity));
        // Both arrays are set before setAdapter, because getItemCount reads the names as soon as
        // the adapter is attached.
        adapter.setDevicebrands(DeviceConfig.BRAND_NAME_ARRAYS);
        adapter.setDeviceID(DeviceConfig.BRAND_ID_ARRAYS);
        mRecycleview.setAdapter(adapter);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.add_device);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_choose_device;
    }


    class ChooseBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private String[] mBrandNames;
            private int[] mDeviceIDs;
            private LayoutInflater mInflater;
            /**
             * Activity used to inflate rows and passed as the host to replaceSupportFragment.
             */
            private final BaseActivity mBaseActivity;

        public ChooseBrandAdapter(SoftReference<BaseActivity> reference) {
            mBaseActivity = reference.get();
            mInflater = LayoutInflater.from(mBaseActivity);
        }

        public void setDevicebrands(String[] strings) {
            this.mBrandNames = strings;
        }

        public void setDeviceID(int[]  deviceIDs) {
            this.mDeviceIDs=deviceIDs;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the row's layout params are read.
            View view = mInflater.inflate(R.layout.layout_adapter_choose_brand, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // mBrandNames must be set before the adapter is attached. A null array throws here and in
            // getItemCount.
            viewHolder.mBrandName.setText(mBrandNames[position]);
            viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap when judgeGetActivityCanUse reports the fragment's activity
                    // unusable.
                    if (FragmentUtil.judgeGetActivityCanUse(LinkChooseBrandFragment.this)) {
                        LinkChooseDeviceFragment fragment = new LinkChooseDeviceFragment();
                        Bundle mBundle = new Bundle();
                        // The position is captured at bind time. mDeviceIDs must have at least as
                        // many entries as mBrandNames.
                        mBundle.putInt("device_type", mDeviceIDs[position]);
                        fragment.setArguments(mBundle);
                        // The new page is added under this class's TAG.
                        // LinkChooseDeviceFragment.TAG holds the same string, so the back-stack
                        // name is the same either way.
                        FragmentUtil.replaceSupportFragment(mBaseActivity, R.id.fl_app_constrainer, fragment, TAG, true, false);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBrandNames.length;
        }

        /**
         * Holds the title view and the row root that receives the click.
         */
        class ViewHolder  extends RecyclerView.ViewHolder{
            public TextView mBrandName;
            public View mItemView;

            public ViewHolder(View itemView) {
                super(itemView);
                mBrandName = itemView.findViewById(R.id.tv_brand_name);
                mItemView = itemView;
            }
        }

    }
}
