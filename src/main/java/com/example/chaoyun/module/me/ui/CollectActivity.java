/*
 * Hosts the collection screen: four fragment tabs under a magic indicator, a search box, an edit
 * mode, and sending of a chosen favorite through Tencent IM. The activity drives its fragments
 * mostly by calling their onActivityResult with numeric result codes. Edit toggles and search
 * keywords go to every fragment, while delete, forward and pin actions go to the current one.
 * Fragments report a chosen item through the FavoriteView callbacks, which store the list and a
 * selectedType. pageType from the intent then picks a confirm dialog for chatInfo, a direct send
 * to each friend in friendList, or SendFriendActivity, and showSendResult finishes the screen once
 * enough send callbacks arrive.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.DownloadCache;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.me.favorite.FavoriteView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.im.vo.MessageInfoV2;
import com.example.chaoyun.module.me.dialog.ColletSendFriendDialog;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.io.Serializable;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

public class CollectActivity extends WrapperMvpActivity<CommonPresenter> implements FavoriteView, ColletSendFriendDialog.Callback2 {

    /**
     * Tab positions match the order in which createFragments adds fragments and the order of the
     * titles array. Position 3 holds TextFragment and has no constant.
     */
    public static final int TAB_ARTICLE = 0;    //文章
    public static final int TAB_PROMOTE = 1;    //推广链接
    public static final int TAB_PICTURE_VIDEO = 2;    //图片视频


    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.tv_title_left)
    public TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.et_input_search_group_chat)
    public EditText etInputSearchGroupChat;
    @BindView(R.id.iv_del_input_search_group_chat)
    public ImageView ivDelInputSearchGroupChat;
    @BindView(R.id.ll_search_group_chat_v2)
    public LinearLayout llSearchGroupChatV2;
    @BindView(R.id.ll_edit_s)
    public LinearLayout llEdit;

    @BindView(R.id.ll_search_group_chat)
    public LinearLayout llSearchGroupChat;

    /**
     * Tab labels are built in initView. The array length sets the page count for both the pager
     * and the indicator.
     */
    public String[] titles;
    /**
     * Filled by createFragments in tab order. The ll_delete branch casts each index to a specific
     * fragment class, so the order must stay as it is.
     */
    public List<BaseMvpFragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public String searchKeyword;
    /**
     * Set to 2 while the search box is open, where the right title button acts as cancel. Clicking
     * that cancel resets it to 1.
     */
    public int editState = 1;// 编辑状态 1为编辑 2为取消
    /**
     * When true, the next left title click or search cancel consumes it. Leaving edit mode then
     * restores the editor label unless searchMode is set, and cancelling search hides the right
     * button.
     */
    public boolean pendingEditorReset;
    /**
     * Only the left title click clears this, after reading it to decide whether to restore the
     * editor label.
     */
    public boolean searchMode;
    /**
     * Target chat, read from the mChatInfo extra. onConfirm sends to it, so pageType 1 launches
     * need newIntentWithChat.
     */
    public ChatInfo chatInfo;
    /**
     * Read from the pageType extra, default 0. Value 0 shows the editor button. Value 1 sends a
     * chosen item to chatInfo after a confirm dialog, and value 2 sends it to every friend in
     * friendList. Any other value, including 0, opens SendFriendActivity to pick receivers.
     */
    public int pageType;
    /**
     * Updated by the page listener. The action buttons, the delete dialog and the IM event use it
     * to index fragments.
     */
    public int currentPage;
    /**
     * These lists come from the last FavoriteView callback. Only item 0 of the list matching
     * selectedType is ever sent.
     */
    public List<ShareFriendVo> shareFriends;
    public List<ImFavoriteVo.ListDTO> imFavorites;
    public List<TextFavoriteListVo.ListDTO> textFavorites;
    public List<FriendVo> friendList;
    public List<ConsultingVo> consultings;
    /**
     * 0 means consultings, 1 shareFriends, 2 imFavorites and 3 textFavorites. The matching show
     * callback sets it, and onConfirm and sendSelectedContent read it.
     */
    public int selectedType;




    /**
     * Builds the fragments and the pager. Requires titles and pageType to be set first, as
     * initView does.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // titles.length is 4, which covers every other page, so all four fragments stay alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected tab for the index-based actions that follow.
                currentPage = position;


                String log = "ssssssslllllll==" + position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Carries only pageType, so chatInfo and friendList stay null in the activity.
     */
    public static Intent newIntent(Context context, int type) {
        return new Intent(context, CollectActivity.class)
                .putExtra("pageType", type);
    }

    /**
     * Used for pageType 1, where confirmed sends go to this chat.
     */
    public static Intent newIntentWithChat(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, CollectActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("pageType", type);
    }

    /**
     * Used for pageType 2, where each entry's identifier becomes a receiver. The Serializable cast
     * throws ClassCastException if the list's class does not implement it.
     */
    public static Intent newIntentWithFriends(Context context, List<FriendVo> friendList, int type) {
        return new Intent(context, CollectActivity.class)
                .putExtra("friendList", (Serializable) friendList)
                .putExtra("pageType", type);
    }


    /**
     * Creates one fragment per tab, each given this activity and pageType. The order of the add
     * calls fixes the index that every other method relies on.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(CollectFragment.newInstanceWithListener(this, pageType));
        fragments.add(PromoteFragment.newInstance(this, pageType));
        fragments.add(PictureVideoFragment.newInstance(this, pageType));
        fragments.add(TextFragment.newInstance(this, pageType));
        return fragments;
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // Extras are read before init because createFragments passes pageType to each fragment.
        pageType = getIntent().getIntExtra("pageType", 0);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        friendList = (List<FriendVo>) getIntent().getSerializableExtra("friendList");
        titles = new String[]{getString(R.string.s_article), getString(R.string.s_promote), getString(R.string.s_picture_video), getString(R.string.s_chats)};
        titleView.setTitle(getString(R.string.s_collection));
        // Only pageType 0 offers edit mode through the right title button.
        if (pageType == 0) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(getString(R.string.s_editor));
        }
        tvTitleLeft.setText(getString(R.string.s_cancel));
        // init and initIndicator both read titles, which is why titles is assigned above them.
        init();
        initIndicator();
        initSearchInput();

    }

    /**
     * Wires the search box. Gaining focus opens the keyboard, and the IME action broadcasts the
     * keyword.
     */
    private void initSearchInput() {
        etInputSearchGroupChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) getContextActivity(CollectActivity.this)
                            .getSystemService(INPUT_METHOD_SERVICE))
                            .showSoftInput(etInputSearchGroupChat, 0);
                }
            }
        });

        etInputSearchGroupChat.setHint(getString(R.string.f_search));
        etInputSearchGroupChat.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearchGroupChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The entered text, possibly empty, goes to every fragment as the keyword extra
                // with result code 2.
                searchKeyword = etInputSearchGroupChat.getText().toString();
                TextUtils.isEmpty(searchKeyword);
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", searchKeyword));
                }

                // Focus is disabled and the keyboard hidden, so the box stays inert until a click
                // on it enables focus again.
                etInputSearchGroupChat.setFocusable(false);
                etInputSearchGroupChat.setFocusableInTouchMode(false);
                etInputSearchGroupChat.clearFocus();
                ((InputMethodManager) getHostActivity(CollectActivity.this)
                        .getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etInputSearchGroupChat.getWindowToken(), 0);
                // Returning true marks the action as handled for any action id, not only search.
                return true;
            }
        });
    }


    /**
     * Builds the tab strip: one color-transition title per titles entry and a fixed-width line
     * indicator. It then binds the strip to the pager so that scrolling and title clicks stay in
     * sync.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);  //是否分割
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Width and text size pass through AutoUtils scaling, so the value 30 is in design
                // units rather than raw pixels.
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setPadding(20, 0, 20, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as pixels.
                titleView.setTextSize(0, AutoUtils.scaleTextSize(30));
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title click moves the pager, and the bound helper then moves the
                        // indicator to match.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Dispatches every bound click from the title bar, the search row and the edit bar.
     */
    @OnClick({R.id.iv_title_right, R.id.ll_search_group_chat, R.id.ll_delete, R.id.ll_zhuanfa, R.id.ll_zhiding, R.id.tv_title_left, R.id.tv_title_right, R.id.et_input_search_group_chat, R.id.iv_del_input_search_group_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves edit mode. It hides the edit bar, brings back the back icon and the right
            // button, and sends editor=false to all fragments with code 19.
            case R.id.tv_title_left:
                llEdit.setVisibility(View.GONE);
                ivTitleLeft.setVisibility(View.VISIBLE);
                tvTitleLeft.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);

                if (pendingEditorReset) {
                    if (!searchMode) {
                        tvTitleRight.setText(getString(R.string.s_editor));
                    }
                    pendingEditorReset = false;
                }
                searchMode = false;
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(0, 19, new Intent().putExtra("editor", false));
                }
                break;
            case R.id.tv_title_right:
                // Enters edit mode. It shows the edit bar and the left cancel label, then sends
                // editor=true to all fragments with code 19.
                if (editState == 1) {       //正常时点击的编辑
                    llEdit.setVisibility(View.VISIBLE);
                    ivTitleLeft.setVisibility(View.GONE);
                    tvTitleLeft.setVisibility(View.VISIBLE);
                    tvTitleRight.setVisibility(View.GONE);
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).onActivityResult(0, 19, new Intent().putExtra("editor", true));

                    }
                } else if (editState == 2) {//当在搜索状态点击的取消
                    // Cancels search and returns to state 1. For pageType 1 the right button is
                    // hidden instead of showing the editor label.
                    searchMode = true;
                    editState = 1;
                    if (pageType == 1) {
                        tvTitleRight.setVisibility(View.GONE);
                    }
                    tvTitleRight.setText(getString(R.string.s_editor));

                    if (pendingEditorReset) {
                        tvTitleRight.setVisibility(View.GONE);
                        pendingEditorReset = false;
                    }


                    // The search UI collapses back to the entry row, and focus is disabled again.
                    etInputSearchGroupChat.setText("");
                    llSearchGroupChat.setVisibility(View.VISIBLE);
                    llSearchGroupChatV2.setVisibility(View.GONE);
                    etInputSearchGroupChat.setFocusable(false);
                    etInputSearchGroupChat.setFocusableInTouchMode(false);
                    etInputSearchGroupChat.clearFocus();
                    // The empty keyword is sent with code 2 only if a non-empty keyword was
                    // submitted before.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        searchKeyword = "";
                        for (int i = 0; i < fragments.size(); i++) {
                            fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", searchKeyword));
                        }
                    }
                }


                break;
            case R.id.ll_search_group_chat:
                // Opens search. The right button becomes cancel, so the next tv_title_right click
                // takes the editState 2 branch.
                editState = 2;
                searchMode = true;
                tvTitleRight.setText(getString(R.string.s_cancel));
                tvTitleRight.setVisibility(View.VISIBLE);
                llSearchGroupChat.setVisibility(View.GONE);
                llSearchGroupChatV2.setVisibility(View.VISIBLE);
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();

                break;
            case R.id.ll_delete:

                // select holds the chosen-item count of the current tab, and title holds the
                // prompt shown when nothing is chosen. For any index outside 0 to 3, select stays
                // 0 and the prompt is empty.
                int select = 0;
                String title = "";
                switch (currentPage) {
                    case 0:
                        select = ((CollectFragment) fragments.get(currentPage)).getItemCount();
                        title = getString(R.string.s_select_article);
                        break;
                    case 1:
                        select = ((PromoteFragment) fragments.get(currentPage)).getSelectedCount();
                        title = getString(R.string.s_select_promotion_link);
                        break;
                    case 2:
                        select = ((PictureVideoFragment) fragments.get(currentPage)).getSelectedCount();
                        title = getString(R.string.s_selec_picture_video);
                        break;
                    case 3:
                        select = ((TextFragment) fragments.get(currentPage)).getSelectedCount();
                        title = getString(R.string.s_select_chat_content);
                        break;
                }
                // With no selection only the prompt is shown. Otherwise the confirm dialog sends
                // code 35 to the current fragment.
                if (select == 0) {
                    showToast(title);
                } else {
                    showDeleteDialog();

                }


                break;
            case R.id.ll_zhuanfa:
                // Forward (code 101) and pin (code 39) go only to the current tab's fragment. The
                // size check keeps the index in range.
                if (fragments != null && fragments.size() > currentPage) {
                    fragments.get(currentPage).onActivityResult(0, 101, null);
                }
                break;

            case R.id.ll_zhiding:
                if (fragments != null && fragments.size() > currentPage) {
                    fragments.get(currentPage).onActivityResult(0, 39, null);
                }

                break;
            case R.id.iv_del_input_search_group_chat:
                // Clears the text and keyword but broadcasts nothing, so fragments keep any
                // earlier filter until the next search action or cancel.
                etInputSearchGroupChat.setText("");
                searchKeyword = "";
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            case R.id.et_input_search_group_chat:
                // Clicking the box restores the focus that the search action disabled.
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            case R.id.iv_title_right:
                // Opens the collection search screen with request code 2.
                startActivityForResult(SearchCollectionActivity.createIntent(mActivity), 2);
                break;
        }
    }

    /**
     * Bottom dialog that confirms a delete. The delete button sends code 35 to the current tab's
     * fragment and then dismisses the dialog, while cancel only dismisses.
     */
    private void showDeleteDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_delete;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_delete:

                                // The static accessors are used because this code runs inside the
                                // anonymous dialog. The size check keeps the index in range.
                                if (getFragments(CollectActivity.this) != null && getFragments(CollectActivity.this).size() > getCurrentPage(CollectActivity.this)) {
                                    ((BaseMvpFragment) getFragments(CollectActivity.this).get(getCurrentPage(CollectActivity.this))).onActivityResult(0, 35, null);
                                }


                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_delete, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // As layout values, -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, with
                // the dialog pinned to the bottom.
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * These static accessors let the separate listener and runnable classes, and the anonymous
     * callbacks, read fields of a given activity.
     */
    public static List getFragments(CollectActivity p) {
        return p.fragments;
    }

    public static int getCurrentPage(CollectActivity p) {
        return p.currentPage;
    }

    /**
     * Assigns the page and returns the new value.
     */
    public static int setCurrentPage(CollectActivity p, int page) {
        return p.currentPage = page;
    }

    public static Activity getContextActivity(CollectActivity p) {
        return p.mActivity;
    }

    public static Activity getHostActivity(CollectActivity p) {
        return p.mActivity;
    }

    public static String[] getTitles(CollectActivity p) {
        return p.titles;
    }

    /**
     * Result code 23, which showSendResult itself sets, resets the screen through onInit. Result
     * code 1 is forwarded to the promote fragment at index 1 when fragments exist, and any other
     * code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 23) {
            onInit();

        } else if (resultCode == 1 && fragments != null && fragments.size() != 0) {
            fragments.get(1).onActivityResult(0, 1, null);
        } else if (fragments != null && fragments.size() != 0) {
            fragments.size();
        }

    }

    @Override
    public void onInit() {
        // Simulating the left title click reuses its leave-edit path, including the editor=false
        // broadcast.
        tvTitleLeft.performClick();

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * An ImEvent with state 17, the kind showSendResult posts after sending, is passed to the
     * current fragment as code 102.
     */
    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        if (imEvent.im_State == 17) {
            if (fragments != null && fragments.size() > currentPage) {

                fragments.get(currentPage).onActivityResult(0, 102, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the fragment at index 2, the picture and video tab, when it
        // exists.
        if (fragments != null && fragments.size() >= 3) {
            fragments.get(2).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Stores the chosen media favorites as selectedType 2 and routes them by pageType. The
     * pageType 1 branch reads item 0, so it assumes vo is non-empty.
     */
    @Override
    public void showImFavorites(List<ImFavoriteVo.ListDTO> vo) {
        imFavorites = vo;
        selectedType = 2;
        if (pageType == 1) {
            showSendImFavoriteDialog(vo.get(0));
        } else if (pageType == 2) {
            sendSelectedContent();
        } else {
            // Started for a result. A returned result code of 23 resets the screen in
            // onActivityResult.
            startActivityForResult(SendFriendActivity.buildFavorite(mActivity, vo, 7, "", ""), 23);
        }


    }

    /**
     * Consulting items follow the same routing with selectedType 0, and the dialog shows the first
     * item's title.
     */
    @Override
    public void showConsultings(List<ConsultingVo> vo) {
        selectedType = 0;
        consultings = vo;
        if (pageType == 1) {
            showSendShareDialog(vo.get(0).title);
        } else if (pageType == 2) {
            sendSelectedContent();
        } else {
            startActivityForResult(SendFriendActivity.buildConsulting(mActivity, vo, 5), 23);
        }
    }

    /**
     * Share items use selectedType 1 and the same title dialog as consultings.
     */
    @Override
    public void showShareFriends(List<ShareFriendVo> vo) {
        shareFriends = vo;
        selectedType = 1;
        if (pageType == 1) {
            showSendShareDialog(vo.get(0).title);
        } else if (pageType == 2) {
            sendSelectedContent();
        } else {
            startActivityForResult(SendFriendActivity.buildShareList(mActivity, vo, 6, ""), 23);
        }
    }

    /**
     * Text favorites use selectedType 3, and the dialog shows the first item's contents.
     */
    @Override
    public void showTextFavorites(List<TextFavoriteListVo.ListDTO> vo) {
        textFavorites = vo;

        selectedType = 3;
        if (pageType == 1) {
            showSendTextDialog(vo.get(0));
        } else if (pageType == 2) {
            sendSelectedContent();
        } else {
            startActivityForResult(SendFriendActivity.buildTextFavorite(mActivity, vo, 10, "", "", ""), 23);

        }
    }

    /**
     * The three dialog builders differ only in the payload and the trailing int given to
     * ColletSendFriendDialog. Each passes this activity as the callback and uses the same fragment
     * tag.
     */
    private void showSendTextDialog(TextFavoriteListVo.ListDTO textVo) {
        DialogFragment colletSendFriendDialog = ColletSendFriendDialog.createWithTitle(this, chatInfo, textVo.contents, 2);
        colletSendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        colletSendFriendDialog.show(getSupportFragmentManager(), "CollectActivity");
    }

    private void showSendShareDialog(String title) {
        DialogFragment colletSendFriendDialog = ColletSendFriendDialog.createWithTitle(this, chatInfo, title, 0);
        colletSendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        colletSendFriendDialog.show(getSupportFragmentManager(), "CollectActivity");
    }

    private void showSendImFavoriteDialog(ImFavoriteVo.ListDTO vo) {
        DialogFragment colletSendFriendDialog = ColletSendFriendDialog.createWithFavorite(this, chatInfo, vo, 1);
        colletSendFriendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        colletSendFriendDialog.show(getSupportFragmentManager(), "CollectActivity");
    }

    /**
     * Sends item 0 of the list matching selectedType to chatInfo once the dialog confirms. A chat
     * of type 1 is addressed as a user receiver, and any other type as a group. Consultings are
     * sent only when pageType is 1. Media favorites are downloaded first: videos through the
     * two-stage listener chain, and every other type as a single image.
     */
    @Override
    public void onConfirm() {
        onLoading();
        if (selectedType == 0 && consultings != null && consultings.size() != 0) {
            // Consulting and share items travel as Gson JSON inside a custom message.
            String string = new Gson().toJson(consultings.get(0));
            if (pageType == 1) {
                if (chatInfo.getType() == 1) {
                    sendCustomMessage(chatInfo.getId(), null, string);
                } else {
                    sendCustomMessage(null, chatInfo.getId(), string);
                }
            } else if (pageType == 2) {
                showToast("你大爷");
            }

        } else if (selectedType == 1 && shareFriends != null && shareFriends.size() != 0) {
            String string = new Gson().toJson(shareFriends.get(0));
            if (chatInfo.getType() == 1) {
                sendCustomMessage(chatInfo.getId(), null, string);
            } else {
                sendCustomMessage(null, chatInfo.getId(), string);
            }
        } else if (selectedType == 2 && imFavorites != null && imFavorites.size() != 0) {
            ImFavoriteVo.ListDTO vo = imFavorites.get(0);
            // Only the exact type string video takes the video path. Every other type is sent as
            // an image downloaded from vo.url.
            if (vo.type.equals("video")) {
                // downloadToCache fetches the video file. FavoriteDownloadListener then fetches
                // cover_image, and CoverDownloadListener sends the video message.
                DownloadCache.getInstance().downloadToCache(vo.url, new CollectActivity$FavoriteDownloadListener(this, vo));
            } else {
                DownloadCache.getInstance().downloadImage(vo.url, new DownloadCache.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String mCoverPath) {
                        if (getChatInfo(CollectActivity.this).getType() == 1) {
                            sendImageMessage(getChatInfo(CollectActivity.this).getId(), null, mCoverPath);
                        } else {
                            sendImageMessage(null, getChatInfo(CollectActivity.this).getId(), mCoverPath);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        String log = "进度=" + progress;
                    }

                    @Override
                    public void onDownloadFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showVideoDownloadToast(CollectActivity.this, getString(R.string.s_current_image));
                            }
                        });
                        // A failed download fires no send callback, so loading is stopped here
                        // instead.
                        onStopLoading();
                    }
                });
            }

        } else if (selectedType == 3 && textFavorites != null && textFavorites.size() != 0) {

            if (chatInfo.getType() == 1) {
                sendTextMessage(chatInfo.getId(), null, textFavorites.get(0).contents);
            } else {
                sendTextMessage(null, chatInfo.getId(), textFavorites.get(0).contents);
            }
        }

    }

    public static ChatInfo getChatInfo(CollectActivity p0) {
        return p0.chatInfo;
    }

    public int sentCount;

    /**
     * The pageType 2 send: item 0 of the selected list goes to each friend in friendList as a user
     * receiver. sentCount is reset first so that showSendResult counts only this batch. An empty
     * friendList sends nothing, so the screen is never finished.
     */
    private void sendSelectedContent() {
        sentCount = 0;
        if (selectedType == 0 && consultings != null && consultings.size() != 0) {
            String jsonString = new Gson().toJson(consultings.get(0));
            for (int i = 0; i < friendList.size(); i++) {
                sendCustomMessage(friendList.get(i).identifier, null, jsonString);
            }
        } else if (selectedType == 1 && shareFriends != null && shareFriends.size() != 0) {
            String string = new Gson().toJson(shareFriends.get(0));
            for (int i = 0; i < friendList.size(); i++) {
                sendCustomMessage(friendList.get(i).identifier, null, string);
            }
        } else if (selectedType == 2 && imFavorites != null && imFavorites.size() != 0) {
            ImFavoriteVo.ListDTO dto = imFavorites.get(0);
            if (dto.type.equals("video")) {
                // For video favorites the video is cached, then its cover, and then one video
                // message with the same MessageInfoV2 is sent per friend.
                DownloadCache.getInstance().downloadToCache(dto.url, new DownloadCache.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String mCoverPath) {

                        String log = "mMd5=" + mCoverPath;
                        DownloadCache.getInstance().downloadImage(dto.cover_image, new DownloadCache.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String mCoverPath2) {

                                MessageInfoV2 messageInfo = new MessageInfoV2();
                                // dataurl holds the cached video path and datapath the cover path,
                                // which is how sendVideoMessage reads them.
                                messageInfo.dataurl = mCoverPath;
                                messageInfo.datapath = mCoverPath2;
                                messageInfo.videoType = "mp4";
                                messageInfo.duration = dto.video_time;

                                for (int i = 0; i < getFriendList(CollectActivity.this).size(); i++) {

                                    sendVideoMessage(((FriendVo) getFriendList(CollectActivity.this).get(i)).identifier, null, messageInfo);
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {
                                String log = "进度=" + progress;
                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showImageDownloadToast(CollectActivity.this, getString(R.string.s_current_image));
                                    }
                                });
                                onStopLoading();
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        String log = "进度=" + progress;
                    }

                    @Override
                    public void onDownloadFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showVideoLoadFailToast(CollectActivity.this, getString(R.string.s_current_video));
                            }
                        });
                        onStopLoading();
                    }
                });
            } else {
                DownloadCache.getInstance().downloadImage(dto.url, new DownloadCache.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String mCoverPath) {
                        for (int i = 0; i < getFriendList(CollectActivity.this).size(); i++) {
                            sendImageMessage(((FriendVo) getFriendList(CollectActivity.this).get(i)).identifier, null, mCoverPath);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        String log = "进度=" + progress;
                    }

                    @Override
                    public void onDownloadFailed() {
                        showImageDownloadToast(CollectActivity.this, getString(R.string.s_current_image));
                        onStopLoading();
                    }
                });
            }
        } else if (selectedType == 3 && textFavorites != null && textFavorites.size() != 0) {
            for (int i = 0; i < friendList.size(); i++) {
                sendTextMessage(friendList.get(i).identifier, null, textFavorites.get(0).contents);
            }
        }

    }

    /**
     * Each toast helper just calls showToast. Nested callbacks use them to reach it through an
     * explicit activity.
     */
    public static void showImageDownloadToast(CollectActivity p1, String icon) {
        p1.showToast(icon);
    }

    public static void showVideoDownloadToast(CollectActivity p1, String icon) {
        p1.showToast(icon);
    }

    public static List getFriendList(CollectActivity p1) {
        return p1.friendList;
    }

    public static void showImageFailToast(CollectActivity p1, String icon) {
        p1.showToast(icon);
    }

    public static void showVideoFailToast(CollectActivity p1, String icon) {
        p1.showToast(icon);
    }

    public static void showVideoLoadFailToast(CollectActivity p1, String icon) {
        p1.showToast(icon);
    }

    /**
     * Sends the message as custom data to either userId or groupId, with the other left null.
     * getBytes uses the platform default charset.
     */
    private void sendCustomMessage(String userId,String groupId,String message) {

        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(message.getBytes());
        // Uses default priority, is not limited to online receivers, and has no offline push info.
        // Both success and error go to showSendResult, so each send is counted once.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                showSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int i, String s) {
                showSendResult(getString(R.string.s_send_failure));

            }

            @Override
            public void onProgress(int i) {
                String log = "progress   " + i;

            }
        });

    }

    /**
     * Called once per send callback, whether it succeeded or failed. pageType 1 finishes on the
     * first call. pageType 2 waits until sentCount reaches friendList.size; with 3 friends, the
     * third callback finishes. The isFinishing check stops later callbacks from repeating the
     * result and toast, while ImEvent 17 is posted each time the branch is reached. Other pageType
     * values do nothing here.
     */
    public void showSendResult(String icon) {
        if (pageType == 1) {
            if (!isFinishing()) {
                // setResult(23) comes before finish so the caller receives it, and onInit still
                // runs afterwards to leave edit mode.
                setResult(23);
                showToast(icon, R.mipmap.chenggon);
                onStopLoading();
                finish();
                onInit();
            }
            EventBus.getDefault().post(new ImEvent(17));
        } else if (pageType == 2) {
            sentCount++;

            if (sentCount >= friendList.size()) {
                if (!isFinishing()) {
                    setResult(23);
                    showToast(icon, R.mipmap.chenggon);
                    onStopLoading();
                    finish();
                    onInit();
                }

                EventBus.getDefault().post(new ImEvent(17));
            }
        }
    }

    /**
     * Text message to one receiver, with the same callback flow as sendCustomMessage.
     */
    public void sendTextMessage(String userId, String groupId, String message) {

        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                showSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int i, String s) {

                showSendResult(getString(R.string.s_send_failure));

            }

            @Override
            public void onProgress(int i) {
                String log = "progress   " + i;
            }
        });

    }

    /**
     * Builds a video message from the cached video path, type and duration, with the cover path as
     * its snapshot.
     */
    public void sendVideoMessage(String userId, String groupId, MessageInfoV2 videoMessageInfo) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(videoMessageInfo.dataurl, videoMessageInfo.videoType, videoMessageInfo.duration, videoMessageInfo.datapath);
        String id = videoMessageInfo.dataurl;
        V2TIMManager.getMessageManager().sendMessage(message, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                showSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int i, String s) {
                showSendResult(getString(R.string.s_send_failure));

            }

            @Override
            public void onProgress(int i) {
                String log = "视频上传进度" + i;
            }
        });

    }

    /**
     * Image message built from a local file path, here the file that DownloadCache downloaded.
     */
    public void sendImageMessage(String userId, String groupId, String mCoverPath) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(mCoverPath);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                showSendResult(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int i, String s) {
                showSendResult(getString(R.string.s_send_failure));

            }

            @Override
            public void onProgress(int i) {
                String log = "progress   " + i;
            }
        });

    }
}
