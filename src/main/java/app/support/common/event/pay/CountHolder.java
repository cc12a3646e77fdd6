package app.support.common.event.pay;

/** Event: a payment result code (0 success, -1 failure, -2 cancelled). */
public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
