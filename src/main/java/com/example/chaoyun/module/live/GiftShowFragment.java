/*
 * Shows incoming gift messages in three stacked rows, each with its own queue, current entry,
 * Handler and hide timer. onActivityResult unpacks a LiveCustomMessageVo from the result Intent
 * and passes it to enqueueGift. enqueueGift either raises the count of a matching queued gift or
 * adds the gift to a row's queue. displayRow1/2/3 fill a row from its current entry and restart a
 * five-second timer; when the timer fires, the row's hide runnable fades the row out, drops the
 * queue head and shows the next entry. While a row is visible its queue head is the gift on
 * screen, so the queue and the row must change together; clearGifts and onDestroy stop the timers.
 */
package com.example.chaoyun.module.live;

import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;

import java.util.ArrayList;
import java.util.List;

public class GiftShowFragment extends BaseMvpFragment<CommonPresenter> {

    /**
     * Row 1 views. The visibility of the container rlGift marks the row as idle (INVISIBLE) or
     * busy; the other views show the avatar, the sender's nick name, the gift name, the gift
     * picture and the count.
     */
    @BindView(R.id.rl_gift)
    public RelativeLayout rlGift;
    @BindView(R.id.ll_host_des)
    public LinearLayout llHostDes;
    @BindView(R.id.iv_user_gift)
    public ImageView ivUserGift;
    @BindView(R.id.tv_send_gift_user_name)
    public TextView tvSendGiftUserName;
    @BindView(R.id.tv_gift_name)
    public TextView tvGiftName;
    @BindView(R.id.iv_gift_img)
    public ImageView ivGiftImg;
    @BindView(R.id.tv_give_qty)
    public TextView tvGiveQty;


    /**
     * Row 2 views, with the same roles as row 1.
     */
    @BindView(R.id.rl_gift_2)
    public RelativeLayout rlGift2;
    @BindView(R.id.ll_host_des_2)
    public LinearLayout llHostDes2;
    @BindView(R.id.iv_user_gift_2)
    public ImageView ivUserGift2;
    @BindView(R.id.tv_send_gift_user_name_2)
    public TextView tvSendGiftUserName2;
    @BindView(R.id.tv_gift_name_2)
    public TextView tvGiftName2;
    @BindView(R.id.iv_gift_img_2)
    public ImageView ivGiftImg2;
    @BindView(R.id.tv_give_qty_2)
    public TextView tvGiveQty2;


    /**
     * Row 3 views, with the same roles as row 1.
     */
    @BindView(R.id.rl_gift_3)
    public RelativeLayout rlGift3;
    @BindView(R.id.ll_host_des_3)
    public LinearLayout llHostDes3;
    @BindView(R.id.iv_user_gift_3)
    public ImageView ivUserGift3;
    @BindView(R.id.tv_send_gift_user_name_3)
    public TextView tvSendGiftUserName3;
    @BindView(R.id.tv_gift_name_3)
    public TextView tvGiftName3;
    @BindView(R.id.iv_gift_img_3)
    public ImageView ivGiftImg3;
    @BindView(R.id.tv_give_qty_3)
    public TextView tvGiveQty3;

