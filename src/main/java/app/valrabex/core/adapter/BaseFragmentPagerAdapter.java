/*
 * Pager adapter that makes one fragment per item through the subclass's createFragment and caches
 * it by position; the count comes from the item list, or 0 when that is null.
 */
package app.valrabex.core.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    public List<T> items;
    public ArrayMap<Integer, Fragment> fragmentCache = new ArrayMap<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        this.items = items;
    }

    public abstract Fragment createFragment(T item);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        T item = items.get(position);
        // The cache is keyed by position and never cleared, so after setItems a position keeps the
        // fragment it had before; items.get runs first, so the position must be valid.
        Fragment fragment = fragmentCache.get(position);
        if(fragment ==  null){
            fragment = createFragment(item);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
