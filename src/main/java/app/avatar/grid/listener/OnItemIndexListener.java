package app.avatar.grid.listener;

/** A tap on one picture of a combined grid image, by its index in the list given. */
public interface OnItemIndexListener {
    void onItemIndex(int index);
}
