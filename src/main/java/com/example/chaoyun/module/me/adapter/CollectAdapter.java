/*
 * Shows saved articles in one of two layouts, chosen by cover-image count, with optional keyword
 * highlighting in titles and an edit mode with a checkbox on each row. Selection lives in each
 * item's isSelected flag: toggleSelect flips it, setEditor(false) clears all flags, and
 * deleteSelected, getSelectedItems, getSelectedIds and getSelectedAsConsulting read them.
 * setHighlight takes effect only for rows bound after it is called. When deletion leaves the list
 * empty, the OnEmptyListener is told.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.FavoriteVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<FavoriteVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Called by deleteSelected once removals leave no items.
     */
    public OnEmptyListener emptyListener;
    /**
     * When true, every row shows its selection checkbox; changed through setEditor.
     */
    public boolean editing;
    /**
     * keyword and highlightColor are set together by setHighlight and read by highlightKeyword
     * while rows are bound.
     */
    public String keyword;
    public String highlightColor;

    public interface OnEmptyListener {
        void onEmpty();
    }

    public CollectAdapter(OnEmptyListener emptyListener) {
        super(R.layout.item_collect);
        this.emptyListener = emptyListener;
    }

    public void setHighlight(String keyword, String color) {
        this.keyword = keyword;
        this.highlightColor = color;
    }

    /**
     * Wraps every literal, case-sensitive occurrence of keyword in a font tag for Html.fromHtml,
     * e.g. keyword "tax" with color "#FF0000" turns "tax news" into "<font
     * color='#FF0000'>tax</font> news"; an empty or null keyword returns the title unchanged.
     */
    private String highlightKeyword(String original) {
        if (!TextUtils.isEmpty(keyword)) {
            return original.replace(keyword, String.format("<font color='%1$s'>%2$s</font>",highlightColor,keyword));
        }
        return original;
    }


    @Override
    public void convert(BaseRecyclerHolder helper, FavoriteVo.DataBean item) {
        ImageView selectV = helper.getView(R.id.iv_sel_collect);
        selectV.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectV.setSelected(item.isSelected);

        // Builds the meta line from the author, the evaluation-count text and a space-prefixed
        // date; each part becomes an empty string when it is missing or zero.
        String author = !TextUtils.isEmpty(item.author_name) ? item.author_name : "";
        String string = item.reply_count != 0 ? String.format(getContext().getString(R.string.s_evaluation), item.reply_count) : "";
        String date = !TextUtils.isEmpty(item.create_time) ? String.format(" %1$s", item.create_time) : "";
        String source = String.format("%1$s%2$s%3$s", author, string, date);
        helper.setText(R.id.tv_author, source);
        // A null image list is replaced on the item itself, so the size checks below work and the
        // item keeps the empty list afterwards.
        if (item.cover_image == null) {
            item.cover_image = new ArrayList<>();
        }
        // No images: ll_one_picture and ll_news_one_imge are hidden, and the title goes into
        // tv_news_name inside ll_multiple_picture.
        if (item.cover_image.size() == 0) {     //没有图片
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            helper.setText(R.id.tv_news_name, Html.fromHtml(highlightKeyword(item.title)));
            helper.setGone(R.id.ll_news_one_imge, true);

        } else if (item.cover_image.size() == 1) {  //只有一张图片
            helper.setGone(R.id.ll_one_picture, false);
            helper.setGone(R.id.ll_multiple_picture, true);
            helper.setText(R.id.tv_article_details, Html.fromHtml(highlightKeyword(item.title)));
            ImageView pictureImage = helper.getView(R.id.iv_news_four);
            ImageLoader.loadImageWithPlaceholder(getContext(), pictureImage, item.cover_image.get(0), R.mipmap.curency_home_page_default_image);

        } else {                                    //图片大于1张
            helper.setText(R.id.tv_news_name, Html.fromHtml(highlightKeyword(item.title)));
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            List<ImageView> pictures = new ArrayList<>();
            pictures.add(helper.getView(R.id.iv_news_one));
            pictures.add(helper.getView(R.id.iv_news_two));
            pictures.add(helper.getView(R.id.iv_news_three));
            // 只有三个图片位，多余的图片不显示
            int count = Math.min(item.cover_image.size(), pictures.size());
            for (int i = 0; i < count; i++) {
                ImageView pictureImage = pictures.get(i);
                ImageLoader.loadImageWithPlaceholder(getContext(), pictureImage, item.cover_image.get(i), R.mipmap.curency_home_page_default_image);
            }
            // Slots beyond the image count are cleared so a recycled row doesn't show an earlier
            // item's picture.
            for (int i = count; i < pictures.size(); i++) {
                pictures.get(i).setImageDrawable(null);
            }
        }
        // The top marker is hidden when is_top is 0 and shown for any other value.
        helper.setGone(R.id.collect_placed_at_top,item.is_top == 0?true:false);
    }

    /**
     * Walks backwards so that removing index i doesn't shift the indices still to be visited;
     * removing while walking forwards would skip the element after each removed one.
     */
    public void deleteSelected() {
        for (int i = getData().size() - 1; i >= 0; i--) {
            if (getData().get(i).isSelected) {
                getData().remove(i);
            }
        }
        // The listener runs before the redraw, and only when nothing is left.
        if (getData().size() == 0) {
            emptyListener.onEmpty();
        }
        notifyDataSetChanged();
    }

    //转发给消息页面的分享包
    public List<ConsultingVo> getSelectedAsConsulting() {
        List<FavoriteVo.DataBean> situationDailies = getSelectedItems();
        List<ConsultingVo> consultingVos = new ArrayList<>();
        for (int i = 0; i < situationDailies.size(); i++) {
            FavoriteVo.DataBean situationDailieBean = situationDailies.get(i);
            ConsultingVo consultingVo = new ConsultingVo();
            consultingVo.news_id = situationDailieBean.news_id;
            consultingVo.title = situationDailieBean.title;
            consultingVo.url = situationDailieBean.detail_url;
            consultingVo.img = situationDailieBean.cover_image.size() != 0 ? situationDailieBean.cover_image.get(0) : "";
            consultingVo.author_name = situationDailieBean.author_name;
            consultingVo.messageType = "shareNews";
            consultingVo.platform_num = situationDailieBean.platform_num;
            consultingVos.add(consultingVo);
        }
        return consultingVos;
    }

    //获取选中收藏
    public List<FavoriteVo.DataBean> getSelectedItems() {
        // Returns a new list in adapter order that holds the same item objects, so changes made to
        // them show up in the adapter's data.
        List<FavoriteVo.DataBean> results = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            FavoriteVo.DataBean bean = getData().get(i);
            if (bean.isSelected) {
                results.add(bean);
            }
        }
        return results;
    }

    // 选中收藏的ID，以逗号分隔
    public String getSelectedIds() {
        // Appends each selected news_id followed by a comma, then strips the last comma, e.g. ids
        // 12 and 34 give "12,34"; with no selection the result is an empty string.
        StringBuffer collectionIds = new StringBuffer();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected) {
                collectionIds.append(getData().get(i).news_id);
                collectionIds.append(",");
            }
        }
        String result = collectionIds.toString();
        return !TextUtils.isEmpty(result) && result.length() > 1 ? result.substring(0, result.length() - 1) : "";
    }

    /**
     * Flips one item's flag and redraws the whole list; position must lie within the data.
     */
    public void toggleSelect(int position) {
        getData().get(position).isSelected = !getData().get(position).isSelected;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode deselects every item, so the next edit session starts with nothing
     * checked; entering edit mode keeps the existing flags.
     */
    public void setEditor(boolean editor) {
        this.editing = editor;
        if (!editor) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

}
