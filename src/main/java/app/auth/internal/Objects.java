/*
 * Static helpers for equality, hashing and toString output. equal treats two nulls as equal, and
 * hashCode hashes its arguments in order. ToStringHelper collects name=value pairs in the order
 * they are added and prints them as SimpleName{a=1, b=2}.
 */
package app.auth.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@KeepForSdk
public final class Objects {
    
    /**
     * The constructor is public but always throws, so no instance can be made and only the static
     * members are usable.
     */
    public Objects() {
        throw new AssertionError("Uninstantiable");
    }
    
    @KeepForSdk
    public static boolean equal(@Nullable final Object first, @Nullable final Object second) {
        // The identity check comes first, so equal(null, null) is true and equals is only ever
        // called on a non-null first argument.
        return first == second || (first != null && first.equals(second));
    }
    
    @KeepForSdk
    public static int hashCode(final Object... array) {
        // The result depends on argument order, since Arrays.hashCode folds each element into a
        // running product of 31.
        return Arrays.hashCode(array);
    }
    
    @KeepForSdk
    public static ToStringHelper toStringHelper(final Object instance) {
        return new ToStringHelper(instance);
    }
    
    @KeepForSdk
    public static final class ToStringHelper
    {
        public final List<String> props;
        public final Object value;
        
        public ToStringHelper(final Object value) {
            this.value = Preconditions.checkNotNull(value);
            this.props = new ArrayList<String>();
        }
        
        @KeepForSdk
        public final ToStringHelper add(final String name, @Nullable final Object property) {
            final List<String> props = this.props;
            final String checkedName = Preconditions.checkNotNull(name);
            // A null property is rendered as the text null by String.valueOf.
            final String value = String.valueOf(property);
            final StringBuilder sb = new StringBuilder(String.valueOf(checkedName).length() + 1 + String.valueOf(value).length());
            sb.append(checkedName);
            sb.append("=");
            sb.append(value);
            props.add(sb.toString());
            return this;
        }
        
        @Override
        @KeepForSdk
        public final String toString() {
            final StringBuilder sb = new StringBuilder(100);
            sb.append(this.value.getClass().getSimpleName());
            sb.append('{');
            // A separator follows every entry except the last, so no entries print as SimpleName{}
            // and one entry prints without a trailing comma.
            for (int size = this.props.size(), i = 0; i < size; ++i) {
                sb.append(this.props.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
