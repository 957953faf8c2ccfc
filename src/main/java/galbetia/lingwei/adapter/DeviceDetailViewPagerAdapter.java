/*
 * Gives a ViewPager the fragments from a list the caller supplies, one page per entry, in list
 * order.
 */
package galbetia.lingwei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a device detail screen, one fragment each.
 */
public class DeviceDetailViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. A null list gives zero pages, so getItem is never asked for a
     * position.
     */
    private List<Fragment> mFragmentList;

    public DeviceDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list; getCount keeps it in range.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
