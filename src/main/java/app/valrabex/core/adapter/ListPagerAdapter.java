/*
 * Base class for a ViewPager whose pages are plain views built from a list of items.
 * instantiateItem optionally inflates a layout and passes it to the subclass's createView, then
 * adds the result to the container. The view itself serves as the page key, so isViewFromObject
 * can compare by identity.
 */
package app.valrabex.core.adapter;

import app.cache.download.UiUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class  ListPagerAdapter<T> extends PagerAdapter{

	public List<T> items;

	/**
	 * Held weakly, so createView can receive null once the context has been garbage-collected.
	 */
	public WeakReference<Context> contextRef;

	public int layoutId;

	public List<T> getItems() {
		return items;
	}

	public ListPagerAdapter(List<T> items, Context context) {
		super();
		this.items = items;
		this.contextRef= new WeakReference<>(context);
	}



	public ListPagerAdapter(List<T> items, Context context, int layoutId) {
		super();
		this.items = items;
		this.contextRef= new WeakReference<Context>(context);
		this.layoutId=layoutId;
	}

	/**
	 * Does not notify the pager; callers must call notifyDataSetChanged after swapping the list.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		T item = items.get(position);
		View view=null;
		// A layoutId of 0 means no layout, so createView must build the page view itself.
		if(layoutId!=0){
			view= UiUtils.inflate(layoutId);
		}
		view = createView(contextRef.get(), view, item);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// convertView is the inflated layout, or null when no layout id was set
	public abstract View createView(Context context, View convertView, T t);
}
