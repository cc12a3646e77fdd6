/*
 * Binds each live room entry to one full-page item that layers host info, a barrage list, the
 * gift, product and preview areas, and a room of controls over the cover image. convert makes the
 * overlay views translucent, loads the images and texts, then shows or hides sections from the
 * item's flags. The item's messageVoList is used by three parts: the barrage ListView, its
 * long-press handler and clearMessages. updateProductInfo edits an item in place and rebinds it,
 * which is how the product panel follows live messages.
 */
package com.example.chaoyun.module.live.adapter;

import com.bumptech.glide.request.RequestOptions;
import app.cache.core.ImageLoader;
import app.live.barrage.BarrageAdapter2;
import effects.image.bitmap.transform.RoundedCornersTransform;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;

public class LookLiveAdapter extends BaseQuickAdapter<PlayInfoListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Only the value 1 is checked; it hides ll_more_live in every bound item.
     */
    public int liveType;
    /**
     * Gets the message a user long-presses in the barrage list of any item.
     */
    public MessageListener listener;

    public LookLiveAdapter(int liveType,MessageListener listener) {
        super(R.layout.item_look_live);
        this.liveType = liveType;
        this.listener=listener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PlayInfoListVo.ListDTO item) {
        LinearLayout ll_host_des = holder.getView(R.id.ll_host_des);
        TextView tv_audience = holder.getView(R.id.tv_audience);
        TextView tv_room_id = holder.getView(R.id.tv_room_id);
        LinearLayout ll_more_live = holder.getView(R.id.ll_more_live);
        LinearLayout vp_ll_link = holder.getView(R.id.vp_ll_link);
        LinearLayout ll_in_live = holder.getView(R.id.ll_in_live);
        LinearLayout ll_item_tops = holder.getView(R.id.ll_item_tops);
        LinearLayout ll_lian_mai_t_user = holder.getView(R.id.ll_lian_mai_t_user);
        LinearLayout ll_live_yu_gao = holder.getView(R.id.ll_live_yu_gao);
        LinearLayout ll_live_yu_gao_v2 = holder.getView(R.id.ll_live_yu_gao_v2);
        ImageView iv_bai_yuyue =holder.getView(R.id.iv_bai_yuyue);
        TextView tv_comments = holder.getView(R.id.tv_comments);
        TextView tv_jinyan = holder.getView(R.id.tv_jinyan);
        ImageView tv_countdown = holder.getView(R.id.tv_countdown);
        ImageView tv_like = holder.getView(R.id.tv_like);
        ImageView tv_share = holder.getView(R.id.tv_share);
        ImageView tv_bai = holder.getView(R.id.tv_bai);
        ImageView iv_look_show_window = holder.getView(R.id.iv_look_show_window);
        // Each view needs a non-null background drawable, since makeTranslucent sets that
        // drawable's alpha directly.
        makeTranslucent(ll_host_des);
        makeTranslucent(tv_audience);
        makeTranslucent(tv_room_id);
        makeTranslucent(ll_more_live);
        makeTranslucent(vp_ll_link);
        makeTranslucent(ll_in_live);
        makeTranslucent(tv_comments);
        makeTranslucent(tv_jinyan);
        makeTranslucent(tv_countdown);
        makeTranslucent(tv_like);
        makeTranslucent(tv_share);
        makeTranslucent(tv_bai);
        makeTranslucent(ll_item_tops);
        makeTranslucent(ll_lian_mai_t_user);
        makeTranslucent(ll_live_yu_gao_v2);
        makeTranslucent(iv_bai_yuyue);
        makeTranslucent(iv_look_show_window);
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.iv_host_head), item.header_image);
        ImageView iv_default_live = holder.getView(R.id.iv_default_live);
        // Loaded through Glide rather than ImageLoader so the rounded-corner transform can be
        // applied to the cover.
        Glide.with(getContext()).load(item.cover_image).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(25, 3))).into(iv_default_live);
        holder.setText(R.id.tv_live_name, item.nick_name);
        // The s_fjid resource must hold a format placeholder that room_num fills.
        holder.setText(R.id.tv_room_id, String.format(getContext().getString(R.string.s_fjid), item.room_num));
        //是否已关注
        holder.setVisible(R.id.tv_focus_on, item.is_attention==0);
        // A new adapter and layout manager are built on every bind, so a recycled item starts with
        // a fresh horizontal list.
        OnLineFriendAdapter oAdapter = new OnLineFriendAdapter();
        RecyclerView recyclerView = holder.getView(R.id.monLineRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(oAdapter);

        ListView listView= holder.getView(R.id.barrageRecyclerView);
        //实例化适配器
        BarrageAdapter2 barrageAdapter=new BarrageAdapter2(getContext(), item.messageVoList);
        // Passes the room's user_id to the barrage adapter as the current user id.
        barrageAdapter.setCurrentUserId(item.user_id);
        listView.setAdapter(barrageAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-pressed position indexes item.messageVoList, the same list given to the
                // barrage adapter. Returning true consumes the long press.
                MessageVo onClickSelectMessageVo= item.messageVoList.get(position);
                listener.onMessageSelected(onClickSelectMessageVo);
                return true;
            }
        });
        // The gift countdown icon shows only when open_gift is exactly 1.
        tv_countdown.setVisibility(item.open_gift==1?View.VISIBLE:View.GONE);
        holder.setVisible(R.id.ll_more_live, this.liveType != 1);
        // The IM area is removed when is_lahei is 1 and shown for any other value.
        holder.setGone(R.id.ll_live_im, item.is_lahei == 1);
        LinearLayout linearLayout = ll_live_yu_gao;
        // The preview banner needs a non-null info object whose datetime and title are both
        // non-empty; if any check fails the banner is gone.
        if (item.liveYuYueInfoVo != null&&!TextUtils.isEmpty(item.liveYuYueInfoVo.datetime)&&!TextUtils.isEmpty(item.liveYuYueInfoVo.title)) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_look_live_time, item.liveYuYueInfoVo.title);
            holder.setText(R.id.tv_look_live_number, item.liveYuYueInfoVo.datetime);
        }else {
            linearLayout.setVisibility(View.GONE);
        }

        // The show-window icon is removed only when live_pro_state is the string "0".
        holder.setGone(R.id.iv_look_show_window,item.live_pro_state.equals("0"));
        RelativeLayout rl_look_explain_product = holder.getView(R.id.rl_look_explain_product);
        // product_pid alone decides this panel; updateProductInfo sets it and rebinds, so the
        // panel appears once a product message arrives.
        if (!TextUtils.isEmpty(item.product_pid)){
            rl_look_explain_product.setVisibility(View.VISIBLE);


        }else {
            rl_look_explain_product.setVisibility(View.GONE);
        }
    }

    /**
     * An alpha of 100 out of 255 leaves the background about 39% opaque, so the video shows
     * through the overlay.
     */
    private void makeTranslucent(View view) {
        //设置半透明
        view.getBackground().setAlpha(100);
    }

    /**
     * Copies the five product fields from the message onto the item at position, then
     * notifyItemChanged reruns convert for that row only. The position must be within the
     * adapter's data.
     */
    public void updateProductInfo(int position, LiveCustomMessageVo liveCustomMessageVo) {
        PlayInfoListVo.ListDTO item = getItem(position);
        //数据更新
        item.product_pid = liveCustomMessageVo.product_pid;
        item.product_name = liveCustomMessageVo.product_name;
        item.product_price = liveCustomMessageVo.product_price;
        item.product_picture = liveCustomMessageVo.product_picture;
        item.product_url = liveCustomMessageVo.product_url;
        notifyItemChanged(position);
    }
    /**
     * Callback fired from the barrage long-press in convert.
     */
    public interface MessageListener {
        void onMessageSelected(MessageVo messageVo);
    }
    /**
     * Empties the item's message list in place, the list the long-press handler indexes; no notify
     * call is made here.
     */
    public void clearMessages(int position) {
        PlayInfoListVo.ListDTO item = getItem(position);
        item.messageVoList.clear();
    }
    public String getPlayUrl(int position) {
        PlayInfoListVo.ListDTO item = getItem(position);

        return item.play_url;
    }

}
