package ad.express.container;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

import ad.splash.AdActionListener;

/**
 * Playback contract for ad video. Events go to the AdActionListener given through setListener.
 */
public interface VideoPlayer {

    void attach(RelativeLayout parent);

    /**
     * Triggered when a key down event occurs.
     *
     * @param keyCode the key code of the event
     * @param event   the event object
     * @return true if the event is handled
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Set the video source.
     */
    void setSource(String url);

    void setListener(AdActionListener listener);

    boolean isPlaying();


    void reset();

    /**
     * Set the surface size.
     *
     * @param width  the surface width
     * @param height the surface height
     */
    void setSize(int width, int height);

    void start();


    void stop();

    void release();
}
