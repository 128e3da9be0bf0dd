/*
 * Pager adapter that supplies the stats screen's tab fragments and their titles to the pager and
 * its title indicator. The constructor builds the whole tab list once, in a fixed order, and
 * getItem, getCount and getTitle all index into that same list. Each fragment is created up front
 * and the same instance is returned on every getItem call.
 */
package com.eldezo.bf3stats2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldezo.bf3stats2.tabs.AboutTab;
import com.eldezo.bf3stats2.tabs.AppWallTab;
import com.eldezo.bf3stats2.tabs.AssignmentsTab;
import com.eldezo.bf3stats2.tabs.DogtagGridTab;
import com.eldezo.bf3stats2.tabs.DogtagListTab;
import com.eldezo.bf3stats2.tabs.EquipmentsTab;
import com.eldezo.bf3stats2.tabs.GeneralTab;
import com.eldezo.bf3stats2.tabs.MedalProgressTab;
import com.eldezo.bf3stats2.tabs.MedalsTab;
import com.eldezo.bf3stats2.tabs.RibbonsTab;
import com.eldezo.bf3stats2.tabs.UnlocksTab;
import com.eldezo.bf3stats2.tabs.VehiclesTab;
import com.eldezo.bf3stats2.tabs.WeaponTab;
import com.viewpagerindicator.TitleProvider;

import java.util.ArrayList;
import java.util.List;

public class StatsPageAdapter extends FragmentPagerAdapter implements TitleProvider {

	private final List<Tab> tabs = new ArrayList<Tab>();
	private final Context context;
	
	public StatsPageAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		addTabs();
	}
	
	/**
	 * AppWallTab is added only without a donate key, so every later tab shifts by one:
	 * DogtagListTab sits at index 6 with it and 5 without, giving 13 or 12 tabs. Two tabs share
	 * the dogtag title and two the medals title.
	 */
	private void addTabs() {
			addTab(R.string.general_tab, new GeneralTab());
            addTab(R.string.unlocks_tab, new UnlocksTab());
            addTab(R.string.weapons_tab, new WeaponTab());
            addTab(R.string.vehicles_tab, new VehiclesTab());
            addTab(R.string.equipments_tab, new EquipmentsTab());
            if(!App.getInstance().hasDonateKey()) {
            	addTab(R.string.ads_tab, new AppWallTab());
            }
            addTab(R.string.dogtag_tab, new DogtagListTab());
            addTab(R.string.dogtag_tab, new DogtagGridTab());
            addTab(R.string.assignments_tab, new AssignmentsTab());
            addTab(R.string.ribbons_tab, new RibbonsTab());
            addTab(R.string.medals_tab, new MedalsTab());
            addTab(R.string.medals_tab, new MedalProgressTab());
            addTab(R.string.about_tab, new AboutTab());
        }

	/**
	 * Titles are resolved here, once, in the locale in force when the adapter is built.
	 */
	private void addTab(int titleResource, Fragment fragment) {
		String title = context.getString(titleResource);
		tabs.add(new Tab(title, fragment));
	}

	@Override
	public Fragment getItem(int index) {
		return tabs.get(index).getTabFragment();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public String getTitle(int index) {
		// Upper-cased with the default locale, which App may have changed.
		return tabs.get(index).getTitle().toUpperCase();
	}
	
	private static class Tab {
		private final String title;
		private final Fragment tabFragment;

		public Tab(String title, Fragment tabFragment) {
			super();
			this.title = title;
			this.tabFragment = tabFragment;
		}

		public String getTitle() {
			return title;
		}

		public Fragment getTabFragment() {
			return tabFragment;
		}
		
	}
}
