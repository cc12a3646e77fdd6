/*
 * Serves a list of fragments to a ViewPager. The base class keeps each fragment alive once added.
 * Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages. setPrimaryItem
 * records which page is showing, for getCurrentFragment.
 */
package app.valrabex.core.adapter;

import android.view.ViewGroup;

import app.ui.base.BaseMvpFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	public List<BaseMvpFragment> fragments;
	public int position;
	/**
	 * Shifts item ids after each list swap so that the base class sees new ids and does not reuse
	 * old fragments. Example: with 3 fragments, setFragments makes the offset 3, so the new ids
	 * start at 3.
	 */
	private long idOffset;
	public FragmentListPagerAdapter(
			FragmentManager fm, List<BaseMvpFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public BaseMvpFragment getCurrentFragment(){
		return fragments.get(position);
	}
	public int getCurrentPosition(){
		return position;
	}

	public void setFragments(List<BaseMvpFragment> fragments) {
		idOffset += getCount();
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return idOffset + position;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Remembered after the base call so that getCurrentFragment returns the page the pager
		// currently treats as primary.
		this.position=position;
	}

	@Override
	public int getItemPosition(Object object)   {
		return POSITION_NONE;
	}
}
