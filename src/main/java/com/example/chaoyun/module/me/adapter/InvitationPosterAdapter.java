/*
 * Shows invitation posters in a RecyclerView, each overlaying a QR code that encodes a
 * registration link built from the current member and app settings. While binding, it records
 * which poster view sits at which position in shareViews, so callers can fetch a poster's view
 * through getShareView. getAdBean returns the bean, including the url that is rewritten at bind
 * time.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.network.endpoints.AppConfig;
import app.util2.QrImageUtils;
import app.cytetra.ItemSpacingDecorator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.InviteAdListVo;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

//邀好友页面的海报适配器
public class InvitationPosterAdapter extends RecyclerView.Adapter<InvitationPosterAdapter.ViewHolder> {
    public List<InviteAdListVo.AdlistBean> adBeans = new ArrayList<>();
    public Context context;

    /**
     * The passed list replaces the empty default and is held by reference, not copied.
     */
    public InvitationPosterAdapter(Context context, List<InviteAdListVo.AdlistBean> adBeans) {
        this.context = context;
        this.adBeans = adBeans;
    }

    public InviteAdListVo.AdlistBean getAdBean(int position) {
        return adBeans.get(position);
    }

    public ItemSpacingDecorator animHelper = new ItemSpacingDecorator();
    public View shareView;
    public String posterUrl;
    public List<View> shareViews = new ArrayList<>();

    /**
     * Entries are indexed by adapter position. A recycled view is kept only at the position it
     * was last bound to.
     */
    public View getShareView(int position) {
        // Indexes at or past shareViews.size() throw IndexOutOfBoundsException, and lower slots
        // that were padded or vacated return null.
        return shareViews.get(position);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iv_poster, parent, false);
        // The item width is set once per created view, using the parent, before any holder exists.
        animHelper.sizeItemWidth(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // Spacing is applied again on every bind because the same view can land at a different
        // position.
        animHelper.applyPadding(holder.itemView, position, getItemCount());
        InviteAdListVo.AdlistBean adlistBean = adBeans.get(position);
        ImageLoader.display(context, holder.ivShare, adlistBean.picture);
        // The url is rebuilt and stored into the bean on every bind from the develop base url, the
        // member's user_id and the configured app_label, so getAdBean returns the link the QR code
        // shows.
        adlistBean.url = String.format("%1$s/mobile/user/register/user_id/%2$s/invite_source/ad/app_label/%3$s.html",
                AppConfig.developBaseUrl,
                WrapperApplication.getMemberInfo().user_id,
                WrapperApplication.getConfigs().app_label
        );
        // QrImageUtils draws the link into a bitmap using the size arguments 200 and 200.
        holder.ivPosterQr.setImageBitmap(QrImageUtils.createQrCode(adlistBean.url, 200, 200));
        // The view is stored at its position and cleared from any position it showed before.
        int oldIndex = shareViews.indexOf(holder.llShareView);
        // For example, a view bound at 0 and then recycled to 3 has slot 0 set to null, the list
        // is padded with nulls to size 4, and slot 3 takes the view.
        if (oldIndex >= 0) {
            shareViews.set(oldIndex, null);
        }
        // Padding with nulls keeps set(position) in range when a later position is bound before
        // the ones below it.
        while (shareViews.size() <= position) {
            shareViews.add(null);
        }
        shareViews.set(position, holder.llShareView);
    }

    @Override
    public int getItemCount() {
        return adBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_share)
        public SelectableRoundedImageView ivShare;
        @BindView(R.id.iv_poster_qr)
        public ImageView ivPosterQr;
        @BindView(R.id.ll_share_view)
        public RelativeLayout llShareView;

        public ViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
