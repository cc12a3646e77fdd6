/*
 * Shows the signed-in anchor's profile header and a list of tasks to complete. Each task's copy
 * button either copies the activation code for "invite" tasks or asks the goto_complete endpoint
 * where to send the user, then navigates based on the returned app_page. All three requests
 * (task_list, anchor_info, goto_complete) answer through showContentView, which routes each reply
 * by a URL substring. anchorInfo and selectedTask are shared state between the click handlers and
 * the reply handlers. Tasks and anchor info are fetched again on every resume.
 */
package com.example.chaoyun.module.me.ui;

import shared.common.app.event.model.ReservedModelB;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;
import app.cache.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.adapter.AnchorTaskEnterAdapter;
import com.example.chaoyun.module.me.vo.CompleteVo;
import com.example.chaoyun.module.me.vo.TaskVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.autolayout.AutoRelativeLayout;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 画播任务达标
 */
public class AnchorTaskEnterActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_ate_title)
    public AutoRelativeLayout rlAteTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_ate_head)
    public SelectableRoundedImageView ivAteHead;
    @BindView(R.id.tv_ate_name_c)
    public TextView tvAteNameC;
    @BindView(R.id.tv_ate_id)
    public TextView tvAteId;
    @BindView(R.id.tv_leve_name)
    public TextView tvLeveName;
    @BindView(R.id.iv_leve_img)
    public ImageView ivLeveImg;
    @BindView(R.id.iv_return)
    public ImageView ivReturn;
    @BindView(R.id.tv_activation_code)
    public TextView tvActivationCode;

    public AnchorTaskEnterAdapter adapter;
    /**
     * The task whose copy button was tapped last; handleCompleteResult reads it when the
     * goto_complete reply arrives, so it always refers to the most recent tap.
     */
    public TaskVo.ListDTO selectedTask;
    @BindView(R.id.rl_anchor_lever)
    public RelativeLayout rl_anchor_lever;
    /**
     * Assigned only from the anchor_info reply, so it is null until that reply arrives and
     * bindAnchorInfo does nothing before then.
     */
    public AnchorInfoVo anchorInfo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_task_enter;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * 打开本页面的 Intent
     *
     * @param acti 上下文
     * @param vo   主播信息
     * @return Intent
     */
    public static Intent getIntent(Context acti, AnchorInfoVo vo) {
        return new Intent(acti, AnchorTaskEnterActivity.class)
                .putExtra("anchorInfo", vo);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        tvTitle.setText(getString(R.string.s_task_enter));

        StatusBarHelper.with(this).
                setLightStatusBar(false).
                apply();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorTaskEnterAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Registering the child id is what makes the child-click listener below fire for
        // tv_ate_copy inside list rows.
        adapter.addChildClickViewIds(R.id.tv_ate_copy);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedTask = AnchorTaskEnterActivity.this.adapter.getItem(position);
                if (view.getId() == R.id.tv_ate_copy) {
                    // An is_complete of "1" only shows a toast; any other value goes through
                    // completeTask.
                    if (AnchorTaskEnterActivity.this.adapter.getItem(position).is_complete.equals("1")) {
                        showToast("已完成");
                    } else {
                        completeTask();
                    }

                }
            }
        });

        // Draws the header only if anchorInfo is already set; otherwise the anchor_info reply
        // calls bindAnchorInfo again.
        bindAnchorInfo();
    }

    private void loadAnchorInfo() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=anchor_info", null, params.getParams(), AnchorInfoVo.class);
        }

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The two requests are independent, and their replies can come back in either order
        // because each is routed separately in showContentView.
        loadTasks();
        loadAnchorInfo();
    }

    @OnClick({R.id.ll_equity_statement, R.id.iv_return, R.id.tv_ate_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_equity_statement:
                startActivity(AnchorEquityStatementActivity.createIntent(mActivity));
                break;
            case R.id.iv_return:
                finish();
                break;
            // The header's copy button copies whatever the activation code view currently shows,
            // the same action as an "invite" task.
            case R.id.tv_ate_copy:
                //复制
                String content = tvActivationCode.getText().toString();
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is used as both the clip label and the clip text.
                cm.setPrimaryClip(ClipData.newPlainText(content, content));
                String code = content + "22";
                showToast(getString(R.string.s_cop_ztb));
                break;
        }
    }

    private void loadTasks() {
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=task&a=task_list", null, new BaseParams().putUserInfo().getParams(), TaskVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        if (url.contains("siyu_video/api/index.php?m=task&a=task_list")) {
            handleTaskList((TaskVo) data);
        } else if (url.contains("siyu_video/api/index.php?m=task&a=goto_complete")) {
            handleCompleteResult((CompleteVo) data);
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_info")) {
            // Stored before binding so the fans navigation in handleCompleteResult can later use
            // anchorInfo.user_id.
            anchorInfo = (AnchorInfoVo) data;
            bindAnchorInfo();
        }
    }

    private void bindAnchorInfo() {
        if (anchorInfo != null) {
            ImageLoader.loadUrl(mActivity, ivAteHead, anchorInfo.user_img, TextData.getImageHead());
            tvAteNameC.setText(anchorInfo.user_name);
            tvAteId.setText("ID:" + anchorInfo.user_id);
            ImageLoader.loadUrl(mActivity, ivLeveImg, "", TextData.getAnchorLevel(anchorInfo.level_id));
            // A level_id of "-1" hides the level block. The activation code is set only in the
            // else branch, so for "-1" the code view keeps its earlier text.
            if (anchorInfo.level_id.equals("-1")) {
                rl_anchor_lever.setVisibility(View.GONE);
            } else {
                tvLeveName.setBackgroundResource(TextData.getAnchorLevelDrawable(anchorInfo.level_id));
                tvLeveName.setText(anchorInfo.level_name);
                tvLeveName.setTextColor(Color.parseColor((TextData.getAnchorLevelColor(anchorInfo.level_id))));
                tvActivationCode.setText(anchorInfo.activation_code);
            }
        }
    }

    private void completeTask() {
        // "invite" tasks are handled on the device by copying the code, with no request sent.
        if (selectedTask.task_action.equals("invite")) {
            String content = tvActivationCode.getText().toString();
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(content, content));
            String code = content + "22";
            showToast(getString(R.string.s_cop_ztb));
        } else { //有的跳转到对应的tab；有的是需要跳转到h5页面的
            // Unlike the background loads, this request triggered by a tap shows the presenter's
            // dialog.
            presenter.setNeedDialog(true);
            presenter.postData(true, "siyu_video/api/index.php?m=task&a=goto_complete", null, new BaseParams().putUserInfo().put("action", selectedTask.task_action).getParams(), CompleteVo.class);
        }
    }

    private void handleCompleteResult(CompleteVo vo) {
        // Stays "" when elementMap is null or has no anchor_id, which blocks the fans and product
        // jumps below.
        String id = "";
        if (vo.elementMap != null) {
            id = vo.elementMap.get("anchor_id");
        }
        // app_page selects the destination screen, and condition is passed along to it.
        switch (vo.app_page) {
            case "release":
                startActivity(AnchorPublishTaskActivity.getIntent(mActivity, vo.condition));
                break;
            case "video_play":
                startActivity(VideoDetailsActivityV3.getIntent(mActivity, vo.condition));
                break;
            case "ny_fans": //我的粉丝
            case "my_fans": //我的粉丝
                // The non-empty id only gates the jump; the fans screen gets anchorInfo.user_id,
                // so anchorInfo must already have loaded.
                if (!TextUtils.isEmpty(id)) {
                    startActivity(AnchorFansActivity.getIntentWithCondition(mActivity, anchorInfo.user_id, vo.condition));
                }
                break;
            case "anchor_product": //商品
                if (!TextUtils.isEmpty(id)) {
                    // The last argument picks the tab on the anchor home screen: 1 here for
                    // products and 0 for videos; the video case opens even with an empty id.
                    startActivity(AnchorHomeActivity.getIntentWithCondition(mActivity, id, vo.condition, 1));
                }
                break;
            case "anchor_video": //视频
                startActivity(AnchorHomeActivity.getIntentWithCondition(mActivity, id, vo.condition, 0));
                break;
            case "h5":
                // The web page uses the tapped task's own name and URL, not anything from the
                // reply.
                openWebPage(selectedTask.task_name, selectedTask.task_url);
                break;
            case "no":
                break;
            default:
                // For any other app_page, a toast shows the task action joined with the returned
                // page value.
                showToast("当前任务类型 " + selectedTask.task_action + vo.app_page);
                break;
        }
    }

    private void openWebPage(String name, String loadUrl) {
        WebParameterVo param = new WebParameterVo();
        param.title = name;
        param.loadUrl = loadUrl;
        startActivity(WebViewActivity.createIntent(mActivity, param, 3));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the task list; anchor info is refreshed on resume.
        loadTasks();
    }

    private void handleTaskList(TaskVo vo) {
        mNestedRefreshLayout.refreshComplete();
        // A null list and an empty list end the same way: the list is cleared and the empty view
        // is shown.
        if (vo.list != null) {
            if (vo.list.size() == 0) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye_qyi, getString(R.string.s_zwjjrw)));
            } else {
                adapter.setNewInstance(vo.list);
            }
        } else {
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye_qyi, getString(R.string.s_zwjjrw)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from any task screen reloads tasks and anchor info, then posts a
        // ReservedModelB event on the default EventBus for whatever subscribers are registered.
        onRefresh();
        loadAnchorInfo();
        EventBus.getDefault().post(new ReservedModelB());
    }
}
