package suport.commonUI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import suport.tools.FragmentUtil;

/**
 * Base fragment of the main tabs: the BaseFragment contract, with the page drawn up to the top of
 * the window (the tab itself makes room for the status bar).
 */
public abstract class BaseNoStatusBarFragment extends Fragment {

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from( getActivity() ).inflate( getFragmentView(), container, false );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind( this, view );
        configFragmentView( view );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getActivity().setTitle( getFragmentTitle() );
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && FragmentUtil.judgeGetActivityCanUse( this ))
            getActivity().setTitle( getFragmentTitle() );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Height of the system status bar in px, 0 if the system does not tell it.
     */
    public int getStatusBarHeight() {
        int resId = getResources().getIdentifier( "status_bar_height", "dimen", "android" );
        return resId > 0 ? getResources().getDimensionPixelSize( resId ) : 0;
    }

    public abstract int getFragmentView();

    protected abstract void configFragmentView(View view);

    public abstract String getFragmentTitle();
}
