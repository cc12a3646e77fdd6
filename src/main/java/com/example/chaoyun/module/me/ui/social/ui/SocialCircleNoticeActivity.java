/*
 * Shows the user's social-circle notices and lets them open or drop each one. loadData asks the
 * presenter to post to get_notice_list with the user id and the stored last_time. showContentView
 * matches that URL and hands the NoticeListVo to onNoticeListLoaded, which fills the adapter and
 * resets the unread count. Tapping a row opens the details page for result when the item's is_show
 * is 1, and otherwise shows a notice dialog. A returned result code of 35 removes the tapped row,
 * and any RangeItem event on EventBus reloads the list without a loading dialog.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.common.lib.event.model.RangeItem;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.social.adapter.SocialCircleNoticeAdapter;
import com.example.chaoyun.module.me.vo.NoticeListVo;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class SocialCircleNoticeActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public SocialCircleNoticeAdapter adapter;
    /**
     * Index of the last tapped row, read back in onActivityResult. The row removed is whichever
     * one sits at this index when the result arrives.
     */
    public int position;

    @Override
    public int getViewLayout() {
        return R.layout.activity_social_circle_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_notice));

        adapter = new SocialCircleNoticeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Saved before launching, because the result comes back later through
                // onActivityResult with no item attached.
                position = i;
                //判断该圈子是否还展示该圈子
                if (adapter.getItem(i).is_show == 1) {
                    // Request code 35 is passed, but onActivityResult checks only resultCode, so
                    // any child that returns result 35 triggers a removal.
                    startActivityForResult(SocialCircleNoticeDetailsActivity.createIntentForScid(mActivity, adapter.getItem(i).scid), 35);
                } else {
                    showKickedDialog();
                }
            }
        });
    }

    /**
     * A centered dialog with a prompt, the cancel button hidden, and only tv_determine handled,
     * which just dismisses. Touching outside also closes it.
     */
    private void showKickedDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, SocialCircleNoticeActivity.this.getString(R.string.s_no_longer_visible));
                holder.setGone(R.id.tv_cancel);
                holder.setOnClickListeners(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // The width of 620 goes through AutoUtils.toPixels to become pixels, and the
                // height wraps the content.
                setDialogParams(dialog, AutoUtils.toPixels(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_being_kicked;
            }
        }.show();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load shows the presenter's loading dialog, while event-driven reloads do not.
        loadNoticeList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 35 from the details page is passed on to this activity's caller with setResult.
        // Once the last row is removed, the page closes itself instead of showing an empty list.
        if (resultCode == 35) {//删除消息
            adapter.remove(position);
            setResult(35);
            if (adapter.getData().size() == 0) {
                finish();
            }
        }
    }

    @Override
    public void showContentView(String info, BaseVo baseVo) {
        // The presenter reports every request through this one callback, so responses are sorted
        // by a substring of their URL.
        if (info.contains("api/social_circle/get_notice_list.html")) {
            onNoticeListLoaded((NoticeListVo) baseVo);
        }
    }

    @Subscribe
    public void onNoticeEvent(RangeItem item) {
        loadNoticeList(false);
    }

    private void onNoticeListLoaded(NoticeListVo vo) {
        // Sets result 0X29 on each load. A later deletion's setResult(35) replaces it, so the
        // caller sees 35 if at least one notice was removed.
        setResult(0X29);
        adapter.setNewInstance(vo.list);
        //将消息数量清零，清空最后查看时间
        WrapperApplication.getDefaultMmkv().encode("unread_number", 0);
        WrapperApplication.getDefaultMmkv().encode("last_time", "");
    }

    private void loadNoticeList(boolean needDialog) {
        // With no presenter attached, nothing is requested and the list stays as it was.
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            // date_time is read from MMKV at call time, so it carries whatever onNoticeListLoaded
            // last wrote under last_time.
            presenter.postData("api/social_circle/get_notice_list.html", new RequestParams().getParams(), new BaseParams()
                    .putUserId()
                    .put("date_time", WrapperApplication.getDefaultMmkv().decodeString("last_time"))
                    .getParams(), NoticeListVo.class);
        }
    }

    /**
     * 创建启动本页面的Intent
     *
     * @param context:上下文
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SocialCircleNoticeActivity.class);
    }
}
