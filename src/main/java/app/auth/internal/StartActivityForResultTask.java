/*
 * Keeps an intent, a fragment and a request code. When launch is called, it starts the intent for
 * a result from that fragment; with a null intent, launch does nothing.
 */
package app.auth.internal;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class StartActivityForResultTask extends FragmentHelper
{
    public final Fragment fragment;
    public final Intent intent;
    public final int requestCode;
    
    public StartActivityForResultTask(final Intent intent, final Fragment fragment, final int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }
    
    @Override
    public final void launch() {
        final Intent intent = this.intent;
        if (intent != null) {
            this.fragment.startActivityForResult(intent, this.requestCode);
        }
    }
}