    /**
     * Outer container; initViews makes its background fully transparent.
     */
    @BindView(R.id.ll_gift_show)
    public LinearLayout llGiftShow;
    /**
     * Takes no arguments; gifts arrive later through onActivityResult.
     */
    public static GiftShowFragment newInstance() {
        return new GiftShowFragment();
    }
    /**
     * Each row has its own Handler so its hide timer can be posted and cancelled on its own. The
     * no-argument constructor ties each Handler to the Looper of the thread that builds the
     * fragment, so the runnables touch views on that thread.
     */
    public Handler handler1 = new Handler();
    public Handler handler2 = new Handler();
    public Handler handler3 = new Handler();
    /**
     * The entry each row is drawing. displayRowN reads it, so it must be set before that call; it
     * is normally the head of the matching queue.
     */
    public LiveCustomMessageVo currentGift,currentGift2,currentGift3;
    /**
     * Runs five seconds after the last redraw of row 1. It fades the row out, removes the queue
     * head, and if entries remain it shows the new head.
     */
    public Runnable hideRunnable1 = new Runnable() {
        @Override
        public void run() {
            hideView(rlGift);
            handler1.removeCallbacks(hideRunnable1);
            if(queue1.size()>0){
                queue1.remove(0);
                if(queue1.size()!=0){
                    // The next head becomes the current gift, and displayRow1 slides the row back
                    // in and posts a fresh five-second timer. If the queue is now empty, the row
                    // stays hidden and counts as idle.
                    currentGift = queue1.get(0);
                    displayRow1();
                }

            }
        }
    };
    /**
     * Same as hideRunnable1, but for row 2 and queue2.
     */
    public Runnable hideRunnable2 = new Runnable() {
        @Override
        public void run() {
            hideView(rlGift2);
            handler2.removeCallbacks(hideRunnable2);
            if(queue2.size()>0){
                queue2.remove(0);
                if(queue2.size()!=0){
                    currentGift2 = queue2.get(0);
                    displayRow2();
                }

            }
        }
    };


    /**
     * Same as hideRunnable1, but for row 3 and queue3.
     */
    public Runnable hideRunnable3 = new Runnable() {
        @Override
        public void run() {
            hideView(rlGift3);
            handler3.removeCallbacks(hideRunnable3);
            if(queue3.size()>0){
                queue3.remove(0);
                if(queue3.size()!=0){
                    currentGift3 = queue3.get(0);
                    displayRow3();
                }

            }
        }
    };

    /**
     * Fades a visible view out over 500 ms. Visibility becomes INVISIBLE at once while the
     * animation plays, so the idle checks in enqueueGift see the row as free straight away. A view
     * that is not VISIBLE is left alone.
     */
    public static void hideView(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setEnabled(false);

            AlphaAnimation hideAnim = new AlphaAnimation(1, 0);
            hideAnim.setDuration(500);
            view.startAnimation(hideAnim);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pending gifts for each row; index 0 is the entry shown, or last shown, on that row. Entries
     * are changed in place when a repeat gift raises gift_qty.
     */
    public List<LiveCustomMessageVo> queue1 = new ArrayList<>();
    public List<LiveCustomMessageVo> queue2 = new ArrayList<>();
    public List<LiveCustomMessageVo> queue3 = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Alpha 0 makes the container's background drawable fully transparent.
        llGiftShow.getBackground().setAlpha(0);
    }

    /**
     * Empties all queues, cancels pending hide timers and hides the rows at once with no fade. The
     * currentGift fields keep their old values, but every path reassigns them before the next
     * redraw of a hidden row.
     */
    public void clearGifts(){
        queue1.clear();
        queue2.clear();
        queue3.clear();
        handler1.removeCallbacks(hideRunnable1);
        handler2.removeCallbacks(hideRunnable2);
        handler3.removeCallbacks(hideRunnable3);
        rlGift.setVisibility(View.INVISIBLE);
        rlGift2.setVisibility(View.INVISIBLE);
        rlGift3.setVisibility(View.INVISIBLE);
    }

