/*
 * A list of strings whose backing ArrayList can hold three kinds of element: String, zzdp or
 * byte[]. Writes through add and set accept Strings only, while addByteString and addAll can store
 * raw zzdp or byte[] values. Reads through get convert the element to a String, and when the
 * conversion check passes, the element is replaced by that String so later reads skip the
 * conversion. Each mutator calls ensureMutable first, and each structural change increments
 * modCount. The shared EMPTY instance is made immutable during class initialization.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzdp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList extends AbstractProtobufList implements StringList, RandomAccess {
    public static final LazyStringList EMPTY = new LazyStringList();
    public static final StringList UNMODIFIABLE_EMPTY = EMPTY;
    public final List<Object> values;

    static {
        EMPTY.makeImmutable();
    }

    public LazyStringList() {
        // Default initial capacity is 10 elements.
        this(10);
    }

    public LazyStringList(int initialCapacity) {
        this(new ArrayList<Object>(initialCapacity));
    }

    /**
     * Uses the given list itself as the backing store, not a copy, so the caller must not keep
     * changing it.
     */
    public LazyStringList(ArrayList<Object> values) {
        this.values = values;
    }

    /**
     * Converts a raw element to a String. Any type other than String, zzdp or byte[] fails the
     * final cast with a ClassCastException.
     */
    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof zzdp) {
            return ((zzdp) o).zzsa();
        }
        return TaskScheduler2.decodeUtf8((byte[]) o);
    }

    @Override
    public final Object getRaw(int index) {
        // Returns the stored element as it is, possibly a zzdp or byte[], without converting or
        // caching it.
        return this.values.get(index);
    }

    @Override
    public final boolean isMutable() {
        return super.isMutable();
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int capacity) {
        // The capacity must be at least the current size. For example, a list of size 5 asked for
        // capacity 3 throws, while capacity 8 gives a new list holding the same 5 raw elements and
        // room for 3 more.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> arrayList = new ArrayList<>(capacity);
        arrayList.addAll(this.values);
        return new LazyStringList(arrayList);
    }

    @Override
    public final StringList toImmutable() {
        // A mutable list is wrapped rather than returned, while a list that is already immutable
        // is returned as it is.
        if (isMutable()) {
            return new ImmutableLazyStringList(this);
        }
        return this;
    }

    @Override
    public final List<?> asUnmodifiableList() {
        // The view exposes the raw elements, so callers may see zzdp or byte[] values rather than
        // Strings.
        return Collections.unmodifiableList(this.values);
    }

    @Override
    public final void addByteString(zzdp zzdp) {
        ensureMutable();
        this.values.add(zzdp);
        this.modCount++;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast runs before ensureMutable, so a non-String argument throws a ClassCastException
        // even on an immutable list.
        String str = (String) obj;
        ensureMutable();
        this.values.add(i, str);
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Appends by delegating to the indexed addAll at position size().
        return addAll(size(), collection);
    }

    @Override
    public final void clear() {
        ensureMutable();
        this.values.clear();
        this.modCount++;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public final Object get(int i) {
        // Strings are returned at once, with no caching step.
        Object obj = this.values.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof zzdp) {
            zzdp byteString = (zzdp) obj;
            String decoded = byteString.zzsa();
            // The zzdp is swapped for its decoded String only when zzsb() is true. Otherwise,
            // every get decodes it again.
            if (byteString.zzsb()) {
                this.values.set(i, decoded);
            }
            return decoded;
        }
        byte[] bArr = (byte[]) obj;
        String decoded = TaskScheduler2.decodeUtf8(bArr);
        // Replace the raw bytes with the decoded string only when they decode cleanly
        if (TaskScheduler2.isValidUtf8(bArr)) {
            this.values.set(i, decoded);
        }
        return decoded;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final boolean remove(Object obj) {
        return super.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return super.retainAll(collection);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Returns the previous element converted to a String. modCount is left alone because
        // replacing an element does not change the size.
        String str = (String) obj;
        ensureMutable();
        return asString(this.values.set(i, str));
    }

    @Override
    public final int size() {
        return this.values.size();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // A StringList source is unwrapped to its raw elements, so its zzdp and byte[] values are
        // copied without being decoded.
        if (collection instanceof StringList) {
            collection = ((StringList) collection).asUnmodifiableList();
        }
        boolean addAll = this.values.addAll(i, collection);
        // modCount is bumped even when the collection was empty and nothing was added.
        this.modCount++;
        return addAll;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        // The removed element may be raw, so it is converted to a String before being returned.
        Object remove = this.values.remove(i);
        this.modCount++;
        return asString(remove);
    }
}
