/*
 * Base screen that places each subclass's content inside a shared toolbar frame. onCreate inflates
 * the common frame and injects the five manager fields. It then sets the toolbar as the action
 * bar, adds the content from getContentLayoutRes to the container, binds it with ButterKnife and
 * calls initView and then initData. Each instance registers with ActivityUtils on create and is
 * removed again in onDestroy. Subclasses change the shared toolbar, title and side labels through
 * the visibility and text helpers.
 */
package suport.commonUI;

import galbetia.lingwei.R;
import galbetia.matrix.app.AccountManager;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.DataManager;
import galbetia.matrix.app.WareHouseManager;
import galbetia.matrix.local.LocalDeviceManager;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import javax.inject.Inject;

import suport.config.MainApplication;
import suport.manager.component.DaggerActivityComponent;
import suport.tools.ActivityUtils;

/**
 * baseactivity
 */
public abstract class BaseActivity extends AppCompatActivity {
    private TextView mTvleft, mTvRight, mTitle;
    private Toolbar mToolbar;
    private FrameLayout mBase_container;
    private View mCustomerView;
    private View mStatusBarView;
    private LinearLayout mDefineDecrview;
    private boolean needStatusbar;

    @Inject
    public BindManager mBindManager;
    @Inject
    public AccountManager mAccountManager;
    @Inject
    public DataManager mDataManager;
    @Inject
    public LocalDeviceManager mLocalDeviceManager;
    @Inject
    public WareHouseManager mWareHouseManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The base frame must be the content view before the findViewById calls below, because
        // every toolbar and container field is looked up inside it.
        setContentView( R.layout.activity_base );
        // Injection runs before any subclass hook, so initView and initData can already use the
        // manager fields; the cast requires the application to be a MainApplication.
        DaggerActivityComponent.builder().managerComponent( ((MainApplication)getApplication()).getManagerComponent()).build().inject(this);
        mToolbar = (Toolbar) findViewById( R.id.base_toolbar );
        mTitle = (TextView) findViewById( R.id.base_title );
        mTvleft = (TextView) findViewById( R.id.tv_left );
        mTvRight = (TextView) findViewById( R.id.tv_right );
        mBase_container = (FrameLayout) findViewById( R.id.base_container );
        mDefineDecrview = (LinearLayout) findViewById( R.id.ll_define_decorview );
        setSupportActionBar( mToolbar );
        // getSupportActionBar is non-null here only because the toolbar was just installed; the
        // system title is hidden so that mTitle shows the text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowTitleEnabled( false );
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.back_black );
        // Must come after mBase_container is found; a null or unsupported result from the subclass
        // throws IllegalArgumentException.
        setCustomerLayoutIdOrView( getContentLayoutRes() );
        ActivityUtils.addActivity( this );
        ButterKnife.bind( this, mCustomerView );
        // Dark status bar icons are requested only on API 23 and up, where the light status bar
        // flag exists.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        }
        // Both hooks run at the end of onCreate, after binding, so @BindView fields in the
        // subclass are already set; initView receives the same view that was added to the
        // container.
        initView( mCustomerView );
        initData();

    }

    /**
     * Returns either a layout resource id as an Integer or a ready View; setCustomerLayoutIdOrView
     * rejects any other type.
     */
    protected abstract Object getContentLayoutRes();

    public abstract void initData();

    public abstract void initView(View v);

    @Override
    protected void onDestroy() {
        ActivityUtils.finishSingleActivity( this );
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the toolbar TextView rather than the action bar title, which onCreate hides;
        // BaseFragment sets fragment titles through this method.
        mTitle.setText( title );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes back when no superclass handler consumes it; in both branches the
        // home click is reported as handled.
        if (item.getItemId() == android.R.id.home)
            if (!super.onOptionsItemSelected( item )) {
                onBackPressed();
                return true;
            } else
                return true;
        else
            return super.onOptionsItemSelected( item );
    }

    /**
     * set the activity customer layout
     *
     * @param layoutIdOrView layoutid or customer view
     */
    public void setCustomerLayoutIdOrView(Object layoutIdOrView) {
        if (layoutIdOrView == null) {
            throw new IllegalArgumentException( getString( R.string.setContent_no_null ) );
        }
        if (layoutIdOrView instanceof View) {
            mCustomerView = (View) layoutIdOrView;
        } else if (layoutIdOrView instanceof Integer) {
            // Inflating with the container as parent but without attaching gives the view the
            // container's layout params, and addView then attaches it. A second call adds another
            // child beside the first one.
            mCustomerView = LayoutInflater.from( this ).inflate( (Integer) layoutIdOrView, mBase_container, false );
        } else {
            throw new IllegalArgumentException( getString( R.string.setContent_no_null ) );
        }
        mBase_container.addView( mCustomerView );
        ButterKnife.bind( this, mCustomerView );

    }

    /**
     * hide base xml view
     *
     * @param basetype 0 toolbar  1 title 2 left ,3 right
     * @param visiable must invisiable or gone
     */
    public void setBaseViewVisibility(BASEVIEWTYPE basetype, int visiable) {
        // The int is passed straight to setVisibility, so View.VISIBLE, INVISIBLE or GONE all
        // work; for example, WebViewFragment passes VISIBLE to show the toolbar again.
        switch (basetype) {
            case TOOLBAR:
                mToolbar.setVisibility( visiable );
                break;
            case TITLE:
                mTitle.setVisibility( visiable );
                break;
            case LEFT:
                mTvleft.setVisibility( visiable );
                break;
            case RIGHT:
                mTvRight.setVisibility( visiable );
                break;
        }
    }

    public void setLeftContent(String content) {
        if (mTvleft != null) {
            mTvleft.setText( content );
        }
    }

    public void setRightContent(String content) {
        if (mTvRight != null) {
            mTvRight.setText( content );
        }
    }

    /**
     * 需要开启statusbar的type
     */
    public boolean isNeedStatusbar() {
        // Compares simple names, not classes: it returns false for SplashActivity and for any
        // class with that simple name in another package, and true for every other subclass.
        return !getClass().getSimpleName().equals( SplashActivity.class.getSimpleName() );
    }

    public enum BASEVIEWTYPE {
        TOOLBAR, TITLE, LEFT, RIGHT
    }

    public TextView getBaseTitle() {
        return mTitle;
    }

    public TextView getTvleft() {
        return mTvleft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }


}
