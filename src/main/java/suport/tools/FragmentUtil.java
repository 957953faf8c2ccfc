/*
 * Swaps fragments into a container of an AppCompatActivity, and checks whether a fragment's
 * activity can still be used. The Class overload creates the fragment through the manager's
 * FragmentFactory and then calls the instance overload, so both share one transaction path.
 */
package suport.tools;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment 切换：替换容器中的页面，需要时以 tag 为名加入回退栈
 */
public class FragmentUtil {

    /**
     * @param addToBackStack 以 tag 为名加入回退栈，之后可按名字弹出
     * @param allowStateLoss 异步回调中切换页面时使用，状态已保存后也能提交
     */
    public static void replaceSupportFragment(AppCompatActivity activity, int containerId, Fragment fragment,
                                              String tag, boolean addToBackStack, boolean allowStateLoss) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        // The tag doubles as the back stack entry name, so popping by that name returns to the
        // state before this replace.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit() throws once the activity has saved its state, while commitAllowingStateLoss
        // does not; the change may then be lost if the activity is restored.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void replaceSupportFragment(AppCompatActivity activity, int containerId,
                                              Class<? extends Fragment> fragmentClass, String tag,
                                              boolean addToBackStack, boolean allowStateLoss) {
        // A null class is only logged: the container is left unchanged and no exception is thrown.
        if (fragmentClass == null) {
            L.e("FragmentUtil", "no fragment for tag " + tag);
            return;
        }
        // Creating through the manager's FragmentFactory means a custom factory set on it is used
        // here as well.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
        replaceSupportFragment(activity, containerId, fragment, tag, addToBackStack, allowStateLoss);
    }

    /**
     * Fragment（也包括回退栈中的）仍附着在可用的 Activity 上时，才能使用它的 Activity
     */
    public static boolean judgeGetActivityCanUse(Fragment fragment) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        // getActivity() is null once the fragment is detached, and activities that are finishing
        // or destroyed are refused too.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
