package app.common.base.event.model;

/** Event carrying one flag, e.g. that the video page should refresh when shown again. */
public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
