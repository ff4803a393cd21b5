/*
 * Pager adapter that builds each page's fragment by reflection from a class array and caches it by
 * position in a list. getItem creates a fragment only when the cache has no entry at that
 * position, applies the matching Bundle if one exists, and stores it; later calls return the
 * cached instance. Titles and arguments are optional and may be shorter than the class array.
 */
package com.dalmelia.zmgm.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentClassPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private Class<? extends Fragment>[] fragmentClasses;
	private CharSequence[] titles;
	private final Bundle[] arguments;

	public FragmentClassPagerAdapter(FragmentManager fm,
			Class<? extends Fragment>[] fragmentClasses, CharSequence[] titles,
			Bundle[] arguments) {
		super(fm);
		this.fragmentClasses = fragmentClasses;
		this.titles = titles;
		this.arguments = arguments;
	}

	public FragmentClassPagerAdapter(FragmentManager fm,
			Class<? extends Fragment>[] fragmentClasses) {
		this(fm, fragmentClasses, null, null);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to a fixed title when titles is null or has no entry at this position.
		return titles != null && position <= titles.length - 1 ? titles[position]
				: "请设置PageTtile";
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		if (position >= fragments.size() || fragments.get(position) == null) {
			Class<? extends Fragment> fragmentClass = fragmentClasses[position];
			try {
				// Needs a public no-argument constructor; if reflection throws, the stack trace is
				// printed, nothing is cached and null is returned.
				f = fragmentClass.getConstructor().newInstance();
				if (arguments != null && position < arguments.length) {
					f.setArguments(arguments[position]);
				}
				// Pages may be asked for out of order (a jump to page 1 first): pad, then cache.
				while (fragments.size() <= position) fragments.add(null);
				fragments.set(position, f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			f = fragments.get(position);
		}
		return f;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return fragmentClasses.length;
	}

	/**
	 * Returns the live cache, which holds null for pages not yet built.
	 */
	public List<Fragment> getFragments() {
		return fragments;
	}
}
