package app.common.base.event.model;

/** Event without data. */
public class PostConfigEvent {
}
