/*
 * Subclasses the Tencent IM simple message listener without overriding any callback.
 */
package app.live.callback;

import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

public class ChatMessageListener extends V2TIMSimpleMsgListener {
}
