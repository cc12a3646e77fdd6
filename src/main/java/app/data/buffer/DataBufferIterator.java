package app.data.buffer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a DataBuffer from its first row to its last, handing out the buffer's item for each row.
 */
public class DataBufferIterator<T> implements Iterator<T> {
    public final DataBuffer<T> buffer;
    public int position = -1;

    public DataBufferIterator(DataBuffer<T> buffer) {
        this.buffer = buffer;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.buffer.getCount() - 1;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + this.position);
        }
        return this.buffer.get(++this.position);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
    }
}
