package app.intent.actions;

/** Intent actions for making a taxi reservation. */
public class TaxiReservationActions {

  /**
   * Intent actions match as exact strings, so any change stops existing receivers matching.
   */
  public static final String TAXI_RESERVATION_ACTION =
      "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";
}
