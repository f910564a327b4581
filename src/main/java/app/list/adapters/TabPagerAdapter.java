package app.list.adapters;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments and titles in two lists; the count comes from the fragments list.
 */
public class TabPagerAdapter extends a.l.a.q {

	public final List<Fragment> fragments = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();
	
	public TabPagerAdapter(a.l.a.j fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public int a() {
		// Titles are not counted; they should be added in step with fragments.
		return fragments.size();
	}

}
