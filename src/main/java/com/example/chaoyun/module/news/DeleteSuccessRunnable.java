/*
 * Posted by DeleteCallback after success. It resumes loadC2CHistoryAndDelete from the batch's
 * first message, which must exist.
 */
package com.example.chaoyun.module.news;

import com.tencent.imsdk.v2.V2TIMMessage;

public class DeleteSuccessRunnable implements Runnable {
  public final DeleteCallback callback;

  public DeleteSuccessRunnable(DeleteCallback callback){
    this.callback=callback;
  }

  @Override public void run() {
    callback.fragment.loadC2CHistoryAndDelete(callback.deleteChatVo, (V2TIMMessage) callback.messages.get(0));
  }
}
