/*
 * Shows a social-circle screen with two SocialCircleFragment pages under a tab indicator, an
 * unread-notice bar, and a title-bar button that starts a release flow. initView must build
 * pageTitles before init and initMagicIndicator, because both size themselves from it. loadData
 * then fires two presenter requests, and every request's reply comes back through showContentView,
 * which branches on the URL. Pressing the title button checks the disable state saved from one
 * reply and either shows a blocking dialog or asks for the daily posting limit; that reply opens a
 * bottom dialog of release options. Activity results, permission results and EventBus notice
 * events update the notice bar or are passed on to the fragments.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.presenter.BasePresenter;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.cache.download.UiUtils;
import app.common.lib.event.model.RangeItem;
import app.util2.BaseParams;
import app.util2.RequestParams;

import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.ReleaseConsultingActivity;
import com.example.chaoyun.module.home.vo.NewsConfigVo;
import com.example.chaoyun.module.me.vo.DayMaxLimitVo;
import com.example.chaoyun.module.me.vo.DisableVo;
import com.tencent.qcloud.tim.uikit.modules.vo.NoticeVoV2;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class SocialCircleActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;//ViewPager
    @BindView(R.id.ll_notice)
    public LinearLayout ll_notice;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_notice_number)
    public TextView tv_notice_number;
    @BindView(R.id.iv_notice_head)
    public ImageView iv_notice_head;

    public String[] pageTitles;
    public List<BaseMvpFragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;

    /**
     * Filled from the disable-state reply and left at 0 until that reply arrives, so an early
     * title-button press goes straight to the limit request; only the value 1 opens the disable
     * dialog.
     */
    public int disableState;//是否禁用
    public int currentPageIndex;
    /**
     * Read from the launch intent in initView; an empty or missing value only changes the title to
     * a default string, while the fragments and the disable dialog still receive the value as it
     * is.
     */
    public String socialCircleName;


    /**
     * These static accessors return the activity's mActivity or presenter; the anonymous dialog
     * and navigator classes below call them with SocialCircleActivity.this.
     */
    public static Activity getHostActivity(SocialCircleActivity activity) {
        return activity.mActivity;
    }

    public static String getSocialCircleName(SocialCircleActivity activity) {
        return activity.socialCircleName;
    }

    public static Activity getContextActivity(SocialCircleActivity activity) {
        return activity.mActivity;
    }

    public static int setCurrentPageIndex(SocialCircleActivity activity, int p) {
        return activity.currentPageIndex = p;
    }

    public static String[] getPageTitles(SocialCircleActivity activity) {
        return activity.pageTitles;
    }

    public static BasePresenter getNewsPresenter(SocialCircleActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getDialogPresenter(SocialCircleActivity activity) {
        return activity.presenter;
    }

    public static Activity getBaseActivity(SocialCircleActivity activity) {
        return activity.mActivity;
    }

    public static Activity getReleaseActivity(SocialCircleActivity activity) {
        return activity.mActivity;
    }

    /**
     * Stores the name under the same "social_circle_name" key that initView reads back.
     */
    public static Intent getIntent(Context context, String search) {
        return new Intent(context, SocialCircleActivity.class).putExtra("social_circle_name", search);
    }
    /**
     * 初始化ViewPager
     */
    private void init() {
        // createFragments both fills the fragments field and supplies the adapter's list, so the
        // pager pages and the fragments that later receive forwarded results are the same
        // instances.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());

        mViewPager.setAdapter(pagerAdapter);
        // With two titles the limit is 2, so neither page is torn down while the other is shown.
        mViewPager.setOffscreenPageLimit(pageTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPageIndex = i;
                String message = "ssssssslllllll==" + i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void loadDisableState(){
        RequestParams requestParams = new RequestParams();
        // Sends the user id in the second parameter map; the reply sets disableState in
        // showContentView.
        presenter.postData("api/social_circle/get_disable_social_circle_state.html", requestParams.getParams(), new BaseParams().putUserId().getParams(),DisableVo.class);
    }

    private void loadNoticeInfo(){
        // The dialog flag stays false after this call; only the release-information option sets it
        // back to true, so later requests run with whichever value was set last.
        presenter.setNeedDialog(false);
        RequestParams requestParams = new RequestParams();
        presenter.postData("api/social_circle/get_not_ready_notice_info.html", requestParams.getParams(), new BaseParams().getParams(),NoticeVoV2.class);
    }

    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        // Type 1 sits at index 0 beside the s_square title and type 2 at index 1 beside s_chum;
        // the indicator and the pager pair titles and pages by index.
        fragments.add(SocialCircleFragment.newInstanceForType(socialCircleName,1));
        fragments.add(SocialCircleFragment.newInstanceForType(socialCircleName,2));
        return fragments;
    }

    /**
     * videoCompression is passed unchanged to ReleaseSocialCircleActivity; it comes from the limit
     * reply, or is "0" when the limit request fails.
     */
    private void showReleaseTypeDialog(String videoCompression){
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first two options start ReleaseSocialCircleActivity with type 1 or 2
                        // under request code 1, the third requests the news config whose reply
                        // showContentView handles, and cancel does nothing; dismiss runs after
                        // every option.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                break;
                            case R.id.tv_issued_by:
                                startActivityForResult(ReleaseSocialCircleActivity.createIntent(getBaseActivity(SocialCircleActivity.this),videoCompression,1,false), 1);
                               break;
                            case R.id.tv_released_video:
                                startActivityForResult(ReleaseSocialCircleActivity.createIntent(getReleaseActivity(SocialCircleActivity.this),videoCompression,2,false), 1);
                                break;

                            case R.id.tv_release_information:
                                ((CommonPresenter) getDialogPresenter(SocialCircleActivity.this)).setNeedDialog(true);
                                RequestParams requestParamsTwo = new RequestParams();
                                ((CommonPresenter) getNewsPresenter(SocialCircleActivity.this)).postData("api/v181.news/get_submit_news_config.html", requestParamsTwo.getParams(), new BaseParams().getParams(), NewsConfigVo.class);
                                break;
                        }
                        dismiss();
                    }
                }, R.id.tv_release_information, R.id.tv_issued_by, R.id.tv_released_video, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(@NonNull Dialog dialg) {
                dialg.setCanceledOnTouchOutside(true);
                // -1 and -2 give MATCH_PARENT width and WRAP_CONTENT height, pinned to the bottom
                // of the screen; a tap outside the dialog closes it.
                setDialogParams(dialg, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_release_type;
            }
        }.show();
    }

    private void showDisableDialog(){
        new BaseBottomDialog(mActivity){

            @Override
            public void help(ViewHolder holder) {
                TextView disableTitle = (TextView) holder.findView(R.id.tv_disable_title);
                // The format string receives the circle name twice.
                disableTitle.setText(String.format(getString(R.string.s_sjqjy),getSocialCircleName(SocialCircleActivity.this),getSocialCircleName(SocialCircleActivity.this)));
                disableTitle.setTextColor(getContextActivity(SocialCircleActivity.this).getColor(R.color.textMain));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_i_know:
                                dismiss();
                                break;
                        }
                    }
                },R.id.tv_i_know);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_app_disable;
            }

            @Override
            public void setDialogParams(@NonNull Dialog dialg) {
                // Neither back nor a touch outside closes this dialog; only the tv_i_know button
                // does. 17 is Gravity.CENTER, and the width is 620 scaled units.
                dialg.setCanceledOnTouchOutside(false);
                dialg.setCancelable(false);
                setDialogParams(dialg, AutoUtils.scaleWidth(620), -2, 17);
            }
        }.show();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_social_circle;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitle, Intent intent) {
        socialCircleName = getIntent().getStringExtra("social_circle_name");
        // Falls back to the s_social_circle string when the intent carried no name or an empty
        // one.
        mTitle.setTitle(TextUtils.isEmpty(socialCircleName)?getString(R.string.s_social_circle):socialCircleName);
        pageTitles = new String[]{getString(R.string.s_square), getString(R.string.s_chum)};
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.searchbar_icon_saomas));
        // Must run after pageTitles is set: init reads its length for the offscreen limit, and the
        // indicator reads it for its tab count.
        init();
        initMagicIndicator();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Both requests go out back to back; showContentView tells their replies apart by URL.
        loadDisableState();
        loadNoticeInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is forwarded to every fragment, 35 also hides the notice bar before
        // forwarding, and 41 only hides the bar; other codes do nothing. The request code passed
        // on is whatever this activity received.
        if (resultCode == 1) {
            if (fragments != null && fragments.size() != 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == 35) {
            ll_notice.setVisibility(View.GONE);
            if (fragments != null && fragments.size() != 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == 41) {
            ll_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // A failed limit request still opens the release options, with "0" as the video
        // compression value.
        if (result.getUrl().contains("api/v182.social_circle/get_user_day_max_limit.html")){
            showReleaseTypeDialog("0");
        }
    }

    @Subscribe
    public void onNoticeEvent(final RangeItem event) {
        // EventBus delivers on the posting thread by default, so the view changes are moved to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // event.start serves as the unread count, and the bar shows only when it is above
                // 0; event.label is handed to ImageLoader as the avatar image source.
                ll_notice.setVisibility(event.start > 0 ? View.VISIBLE : View.GONE);
                tv_notice_number.setText(String.format(getString(R.string.s_weidu),String.valueOf(event.start)));
                ImageLoader.loadImage(getHostActivity(SocialCircleActivity.this), event.label, iv_notice_head);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = 0;
        int length = grantResults.length;
        while (i < length && grantResults[i] != -1) {
            i++;
        }
        // Only request codes 33 and 40 reach the fragments, and each fragment gets the full
        // permission and result arrays.
        if (requestCode == 33||requestCode == 40) {
            for (int index = 0; index < fragments.size(); index ++){
                fragments.get(index).onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    @Override
    public void showContentView(String uri, BaseVo vo) {
        // Replies are matched by a substring of the request URL, and each branch casts vo to the
        // class passed in the matching postData call.
        if (uri.contains("api/social_circle/get_disable_social_circle_state.html")){
            DisableVo disableVo = (DisableVo)vo;
            disableState = disableVo.disable_state;
        }else if (uri.contains("api/social_circle/get_not_ready_notice_info.html")){
            NoticeVoV2 noticeVo = (NoticeVoV2)vo;
            // The unread count and time are saved in the default MMKV store under "unread_number"
            // and "last_time" before the bar is updated.
            WrapperApplication.getDefaultMmkv().encode("unread_number",noticeVo.notice_num);
            WrapperApplication.getDefaultMmkv().encode("last_time",noticeVo.date_time);
            ll_notice.setVisibility(noticeVo.notice_num>0?View.VISIBLE:View.GONE);
            ImageLoader.loadImage(mActivity, noticeVo.header_image, iv_notice_head);
            tv_notice_number.setText(String.format(getString(R.string.s_weidu),String.valueOf(noticeVo.notice_num)));
        }else if (uri.contains("api/v182.social_circle/get_user_day_max_limit.html")){
            DayMaxLimitVo dayMaxLimitVo = (DayMaxLimitVo)vo;
            // When is_submit is 0, the reply's tip is shown as a toast and no dialog opens; any
            // other value opens the release options.
            if (dayMaxLimitVo.is_submit == 0){
                showToast(dayMaxLimitVo.tip);
            }else {
                showReleaseTypeDialog(dayMaxLimitVo.video_compression);
            }
        }else if (uri.contains("api/v181.news/get_submit_news_config.html")){
            NewsConfigVo newsConfigVo = (NewsConfigVo)vo;
            // When open_submit is 0, a toast is shown; any other value opens
            // ReleaseConsultingActivity with the config and type 1.
            if (newsConfigVo.open_submit == 0){
                showToast(getString(R.string.s_information_disabled));
            }else {
                startActivity(ReleaseConsultingActivity.buildIntent(mActivity,newsConfigVo,1));
            }
        }
    }

    @OnClick({R.id.iv_title_right,R.id.ll_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                if (disableState == 1){
                    showDisableDialog();
                }else {
                    loadDayMaxLimit();
                }
                break;
            case R.id.ll_notice:
                // Opened with request code 1; onActivityResult acts on whatever comes back by
                // result code only.
                startActivityForResult(SocialCircleNoticeActivity.createIntent(mActivity),1);
                break;
        }
    }

    private void loadDayMaxLimit(){
        // Passes null as the second parameter map, unlike the disable-state request; both a
        // failure and a reply with a nonzero is_submit end in showReleaseTypeDialog.
        presenter.postData("api/v182.social_circle/get_user_day_max_limit.html",new RequestParams().getParams(),null,DayMaxLimitVo.class);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return getPageTitles(SocialCircleActivity.this).length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Each title shifts from textLesser toward the theme color as its page is
                // selected, and tapping it moves the pager to that index.
                colorTransitionPagerTitleView.setText(getPageTitles(SocialCircleActivity.this)[index]);
                colorTransitionPagerTitleView.setPadding(20,0,20,0);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoUtils.scaleTextSize(30));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getThemeColor()));
                colorTransitionPagerTitleView.setText(getPageTitles(SocialCircleActivity.this)[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The underline has a fixed width of 30 scaled units whatever the title width, in
                // the theme color.
                linePagerIndicator.setLineWidth(AutoUtils.scaleWidth(30));
                linePagerIndicator.setColors(Color.parseColor(ThemeColors.getThemeColor()));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events, so the line and the title
        // colors follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
