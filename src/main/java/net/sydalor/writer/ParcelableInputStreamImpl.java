/*
 * Blocking byte stream exposed over binder: a producer appends ByteArray chunks and finally an end
 * marker, while readers consume them in order under one ReentrantLock. readIndex and readOffset
 * locate the next unread byte; each fully consumed chunk is recycled and its list slot replaced
 * with the end marker, so indices stay valid. A read that finds no pending chunk waits on
 * notEmpty, which append signals, for up to timeoutMs; a timeout or interrupt closes the stream
 * and throws. close recycles the chunks still held, and later reads and appends are refused.
 */
package net.sydalor.writer;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import anetwork.channel.aidl.ParcelableInputStream;
import net.talletra.request.RequestConfig;

public class ParcelableInputStreamImpl extends ParcelableInputStream.Stub {
    public static final String TAG = "anet.ParcelableInputStreamImpl";
    // Empty buffer appended to mark the end of the stream
    public static final ByteArray EOF_MARKER = ByteArray.create(0);
    /**
     * Set once by close, and checked before locking by read, readByte, available and append.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Declared content length from init, reported by length(); reading never reduces it.
     */
    public int totalLength;
    /**
     * Index in buffers of the chunk being read; -1 after close.
     */
    public int readIndex;
    /**
     * Next unread position inside the chunk at readIndex; it can equal that chunk's data length
     * until a later read moves on.
     */
    public int readOffset;

    /**
     * Chunks in arrival order; consumed slots hold EOF_MARKER instead of being removed, so
     * positions never shift under readIndex.
     */
    public LinkedList<ByteArray> buffers;
    /**
     * Wait limit in milliseconds when nothing is left to read; 10000 unless init supplies the
     * request's read timeout.
     */
    public int timeoutMs;

    public String desc = "";

    public final ReentrantLock lock;
    public final Condition notEmpty;

    public ParcelableInputStreamImpl() {
        this.buffers = new LinkedList<>();
        this.timeoutMs = 10000;
        this.desc = "";
        this.lock = new ReentrantLock();
        this.notEmpty = this.lock.newCondition();
    }

