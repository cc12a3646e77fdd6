/*
 * Contract for tracking a set of selected items, with selection, deselection, counting, clearing
 * and reading the selection back.
 */
package app.valrabex.core.adapter;

import java.util.List;

public interface Selectable<T> {

    boolean select(T item);

    void deselect(T item);

    int getSelectionCount();

    void clearSelection();

    List<T> getSelection();
}
