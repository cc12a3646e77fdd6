/*
 * Bottom gift panel that loads the gift list from the server and shows it in a one-page pager with
 * a tab indicator. loadData posts the request, and showContentView hands the reply to
 * bindGiftData. bindGiftData trims the list, marks the first gift, writes the balance, builds the
 * pager and only afterwards builds the indicator bound to it. The GiftActionListener from
 * newInstance is passed down to GiftFragment and is also told when the panel closes or top-up is
 * tapped. Top-up checks real-name status when the server config demands it, and an API error with
 * code 30007 opens the same real-name dialog.
 */
package com.example.chaoyun.module.live.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.login.realname.RealNameLoginHandler;
import app.net.request.ApiResult;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpDialogFragment;
import app.ui.base.BaseMvpFragment;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.live.vo.GiftVo;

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
 * 礼物页面
 */
public class GiftDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;

    public String[] tabTitles;
    public List<BaseMvpFragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public CommonNavigator navigator;

    /**
     * Holds the last gift-list reply; it stays null until that reply arrives, and updateBalance
     * allows for that.
     */
    public GiftVo giftVo;
    public GiftActionListener listener;
    /**
     * Holds at most eight gifts, with the first marked selected; it is built in bindGiftData and
     * given to GiftFragment.
     */
    public List<GiftVo.GiftListDTO> giftList;

    /**
     * Filled on the first top-up tap when real-name checks are required, then reused on later
     * taps.
     */
    public UserInfoVo userInfo;

    public static GiftDialog newInstance(GiftActionListener listener) {
        GiftDialog dialog = new GiftDialog();
        dialog.listener = listener;
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        requestGiftList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // No dimming behind the panel; full width, height scaled from 684, pinned to the bottom.
        window.setDimAmount(0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(684));
        window.setGravity(Gravity.BOTTOM);
        // Cancelling by the back key or a touch outside reports a dismissal with type 0. A plain
        // dismiss() does not fire this, so the close paths in onClick call the listener
        // themselves.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogDismissed(0);
            }
        });
    }

    /**
     * 请求礼物列表数据
     * <p>
     * api/live/get_gift_list.html
     */
    public void requestGiftList() {
        // Skipped when no presenter is attached, which leaves the panel empty.
        if (presenter != null) {
            presenter.postData("api/live/get_gift_list.html", new RequestParams().getParams(), new BaseParams().getParams(), GiftVo.class);
        }
    }

    /**
     * 绑定数据
     */
    private void bindGiftData() {
        giftList = new ArrayList<>();
        // The two checks split on size 8: for 11 gifts only the first 8 are copied, and for 5 all
        // of them are kept.
        if (giftVo.gift_list.size() > 8) {
            giftList.addAll(giftVo.gift_list.subList(0, 8));
        }
        if (giftVo.gift_list.size() <= 8) {
            giftList.addAll(giftVo.gift_list);
        }
        // When there is at least one gift, the first one starts selected.
        if (!giftList.isEmpty()) {
            giftList.get(0).isSel = true;
        }
        tvBalance.setText(String.format(getString(R.string.s_balance_of), giftVo.balance_gift, giftVo.price_unit));
        // A single tab titled 0, so the pager has one page and the indicator has one title.
        tabTitles = new String[]{"0"};
        // The pager must have its adapter before initIndicator binds the indicator to it.
        init();
        initIndicator();
    }


    //要注意一定要使用 getChildFragmentManager
    private void init() {
        // The child fragment manager ties the gift page to this dialog's lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, 1 here, so every page stays alive.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline a fixed 30 scaled units wide instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
                view.setText(tabTitles[index]);
                view.setPadding(20, 0, 20, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(30));
                view.setNormalColor(getResources().getColor(R.color.textMinor));
                view.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                view.setText(tabTitles[index]);
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind carries
                // swipes back to the indicator.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return view;
            }

        };
    }

    private void initIndicator() {
        navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full indicator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        // GiftFragment receives the listener, the price unit, the must_user_auth flag and the
        // trimmed list.
        fragments.add(GiftFragment.newInstance(listener, giftVo.price_unit, giftVo.must_user_auth, giftList));
        return fragments;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/live/get_gift_list.html")) {
            giftVo = (GiftVo) vo;
            bindGiftData();
        }
    }

    @OnClick({R.id.ll_change_details, R.id.tv_top_up, R.id.iv_close})
    public void onClick(View view) {
        // Close and change-details notify the listener with type 0 themselves, because dismiss()
        // does not go through the cancel listener.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                listener.onDialogDismissed(0);
                break;
            case R.id.ll_change_details:
                // Uses request code 22 for the change-details activity; the panel closes right
                // after launching it.
                startActivityForResult(LiveChangeDetailActivity.getStartIntent(getActivity()), 22);
                listener.onDialogDismissed(0);
                dismiss();
                break;
            case R.id.tv_top_up:
                // When system_auth_must is 1, top-up reaches the listener only for auth_status 1,
                // and any other status opens the real-name dialog. Otherwise top-up goes straight
                // to the listener.
                if (WrapperApplication.getConfigs().system_auth_must == 1) {
                    //系统强制需要实名认证
                    if (userInfo == null) {
                        userInfo = WrapperApplication.getUserInfo();
                    }
                    if (userInfo.auth_status == 1) {
                        //已实名认证则可充值
                        listener.onTopUpClicked();
                    } else {
                        //未实名认证
                       showRealNameDialog();
                    }
                } else {
                    //不需要实名认证则直接充值
                    listener.onTopUpClicked();
                }
                break;
        }
    }

    public void updateBalance(String balance){
        // Can run before the gift list arrives, in which case the price unit is left blank.
        tvBalance.setText(String.format(getString(R.string.s_balance_of), balance, giftVo == null ?"": giftVo.price_unit));
    }


    public void showRealNameDialog(){
        DialogFragment authenticationDialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_for_prepaid_phone));
        authenticationDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Shown on the fragment manager that holds this dialog.
        authenticationDialog.show(getFragmentManager(), "RewardDialog");
    }

    @Override
    public void onError(ApiResult error) {
        // The base handling runs first; an error with code 30007 additionally opens the real-name
        // dialog.
        super.onError(error);
        if (error != null && error.getCode() == 30007){
            showRealNameDialog();
        }
    }

    /**
     * This class calls onDialogDismissed, always with 0, and onTopUpClicked; the whole listener is
     * also handed to GiftFragment.
     */
    public interface GiftActionListener {
        void onDialogDismissed(int dismissType); //礼物列表弹窗关闭回调

        void onGiftSelected(GiftVo.GiftListDTO gift);//选中礼物

        void onPageSelected(int index);

        void onBalanceUpdated(String balance);// 更新余额

        void onTopUpClicked();  //充值按钮

        void onRechargeRequested();
    }
}
