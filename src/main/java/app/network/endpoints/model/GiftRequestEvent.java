package app.network.endpoints.model;

/**
 * EventBus event posted by the live room's contribution list when the viewer taps "give a gift":
 * the list's dialog is closed and the watching screen opens its gift panel.
 */
public class GiftRequestEvent {
}
