/*
 * Handles the end of an IM SDK delete call for one page of messages. On the last page, it asks
 * MessageFragmentV3 to clear and mark deleteChatVo. Otherwise, 300 ms later, it continues
 * loadC2CHistoryAndDelete from the batch's first message. Success and error lead to the same
 * outcome.
 */
package com.example.chaoyun.module.news;

import android.os.Handler;

import com.example.chaoyun.module.news.vo.DeleteChatVo;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

public class DeleteCallback implements V2TIMCallback{
  public final MessageFragmentV3 fragment;
  public final List messages;
  public final boolean hasNextPage;
  public final DeleteChatVo deleteChatVo;

  public DeleteCallback(MessageFragmentV3 fragment,List messages,boolean hasNextPage,DeleteChatVo deleteChatVo) {
    this.fragment=fragment;
    this.messages=messages;
    this.hasNextPage=hasNextPage;
    this.deleteChatVo=deleteChatVo;
  }

  @Override
  public void onError(int code, String s) {
    String message = "失败+分页页码=" + s+"=="+"code="+code;
    if (!hasNextPage) {
      MessageFragmentV3.invokeClearMessageAndMark(fragment, deleteChatVo);
    } else {
      // The no-argument Handler uses the current thread's Looper. The delayed runnable reads
      // messages.get(0), so a non-empty batch is required whenever hasNextPage is true.
      new Handler().postDelayed(new DeleteErrorRunnable(this), 300);
    }
  }

  @Override
  public void onSuccess() {
    String message = "5555成功+分页页码=   " +messages.size() +hasNextPage;
    if (!hasNextPage) {
      MessageFragmentV3.invokeClearMessageAndMark(fragment, deleteChatVo);
    } else {
      new Handler().postDelayed(new DeleteSuccessRunnable(this), 300);
    }
  }
}
