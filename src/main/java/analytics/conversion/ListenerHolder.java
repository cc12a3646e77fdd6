/*
 * Holds a listener that can be cleared and delivers notifications to it on a given Looper.
 * postNotification queues a Notifier as message 1 on ListenerHandler, and handleMessage then calls
 * dispatchNotification on that looper's thread. dispatchNotification calls onNotify while a
 * listener is set, and onNotifyFailed when the listener was cleared or onNotify threw. ListenerKey
 * identifies the listener by reference plus id and is unaffected by clear().
 */
package analytics.conversion;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.auth.internal.Preconditions;
import app.drawable.support.ServiceHandler;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ListenerHolder<L> {
  public final ListenerHandler handler;
  /**
   * volatile so that a clear() on another thread is seen by the looper thread. ListenerKey keeps
   * its own reference, so clearing does not change the key.
   */
  public volatile L listener;
  public final ListenerKey<L> listenerKey;

  @KeepForSdk
  public ListenerHolder(@NonNull Looper looper, @NonNull L listener, @NonNull String listenerId) {
    this.handler = new ListenerHandler(looper);
    this.listener = Preconditions.checkNotNullWithMessage(listener, "Listener must not be null");
    this.listenerKey = new ListenerKey<>(listener, Preconditions.checkNotEmpty(listenerId));
  }

  @KeepForSdk
  public final void clear() {
    this.listener = null;
  }

  @NonNull
  @KeepForSdk
  public final ListenerKey<L> getListenerKey() {
    return this.listenerKey;
  }

  @KeepForSdk
  public final boolean hasListener() {
    return this.listener != null;
  }

  @KeepForSdk
  public final void postNotification(Notifier<? super L> notifier) {
    Preconditions.checkNotNullWithMessage(notifier, "Notifier must not be null");
    Message message = this.handler.obtainMessage(1, notifier);
    handler.sendMessage(message);
  }

  @KeepForSdk
  public final void dispatchNotification(Notifier<? super L> notifier) {
    // Reads the field once, so a concurrent clear() between the null check and the call cannot
    // hand onNotify a null.
    L localListener = this.listener;
    if (localListener == null) {
      notifier.onNotifyFailed();
      return;
    }

    try {
      notifier.onNotify(localListener);
    }
    catch (RuntimeException e) {
      // onNotifyFailed runs before the rethrow, so the notifier learns of the failure and the
      // exception still propagates on the looper thread.
      notifier.onNotifyFailed();
      throw e;
    }
  }

  public final class ListenerHandler extends ServiceHandler {

    public ListenerHandler(Looper looper) {
      super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
      // Only notification messages (what == 1) are posted to this handler
      Preconditions.checkArgument(message.what == 1);
      dispatchNotification((Notifier<? super L>) message.obj);
    }
  }

  @KeepForSdk
  public static final class ListenerKey<L> {
    public final L listener;
    public final String listenerId;

    @KeepForSdk
    public ListenerKey(L listener, String listenerId) {
      this.listener = listener;
      this.listenerId = listenerId;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }

      if (!(obj instanceof ListenerKey)) {
        return false;
      }

      ListenerKey otherKey = (ListenerKey) obj;

      // The listener is compared by identity, matching identityHashCode in hashCode. Keys for two
      // distinct but equal listeners with the same id do not match; the same listener object with
      // an equal id does.
      return this.listener == otherKey.listener && this.listenerId.equals(otherKey.listenerId);
    }

    @Override
    public final int hashCode() {
      return System.identityHashCode(this.listener) * 31 + this.listenerId.hashCode();
    }
  }

  @KeepForSdk
  public interface Notifier<L> {
    @KeepForSdk void onNotify(L listener);

    @KeepForSdk void onNotifyFailed();
  }
}
