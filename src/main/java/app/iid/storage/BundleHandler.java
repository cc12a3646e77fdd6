/*
 * Continuation that takes the Bundle result of a finished task and turns it into a String through
 * IidStore.parseBundle, using the store held in its field.
 */
package app.iid.storage;

import app.tasks.Continuation;
import app.tasks.Task;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class BundleHandler implements Continuation<Bundle, String> {
    public final IidStore store;

    public BundleHandler(IidStore store) {
        this.store = store;
    }

    @Override
    public final String apply(@NonNull Task<Bundle> task) throws Exception {
        Bundle response = task.getResult(IOException.class);
        return IidStore.parseBundle(store, response);
    }
}
