/*
 * Shows a popup menu with two entries tied to the given activity: one opens the device-linking
 * screen and the other opens the QR-code capture screen. Each entry starts its screen from the
 * stored activity and then dismisses the popup.
 */
package suport.widget;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.LinkDeviceActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import suport.zxing.activity.CaptureActivity;

/**
 * 选择添加设备的PopWondow
 */

public class AddDevicePopWondow extends PopupWindow {
    private Activity mActivity;

    public AddDevicePopWondow(Activity activity) {
        super(activity);
        this.mActivity = activity;
        configPopWindowView();
        // A transparent background drawable lets the inflated layout set the popup's look. The
        // content view was already set by the call above.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * 配置PopWindow
     */
    public void configPopWindowView() {
        // The layout is inflated with no parent, so the root element's layout params are not
        // applied. The view becomes the popup content only at the end of this method.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_device_pop_window, null);
        //配置连接设备的Item
        view.findViewById(R.id.view_popup_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(new Intent(mActivity, LinkDeviceActivity.class));
                dismiss();
            }
        });
        //配置用扫一扫连接的Item
        view.findViewById(R.id.view_popup_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, CaptureActivity.class));
                dismiss();
            }
        });
        setContentView(view);
    }
}
