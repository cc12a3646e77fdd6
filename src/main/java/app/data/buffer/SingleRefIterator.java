package app.data.buffer;

import java.util.NoSuchElementException;

/**
 * Like DataBufferIterator, but hands out one item object that is moved to each next row (when the
 * buffer's items are BufferRefs), so callers must not keep items across calls.
 */
public class SingleRefIterator<T> extends DataBufferIterator<T> {
    private T current;

    public SingleRefIterator(DataBuffer<T> buffer) {
        super(buffer);
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + this.position);
        }
        this.position++;
        if (this.position == 0 || !(this.current instanceof BufferRef)) {
            this.current = this.buffer.get(this.position);
        } else {
            ((BufferRef) this.current).updateRow(this.position);
        }
        return this.current;
    }
}
