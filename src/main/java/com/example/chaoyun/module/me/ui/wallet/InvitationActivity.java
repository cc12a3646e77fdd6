/*
 * Runs the invitation screen, which loads two things through the presenter: the base invite info
 * (code, counts, inviter, share data) and a paged list of invitees. Both answers come back through
 * showContentView, told apart by request URL. Before the invitee list is first shown, the IM
 * friend list is fetched and cached in friendList, so each invitee can be flagged as already a
 * friend. Later pages reuse that cache. Paging sends lastId as the next_id cursor, uses pageNo to
 * choose between replacing and appending, and sets hasMore by comparing the returned count with
 * page_size.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.cache.core.ImageLoader;
import common.ui.base.util.ClipboardUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cytetra.HeadLetterUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.me.adapter.InvitationAdapter;
import com.example.chaoyun.module.me.vo.InviteBaseInfo;
import com.example.chaoyun.module.me.vo.InviterListVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class InvitationActivity extends WrapperStatusActivity<CommonPresenter>
        implements ShareDialog.ShareSelectListener, app.client.core.helper.ShareUtils.ShareCallback, NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Header views, assigned in createHeaderView's callback rather than by binding, so they stay
     * null until the header is built.
     */
    public SelectableRoundedImageView superiorAvatar;
    public TextView superiorNameView;
    /**
     * Id of the channel last picked in the share dialog, saved even when shareData is not yet
     * loaded.
     */
    public int shareChannel;

    /**
     * Stays null until the base info response arrives; onShareSelected ignores picks while it is
     * null.
     */
    public ShareDataVo shareData;
    /**
     * 1 means the next list response replaces the adapter data, and any higher value means it is
     * appended.
     */
    public int pageNo = 1;
    /**
     * Id of the last invitee received, sent as next_id; 0 requests the first page.
     */
    public int lastId = 0;
    /**
     * Recomputed on every list render; while false, load-more only ends the list.
     */
    public boolean hasMore = true;

    /**
     * Cached IM friends, compared against invitee user_id values; while it is empty, the next list
     * response fetches it again.
     */
    public List<FriendVo> friendList = new ArrayList<>();
    @BindView(R.id.tv_invitation_code)
    public TextView tvInvitationCode;
    @BindView(R.id.tv_invite_number)
    public BaseTextView tvInviteNumber;
    @BindView(R.id.tv_number_invitees_remaining)
    public BaseTextView tvNumberInviteesRemaining;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_invitation_ren)
    public LinearLayout ll_invitation_ren;
    @BindView(R.id.ll_invite_number)
    public LinearLayout ll_invite_number;
    @BindView(R.id.ll_number_invitees_remaining)
    public LinearLayout ll_number_invitees_remaining;
    @BindView(R.id.view_line)
    public View view_line;


    public LinearLayout superiorLayout ;
    public InvitationAdapter adapter;


    public static Intent newIntent(Context context) {
        return new Intent(context, InvitationActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        titleView.setTitle(getString(R.string.s_invitation));
        // Clicks on this right-hand title text reach onViewClicked through the generated binding.
        titleView.showTextById(R.id.tv_title_right, getString(R.string.s_rules));
        // Pull-to-refresh calls onRefresh.
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new InvitationAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Clearing first keeps the adapter at a single header, since the superior fields point
        // into whichever header was built last.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Already-flagged friends open AddFriendActivity with mode 2, and all others with
                // mode 0.
                if (adapter.getItem(i).isAddFriend == true)
                    startActivity(AddFriendActivity.newIntent(mActivity, 2, adapter.getItem(i).user_id));
                else
                    startActivity(AddFriendActivity.newIntent(mActivity, 0, adapter.getItem(i).user_id));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Initial load passes false, so presenter.setNeedDialog gets false; the IM event and
        // load-more pass true.
        requestInviteBaseInfo(false);
        requestInviterList(false);
    }

    @Subscribe
    public void onImEvent(ImEvent event) {
        // For the IM event with state 14, the cached friends are dropped and paging is reset. The
        // list then reloads from the first page, and the friend list is fetched again.
        if (event.im_State == 14) {
            friendList.clear();
            pageNo = 1;
            lastId = 0;
            requestInviterList(true);
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Matching is by substring of the request URL, so each branch depends on the exact paths
        // used in the request methods below.
        if (url.contains("api/invite/get_invite_base_info.html")) {
            showInviteBaseInfo((InviteBaseInfo) data);
        } else if (url.contains("api/invite/get_inviter_list.html")) {
            // Only the first response after the cache empties waits for the asynchronous friend
            // fetch; later pages are flagged at once against the cache.
            if (friendList.size() == 0) {
                //加载给了引薦人好友状态
                loadFriendsThenRender((InviterListVo) data);
            } else {
                markFriendsAdded((InviterListVo) data, friendList);
            }
        }
    }

    /**
     * 跟后台比较，给引荐人是否是好友
     */
    private void markFriendsAdded(InviterListVo list, List<FriendVo> list1) {
        // For every invitee, all cached friends are scanned, which costs list size times friend
        // count comparisons. For example, an invitee with user_id "42" is flagged when any friend
        // has identifier "42".
        for (int i = 0; i < list.list.size(); i++) {
            for (int i1 = 0; i1 < list1.size(); i1++) {
                if (list.list.get(i).user_id.equals(list1.get(i1).identifier)) {
                    list.list.get(i).isAddFriend = true;
                }
            }
        }
        renderInviterList(list);
    }

    public void loadFriendsThenRender(InviterListVo response) {
        // Callers only pass an empty cache, so the guard holds; with a non-empty cache this method
        // renders nothing.
        if (friendList.size() == 0) {
            friendList = new ArrayList<>();
            V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfos) {
                        V2TIMUserFullInfo userProfile = v2TIMFriendInfo.getUserProfile();

                        FriendVo friendVo = new FriendVo();
                        friendVo.identifier = userProfile.getUserID();
                        friendVo.nickName = userProfile.getNickName();
                        friendVo.faceUrl = userProfile.getFaceUrl();
                        friendVo.gender = userProfile.getGender();
                        friendVo.selfSignature = userProfile.getSelfSignature();
                        Map<String, byte[]> customInfo = userProfile.getCustomInfo();
                        // Custom fields arrive as bytes and are decoded with the platform default
                        // charset, and a missing key becomes an empty string.
                        friendVo.appNo = customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : "";
                        friendVo.Location = customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "";

                        friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                        friendVo.headLetterStr = String.valueOf(friendVo.headLetter);

                        friendList.add(friendVo);
                    }
                    // Sorting uses FriendVo's natural ordering.
                    Collections.sort(friendList);
                    markFriendsAdded(response, friendList);
                }

                @Override
                public void onError(int code, String desc) {
                    String format = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                    // When the friend fetch fails, the page is still rendered, just without any
                    // isAddFriend flags.
                    renderInviterList(response);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot fire while the first page reloads;
        // renderInviterList turns it back on for page 1.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageNo = 1;
        lastId = 0;
        requestInviteBaseInfo(false);
        requestInviterList(false);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // The page counter only tells append from replace, while the server cursor is lastId.
            pageNo++;
            requestInviterList(true);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void showInviteBaseInfo(InviteBaseInfo data) {
        shareData = new ShareDataVo();
        InviteBaseInfo.DataBean dataBean = data.data;
        tvInvitationCode.setText(dataBean.invitation_code);
        tvInviteNumber.setText(dataBean.invited_count);
        tvNumberInviteesRemaining.setText(dataBean.invite_max_count);

        // superiorLayout comes from the header built in initView.
        if (superiorLayout != null) {
            superiorLayout.setVisibility(dataBean.show_parent_user == 0 ? View.GONE : View.VISIBLE);
        }

        InviteBaseInfo.DataBean.ParentUserBean parentUser = data.data.parent_user;
        // The inviter row is shown only when the parent user, its avatar URL and its nickname are
        // all present; otherwise it is hidden.
        if (null != parentUser && !TextUtils.isEmpty(parentUser.header_image) && !TextUtils.isEmpty(parentUser.nick_name)) {
            ImageLoader.loadUrl(mActivity, superiorAvatar, parentUser.header_image);
            superiorNameView.setText(parentUser.nick_name);
        } else {
            superiorLayout.setVisibility(View.GONE);
        }
        shareData.title = dataBean.share_title;
        shareData.imgUrl = dataBean.share_image;
        shareData.url = dataBean.share_url;
        // The local link icon is stored next to the remote share image.
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = dataBean.share_description;
        // When both counters are switched off, the whole counter row and its divider are hidden;
        // otherwise each counter is shown or hidden on its own flag.
        if (dataBean.show_invited_count == 0 && dataBean.show_invite_max_count == 0) {
            ll_invitation_ren.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            ll_invite_number.setVisibility(dataBean.show_invited_count == 0 ? View.GONE : View.VISIBLE);
            ll_number_invitees_remaining.setVisibility(dataBean.show_invite_max_count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_title_right})
    public void onViewClicked() {
        startActivity(GeneralAgreementActivity.newIntent(mActivity));
    }

    private void requestInviteBaseInfo(boolean refresh) {
        presenter.setNeedDialog(refresh);
        presenter.postData("api/invite/get_invite_base_info.html", new RequestParams().getParams(), null, InviteBaseInfo.class);
    }

    private void requestInviterList(boolean refresh) {
        presenter.setNeedDialog(refresh);
        // The cursor goes in the second parameter map; the first is the shared request params.
        presenter.postData("api/invite/get_inviter_list.html", new RequestParams().getParams(), new BaseParams().put("next_id", lastId).getParams(), InviterListVo.class);
    }

    private void renderInviterList(InviterListVo dataList) {
        // Footers are cleared on every render, so the empty-state view from an earlier empty page
        // does not stay.
        adapter.removeAllFooterView();

        // The first page completes the pull-to-refresh and replaces the data, adding the
        // empty-state footer when there are no rows. Later pages append and finish the load-more
        // spinner.
        if (pageNo == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (dataList.list.size() == 0) {
                adapter.addFooterView(createErrorView());
            }
            adapter.setNewInstance(dataList.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(dataList.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // With page_size 20, a page of 20 rows keeps hasMore true, and a page of 7 sets it false.
        hasMore = (dataList.page_size == dataList.list.size());
        if (dataList.list != null && dataList.list.size() != 0) {
            // Taking the id of the last row advances the cursor for the next onLoadMore; an empty
            // page leaves lastId unchanged.
            lastId = dataList.list.get(dataList.list.size() - 1).id;
        }
    }

    private View createHeaderView() {
        // This runs once from initView, before loadData, so the superior fields exist by the time
        // the base info response is shown.
        return getHelperView(mRecyclerView, R.layout.view_invitation_head, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {
                superiorAvatar = (SelectableRoundedImageView) helper.findView(R.id.iv_superior);
                superiorNameView = (TextView) helper.findView(R.id.tv_superior_name);
                superiorLayout = (LinearLayout) helper.findView(R.id.ll_superior);
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ll_share_with_friends:
                                showShareDialog();
                                break;
                            case R.id.ll_copy_invite_code:
                                // The code copied is whatever text the base info response last put
                                // in the code view.
                                ClipboardUtils.copyToClipboard(tvInvitationCode.getText().toString());
                                break;
                            case R.id.ll_invite_poster:
                                startActivity(InvitationPosterActivityV2.newIntent(mActivity));
                                break;
                        }
                    }
                }, R.id.ll_share_with_friends, R.id.ll_copy_invite_code, R.id.ll_invite_poster);
            }
        });
    }

    private View createErrorView() {
        return getHelperView(mRecyclerView, R.layout.view_invitation_error, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {
            }
        });
    }

    private void showShareDialog() {
        // These two channel keys are passed to ShareDialog as the entries to offer.
        List<String> list = new ArrayList<>();
        list.add("weixin");
        list.add("weixin_pyq");

        // This activity is registered as the share callback before the dialog can start a share.
        app.client.core.helper.ShareUtils.setShareCallback(this);
        DialogFragment dialogFragment = ShareDialog.newInstance(this, list, false);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    public void onShareResult(int status) {
    }

    @Override
    public void onShareSelected(ShareVo shareVo) {
        shareChannel = shareVo.id;
        if (shareData == null) {
            return;
        }
        // Id 1 shares to WeChat friends and id 2 to Moments, using the loaded share data; any
        // other id does nothing.
        switch (shareVo.id) {
            case 1:
                // 分享给微信好友
                app.client.core.helper.ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                // 发送朋友圈
                app.client.core.helper.ShareUtils.share(mActivity, shareData.url, shareData.title, shareData.imgUrl, shareData.describe, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

}
