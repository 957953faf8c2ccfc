/*
 * Fragment that shows one web page in a WebView built at runtime inside the layout's frame.
 * onCreateView keeps the arguments. configFragmentView replaces the frame's children with a new
 * WebView, configures it and loads the H5_URL argument, while getFragmentTitle reads H5_TITLE from
 * the same arguments for the host's title. The host activity must be a BaseActivity, because it is
 * cast to one to show the toolbar.
 */
package suport.commonUI;

import galbetia.lingwei.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

public class WebViewFragment extends BaseFragment {
    /**
     * Argument keys: H5_URL holds the page address and H5_TITLE the toolbar title.
     */
    public static final String H5_URL = "h5_url";
    public static final String H5_TITLE = "h5_title";
    public static final String TAG = "WebViewFragment";

    private Bundle mArguments;
    private BaseActivity currentActivity;
    @BindView(R.id.framlayout)
    FrameLayout mFramlayout;
    private WebView mWebView;
    private WebSettings ws;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before super.onCreateView so that configFragmentView and getFragmentTitle, both
        // called later, read the same Bundle.
        mArguments = getArguments();
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    @Override
    protected void configFragmentView(View view) {
        currentActivity = (BaseActivity) getActivity();
        currentActivity.setBaseViewVisibility( BaseActivity.BASEVIEWTYPE.TOOLBAR, View.VISIBLE );
        if (mFramlayout != null) {
            // Clearing the frame first keeps one WebView per created view, since each call to this
            // method builds a new one.
            mFramlayout.removeAllViews();
            mWebView = new WebView( currentActivity );
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
            mWebView.setLayoutParams( params );
            mFramlayout.addView( mWebView );
        }

        mWebView.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );
        mWebView.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );
        mWebView.setNetworkAvailable( true );

        ws = mWebView.getSettings();
        ws.setJavaScriptEnabled( true );
        ws.setJavaScriptCanOpenWindowsAutomatically( true );
        // With LOAD_NO_CACHE, each load goes to the network instead of the HTTP cache.
        ws.setCacheMode( WebSettings.LOAD_NO_CACHE );
        ws.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        ws.setSupportZoom( false );
        ws.setPluginState( WebSettings.PluginState.ON );
        ws.setLoadWithOverviewMode( true );

        ws.setGeolocationEnabled( true );
        ws.setDomStorageEnabled( true );
        ws.setDatabaseEnabled( true );
        ws.setJavaScriptEnabled( true );
        ws.setPluginState( WebSettings.PluginState.ON );
        ws.setRenderPriority( WebSettings.RenderPriority.HIGH );
        // The flag is set on the host activity's window, so it applies to the whole activity, not
        // only to this fragment.
        currentActivity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
        mWebView.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged( view, newProgress );
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle( view, title );
            }
        } );
        // Setting a WebViewClient keeps links loading inside this WebView instead of passing them
        // to another app; its page and error callbacks do nothing.
        mWebView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        } );
        if (mArguments != null) {
            // A Bundle without H5_URL yields null here, and with no arguments at all nothing is
            // loaded.
            mWebView.loadUrl( mArguments.getString( H5_URL ) );
        }

    }

    @Override
    public String getFragmentTitle() {
        // Falls back to the app_name string when H5_TITLE is absent, and returns null when the
        // fragment has no arguments.
        return mArguments != null ? mArguments.getString( H5_TITLE, getString( com.umeng.umzid.R.string.app_name ) ) : null;
    }

    @Override
    public int getFragmentView() {
        return R.layout.activity_webview;
    }
}
