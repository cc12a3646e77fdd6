/*
 * Base for work that runs once after a delay on the main looper. schedule cancels any pending run,
 * records the current time in scheduledTime and posts the runnable; DelayedTaskRunnable calls
 * runTask only while scheduledTime is non-zero, so cancel suppresses a pending run.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.os.Handler;

import phenotype.flags.MainThreadHandler;

public abstract class DelayedTask {
	
	public final ServiceContext host;
	public final Runnable runnable;
	public volatile long scheduledTime;
	
	/**
	 * One Handler is shared by all instances and created lazily with double-checked locking, which
	 * needs the field to be volatile.
	 */
	public volatile static Handler handler;
	
	public DelayedTask(ServiceContext host) {
		Preconditions.checkNotNull(host);
		this.host = host;
		runnable = new DelayedTaskRunnable(this, host);
	}
	
	private final Handler getHandler(){
    	if(handler != null) {
    		return handler;
    	}
    	
    	synchronized(DelayedTask.class) {
    		if(handler == null) {
    			handler = new MainThreadHandler(host.getContext().getMainLooper());
    		}
    		return handler;
    	}
    }
    
    public final void cancel() {
    	scheduledTime = 0L;
    	getHandler().removeCallbacks(runnable);
    }
	
	public abstract void runTask();
	
	public final void schedule(long delay) {
    	cancel();
    	// A negative delay only cancels; a failed post is logged as a warning.
    	if(delay >= 0L) {
    		scheduledTime = host.getStorage().currentTimeMillis();
    		if (!getHandler().postDelayed(runnable, delay)) {
                host.getLogger().getWarnLogger().log("Failed to schedule delayed post. time", Long.valueOf(delay));
            }
    	}
    }
	
	/**
     * Returns true if this is scheduled to run in the future.
     */
    public final boolean isScheduled() {
        return scheduledTime != 0;
    }
    
    public static long clearScheduledTime(DelayedTask task, long time) {
        task.scheduledTime = 0L;
        return 0L;
    }
}
