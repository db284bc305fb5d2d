/*
 * Pages over views the campaign screen has already built, adding each one to the pager when asked
 * and removing it when the pager drops it.
 */
package com.misazo.BomberCommander;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CampaignPagerAdapter extends PagerAdapter {

	CampaignActivity activity;

	CampaignPagerAdapter(CampaignActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.pageViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = (View)activity.pageViews.get(position);
		container.addView(pageView);
		return pageView;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in activity.pageViews, so it can be added back later.
		container.removeView((View)object);
	}

	/**
	 * instantiateItem returns the view itself as the key, so an identity check is enough.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
