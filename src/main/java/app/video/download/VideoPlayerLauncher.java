/*
 * Defines the intent extra keys for a video list and play position, and a static start method
 * whose body is empty.
 */
package app.video.download;

import android.app.Activity;
import android.view.View;

import com.example.chaoyun.videoplayer.bean.MainVideoBean;

import java.util.ArrayList;

public class VideoPlayerLauncher {

    public static final String EXTRA_DATA_LIST = "intent_data_list";
    public static final String EXTRA_PLAY_POSITION = "intent_play_position";

    public static void start(Activity from, ArrayList<MainVideoBean> videoList, int position, View clickView) {
    }
}
