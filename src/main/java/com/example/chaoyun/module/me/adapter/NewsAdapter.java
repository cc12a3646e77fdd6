/*
 * Binds news list rows from NewsListBean items into the item_news layout, with paging from
 * LoadMoreModule. Rows with is_ad equal to 1 hide the news block, show the button container and
 * get their own view type. Other rows choose a layout by how many cover images they have. Titles
 * pass through highlightKeyword, which wraps the keyword set by setHighlight in a font tag, and
 * Html.fromHtml renders the result. Every non-ad row also gets a footer built from name, reply
 * count and creation time.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsListBean, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Text to highlight in titles; when it is null or empty, titles are left unchanged.
     */
    public String highlightKeyword;
    public String highlightColor;

    public NewsAdapter() {
        super(R.layout.item_news);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, NewsListBean item) {
        TextView authorTextView = holder.getView(R.id.tv_author);
        TextView authorSingleTextView = holder.getView(R.id.tv_author_v2);
        // Both branches set both ll_consulting and buttonContainer, so a recycled view never keeps
        // the other row kind's visibility.
        if (item.is_ad == 1) {
            holder.setGone(R.id.ll_consulting, true);
            holder.setGone(R.id.buttonContainer, false);
            bindAdView(holder.getView(R.id.list_adContainer), item, getItemPosition(item));
        } else {
            holder.setGone(R.id.ll_consulting, false);
            holder.setGone(R.id.buttonContainer, true);
            // A missing cover list is replaced on the bean itself, so the size checks below and
            // later binds of the same item see an empty list.
            if (item.cover_image == null) {
                item.cover_image = new ArrayList<>();
            }
            // With no cover, the title goes to tv_news_name, ll_multiple_picture is shown, and
            // ll_news_one_imge and ll_one_picture are hidden.
            if (item.cover_image.size() == 0) {
                holder.setGone(R.id.ll_one_picture, true);
                holder.setGone(R.id.ll_multiple_picture, false);
                holder.setText(R.id.tv_news_name, Html.fromHtml(highlightKeyword(item.title)));
                holder.setGone(R.id.ll_news_one_imge, true);
            } else if (item.cover_image.size() == 1) {
                holder.setGone(R.id.ll_one_picture, false);
                holder.setGone(R.id.ll_multiple_picture, true);
                holder.setText(R.id.tv_article_details, Html.fromHtml(highlightKeyword(item.title)));
                ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_news_four), item.cover_image.get(0), R.mipmap.curency_home_page_default_image);
                holder.setGone(R.id.ll_news_bto, true);
                // Author line for the single-picture layout. Empty parts vanish along with their
                // leading space: name "Tech", reply_count_text "12" and an empty create_time give
                // "Tech 12".
                String name = !TextUtils.isEmpty(item.name) ? item.name : "";
                String clickNum = !TextUtils.isEmpty(item.reply_count_text) ? String.format(" %1$s", item.reply_count_text) : "";
                String date = !TextUtils.isEmpty(item.create_time) ?
                        String.format(" %1$s", item.create_time) : "";
                holder.setText(R.id.tv_author_v2, String.format("%1$s%2$s%3$s", name, clickNum, date));
            } else {
                holder.setText(R.id.tv_news_name, Html.fromHtml(highlightKeyword(item.title)));
                holder.setGone(R.id.ll_one_picture, true);
                holder.setGone(R.id.ll_multiple_picture, false);
                List<ImageView> mList = new ArrayList<>();
                mList.add(holder.getView(R.id.iv_news_one));
                mList.add(holder.getView(R.id.iv_news_two));
                mList.add(holder.getView(R.id.iv_news_three));
                // Fills at most the three image views. Five covers load only the first three, and
                // two covers load only iv_news_one and iv_news_two.
                for (int i = 0; i < item.cover_image.size() && i < mList.size(); i++) {
                    ImageLoader.loadUrl(getContext(), mList.get(i), item.cover_image.get(i), R.mipmap.curency_home_page_default_image);
                }
            }
            // Footer shared by every non-ad layout, written to tv_author in the same name, count
            // and time form.
            String name = !TextUtils.isEmpty(item.name) ? item.name : "";
            String clickNum = !TextUtils.isEmpty(item.reply_count_text) ? String.format(" %1$s", item.reply_count_text) : "";
            String date = !TextUtils.isEmpty(item.create_time) ? String.format(" %1$s", item.create_time) : "";
            authorTextView.setText(String.format("%1$s%2$s%3$s", name, clickNum, date));
        }
    }

    public void setHighlight(String highlightKeyword, String highlightColor) {
        this.highlightKeyword = highlightKeyword;
        this.highlightColor = highlightColor;
    }

    /**
     * String.replace wraps every literal, case-sensitive match: with keyword "AI" and title "AI
     * and AI", both copies become font tags. The color comes from ThemeColors.getColorPrimary() on
     * each call and is stored in highlightColor.
     */
    private String highlightKeyword(String content) {
        highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(highlightKeyword)) {
            return content.replace(highlightKeyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, highlightKeyword));
        }
        return content;
    }

    private void bindAdView(ViewGroup container, final NewsListBean bean, final int position) {
    }

    private void logMessage(String msg) {
        msg = "msg==" + msg;
        msg += "当前包名" + getContext().getPackageName();
    }

    @Override
    public int getDefItemViewType(int position) {
        NewsListBean it = getItem(position);
        // ad items get their own view type
        if (it.is_ad == 1) {
            return 10001;
        } else {
            return super.getDefItemViewType(position);
        }
    }
}
