/*
 * Shows another user's profile page: header counts, follow and friend buttons, a private-message
 * entry, a live badge, and a tabbed pager of that user's content. The profile arrives as a
 * serialized argument that initViews reads; loadData then checks the IM friend list and fills the
 * views. The first updateViews call builds the five child pages and the tab indicator. Later
 * reloads come from a follow toggle, a bus event or an activity result, and each one only rebuilds
 * the tab titles with fresh counts. showContentView routes presenter responses by request path,
 * and userIndexVo is the shared state every view update reads.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.common.base.event.model.PairHolder;

import widget.style.ThemeColors;

import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.module.me.vo.UserIndexVo;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.BaseLinearLayout;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class OthersHomePageFragment extends BaseMvpFragment<CommonPresenter> {


    @BindView(R.id.iv_user_home_head)
    public SelectableRoundedImageView ivUserHomeHead;
    @BindView(R.id.basell_focus_on)
    public BaseLinearLayout basellFocusOn;
    @BindView(R.id.tv_user_home_focused)
    public TextView tvUserHomeFocused;
    @BindView(R.id.tv_user_home_editor)
    public TextView tvUserHomeEditor;
    @BindView(R.id.tv_user_home_have_been_added)
    public TextView tvUserHomeHaveBeenAdded;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_works)
    public TextView tvWorks;
    @BindView(R.id.tv_won_praise)
    public TextView tvWonPraise;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.tv_focus_on)
    public TextView tvFocusOn;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_live_s)
    public LinearLayout llLives;
    @BindView(R.id.ll_user_home_sixin)
    public LinearLayout ll_user_home_sixin;

    /**
     * Read by every view update; replaced as a whole when a get_user_index_info response arrives,
     * and changed in place by onAttentionChanged.
     */
    public UserIndexVo userIndexVo;


    /**
     * Stores the profile under the key "userIndexVo", which initViews reads back with the same
     * key, so the two strings must stay identical.
     */
    public static OthersHomePageFragment newInstance(UserIndexVo userIndexVo) {

        OthersHomePageFragment fragment = new OthersHomePageFragment();
        Bundle args = new Bundle();
        args.putSerializable("userIndexVo", userIndexVo);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void loadData(Bundle savedInstanceState) {
        // Relies on initViews having already set userIndexVo; the friend check answers through a
        // callback, so the friend buttons may change after updateViews has drawn everything else.
        checkFriendship();
        updateViews();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Read here because every later step, loadData included, dereferences userIndexVo.
        userIndexVo = (UserIndexVo) getArguments().getSerializable("userIndexVo");
        // The message entry appears only when sixin_open_state is exactly "1"; any other value
        // hides it.
        ll_user_home_sixin.setVisibility(userIndexVo.sixin_open_state.equals("1") ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_home;
    }


    /**
     * Pager state is created once, on the first updateViews call, and reused on every later
     * refresh.
     */
    public FragmentListPagerAdapter pagerAdapter;
    public CommonNavigator navigator;
    public List<BaseMvpFragment> fragments;
    /**
     * Five tab labels, one per child page and in the same order as createFragments; null until the
     * first updateViews, which uses that null to decide whether to build the pager.
     */
    public String[] titles;

    /**
     * Must run after titles is set, because the offscreen limit is its length: with five tabs
     * every page stays alive while swiping, so none is recreated when revisited.
     */
    private void init() {


        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(titles.length);

    }

    /**
     * Returns a fresh adapter that reads the titles field on each call, so installing a new
     * adapter after titles is replaced makes the tabs show the new counts.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set on the next line instead
                // of the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
                view.setText(titles[position]);
                view.setPadding(20, 0, 20, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentTextSize(30));
                view.setNormalColor(getResources().getColor(R.color.textLesser));
                view.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                view.setText(titles[position]);
                // Tapping a tab moves the pager; ViewPagerHelper.bind in initIndicator covers the
                // other direction, from pager to indicator.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return view;
            }
        };
    }


    private void requestUserIndex() {

        // Re-fetches this user's profile with the presenter's dialog flag off; the reply comes
        // back through showContentView, matched by this same path.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams();
        // The user's id travels in the base parameters; the request parameters stay empty.
        baseParams.put("index_user_id", userIndexVo.user_id);
        presenter.postData("api/v198.user/get_user_index_info.html", params.getParams(), baseParams.getParams(), UserIndexVo.class);
    }

    private List<BaseMvpFragment> createFragments() {


        // Order matters: tab position i selects page i, so this list must match the titles order.
        // The first page depends on zp_source and is chosen only here, since later profile
        // refreshes never rebuild the list.
        fragments = new ArrayList<BaseMvpFragment>();

        if (userIndexVo.zp_source.equals("1"))
            fragments.add(OtherSocialCircleVideoFragment.newInstance(userIndexVo.user_id, null));  // 发布社区圈视频
        else
            fragments.add(UserWorksFragment.newInstance(userIndexVo.user_id, null));
        fragments.add(MeArticleFragment.newInstance(userIndexVo.user_id, null));
        // 回放
        fragments.add(LivePlaybackFragment.newInstance(userIndexVo.user_id, null));
        fragments.add(MeCollectFragment.newInstance(userIndexVo.user_id));
        fragments.add(UserLikeFragment.newInstance(userIndexVo.user_id, null));
        return fragments;
    }

    private void initIndicator() {
        // Needs mViewPager to have its adapter already, which is why updateViews calls init first.
        navigator = new CommonNavigator(context);
        // With adjust mode off, tabs keep their own widths and scroll instead of being stretched
        // to fill the bar.
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    @Subscribe
    public void onMemberEvent(UserEvent userEvent) {

        // Reloads the profile on any UserEvent; onAttentionChanged posts one, so a follow toggle
        // also leads to a reload whenever this fragment is registered on the bus.
        requestUserIndex();
    }

    @Subscribe
    public void onRefreshNewsEvent(PairHolder holder) {

        // Only a holder whose first value is 0 triggers a reload; any other value is ignored.
        if (holder.first == 0) {
            requestUserIndex();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for every request and result code, cancelled results included.
        requestUserIndex();//刷新信息
    }

    /**
     * Written by checkFriendship's success callback; stays false until that callback runs.
     */
    public boolean isFriend;

    public static String[] getTitles(OthersHomePageFragment othersHomePageFragment) {
        return othersHomePageFragment.titles;
    }

    public static UserIndexVo getUserIndexVo(OthersHomePageFragment othersHomePageFragment) {
        return othersHomePageFragment.userIndexVo;
    }

    public static boolean isFriend(OthersHomePageFragment othersHomePageFragment) {
        return othersHomePageFragment.isFriend;
    }

    public static boolean setFriend(OthersHomePageFragment othersHomePageFragment,boolean isFriend) {
        // Returns the value it just assigned.
        return othersHomePageFragment.isFriend = isFriend;
    }

    public void checkFriendship() {

        // Fetches the whole friend list and scans it for this profile's user_id, so the cost grows
        // with the number of friends.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                String id = userIndexVo.user_id;
                // Reset before the scan so that a user no longer in the list shows as not a
                // friend.
                isFriend = false;
                for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos){
                    if (id.equals(friendInfo.getUserID())){
                        isFriend = true;
                        break;
                    }
                }
                // Exactly one of the add-friend and already-added views is shown after a
                // successful check.
                if (isFriend){
                    tvUserHomeEditor.setVisibility(View.GONE);
                    tvUserHomeHaveBeenAdded.setVisibility(View.VISIBLE);
                }else {
                    tvUserHomeEditor.setVisibility(View.VISIBLE);
                    tvUserHomeHaveBeenAdded.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On failure only a log line is written; isFriend and both views keep their
                // previous state.
                String logInfo = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                Log.e("OthersHomePageFragment", logInfo);
            }
        });


    }

    @OnClick({R.id.basell_focus_on,
            R.id.tv_user_home_focused,
            R.id.tv_user_home_editor,
            R.id.tv_user_home_have_been_added,
            R.id.ll_fans,
            R.id.ll_focus_on,R.id.rl_look_live,R.id.ll_user_home_sixin})
    public void onViewClicked(View view) {

        // A bound view with no matching case falls to the empty default and does nothing.
        switch (view.getId()) {

            case R.id.basell_focus_on:
            // The follow layout and the followed label send the same toggle request; the server's
            // reply decides the new state.
            case R.id.tv_user_home_focused:
                requestAttention();
                break;
            case R.id.ll_fans:
                // The second argument selects the list: 1 from the fans entry, 0 from the
                // following entry.
                startActivity(FansFocusOnActivity.newIntent(context, 1, userIndexVo));
                break;
            case R.id.ll_focus_on:
                startActivity(FansFocusOnActivity.newIntent(context, 0, userIndexVo));
                break;
            case R.id.tv_user_home_editor:
                // Mode 0 is sent from the add-friend view and 2 from the already-added view,
                // matching whichever of the two checkFriendship made visible.
                startActivity(AddFriendActivity.newIntent(context, 0, userIndexVo.user_id));
                break;
            case R.id.tv_user_home_have_been_added:
                startActivity(AddFriendActivity.newIntent(context, 2, userIndexVo.user_id));
                break;
            case R.id.ll_user_home_sixin:
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(userIndexVo.user_id);
                // The chat title is the name currently on screen, so it is whatever the last
                // updateViews set.
                chatInfo.setChatName(tvUserName.getText().toString());
                startActivity(ChatActivity.createIntent(context, chatInfo, 1, 0, 1));
                // The host activity is closed right after the chat screen starts.
                getActivity().finish();
                break;
            case R.id.rl_look_live:

                // Does nothing unless is_liveing is 1, the same flag that shows the live badge in
                // updateViews.
                if (userIndexVo.is_liveing==1){
                    startActivity(LookLiveActivity.createLiveIntent(context,userIndexVo.live_id,1));

                }
                break;

            default:

        }

    }

    private void requestAttention() {
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams();
        baseParams.put("f_user_id", userIndexVo.user_id);
        // The FocusUserVo reply is handled by onAttentionChanged through showContentView.
        presenter.postData("api/user/attention_user.html", params.getParams(), baseParams.getParams(), FocusUserVo.class);
    }


    @Override
    public void showContentView(String from, BaseVo content) {
        // Responses are routed by whether the source string contains each request path, checked in
        // this order.
        if (from.contains("api/user/attention_user.html")) {
            onAttentionChanged((FocusUserVo) content);
        } else if (from.contains("api/v198.user/get_user_index_info.html")) {

            // Replaces the whole profile and redraws; the existing pager pages are kept and only
            // the titles change.
            userIndexVo = (UserIndexVo) content;
            updateViews();

        }else if (from.contains("api/live/get_play_info.html")){
            // A play-info response opens the live screen without any profile data.
            startActivity(LookLiveActivity.createLookLiveV2Intent(context));
        }


    }


    private void onAttentionChanged(FocusUserVo focusUserVo) {

        // Only 0 and 1 are applied; any other value leaves is_attention as it was, yet the event
        // and the button refresh still happen.
        int isAttentionUser = focusUserVo.is_attention_user;
        if (isAttentionUser == 0) {
            userIndexVo.is_attention = 0;

        } else if (isAttentionUser == 1) {
            userIndexVo.is_attention = 1;
        }
        // Broadcasts type 1 with the resulting is_attention on the default bus.
        EventBus.getDefault().post(new UserEvent(1, userIndexVo.is_attention));
        updateFocusButton();
    }


    private void updateFocusButton() {
        // Any is_attention other than 1 counts as not followed and shows the follow layout.
        if (userIndexVo.is_attention == 1) {

            basellFocusOn.setVisibility(View.GONE);
            tvUserHomeFocused.setVisibility(View.VISIBLE);
        } else {
            basellFocusOn.setVisibility(View.VISIBLE);
            tvUserHomeFocused.setVisibility(View.GONE);
        }
    }

    private void updateViews() {
        // Fills every profile view from userIndexVo; on the first call it also builds the pager
        // and indicator, and on later calls it only rebuilds the titles.
        ImageLoader.loadUrl(context, ivUserHomeHead, userIndexVo.header_image, R.mipmap.default_avatar_me);
        updateFocusButton();
        int is_friend = userIndexVo.is_friend;

         /*
        用户名
         */
        String user_name = userIndexVo.nick_name;
        tvUserName.setText(user_name);

        // Counts arrive as strings and are shown exactly as given, with no formatting.
        String works = userIndexVo.zuopin_count;
        tvWorks.setText(works);

        /*
        获赞
         */
        String agree_count = userIndexVo.agree_count;
        tvWonPraise.setText(agree_count);

        /*
        粉丝
         */
        String fans_count = userIndexVo.fans_count;
        tvFans.setText(fans_count);

        /**
         关注
         */
        String attention_count = userIndexVo.attention_count;
        tvFocusOn.setText(attention_count);

        // A null titles marks the first call, so the pager and indicator are created only once.
        if (titles == null) {
                    // Each label fills one resource template with one count; for example, a
                    // video_count of 12 goes into the works template's placeholder.
                    titles = new String[]{
                            String.format(getString(R.string.s_works_s), userIndexVo.video_count),
                            String.format(getString(R.string.s_article_s), userIndexVo.news_count),
                            String.format(getString(R.string.s_zbnumb), userIndexVo.live_video_count),
                            String.format(getString(R.string.s_collect_s), userIndexVo.cllect_video_count),
                            String.format(getString(R.string.s_likes_), userIndexVo.like_count)
                    };

            init();
            initIndicator();
        } else {
            titles = new String[]{
                              String.format(getString(R.string.s_works_s), userIndexVo.video_count),
                              String.format(getString(R.string.s_article_s), userIndexVo.news_count),
                              String.format(getString(R.string.s_zbnumb), userIndexVo.live_video_count),
                              String.format(getString(R.string.s_collect_s), userIndexVo.cllect_video_count),
                              String.format(getString(R.string.s_likes_), userIndexVo.like_count)
            };

            // Installing a new adapter makes the navigator rebuild its title views from the new
            // titles; the pager and its pages are not touched.
            navigator.setAdapter(createNavigatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
        }


        // While live, the avatar gets a border in the theme color; otherwise its width is set to
        // 0, which hides it.
        if (userIndexVo.is_liveing==1){
            llLives.setVisibility(View.VISIBLE);
            ivUserHomeHead.setBorderColor(Color.parseColor(ThemeColors.getColorPrimary()));
            ivUserHomeHead.setBorderWidthDP(AutoUtils.getPercentWidthSize(2));
        }else {
            llLives.setVisibility(View.GONE);
            ivUserHomeHead.setBorderWidthDP(AutoUtils.getPercentWidthSize(0));
        }

    }


}
