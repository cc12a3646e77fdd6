/*
 * Posted by ChatDeleteCallback after a successful delete. It continues syncC2CHistory from the
 * batch's first message, so the list must not be empty.
 */
package com.example.chaoyun.module.news;

import com.tencent.imsdk.v2.V2TIMMessage;

public class ChatDeleteSuccessRunnable implements Runnable {
  public final ChatDeleteCallback callback;

  public ChatDeleteSuccessRunnable(ChatDeleteCallback callback){
    this.callback=callback;
  }

  @Override public void run() {
    callback.fragment.syncC2CHistory(callback.deleteChatVo, (V2TIMMessage) callback.messages.get(0));
  }
}
