/*
 * A bottom-sheet dialog in the live module for pairing the current stream with another streamer.
 * It lists incoming requests, searches live users by app number, and sends invite, cancel, accept
 * and end messages through the presenter. The pairing state lives in three MMKV keys: the pending
 * request list, the stored partner and a 0/1/2 status. Successful message calls end in
 * handlePkResult, which redraws the panels, rewrites those keys and reports a status code to the
 * listener. Incoming pairing events go to onLianMaiEvent, which redraws from the same keys.
 */
package com.example.chaoyun.module.live.ui;

import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.common.core.event.live.LianMaiHolder;
import app.ui.base.BaseMvpDialogFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.LianMaiVo;
import com.example.chaoyun.module.live.adapter.LianMaiAdapter;
import com.example.chaoyun.module.live.adapter.LianMaiYaoQinAdapter;
import com.example.chaoyun.module.live.vo.SearchLiveListVo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * pkMethod holds the last action sent, and both result handlers and the cancel button branch on
 * it, so each send path sets it just before sendPkCustomerMsg.
 */
public class LianMaiDialog extends BaseMvpDialogFragment<CommonPresenter> {
    /**
     * The three TYPE_ values pick which panel initViews shows first; afterwards dialogType only
     * gates searching and is reset to TYPE_INVITE when a pairing is cancelled or ended.
     */
    public static final int TYPE_INVITE = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_CONNECTED = 2;
    /**
     * These method strings go to the server as pk_method and are matched against the incoming
     * event's method, so they must stay identical on both sides.
     */
    public static final String PK_SEND_METHOD = "live_send_pk";
    public static final String PK_CANCEL_METHOD = "live_cancel_pk";
    public static final String PK_CLOSE_METHOD = "live_close_pk";
    public static final String PK_START_METHOD = "live_start_pk";
    public static final String PK_REFUSE_METHOD = "live_refuse_pk";
    public static final String PK_PLAY_START_METHOD = "live_play_start_pk";
    /**
     * Holds an int: 0 idle, 1 invite pending, 2 connected.
     */
    public static final String LIANMAI_STATUS_KEY = "live_lianmai_status";
    public static final String PK_PLAY_CLOSE_METHOD = "live_play_close_pk";
    /**
     * Holds a JSON array of LianMaiVo requests, matched on send_user_id when one is removed.
     */
    public static final String LIANMAI_USER_ID_KEY = "live_lianmai_user_id";
    /**
     * Holds the current partner as one JSON-encoded UserListDTO; WAITING and CONNECTED dialogs
     * rebuild selectedUser from it.
     */
    public static final String LIANMAI_USER_ID_BEN_DI_KEY = "live_lianmai_user_id_ben_di";
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.iv_del_input_search)
    public ImageView ivDelInputSearch;
    @BindView(R.id.mRecyclerView_yao_qin)
    public RecyclerView mRecyclerView_yao_qin;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_lm_img)
    public ImageView iv_lm_img;
    @BindView(R.id.tv_lm_name)
    public TextView tv_lm_name;
    @BindView(R.id.tv_lm_caner)
    public TextView tv_lm_caner;
    @BindView(R.id.tv_sheng_qing)
    public TextView tv_sheng_qing;
    @BindView(R.id.search_yao_qin)
    public LinearLayout search_yao_qin;
    @BindView(R.id.search_lian_mai)
    public LinearLayout search_lian_mai;
    @BindView(R.id.ll_lianmai_user)
    public LinearLayout ll_lianmai_user;
    /**
     * Text taken from the search box when the keyboard action fires; searchLivingUser refuses it
     * when empty.
     */
    public String searchAppNumber;
    public LianMaiYaoQinAdapter yaoQinAdapter;
    public LianMaiAdapter lianMaiAdapter;
    public SearchLiveListVo.UserListDTO selectedUser; // 保存选中的用户
    /**
     * Set when a request is accepted; the shown code never reads it.
     */
    public int selectedPosition;
    public String pkMethod; // 保存PK方法
    public int dialogType; // 保存对话框类型
    public String liveId;  // 保存直播ID
    /**
     * The same default MMKV instance that the code also reaches through
     * WrapperApplication.getDefaultMmkv().
     */
    public MMKV cache;
    /**
     * Gets 1 when waiting, 2 when connected, 0 when cancelled and -1 when ended; the liveId
     * argument is always an empty string here.
     */
    public LianMaiStatusListener statusListener;

    /**
     * Only the type and live id go into the arguments bundle for initViews to read; the listener
     * is stored straight on the field.
     */
    public static LianMaiDialog newInstance(LianMaiStatusListener listener, int type, String liveId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("live_id", liveId);
        LianMaiDialog fragment = new LianMaiDialog();
        fragment.statusListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window is resized after super.onViewCreated, when the dialog and its window exist;
        // it spans the full width, is anchored to the bottom, and its height is 800 units scaled
        // by AutoUtils.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(800));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lian_mai;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The cache must be set before anything below reads or writes the MMKV keys through it.
        cache = WrapperApplication.getDefaultMmkv();
        dialogType = getArguments().getInt("type");
        liveId = getArguments().getString("live_id");

        // INVITE shows the request panel; WAITING and CONNECTED show the partner row, filled from
        // the stored partner JSON. pkMethod is set so the cancel button knows whether to send a
        // cancel or a close.
        switch (dialogType) {
            case TYPE_INVITE:
                search_yao_qin.setVisibility(View.VISIBLE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.GONE);
                break;
            case TYPE_WAITING:
                search_yao_qin.setVisibility(View.GONE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.VISIBLE);

                // The partner is decoded from the key that the invite, accept and result paths
                // write before or after sending.
                selectedUser = new Gson().fromJson(WrapperApplication.getDefaultMmkv().decodeString(LIANMAI_USER_ID_BEN_DI_KEY, ""), SearchLiveListVo.UserListDTO.class);
                ImageLoader.loadUrl(getContext(), iv_lm_img, selectedUser.header_image);
                tv_lm_name.setText(Html.fromHtml(String.format("<font color='#333333'>等待“</font><font color='%1$s'>%2$s</font><font color='#333333'>”接通连麦</font>", ThemeColors.getColorPrimary(), selectedUser.nick_name)));
                tv_lm_caner.setText("取消邀请");
                // SEND here makes the cancel button send PK_CANCEL_METHOD.
                pkMethod = PK_SEND_METHOD;
                break;
            case TYPE_CONNECTED:
                search_yao_qin.setVisibility(View.GONE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.VISIBLE);

                selectedUser = new Gson().fromJson(WrapperApplication.getDefaultMmkv().decodeString(LIANMAI_USER_ID_BEN_DI_KEY, ""), SearchLiveListVo.UserListDTO.class);
                ImageLoader.loadUrl(getContext(), iv_lm_img, selectedUser.header_image);
                tv_lm_name.setText(Html.fromHtml(String.format("<font color='#333333'>与“</font><font color='%1$s'>%2$s</font><font color='#333333'>”连麦中</font>", ThemeColors.getColorPrimary(), selectedUser.nick_name)));
                tv_lm_caner.setText("结束连麦");
                // START here makes the cancel button send PK_CLOSE_METHOD.
                pkMethod = PK_START_METHOD;
                break;
        }
        // The adapters are built after the panel switch, so a WAITING or CONNECTED dialog still
        // fills the request list below.
        initSearchView();
        yaoQinAdapter = new LianMaiYaoQinAdapter();
        mRecyclerView_yao_qin.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView_yao_qin.setAdapter(yaoQinAdapter);
        // The empty view shows when the request list is null or empty.
        yaoQinAdapter.setEmptyView(getEmptyView(mRecyclerView_yao_qin, R.mipmap.zanwulianmai, "暂无主播申请连麦"));
        yaoQinAdapter.addChildClickViewIds(R.id.tv_lm_index);
        yaoQinAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                // Accepting copies the request's send_* fields into a UserListDTO, so accepted
                // requests and searched users share one partner type and storage format.
                if (view.getId() == R.id.tv_lm_index) {
                    showToast(getContext(), "接通");
                    pkMethod = PK_START_METHOD;
                    SearchLiveListVo.UserListDTO userListDTO = new SearchLiveListVo.UserListDTO();
                    userListDTO.user_id = yaoQinAdapter.getItem(position).send_user_id;
                    userListDTO.app_number = yaoQinAdapter.getItem(position).send_app_number;
                    userListDTO.nick_name = yaoQinAdapter.getItem(position).send_nick_name;
                    userListDTO.header_image = yaoQinAdapter.getItem(position).send_header_image;
                    selectedUser = userListDTO;
                    // The partner is saved before the request is sent, so it is already stored if
                    // the call fails or the dialog is rebuilt.
                    cache.encode(LIANMAI_USER_ID_BEN_DI_KEY, new Gson().toJson(selectedUser));
                    // handlePkResult's START branch uses selectedUser as set here.
                    selectedPosition = position;
                    // The message goes to the requester's user id with pk_method START;
                    // handlePkResult runs only when that call succeeds.
                    sendPkCustomerMsg(yaoQinAdapter.getItem(position).send_user_id);
                }
            }
        });

        // Pending requests are read from the cache at open, not from the server. The count label
        // shows their size, or 0 when no list is parsed; for 3 stored requests it reads 主播申请(3).
        List<LianMaiVo> JsonList = JSON.parseArray(cache.decodeString(LIANMAI_USER_ID_KEY, ""), LianMaiVo.class);
        lianMaiList = JsonList;
        tv_sheng_qing.setText(String.format("主播申请(%1$s)", lianMaiList != null ? lianMaiList.size() : 0));
        yaoQinAdapter.setNewInstance(lianMaiList);

        lianMaiAdapter = new LianMaiAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(lianMaiAdapter);
        lianMaiAdapter.addChildClickViewIds(R.id.tv_lm_index);
        // Tapping a search result starts an invite to that user.
        lianMaiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                if (view.getId() == R.id.tv_lm_index) {
                    // Status 1 is written before the request goes out; onError puts it back to 0
                    // and clears the partner if the send fails.
                    WrapperApplication.getDefaultMmkv().encode(LIANMAI_STATUS_KEY, 1);
                    selectedUser = lianMaiAdapter.getItem(position);
                    pkMethod = PK_SEND_METHOD;
                    // The partner is saved so that a later WAITING dialog and handlePkResult can
                    // show it.
                    cache.encode(LIANMAI_USER_ID_BEN_DI_KEY, new Gson().toJson(selectedUser));
                    sendPkCustomerMsg(selectedUser.user_id);
                }
            }
        });
    }

    /**
     * Wires the search box: the keyboard opens on focus, the clear icon shows only while there is
     * text, and any editor action starts a search.
     */
    private void initSearchView() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etInputSearch, 0);
                }
            }
        });
        // Only afterTextChanged does work; it keeps the clear icon in step with the text,
        // including when the clear icon sets it to "".
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }
            }
        });
        // The IME action is labelled Search, but the listener below ignores actionId and runs on
        // any editor action.
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {//设置软件盘的搜索按钮响应
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search empty view is set right away, so the list shows the no-results view
                // until the response arrives.
                searchAppNumber = etInputSearch.getText().toString();
                searchLivingUser();
                lianMaiAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂无更多搜索结果~"));
                // Turning focusability off drops focus and hides the keyboard. Tapping the field
                // runs onViewClicked, which turns it back on.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                //先隐藏键盘
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * Searches only in invite mode; in WAITING or CONNECTED mode nothing is sent until dialogType
     * is reset to TYPE_INVITE. Results reach showContentView.
     */
    private void searchLivingUser() {
        if (dialogType == TYPE_INVITE) {
            // An empty app number gives a toast and sends no request.
            if (TextUtils.isEmpty(searchAppNumber)) {
                showToast(getContext(), "请输入搜索的App号");
                return;
            }
            presenter.postData("api/v197.live/search_living_user.html", new RequestParams().getParams(),
                    new BaseParams()
                            .put("app_number", searchAppNumber)
                            .getParams(),
                    SearchLiveListVo.class);
        }
    }

    private void setZbPkLiveState(String appNumber) {
        // state is 1 only when pkMethod is START; the end path sets pkMethod to CLOSE first, so it
        // always sends 0. The response matches no branch in showContentView, so nothing follows it
        // in the UI.
        presenter.postData("api/v197.live/set_zb_pk_live_state.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("live_id", liveId)
                        .put("t_app_number", appNumber)
                        .put("state", pkMethod.equals(PK_START_METHOD) ? 1 : 0)
                        .getParams(),
                BaseVo.class);
    }

    /**
     * Every pairing action uses this one endpoint, with the action in pk_method; success runs
     * handlePkResult and failure runs onError.
     */
    private void sendPkCustomerMsg(String userId) {
        presenter.postData("api/v197.live/zb_pk_customer_msg.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("t_user_id", userId)
                        .put("pk_method", pkMethod)
                        .getParams(),
                BaseVo.class);
    }

    /**
     * Fills the search list from the response.
     */
    private void showSearchResult(SearchLiveListVo model) {
        // A null or empty user_list clears the adapter and shows the no-results view; otherwise
        // the list replaces the adapter's data.
        if (model.user_list == null || model.user_list.size() == 0) {
            lianMaiAdapter.setNewInstance(null);
            lianMaiAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, "暂无更多搜索结果~"));
            return;
        }
        lianMaiAdapter.setNewInstance(model.user_list);
    }

    /**
     * The URL is matched with contains; responses for other endpoints, such as
     * set_zb_pk_live_state, are ignored.
     */
    @Override
    public void showContentView(String url, BaseVo model) {
        if (url.contains("api/v197.live/search_living_user.html")) {
            showSearchResult((SearchLiveListVo) model);
        } else if (url.contains("api/v197.live/zb_pk_customer_msg.html")) {
            handlePkResult();
        }
    }

    /**
     * Runs after a successful pairing message and applies the outcome of the action stored in
     * pkMethod.
     */
    public void handlePkResult() {
        // status becomes 1 whenever a pairing message call ends, on success here and on failure in
        // onError.
        status = 1;
        int type = -1;
        // Maps the action to a branch: SEND to 0, CANCEL to 1, START to 2, CLOSE to 3. Any other
        // value, REFUSE for example, leaves -1, so no branch runs.
        switch (pkMethod) {
            case PK_SEND_METHOD:
                type = 0;
                break;
            case PK_CANCEL_METHOD:
                type = 1;
                break;
            case PK_CLOSE_METHOD:
                type = 3;
                break;
            case PK_START_METHOD:
                type = 2;
                break;
        }
        // The branch numbers are local to this method; onLianMaiEvent numbers the same actions
        // differently, with CLOSE as 4.
        switch (type) {
            case 0: // TYPE_WAITING
                ImageLoader.loadUrl(getContext(), iv_lm_img, selectedUser.header_image);
                search_lian_mai.setVisibility(View.GONE);
                search_yao_qin.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.VISIBLE);
                tv_lm_name.setText(Html.fromHtml(String.format("<font color='#333333'>等待“</font><font color='%1$s'>%2$s</font><font color='#333333'>”接通连麦</font>", ThemeColors.getColorPrimary(), selectedUser.nick_name)));

                // This json variable is declared in case 0 but is also in scope in case 3, since
                // all cases share the switch block; case 3 assigns it before use.
                String json = new Gson().toJson(selectedUser);
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_STATUS_KEY, 1);
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_USER_ID_BEN_DI_KEY, json);
                // Status 1 here matches the status key written just above.
                if (statusListener != null) statusListener.onStatusChange("", 1);
                tv_lm_caner.setText("取消邀请");
                break;
            // After a cancel, the status key goes back to 0, the stored partner is cleared and
            // dialogType returns to invite, so searching works again.
            case 1: // TYPE_INVITE
                search_lian_mai.setVisibility(View.VISIBLE);
                ll_lianmai_user.setVisibility(View.GONE);
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_STATUS_KEY, 0);
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_USER_ID_BEN_DI_KEY, "");
                if (statusListener != null) statusListener.onStatusChange("", 0);
                dialogType = TYPE_INVITE;
                break;
            // Accepting moves the dialog to the connected panel and saves status 2 plus the
            // partner, so a new CONNECTED dialog can rebuild the same view.
            case 2: // TYPE_CONNECTED
                search_yao_qin.setVisibility(View.GONE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.VISIBLE);

                // The partner is the request tapped in the yao-qin adapter, kept in selectedUser
                // at tap time, not from the search results.
                ImageLoader.loadUrl(getContext(), iv_lm_img, selectedUser.header_image);
                tv_lm_name.setText(Html.fromHtml(String.format("<font color='#333333'>与“</font><font color='%1$s'>%2$s</font><font color='#333333'>”连麦中</font>", ThemeColors.getColorPrimary(), selectedUser.nick_name)));
                tv_lm_caner.setText("结束连麦");
                // This keeps START so the button's next tap sends a close.
                pkMethod = PK_START_METHOD;
                cache.encode(LIANMAI_STATUS_KEY, 2);
                cache.encode(LIANMAI_USER_ID_BEN_DI_KEY, new Gson().toJson(selectedUser));
                if (statusListener != null) statusListener.onStatusChange("", 2);
                break;
            // Ending removes the partner's request from the stored list, writes the shorter list
            // back, resets status and partner, and tells the server that the pairing state is 0.
            case 3: // 结束连麦
                search_yao_qin.setVisibility(View.VISIBLE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.GONE);
                // The list is re-read from the cache, not taken from the adapter, so any request
                // stored since the dialog opened is kept.
                List<LianMaiVo> JsonList = JSON.parseArray(cache.decodeString(LIANMAI_USER_ID_KEY, ""), LianMaiVo.class);
                lianMaiList = JsonList;
                if (JsonList != null) {
                    // Only the first entry whose send_user_id matches is removed; with stored
                    // senders A, B, A and partner A, the list becomes B, A and the label shows 2.
                    for (int i = 0; i < JsonList.size(); i++) {
                        if (JsonList.get(i).send_user_id.equals(selectedUser.user_id)) {
                            JsonList.remove(i);
                            break;
                        }
                    }
                    tv_sheng_qing.setText(String.format("主播申请(%1$s)", lianMaiList != null ? lianMaiList.size() : 0));
                    yaoQinAdapter.setNewInstance(lianMaiList);

                    // The trimmed list is written back under the same key, so the next read sees
                    // it without the ended partner.
                    json = new Gson().toJson(lianMaiList);
                    cache.encode(LIANMAI_USER_ID_KEY, json);
                }
                cache.encode(LIANMAI_STATUS_KEY, 0);
                cache.encode(LIANMAI_USER_ID_BEN_DI_KEY, "");
                // The UI is reset before setZbPkLiveState, but that call still reads selectedUser,
                // which stays set.
                dialogType = TYPE_INVITE;
                if (statusListener != null) statusListener.onStatusChange("", -1);
                // CLOSE must be set before setZbPkLiveState reads it to build the state flag.
                pkMethod = PK_CLOSE_METHOD;
                setZbPkLiveState(selectedUser.app_number);
                break;
        }
    }

    /**
     * Holds the request list last read from the cache and given to yaoQinAdapter.
     */
    public List<LianMaiVo> lianMaiList;

    /**
     * Receives pairing events posted through EventBus and redraws from the cached keys. Unlike
     * handlePkResult, it writes no status or partner keys and does not call the listener.
     */
    @Subscribe
    public void onLianMaiEvent(LianMaiHolder lianMaiHolder) {
        int type = -1;
        // Maps the event's method: SEND 0, CANCEL 1, START 2, REFUSE 3, CLOSE 4; unknown methods
        // leave -1 and nothing happens.
        switch (lianMaiHolder.lianMai.method) {
            case PK_SEND_METHOD:
                type = 0;
                break;
            case PK_CANCEL_METHOD:
                type = 1;
                break;
            case PK_CLOSE_METHOD:
                type = 4;
                break;
            case PK_START_METHOD:
                type = 2;
                break;
            case PK_REFUSE_METHOD:
                type = 3;
                break;
        }
        // A send or a cancel re-reads the request list and count from the cache and changes no
        // panel visibility.
        switch (type) {
            case 0: // TYPE_WAITING
                // JsonList, declared here, is reused by later cases, since all cases share one
                // switch scope.
                List<LianMaiVo> JsonList = JSON.parseArray(cache.decodeString(LIANMAI_USER_ID_KEY, ""), LianMaiVo.class);
                lianMaiList = JsonList;
                tv_sheng_qing.setText(String.format("主播申请(%1$s)", lianMaiList != null ? lianMaiList.size() : 0));
                yaoQinAdapter.setNewInstance(lianMaiList);
                break;
            case 1: // TYPE_INVITE
                JsonList = JSON.parseArray(cache.decodeString(LIANMAI_USER_ID_KEY, ""), LianMaiVo.class);
                lianMaiList = JsonList;
                tv_sheng_qing.setText(String.format("主播申请(%1$s)", lianMaiList != null ? lianMaiList.size() : 0));
                yaoQinAdapter.setNewInstance(lianMaiList);
                break;
            // On START the partner comes from the cached partner key, not from selectedUser in
            // memory.
            case 2: // TYPE_CONNECTED
                search_yao_qin.setVisibility(View.GONE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.VISIBLE);
                // Partner data shown here is exactly what was last saved under the partner key.
                selectedUser = new Gson().fromJson(WrapperApplication.getDefaultMmkv().decodeString(LIANMAI_USER_ID_BEN_DI_KEY, ""), SearchLiveListVo.UserListDTO.class);

                ImageLoader.loadUrl(getContext(), iv_lm_img, selectedUser.header_image);
                tv_lm_name.setText(Html.fromHtml(String.format("<font color='#333333'>与“</font><font color='%1$s'>%2$s</font><font color='#333333'>”连麦中</font>", ThemeColors.getColorPrimary(), selectedUser.nick_name)));
                tv_lm_caner.setText("结束连麦");
                pkMethod = PK_START_METHOD;
                break;
            // A refusal only switches back to the search panel; no cache keys are touched.
            case 3: // 拒绝连麦申请
                search_lian_mai.setVisibility(View.VISIBLE);
                ll_lianmai_user.setVisibility(View.GONE);
                break;
            // Drops the ended partner's request from the cached list the same way as
            // handlePkResult case 3, but sends no state update and keeps the status and partner
            // keys.
            case 4: // 结束连麦
                search_yao_qin.setVisibility(View.VISIBLE);
                search_lian_mai.setVisibility(View.GONE);
                ll_lianmai_user.setVisibility(View.GONE);
                JsonList = JSON.parseArray(cache.decodeString(LIANMAI_USER_ID_KEY, ""), LianMaiVo.class);
                lianMaiList = JsonList;
                // When no list is parsed from the cache, the list and label are left as they were;
                // dialogType is still reset below.
                if (JsonList != null) {
                    for (int i = 0; i < JsonList.size(); i++) {
                        if (JsonList.get(i).send_user_id.equals(selectedUser.user_id)) {
                            JsonList.remove(i);
                            break;
                        }
                    }
                    tv_sheng_qing.setText(String.format("主播申请(%1$s)", lianMaiList != null ? lianMaiList.size() : 0));
                    yaoQinAdapter.setNewInstance(lianMaiList);

                    String json = new Gson().toJson(lianMaiList);
                    cache.encode(LIANMAI_USER_ID_KEY, json);
                }
                // Resetting to invite mode lets searchLivingUser send again.
                dialogType = TYPE_INVITE;
                break;
        }
    }

    /**
     * Left empty: all setup happens in initViews.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * One handler for every clickable view in the layout, chosen by view id.
     */
    @OnClick({R.id.et_input_search, R.id.iv_del_input_search, R.id.iv_lm_img, R.id.tv_lm_caner, R.id.ll_search_yao_qian, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Restores focusability that the editor-action handler turned off, so the field can be
            // typed into again.
            case R.id.et_input_search:
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            // Tapping the partner image closes the dialog and reports status 0, without sending
            // any request or touching the cache.
            case R.id.iv_lm_img:
                showToast(getContext(), "连麦成功");
                dismiss();
                statusListener.onStatusChange("", 0);
                break;
            case R.id.ll_search_yao_qian:
                search_lian_mai.setVisibility(View.VISIBLE);
                search_yao_qin.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                search_lian_mai.setVisibility(View.GONE);
                search_yao_qin.setVisibility(View.VISIBLE);
                break;
            // The cancel or end button sends the message matching the current pkMethod and at once
            // shows the search panel, before the server answers.
            case R.id.tv_lm_caner:
                // Only SEND and START send a message; for any other pkMethod value, just the
                // panels change.
                switch (pkMethod) {
                    case PK_SEND_METHOD:
                        showToast(getContext(), "取消邀请");
                        pkMethod = PK_CANCEL_METHOD;
                        sendPkCustomerMsg(selectedUser.user_id);
                        break;
                    case PK_START_METHOD:
                        showToast(getContext(), "结束连麦");
                        pkMethod = PK_CLOSE_METHOD;
                        sendPkCustomerMsg(selectedUser.user_id);
                        break;
                }
                search_lian_mai.setVisibility(View.VISIBLE);
                ll_lianmai_user.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles failures from the pairing-message endpoint; other failed calls get only the base
     * handling.
     */
    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // Unlike showContentView, this matches the URL exactly.
        if (apiResult.getUrl().equals("api/v197.live/zb_pk_customer_msg.html")) {
            status = 1;
            // Only a failed invite rolls the cache back, to status 0 with no partner; a failed
            // cancel, accept or end leaves the keys as they were.
            if (PK_SEND_METHOD.equals(pkMethod)) {
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_STATUS_KEY, 0);
                WrapperApplication.getDefaultMmkv().encode(LIANMAI_USER_ID_BEN_DI_KEY, "");
            }
            showToast(getContext(), apiResult.getMessage());
        }
    }

    /**
     * Set to 1 after any pairing-message call, in both handlePkResult and onError.
     */
    public int status;
    /**
     * Callback that reports the pairing status code to the host; this dialog always passes an
     * empty liveId.
     */
    public interface LianMaiStatusListener {
        void onStatusChange(String liveId, int status);
    }

}
