/*
 * Serves fragments to a view pager from two parallel lists that callers fill directly. The
 * fragment and the tab title at the same index belong together.
 */
package app.list.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	public final List<Fragment> fragments = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();
	
	public TabPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public int getCount() {
		// The page count depends on fragments alone, so titles must hold an entry for every
		// fragment index, or getPageTitle fails.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
