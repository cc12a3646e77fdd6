/*
 * Pages a list of fragments through the state-saving pager base class, which can destroy pages and
 * keep only their saved state. Returning POSITION_NONE makes each notifyDataSetChanged rebuild
 * every page.
 */
package app.valrabex.core.adapter;

import app.ui.base.BaseMvpFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentStateListAdapter extends FragmentStatePagerAdapter {

    @Override

    public int getItemPosition(Object object)

    {

        return POSITION_NONE;

    }


    public FragmentManager fragmentManager;

    public ArrayList<BaseMvpFragment> fragments;

    public FragmentStateListAdapter(FragmentManager fm, ArrayList<BaseMvpFragment> fragments) {

        super(fm);

        this.fragmentManager = fm;

        this.fragments = fragments;

        notifyDataSetChanged();

    }



    @Override

    public int getCount() {

        // There is no null check here, so the list passed to the constructor must not be null.
        return fragments.size();

    }



    @Override

    public Fragment getItem(int pos) {

        return fragments.get(pos);

    }

}
