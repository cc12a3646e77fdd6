/*
 * Renders configurable display-window page components as a multi-type list: each content item's
 * type number picks one of seven layouts and one bindWindowN routine. The constructor registers
 * the type-to-layout table, and convert reads each item's type and sends the holder to the
 * matching bind routine. Every bind routine follows the same order: apply the configured
 * background, size the top block, set the padding, then load images only when the dataset holds
 * exactly the count that layout expects. The public layoutStyle field is read again by bindWindow6
 * while binding, so it affects more than the choice of layouts.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import widget.style.auto.layout.util.AutoUtils;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

/**
 * The item type carried by each ContentDTO selects both the layout registered in the constructor
 * and the branch taken in convert, so the two tables must be edited together.
 */
public class DisplayWindowAdapter extends BaseMultiItemQuickAdapter< HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO, BaseViewHolder> {
   /**
    * Besides choosing the layout set at construction, this value sets the preset top height in
    * bindWindow6: 0 gives 400 and any other value gives 420.
    */
   public int layoutStyle;

    /**
     * Passing null to super starts the adapter with no items, and the data is supplied later.
     */
    public DisplayWindowAdapter(int onLayoutStyle) {
        super(null);
        this.layoutStyle=onLayoutStyle;
        // Only style 2 uses the base layouts. Any other value, including 0 and 1, uses the "_1"
        // variants for types 2 to 7, while type 1 maps to display_window_1 in both branches.
        if(onLayoutStyle==2){
        addItemType(1, R.layout.display_window_1);
        addItemType(2, R.layout.display_window_2);
        addItemType(3, R.layout.display_window_3);
        // From here the type numbers and the layout numbers diverge: type 4 is display_window_7,
        // and types 5, 6 and 7 are display_window_4, 5 and 6. convert follows the same shift by
        // sending type 4 to bindWindow7 and type 5 to bindWindow4.
        addItemType(4, R.layout.display_window_7);
        addItemType(5, R.layout.display_window_4);
        addItemType(6, R.layout.display_window_5);
        addItemType(7, R.layout.display_window_6);
        }else {
            addItemType(1, R.layout.display_window_1);
            addItemType(2, R.layout.display_window_2_1);
            addItemType(3, R.layout.display_window_3_1);
            addItemType(4, R.layout.display_window_7_1);
            addItemType(5, R.layout.display_window_4_1);
            addItemType(6, R.layout.display_window_5_1);
            addItemType(7, R.layout.display_window_6_1);
        }
    }

