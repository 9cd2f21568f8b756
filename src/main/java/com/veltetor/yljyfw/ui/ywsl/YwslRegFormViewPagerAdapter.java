/*
 * Supplies the four registration pages to a ViewPager, creating each fragment on its first request
 * and returning the cached instance after that.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltetor.yljyfw.config.Frg;

public class YwslRegFormViewPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * The array length sets the page count, so it must match the cases in getItem; a position
	 * outside 0 to 3 yields null there.
	 */
	private final String[] titles = { "1", "1", "1", "1" };

	public YwslRegFormViewPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	YwslRegForm1 frgOne;
	Frg frgTwo;
	Frg frgThree;
	Frg frgFour;

	@Override
	public Fragment getItem(int position)
	{
		Frg fragment = null;
		switch (position)
		{
			case 0:
				if (frgOne == null)
				{
					frgOne = new YwslRegForm1();
				}
				fragment = frgOne;
				break;
			case 1:
				if (frgTwo == null)
				{
					frgTwo = new YwslRegForm2();
				}
				fragment = frgTwo;
				break;
			case 2:
				if (frgThree == null)
				{
					frgThree = new YwslRegForm3();
				}
				fragment = frgThree;
				break;
			case 3:
				if (frgFour == null)
				{
					frgFour = new YwslRegForm4();
				}
				fragment = frgFour;
				break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return titles[position];
	}

	@Override
	public int getCount()
	{
		return titles.length;
	}

}