    // A repeat of the same user's gift raises the count on its row; otherwise the gift
    // goes to an empty row or the shortest queue and is shown when that row is idle.
    private void enqueueGift(LiveCustomMessageVo vo){
        // Holds the row (1 to 3) whose queue already has this user's gift of the same name, or 0
        // if there is none. Every queue is scanned; a match increments the stored entry's
        // gift_qty, and the last queue with a match sets the value. A gift with an empty user_id
        // or gift_name never matches.
        int lineS = 0;
        for (int i = 0; i < queue1.size(); i++) {
            if(!TextUtils.isEmpty(vo.user_id)
                    &&!TextUtils.isEmpty(vo.gift_name)
                    &&vo.user_id.equals(queue1.get(i).user_id)
                    &&vo.gift_name.equals(queue1.get(i).gift_name)){
                queue1.get(i).gift_qty= ++queue1.get(i).gift_qty;
                lineS=1;
                break;
            }
        }
        for (int i = 0; i < queue2.size(); i++) {
            if(!TextUtils.isEmpty(vo.user_id)
                    &&!TextUtils.isEmpty(vo.gift_name)
                    &&vo.user_id.equals(queue2.get(i).user_id)
                    &&vo.gift_name.equals(queue2.get(i).gift_name)){
                queue2.get(i).gift_qty= ++queue2.get(i).gift_qty;
                lineS=2;
                break;
            }
        }
        for (int i = 0; i < queue3.size(); i++) {
            if(!TextUtils.isEmpty(vo.user_id)
                    &&!TextUtils.isEmpty(vo.gift_name)
                    &&vo.user_id.equals(queue3.get(i).user_id)
                    &&vo.gift_name.equals(queue3.get(i).gift_name)){
                queue3.get(i).gift_qty= ++queue3.get(i).gift_qty;
                lineS=3;
                break;
            }
        }
        // With no match, the gift goes to the first empty queue in the order 1, 2, 3. An empty
        // queue means its row is idle, so the gift is shown at once below.
        int addLine = 0;
        if(lineS==0){
            if(queue1.size()==0){
                queue1.add(vo);
                addLine = 1;
            }else if(queue2.size()==0){
                queue2.add(vo);
                addLine = 2;
            }else if(queue3.size()==0){
                queue3.add(vo);
                addLine = 3;
            }
        }

        // When all queues are busy, the gift is appended to a shorter later row, or else to row 1.
        // Sizes 2,2,1 send it to queue3; sizes 2,1,1 send it to queue2, because 1<1 fails and then
        // 1<2 holds; sizes 1,1,1 send it to queue1. Because rows fill in order, this keeps the
        // queue lengths level.
        int rowStraightLine = 0;
        if(addLine == 0&&lineS==0){

            if(queue3.size()<queue2.size()){ // 3<2
                queue3.add(vo);
                rowStraightLine = 3;
            }else if(queue2.size()<queue1.size()){ //2<1
                queue2.add(vo);
                rowStraightLine = 2;
            }else {
                queue1.add(vo);
                rowStraightLine = 1;
            }
        }
        // A gift placed in an empty queue is shown directly. A raised count redraws only when the
        // row is idle or the raised entry is the one on screen; that redraw refreshes the count
        // and restarts the timer, while an entry deeper in the queue keeps its new count until it
        // reaches the head. A plain append waits for the hide timer unless the row is idle.
        if(addLine==1||lineS==1||rowStraightLine==1){
            if(addLine==1){
                currentGift = vo;
                displayRow1();
            }else if(lineS == 1){
                LiveCustomMessageVo vo1 = queue1.get(0);
                if(rlGift.getVisibility()==View.INVISIBLE){
                    currentGift = vo1;
                    displayRow1();
                }else {
                    if(TextUtils.equals(currentGift.user_id, vo1.user_id)&&TextUtils.equals(currentGift.gift_name, vo1.gift_name)){
                        currentGift = vo1;
                        displayRow1();
                    }
                }

            }else if(rowStraightLine == 1 ){
                if(rlGift.getVisibility()==View.INVISIBLE){
                    currentGift = queue1.get(0);
                    displayRow1();
                }

            }

        }

        // Row 2 follows the same rules as row 1, using its own queue and current entry.
        if(addLine==2||lineS==2||rowStraightLine==2){
            if(addLine==2){
                currentGift2 = vo;
                displayRow2();
            }else if(lineS == 2){
                LiveCustomMessageVo vo2 = queue2.get(0);
                if(rlGift2.getVisibility()==View.INVISIBLE){
                    currentGift2 = vo2;
                    displayRow2();
                }else {
                    if(TextUtils.equals(currentGift2.user_id, vo2.user_id)&&TextUtils.equals(currentGift2.gift_name, vo2.gift_name)){
                        currentGift2 = vo2;
                        displayRow2();
                    }
                }

            }else if(rowStraightLine == 2 ){
                if(rlGift2.getVisibility()==View.INVISIBLE){
                    currentGift2 = queue2.get(0);
                    displayRow2();
                }

            }

        }

        // Row 3 follows the same rules as row 1.
        if(addLine==3||lineS==3||rowStraightLine==3){
            if(addLine==3){
                currentGift3 = vo;
                displayRow3();
            }
            else if(lineS == 3){
                LiveCustomMessageVo vo3 = queue3.get(0);
                if(rlGift3.getVisibility()==View.INVISIBLE){
                    currentGift3 = vo3;
                    displayRow3();
                }else {
                    if(TextUtils.equals(currentGift3.user_id, vo3.user_id)&&TextUtils.equals(currentGift3.gift_name, vo3.gift_name)){
                        currentGift3 = vo3;
                        displayRow3();
                    }
                }

            }else if(rowStraightLine == 3 ){
                if(rlGift3.getVisibility()==View.INVISIBLE){
                    currentGift3 = queue3.get(0);
                    displayRow3();
                }

            }
        }
    }
    /**
     * Slides the row in only when it was idle, so redrawing a visible row updates its text and
     * images without animating again. A count of 3 shows as "X 3". The hide timer is cancelled and
     * reposted on every call, so each redraw keeps the row up for another five seconds.
     */
    private void displayRow3() {
        if(rlGift3.getVisibility()==View.INVISIBLE){
            rlGift3.setVisibility(View.VISIBLE);
            rlGift3.setAnimation(AnimationUtils.makeInAnimation(context,true));
        }
        ImageLoader.display(context,ivUserGift3,currentGift3.header_image);
        tvSendGiftUserName3.setText(currentGift3.nick_name);
        tvGiftName3.setText(currentGift3.gift_name);
        ImageLoader.display(context,ivGiftImg3,currentGift3.gift_picture);
        tvGiveQty3.setText(String.format("X %1$s",currentGift3.gift_qty));
        handler3.removeCallbacks(hideRunnable3);
        handler3.postDelayed(hideRunnable3, 5000);
    }
    /**
     * Row 2 version of displayRow3.
     */
    private void displayRow2() {
        if(rlGift2.getVisibility()==View.INVISIBLE){
            rlGift2.setVisibility(View.VISIBLE);
            rlGift2.setAnimation(AnimationUtils.makeInAnimation(context,true));
        }
        ImageLoader.display(context,ivUserGift2,currentGift2.header_image);
         tvSendGiftUserName2.setText(currentGift2.nick_name);
        tvGiftName2.setText(currentGift2.gift_name);
        ImageLoader.display(context,ivGiftImg2,currentGift2.gift_picture);
        tvGiveQty2.setText(String.format("X %1$s",currentGift2.gift_qty));
        handler2.removeCallbacks(hideRunnable2);
        handler2.postDelayed(hideRunnable2, 5000);
    }
    /**
     * Row 1 version of displayRow3, in the same order: fill the views, then restart the timer.
     */
    private void displayRow1() {
        if(rlGift.getVisibility()==View.INVISIBLE){
            rlGift.setVisibility(View.VISIBLE);
            rlGift.setAnimation(AnimationUtils.makeInAnimation(context,true));
        }
        ImageLoader.display(context,ivUserGift,currentGift.header_image);
        tvSendGiftUserName.setText(currentGift.nick_name);
        tvGiftName.setText(currentGift.gift_name);
        ImageLoader.display(context,ivGiftImg,currentGift.gift_picture);
        tvGiveQty.setText(String.format("X %1$s",currentGift.gift_qty));
        handler1.removeCallbacks(hideRunnable1);
        handler1.postDelayed(hideRunnable1, 5000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_gift_show;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String methodName, BaseVo vo) {

    }

    /**
     * A gift arrives under the extra key "liveCustomMessageVo"; a null Intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            enqueueGift((LiveCustomMessageVo)data.getSerializableExtra("liveCustomMessageVo"));
        }


    }

    @Override
    public void onDestroy() {
        // Cancels pending hide timers so no runnable runs against the views after destruction,
        // then drops the handlers.
        if (handler1 != null) {
            handler1.removeCallbacks(hideRunnable1);
            handler1 = null;
        }
        if (handler2 != null) {
            handler2.removeCallbacks(hideRunnable2);
            handler2 = null;
        }
        if (handler3 != null) {
            handler3.removeCallbacks(hideRunnable3);
            handler3 = null;
        }
        super.onDestroy();
    }
}