    /**
     * Swaps the consumed chunk for the marker before recycling it, so the slot still exists for
     * readIndex and close will not recycle it a second time; the lock is reentrant, so read
     * methods that already hold it can call this.
     */
    private void recycleHead() {
        lock.lock();
        try {
            buffers.set(readIndex, EOF_MARKER).recycle();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Needs a non-null config; copies its seqNo into desc and its readTimeout into timeoutMs.
     */
    public void init(RequestConfig params, int total) {
        this.totalLength = total;
        this.desc = params.seqNo;
        this.timeoutMs = params.readTimeout;
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        return this.readBytes(buffer, 0, buffer.length);
    }

    /**
     * Copies up to length bytes into bytes from offset, crossing chunks as needed, and returns the
     * count, or -1 if the end marker comes before any byte. retLen is the next write position, so
     * the count is retLen - offset. Example: chunks of 5 and 3 bytes, readOffset 0, length 6: the
     * 5-byte chunk is copied whole and recycled, then 1 byte of the next, leaving readOffset 1 and
     * returning 6.
     */
    @Override
    public int readBytes(byte[] bytes, int offset, int length) throws RemoteException {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        } else if (bytes == null) {
            throw new NullPointerException();
        } else if (length >= 0 && offset >= 0 && offset + length <= bytes.length) {
            int retLen = offset;
            int copyLen;
            lock.lock();

            try {
                while (true) {
                    if (retLen < offset + length) {
                        try {
                            // Every appended chunk is consumed, so wait for append to signal; if
                            // no data comes in time the stream is closed.
                            if (readIndex == buffers.size()) {
                                boolean success = this.notEmpty.await(this.timeoutMs, TimeUnit.MILLISECONDS);
                                if (!success) {
                                    this.close();
                                    throw new RuntimeException("await timeout.");
                                }
                            }

                            ByteArray buffer = this.buffers.get(this.readIndex);
                            // The end marker skips both branches and leaves the loop, ending the
                            // read with what was copied so far.
                            if (buffer != EOF_MARKER) {
                                // Strictly less means the rest of this chunk still leaves room, so
                                // it is taken whole and the reader moves on; an exact fit goes to
                                // the partial branch and leaves readOffset at the chunk's end.
                                if (buffer.getDataLength() - this.readOffset < offset + length - retLen) {
                                    copyLen = buffer.getDataLength() - this.readOffset;
                                    System.arraycopy(buffer.getBuffer(), this.readOffset, bytes, retLen, copyLen);
                                    this.recycleHead();
                                    ++this.readIndex;
                                    this.readOffset = 0;
                                    retLen += copyLen;
                                    continue;
                                }

                                // Fill the remaining space from this chunk and keep the position
                                // in it; retLen then reaches offset + length and the loop ends.
                                System.arraycopy(buffer.getBuffer(), this.readOffset, bytes, retLen, offset + length - retLen);
                                this.readOffset += length + offset - retLen;
                                retLen += length + offset - retLen;
                                continue;
                            }
                        } catch (InterruptedException e) {
                            this.close();
                            throw new RuntimeException("await interrupt");
                        }
                    }

                    copyLen = retLen - offset;
                    break;
                }
            } finally {
                lock.unlock();
            }
            // A zero-length request also gets -1, since no byte was copied.
            return copyLen > 0 ? copyLen : -1;
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at the end marker, waiting as readBytes does when
     * no chunk is pending.
     */
    @Override
    public int readByte() throws RemoteException {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        } else {
            lock.lock();

            try {
                while (true) {
                    // The await runs only once every appended chunk is consumed; a false result
                    // falls through to close and throw.
                    if (readIndex != buffers.size() || notEmpty.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                        ByteArray buffer = this.buffers.get(this.readIndex);
                        if (buffer == EOF_MARKER) {
                            return -1;
                        }

                        if (this.readOffset < buffer.getDataLength()) {
                            byte ret = buffer.getBuffer()[this.readOffset];
                            ++this.readOffset;
                            // The mask keeps byte values above 127 from coming back negative,
                            // which callers would read as end of stream.
                            return ret & 0xFF;
                        }

                        // The current chunk is used up: recycle it and retry from the start of the
                        // next one.
                        this.recycleHead();
                        ++this.readIndex;
                        this.readOffset = 0;
                        continue;
                    }

                    this.close();
                    throw new RuntimeException("await timeout.");
                }
            } catch (InterruptedException e) {
                this.close();
                throw new RuntimeException("await interrupt");
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Counts unread bytes already appended, without waiting: data lengths from readIndex onward
     * minus readOffset. Example: readOffset 2 in a 5-byte chunk followed by a 3-byte chunk gives 8
     * - 2 = 6.
     */
    @Override
    public int available() throws RemoteException {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        } else {
            int ret = 0;
            lock.lock();
            try {
                if (readIndex == buffers.size()) {
                    return 0;
                } else {
                    ListIterator<ByteArray> it = this.buffers.listIterator(this.readIndex);
                    while (it.hasNext()) {
                        ByteArray buffer = it.next();
                        ret += buffer.getDataLength();
                    }
                }
                ret -= this.readOffset;
            } finally {
                lock.unlock();
            }
            return ret;
        }
    }

    @Override
    public void close() throws RemoteException {
        // compareAndSet lets only the first close do the cleanup; later calls return at once.
        if (this.closed.compareAndSet(false, true)) {
            lock.lock();

            try {
                Iterator<ByteArray> it = this.buffers.iterator();

                while(it.hasNext()) {
                    ByteArray buffer = it.next();
                    // The marker is one static instance shared by every stream, so it is not
                    // recycled.
                    if (buffer != EOF_MARKER) {
                        buffer.recycle();
                    }
                }
                buffers.clear();
                buffers = null;
                readIndex = -1;
                readOffset = -1;
                totalLength = 0;
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * Skips up to count bytes already appended, without waiting, and returns how many; it stops
     * early at the end marker or when no chunk is pending. Example: count 4, with 3 bytes left in
     * the current chunk and a 5-byte next chunk, recycles the first and sets readOffset to 1 in
     * the second, returning 4.
     */
    @Override
    public long skip(int count) throws RemoteException {
        int rem = 0;
        lock.lock();

        try {
            while (true) {
                if (rem >= count || readIndex == buffers.size()) {
                    break;
                }

               ByteArray buffer = this.buffers.get(this.readIndex);
                if (buffer == EOF_MARKER) {
                    break;
                }

                if (buffer.getDataLength() - this.readOffset < count - rem) {
                    rem += buffer.getDataLength() - this.readOffset;
                    this.recycleHead();
                    ++this.readIndex;
                    this.readOffset = 0;
                    continue;
                }

                this.readOffset += count - rem;
                rem = count;
                break;
            }
        } finally {
            lock.unlock();
        }

        return rem;
    }

    /**
     * The total from init, not the bytes remaining.
     */
    @Override
    public int length() throws RemoteException {
        return this.totalLength;
    }

    public void appendEof() {
        this.append(EOF_MARKER);
    }

    /**
     * The first closed check avoids locking once closed; the second, under the lock, covers a
     * close that ran in between and set buffers to null.
     */
    public void append(ByteArray buffer) {
        if (!this.closed.get()) {
            lock.lock();

            try {
                if (!this.closed.get()) {
                    this.buffers.add(buffer);
                    // Wakes one reader waiting for data.
                    this.notEmpty.signal();
                }
            } finally {
                lock.unlock();
            }

        }
    }
}
