package app.common.base.event.model;

/** Event: follow state changed; index 1 = followed, 0 = not; label = the user id. */
public class IndexedTextHolder {
    public int index;
    public String label;

    public IndexedTextHolder(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
