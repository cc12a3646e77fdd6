/*
 * First stage of sending a favorited video. The video file download reports its local path here.
 * This listener then starts the cover image download and hands that path to a
 * CoverDownloadListener, which builds and sends the message.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.DownloadCache;

import com.example.chaoyun.module.me.vo.ImFavoriteVo;

public class CollectActivity$FavoriteDownloadListener implements DownloadCache.DownloadListener
{
	public final CollectActivity activity;
	public final ImFavoriteVo.ListDTO dto;

	public CollectActivity$FavoriteDownloadListener(CollectActivity activity, ImFavoriteVo.ListDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }
    
	@Override
	public void onDownloadSuccess(String videoPath)
	{

        String log = "mMd5=" + videoPath;
        // The cover download starts only after the video is cached, so both local paths exist when
        // the message is built.
        DownloadCache.getInstance().downloadImage(dto.cover_image, new CollectActivity$CoverDownloadListener(this, videoPath));
	}

	@Override
	public void onDownloading(int progress)
	{
            String log = "进度=" + progress;
	}

	@Override
	public void onDownloadFailed()
	{
		// Shows the s_current_video toast on the UI thread, then hides the loading view.
		activity.runOnUiThread(new CollectActivity$ImageErrorToastRunnable(this));
        activity.onStopLoading();
	}
	
	
}
