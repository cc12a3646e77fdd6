/*
 * Base for RecyclerView adapters over a caller-owned list held by reference, with the same edit
 * methods as the list adapter: each changes the list in place and calls notifyDataSetChanged,
 * which rebinds every visible row, and a null list turns edits into no-ops and the count into 0.
 * Each row is inflated from layoutId into a RecyclerItemHolder and filled by the subclass's
 * bindItem, which also receives the row position.
 */
package app.valrabex.core.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.cache.download.UiUtils;
import widget.style.auto.layout.util.AutoUtils;

/**
 * 对RecyclerView基础类的封装
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerItemHolder> implements ListEditor<T> {

    public int layoutId;
    public Context context;
    public List<T> items;

    /**
     * Leaves layoutId at 0, so a subclass using this constructor must set layoutId before any view
     * holder is created.
     */
    public BaseRecyclerAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public BaseRecyclerAdapter(List<T> items, Context context, int layoutId) {
        this(items, context);
        this.layoutId = layoutId;
    }

    @Override
    public void addAll(List<T> items) {
        if (null != this.items) {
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
            // Drops every element equal to one in oldItems, not just the first match.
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
        // Notifies only when something was removed, while clear notifies whenever the list exists.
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
            // Index size - 1 is the last element, so size 3 removes index 2; the size check keeps
            // an empty list from giving index -1.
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
            // indexOf gives -1 when t is absent and set then throws, so t must be present; its
            // first match becomes old.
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
    public void onBindViewHolder(final RecyclerItemHolder holder, int position) {
        // The position RecyclerView supplies is passed on, so bindItem can act on the row index as
        // well as the item.
        bindItem(holder, items.get(position), position);
    }

    @Override
    public RecyclerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoUtils.autoSize(UiUtils.inflate(layoutId, parent));
        return new RecyclerItemHolder(UiUtils.inflate(layoutId, parent));
    }

    public abstract void bindItem(RecyclerItemHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return null == this.items ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, layoutId, is reported for all rows; onCreateViewHolder ignores
        // viewType and always inflates layoutId.
        return this.layoutId;
    }
}
