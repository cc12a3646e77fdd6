package app.common.base.event.anchor;

/** Event without data: the anchor info should be reloaded. */
public class AnchorRefreshEvent {
}
