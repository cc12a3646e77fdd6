package app.common.base.event.model;

/** Event without data: the user's anchor account was activated (they are now an anchor). */
public class AnchorActivatedEvent {
}
