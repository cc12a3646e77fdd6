package common.app.core.event.bill;

/** Posted when an anchor's settlement bill changes; the bill lists reload from page 1. */
public class SettlementBillAnchorEvent {
}
