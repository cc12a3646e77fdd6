package app.sticky.header.callback;

/**
 * While set, drawHeader records each header's child bounds by header index.
 */
public interface HeaderUpdateListener {
    // update view based on position and its layout properties
    void onHeaderUpdated(int position, int index);
}
