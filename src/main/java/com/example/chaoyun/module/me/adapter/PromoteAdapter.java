/*
 * Shows favorite links grouped into rows, one row per platform, where each row hosts a nested
 * PromoteLinkAdapter listing that group's links. Data enters through groupByPlatform or
 * groupByPlatformAndTop, which fold flat input beans into group beans whose linkList holds one
 * LinkBean per input bean. In editor mode, a tap on a nested link toggles its isSelected flag;
 * otherwise the tap goes to OnPromoteListener.onLinkClick. Those flags live on the shared LinkBean
 * objects. getSelectedFids, getSelectedBeans and the share builders read them, removeSelectedLinks
 * deletes the flagged links, and setEditor(false) clears them.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo;
import com.example.chaoyun.videoplayer.widget.NoScrollRecycler;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.ArrayList;
import java.util.List;

public class PromoteAdapter extends BaseQuickAdapter<ThirdPartyFavoriteListVo.ListBean,BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Read when each row is bound, both to build the nested adapter and inside the tap handler.
     * Change it through setEditor so that every row is rebound.
     */
    public boolean isEditor;
    public OnPromoteListener listener;
    /**
     * Literal text that highlightKeyword(String) wraps in a font tag. When it is null or empty, no
     * highlighting is done.
     */
    public String highlightKeyword;
    public String highlightColor;

    public PromoteAdapter(OnPromoteListener listener) {
        super(R.layout.item_promote);
        this.listener = listener;
    }

    /**
     * String.replace swaps every exact, case-sensitive occurrence. For example, keyword "ab" with
     * color "#f00" turns "xaby" into "x<font color='#f00'>ab</font>y", which convert then renders
     * through Html.fromHtml.
     */
    private String highlightKeyword(String src) {
        String replaceFormat = "<font color='%1$s'>%2$s</font>";
        if(!TextUtils.isEmpty(highlightKeyword)) {
            src = src.replace(highlightKeyword, String.format(replaceFormat, highlightColor, highlightKeyword));
        }
        return src;
    }

    /**
     * 删除列表中所有已选中的链接项
     */
    public void removeSelectedLinks() {
        // Removes items straight from the adapter's own list.
        List<ThirdPartyFavoriteListVo.ListBean> data = getData();
        // Both loops run backwards, so removing index i or j never shifts an element that has not
        // been visited yet. For example, links [a selected, b, c selected] become [b], and a group
        // left with no links is dropped.
        for(int i=data.size()-1; i>=0 ;i--) {
            ThirdPartyFavoriteListVo.ListBean bean = data.get(i);
            for(int j=bean.linkList.size()-1; j>=0; j--) {
                if( bean.linkList.get(j).isSelected) {
                    bean.linkList.remove(j);
                }
            }
            if (bean.linkList.size() == 0) {
                data.remove(i);
            }
        }
        // Fires when every group was emptied, or when the list was already empty, before the rows
        // are refreshed.
        if(data.size() == 0) {
            listener.onEmpty();
        }
        // A full refresh is used because several groups may disappear in one call.
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void convert(BaseRecyclerHolder holder, ThirdPartyFavoriteListVo.ListBean bean) {
        SelectableRoundedImageView ivPromote = holder.getView(R.id.iv_promote_img);
        IconShapeHelper.applyIconShapeWithRadius(ivPromote, 4);
        ImageLoader.loadUrl(getContext(), ivPromote, bean.platform_picture);
        holder.setText(R.id.tv_pro_name, Html.fromHtml(highlightKeyword(bean.platform_name)));
        SelectableRoundedImageView linkPic = holder.getView(R.id.iv_link);
        IconShapeHelper.applyIconShapeWithRadius(linkPic, 4);
        // A new nested adapter and layout manager are built on every bind. Each one captures
        // isEditor as it is at that moment, so a mode change reaches the nested rows only through
        // a rebind.
        NoScrollRecycler recyclerView = holder.getView( R.id.m_promote_RecyclerView);
       PromoteLinkAdapter linkAdapter = new PromoteLinkAdapter(isEditor);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is disabled on the inner list so that only the outer list scrolls.
        layoutManager.setCanScroll(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(linkAdapter);
        // The nested adapter receives this group's LinkBean objects, so flags it toggles are the
        // ones the selection methods here read later.
        linkAdapter.setNewInstance(bean.linkList);
        // The handler captures this row's bean and linkAdapter, so it reports the group and the
        // link at the tapped position.
        linkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                    if(isEditor) {
                        linkAdapter.toggleSelected(position);
                    } else {
                        listener.onLinkClick(bean, linkAdapter.getItem(position));
                    }
            }
        });
        // The pinned marker shows only when is_top is non-zero.
        holder.setGone(R.id.promote_placed_at_top, bean.is_top == 0);
    }

    /**
     * 获取已选中链接项id列表的字符串，形如：0,1,2等(0,1,2为各项的fid)
     * @return 字符串
     */
    public String getSelectedFids() {
        // Collects the fid of each selected link, in group order and then link order, each
        // followed by a comma.
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i<getData().size(); i++) {
            List<String> linkIds = new ArrayList<>();
            ThirdPartyFavoriteListVo.ListBean bean = getData().get(i);
            for(int j=0;j < bean.linkList.size(); j++) {
                if(bean.linkList.get(j).isSelected) {
                    sb.append(bean.linkList.get(j).fid)
                            .append(",");
                }
            }
        }
        String ids = sb.toString();
        // Trims the trailing comma, so selected fids 3 and 7 give "3,7". With nothing selected the
        // buffer is empty and "" is returned.
        if(!TextUtils.isEmpty(ids) && ids.length() > 1) {
            ids = ids.substring(0, ids.length() - 1);
        } else {
            ids = "";
        }
        return ids;
    }

    /**
     * 获取所有分组，每组只含已选中的链接
     * @return 链表
     */
    public List<ThirdPartyFavoriteListVo.ListBean> getSelectedBeans() {
        // Adds one entry for every group, even a group with no selected links (its linkList stays
        // empty). Index i therefore still matches adapter position i, which getShareFriendsAt
        // relies on.
        List<ThirdPartyFavoriteListVo.ListBean> beans = new ArrayList<>();
        for(int i = 0;i<getData().size(); i++) {
            ThirdPartyFavoriteListVo.ListBean topBean = new ThirdPartyFavoriteListVo.ListBean();
            List<ThirdPartyFavoriteListVo.ListBean.LinkBean> linkBeans = new ArrayList<>();
            ThirdPartyFavoriteListVo.ListBean sourceBean = getData().get(i);
            for(int j=0;j<sourceBean.linkList.size(); j++) {
                if(sourceBean.linkList.get(j).isSelected) {
                    linkBeans.add(sourceBean.linkList.get(j));
                }
            }
            // Copies the group's header fields into a new bean, so the source groups are not
            // altered.
            topBean.fid = sourceBean.fid;
            topBean.user_id = sourceBean.user_id;
            topBean.platform_num = sourceBean.platform_num;
            topBean.title = sourceBean.title;
            topBean.url = sourceBean.url;
            topBean.platform_name = sourceBean.platform_name;
            topBean.platform_picture = sourceBean.platform_picture;
            topBean.linkList.addAll(linkBeans);
            beans.add(topBean);
        }
        return beans;
    }

    /**
     * 获取分享好友链表
     *
     * @param parentAdapterPosition 所在分组
     * @return list
     */
    public List<ShareFriendVo> getShareFriendsAt(int parentAdapterPosition) {
        List<ShareFriendVo> list = new ArrayList<>();
        // The position indexes the result of getSelectedBeans, which keeps adapter order. A
        // position outside the data range throws IndexOutOfBoundsException.
        ThirdPartyFavoriteListVo.ListBean listBean = getSelectedBeans().get(parentAdapterPosition);
        // Builds one entry per selected link in that group. The link supplies title and url, and
        // the group supplies the platform fields, with platform_num used for both id and
        // platform_number.
        for (int j = 0; j < listBean.linkList.size(); j++) {
            ThirdPartyFavoriteListVo.ListBean.LinkBean linkBean = listBean.linkList.get(j);
            ShareFriendVo shareFriendVo = new ShareFriendVo();
            shareFriendVo.title = linkBean.title;
            shareFriendVo.imgUrl = listBean.platform_picture;
            shareFriendVo.url = linkBean.url;
            shareFriendVo.id = listBean.platform_num;
            shareFriendVo.platform_number = listBean.platform_num;
            shareFriendVo.platform_name = listBean.platform_name;
            shareFriendVo.platform_img = listBean.platform_picture;
            shareFriendVo.is_cps = 0;
            shareFriendVo.messageType = "sharePlatform";
            shareFriendVo.describe = "";
            // A group with no selected links yields an empty list.
            list.add(shareFriendVo);
        }
        return list;
    }

    /**
     * 获取所有分享好友链表
     *
     * @return list
     */
    public List<ShareFriendVo> getAllShareFriends() {
        List<ShareFriendVo> list = new ArrayList<>();
        List<ThirdPartyFavoriteListVo.ListBean> listBeans = getSelectedBeans();
        // Uses the same mapping as getShareFriendsAt over all groups, producing one flat list in
        // group then link order. Groups with no selection add nothing.
        for (int i = 0; i < listBeans.size(); i++) {
            ThirdPartyFavoriteListVo.ListBean listBean = listBeans.get(i);
            for (int j = 0; j < listBeans.get(i).linkList.size(); j++) {
                ThirdPartyFavoriteListVo.ListBean.LinkBean linkBean = listBeans.get(i).linkList.get(j);
                ShareFriendVo shareFriendVo = new ShareFriendVo();
                shareFriendVo.title = linkBean.title;
                shareFriendVo.imgUrl = listBean.platform_picture;
                shareFriendVo.url = linkBean.url;
                shareFriendVo.id = listBean.platform_num;
                shareFriendVo.platform_number = listBean.platform_num;
                shareFriendVo.platform_name = listBean.platform_name;
                shareFriendVo.platform_img = listBean.platform_picture;
                shareFriendVo.is_cps = 0;
                shareFriendVo.messageType = "sharePlatform";
                shareFriendVo.describe = "";
                list.add(shareFriendVo);
            }
        }
        return list;
    }

    /**
     * 将收藏的链接按是否置顶和平台分组，置顶的分组在前
     * @param listBeans 数据
     */
    public void groupByPlatformAndTop(List<ThirdPartyFavoriteListVo.ListBean> listBeans) {
        // Pinned and unpinned beans are grouped separately, so the same platform can appear once
        // among pinned groups and once among unpinned ones.
        List<ThirdPartyFavoriteListVo.ListBean> topList = new ArrayList<>();
        List<ThirdPartyFavoriteListVo.ListBean> notTopList = new ArrayList<>();

        for (int i = 0; i < listBeans.size(); i++) {
            // For example, A(p1, unpinned), B(p2, pinned), C(p1, unpinned), D(p1, pinned) give the
            // groups B{B}, D{D}, A{A, C} in that order.
            if (listBeans.get(i).is_top == 0){
                // Turning the first bean into a group head here gives the same result as the else
                // path would with an empty list.
                if (notTopList.size() == 0) {
                    // The first bean of a platform becomes the group head and receives a LinkBean
                    // of its own data. The input beans themselves are modified, so pass fresh
                    // beans; repeating the call on the same beans would add their links again.
                    listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                    notTopList.add(listBeans.get(i));
                } else {
                    boolean isRepeat = false;
                    for (int j = 0; j < notTopList.size(); j++) {
                        // Groups are matched by equal platform_num. On the first match, the bean's
                        // LinkBean is appended to that group and the loop stops.
                        if (listBeans.get(i).platform_num.equals(notTopList.get(j).platform_num)) {
                            isRepeat = true;
                        }
                        if (isRepeat) {
                            notTopList.get(j).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                            break;
                        }
                    }
                    if (!isRepeat) {
                        listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                        notTopList.add(listBeans.get(i));
                    }
                }
            } else {
                if (topList.size() == 0) {
                    listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                    topList.add(listBeans.get(i));
                } else {
                    boolean isRepeat = false;
                    for (int j = 0; j < topList.size(); j++) {
                        if (listBeans.get(i).platform_num.equals(topList.get(j).platform_num)) {
                            isRepeat = true;
                        }
                        if (isRepeat) {
                            topList.get(j).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                            break;
                        }
                    }
                    if (!isRepeat) {
                        listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                        topList.add(listBeans.get(i));
                    }
                }
            }
        }
        List<ThirdPartyFavoriteListVo.ListBean> lists = new ArrayList<>();
        // Pinned groups come first, then unpinned ones, each in order of first appearance.
        lists.addAll(topList);
        lists.addAll(notTopList);
        setNewInstance(lists);
    }

    /**
     * 将收藏的链接按平台分组
     * @param listBeans 数据
     */
    public void groupByPlatform(List<ThirdPartyFavoriteListVo.ListBean> listBeans) {
        List<ThirdPartyFavoriteListVo.ListBean> list = new ArrayList<>();

        // Groups by platform_num alone, keeping groups in order of first appearance. Each LinkBean
        // still records its is_top value.
        for (int i = 0; i < listBeans.size(); i++) {
            if (list.size() == 0){
                listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                list.add(listBeans.get(i));
            } else {
                boolean isRepeat = false;
                for (int j = 0; j < list.size(); j++) {
                    if (listBeans.get(i).platform_num.equals(list.get(j).platform_num)) {
                        isRepeat = true;
                    }
                    if (isRepeat) {
                        list.get(j).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                        break;
                    }
                }
                if (!isRepeat) {
                    listBeans.get(i).linkList.add(new ThirdPartyFavoriteListVo.ListBean.LinkBean(listBeans.get(i).fid, listBeans.get(i).title, listBeans.get(i).url, listBeans.get(i).is_top));
                    list.add(listBeans.get(i));
                }
            }
        }
        setNewInstance(list);
    }

    /**
     * Only stores the values. Rows already on screen keep their old text until they are rebound.
     */
    public void setHighlight(String keyword, String highlightColor) {
        this.highlightKeyword = keyword;
        this.highlightColor = highlightColor;
    }

    /**
     * 设置是否可以编辑
     *
     * @param editor 是否可编辑
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        // Leaving edit mode clears every selection flag, so stale picks are not returned by
        // getSelectedFids or the other selection readers later.
        if (!editor) {
            for (int i = 0; i < getData().size(); i++) {
                for (int j = 0; j < getData().get(i).linkList.size(); j++) {
                    getData().get(i).linkList.get(j).isSelected = false;
                }
            }
        }
        // Rebinding all rows rebuilds each nested adapter with the new mode.
        notifyDataSetChanged();
    }

    /**
     * onEmpty is called by removeSelectedLinks. onLinkClick is called for taps on a link outside
     * editor mode.
     */
    public interface OnPromoteListener {
        void onEmpty();

        void onLinkClick(ThirdPartyFavoriteListVo.ListBean listBean, ThirdPartyFavoriteListVo.ListBean.LinkBean linkBean);
    }
}
