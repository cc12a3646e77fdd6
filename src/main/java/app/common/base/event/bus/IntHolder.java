package app.common.base.event.bus;

/** Event carrying one number. */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
