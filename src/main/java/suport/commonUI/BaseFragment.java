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
 * basefragment
 */

public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private ViewGroup mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root must be a ViewGroup or the cast throws. It is not attached here because the
        // fragment manager attaches the returned view.
        mView = (ViewGroup) LayoutInflater.from( getActivity() ).inflate( getFragmentView(), container, false );
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before configFragmentView so @BindView fields are already set when
        // subclasses use them. A recreated view first releases the old view's binding.
        if (mUnbinder != null) mUnbinder.unbind();
        mUnbinder = ButterKnife.bind( this, view );

        configFragmentView( view );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Pushes this fragment's title to the host each time the activity is created.
        getActivity().setTitle( getFragmentTitle() );
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-applies the title when the fragment is shown again, but only while the activity is
        // usable.
        if (!hidden && FragmentUtil.judgeGetActivityCanUse( this ))
            getActivity().setTitle( getFragmentTitle() );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is only set in onViewCreated, which may never have run.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /**
     * Description : 返回当前fragment的layout res
     */
    public abstract int getFragmentView();

    /**
     * Description : fragment的相关配置
     *
     * @param view fragment的根view
     */
    protected abstract void configFragmentView(View view);

    /**
     * Description : fragment返回title
     */
    public abstract String getFragmentTitle();


}
