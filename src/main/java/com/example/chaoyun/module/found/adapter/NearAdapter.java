/*
 * Binds nearby-platform rows and turns matches of the current search keyword into theme-coloured
 * HTML before display. mode picks between showing the distance and showing the platform number.
 * is_cps and is_attention decide which parts of the row are hidden.
 */
package com.example.chaoyun.module.found.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.found.vo.NearbyPlatformVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 附近适配器
 */
public class NearAdapter extends BaseQuickAdapter<NearbyPlatformVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public int mode; // 0 显示距离，其他显示平台号
    public String keyword;
    /**
     * highlight overwrites this on every call, so setting it from outside has no lasting effect.
     */
    public String highlightColor;

    public NearAdapter(int mode) {
        super(R.layout.item_near);
        this.mode = mode;
    }

    /**
     * Example: with keyword "ab", "xABy" becomes "x<font color='C'>ab</font>y". The match ignores
     * case and treats the keyword literally, but the inserted text is the keyword as typed. With
     * an empty or null keyword, str comes back unchanged.
     */
    private String highlight(String str){
        highlightColor = ThemeColors.getColorPrimary();

        // 关键字按字面匹配（忽略大小写）
        return  !TextUtils.isEmpty(keyword) ?
                str.replaceAll("(?i)"+Pattern.quote(keyword),Matcher.quoteReplacement(String.format("<font color='%1$s'>%2$s</font>",highlightColor,keyword))) :
                str;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, NearbyPlatformVo.ListDTO vo) {
        ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_near_imgs), vo.picture, R.mipmap.icon_morentubiao);
        holder.setText(R.id.tv_near_name, Html.fromHtml(highlight(vo.platform_name)));
        // Falls back to descriptions when description is null or empty.
        holder.setText(R.id.tv_near_det, !TextUtils.isEmpty(vo.description) ? vo.description : vo.descriptions);
        holder.setText(R.id.tv_near_address,vo.enterprise_name);
        holder.setGone(R.id.tv_pth,vo.is_cps==1);
        // In mode 0 the distance row is shown and the platform number hidden. Any other mode does
        // the reverse and prefixes the highlighted number with the s_platform_nos string.
        if(mode==0){
            holder.setGone(R.id.ll_near_juli,false);
            holder.setGone(R.id.tv_pth,true);
            holder.setText(R.id.tv_near_juli,vo.distance);
        }else{
            holder.setGone(R.id.ll_near_juli,true);
            holder.setGone(R.id.tv_pth,false);
            holder.setText(R.id.tv_pth, Html.fromHtml(String.format("%1$s%2$s",getContext().getString(R.string.s_platform_nos),highlight(vo.platform_num))));
        }
        // The collect tag is always hidden for CPS items, and otherwise shown only when
        // is_attention equals 1.
        if(vo.is_cps==1){
            holder.setGone(R.id.tv_is_sc, true);
        }else {
            holder.setGone(R.id.tv_is_sc, vo.is_attention !=1);
        }
        // CPS items also hide the description and address rows.
        holder.setGone(R.id.tv_near_det,vo.is_cps==1);
        holder.setGone(R.id.ll_near_address,vo.is_cps==1);
    }

    /**
     * Takes effect only for rows bound after the call, so visible rows need a refresh to show the
     * new highlight.
     */
    public void setKeyword(String keyword) {this.keyword = keyword;}
}
