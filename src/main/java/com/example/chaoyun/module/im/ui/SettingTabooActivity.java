/*
 * Lets a group member choose how long another member is muted, then submits the choice in two
 * steps chained through showContentView. A list of preset durations is shown. Tapping the last row
 * opens a wheel time dialog whose choice arrives in onTimeSelected, while any other row uses its
 * own timeLen. Either path stores tabooTime and asks for the server time. The time response runs
 * submitTaboo, and its success sets result 2 and closes the screen.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;

import widget.style.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.SettingTabooAdapter;
import com.example.chaoyun.module.im.vo.TabooTimeVo;
import com.example.chaoyun.module.me.vo.GetServerVo;

import me.winds.widget.usage.TitleView;

public class SettingTabooActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewTimeDialog.TimeSelectListener {

    @BindView(R.id.mRecyclerView_st)
    public RecyclerView mRecyclerView_st;

    public String groupId;
    public String userId;
    public String groupMinId;
    public SettingTabooAdapter tabooAdapter;
    /**
     * Set before each server-time request and read by submitTaboo as expire_timestamp.
     */
    public long tabooTime; //禁言时间

    /**
     * The extra keys must match the ones read in initView. groupMinId is later compared with the
     * current user id to fill is_ow.
     */
    public static Intent newIntent(Context context, String groupMinId, String groupId, String userId) {
        return new Intent(context, SettingTabooActivity.class).putExtra("groupMinId", groupMinId).putExtra("groupId", groupId)
                .putExtra("user_id", userId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_setting_taboo;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_jy_time));
        groupMinId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupId");
        userId = getIntent().getStringExtra("user_id");
        tabooAdapter = new SettingTabooAdapter();
        mRecyclerView_st.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView_st.setAdapter(tabooAdapter);
        tabooAdapter.setColor(ThemeColors.getColorPrimary());
        // Rows come from TabooTimeVo's list, and the click handler below treats the last row as
        // the custom-time entry.
        tabooAdapter.addData(TabooTimeVo.getTabooTimeVoList());
        tabooAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The row is marked selected before either path runs, including the custom row.
                tabooAdapter.selectItem(i);
                // the last item lets the user pick a custom time
                if (i == tabooAdapter.getData().size() - 1) {
                    // Nothing is sent until the dialog reports a time through onTimeSelected.
                    DialogFragment dialogFragment = WheelViewTimeDialog.newInstance(SettingTabooActivity.this::onTimeSelected);
                    dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                    dialogFragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
                } else {
                    tabooTime = tabooAdapter.getItem(i).timeLen;
                    requestServerTime();
                }
            }
        });
    }

    @Override
    public void onTimeSelected(long timestamp) {
        tabooTime = timestamp;
        requestServerTime();
    }

    private void requestServerTime() {
        presenter.setNeedDialog(true);
        RequestParams requestParams = new RequestParams();
        presenter.postData("api/common/get_server_time.html", requestParams.getParams(), null, GetServerVo.class);
    }

    private void submitTaboo(long timestamp) {
        presenter.setNeedDialog(true);
        RequestParams requestParams = new RequestParams();
        BaseParams params = new BaseParams();
        params.put("group_id", groupId);
        params.put("disable_user_id", userId);
        // tabooTime is sent unchanged, whether it came from a preset row or from the dialog.
        params.put("expire_timestamp", tabooTime);

        EncryptedParams params2 = new EncryptedParams();
        params2.put("group_id", groupId);
        // is_ow is 1 when the current user's id equals groupMinId (for example both "100") and 0
        // otherwise.
        params2.put("is_ow", groupMinId.equals(WrapperApplication.getUserInfo().user_id) ? 1 : 0);
        params2.put("user_id", WrapperApplication.getUserInfo().user_id);
        // server_timestamp is the value from the server-time response and is sent only inside the
        // encrypted part.
        params2.put("server_timestamp", timestamp);
        params2.put("disable_user_id", userId);
        params2.put("expire_timestamp", tabooTime);

        params.put("rand_str", params2.toEncryptedJson());
        presenter.postData("api/im/set_chat_disable_single_send_msg.html", requestParams.getParams(), params.getParams(), BaseVo.class);
    }

    @Override
    public void showContentView(String requestCode, BaseVo baseVo) {
        // Routed by a substring of the request path; other request codes are ignored.
        if (requestCode.contains("api/common/get_server_time.html")) {
            GetServerVo getServerVo = (GetServerVo) baseVo;
            submitTaboo(getServerVo.timestamp);
        } else if (requestCode.contains("api/im/set_chat_disable_single_send_msg.html")) {
            setResult(2);
            finish();
        }
    }
}
