/*
 * Load callback for a patch ad. On success it wraps each NativeResponse in a
 * NativeResponseWrapper, hands the first to the PatchAdController and has the controller render.
 * On an error or when no ad is returned, it passes the code and message to the controller's error
 * path. The click, show and dismiss callbacks do nothing.
 */
package ad.splash;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class NativeLoadListener implements FeedAdLoader.NativeListener {

  public final PatchAdController controller;

  public NativeLoadListener(PatchAdController controller) {
    this.controller = controller;
  }

  @Override
  public void onAdLoaded(List<NativeResponse> list) {
    List<NativeResponseWrapper> wrapperList = new ArrayList<>();
    for (int index = 0; index < list.size(); index++) {
      wrapperList.add(new NativeResponseWrapper(list.get(index)));
    }
    // The material is assigned before the render call that follows.
    PatchAdController.assignAdMaterial(controller, wrapperList.get(0));
    PatchAdController.invokeRenderPatchAd(controller);
  }

  @Override
  public void onAdError(int code, String message) {
    PatchAdController.invokeNotifyError(controller, code, message);
  }

  @Override
  public void onAdClick() {

  }

  @Override
  public void onAdShow() {

  }

  @Override
  public void onNoAd(int code, String message) {
    PatchAdController.invokeNotifyError(controller, code, message);
  }

  @Override
  public void onAdDismiss() {

  }
}
