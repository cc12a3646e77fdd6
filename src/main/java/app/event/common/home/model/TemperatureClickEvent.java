package app.event.common.home.model;

/** Event without data. */
public class TemperatureClickEvent {
}
