/*
 * Click listener that hands the wrapper and the clicked view to CpuAdWrapper.performViewClick,
 * unlike ViewClickForwarder, which calls handleCreativeView.
 */
package ad.splash;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
  public final CpuAdWrapper wrapper;

  public ViewClickListener(CpuAdWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onClick(final View view) {
    CpuAdWrapper.performViewClick(this.wrapper, view);
  }
}
