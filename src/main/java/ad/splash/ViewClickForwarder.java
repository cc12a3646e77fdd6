/*
 * Click listener that passes the clicked view to the wrapper's handleCreativeView;
 * ViewClickListener instead calls CpuAdWrapper.performViewClick.
 */
package ad.splash;

import android.view.View;

public class ViewClickForwarder implements View.OnClickListener {
  public final CpuAdWrapper wrapper;

  public ViewClickForwarder(CpuAdWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onClick(View view) {
    this.wrapper.handleCreativeView(view);
  }
}
