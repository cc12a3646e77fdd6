/*
 * Holds one mutable Result value; after the no-argument constructor, value stays null until
 * setValue or direct assignment.
 */
package api.internal.base;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

public class ResultHolder<T extends Result> {
    public T value;

    public ResultHolder() {
    }

    public ResultHolder(@NonNull T value) {
        this.value = value;
    }

    @NonNull
    public T getValue() {
        return this.value;
    }

    public void setValue(@NonNull T value) {
        this.value = value;
    }
}
