/*
 * Lists the devices of one brand. Tapping one opens TipUserFragment with that device's
 * "sub_domain_name". The brand arrives as the int "device_type" and picks one row from each of
 * DeviceConfig.PURIFIS, PURIFIS_ICON and SUB_DOMAIN_NAMES, and the same value picks the page title
 * from BRAND_NAME_ARRAYS. Both the adapter set-up and getFragmentTitle check the value against the
 * brand-name count. Out of range, the list stays empty and the title falls back to add_device.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.lang.ref.SoftReference;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;

public class LinkChooseDeviceFragment extends BaseFragment {
    /**
     * Same string as LinkChooseBrandFragment.TAG.
     */
    public static final String TAG = "LinkChooseBrandFragment";
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private BaseActivity currentActivity;

    /**
     * Stays 0, the field default, when the fragment has no arguments at all, so the first brand's
     * devices are shown. A Bundle without the key gives -1 and an empty list.
     */
    private int mDevice_type;


    @Override
    protected void configFragmentView(View thisFragmentView) {
        currentActivity = (BaseActivity) getActivity();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(currentActivity, RecyclerView.VERTICAL, false);
        mRecycleview.setLayoutManager(mLayoutManager);

        Bundle bundle = getArguments();
        if (bundle!=null){
           mDevice_type =bundle.getInt("device_type", -1);
        }


        ChooseDeviceAdapter adapter = new ChooseDeviceAdapter(new SoftReference<BaseActivity>(currentActivity));
            // Only BRAND_NAME_ARRAYS' length is checked, so PURIFIS, PURIFIS_ICON and
            // SUB_DOMAIN_NAMES must each have at least that many rows. Example: with 3 brand
            // names, device_type 2 shows row 2 of each table, while device_type 3 skips all three
            // setters.
            if(mDevice_type>=0 && mDevice_type<DeviceConfig.BRAND_NAME_ARRAYS.length){
                adapter.setDeviceNames(DeviceConfig.PURIFIS[mDevice_type]);
                adapter.setDeviceIcons(DeviceConfig.PURIFIS_ICON[mDevice_type]);
                adapter.setSubDomainName(DeviceConfig.SUB_DOMAIN_NAMES[mDevice_type]);
            }

        mRecycleview.setAdapter(adapter);
    }

    @Override
    public String getFragmentTitle() {
        // Same bound as the adapter set-up. With 3 brands, 2 gives the third brand's name and -1
        // gives the add_device string.
        if(mDevice_type>=0 && mDevice_type<DeviceConfig.BRAND_NAME_ARRAYS.length){
              return DeviceConfig.BRAND_NAME_ARRAYS[mDevice_type];
        }
        return getString(R.string.add_device);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_choose_device;
    }


    class ChooseDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private String[] mDeviceNames;
            private int[] mDeviceIcons;
            private String[] mSubDomainNames;
            private final BaseActivity mBaseActivity;


            ChooseDeviceAdapter(SoftReference<BaseActivity> reference) {
            // The reference is read once here, and the adapter then holds the activity strongly.
            mBaseActivity = reference.get();
        }

        void setDeviceNames(String[] deviceNames) {
            this.mDeviceNames = deviceNames;
        }

        void setDeviceIcons(int[]  deviceIcons) {
            this.mDeviceIcons =deviceIcons;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                   // Each row is inflated with the activity as context and is not attached to the
                   // parent, since RecyclerView adds it.
                   View rootView =LayoutInflater.from(mBaseActivity).inflate(R.layout.layout_adapter_choose_device, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder mViewHolder = (ViewHolder) holder;

            // mDeviceIcons and mSubDomainNames must have at least as many entries as mDeviceNames,
            // since all three are read by the same position.
            mViewHolder.mIvDeviceIcon.setBackgroundResource(mDeviceIcons[position]);
            mViewHolder.mTvDeviceName.setText(mDeviceNames[position]);
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position.
            mViewHolder.rootView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FragmentUtil.judgeGetActivityCanUse(LinkChooseDeviceFragment.this)) {
                        TipUserFragment fragment= new TipUserFragment();
                        Bundle mBundle = new Bundle();
                        // The same position indexes SUB_DOMAIN_NAMES, so the value sent belongs to
                        // the tapped row.
                        mBundle.putString("sub_domain_name", mSubDomainNames[position]);
                        fragment.setArguments(mBundle);
                        // Added under TipUserFragment.TAG in the fl_app_constrainer container.
                        FragmentUtil.replaceSupportFragment(mBaseActivity, R.id.fl_app_constrainer, fragment, TipUserFragment.TAG, true, false);

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // An out-of-range "device_type" leaves mDeviceNames null, and the list then shows no rows.
            return mDeviceNames == null?0: mDeviceNames.length;
        }

        /**
         * Must be called before any row is tapped, because the click handler reads this array.
         */
        void setSubDomainName(String[] SubDomainName) {
            this.mSubDomainNames =SubDomainName;
        }



        /**
         * Looks up the row's views once per inflated row, so binding needs no further
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public View rootView;
            public View mViewOne;
            public ImageView mIvDeviceIcon;
            public TextView mTvDeviceName;

            public ViewHolder(View rootView) {
                super(rootView);
                this.rootView=rootView;

                mViewOne =rootView.findViewById(R.id.view_one);
                mIvDeviceIcon =rootView.findViewById(R.id.iv_device_icon);
                mTvDeviceName =rootView.findViewById(R.id.tv_device_name);
            }
        }

    }
}
