/*
 * Base for ListView adapters over a caller-owned list held by reference: each edit method changes
 * that list in place and then calls notifyDataSetChanged so attached views redraw. When the list
 * is null the edits are ignored and the count is 0; only setAll replaces the list. getView gets a
 * holder from AdapterViewHolder with the item's view type and leaves filling it to the subclass's
 * bindItem.
 */
package app.valrabex.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基础类封装.
 * 包含列表的增删操作{@link ListEditor}
 */

public abstract class BaseListAdapter<T> extends BaseAdapter implements ListEditor<T> {

    public Context context;
    public List<T> items;
    public int layoutId;

    public BaseListAdapter(List<T> items, Context context, int layoutId) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void addAll(List<T> items) {
        if (null != this.items) {
            // The argument itself must not be null, since List.addAll rejects a null collection.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void add(int position, T item) {
        if (null != this.items) {
            this.items.add(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setAll(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void resetAll(List<T> oldItems) {
        if (null != this.items) {
            // Removes every element equal to any in oldItems, so [a, b, a, c] with [a] leaves [b,
            // c].
            items.removeAll(oldItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public void insert(int position, T item) {
        if (null != items) {
            items.add(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeAll() {
        // Unlike clear, sends no notification when the list is already empty.
        if (null != items && items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void append(T item) {
        if (null != items) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void prepend(T item) {
        if (null != items) {
            items.add(0, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeLast() {
        if (null != items && items.size() > 0) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public void remove(T item) {
        if (null != items) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void remove(int position) {
        if (null != items) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void replace(T t, T old) {
        if (null != items) {
            // t must be in the list: indexOf returns -1 when it is missing and set then throws;
            // the first match is overwritten by old.
            int position = items.indexOf(t);
            items.set(position, old);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        if (null != items) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null == this.items ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType returns layoutId, so that value is passed on as the type for every row.
        AdapterViewHolder holder = AdapterViewHolder.obtain(context, parent, convertView, getItemViewType(position), position);
        bindItem(context, holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void bindItem(Context context, AdapterViewHolder holder, T item);
}
