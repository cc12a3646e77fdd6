/*
 * Wraps a CpuVideoView as a NativeViewEvents listener. Every callback body is empty, so start,
 * pause, resume, complete, error and stop events reach it and change nothing.
 */
package ad.splash;

import com.baidu.mobads.sdk.api.CpuVideoView;

public class CpuVideoViewAdapter implements NativeViewEvents {

    public final CpuVideoView videoView;

    public CpuVideoViewAdapter(CpuVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoStop() {

    }
}
