/*
 * Renders platform messages (MsgListBean) in one of two layouts and reports taps to the
 * PlatformClickListener given to the constructor. Items of type 1 show the first pushed article as
 * a cover with its title. When there are more articles, the rest appear in a nested list backed by
 * PlatformMessageInternalAdapter. Other items show the platform icon and a brief description whose
 * HTML links are made clickable. displayMode and pageType are read at bind time, so a change
 * applies only to rows bound afterwards. LoadMoreModule lets the base adapter's load-more feature
 * attach.
 */
package com.example.chaoyun.module.news.adapter;

import app.cache.download.UiUtils;
import app.util2.TimeFormatUtils;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import app.cache.core.ImageLoader;
import app.network.endpoints.AppConfig;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.vo.PushVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewsPushBodyBean;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.joooonho.SelectableRoundedImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlatformMessageAdapter extends BaseQuickAdapter<MsgListBean, BaseRecyclerHolder> implements LoadMoreModule {


    /**
     * Values for displayMode: MODE_DEFAULT shows a formatted show_create_time, and any other value
     * shows create_time as stored.
     */
    public static int MODE_DEFAULT = 0, MODE_OTHER = 1;
    public int displayMode = MODE_DEFAULT;
    /**
     * Receives every tap from cover images, nested rows and links; it is called with no null
     * check.
     */
    public PlatformClickListener listener;
    /**
     * Sent as log_id when the first article's cover is tapped.
     */
    public int pageType;

    public interface PlatformClickListener {
        /**
         * Every call from this adapter passes 2 as del_flag; log_id gets pageType or saas_id
         * depending on what was tapped.
         */
        void onPlatformClick(String platform_num, String pm_id, String title, String url, String cover_image, int log_id, int del_flag);
    }


    public PlatformMessageAdapter(PlatformClickListener listener) {
        super(R.layout.item_platform_message);
        this.listener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Binds one row in order: the time line, then one of two layouts chosen by item.type, and last
     * the divider under the row.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void convert(BaseRecyclerHolder holder, MsgListBean item) {
        LinearLayout llPmTypeNon = holder.getView(R.id.ll_pm_type_non);
        LinearLayout llPmTypeTwo = holder.getView(R.id.ll_pm_type_two);

        if (displayMode == MODE_DEFAULT) {
            // show_create_time is parsed with the pattern yyyy-MM-dd HH:mm:ss. The time is hidden
            // when the field is empty or contains the s_according string.
            holder.setText(R.id.tv_pmc_time, TimeFormatUtils.formatRelativeTime(TimeFormatUtils.parseTime(item.show_create_time, "yyyy-MM-dd HH:mm:ss")));
            holder.setGone(R.id.tv_pmc_time, TextUtils.isEmpty(item.show_create_time) || item.show_create_time.contains(getContext().getString(R.string.s_according)));
        } else {
            // This branch sets the text only and leaves the view's visibility as it was.
            holder.setText(R.id.tv_pmc_time, item.create_time);
        }


        SelectableRoundedImageView ivPlatformMsg = holder.getView(R.id.iv_platform_msg);
        // Type 1 is the article layout; every other type uses the platform notice layout.
        if (item.type == 1) {
            llPmTypeNon.setVisibility(View.VISIBLE);
            llPmTypeTwo.setVisibility(View.GONE);
            List<NewsPushBodyBean> mList = item.news_push_body;

            TextView tvPlatformV2 = holder.getView(R.id.tv_platform_m_v2);
            TextView tvPlatform = holder.getView(R.id.tv_platform_m);

            // Reset first, because holders are reused and the view may still show an earlier
            // item's title.
            tvPlatformV2.setVisibility(View.GONE);

            if (mList != null) {
                NewsPushBodyBean firstPush = null;
                // With exactly one article, the title shows in tv_platform_m_v2 with the v2
                // gradient, and the cover's top corners are rounded by 8 dp.
                if (mList.size() >= 1) {
                    firstPush = mList.get(0);
                    ImageLoader.loadImage(getContext(), firstPush.cover_image, ivPlatformMsg);
                    tvPlatform.setText(item.title);
                    tvPlatformV2.setText(item.title);
                    tvPlatformV2.setVisibility(View.VISIBLE);
                    tvPlatform.setVisibility(View.GONE);
                    ivPlatformMsg.setCornerRadiiDP(AutoUtils.dp2px(8), AutoUtils.dp2px(8), 0, 0);
                    tvPlatform.setBackground(UiUtils.getDrawable(R.drawable.shape_gradient_black_v2));

                    // Copied into an effectively final local so the anonymous listener can capture
                    // it.
                    NewsPushBodyBean finalFirstPush = firstPush;
                    ivPlatformMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPlatformClick(item.platform_num, finalFirstPush.news_id, finalFirstPush.title, finalFirstPush.detail_url, finalFirstPush.cover_image, pageType, 2);
                        }
                    });
                }

                // With two or more articles, the layout switches: the title moves to tv_platform_m
                // over the cover with the other gradient.
                if (mList.size() > 1) {
                    ivPlatformMsg.setCornerRadiiDP(AutoUtils.dp2px(8), AutoUtils.dp2px(8), 0, 0);
                    tvPlatform.setBackground(UiUtils.getDrawable(R.drawable.shape_gradient_black));
                    tvPlatformV2.setVisibility(View.GONE);
                    tvPlatform.setVisibility(View.VISIBLE);
                }
                // Drawable alpha runs from 0 to 255, so 50 makes the gradient about 20% opaque.
                tvPlatform.getBackground().setAlpha(50);

                RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
                // A new adapter and layout manager are made on each bind, so a reused row never
                // keeps an earlier item's nested list.
                if (mList.size() >= 2) {
                    PlatformMessageInternalAdapter internalAdapter = new PlatformMessageInternalAdapter();
                    recyclerView.setVisibility(View.VISIBLE);
                    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    layoutManager.setCanScroll(false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(internalAdapter);
                    // subList(1, size) skips the first article, which already shows as the cover;
                    // for three articles, it holds indices 1 and 2.
                    internalAdapter.setNewInstance(item.news_push_body.subList(1, item.news_push_body.size()));
                    internalAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // position is the index in the nested adapter, so getItem returns the
                            // tapped sub-article; saas_id is sent as log_id here.
                            listener.onPlatformClick(item.platform_num, internalAdapter.getItem(position).news_id, internalAdapter.getItem(position).title, internalAdapter.getItem(position).detail_url, internalAdapter.getItem(position).cover_image, item.saas_id, 2);
                        }
                    });
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

        } else {
            ImageLoader.loadImage(getContext(), "", ivPlatformMsg);
            llPmTypeNon.setVisibility(View.GONE);
            llPmTypeTwo.setVisibility(View.VISIBLE);
            SelectableRoundedImageView roundedImageView = holder.getView(R.id.iv_pm);
            IconShapeHelper.applyIconShapeWithRadius(roundedImageView, 4);
            // Image source order: a non-empty platform_image; else platform_picture as-is when it
            // already contains developBaseUrl; else developBaseUrl with platform_picture appended.
            ImageLoader.loadImage(getContext(), roundedImageView, !TextUtils.isEmpty(item.platform_image) ? item.platform_image : item.platform_picture.contains(AppConfig.developBaseUrl) ? item.platform_picture : String.format("%1$s%2$s", AppConfig.developBaseUrl, item.platform_picture));
            TextView tvPmTitle = holder.getView(R.id.tv_pm_title);
            // Turns plain-text breaks into HTML for Html.fromHtml. A first "\n\n" becomes
            // "<br><br>", and other "\r\n" and "\n" become "<br>". Each "<a" gets a "<br>" before
            // it, so each link starts a new line. "</a<" becomes "</a><", and all backslashes are
            // removed. For example, "a\nb" becomes "a<br>b".
            String a = item.brief_description.replace("：<", "：").replace(">\r", "\r").replaceFirst("\r\n", "<br>").replace("\r\n", "<br>").replace(">\n", "\n").replaceFirst("\n\n", "<br><br>").replace("\n", "<br>").replace("<a", "<br><a").replace("</a<", "</a><").replace("\\", "");
            // The cleaned text is stored on the item itself.
            item.brief_descriptionV2 = String.format("%1$s", a);
            // Drops the last character before parsing; Math.max keeps the end index at 0 for a
            // zero-length string. The row position goes with it so the link handlers can find the
            // item.
            tvPmTitle.setText(buildClickableText(item.brief_descriptionV2.substring(0, Math.max(0, item.brief_descriptionV2.length() - 1)), getItemPosition(item)));
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            tvPmTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The divider is hidden only when this item is the last one in getData().
        holder.setGone(R.id.view_pm, getItemPosition(item) == getData().size() - 1);
    }

    /**
     * Parses the HTML into a mutable builder and lays a ClickableSpan over every URLSpan, so link
     * taps reach the listener with the row position.
     */
    private CharSequence buildClickableText(String html, int position) {
        Spanned sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            // 遍历出所有链接，为其设置点击事件
            applyClickSpan(strBuilder, span, position);
        }
        return strBuilder;
    }

    /**
     * Reuses the URLSpan's start, end and flags so the new span covers exactly the same text.
     */
    private void applyClickSpan(SpannableStringBuilder strBuilder, URLSpan span, int position) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理点击事件，可以做页面跳转之类的操作
                MsgListBean item = getItem(position);
                String url = span.getURL() + position;
                // platform_num fills both id arguments, the link's URL goes in as url, and saas_id
                // as log_id.
                listener.onPlatformClick(item.platform_num, item.platform_num, item.title, span.getURL(), "a", item.saas_id, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置点击链接的样式
                ds.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
                ds.setUnderlineText(false); // 是否需要下划线
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
    }

    /**
     * Reads every field declared on jsonData's own class by reflection and turns each one into a
     * PushVo pair of key and value. Inherited fields are not listed by getDeclaredFields. A null
     * value becomes an empty string. A field that cannot be read, or whose value is not a String,
     * makes the cast or access throw and is skipped.
     */
    private List<PushVo> toPushList(Object jsonData) {
        List<PushVo> pushVos = new ArrayList<>();
        Class c = jsonData.getClass();                          //获取该对象的字节码
        Field f[] = c.getDeclaredFields();                      //获取该字节码对应类中声明的字段
        for (int i = 0; i < f.length; i++) {                         //遍历所有属性
            try {
                String key = f[i].getName();              //获取属性的名字
                f[i].setAccessible(true);                        //设置协同属性的访问权限
                Object value = f[i].get(jsonData);              //获取属性的值
                PushVo vo = new PushVo();
                vo.key = key;
                vo.value = value == null ? "" : (String) value;
                pushVos.add(vo);
            } catch (Exception e) {
                // 无法读取或不是字符串的属性跳过
            }
        }

        return pushVos;
    }
}
