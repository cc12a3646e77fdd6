package ad.splash;

/**
 * Maps each callback to a PatchAdController static. Display goes to start, dismissed goes to end
 * and clicked goes to complete, so the names do not match.
 */
public class AdEventForwarder implements PatchAdListener {
    public final PatchAdController wrapped;

    public AdEventForwarder(PatchAdController adImpl) {
      this.wrapped = adImpl;
    }

    @Override
    public void onAdDisplay() {
      PatchAdController.invokeNotifyAdStart(this.wrapped);
    }

    @Override
    public void onAdDismissed() {
      PatchAdController.invokeNotifyAdEnd(this.wrapped);
    }

    @Override
    public void onAdClicked() {
      PatchAdController.invokeNotifyAdComplete(this.wrapped);
    }

    @Override
    public void onAdShow() {
      PatchAdController.invokeNotifyAdShow(this.wrapped);
    }
}