    /**
     * 绑定单图布局
     *
     * @param holder  viewHolder
     * @param content 页面组件内容
     */
    private void bindWindow1(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        // The width -1 given to the LayoutParams below is MATCH_PARENT. The left and right padding
        // is scaled through AutoUtils.getPxWidth(30), while padding_top and padding_bottom are
        // applied exactly as configured, without scaling.
        LinearLayout top = holder.getView(R.id.ll_dw1_top);
        LinearLayout ll_dw1 = holder.getView(R.id.ll_dw1);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw1,content);
        // Any height_type other than 2 uses the preset of 381. With height_type 2 and height 300,
        // the top block becomes AutoUtils.getPxHeight(300) tall.
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(381)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw1.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);

        // Only the first dataset entry is shown and any further entries are ignored. A null or
        // empty dataset loads nothing, and the image view keeps whatever it already showed.
        if (content.dataset != null && content.dataset.size() > 0) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.im_dw1_1));
        }

    }

    /**
     * 绑定三图布局
     *
     * @param holder  viewHolder
     * @param content 页面组件内容
     */
    private void bindWindow3(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        LinearLayout top = holder.getView(R.id.ll_dw3_top);
        LinearLayout ll_dw3 = holder.getView(R.id.ll_dw3);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw3,content);
        // The preset height here is 348. It is used for every height_type except 2.
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(348)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw3.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);

        // The images load only when there are exactly three entries. With two or four entries,
        // none of the three views receives a new image.
        if (content.dataset != null && content.dataset.size() == 3) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge3_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge3_2));
            ImageLoader.loadImage(getContext(), content.dataset.get(2).pic, (ImageView) holder.getView(R.id.iv_dw_imge3_3));
        }
    }

    /**
     * 绑定双图布局
     *
     * @param holder  viewHolder
     * @param content content
     */
    private void bindWindow2(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO  content) {
        LinearLayout top = holder.getView(R.id.ll_dw2_top);
        LinearLayout ll_dw2 = holder.getView(R.id.ll_dw2);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw2,content);
        // The preset height here is 365, the same as for the layouts of types 4, 6 and 7
        // (bindWindow7, bindWindow5 and bindWindow4).
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(365)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw2.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);

        // The images load only when there are exactly two entries. Any other count leaves both
        // views untouched.
        if (content.dataset != null && content.dataset.size() == 2) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge2_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge2_2));

        }
    }

    /**
     * 绑定样式4布局（四张图）
     *
     * @param holder  viewHolder
     * @param content content
     */
    private void bindWindow4(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO  content) {
        LinearLayout top = holder.getView(R.id.ll_dw4_top);
        LinearLayout ll_dw4 = holder.getView(R.id.ll_dw4);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw4,content);
        // The preset here is 187, the shortest of all the layouts.
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(187)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw4.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);
        // This layout needs exactly four entries. Three or five entries load nothing.
        if (content.dataset != null && content.dataset.size() == 4) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge4_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge4_2));
            ImageLoader.loadImage(getContext(), content.dataset.get(2).pic, (ImageView) holder.getView(R.id.iv_dw_imge4_3));
            ImageLoader.loadImage(getContext(), content.dataset.get(3).pic, (ImageView) holder.getView(R.id.iv_dw_imge4_4));
        }
    }

    /**
     * 绑定样式5布局（四张图）
     *
     * @param holder  viewHolder
     * @param content content
     */
    private void bindWindow5(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO  content) {
        LinearLayout top = holder.getView(R.id.ll_dw5_top);
        LinearLayout ll_dw5 = holder.getView(R.id.ll_dw5);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw5,content);
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(365)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw5.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);
        // This layout likewise needs exactly four entries, each mapped in order to iv_dw_imge5_1
        // to iv_dw_imge5_4.
        if (content.dataset != null && content.dataset.size() == 4) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge5_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge5_2));
            ImageLoader.loadImage(getContext(), content.dataset.get(2).pic, (ImageView) holder.getView(R.id.iv_dw_imge5_3));
            ImageLoader.loadImage(getContext(), content.dataset.get(3).pic, (ImageView) holder.getView(R.id.iv_dw_imge5_4));
        }
    }

    /**
     * 绑定样式7布局（三张图）
     *
     * @param holder  viewHolder
     * @param content content
     */
    private void bindWindow7(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO  content) {
        LinearLayout top = holder.getView(R.id.ll_dw7_top);
        LinearLayout ll_dw7 = holder.getView(R.id.ll_dw7);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw7,content);
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(365)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw7.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);
        // This layout takes exactly three entries, although it is registered under type 4.
        if (content.dataset != null && content.dataset.size() == 3) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge7_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge7_2));
            ImageLoader.loadImage(getContext(), content.dataset.get(2).pic, (ImageView) holder.getView(R.id.iv_dw_imge7_3));
        }
    }

    /**
     * 绑定样式6布局（四张图）
     *
     * @param holder  viewHolder
     * @param content content
     */
    private void bindWindow6(BaseViewHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO  content) {
        LinearLayout top = holder.getView(R.id.ll_dw6_top);
        LinearLayout ll_dw6 = holder.getView(R.id.ll_dw6);
        //设置背景样式 1纯色背景 2图片背景
        applyBackground(ll_dw6,content);
        // Of all the bind routines, only this one varies its preset with layoutStyle. For example,
        // layoutStyle 0 with height_type 1 gives getPxHeight(400), while layoutStyle 1 or 2 gives
        // getPxHeight(420).
        int visibleheight=420;
        if(layoutStyle==0){
            visibleheight=400;
        }
        if(content.height_type!=2){
            //预设高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(visibleheight)));
        }else {
            //使用配置的高度
            top.setLayoutParams(new LinearLayout.LayoutParams(-1, AutoUtils.getPxHeight(content.height)));
        }
        //设置上下内边距
        ll_dw6.setPadding(AutoUtils.getPxWidth(30), content.padding_top, AutoUtils.getPxWidth(30), content.padding_bottom);
        // Four entries are required here, mapped in order to iv_dw_imge6_1 to iv_dw_imge6_4.
        if (content.dataset != null && content.dataset.size() == 4) {
            ImageLoader.loadImage(getContext(), content.dataset.get(0).pic, (ImageView) holder.getView(R.id.iv_dw_imge6_1));
            ImageLoader.loadImage(getContext(), content.dataset.get(1).pic, (ImageView) holder.getView(R.id.iv_dw_imge6_2));
            ImageLoader.loadImage(getContext(), content.dataset.get(2).pic, (ImageView) holder.getView(R.id.iv_dw_imge6_3));
            ImageLoader.loadImage(getContext(), content.dataset.get(3).pic, (ImageView) holder.getView(R.id.iv_dw_imge6_4));
        }
    }

    /**
     * The type is read by looking up bean's position and asking for the type at that position.
     * Types outside 1 to 7 fall to default, and the holder is then left unbound.
     */
    @Override
    public void convert(BaseViewHolder helper,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO bean) {
        switch (getDefItemViewType(getItemPosition(bean)) ) {
            case 1:
                bindWindow1(helper, bean);
                break;
            case 2:
                bindWindow2(helper, bean);
                break;
            case 3:
                bindWindow3(helper, bean);
                break;
            case 4:
                bindWindow7(helper, bean);
                break;
            case 5:
                bindWindow4(helper, bean);
                break;
            case 6:
                bindWindow5(helper, bean);
                break;
            case 7:
                bindWindow6(helper, bean);
                break;
            default:
                break;
        }
    }
    /**
     * 设置背景样式 1纯色背景 2图片背景，其余不设置
     * @param target 父布局
     * @param content 页面组建内容
     */
    private void applyBackground(LinearLayout target, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        // Types 0 and 3, and any value not listed, leave the container's current background
        // unchanged, so a reused container keeps the previous item's background.
        switch (content.bg_type) {
            case 0:
            case 3:
                //不设置背景
                break;
            case 1:
                //1纯色背景
                target.setBackgroundColor(Color.parseColor(content.bg_color));
                break;
            case 2:
                //2图片背景
                ImageLoader.loadImage(getContext(),content.bg_img,target);
                break;

        }
    }
}
