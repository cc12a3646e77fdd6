/*
 * Holds the application context of a given context, and checks through Preconditions.checkNotNull
 * that both the argument and its application context are non-null.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class ContextHolder {
	
	public final Context appContext;
	
	@VisibleForTesting
	public ContextHolder(Context context){
		Preconditions.checkNotNull(context);
        Context appContext = context.getApplicationContext();
        Preconditions.checkNotNull(appContext);
        this.appContext = appContext;
	}

}
