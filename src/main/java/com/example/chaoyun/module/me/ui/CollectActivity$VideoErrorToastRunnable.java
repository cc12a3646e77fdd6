/*
 * Runs on the UI thread after the cover image download fails. It reaches the activity through the
 * cover listener's favorite listener and shows the s_current_video string as a toast.
 */
package com.example.chaoyun.module.me.ui;

import com.example.chaoyun.R;

public class CollectActivity$VideoErrorToastRunnable implements Runnable
{
	public final CollectActivity$CoverDownloadListener coverListener;

	public CollectActivity$VideoErrorToastRunnable(CollectActivity$CoverDownloadListener coverListener) {
        this.coverListener = coverListener;
    }
    
	@Override
	public void run()
	{
		CollectActivity.showVideoFailToast(coverListener.favoriteListener.activity, coverListener.favoriteListener.activity.getString(R.string.s_current_video));
	}
	
	
}
