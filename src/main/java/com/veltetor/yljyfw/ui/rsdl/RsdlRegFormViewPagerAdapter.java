/*
 * Supplies the four registration form pages to a ViewPager. getItem builds each page's fragment on
 * first request and keeps it in a field, so later calls for the same position return that same
 * instance. titles sets both the page count and each page's title.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltetor.yljyfw.config.Frg;

public class RsdlRegFormViewPagerAdapter extends FragmentPagerAdapter {
	private final String[] titles={"1","1","1","1"};
	
	public RsdlRegFormViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 缓存frg
	 */
	RsdlRegForm1 frgOne;
	Frg frgTwo;
	Frg frgThree;
	Frg frgFour;

	@Override
	public Fragment getItem(int position) {
		Frg frg=null;
		switch (position) {
		case 0:
			if (frgOne == null)
				frgOne = new RsdlRegForm1();
			frg=frgOne;
			break;
		case 1:
			if(frgTwo==null)
				frgTwo=new RsdlRegForm2();
			frg = frgTwo;
			break;
		case 2:
			if(frgThree==null)
				frgThree=new RsdlRegForm3();
			frg = frgThree;
			break;
		case 3:
			if(frgFour==null)
				frgFour=new RsdlRegForm4();
			frg = frgFour;
			break;
		}
		// Positions other than 0 to 3 leave frg null, and null is returned.
		return frg;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
