package app.common.module.event.model;

/** Event without data. */
public class ChannelReloadEvent {
}
