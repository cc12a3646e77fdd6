/*
 * Callbacks for a live player: item selected by position, stream URL, size and play list loaded,
 * extras map updated.
 */
package app.live.callback;

import androidx.collection.ArrayMap;

import com.example.chaoyun.module.live.vo.PlayInfoListVo;

import java.io.Serializable;
import java.util.List;

public interface PlayerCallback {
    void onLiveSelected(int position);

    void onPlayInfoLoaded(String cdnUrl, int width, int height, List<PlayInfoListVo.ListDTO> playInfoList);

    void onExtraUpdated(ArrayMap<String, Serializable> extras);
}
