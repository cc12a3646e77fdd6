/*
 * Binds FriendVo contacts into item_book rows with letter headers. When privacyMode is 1 and a
 * friend's isYinsi is also 1, the row shows TextDataV2's head image and "*" in place of the
 * friend's avatar and nickname. Otherwise faceUrl and the nickname are shown. Headers appear only
 * where a row's head letter differs from the previous row's. getPositionForSection returns the
 * matching data index shifted by one.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.utils.TextDataV2;

public class BookAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Only the value 1 masks rows. setPrivacyMode does not refresh the list, so rows already bound
     * keep their old look until they are rebound.
     */
    public int privacyMode;

    public BookAdapter() {
        super(R.layout.item_book);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, FriendVo item) {
        SelectableRoundedImageView siv_img = holder.getView(R.id.iv_book_img);
        // Both flags must be 1; either one alone still shows the real avatar and name.
        if (item.isYinsi == 1 && privacyMode == 1) {
            // No URL is passed, only TextDataV2's head image, so the friend's own face is never
            // requested for a masked row.
            ImageLoader.loadImage(getContext(), siv_img, "", TextDataV2.getImageHeadUp());
            holder.setText(R.id.tv_book_name, "*");
        } else {
            ImageLoader.loadImage(getContext(), holder.getView(R.id.iv_book_img), item.faceUrl);
            holder.setText(R.id.tv_book_name, item.getNickName());
        }
        IconShapeHelper.applyIconShapeWithRadius(siv_img,4);
        int position1 = getItemPosition(item);
        TextView tv_eg = holder.getView(R.id.tv_eg);
        String headLetter = item.headLetterStr;
        // The first row always shows its letter. Later rows show it only when it is non-empty and
        // differs from the previous row's letter.
        if (position1 == 0) {
            tv_eg.setVisibility(View.VISIBLE);
            tv_eg.setText(headLetter);
        } else {
            if (!TextUtils.isEmpty(headLetter)) {
                String preHeadLetter = getItem(position1 - 1).headLetterStr;//上一个联系人的首字母
                if (headLetter.equals(preHeadLetter)) {
                    tv_eg.setVisibility(View.GONE);
                } else {
                    tv_eg.setVisibility(View.VISIBLE);
                    tv_eg.setText(headLetter);
                }
            } else {
                tv_eg.setVisibility(View.GONE);
            }
        }
    }

    public int getPositionForSection(char NameChar) {
        if (NameChar == '↑') {
            return 0; // 如果用户选择↑，就跳到列表首项
        } else {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                char headerChar = getData().get(i).getHeadLetter();
                if (headerChar == NameChar) {
                    // The result is one past the data index: a first match at data index 3 returns
                    // 4. '↑' still returns 0 and no match returns -1.
                    return i + 1;
                }
            }
        }
        return -1;
    }

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }
}
