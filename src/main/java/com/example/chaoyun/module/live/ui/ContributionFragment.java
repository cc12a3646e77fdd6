/*
 * Shows a live room's contribution ranking in a pull-to-refresh list, plus the user's own rank row
 * or a login prompt depending on login state. initViews reads the live id and type from the
 * arguments and wires up the list. After that, onLazyInitView, pull-to-refresh and a result code
 * of 1 from a started activity each post the ranking request through the presenter. Replies come
 * back through showContentView, which tells the ranking reply from the follow reply by URL. Follow
 * taps record the row in selectedPosition so the later follow reply updates that same row.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseStateFragment;
import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.network.endpoints.model.GiftRequestEvent;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.ContributionAdapter;
import com.example.chaoyun.module.live.vo.ContributionVo;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.joooonho.SelectableRoundedImageView;

import java.util.Collections;
import java.util.Comparator;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

//贡献榜
public class ContributionFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {


    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_login)
    public BaseTextView tvLogin;
    @BindView(R.id.tv_ranking)
    public TextView tvRanking;
    @BindView(R.id.iv_contribution)
    public SelectableRoundedImageView ivContribution;
    @BindView(R.id.tv_c_name)
    public TextView tvCName;
    @BindView(R.id.tv_c_num)
    public TextView tvCNum;
    @BindView(R.id.tv_gift_giving)
    public BaseTextView tvGiftGiving;
    @BindView(R.id.ll_my_ranking)
    public LinearLayout llMyRanking;
    @BindView(R.id.ll_login_out)
    public LinearLayout llLoginOut;
    public ContributionAdapter adapter;
    public String liveId;
    /**
     * Set directly on the instance by newInstance rather than through the arguments Bundle, so it
     * stays null when the fragment is built any other way; the gift button checks for that.
     */
    public Dialog parentDialog;
    /**
     * When 1, a logged-in user sees their own ranking row; any other value hides that row.
     */
    public int type;
    /**
     * Row of the last follow tap; updateAttentionState writes the follow reply into this row.
     */
    public int selectedPosition;

    /**
     * Live id and type go into the arguments and are read back in initViews, while the dialog is
     * assigned straight to the field.
     */
    public static ContributionFragment newInstance(String live_id, Dialog parentDialog, int type) {
        ContributionFragment fragment = new ContributionFragment();
        Bundle args = new Bundle();
        args.putString("live_id", live_id);
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.parentDialog = parentDialog;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contribution;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Arguments must already be set, as newInstance does; getArguments() returns null
        // otherwise and this line throws.
        liveId = getArguments().getString("live_id");
        type = getArguments().getInt("type");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new ContributionAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        // Only these three child ids reach the listener below. Both follow buttons share one path,
        // so the same attention request is sent whichever is shown, and the reply's
        // is_attention_user sets the new state.
        adapter.addChildClickViewIds(R.id.tv_c_have_been_added, R.id.tv_c_add_buddy, R.id.iv_contribution);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_c_have_been_added:
                    case R.id.tv_c_add_buddy:
                        selectedPosition = position;
                        callAttentionUser(ContributionFragment.this.adapter.getItem(selectedPosition).user_id);
                        break;

                    case R.id.iv_contribution:
                        UserHomeActivity.start(activity, ContributionFragment.this.adapter.getItem(position).user_id);
                        break;
                }
            }
        });


        // Sets the starting visibility from the stored login state; later changes arrive through
        // onMemberEvent.
        updateRankingVisibility(WrapperApplication.hasMemberInfo());

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load shows the presenter's loading dialog; refreshes and activity results
        // reload without it.
        loadRanking(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 triggers a quiet reload; any other code leaves the list as it
        // is.
        if (resultCode == 1) {
            loadRanking(false);
        }
    }

    /**
     * Posts the ranking request for liveId; the reply returns through showContentView to
     * showRanking.
     */
    private void loadRanking(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/live/get_paihanban_list.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("live_id", liveId)
                        .getParams(),
                ContributionVo.class);
    }


    /**
     * Sends the follow request for one user; showContentView passes the reply's is_attention_user
     * to updateAttentionState.
     */
    private void callAttentionUser(String followUserId) {
        presenter.postData("api/user/attention_user.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("f_user_id", followUserId)
                        .getParams(),
                FocusUserVo.class);
    }

    /**
     * Writes the new follow flag into the row at selectedPosition, set by the last follow tap,
     * then redraws the whole list.
     */
    public void updateAttentionState(int is_attention) {
        this.adapter.getItem(selectedPosition).is_attention = is_attention;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        loadRanking(false);
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent e) {
        updateRankingVisibility(e.isLogin);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Matched by substring of the request URL; replies for any other URL go only to the base
        // class.
        if (url.contains("api/live/get_paihanban_list.html")) {
            showRanking((ContributionVo) vo);
        } else if (url.contains("api/user/attention_user.html")) {
            FocusUserVo focusUserVo = (FocusUserVo) vo;
            updateAttentionState(focusUserVo.is_attention_user);
        }
    }

    private void showRanking(ContributionVo t) {
        // Runs on every ranking reply, whether or not a pull started it.
        mNestedRefreshLayout.refreshComplete();
        // An empty list still replaces the adapter data so old rows disappear, and the empty-page
        // view takes their place; t.list must not be null here.
        if (t.list.size() == 0) {
            adapter.setNewInstance(t.list);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
        } else {
            // Sorts the server's list in place by ranking, smallest first, before display; for
            // example, rankings 3, 1, 2 become 1, 2, 3.
            Collections.sort(t.list, new RankingComparator());
            adapter.setNewInstance(t.list);
        }
        // The own-rank row is filled only when member info exists, and cur_user must then be
        // present.
        if (WrapperApplication.hasMemberInfo()){
            // A ranking of 0 or below shows "-"; for example, 0 gives "-" and 7 gives "7".
            tvRanking.setText(t.cur_user.ranking <= 0 ? "-" : String.valueOf(t.cur_user.ranking));
            ImageLoader.loadUrl(activity, ivContribution, t.cur_user.header_image);
            tvCName.setText(t.cur_user.nick_name);
            // Joins total_coin and util with no separator between them.
            tvCNum.setText(String.format("%1$s%2$s", t.cur_user.total_coin, t.cur_user.util));
        }



    }

    /**
     * Orders rows by ranking, smallest first, so the server's order doesn't matter. Equal rankings
     * compare as 0 and keep their relative order, because Collections.sort is stable.
     */
    public static class RankingComparator implements Comparator<ContributionVo.ListDTO> {

        @Override
        public int compare(ContributionVo.ListDTO o1, ContributionVo.ListDTO o2) {
            return Float.compare((long) o1.ranking, (long) o2.ranking);
        }
    }


    /**
     * Logged in: the own-rank row follows type and the login prompt hides. Logged out: only the
     * login prompt shows, whatever the type.
     */
    private void updateRankingVisibility(boolean isLogin){
        if (isLogin){
            llMyRanking.setVisibility(type==1?View.VISIBLE:View.GONE);
            llLoginOut.setVisibility(View.GONE);
        }else {
            llMyRanking.setVisibility(View.GONE);
            llLoginOut.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clicks arrive through the view binding's debounced listeners.
     */
    @OnClick({R.id.tv_login, R.id.tv_gift_giving})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Opens login with the intent built by LoginActivity.createClearTaskIntent.
                startActivity(LoginActivity.createClearTaskIntent(activity));
                break;
            case R.id.tv_gift_giving:
                // The parent dialog, when still held, is dismissed first, then the event is posted.
                if (parentDialog != null) {
                    parentDialog.dismiss();
                }
                // The event carries no fields; it is posted on the default EventBus for any
                // subscriber.
                EventBus.getDefault().post(new GiftRequestEvent());
                break;
        }
    }
}
