/*
 * Keeps a static map from keys to listeners and a shared lock object; subclasses handle integer
 * events.
 */
package api.internal.base;

import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@ShowFirstParty
public abstract class KeyedListener {
  /**
   * Weak keys let an entry vanish once its key is otherwise unreachable.
   */
  @GuardedBy("sLock")
  public static final Map<Object, KeyedListener> listeners = new WeakHashMap<>();

  public static final Object lock = new Object();

  public abstract void onEvent(int event);
}
