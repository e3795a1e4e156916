package com.braranix.beoSetup.setup_guides;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of step fragments; page n is list item n. The steps are not looked
 * up by the pager's id, so a guide opened after another shows its own steps.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The list is held as given, not copied, so its order and size are the pages'.
	 */
	private List<Fragment> fragments;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager asks only for positions below getCount; any other position throws, as List.get
		// does.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
