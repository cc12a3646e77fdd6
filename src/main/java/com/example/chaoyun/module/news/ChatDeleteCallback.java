/*
 * Handles the end of an IM SDK delete call for one page of chat history. If there is no next page,
 * it asks MessageFragmentV3 to clear the messages for deleteChatVo. Otherwise it waits 300 ms and
 * resumes syncC2CHistory from the first message of this batch. Success and failure take the same
 * path, so a failed page does not stop the loop.
 */
package com.example.chaoyun.module.news;

import android.os.Handler;

import com.example.chaoyun.module.news.vo.DeleteChatVo;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

public class ChatDeleteCallback implements V2TIMCallback{
  public final MessageFragmentV3 fragment;
  public final List messages;
  public final boolean hasNextPage;
  public final DeleteChatVo deleteChatVo;

  public ChatDeleteCallback(MessageFragmentV3 fragment,List messages,boolean hasNextPage,DeleteChatVo deleteChatVo) {
    this.fragment=fragment;
    this.messages=messages;
    this.hasNextPage=hasNextPage;
    this.deleteChatVo=deleteChatVo;
  }

  @Override
  public void onError(int code, String s) {
    String message = "失败+分页页码=" + s+"=="+"code="+code;
    if (!hasNextPage) {
      MessageFragmentV3.invokeClearMessage(fragment, deleteChatVo);
    } else {
      // new Handler() binds to the calling thread's Looper, so this callback must run on a thread
      // that has one. messages must be non-empty here, or the posted runnable's get(0) throws.
      new Handler().postDelayed(new ChatDeleteErrorRunnable(this), 300);
    }
  }

  @Override
  public void onSuccess() {
    String message = "5555成功+分页页码=   " +messages.size() +hasNextPage;
    if (!hasNextPage) {
      MessageFragmentV3.invokeClearMessage(fragment, deleteChatVo);
    } else {
      new Handler().postDelayed(new ChatDeleteSuccessRunnable(this), 300);
    }
  }
}
