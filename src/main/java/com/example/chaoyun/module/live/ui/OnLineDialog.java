/*
 * Bottom-anchored dialog that shows a live room's contribution ranking, received gifts and online
 * users as tabbed pages. newInstance packs the room id, group id, gift flag and role type into
 * arguments. initViews reads them back, chooses the tab titles, builds the matching fragment list
 * for the pager, and then attaches a title indicator bound to that pager. The titles array and the
 * fragments list must stay the same length and order, because the pager draws pages from fragments
 * while the indicator draws tabs from titles. onRefresh fans a result callback out to every page.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpDialogFragment;
import app.ui.base.BaseMvpFragment;
import app.login.realname.RealNameLoginHandler;

import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 *  @desc  直播间 在线人数 贡献榜页面
 */

public class OnLineDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {

    /**
     * Values of type. The code compares type with 0, which is TYPE_ANCHOR, and treats any other
     * value the same as an audience.
     */
    public static final int TYPE_ANCHOR = 0;
    public static final int TYPE_AUDIENCE = 1;

    public FragmentListPagerAdapter pagerAdapter;
    public CommonNavigator navigator;
    /**
     * Tab labels, sized by initViews and indexed by the navigator adapter.
     */
    public String[] titles;
    /**
     * Pages created by createFragments, in the same order as titles.
     */
    public List<BaseMvpFragment> fragments;
    public String liveId;
    /**
     * Zero hides every tab except online users.
     */
    public int openGift;
    public String groupId;
    public int type;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    private void init() {
        // The child fragment manager ties the pages to this dialog's lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count (1 to 3) keeps every page attached while the
        // user swipes between tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
    }

    /**
     * Mirrors the title rules in initViews. With openGift 1 and type 0 the pages are contribution,
     * received gifts and online (3). With openGift 1 and type 1 they are contribution and online
     * (2). With openGift 0 there is only online (1).
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<BaseMvpFragment>();
        if (openGift != 0) {
            fragments.add(ContributionFragment.newInstance(liveId, getDialog(), type));
        }
        if (type == 0&&openGift!=0){
            fragments.add(ReceiveGiftsFragment.createInstance(liveId));
        }
        fragments.add(OnlineFragment.newInstance(groupId));
        return fragments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_on_line;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keys must match the ones written in newInstance. A missing int key reads as 0, which
        // selects the online-only layout.
        liveId = getArguments().getString("live_id");
        groupId = getArguments().getString("groupId");
        openGift = getArguments().getInt("open_gift");
        type = getArguments().getInt("type");
        if (type == 0) {

            if (openGift == 0) {
                titles = new String[]{getString(R.string.s_online_users)};
            } else {
                titles = new String[]{getString(R.string.s_contribution_list), getString(R.string.s_receive_gifts),getString(R.string.s_online_users)};
            }
        } else {
            if (openGift == 0) {
                titles = new String[]{getString(R.string.s_online_users)};
            } else {
                titles = new String[]{getString(R.string.s_contribution_list), getString(R.string.s_online_users)};
            }
        }

        // init reads titles.length, so titles must be set before this call. The indicator is bound
        // to the pager only after the pager has its adapter.
        init();
        initIndicator();
    }

    public static OnLineDialog newInstance(String liveId, String groupId, int openGift, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("groupId", groupId);
        bundle.putInt("open_gift", openGift);
        bundle.putInt("type", type);
        OnLineDialog dialog = new OnLineDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initIndicator() {
        navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Pager scrolling moves the indicator; the title click listeners below handle the other
        // direction.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Fixed-width underline of 30 design units, scaled to the screen, drawn in the
                // theme's primary colour.
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                // Padding is given in raw pixels while the text size is scaled. Text therefore
                // grows with the screen, but the gap between tabs does not.
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(30));
                titleView.setNormalColor(getResources().getColor(R.color.textMinor));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tab index equals the page index because titles and fragments share
                        // the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    /**
     * Does nothing until createFragments has run. It passes requestCode 0, resultCode 1 and no
     * data to every page, and each page decides what that means.
     */
    public void onRefresh() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(0, 1, null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Done once the dialog window exists: width fills the screen, height is 800 design units
        // scaled, and the window is anchored to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(800));
        window.setGravity(Gravity.BOTTOM);

    }
}
