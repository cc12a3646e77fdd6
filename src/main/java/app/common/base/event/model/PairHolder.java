package app.common.base.event.model;

/** Event: a refresh request; first is the kind (0 = list changed), second the category id. */
public class PairHolder {
    public int first;
    public int second;

    public PairHolder(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
