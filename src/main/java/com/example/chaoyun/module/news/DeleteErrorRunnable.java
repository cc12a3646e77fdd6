/*
 * Posted by DeleteCallback after an error. It resumes loadC2CHistoryAndDelete from the batch's
 * first message, which must exist.
 */
package com.example.chaoyun.module.news;

import com.tencent.imsdk.v2.V2TIMMessage;

public class DeleteErrorRunnable implements Runnable {
  public final DeleteCallback callback;

  public DeleteErrorRunnable(DeleteCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    callback.fragment.loadC2CHistoryAndDelete(callback.deleteChatVo, (V2TIMMessage) callback.messages.get(0));
  }
}
