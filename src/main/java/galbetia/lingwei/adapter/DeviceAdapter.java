/*
 * Feeds a RecyclerView with a weather header at position 0, one row per device after it, and an
 * add-device row at the end, so the row count is the device count plus two. The caller stores the
 * weather bean with setWeatherInfo and a copy of the device list with setDeviceInfo. Neither call
 * redraws anything. onBindViewHolder reads both fields, so the bean must be set before the header
 * binds. Row taps open the device detail, city choice or device linking screens.
 */
package galbetia.lingwei.adapter;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.CityChooseActivity;
import galbetia.lingwei.activity.DeviceDetailActivity;
import galbetia.lingwei.activity.LinkDeviceActivity;
import galbetia.lingwei.constant.DeviceConfig;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import suport.bean.AppAttributeBean;
import suport.bean.MatrixDevice;
import suport.bean.property.BaseProperty;
import suport.tools.DensityUtil;
import suport.tools.SPUtils;
import suport.widget.AddDevicePopWondow;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Weather and location data for the header row, also passed on to the device detail screen;
     * null until setWeatherInfo is called.
     */
    private AppAttributeBean mAppAttributeBean;
    /**
     * Adapter-owned copy filled by setDeviceInfo; the element at index i is shown at adapter
     * position i + 1.
     */
    private List<MatrixDevice> mDeviceInfo;
    private final int weatherInfoType = 0; //天气信息
    private final int deviceInfoType = 1; //设备信息
    private final int addItem = 2; //添加设备
    /**
     * The holders receive this reference. mActivity is the value read from it once in the
     * constructor, and the binding code and most click handlers use mActivity.
     */
    private SoftReference<Activity> mActivitySoftReference;
    private Activity mActivity;

    public DeviceAdapter(SoftReference<Activity> activitySoftReference) {
        mActivitySoftReference = activitySoftReference;
        mActivity = activitySoftReference.get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mActivity == null) {
            return null;
        }
        // The three view types map one-to-one to three layouts and holder classes; getItemViewType
        // decides which type each position gets.
        if (viewType == weatherInfoType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_item_weather, parent, false);
            return new WeatherViewHolder(view, mActivitySoftReference);
        }
        if (viewType == deviceInfoType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_item_device, parent, false);
            return new DeviceViewHolder(view, mActivitySoftReference);
        }
        if (viewType == addItem) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_item_add_device, parent, false);
            return new AddDeviceViewHolder(view, mActivitySoftReference);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == weatherInfoType) {
            // The header prefers the bean's address and falls back to the city name saved under
            // "city_name". It shows the location_fail string only when both are empty.
            String city = SPUtils.getShareData(mActivity, "city_name");
            final WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
            String address = mAppAttributeBean.getAddress();
            if (TextUtils.isEmpty(address) && TextUtils.isEmpty(city)) {
                weatherViewHolder.tv_city.setText(mActivity.getString(R.string.location_fail));
            } else {
                weatherViewHolder.tv_city.setText(TextUtils.isEmpty(address) ? city : address);
            }
            weatherViewHolder.tv_weather_info.setText(mAppAttributeBean.getWeatherInfo());
            weatherViewHolder.iv_humidity_des.setText(String.valueOf(mAppAttributeBean.getHumidity()));
            weatherViewHolder.tv_temperature.setText(String.valueOf(mAppAttributeBean.getTemperatur()));
            weatherViewHolder.iv_air_quality_des.setText(String.valueOf(mAppAttributeBean.getPm25()));
        } else if (itemViewType == deviceInfoType) {
            // Position 0 is the header, so device rows are offset by one: position 1 shows
            // mDeviceInfo.get(0).
            final MatrixDevice matrixDevice = mDeviceInfo.get(position - 1);
            Log.i("wcvip", String.valueOf(matrixDevice));
            if (matrixDevice == null) {
                return;
            }
            BaseProperty propertyBean = matrixDevice.getPropertyBean();
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // A missing property passes resource id 0, which leaves the logo without an image.
            deviceViewHolder.mDevice_logo.setImageResource(propertyBean == null ? 0 : propertyBean.getDrawableResId());
            deviceViewHolder.mDevice_name.setText(matrixDevice.getName());
            // The value shows only when the device is online (status not 0) and its property
            // reports open; otherwise it is "--". For example, status 1 with a closed property
            // gives "--".
            deviceViewHolder.mNumber.setText(matrixDevice.status == 0 ? "--" : (matrixDevice.getPropertyBean() != null && matrixDevice.getPropertyBean().isOpen()) ? matrixDevice.getPropertyBean().getMeasurementValue() : "--");
            if (matrixDevice.getPropertyBean() != null) {
                // Low water ("不足") shows "缺水" even when the device is offline or closed,
                // overriding the "--" set above.
                if ("不足".equals(matrixDevice.getPropertyBean().getMeasurementValue())) {
                    deviceViewHolder.mNumber.setText("缺水");
                }
            }
            // The unit follows the same online-and-open rule as the value. Otherwise it is set to
            // null, so a recycled row keeps no unit from an earlier device.
            deviceViewHolder.mNumberUnit.setText(matrixDevice.status == 0 ? null : (matrixDevice.getPropertyBean() != null && matrixDevice.getPropertyBean().isOpen()) ? matrixDevice.getPropertyBean().getMeasurementUnit() : null);
            // 子域 6245 的设备使用较小字号
            if (matrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.PJ745) {
                deviceViewHolder.mNumber.setTextSize(16);
            } else {
                deviceViewHolder.mNumber.setTextSize(20);
            }
            // With status 1 the label is working (red) or close, depending on mBaseProperty; every
            // other status shows off. This check reads the mBaseProperty field, while the value
            // and unit above go through getPropertyBean().
            if (matrixDevice.status == 1) {
                if (matrixDevice.mBaseProperty != null && matrixDevice.mBaseProperty.isOpen()) {
                    deviceViewHolder.mWork_state.setText(mActivity.getString(R.string.working));
                    deviceViewHolder.mWork_state.setTextColor(mActivity.getResources().getColor(R.color.color_d23819));
                } else {
                    deviceViewHolder.mWork_state.setText(mActivity.getString(R.string.close));
                    deviceViewHolder.mWork_state.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
            } else {
                deviceViewHolder.mWork_state.setText(mActivity.getString(R.string.off));
                deviceViewHolder.mWork_state.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            }
            // The listener is replaced on every bind and captures this row's device, so a recycled
            // holder opens the device it currently shows.
            deviceViewHolder.mConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without property data the detail screen is not opened, and a toast asks the
                    // user to contact customer service instead.
                    if (matrixDevice.mBaseProperty == null) {
                        Toast.makeText(mActivity, "设备通信异常,请咨询客服", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The detail screen receives both the weather bean and the device as extras,
                    // which putExtra only accepts for serializable or parcelable types.
                    Intent intent = new Intent(mActivity, DeviceDetailActivity.class);
                    intent.putExtra("app_attribute", mAppAttributeBean);
                    intent.putExtra("matrix_device", matrixDevice);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 2 rows (header and add row). Three devices give 5:
        // position 0 is the header, positions 1-3 are devices and position 4 is the add row.
        return mDeviceInfo == null || mDeviceInfo.size() == 0 ? 2 : mDeviceInfo.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested before the last position. With no devices, position 0 is the
        // header, position 1 is the add row, and there are no device rows.
        if (position == 0) {
            return weatherInfoType;
        } else if (position == getItemCount() - 1) {
            return addItem;
        } else {
            return deviceInfoType;
        }
    }

    /**
     * Header row: it binds the location and weather text views, opens the add-device popup from
     * iv_add and opens city choice from view_relocation.
     */
    class WeatherViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_city;
        public TextView tv_temperature;
        public TextView tv_weather_info;
        public TextView iv_air_quality_des;
        public TextView iv_humidity_des;
        public View rootView;
        private View view_relocation;

        public WeatherViewHolder(View itemView, final SoftReference<Activity> activitySoftReference) {
            super(itemView);
            ImageView ivAdd = itemView.findViewById(R.id.iv_add);
            rootView = itemView;
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_temperature = itemView.findViewById(R.id.tv_temperature);
            tv_weather_info = itemView.findViewById(R.id.tv_weather_info);
            iv_air_quality_des = itemView.findViewById(R.id.iv_air_quality_des);
            iv_humidity_des = itemView.findViewById(R.id.iv_humidity_des);
            view_relocation = itemView.findViewById(R.id.view_relocation);
            // The popup is built with the first tap and reused by the later holders of this adapter.
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is read from the soft reference on each tap, and the tap is
                    // ignored once the reference has been cleared.
                    final Activity activity = activitySoftReference.get();
                    if (activity == null) return;
                    if (addDevicePopWondow == null) {
                        addDevicePopWondow = new AddDevicePopWondow(activity);
                        addDevicePopWondow.setOutsideTouchable(true);
                        addDevicePopWondow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        addDevicePopWondow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Focusable is set on every tap, so it applies whether the popup was just
                    // created or is being reused.
                    addDevicePopWondow.setFocusable(true);
                    // The icon toggles the popup: a tap while it is showing dismisses it.
                    if (addDevicePopWondow.isShowing()) {
                        addDevicePopWondow.dismiss();
                    } else {
                        // The popup drops below iv_add, shifted 95dp left and 5dp up, with both
                        // offsets converted to pixels for the current density and gravity 0.
                        addDevicePopWondow.showAsDropDown(ivAdd,
                                -DensityUtil.dipToPx(activity, 95),
                                -DensityUtil.dipToPx(activity, 5),
                                0);
                    }
                }
            });
            view_relocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // City choice is opened with the saved city name and the fixed tag
                    // "Device_Main" as extras. This handler uses mActivity, not the soft
                    // reference.
                    String cityName = SPUtils.getShareData(mActivity, "city_name");
                    Intent intent = new Intent(mActivity, CityChooseActivity.class);
                    intent.putExtra("deviceinfo_city", cityName);
                    intent.putExtra("deviceinfo_type", "Device_Main");
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Device row: the constructor only looks up the views. onBindViewHolder fills them and
     * attaches the click listener to ct_device_detail_item on each bind.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView mDevice_name, mNumber, mWork_state, mNumberUnit;
        public ImageView mDevice_logo;
        public ConstraintLayout mConstraintLayout;

        public DeviceViewHolder(View itemView, final SoftReference<Activity> activitySoftReference) {
            super(itemView);
            mDevice_name = itemView.findViewById(R.id.tv_device_name);
            mNumber = itemView.findViewById(R.id.tv_number);
            mWork_state = itemView.findViewById(R.id.tv_working);
            mDevice_logo = itemView.findViewById(R.id.iv_device_logo);
            mNumberUnit = itemView.findViewById(R.id.tv_number_unit);
            mConstraintLayout = itemView.findViewById(R.id.ct_device_detail_item);
        }
    }

    /**
     * Last row: tapping cl_add_item starts LinkDeviceActivity through mActivity, and nothing is
     * bound per position.
     */
    class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        public AddDeviceViewHolder(View itemView, final SoftReference<Activity> activitySoftReference) {
            super(itemView);
            itemView.findViewById(R.id.cl_add_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入添加设备操作
                    mActivity.startActivity(new Intent(mActivity, LinkDeviceActivity.class));
                }
            });
        }
    }

    /**
     * Only stores the reference. The header shows the new data after the caller triggers a rebind,
     * such as notifyDataSetChanged.
     */
    public void setWeatherInfo(AppAttributeBean mAppAttributeBean) {
       this.mAppAttributeBean = mAppAttributeBean;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter the rows. A null argument leaves the list empty, and no notify call is made here.
     */
    public void setDeviceInfo(List<MatrixDevice> mDeviceInfo) {
        if (this.mDeviceInfo == null) {
            this.mDeviceInfo = new ArrayList<>();
        }
        this.mDeviceInfo.clear();
        if (mDeviceInfo == null) return;
        this.mDeviceInfo.addAll(mDeviceInfo);
    }

    /**
     * Created on the first iv_add tap and then kept for the adapter's lifetime.
     */
    private AddDevicePopWondow addDevicePopWondow;

}
