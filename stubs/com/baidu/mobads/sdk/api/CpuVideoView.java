// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

/** A plain view: no content video is played. */
public class CpuVideoView extends RelativeLayout {
    public CpuVideoView(Context context) {
        super(context);
    }
}
