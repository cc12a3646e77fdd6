package app.common.lib.event.model;

/** Event: a circle notice arrived; start = unread count, end = the post id (scid), label = header image. */
public class RangeItem {
    public int start;
    public int end;
    public String label;

    public RangeItem(int start, int end, String label) {
        this.start = start;
        this.end = end;
        this.label = label;
    }
}
