/*
 * Shows a member's profile page: header counts, a five-tab pager of list fragments, and controls
 * for editing, deleting and publishing. initViews takes the UserIndexVo from the arguments and
 * hands it to bindUserInfo. bindUserInfo fills the header and builds the tab titles, and on its
 * first call it also creates the pager and navigator. loadData asks for the post config, and the
 * presenter routes each response into showContentView by URL, where the open_submit flags are
 * merged into the app-wide ConfigsVo. EventBus events and activity results re-request the user
 * index. Edit-mode changes and delete confirmations reach the child fragments through their
 * onActivityResult, with result codes 19 and 1.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.cache.core.ImageLoader;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.common.base.event.model.PairHolder;
import app.common.base.event.model.PostConfigEvent;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.me.ui.wallet.MyIncomeActivityV2;
import com.example.chaoyun.module.me.vo.UserIndexVo;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description 会员作品页
 */
public class MeHomePageFragment extends BaseMvpFragment<CommonPresenter> {

    /**
     * bindUserInfo fills the header avatar and count views from the current UserIndexVo.
     */
    @BindView(R.id.iv_wprls_head)
    public SelectableRoundedImageView ivWprlsHead;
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
    /**
     * initNavigator ties the indicator and the pager together through ViewPagerHelper, so a swipe
     * and a tab click each update the other.
     */
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    /**
     * tvDelete and tvEditor2 are shown only in edit mode, and tvEditor only in normal mode.
     * switchEditMode swaps them.
     */
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_editor)
    public TextView tvEditor;
    @BindView(R.id.tv_editor2)
    public BaseTextView tvEditor2;
    /**
     * Shown only when the user index reports open_gift == 1.
     */
    @BindView(R.id.ll_my_income)
    public LinearLayout llMyIncome;

    public MMKV mmkv;
    /**
     * switchEditMode takes these values and forwards them to every child fragment as the
     * "typeEditor" extra.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Filled once by initFragments. Its index order matches titles and the currentIndex cases in
     * onViewClicked.
     */
    public List<BaseMvpFragment> fragments;
    /**
     * Null until the first bindUserInfo call. That null is what tells bindUserInfo to build the
     * pager instead of only relabelling the tabs.
     */
    public String[] titles;
    public CommonNavigator navigator;
    /**
     * Kept in sync by onPageSelected. It picks which child fragment the delete button checks and
     * signals, and which text the delete dialog shows.
     */
    public int currentIndex = 0;
    public UserIndexVo userIndex;
    /**
     * Stays null until the get_post_config response arrives.
     */
    public VideoConfigVo videoConfig;
    /**
     * Taken from WrapperApplication in initViews. The response handlers write the submit flags
     * into it and store it back.
     */
    public ConfigsVo configs;

    /**
     * Must run after titles is set, because the offscreen limit reads its length. bindUserInfo
     * sets titles and then calls this method.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), initFragments());
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (5), so the pager keeps every page rather than destroying
        // the ones off screen.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                String message = "ssssssslllllll==" + position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The title views read titles when they are created. For that reason bindUserInfo builds a new
     * adapter whenever the labels change.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed scaled width set below, not at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.scaleWidth(35));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as raw
                // pixels. The padding above is also in raw pixels but is not scaled.
                simplePagerTitleView.setTextSize(0, AutoUtils.scaleTextSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a tab moves the pager. ViewPagerHelper then passes the page
                        // change back to the indicator.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        };
        return commonNavigatorAdapter;
    }

    /**
     * Shows the loading dialog. The result lands in the get_post_config branch of showContentView.
     */
    private void requestVideoConfig() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v181.video/get_post_config.html", new RequestParams().getParams(), null, VideoConfigVo.class);
    }

    private List<BaseMvpFragment> initFragments() {
        fragments = new ArrayList<>();
        // zp_source "1" picks the social-circle list for the first tab. The tv_delete handler
        // casts index 0 by the class it actually holds. A null zp_source throws
        // here.
        if (userIndex.zp_source.equals("1")) {
            fragments.add(MeSocialCircleVideoFragment.newInstance(userIndex.user_id));
        } else {
            fragments.add(MeWorksFragment.newInstance(userIndex.user_id));
        }
        // The fragments are added in this order: works or social circle, articles, live playback,
        // collections, likes. This order matches the titles array and the delete switch.
        fragments.add(MeArticleFragment.newInstance(userIndex.user_id, null));
        fragments.add(LivePlaybackFragment.newInstance(userIndex.user_id, null));
        fragments.add(MeCollectFragment.newInstance(userIndex.user_id));
        fragments.add(MeLikeFragment.newInstance(userIndex.user_id));
        return fragments;
    }

    /**
     * With adjust mode off, tabs keep their own widths and the strip scrolls instead of stretching
     * to fill the screen.
     */
    private void initNavigator() {
        navigator = new CommonNavigator(context);
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * The UserIndexVo goes into the arguments as a Serializable under "userIndexVo", the key that
     * initViews reads back.
     */
    public static MeHomePageFragment newInstance(UserIndexVo userIndexVo) {
        MeHomePageFragment fragment = new MeHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userIndexVo", userIndexVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the publish chooser with argument 1, added to the child fragment manager.
     */
    private void showLiveOrVideoDialog() {
        DialogFragment dialog = SelLiveOrVideoDialog.newInstance(1);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    /**
     * Runs at startup and after every user index response. Each run updates the header, the tab
     * labels and the submit flags in the application config.
     */
    private void bindUserInfo(UserIndexVo userIndexVo) {
        this.userIndex = userIndexVo;
        ImageLoader.loadUrl(context, ivWprlsHead, userIndexVo.header_image);
        tvUserName.setText(userIndexVo.nick_name);
        tvWorks.setText(userIndexVo.zuopin_count);
        tvWonPraise.setText(userIndexVo.agree_count);
        tvFans.setText(userIndexVo.fans_count);
        tvFocusOn.setText(userIndexVo.attention_count);

        // First call: build the labels, then the pager and the navigator. For example, video_count
        // 12 goes into s_works_s through String.format for the first label.
        if (titles == null) {
            titles = new String[]{String.format(getString(R.string.s_works_s), userIndexVo.video_count), String.format(getString(R.string.s_article_s), userIndexVo.news_count),
                    String.format(getString(R.string.s_zbnumb), userIndexVo.live_video_count), String.format(getString(R.string.s_collect_s), userIndexVo.cllect_video_count),
                    String.format(getString(R.string.s_likes_), userIndexVo.like_count)};
            init();
            initNavigator();
        } else {
            titles = new String[]{String.format(getString(R.string.s_works_s), userIndexVo.video_count), String.format(getString(R.string.s_article_s), userIndexVo.news_count),
                    String.format(getString(R.string.s_zbnumb), userIndexVo.live_video_count), String.format(getString(R.string.s_collect_s), userIndexVo.cllect_video_count),
                    String.format(getString(R.string.s_likes_), userIndexVo.like_count)};
            // The new adapter picks up the new titles, and notifyDataSetChanged redraws the tab
            // strip.
            navigator.setAdapter(createNavigatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
        }

        llMyIncome.setVisibility(userIndex.open_gift == 1 ? View.VISIBLE : View.GONE);

        // This local variable hides the configs field. It copies the user's two submit permissions
        // into the application-wide config object and saves it.
        ConfigsVo configs = WrapperApplication.getConfigs();
        configs.open_submit_news = userIndex.open_submit_news;
        configs.open_submit_video = userIndex.open_submit_video;
        WrapperApplication.setConfigs(configs);
    }

    /**
     * Sets the button visibility for the mode, then signals every child fragment with result code
     * 19 and the mode.
     */
    private void switchEditMode(int mode) {
        if (mode == MODE_NORMAL) {
            tvSave.setVisibility(View.VISIBLE);
            tvEditor.setVisibility(View.VISIBLE);
            tvEditor2.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.INVISIBLE);
            tvEditor.setVisibility(View.GONE);
            tvEditor2.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        }

        // This replaces the tvSave choice made above in either mode. tvSave is hidden only when
        // both submit flags are 0 and shown otherwise.
        if (configs.open_submit_news == 0 && configs.open_submit_video == 0) {
            tvSave.setVisibility(View.INVISIBLE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }

        // Every fragment gets the mode, including tabs that are not on screen. This keeps all
        // lists in the same mode when the user switches tabs.
        for (int i = 0; i < fragments.size(); i++) {
            BaseMvpFragment fragment = fragments.get(i);
            fragment.onActivityResult(0, 19, new Intent().putExtra("typeEditor", mode));
        }
    }

    /**
     * 删除确认提示
     */
    private void showDeleteDialog() {
        // Asks for confirmation before the current tab's fragment is told to delete.
        BaseBottomDialog dialog = new BaseBottomDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                int width = AutoUtils.scaleWidth(620);
                setDialogParams(dialog, width, -2, 17);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_ok_del));

                // Index 1 is the article tab, which gets the no-refund warning. All other tabs get
                // the generic delete prompt.
                if (currentIndex == 1) {
                    holder.setText(R.id.tv_prompt_name, getString(R.string.s_will_be_no_refund));
                } else {
                    holder.setText(R.id.tv_prompt_name, getString(R.string.s_want_delete));
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // In this layout tv_forget_passwords works as the cancel button and
                            // only closes the dialog.
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                // On confirm, the fragment at currentIndex gets result code 1 with
                                // a null intent. This happens only when fragments is non-empty.
                                if (fragments.size() != 0)
                                    fragments.get(currentIndex).onActivityResult(0, 1, null);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }
        };
        dialog.show();
    }

    /**
     * Refreshes without a loading dialog and targets userIndex.user_id. The response lands in the
     * user index branch of showContentView.
     */
    private void requestUserIndex() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v198.user/get_user_index_info.html", new RequestParams().getParams(),
                new BaseParams().put("index_user_id", userIndex.user_id).getParams(), UserIndexVo.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_works;
    }

    /**
     * Needs the "userIndexVo" argument that newInstance sets. Without it, userIndex is null and
     * bindUserInfo throws when it reads header_image.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mmkv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        userIndex = (UserIndexVo) getArguments().getSerializable("userIndexVo");
        if (configs.open_submit_news == 0 && configs.open_submit_video == 0) {
            tvSave.setVisibility(View.INVISIBLE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }
        bindUserInfo(userIndex);
    }

    /**
     * Only the post config is fetched here. The profile data is already in the arguments.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {
        requestVideoConfig();
    }

    /**
     * Any result refreshes the profile, whatever the request code, result code or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestUserIndex();
    }

    /**
     * general_status 2 and 3 both refresh the profile. Other values are ignored.
     */
    @Subscribe
    public void onGeneralEvent(GeneralEvent events) {
        switch (events.general_status) {
            case 2:
                requestUserIndex();//更新作品数据
                break;
            case 3:
                requestUserIndex();
                break;
        }
    }

    /**
     * 退出编辑模式并刷新用户主页数据
     */
    @Subscribe
    public void onMemberEvent(UserEvent loginStausEvent) {
        switchEditMode(MODE_NORMAL);
        requestUserIndex();//更新作品数据
    }

    @Subscribe
    public void onRefreshNewsEvent(PairHolder pair) {
        // Only a pair whose first value is 0 triggers a refresh.
        if (pair.first == 0) {
            requestUserIndex();
        }
    }

    @OnClick({R.id.tv_delete, R.id.tv_save, R.id.tv_editor, R.id.tv_editor2,
            R.id.ll_focus_on, R.id.ll_fans, R.id.ll_my_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // With no fragments there is no tab to act on, so the click is ignored.
                if (fragments.size() == 0) {
                    return;
                }
                // Each case casts by the index order from initFragments. An empty list shows a
                // toast instead of the dialog. The collection tab checks its selected count, and
                // the other tabs check their item counts.
                switch (currentIndex) {
                    case 0:
                        // The class at index 0 depends on zp_source, so it is checked before the
                        // cast.
                        if (fragments.get(currentIndex) instanceof MeSocialCircleVideoFragment) {
                            MeSocialCircleVideoFragment meWorksFragment = (MeSocialCircleVideoFragment) fragments.get(currentIndex);
                            if (meWorksFragment.getVideoCount() == 0) {
                                showToast(getString(R.string.s_deleted_video));
                                return;
                            }
                            showDeleteDialog();
                        } else {
                            MeWorksFragment meWorksFragment = (MeWorksFragment) fragments.get(currentIndex);
                            if (meWorksFragment.getVideoCount() == 0) {
                                showToast(getString(R.string.s_deleted_video));
                                return;
                            }
                            showDeleteDialog();
                        }
                        break;
                    case 1:
                        MeArticleFragment articleFragment = (MeArticleFragment) fragments.get(currentIndex);
                        if (articleFragment.getNewsCount() == 0) {
                            showToast(getString(R.string.s_deleted_article));
                            return;
                        }
                        showDeleteDialog();
                        break;
                    case 2:
                        LivePlaybackFragment livePlaybackFragment = (LivePlaybackFragment) fragments.get(currentIndex);
                        if (livePlaybackFragment.getVideoCount() == 0) {
                            showToast(getString(R.string.s_deleted_live_hf));
                            return;
                        }
                        showDeleteDialog();
                        break;
                    case 3:
                        MeCollectFragment videoFragment = (MeCollectFragment) fragments.get(currentIndex);
                        if (videoFragment.getSelectedCount() == 0) {
                            showToast(getString(R.string.s_deleted_collect_works));
                            return;
                        }
                        showDeleteDialog();
                        break;
                    case 4:
                        MeLikeFragment likeFragment = (MeLikeFragment) fragments.get(currentIndex);
                        if (likeFragment.getVideoCount() == 0) {
                            showToast(getString(R.string.s_deleted_favorite_works));
                            return;
                        }
                        showDeleteDialog();
                        break;
                }

                break;
            case R.id.tv_save:
                showLiveOrVideoDialog();
                break;
            // tv_editor enters edit mode and tv_editor2 leaves it. Both go through switchEditMode.
            case R.id.tv_editor:
                switchEditMode(MODE_EDIT);
                break;
            case R.id.tv_editor2:
                switchEditMode(MODE_NORMAL);
                break;
            case R.id.ll_focus_on://关注
                // The second argument picks the list: 0 here, 1 for fans. userIndex is passed
                // along with it.
                startActivity(FansFocusOnActivity.newIntent(context, 0, userIndex));
                break;
            case R.id.ll_fans://粉丝
                startActivity(FansFocusOnActivity.newIntent(context, 1, userIndex));
                break;
            case R.id.ll_my_income:
                startActivity(MyIncomeActivityV2.createIntent(context));
                break;
        }
    }

    /**
     * Presenter callback. It tells the two responses apart by a substring of the request URL.
     */
    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("api/v198.user/get_user_index_info.html")) {
            // The get_post_config response sets videoConfig. If the user index answer arrives
            // first, videoConfig is still null here and the cached flag is kept.
            if (videoConfig != null) this.configs.open_submit_video = videoConfig.open_submit_video;
            WrapperApplication.setConfigs(configs);
            // Rebinding with the fresh data updates the header counts and relabels the tabs.
            bindUserInfo((UserIndexVo) data);

            // The flags may have changed while binding, so tvSave visibility is recomputed
            // afterwards.
            if (configs.open_submit_news == 0 && configs.open_submit_video == 0) {
                tvSave.setVisibility(View.INVISIBLE);
            } else {
                tvSave.setVisibility(View.VISIBLE);
            }
        } else if (url.contains("api/v181.video/get_post_config.html")) {
            // Saved so that later user index responses can reapply open_submit_video.
            videoConfig = (VideoConfigVo) data;

            // Only the video flag comes from this response. open_submit_news keeps the value from
            // the user index.
            this.configs.open_submit_video = videoConfig.open_submit_video;
            WrapperApplication.setConfigs(configs);

            if (configs.open_submit_news == 0 && configs.open_submit_video == 0) {
                tvSave.setVisibility(View.INVISIBLE);
            } else {
                tvSave.setVisibility(View.VISIBLE);
            }

            // Posts an empty PostConfigEvent on the default bus once the config is saved, so
            // subscribers can read the updated flags.
            PostConfigEvent configEvent = new PostConfigEvent();
            EventBus.getDefault().post(configEvent);
        }

    }
}
