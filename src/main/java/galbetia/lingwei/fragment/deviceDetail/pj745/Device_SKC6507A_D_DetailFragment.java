/*
 * Drives the detail screen for a humidifier-style device: a humidity and water-level readout above
 * a two-page control pager, with two dots showing which page is active. After the base class sets
 * up the view, configFragmentView refreshes the readout from the shared mMatrixDevice and
 * mPropertyBean and then builds the pager. Updates go through updateDeviceView, which refreshes
 * the fog display on the first control page and then the water readout. setCommandDisable hides
 * the readout units whenever the device is offline, powered off or has no property data.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.lingwei.adapter.DeviceDetailViewPagerAdapter;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import suport.bean.MatrixDevice;
import suport.bean.property.SKCPropertyBean;

public class Device_SKC6507A_D_DetailFragment extends BaseDeviceDetailFragment<SKCPropertyBean> {
    public static final String TAG = "Device_SKC6507A_DetailFragment";
    @BindView(R.id.iv_water_volume)
    ImageView mIvWaterVolume;
    @BindView(R.id.tv_water_volume)
    TextView mTvWaterVolume;
    @BindView(R.id.tv_water_status)
    TextView mTvWaterStatus;
    @BindView(R.id.tv_water_du)
    TextView tv_water_du;
    @BindView(R.id.tv_water_rh)
    TextView tv_water_rh;
    @BindView(R.id.rl_container)
    RelativeLayout mRLContainer;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;

    //错误显示框
    @BindView(R.id.fl_error_layout)
    FrameLayout mFlErrorLayout;

    @BindView(R.id.iv_first_dot)
    ImageView mIvFirstDot;

    @BindView(R.id.iv_second_dot)
    ImageView mIvSecondDot;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    //ViewPager
    private ArrayList<View> pageview;

    /**
     * Returns the whole content container, so a screenshot covers both the readout and the pager.
     */
    @Override
    protected View getScreenshotView() {
        return mRLContainer;
    }


    @Override
    protected void configFragmentView(View inflatedView) {
        super.configFragmentView(inflatedView);
        // Runs while mFragmentList is still empty, so updateFogView returns without touching the
        // fog controls on this first pass.
        updateAllView();
        humiControl();
    }
    /**
     * Control pages in pager order; index 0 must stay a HumidifierOnePageFragment because
     * updateFogView casts it.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private void humiControl() {
        //设备控制
        mViewpager.addOnPageChangeListener(new CommendPageChangeListener());
        HumidifierOnePageFragment humidifierOnePageFragment = new HumidifierOnePageFragment();
        HumidifierTwoPageFragment humidifierTwoPageFragment = new HumidifierTwoPageFragment();
        // Both pages receive the same Bundle, which holds the current device under the
        // "matrix_device" key.
        Bundle args = new Bundle();
        args.putParcelable("matrix_device", mMatrixDevice);
        humidifierOnePageFragment.setArguments(args);
        humidifierTwoPageFragment.setArguments(args);
        mFragmentList.add(humidifierOnePageFragment);
        mFragmentList.add(humidifierTwoPageFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        DeviceDetailViewPagerAdapter viewPagerAdapter = new DeviceDetailViewPagerAdapter(getChildFragmentManager(),mFragmentList);
        mViewpager.setAdapter(viewPagerAdapter);
    }


    //更新所有的View
    private void updateAllView() {
        if (mMatrixDevice == null) {
            return;
        }
        //如果是在线状态
        if (mMatrixDevice.getStatus() == 1) {
            if (mPropertyBean != null) {
                System.out.println("skc mPropertyBean "+mPropertyBean.toString());
                updateDeviceView(mPropertyBean);
            } else {
                setCommandDisable();
            }
        } else {
            setCommandDisable();
        }

    }

    //更新离线在线状态
    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice matrixDevice) {
        // Follows the same branching as updateAllView, but for the device passed in; a null device
        // leaves the screen unchanged.
        if (matrixDevice != null) {
            //如果是在线状态
            if (matrixDevice.getStatus() == 1) {
                if (mPropertyBean != null) {
                    updateDeviceView(mPropertyBean);
                } else {
                    setCommandDisable();
                }
            } else {
                setCommandDisable();
            }
        }
    }

    @Override
    protected void updateDeviceView(SKCPropertyBean bean) {
        if (bean != null) {
            //开关机
            if (bean.isStartUpOrDown()) { //设备开机
                if (bean.getIsChildLock()) { //童锁开启
                    childLock();
                }
            } else { //设备关机
               setCommandDisable();
            }
            updateFogView(bean);
            setWaterStatus(bean);

        }else {
            // A null bean reaches setCommandDisable, which reads mMatrixDevice.status, so
            // mMatrixDevice must already be set at this point.
            setCommandDisable();
        }
    }
    /**
     * 根据水量状态和开关机状态更新水量显示
     */
    private void setWaterStatus(SKCPropertyBean bean) {
        // Yield 1 shows the reported indoor humidity minus one as large text (for example, 46 is
        // shown as "45") and restores the unit labels that other states hide.
        if (bean.getWaterYield() == 1) { //正常状态，显示湿度
            mIvWaterVolume.setImageLevel(0);
            mTvWaterStatus.setText(String.valueOf(bean.getIndoorHumidity()-1));
            mTvWaterStatus.setTextSize(80);
            mTvWaterVolume.setVisibility(View.VISIBLE);
            tv_water_du.setVisibility(View.VISIBLE);
            tv_water_rh.setVisibility(View.VISIBLE);
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        } else if (bean.getWaterYield() == 2) { //缺水状态
            mIvWaterVolume.setImageLevel(1);
            mTvWaterStatus.setText(getString(R.string.water_shortage));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mTvWaterVolume.setVisibility(View.INVISIBLE);
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_yellow));
        } else if (bean.getWaterYield() == 3) { //溢水状态
            mIvWaterVolume.setImageLevel(2);
            mTvWaterStatus.setText(getString(R.string.water_overflow));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        }

        // Runs after the yield branches and overrides them: status 0 shows the offline label,
        // otherwise a powered-off device shows the power-off label, both at size 48 with the units
        // hidden.
        if (mMatrixDevice.status == 0 || !bean.isStartUpOrDown()) {
            mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "离线" : "关机");
            mTvWaterStatus.setTextSize(48);
            mTvWaterVolume.setVisibility(View.INVISIBLE);
            tv_water_du.setVisibility(View.INVISIBLE);
            tv_water_rh.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新雾量View
     */
    private void updateFogView(SKCPropertyBean propertyBean) {
        // 雾量按钮在控制页的第一页，页面的View创建之后才画
        if (propertyBean != null && !mFragmentList.isEmpty()) {
            // The cast relies on humiControl adding HumidifierOnePageFragment first; mIvFog stays
            // null until that page's view exists, so earlier calls do nothing.
            HumidifierOnePageFragment page = (HumidifierOnePageFragment) mFragmentList.get(0);
            if (page.mIvFog == null) return;
            long fog = propertyBean.getFogGrade();
            // Grades 81, 82 and 83 map to image levels 0, 1 and 2 with the matching low, mid and
            // high text; any other grade leaves the fog display as it was.
            switch ((int) fog) {
                case 81:
                    page.mIvFog.setImageLevel(0);
                    page.mTvFogDesc.setText(R.string.fog_low);
                    break;
                case 82:
                    page.mIvFog.setImageLevel(1);
                    page.mTvFogDesc.setText(R.string.fog_mid);
                    break;
                case 83:
                    page.mIvFog.setImageLevel(2);
                    page.mTvFogDesc.setText(R.string.fog_high);
                    break;
            }
        }
    }


    /**
     * Maps timing 1, 2, 3, 5 and 9 to image levels 1 to 5 (for example, timing 5 gives level 4); a
     * null bean or any other timing falls back to level 1.
     */
    private int getTimingImageLevel(SKCPropertyBean propertyBean) {
        if (propertyBean != null) {
            long timing = propertyBean.getTiming();
            if (timing == 1) {
                return 1;
            } else if (timing == 2) {
                return 2;
            } else if (timing == 3) {
                return 3;
            } else if (timing == 5) {
                return 4;
            } else if (timing == 9) {
                return 5;
            }
        }
        return 1;
    }

    /**
     * Status 0 shows the offline label and every other status shows "--", both at size 48 with the
     * value and unit labels hidden; mMatrixDevice must be non-null here.
     */
    private void setCommandDisable() {
        mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "离线" : "--");
        mTvWaterStatus.setTextSize(48);
        mTvWaterVolume.setVisibility(View.INVISIBLE);
        tv_water_du.setVisibility(View.INVISIBLE);
        tv_water_rh.setVisibility(View.INVISIBLE);
    }


    private void setDeviceStatus(SKCPropertyBean bean) {
    }

    /**
     * Builds the pager from two plainly inflated layouts stored in pageview and attaches
     * mPagerAdapter instead of the fragment-based adapter.
     */
    private void ButtonControl() {
        mViewpager.addOnPageChangeListener(new Device_SKC6507A_D_DetailFragment.CommendPageChangeListener());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view1 = inflater.inflate(R.layout.item_sck_one, null);
        View view2 = inflater.inflate(R.layout.item_sck_two, null);
        pageview = new ArrayList<View>();
        pageview.add(view1);
        pageview.add(view2);
        mViewpager.setAdapter(mPagerAdapter);
    }

    //子锁键处理
    private void childLock() {

    }

    /**
     * Serves the views held in pageview directly; pageview must be filled before this adapter is
     * attached, because getCount reads its size.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageview.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageview.get(position));

        }

        // Adds the stored view for the position to the pager and returns that same view as the
        // key, which isViewFromObject then matches by identity.
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageview.get(position));
            return pageview.get(position);
        }
    };

    class CommendPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
            // Page 0 highlights the first dot and every other index highlights the second, which
            // covers both pages of the two-page pager.
            if (i == 0) {
                mIvFirstDot.setSelected(true);
                mIvSecondDot.setSelected(false);
            } else {
                mIvSecondDot.setSelected(true);
                mIvFirstDot.setSelected(false);
            }
        }
    }

    @Override
    public int getFragmentView() {
        // The layout inflated for this fragment must contain every id that the binding class looks
        // up.
        return R.layout.fragment_device_skc6507_d;
    }
}
