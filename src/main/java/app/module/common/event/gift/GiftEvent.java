package app.module.common.event.gift;

/** Event without data: the live room should open its gift panel. */
public class GiftEvent {
}
