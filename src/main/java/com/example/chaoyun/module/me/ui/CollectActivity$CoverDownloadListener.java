/*
 * Second stage of sending a favorited video to the current chat. It receives the local path of the
 * downloaded cover image, pairs it with the video path captured by the first stage, and passes
 * both to the activity's sendVideoMessage. On failure it shows a toast on the UI thread and ends
 * the loading state, and no send result is reported.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.DownloadCache;

import com.example.chaoyun.module.im.vo.MessageInfoV2;

public class CollectActivity$CoverDownloadListener implements DownloadCache.DownloadListener
{
	public final String videoPath;
	public final CollectActivity$FavoriteDownloadListener favoriteListener;

	public CollectActivity$CoverDownloadListener(CollectActivity$FavoriteDownloadListener favoriteListener, String videoPath) {
        this.favoriteListener = favoriteListener;
        this.videoPath = videoPath;
    }
 

	@Override
	public void onDownloadSuccess(String coverPath)
	{

        MessageInfoV2 messageInfo = new MessageInfoV2();
        messageInfo.dataurl = videoPath;
        messageInfo.datapath = coverPath;
        messageInfo.videoType = "mp4";
        messageInfo.duration = favoriteListener.dto.video_time;

        // A chat of type 1 is addressed as a user receiver. Any other type sends the chat id as a
        // group id.
        if (CollectActivity.getChatInfo(favoriteListener.activity).getType() == 1) {
            favoriteListener.activity.sendVideoMessage(CollectActivity.getChatInfo(favoriteListener.activity).getId(), null, messageInfo);
        } else {
            favoriteListener.activity.sendVideoMessage(null, CollectActivity.getChatInfo(favoriteListener.activity).getId(), messageInfo);
        }
    
	}

	@Override
	public void onDownloading(int progress)
	{
            String log = "进度=" + progress;
	}

	@Override
	public void onDownloadFailed()
	{
		favoriteListener.activity.runOnUiThread(new CollectActivity$VideoErrorToastRunnable(this));
        favoriteListener.activity.onStopLoading();
	}
	
}
