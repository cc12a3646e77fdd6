/*
 * Bottom-sheet dialog that collects a title and a start time and submits a trailer-creation
 * request. The caller's listener is stored on the instance, while liveId and title travel in the
 * argument bundle that initViews reads back. Choosing a time opens WheelViewTimeDialogV2, and its
 * callback stores the API time. Tapping create first fetches the server timestamp. Only when that
 * reply reaches showContentView are the fields checked and the creation request posted, and the
 * creation reply calls the listener and closes the dialog.
 */
package com.example.chaoyun.module.live.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.login.realname.RealNameLoginHandler;
import app.ui.base.BaseMvpDialogFragment;
import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.tencent.mmkv.MMKV;

/**
 * 第二步创建预告
 */
public class CreateTrailerStep2Dialog extends BaseMvpDialogFragment<RealNameLoginHandler> implements WheelViewTimeDialogV2.OnTimeSelectListener {

    @BindView(R.id.et_input_ct_title)
    public EditText et_input_ct_title;
    @BindView(R.id.tv_input_ct_title_number)
    public TextView tv_input_ct_title_number;
    @BindView(R.id.tv_start_time)
    public TextView tv_start_time;

    /**
     * Set only by newInstance; unlike liveId and title, it is not put into the argument bundle.
     */
    public CreateSuccessListener listener;
    public String liveId;
    /**
     * The apiTime from the last picker selection; while it is empty, submitCreateLive stops with a
     * toast.
     */
    public String startTime;
    /**
     * Starts as the argument title and is then kept equal to the edit text by the watcher; this is
     * the value that is sent.
     */
    public String title;
    public MMKV kvStore;

    public static CreateTrailerStep2Dialog newInstance(CreateSuccessListener listener, String liveId, String title) {
        CreateTrailerStep2Dialog dialog = new CreateTrailerStep2Dialog();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void showTimePicker() {
        DialogFragment dialogFragment = WheelViewTimeDialogV2.newInstance(this);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "LiveActivity");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ct_step2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveId = getArguments().getString("live_id");
        title = getArguments().getString("title");
        kvStore = WrapperApplication.getDefaultMmkv();
        // Overwrites the yueRi, xiaoShi and fenZhong keys in the default MMKV store with empty
        // strings every time the views are set up.
        kvStore.encode("yueRi", "");
        kvStore.encode("xiaoShi", "");
        kvStore.encode("fenZhong", "");
        et_input_ct_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 16, e.g. a 5-character title gives 5/16; an
                // empty text gives 0/16.
                tv_input_ct_title_number.setText(String.format("%1$s/16", !TextUtils.isEmpty(s) ? s.length() : 0));
                title = s.toString();
            }
        });
        // The watcher is attached first, so this setText runs it once and the counter and title
        // field already match the prefilled text.
        et_input_ct_title.setText(title);
    }


    @Override
    public void loadData(Bundle savedInstanceState) {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Runs after super so the dialog and its window exist; full width, height scaled from 800
        // by AutoUtils, pinned to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(800));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onTimeSelected(String dateTime, String dateStr, String apiTime) {
        // apiTime is kept for the request body, while dateStr is only displayed.
        startTime = apiTime;
        tv_start_time.setText(dateStr);
    }

    @OnClick({R.id.iv_dis, R.id.ll_sel_time, R.id.tv_create_s})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dis:
                dismiss();
                break;
            case R.id.ll_sel_time:
                showTimePicker();
                break;
            case R.id.tv_create_s:
                requestServerTime();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are told apart by URL: the server-time reply carries its timestamp into
        // submitCreateLive, and the creation reply notifies the listener before dismissing.
        if (url.contains("api/common/get_server_time.html")) {
            submitCreateLive(((GetServerVo) vo).timestamp);
        } else if (url.contains("api/v198.live/create_live_yugao.html")) {
            listener.onCreateSuccess();
            dismiss();
        }
    }


    /**
     * 请求服务器时间戳
     */
    private void requestServerTime() {
        // The time and title checks run only after this reply, so an empty form still makes one
        // server-time request.
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**
     * 提交创建预告请求
     */
    private void submitCreateLive(long times) {
        // Time is checked before title, so with both empty only the time toast appears.
        if (TextUtils.isEmpty(startTime)) {
            showToast(getContext(), getString(R.string.s_kai_bo_time));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showToast(getContext(), getString(R.string.s_input_live_title));
            return;
        }
        // open_time and timestamp are repeated inside rand_str, an encrypted JSON that also
        // carries the user id and the action name, and both parts use the same server timestamp.
        presenter.postData("api/v198.live/create_live_yugao.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("open_time", startTime)
                        .put("title", title)
                        .put("timestamp", times)
                        .put("rand_str", new EncryptedParams()
                                .putUserId()
                                .put("open_time", startTime)
                                .put("timestamp", times)
                                .put("action", "create_live_yugao")
                                .toEncryptedJson())
                        .getParams(), BaseVo.class);
    }


    /**
     * Called once, after the creation reply arrives and before the dialog dismisses.
     */
    public interface CreateSuccessListener {
        void onCreateSuccess();
    }

}
