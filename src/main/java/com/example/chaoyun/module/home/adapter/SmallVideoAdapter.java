/*
 * Binds small-video cards with cover, header image, nickname and a description in which a search
 * keyword can be highlighted with HTML font tags. setHighlight and setLineHighlight only store
 * state that convert reads, so they change rows bound after the call and leave rows already on
 * screen as they are. Each card's two divider lines take their color from lineHighlight, and the
 * second line is hidden at odd positions.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

public class SmallVideoAdapter extends BaseQuickAdapter<VideoListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Text to highlight; a null or empty value turns highlighting off.
     */
    public String keyword;
    public String highlightColor;

    public boolean lineHighlight;

    public SmallVideoAdapter() {
        super(R.layout.item_small_video);
    }

    // Wraps each occurrence of the keyword in a font tag with the theme color
    private String highlightKeyword(String content) {
        // Any color passed to setHighlight is overwritten here on every call, so the theme primary
        // color is the one used.
        highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            // This is an exact, case-sensitive replace of every occurrence: with keyword "cat",
            // "cat and cat" becomes two font-wrapped "cat"s with " and " between them.
            content = content.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return content;
    }

    @Override
    public void convert(BaseRecyclerHolder helper, VideoListVo.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_small_video);
        ImageLoader.loadImage(getContext(), item.cover_image, imageView);

        // The description is parsed as HTML, so the inserted font tags show as colored text.
        helper.setText(R.id.tv_sm_title, Html.fromHtml(highlightKeyword(item.description)));
        ImageView iv_sv_head = helper.getView(R.id.iv_sv_head);
        ImageLoader.loadImage(getContext(), item.header_image, iv_sv_head);
        helper.setText(R.id.tv_sv_name, item.nick_name);

        View view_line_one = helper.getView(R.id.view_line_one);
        View view_line_two = helper.getView(R.id.view_line_two);

        // Both branches set the color because rows are reused and must not keep the previous
        // setting.
        if (lineHighlight) {
            view_line_one.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
            view_line_two.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        } else {
            view_line_one.setBackgroundColor(UiUtils.getColor(R.color.colorFore));
            view_line_two.setBackgroundColor(UiUtils.getColor(R.color.colorFore));
        }

        // Position 0 shows the second line, position 1 hides it, position 2 shows it again, and so
        // on.
        if (getItemPosition(item) % 2 != 0) {
            view_line_two.setVisibility(View.GONE);
        } else {
            view_line_two.setVisibility(View.VISIBLE);
        }
    }


    public void setHighlight(String keyword, String color) {
        this.keyword = keyword;
        this.highlightColor = color;
    }

    public void setLineHighlight(boolean lineHighlight) {
        this.lineHighlight = lineHighlight;
    }
}
