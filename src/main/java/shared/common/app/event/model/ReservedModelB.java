package shared.common.app.event.model;

/** Event without data, posted when the anchor task screen resumes. */
public class ReservedModelB {
}
