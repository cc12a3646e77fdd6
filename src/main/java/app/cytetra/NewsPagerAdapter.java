/*
 * Feeds a ViewPager from a list of NewsFragmentVo items; each page is the fragment held by the
 * item at the same index. The list reference is kept rather than copied, so later changes to it
 * appear after notifyDataSetChanged.
 */
package app.cytetra;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.chaoyun.module.home.vo.NewsFragmentVo;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public ArrayList<NewsFragmentVo> newsList;

    public NewsPagerAdapter(FragmentManager fm, ArrayList<NewsFragmentVo> newsFragmentList) {
        super(fm);
        this.fragmentManager = fm;
        this.newsList = newsFragmentList;
        this.notifyDataSetChanged();
    }

    //显示几个页面
    @Override
    public int getCount() {
        return newsList.size();
    }

    //返回索引为position的fragment
    @Override
    public Fragment getItem(int position) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            fragments.add(newsList.get(i).fragment);
        }

        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page keeps its position, so each
        // notifyDataSetChanged makes it rebuild its pages.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
