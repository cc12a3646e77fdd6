/*
 * Shows the signed-in user's settings screen and routes each row tap to another screen, a dialog
 * or a server call. initView fills the labels from values held by WrapperApplication, and loadData
 * has the presenter post the enhance-config request. Replies come back through showContentView,
 * which tells the two request URLs apart by substring and either stores the config or ends the
 * session. Logout is ordered: the dialog's confirm button posts the token update, and only its
 * reply clears member info, the stored IM signature and the IM login before closing. Clearing chat
 * records deletes local rows, then deletes each fetched server conversation, counting replies in
 * deletedCount and failedCount to detect when the batch is done.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.net.request.ApiResult;
import app.cache.download.CommonUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.SharedPrefs;
import app.main.base.dialog.LogoutDialog;
import app.data.db.ChatDbManager;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.basic.DataCleanManager;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.me.ui.wallet.AccountSecurityActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;

import java.util.List;

import me.winds.widget.usage.TitleView;

public class SettingActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;
    @BindView(R.id.tv_app_code)
    public TextView tvAppCode;
    @BindView(R.id.ll_phone_call)
    public LinearLayout llPhoneCall;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.ll_clear_records)
    public LinearLayout ll_clear_records;
    @BindView(R.id.ll_privacy_settings)
    public LinearLayout ll_privacy_settings;
    /**
     * Set in initView and read later by the hotline dial intent and the shop_mode check after
     * logout, so both rely on initView having run first.
     */
    public ConfigsVo configs;
    /**
     * Replaced on every showLogoutDialog call; showContentView dismisses whichever instance was
     * shown last, so a token-update reply assumes the dialog was opened before it.
     */
    public LogoutDialog logoutDialog;
    /**
     * Built on first use and reused on later taps.
     */
    public BaseBottomDialog clearCacheDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_settings));
        // The stored phone goes through maskPhone before display, so the full number is never set
        // on the label here.
        tvUserPhone.setText(CommonUtils.maskPhone(WrapperApplication.getMemberInfo().phone));
        tvAppCode.setText("2.0.7.0");
        configs = WrapperApplication.getConfigs();
        // The hotline row is made visible only for a non-empty customer_service; otherwise its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(configs.customer_service)) {
            llPhoneCall.setVisibility(View.VISIBLE);
            tvPhone.setText(configs.customer_service);
        }

        tvLanguage.setText(CommonUtils.getLanguage());
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        // Only the value 1 shows the clear-records row; any other value hides it.
        ll_clear_records.setVisibility(userInfo.im_clear_all_msg_open == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
        initData();
        fetchEnhanceConfig(false);
    }

    private void initData() {

    }

    /**
     * The flag is handed to the presenter before the post so it applies to this request; the reply
     * is parsed as EnhanceConfigVo and lands in showContentView's second branch.
     */
    private void fetchEnhanceConfig(boolean isNeedDialog) {
        presenter.setNeedDialog(isNeedDialog);
        RequestParams requestParams = new RequestParams();
        presenter.postData("api/im/get_enhance_config.html", requestParams.getParams(), null, EnhanceConfigVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the personal-information row and code 35 from account
        // security. Example: personal information returning anything sets this screen's result to
        // 1 for its own caller; account security returning result 35 closes settings.
        if (requestCode == 1) {
            setResult(1);
        } else {
            if (resultCode == 35) {
                finish();
            }
        }
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // A null result or an empty URL ends handling after the base class has run.
        if (apiResult == null || TextUtils.isEmpty(apiResult.getUrl())) return;

        if (apiResult.getUrl().contains("api/common/update_um_token.html")) {

        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Matching is by substring, so each branch fires for any URL that contains the path.
        if (url.contains("api/common/update_um_token.html")) {
            // Member info is cleared and LoginSuccessEvent(false) is posted so subscribers can
            // switch to the logged-out state.
            WrapperApplication.setMemberInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(false));
            //清除IM的登录信息
            SharedPrefs.putStoredValue("im_user_sig", "");
            // The IM logout is asynchronous; dismiss and finish below run without waiting for it,
            // and only a successful logout resets conversation_last_time in the default MMKV
            // store.
            WrapperApplication.getImManager().logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");
                }

                @Override
                public void onError(int code, String desc) {
                    String message = "\u9000\u51fa\u5931\u8d25, " + code + desc;

                }
            });
            logoutDialog.dismiss();
            // With shop_mode 1 the caller receives result 3 on finish; any other mode leaves the
            // result unset.
            if (configs.shop_mode == 1) {
                setResult(3);
            }
            finish();
        } else if (url.contains("api/im/get_enhance_config.html")) {
            // The cast holds because fetchEnhanceConfig asked the presenter to parse this URL's
            // reply as EnhanceConfigVo.
            EnhanceConfigVo enhanceConfigVo = (EnhanceConfigVo) data;
            WrapperApplication.setEnhanceConfig(enhanceConfigVo);
        }
    }

    @OnClick({R.id.ll_about_app, R.id.ll_account_security, R.id.ll_clear_cache, R.id.ll_clear_records,
            R.id.ll_personal_information, R.id.ll_phone_call, R.id.ll_privacy_settings, R.id.tv_log_out, R.id.ll_language})
    public void onViewClicked(View view) {
        // Each id here is wired by SettingActivity_ViewBinding. Request codes 35 and 1 used below
        // must match the checks in onActivityResult.
        switch (view.getId()) {
            case R.id.ll_about_app://关于应用
                startActivity(AboutAppActivity.newIntent(mActivity));
                break;
            case R.id.ll_account_security://账户安全
                startActivityForResult(AccountSecurityActivity.newIntent(mActivity), 35);
                break;
            case R.id.ll_clear_cache://清除缓存
                showClearCacheDialog();
                break;
            case R.id.ll_personal_information://个人信息
                startActivityForResult(PersonalInformationActivity.getIntent(mActivity), 1);
                break;
            case R.id.ll_phone_call://客服热线
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + configs.customer_service)));
                break;
            case R.id.tv_log_out://退出登录
                showLogoutDialog();
                break;
            case R.id.ll_language://语言
                startActivity(SelectedLanguageActivity.createIntent(mActivity, 1));
                break;
            case R.id.ll_clear_records://清除聊天记录
                showClearRecordsDialog();
                break;
            case R.id.ll_privacy_settings://隐私设置
                startActivity(PrivacySettingsActivity.createIntent(mActivity));
                break;
            default:
                break;
        }
    }

    /**
     * 用户退出登录dialog
     */
    private void showLogoutDialog() {
        // The helper callback wires only the confirm button and does not dismiss. The dialog stays
        // open until showContentView dismisses it after the server reply; the error path for this
        // URL does not close it.
        logoutDialog = (LogoutDialog) new LogoutDialog(mActivity)
                .setHelperCallback(new BaseBottomDialog.HelperCallback() {
                    @Override
                    public void onHelp(Dialog dialog, ViewHolder viewHolder) {
                        viewHolder.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateUmToken();
                            }
                        });
                    }
                });
        logoutDialog.show();
    }

    private void updateUmToken() {
        // The second map is empty and the third carries the user id, the system name and the
        // device token; the reply is parsed as plain BaseVo.
        presenter.postData("api/common/update_um_token.html", new RequestParams().getParams(), new BaseParams()
                .putUserId()
                .put("system", "android")
                .put("um_token", WrapperApplication.getDeviceToken())
                .getParams(), BaseVo.class);
    }

    /**
     * 清除缓存dialog
     */
    private void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_clear_cache;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Outside taps do not close the dialog, so it closes only through its cancel
                    // or clear buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, -1, -2, 80);
                }

                @Override
                public void help(ViewHolder viewHolder) {
                    viewHolder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel://取消
                                    dismiss();
                                    break;
                                case R.id.tv_clear_information:
                                    // Both the internal and the external cache directories are
                                    // emptied, and the success toast follows directly after the
                                    // two calls.
                                    DataCleanManager.deleteFilesByDirectory(SettingActivity.this.getCacheDir());
                                    DataCleanManager.deleteFilesByDirectory(SettingActivity.this.getExternalCacheDir());
                                    SettingActivity.this.showToast(SettingActivity.this.getString(R.string.s_clear_success));
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_clear_information, R.id.tv_cancel);
                }
            };
        }
        clearCacheDialog.show();
    }

    /**
     * 清空聊天记录dialog
     */
    private void showClearRecordsDialog() {
        // Unlike the cache dialog, a new instance is built and shown on every tap.
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, 80);
            }

            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel://取消
                                dismiss();
                                break;
                            case R.id.tv_clear_records://清除消息
                                //1、清空本地数据库消息
                                List<MessageDataBean> messages = ChatDbManager.getMessages();

                                // Local rows are deleted one by one by id. ImEvent(24) is then
                                // posted before any server deletion has finished, and posted again
                                // once every server deletion has finished.
                                for (int i = 0; i < messages.size(); i++) {
                                    // Each stored message is removed by its own id, one database
                                    // call per row.
                                    ChatDbManager.deleteById(messages.get(i).id);
                                }
                                EventBus.getDefault().post(new ImEvent(24));
                                //2、清空腾讯云服务器中的会话
                                deleteAllConversations();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }
        }.show();
    }

    /**
     * 清空全部会话
     */
    private void deleteAllConversations() {
        WrapperApplication.getImManager();
        // Only one page is requested, starting at 0 with at most 500 conversations; conversations
        // beyond it are not part of this batch.
        V2TIMManager.getConversationManager().getConversationList(0, 500, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                String message = "getConversationList  err code = " + code + ", desc = " + desc;

            }

            @Override
            public void onSuccess(V2TIMConversationResult conversationResult) {
                List<V2TIMConversation> conversationList = conversationResult.getConversationList();
                // Counters are reset before the loop so a previous batch's replies do not count
                // toward this one. With an empty list no delete starts, checkDeleteFinished never
                // runs, and neither the toast nor the second ImEvent appears.
                deletedCount = 0;
                failedCount = 0;
                for (int i = 0; i < conversationList.size(); i++) {
                    // The list size is passed with every call as the total that
                    // checkDeleteFinished compares against.
                    deleteConversation2(conversationList.size(), conversationList.get(i).getConversationID());
                }
            }
        });
    }

    //已处理（删除成功或失败）的会话数
    public int deletedCount;
    /**
     * Failed deletions in the current batch; any non-zero value suppresses the success toast.
     */
    private int failedCount;

    private void checkDeleteFinished(int conversationCount) {
        // Example: 3 conversations with one failure. After the third reply deletedCount is 3 and
        // failedCount is 1, so no toast is shown but ImEvent(24) is posted.
        if (deletedCount >= conversationCount) {
            if (failedCount == 0) {
                showToast(getString(R.string.s_empty_success));
            }
            EventBus.getDefault().post(new ImEvent(24));
        }
    }

    /**
     * conversationCount is captured by both callbacks so each reply can test for batch completion
     * without shared state beyond the two counters.
     */
    private void deleteConversation2(int conversationCount, String conversationID) {
        WrapperApplication.getImManager();
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                deletedCount++;
                // Both callbacks check completion. The success toast fires only when no delete in
                // the batch failed.
                checkDeleteFinished(conversationCount);
            }

            @Override
            public void onError(int code, String desc) {
                deletedCount++;
                failedCount++;
                String message = "\u5220\u9664\u4f1a\u753b \u5931\u8d25" + code + desc;
                checkDeleteFinished(conversationCount);

            }
        });
    }
}
