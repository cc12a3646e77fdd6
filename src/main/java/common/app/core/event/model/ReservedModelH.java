package common.app.core.event.model;

/** Event without data. */
public class ReservedModelH {
}
