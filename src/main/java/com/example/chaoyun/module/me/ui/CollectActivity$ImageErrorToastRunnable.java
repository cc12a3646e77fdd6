package com.example.chaoyun.module.me.ui;

import com.example.chaoyun.R;

/**
 * Posted to the UI thread when the video file download fails. It shows the s_current_video string.
 */
public class CollectActivity$ImageErrorToastRunnable implements Runnable
{
	public final CollectActivity$FavoriteDownloadListener favoriteListener;

	public CollectActivity$ImageErrorToastRunnable(CollectActivity$FavoriteDownloadListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }
    
	@Override
	public void run()
	{
		CollectActivity.showImageFailToast(favoriteListener.activity, favoriteListener.activity.getString(R.string.s_current_video));
	}
	
}
