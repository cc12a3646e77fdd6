/*
 * View contract for a reply list, with per-position text, image and click callbacks.
 */
package app.me.favorite;

import android.widget.TextView;

import com.example.chaoyun.module.me.vo.ReplyScVo;

import java.util.List;

public interface ReplyView {
    public void showReplyText(TextView tvReplyText, String text, int position);
    public void showReplyImages(int position, List<String> images);

    public void onReplyClick(int position, int replyType, ReplyScVo.ReplyListDTO replyListDTO);
}
