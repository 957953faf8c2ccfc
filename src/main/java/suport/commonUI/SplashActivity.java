/*
 * Launch screen that records the display size, hides the shared toolbar and, after a delay, routes
 * to the guide, main or account screen. Width and height are measured and stored before
 * BaseActivity.onCreate runs. initData, which that call triggers, posts the delayed routing, so
 * the stored size is already available to the next screen.
 */
package suport.commonUI;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.GuideActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.constant.Constant;
import galbetia.matrix.app.Matrix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import suport.tools.SPUtils;
import suport.tools.StringUtils;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {

    private BaseActivity currentActivity=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which BaseActivity.onCreate
        // calls, so this request and the fullscreen flag come before super.onCreate.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        System.out.println( "widthPixels !!!!!!!!!!!!!!!!!!!!" );
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Saved under the keys width and height in shared preferences, with the width also in
        // Constant.SCREEN_WIDTH; a 1080 by 2340 display, for example, stores 1080 and 2340.
        SPUtils.setIntShareData( SplashActivity.this, "width", widthPixels );
        SPUtils.setIntShareData( SplashActivity.this, "height", heightPixels );
        System.out.println( "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels );
        Constant.SCREEN_WIDTH = widthPixels;
        super.onCreate( savedInstanceState );
        // an existing task was brought to front, so this splash is not needed
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // By this point super.onCreate has already posted the delayed routing; the isFinishing
            // check in that runnable stops this finish from opening another screen.
            finish();
        }
    }

    @Override
    public void initView(View v) {
        // The splash content is shown without the toolbar from the base frame.
        setBaseViewVisibility( BASEVIEWTYPE.TOOLBAR, View.GONE );
    }

    @Override
    public void initData() {
        startActivity();
    }

    /**
     * 启动Activity
     */
    private void startActivity() {
        // The next screen opens 2000 ms after initData on the main thread, and this screen then
        // finishes; a splash already finishing (back pressed, task brought to front) opens none.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The flag defaults to true, so a device with no stored value is sent to
                // GuideActivity.
                boolean isFirstLogin = SPUtils.getBooleanShareData( SplashActivity.this, "is_first_login", true );
                if (isFirstLogin) {
                    startActivity( new Intent( currentActivity, GuideActivity.class ) );
                    finish();
                } else {
                    String mPhone = SPUtils.getShareData( SplashActivity.this, "phone"
                    );
                    // MainActivity requires both a logged-in account and a stored phone number
                    // that passes isMobileNO; if either check fails, the user goes to
                    // AccountActivity.
                    if (Matrix.accountManager().isLogin() && StringUtils.isMobileNO( mPhone )) {
                        startActivity( new Intent( currentActivity, MainActivity.class ) );
                    } else {
                        startActivity( new Intent( currentActivity, AccountActivity.class ) );
                    }
                    finish();
                }
            }
        }, 2000 );
    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.splash_activity;
    }
}
