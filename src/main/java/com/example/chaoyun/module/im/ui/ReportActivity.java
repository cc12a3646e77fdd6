/*
 * Collects a report against the chat in chatInfo and posts it to the server. initView reads the
 * ChatInfo and reason from the launching intent, sets the title and counters, and wires up the
 * screenshot list. Tapping the trailing list item starts the storage permission flow:
 * applyPermission, then onRequestPermissionsResult, then havePermission, which opens the picker.
 * Picked media return through onMediaSelected. Chat evidence comes back from ChatActivityV2
 * through activityLauncher as a message list string, and submitReport requires it before posting.
 * The MMKV keys WRITE_EXTERNAL_STORAGE_STR and WRITE_EXTERNAL_STORAGE_STR_TIME are shared by
 * applyPermission and onRequestPermissionsResult; they remember a storage denial so that repeat
 * prompts can be held back.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.network.endpoints.AppConfig;
import app.common.PermissionRequester;
import app.ui.base.BaseBottomDialog;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.FeedBackVo;
import com.example.chaoyun.module.me.adapter.ApplyRefundAdapter;
import com.example.chaoyun.module.me.vo.TempPicVo;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class ReportActivity extends WrapperPickerActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {
    private static String className = ReportActivity.class.getName();
    @BindView(R.id.et_input_feed_back)
    EditText et_input_feed_back;
    @BindView(R.id.tv_input_number)
    TextView tv_input_number;
    @BindView(R.id.tv_screenshots)
    TextView tvScreenshots;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_report_name)
    TextView tv_report_name;
    @BindView(R.id.tv_chat_evidence)
    TextView tv_chat_evidence;
    private ApplyRefundAdapter adapter;
    /**
     * Upper bound on the screenshot list's item count. The add item opens the picker only while
     * the list holds fewer items than this, and the picker is asked for the difference.
     */
    private int maxPictures = 5;
    private ActivityResultLauncher<Intent> activityLauncher;

    private ChatInfo chatInfo;
    private FeedBackVo.ReasonListDTO reason;
    /**
     * Set only from the 1122 result of the chat evidence screen; submitReport refuses to post
     * while it is null or empty.
     */
    private String chatEvidenceList;
    private String feedBackContent;
    /**
     * Assigned in initView and read by both permission paths, so a permission callback must not
     * arrive before setup has run.
     */
    private MMKV mmkv;

    /**
     * Both extras are read back with getSerializableExtra in initView and dereferenced there
     * directly, so each caller must supply both.
     */
    public static Intent createIntent(Context context, ChatInfo chatInfo, FeedBackVo.ReasonListDTO reasonListDTO) {
        return new Intent(context, ReportActivity.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("reasonListDTO", reasonListDTO);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        reason = (FeedBackVo.ReasonListDTO) getIntent().getSerializableExtra("reasonListDTO");
        // Type 1 selects the first pair of label and title strings and any other type selects the
        // second; the same split decides the type value sent in submitReport.
        if (chatInfo.getType() == 1) {
            tv_report_name.setText(getString(R.string.s_jbyh) + reason.val);
            mTitleView.setTitle(getString(R.string.s_jbyhs));
        } else {
            tv_report_name.setText(getString(R.string.s_jbql) + reason.val);
            mTitleView.setTitle(getString(R.string.s_jbqls));
        }
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), "0"));
        // One launcher serves both the chat evidence screen and the report success screen, and the
        // result code tells their results apart.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String logMessage = "onActivityResult: _____" + result;
            if (result != null) {
                switch (result.getResultCode()) {
                    // Result code 3 is passed on to this activity's own caller, and the report
                    // screen closes.
                    case 3:
                        mActivity.setResult(3);
                        finish();
                        break;
                    // Result code 1122 carries the chosen messages as one string in msg_list plus
                    // their count; a missing count shows as 0.
                    case 1122:
                        chatEvidenceList = result.getData().getStringExtra("msg_list");
                        int msg_list_number = result.getData().getIntExtra("msg_list_number", 0);
                        tv_chat_evidence.setText(msg_list_number + getString(R.string.s_chat_evidences));
                        break;
                }
            }
        });
        et_input_feed_back.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the length against 200, so 37 characters gives "37/200"; an empty field clears
            // the counter instead of showing "0/200".
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    int len = text.length();
                    tv_input_number.setText(String.format("%1$s/200", len));
                } else {
                    tv_input_number.setText("");
                }
            }
        });
        adapter = new ApplyRefundAdapter(4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_delete);
        // This is the trailing add item that the item click listener below checks for by position.
        adapter.addPlaceholder();
        // Only items whose state is true are removed, and onMediaSelected creates every picked
        // picture with state true. After a removal, the screenshot label is recounted from
        // getNewSelectedPaths.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_delete) {
                TempPicVo tempPicVo = this.adapter.getItem(position);
                if (tempPicVo.state) {
                    this.adapter.removeItem(position);
                    tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(this.adapter.getNewSelectedPaths().size())));
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the trailing "add" item opens the picker while there is room for more pictures
            if (adapter.getData().size() < maxPictures && position == adapter.getData().size() - 1) {
                // Request code 33 is the only code that onRequestPermissionsResult acts on.
                PermissionHelper.requestPermissions(getActivityContext(this).getPackageManager(),
                        33, this,
                        (Manifest.permission.READ_EXTERNAL_STORAGE),
                        (Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        });
    }

    /**
     * Read by the delayed task in showAuthorityDialog. showAuthorityDialog sets it true and any
     * permission result sets it false, so a result that arrives within the delay keeps the dialog
     * from ever appearing.
     */
    private boolean canShowDialog = true;
    private BaseBottomDialog authorityDialog;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops the delayed authority dialog from appearing once any result arrives. Each new
        // authority dialog sets the flag back to true.
        canShowDialog = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // Other request codes get no further than the super call and the dialog dismissal above.
        if (requestCode == 33) {
            // With no grant results, both storage permissions are checked directly through
            // PackageManager.checkPermission and requested again if either is missing.
            if (grantResults == null) {
                PackageManager packageManager = mActivity.getPackageManager();
                boolean hasPermissionLocation = false;
                if (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED
                        && packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED) {
                    hasPermissionLocation = true;
                }
                if (!hasPermissionLocation) {
                    PermissionHelper.requestPermissions(mActivity.getPackageManager(), 33, this,
                            (Manifest.permission.READ_EXTERNAL_STORAGE),
                            (Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                return;
            }
            // A single denied entry is enough to treat the whole request as refused.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            // Success clears the stored denial flag and time, so a later applyPermission asks the
            // system again at once.
            if (isAllGranted) {
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                havePermission(33);
            } else {
                String stringBuilder = getString(R.string.s_this_app_setting) +
                        getString(R.string.app_name) +
                        getString(R.string.s_ckgkxsps);
                // With app_verify 0 the settings dialog always appears. Otherwise it appears only
                // if the last stored denial is older than AppConfig.twoDaysMillis, and a toast is
                // shown in its place. The check reads the previous time before the lines below
                // overwrite it, so a first denial, with stored time 0, opens the dialog.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showAppSettingsDialog(stringBuilder);
                } else {
                    if ((System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0)) > AppConfig.twoDaysMillis)
                        showAppSettingsDialog(stringBuilder);
                    else
                        showToast(getString(R.string.s_store_permissions));

                }
                // Every refusal records the flag and the current time, which applyPermission reads
                // to hold back the next system prompt.
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            // Each selected item becomes a deletable picture built from the path returned by
            // getCompressPath.
            String compressPath = result.get(i).getCompressPath();
            TempPicVo mediaEntity = new TempPicVo(0, compressPath, true);
            adapter.addPicture(mediaEntity);
        }
        // The label is recounted from getNewSelectedPaths rather than from result, so it also
        // counts pictures that were already in the list.
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(this.adapter.getNewSelectedPaths().size())));
    }

    private static Activity getActivity(ReportActivity reportActivity) {
        return reportActivity.mActivity;
    }

    private static Activity getActivityContext(ReportActivity reportActivity) {
        return reportActivity.mActivity;
    }


    /**
     * With app_verify 0 it always requests and shows the explanation dialog. Otherwise, a stored
     * denial younger than AppConfig.twoDaysMillis only produces a toast. For example, a denial
     * stored one day earlier blocks the prompt, while one stored three days earlier lets it
     * through. With no stored denial, it requests as usual.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        int verify = WrapperApplication.getConfigs().app_verify;
        if (verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_xcjb));
            return;
        }
        boolean autority = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
        long decodeLong = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
        if (autority) {
            boolean b = (System.currentTimeMillis() - decodeLong) > AppConfig.twoDaysMillis;
            if (b) {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_xcjb));
                return;
            }
            showToast(getString(R.string.s_store_permissions));
            return;
        }
        new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_xcjb));

    }

    /**
     * On Android 11 (Build.VERSION_CODES.R) and later, the picker also needs all-files access.
     * Without it, the all-files dialog is shown and the picker is not opened.
     */
    @Override
    public void havePermission(int requestCode) {
        //判断是11及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showAllFilesAccessDialog(getString(R.string.s_please_authorize));
                return;
            }
        }
        openPictureSelector();
    }

    /**
     * Asks the picker for maxPictures minus the current item count, so 3 items in the list leaves
     * room for 2; the boolean flags are passed straight through to launchPicker.
     */
    private void openPictureSelector() {
        launchPicker(maxPictures - adapter.getData().size(), false, false, false, true, false);
    }

    /**
     * Static, so it is shared by every instance of this activity; setOwnerActivity records which
     * instance showed it.
     */
    private static AlertDialog allFilesAccessDialog;

    /**
     * Cancels any earlier all-files dialog before building a new one, so only one is held at a
     * time. The settings button opens the all-files access screen for this package and then
     * cancels the dialog.
     */
    private void showAllFilesAccessDialog(String string) {

        if (allFilesAccessDialog != null) {
            allFilesAccessDialog.cancel();
        }
        allFilesAccessDialog = new AlertDialog.Builder(mActivity)
                .setMessage(string)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity(ReportActivity.this).getPackageName()));
                        startActivity(intent);
                        getAllFilesAccessDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAllFilesAccessDialog().cancel();
                    }
                }).create();
        allFilesAccessDialog.setOwnerActivity(mActivity);
        allFilesAccessDialog.show();


    }

    private static AlertDialog getAllFilesAccessDialog() {
        return allFilesAccessDialog;
    }

    @Override
    public void onDestroy() {
        // The owner check stops one instance from cancelling a dialog that another instance is
        // showing through the shared static field. The field is cleared only for dialogs this
        // instance owns.
        if (allFilesAccessDialog != null && allFilesAccessDialog.getOwnerActivity() == mActivity) {
            allFilesAccessDialog.cancel();
            allFilesAccessDialog = null;
        }
        if (appDetailsDialog != null && appDetailsDialog.getOwnerActivity() == mActivity) {
            appDetailsDialog.cancel();
            appDetailsDialog = null;
        }
        super.onDestroy();
    }

    private static AlertDialog getAppDetailsDialog() {
        return appDetailsDialog;
    }

    private static AlertDialog appDetailsDialog;

    /**
     * Follows the same single-dialog pattern as showAllFilesAccessDialog but opens the app details
     * settings page. The dialog is shown only if ChatFragment.isActivityGone reports false and the
     * activity is not finishing.
     */
    private void showAppSettingsDialog(String message) {

        if (appDetailsDialog != null) {
            appDetailsDialog.cancel();
        }
        appDetailsDialog = new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + getActivityForSettings(ReportActivity.this).getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getAppDetailsDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailsDialog().cancel();
                    }
                }).create();
        appDetailsDialog.setOwnerActivity(mActivity);
        if (!ChatFragment.isActivityGone(mActivity) && !mActivity.isFinishing()) {
            appDetailsDialog.show();
        }
    }

    private static Activity getActivityForSettings(ReportActivity reportActivity) {
        return reportActivity.mActivity;
    }

    @OnClick({R.id.ll_chat_zj, R.id.tv_report_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_zj:
                // The evidence label is reset before the chat screen opens in mode 1; a 1122
                // result later replaces it with the picked count.
                tv_chat_evidence.setText(getString(R.string.s_chat_evidence));
                activityLauncher.launch(ChatActivityV2.newChatIntent(mActivity, chatInfo, 1));
                break;
            case R.id.tv_report_commit:
                submitReport();
                break;
        }
    }

    /**
     * Pictures are sent as File parts keyed by index, so two picked files give pictures[0] and
     * pictures[1]. Empty content is still posted. Only missing chat evidence stops the request,
     * with a toast, and that check runs after the earlier parameters are built.
     */
    private void submitReport() {
        feedBackContent = et_input_feed_back.getText().toString();
        BaseParams baseParams = new BaseParams();
        baseParams.put("to_id", chatInfo.getId());
        baseParams.put("reason_id", reason.id);
        List<String> newSelectedPaths = adapter.getNewSelectedPaths();
        int selectedNumber = (newSelectedPaths == null) ? 0 : newSelectedPaths.size();
        if (selectedNumber != 0) {
            for (int i = 0; i < newSelectedPaths.size(); i++) {
                baseParams.put(String.format("pictures[%1$s]", i), new File(newSelectedPaths.get(i)));
            }
        }
        baseParams.put("content", feedBackContent);
        if (TextUtils.isEmpty(chatEvidenceList)) {
            showToast(getString(R.string.s_select_chat_content));
            return;
        }
        baseParams.put("msg_list", chatEvidenceList);
        // Any chat type other than 1 is sent as type 2.
        baseParams.put("type", (chatInfo.getType() == 1) ? 1 : 2);
        // The reply arrives in showContentView, which matches it by this same path.
        presenter.postData("api/common/submit_chat_complaint.html", new RequestParams().getParams(), baseParams.getParams(), BaseVo.class);

    }

    /**
     * Builds the explanation dialog, which an outside touch cannot dismiss, and schedules it to
     * show after 480 ms on a Handler bound to the calling thread. It is shown only if
     * canShowDialog is still true then, so a prompt answered within that window never shows the
     * dialog.
     */
    private void showAuthorityDialog(String titleStr, String srStr) {
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(final ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, ReportActivity.this.getString(R.string.app_name) + titleStr);
                holder.setText(R.id.tv_authority_src, ReportActivity.this.getString(R.string.s_xiafanyunxu) + srStr + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }
        };
        canShowDialog = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowDialog) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480);
    }

    /**
     * Only the complaint submission path is handled. Success opens the report success screen
     * through activityLauncher, so a result code 3 from that screen closes this one too.
     */
    @Override
    public void showContentView(String mUrl, BaseVo mVo) {
        if (mUrl.contains("api/common/submit_chat_complaint.html")) {
            showToast(getString(R.string.s_submitted_successfully));
            activityLauncher.launch(ReportSuccessActivity.getStartIntent(mActivity, chatInfo.getType()));
        }
    }
}
