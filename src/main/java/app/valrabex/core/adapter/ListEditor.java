/*
 * Mutation and access operations for an adapter's backing list, covering whole-list replacement,
 * insertion at either end or at an index, removal, replacement and reading the items back.
 */
package app.valrabex.core.adapter;

import java.util.List;

public interface ListEditor<T> {

	public void setAll(List<T> items);

	public void append(T item);

	public void prepend(T item);

	public void removeLast();

	public void remove(T item);
	
	public void remove(int index);
	
	public void add(int index, T item);

	public void insert(int index, T item);

	public void clear();

	public void replace(T oldItem, T newItem);

	public void addAll(List<T> items);

	public void removeAll();

	public void resetAll(List<T> items);

	public List<T> getItems();
	
}
