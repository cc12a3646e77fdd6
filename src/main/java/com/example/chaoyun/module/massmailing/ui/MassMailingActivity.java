/*
 * Sends one message to every friend in a list passed in through the intent, using the Tencent IM
 * SDK's chat input layout as the composer. Typed text goes out in batches of pageSize recipients,
 * with a one-second pause between batches. Picked photos and videos, captured media and recorded
 * audio go to every friend at once. Every send callback, success or error, is counted by
 * onSendSuccess/onSendError, and the screen closes once the count reaches the expected total,
 * deleting any video thumbnails it generated. Camera, storage and microphone actions first pass
 * through a permission flow: a rationale dialog, denial flags and times stored in MMKV, and a
 * two-day window that decides between asking again and only showing a toast.
 */
package com.example.chaoyun.module.massmailing.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.BitmapUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.cache.download.Crypter;
import app.cytetra.SoftInputResizer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.ImFriendAsMyConfigVo;
import com.example.chaoyun.module.im.vo.MessageInfoV2;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.vo.AudioInterface;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.MessageInfoInterface;
import com.tencent.qcloud.tim.uikit.modules.vo.MessageInfoV4;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 群发消息
 */
public class MassMailingActivity extends WrapperPickerActivity<CommonPresenter>
        implements PermissionApplyImi,
        PermissionHelper.PermissionCallback , MessageInfoInterface, AudioInterface {
    @BindView(R.id.chat_layout)
    public ChatLayout chatLayout;
    @BindView(R.id.tv_mass_number)
    public TextView tvMassNumber;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;


    /**
     * Replaced in initView by the "list" intent extra. Its order fixes which friends each text
     * batch reaches, through lastSentIndex.
     */
    public List<FriendVo> friends = new ArrayList<>();
    /**
     * Same object as the ButterKnife-bound chatLayout; initView assigns it so the rest of the
     * class works through this alias.
     */
    public ChatLayout chatView;
    public TitleBarLayout titleBar;
    public InputLayout inputLayout;
    public MMKV mmkv;
    /**
     * Gates permissionStatus so the microphone request is made once per round. It is cleared when
     * a request starts and set back to true when a result arrives or a settings-dialog button is
     * pressed.
     */
    public boolean recordPermissionAsked = true;
    /**
     * Set true by applyPermission and false by onRequestPermissionsResult. The delayed rationale
     * dialog only appears while this is still true.
     */
    public boolean permissionRequestActive = true;
    /**
     * Static so the dialog's own button listeners can reach it through getPermissionDialog. Each
     * showSettingsDialog call overwrites it.
     */
    public static AlertDialog permissionDialog;
    public BaseBottomDialog authorityDialog;
    /**
     * Set to 1 by sendVideoMessage and to 0 by the image, audio and text senders.
     */
    public int lastMessageType;
    /**
     * Path of the most recently saved video thumbnail. Every thumbnail is also added to thumbPaths
     * for cleanup.
     */
    public String thumbPath;
    /**
     * Counts finished send callbacks of either outcome. onSendSuccess and onSendError compare it
     * with getSendTotal to decide when to close.
     */
    public int finishedCount;
    public boolean awaitingMediaResult;   // 等待图库返回
    /**
     * Also the sentInBatch value that triggers the next text batch, so the batch size and the
     * trigger stay equal.
     */
    public int pageSize = 5;                             //每页条数
    public int pageCount;     //页数
    public int sentInBatch;   // 当前批次实际发送消息数量
    /**
     * Starts at -1, so the first friend sent to is index 0.
     */
    public int lastSentIndex = -1;//上一次发送消息的索引
    public String messageText;//消息内容
    /**
     * Stays 0 for text sends; getSendTotal then falls back to friends.size().
     */
    private int sendTotal;    // 本次群发需要回调的总数
    /**
     * Deleted from the media store by whichever completion handler closes the screen.
     */
    private final List<String> thumbPaths = new ArrayList<>();   // 本次生成的视频缩略图





    @Override
    public int getViewLayout() {
        return R.layout.activity_mass_mailing;
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // Opens the MMKV store that applyPermission and onRequestPermissionsResult use for denial
        // flags and times.
        mmkv = WrapperApplication.getDefaultMmkv();
        title.setTitle(getString(R.string.s_a_mass));
        // The "list" extra must be present: friends.size() on the next lines would throw on null.
        // createIntent writes this key.
        friends = (List<FriendVo>) getIntent().getSerializableExtra("list");

        SoftInputResizer.attach(this);
        // Shows the recipient count, e.g. 12 friends gives the s_send_number text filled with
        // "12".
        tvMassNumber.setText(String.format(getString(R.string.s_send_number), String.valueOf(friends.size())));
        // Shows comma-joined nicknames, with masked entries as "*".
        tvUserName.setText(buildNameList(friends));


        chatView = chatLayout;
        chatView.initDefault();
        titleBar=chatView.getTitleBar();
        titleBar.setVisibility(View.GONE);
        inputLayout = chatView.getInputLayout();
        inputLayout.setPermissionApplyImi(this);
        inputLayout.setAudioInterface(this);
        // Turns off the layout's built-in photo, capture, file and video actions. The custom
        // actions added below stand in for them and route through this class's permission
        // handling.
        inputLayout.disableSendPhotoAction(true);
        inputLayout.disableCaptureAction(true);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
        chatView.getInputLayout().setMassType(true);
        // Request code 34 ties this action to the storage branches of applyPermission,
        // havePermission and onRequestPermissionsResult.
        InputMoreActionUnit photoAction = new InputMoreActionUnit() {
            @Override
            public void onAction(String comment, int type) {
                //需要内部存储权限
                PermissionHelper.requestPermissions(getPackageManager(), 34, MassMailingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        };
        photoAction.setIconResId(R.mipmap.thumb);
        photoAction.setTitleId(R.string.s_photo);

        /*视频*/
        InputMoreActionUnit recordAction = new InputMoreActionUnit() {
            @Override
            public void onAction(String comment, int type) {
                //需要视频权限
                PermissionHelper.requestPermissions(getPackageManager(), 32, MassMailingActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

            }
        };
        recordAction.setIconResId(R.mipmap.paizhao_copy);
        recordAction.setTitleId(R.string.s_shooting);


        /*收藏*/
        InputMoreActionUnit collect = new InputMoreActionUnit() {
            @Override
            public void onAction(String comment, int type) {
                //打开收藏，选择后群发
                startActivityForResult(CollectActivity.newIntentWithFriends(getHostActivity(MassMailingActivity.this),getFriends(MassMailingActivity.this),2),23);

            }
        };
        collect.setIconResId(R.mipmap.collection_ls);
        collect.setTitleId(R.string.s_collection);

        //自定义更多Action测试
        InputMoreActionUnit unit4 = new InputMoreActionUnit() {
            @Override
            public void onAction(String comment, int type) {
                ToastUtil.toastShortMessage("自定义的更多功能4");
            }
        };

        // Actions appear in the more-panel in the order they are added.
        inputLayout.addAction(photoAction);
        inputLayout.addAction(recordAction);
        inputLayout.addAction(collect);

        inputLayout.addAction(unit4);
    }

    /**
     * The list is cast to Serializable, so the runtime list passed in must be serializable.
     * initView reads it back under the same "list" key.
     */
    public static Intent createIntent(Context context,List<FriendVo> friendList) {
        Intent intent = new Intent(context, MassMailingActivity.class).putExtra("list", (Serializable) friendList);
        return intent;

    }

    /**
     * 处理合并转发昵称问题
     *
     * @return
     */
    private String buildNameList(List<FriendVo> friendVos) {
        // Builds a comma-separated string of nicknames, e.g. friends A, B(private), C with masking
        // on gives "A,*,C".
        StringBuffer nameList = null;
        for (int i = 0; i < friendVos.size(); i++) {
            // A friend is masked as "*" only when the global im_yinshen_open switch is 1 and that
            // friend's isYinsi is 1. Otherwise the nickname is used.
            if (WrapperApplication.getEnhanceConfig().im_yinshen_open == 1 && friendVos.get(i).isYinsi == 1) {
                if (nameList == null) {
                    nameList = new StringBuffer();
                    nameList.append("*");
                } else {
                    nameList.append(",");
                    nameList.append("*");
                }
            } else {
                if (nameList == null) {
                    nameList = new StringBuffer();
                    nameList.append(friendVos.get(i).nickName);
                } else {
                    nameList.append(",");
                    nameList.append(friendVos.get(i).nickName);
                }
            }
        }
        // The list must hold at least one friend, because nameList is only created inside the
        // loop.
        return nameList.toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Finishes only when the returned result code is 23; requestCode is not checked.
       if(resultCode!=RESULT_OK&&resultCode==23){
           finish();
       }
    }

    /**
     * @param context   权限标题
     * @param bundleStr 权限用途说明
     */
    private void showAuthorityDialog(final String context, final String bundleStr) {
        // Rationale sheet whose title is app name plus the permission title, and whose body is the
        // s_xiafanyunxu prefix plus the usage text and a full stop.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setText(R.id.tv_authority_title, MassMailingActivity.this.getString(R.string.app_name) + context);
                viewHolder.setText(R.id.tv_authority_src, MassMailingActivity.this.getString(R.string.s_xiafanyunxu) + bundleStr + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Fills the screen from the top and cannot be dismissed by touching outside;
                // onRequestPermissionsResult dismisses it.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        // The 480 ms delay lets a quick system answer win. If onRequestPermissionsResult has
        // already cleared permissionRequestActive, the sheet is never shown.
        new Handler().postDelayed(() -> {
            if (isPermissionRequestActive(MassMailingActivity.this) && getAuthorityDialog(MassMailingActivity.this) != null) {
                getAuthorityDialog(MassMailingActivity.this).show();
            }
        }, 480);
    }

    /**
     * Static accessors like this let the lambdas and anonymous classes read instance fields
     * through an explicit activity reference.
     */
    public static boolean isPermissionRequestActive(MassMailingActivity mass) {
        return mass.permissionRequestActive;
    }


    /**
     * 申请权限并展示权限说明
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Marks a request as in progress so the delayed rationale dialog may appear.
        permissionRequestActive = true;
        switch (requestCode) {
            case 34: //存储
                // When app_verify is 0 the system request and rationale are always shown.
                // Otherwise the stored denial record decides.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    /**
                     * 第一次申请 或者 申请内部存储权限
                     */
                    new PermissionRequester().request(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));

                } else {
                    // These keys are written by the storage denial branch of
                    // onRequestPermissionsResult; the defaults mean "never denied".
                    boolean readExternal = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                    long readTime = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                    if (!readExternal) {
                        new PermissionRequester().request(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));
                    } else if (System.currentTimeMillis() - readTime > AppConfig.twoDaysMillis) {
                        new PermissionRequester().request(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_sq_pzvideoqt));
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                }

                break;
            case 32://视频
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    /**
                     * 第一次申请 或者 申请视频权限
                     */
                    new PermissionRequester().request(mActivity, permissions, requestCode);
                    // On Android 12L and newer, different title and toast strings are used for the
                    // same camera request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideo));

                    } else {
                        showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));

                    }
                } else {
                    boolean camera = mmkv.decodeBool("CAMERA_STR", false);
                    long cameraTime = mmkv.decodeLong("CAMERA_STR_TIME", 0);
                    if (!camera) {
                        new PermissionRequester().request(mActivity, permissions, requestCode);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideo));

                        } else {
                            showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));

                        }
                    } else {
                        if (System.currentTimeMillis() - cameraTime > AppConfig.twoDaysMillis) {
                            new PermissionRequester().request(mActivity, permissions, requestCode);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                showAuthorityDialog(getString(R.string.s_s1pyd), getString(R.string.s_sq_pzvideo));

                            } else {
                                showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));

                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                showToast(getString(R.string.s_filming_audio_rightss));

                            } else {
                                showToast(getString(R.string.s_filming_audio_rights));

                            }
                        }
                    }

                }

                break;
            case 18://录音
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    /**
                     * 第一次申请 或者 申请录音权限
                     */
                    new PermissionRequester().request(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));


                } else {
                    // Microphone flags share the two-day rule, using keys written by the code-18
                    // denial branch.
                    boolean recording_permissions = mmkv.decodeBool("RECORDING_PERMISSIONS_STR", false);
                    long recording_permissions_time = mmkv.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0);
                    if (!recording_permissions) {
                        new PermissionRequester().request(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));

                    } else {
                        if (System.currentTimeMillis() - recording_permissions_time > AppConfig.twoDaysMillis) {
                            new PermissionRequester().request(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqdumkf), getString(R.string.s_yyxx));

                        } else {
                            showToast(getString(R.string.s_microphone_permissions));

                        }
                    }

                }

                break;
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Starts the requested feature directly; it mirrors the granted branch of
        // onRequestPermissionsResult.
        switch (requestCode) {
            case 32:
                inputLayout.startCaptureAndVideoRecordV2(this);
                break;

            case 34://相册
                // Set before opening the picker so onMediaSelected only handles a result it asked
                // for.
                awaitingMediaResult = true;
                launchCameraPicker(9, false, false, 30720);
                break;
        }
    }


    /**
     * 相册选择结果，逐个发送给群发对象
     *
     * @param loadData
     */
    @Override
    public void onMediaSelected(List<LocalMedia> loadData) {
        // Shows loading first; the send callbacks later stop it through onSendSuccess/onSendError.
        onLoading();
        if (awaitingMediaResult) {
            awaitingMediaResult = false;
            if (loadData != null && loadData.size() != 0) {
                // One callback is expected per item per friend, e.g. 3 items to 4 friends gives
                // sendTotal 12.
                sendTotal = loadData.size() * friends.size();
                for (int i = 0; i < loadData.size(); i++) {
                    LocalMedia localMedia = loadData.get(i);
                    String address = "图片上传进度" + "11111" + localMedia.getWidth() + "   " + localMedia.getHeight() + "时间" + localMedia.getDuration() + "文件名" + localMedia.getFileName();
                    String mimeType = localMedia.getMimeType();
                    String path = "";
                    // Picks the edited file: the crop path if cropped but not compressed, the
                    // compressed path if compressed (cropped or not), else the original path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    // A path without a dot falls back to the real file path.
                    if (!path.contains("."))
                        path = localMedia.getRealPath();
                    // Any MIME type containing "image" is sent as an image. Everything else is
                    // treated as video.
                    if (mimeType.contains("image")) {
                        for (int i1 = 0; i1 < friends.size(); i1++) {
                            sendImage(friends.get(i1).identifier, null, path);
                        }
                    } else {
                        // Reads the first frame of the video to use as the thumbnail the video
                        // message needs.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(path);
                            Bitmap frameAtTime = media.getFrameAtTime();
                            // The thumbnail is saved under the media's file name and recorded in
                            // thumbPaths for deletion when sending ends.
                            thumbPath = BitmapUtils.saveBitmapNamed(frameAtTime, localMedia.getFileName());
                            thumbPaths.add(thumbPath);
                            // Takes the subtype after the slash, e.g. "video/mp4" gives "mp4". An
                            // empty subtype becomes "mp4".
                            String videoType = mimeType.substring(mimeType.indexOf("/") + 1);
                            if (TextUtils.isEmpty(videoType))
                                videoType = "mp4";
                            MessageInfoV2 messageInfo = new MessageInfoV2();
                            messageInfo.dataurl = path;
                            messageInfo.datapath = thumbPath;
                            messageInfo.videoType = videoType;
                            // Duration goes from milliseconds to whole seconds, e.g. 15300 gives
                            // 15.
                            messageInfo.duration = (int) (localMedia.getDuration() / 1000);

                            for (int i1 = 0; i1 < friends.size(); i1++) {
                                sendVideoMessage(friends.get(i1).identifier, null, messageInfo);
                            }
                        } catch (Exception e) {
                            // A video that cannot be read sends nothing, so its share of callbacks
                            // is removed, e.g. 12 becomes 8 with 4 friends.
                            sendTotal -= friends.size();
                            showToast(getString(R.string.s_video_again));

                        } finally {
                            // Releases the retriever whether reading succeeded or not; errors from
                            // release are ignored.
                            try {
                                media.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * @param toast 错误提示
     */
    public void onSendError(String toast) {
        // Counts the failed send like a success. The error toast, result code 3 and thumbnail
        // cleanup happen only once every expected callback has arrived.
        finishedCount++;
        if (finishedCount >= getSendTotal()) {
            setResult(3);
            showToast(toast, R.mipmap.bukeyon);
            onStopLoading();
            for (String thumb : thumbPaths) {
                deleteMediaByPath(thumb);
            }
            finish();
        }


    }

    private int getSendTotal() {
        // Media sends set sendTotal; text, captured media and audio leave it 0, so the total is
        // one callback per friend.
        return sendTotal > 0 ? sendTotal : friends.size();
    }

    /**
     * 发送图片
     *
     * @param userID
     * @param groupID
     * @param localPath 图片本地路径
     */
    public void sendImage(String userID, String groupID, String localPath) {
        // Sends one image to a single user (groupID is null for these calls). Each call yields
        // exactly one success or error callback, which feeds the shared counter.
        lastMessageType = 0;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(localPath);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userID, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                String sb = "progress   " + progress;
            }

            @Override
            public void onError(int code, String desc) {
                onSendError(desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));

            }
        });
    }

    /**
     * 全部发送结束后提示并关闭页面
     *
     * @param toast
     */
    public void onSendSuccess(String toast) {
        // Closes the screen with result code 3 and a success toast once finishedCount reaches the
        // expected total, e.g. the 12th callback of 12.
        finishedCount++;
        if (finishedCount >= getSendTotal()) {
            // Unlike onSendError, skips the closing steps if the activity is already finishing.
            if (!this.isFinishing()) {
                setResult(3);
                showToast(toast, R.mipmap.chenggon);
                onStopLoading();
                for (String thumb : thumbPaths) {
                    deleteMediaByPath(thumb);
                }
                finish();
            }


        }


    }

    /**
     * 发送语音消息
     *
     * @param userID
     * @param groupID
     * @param path
     * @param duration 语音时长
     */
    public void sendAudioMessage(String userID, String groupID, String path, int duration) {
        // Duration is passed through as given; sendAudio has already converted it to seconds.
        lastMessageType = 0;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(path, duration);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userID, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                String sb = "视频上传进度" + progress;
            }

            @Override
            public void onError(int code, String desc) {
                onSendError(desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));

            }
        });
    }

    /**
     * 发送视频消息
     *
     * @param userID
     * @param groupID
     */
    public void sendVideoMessage(String userID, String groupID, MessageInfoV2 messageInfo) {
        lastMessageType = 1;
        // Builds the video from the file path, type, seconds and thumbnail path prepared by
        // onMediaSelected or onSuccess.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createVideoMessage(messageInfo.dataurl, messageInfo.videoType, messageInfo.duration, messageInfo.datapath);
        String path = messageInfo.dataurl;

        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userID, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                String sb = "视频上传进度" + progress;
            }

            @Override
            public void onError(int code, String desc) {
                onSendError(desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));

            }
        });


    }



    /**
     * 发送文本消息
     *
     * @param userID          用户id
     * @param text            发送的文本
     * @param cloudCustomData 发送需要回复的数据
     */
    public void sendTextMessage(String userID, String text, String cloudCustomData) {
        // Sends a text, with optional cloud custom data, to one user; both callbacks also drive
        // the batching in sendNextBatch.
        lastMessageType = 0;
        final V2TIMMessage[] v2TIMMessage = {V2TIMManager.getMessageManager().createTextMessage(text)};
        // Encrypted texts carry the reference JSON from buildReferenceJson here; plain texts carry
        // an empty string.
        v2TIMMessage[0].setCloudCustomData(cloudCustomData);
        V2TIMManager.getMessageManager().sendMessage
                (v2TIMMessage[0], userID, null,
                        V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false,
                        null, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int i) {
                                String sb = "progress   " + i;
                            }

                            @Override
                            public void onError(int i, String s) {
                                // A failed text counts toward the batch, so an error cannot stall
                                // the next batch.
                                sentInBatch++;
                                onSendError(s);

                                // The pageSize-th callback of a batch schedules the next batch
                                // after one second. A final short batch never reaches pageSize and
                                // ends through the shared counter instead.
                                if (sentInBatch == pageSize) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            continueSending(MassMailingActivity.this);
                                        }
                                    },1000);
                                }



                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                sentInBatch++;
                                onSendSuccess(getString(R.string.s_send_success_));
                                // With 10 friends the second batch also hits 5, so one more
                                // sendNextBatch runs; it finds no friends left and sends nothing.
                                if (sentInBatch == pageSize) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            continueSending(MassMailingActivity.this);
                                        }
                                    },1000);
                                }
                            }
                        });


    }

    /**
     * 文本设置
     *
     * @param text
     */
    @Override
    public void setTextStr(String text) {
        // Stores the text so each later batch, run from a delayed callback, sends the same
        // content.
        messageText = text;
        // Ceiling division, e.g. 12 friends with pageSize 5 gives 3 pages (5, 5, 2).
        pageCount = friends.size() % pageSize == 0 ? friends.size() / pageSize : friends.size() / pageSize + 1;
        onLoading();
        sendNextBatch();

    }

    /**
     * 发送下一批文本消息
     */
    private void sendNextBatch() {
        // 本批次计数清零，整批回调完成后延迟1秒发送下一批
        sentInBatch = 0;
        // Sends to at most pageSize friends after lastSentIndex, e.g. indexes 0–4, then 5–9, then
        // 10–11 for 12 friends.
        for (int i = 0; i < pageSize; i++) {
            // Stops early once the last friend has been used.
            if (lastSentIndex + 1 > friends.size() - 1) {
                break; // 已经没有更多好友了
            }
            FriendVo friend = friends.get(lastSentIndex + 1);
            String contentText = messageText;
            String cloudCustom = "";

            // 检查好友的加密模式
            if (friend.jiami_mode == 1) {
                // 在发送前加密内容
                contentText = encodeContent(messageText);
                cloudCustom = buildReferenceJson(messageText);
            }
            sendTextMessage(friend.identifier, contentText, cloudCustom);
            // Moves the cursor after sending, so the next iteration and the next batch pick the
            // following friend.
            lastSentIndex++;
        }
    }

    /**
     * 获取配置权限弹框
     *
     * @param permissionType 权限类型
     */

    private void showSettingsDialog(final Context context, final int permissionType) {
        // Builds a go-to-settings prompt for a denied request code. A code not in the switch
        // leaves the message empty.
        String message = "";
        switch (permissionType) {
            case 32:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_shooting_audioss));
                } else
                    message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_shooting_audio));

                break;
            case 34:
                message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_kaxcqx));

                break;
            case 40:
                message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_disabled_storage));

                break;
            case 18:
                // Blocks permissionStatus from re-requesting the microphone while this dialog is
                // open; either button sets the flag back.
                recordPermissionAsked = false;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
                    message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_microphone_permissionsss));
                else
                    message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_microphone_permission));

                break;
        }
            // The message is three strings joined: the settings prefix, the app name and a
            // permission-specific suffix.
            permissionDialog = new AlertDialog.Builder(context).setMessage(message).
                    setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MassMailingActivity.getPermissionDialog().cancel();
                            // Opens this app's system details page, built from a "package:" URI,
                            // where the user can grant the permission by hand.
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                            if (18 == permissionType) {
                                setRecordPermissionAsked(MassMailingActivity.this, true);
                            }
                        }
                    }).setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MassMailingActivity.getPermissionDialog().cancel();
                            if (18 == permissionType) {
                                setRecordPermissionAsked(MassMailingActivity.this, true);
                            }
                        }
                    }).create();

        // Shows the dialog only while the activity is alive and not finishing.
        if (!isActivityDestroyed(this) && !this.isFinishing()) {
            permissionDialog.show();
        }
    }

    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    public static boolean setRecordPermissionAsked(MassMailingActivity massMailingActivity, boolean asked) {
        massMailingActivity.recordPermissionAsked = asked;
        return asked;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // Treats a null activity as destroyed. isDestroyed is only checked on API 17+, where it
        // exists.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    @Override
    public void permissionStatus(boolean b) {
       // Requests the microphone with code 18 when the input layout asks. The flag is cleared
       // first, so further calls are ignored until a result resets it.
       if(recordPermissionAsked){
           recordPermissionAsked=false;
           PermissionHelper.requestPermissions(getPackageManager(), 18, MassMailingActivity.this, Manifest.permission.RECORD_AUDIO);
       }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system answered, so the pending rationale must not appear and any visible one is
        // dismissed.
        permissionRequestActive = false;
        if (authorityDialog != null)
            authorityDialog.dismiss();
        // Any single denial counts as refused. An empty grantResults array leaves isAuthority
        // true.
        boolean isAuthority = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isAuthority = false;
                break;
            }
        }

        if (isAuthority) {
            switch (requestCode) {
                case 18:
                    // Re-arms permissionStatus for the next microphone request.
                    recordPermissionAsked = true;
                    break;
                case 32:
                    // Same actions as havePermission, run once the user grants at the system
                    // prompt.
                    inputLayout.startCaptureAndVideoRecordV2(this);

                    break;
                case 34:
                    awaitingMediaResult = true;
                    launchCameraPicker(9, false, false, 30720);
                    break;

            }


        } else {
            switch (requestCode) {
                case 18:
                    recordPermissionAsked = true;
                    // With app_verify 0, every denial goes to the settings dialog.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(mActivity, requestCode);

                    } else {
                        // The stored time defaults to 0, so a first denial always exceeds two days
                        // and shows the settings dialog. A repeat within two days shows a toast.
                        long time = System.currentTimeMillis() - mmkv.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0);
                        if (time > AppConfig.twoDaysMillis) {
                            showSettingsDialog(mActivity, requestCode);

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                showToast(getString(R.string.s_microphone_permissionss));

                            } else
                                showToast(getString(R.string.s_microphone_permissions));

                        }
                        // Records the denial and its time; applyPermission reads these to skip
                        // re-asking within two days.
                        mmkv.encode("RECORDING_PERMISSIONS_STR", true);
                        mmkv.encode("RECORDING_PERMISSIONS_STR_TIME", System.currentTimeMillis());

                    }


                    break;
                case 32:
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(mActivity, requestCode);
                    } else {
                        long time = System.currentTimeMillis() - mmkv.decodeLong("CAMERA_STR_TIME", 0);
                        if (time > AppConfig.twoDaysMillis) {
                            showSettingsDialog(mActivity, requestCode);

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                showToast(getString(R.string.s_filming_audio_rightss));
                            } else
                                showToast(getString(R.string.s_filming_audio_rights));
                        }
                        // Same record for the camera code, read by applyPermission's code-32
                        // branch.
                        mmkv.encode("CAMERA_STR", true);
                        mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());

                    }


                    break;
                case 34:
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(mActivity, requestCode);

                    } else {
                        long time = System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                        if (time > AppConfig.twoDaysMillis) {
                            showSettingsDialog(mActivity, requestCode);

                        } else {
                            showToast(getString(R.string.s_store_permissions));

                        }
                        // Same record for storage, read by applyPermission's code-34 branch.
                        mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());

                    }


                    break;
            }
        }

    }

    public static BaseBottomDialog getAuthorityDialog(MassMailingActivity massMailingActivity) {
        return massMailingActivity.authorityDialog;
    }

    public static Activity getHostActivity(MassMailingActivity massMailingActivity) {
        return massMailingActivity.mActivity;
    }
    public static List getFriends(MassMailingActivity massMailingActivity) {
        return massMailingActivity.friends;
    }

    /**
     * 发送下一批
     */
    public static void continueSending( MassMailingActivity massMailingActivity) {
        // Runs the next batch on the activity passed in, as called from the delayed Runnables in
        // sendTextMessage.
        massMailingActivity.sendNextBatch();
    }




    /**
     * 每批发送数量
     * @return
     */
    public static int getPageSize(MassMailingActivity activity) {
        return activity.pageSize;
    }
    /**
     * 当前批次已回调的数量
     * @return
     */
    public static int getSentInBatch(MassMailingActivity activity) {
        return activity.sentInBatch;
    }

    /**
     * 当前批次已回调数量加一，返回加一前的值
     * @return
     */
    public static int incrementSentInBatch(MassMailingActivity activity) {
        // Post-increment: with sentInBatch 4 it returns 4 and leaves 5.
        return activity.sentInBatch++;
    }

    /**
     * 从媒体库删除对应文件并通知重新扫描
     */
    private void deleteMediaByPath(String path) {
        // Removes a generated thumbnail from the media store by its file path, then asks the
        // scanner to rescan that path. Any exception is swallowed, so cleanup never blocks
        // finishing.
        boolean success = false;
        try {
            ContentResolver cr = getContentResolver();
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Looks up the row whose DATA column equals the path in the external images table.
            Cursor cursor = MediaStore.Images.Media.query(cr, imageUri, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    int deleteNum = MassMailingActivity.this.getContentResolver().delete(uri, null, null);
                    // Counts as deleted only when exactly one row is removed.
                    success = deleteNum == 1;
                } else {
                    Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // Falls back to the video table when no image row matches, with the same DATA
                    // lookup.
                    Cursor cursor2 = MediaStore.Images.Media.query(cr, videoUri, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
                    try {
                        if (cursor2.moveToFirst()) {
                            long id = cursor2.getLong(0);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            int deleteNum = MassMailingActivity.this.getContentResolver().delete(uri, null, null);
                            success = deleteNum == 1;
                        }
                    } finally {
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            String msg = success + "";
            // The scan broadcast is sent whether or not a row was deleted.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(MessageInfoV4 messageInfoV2) {
        // Handles media produced through the input layout. A type of "img" sends datapath as an
        // image, anything else as a video, to every friend.
        if(messageInfoV2.videoType.equals("img")){
            for (int i = 0; i < friends.size(); i++) {
                sendImage(friends.get(i).identifier,null,messageInfoV2.datapath);
            }
        }else {
            MessageInfoV2 messageInfo=new MessageInfoV2();
            messageInfo.dataurl=messageInfoV2.dataurl;
            messageInfo.datapath=messageInfoV2.datapath;
            messageInfo.videoType=messageInfoV2.videoType;
            // Duration goes from milliseconds to seconds, e.g. 8200 gives 8. sendTotal is not set
            // here, so completion expects one callback per friend.
            messageInfo.duration=(int)messageInfoV2.duration/1000;
            for (int i = 0; i < friends.size(); i++) {
                sendVideoMessage(friends.get(i).identifier,null,messageInfo);
            }
        }

    }

    @Override
    public void sendAudio(String s, int i) {
        for (int i1 = 0; i1 < friends.size(); i1++) {
            // Converts the recording length from milliseconds to seconds, e.g. 4500 gives 4, and
            // sends it to every friend.
            sendAudioMessage(friends.get(i1).identifier,null,s,i/1000);
        }
    }


    /**
     * 获取关注状态与设置
     */
    private void fetchFriendConfigs() {


        // Joins all identifiers with commas, e.g. "u1,u2,u3". With no friends nothing is posted.
        StringBuffer userIds = null;
        for (int i = 0; i < friends.size(); i++) {
            if (userIds == null) {
                userIds = new StringBuffer();
                userIds.append(friends.get(i).identifier);
            } else {
                userIds.append(",");
                userIds.append(friends.get(i).identifier);
            }

        }
        if (userIds != null) {
            presenter.postData("api/im/get_im_my_as_friends_config_list.html", new RequestParams().getParams(), new BaseParams().put("to_user_id", userIds.toString()).getParams(), ImFriendAsMyConfigVo.class);
        }

    }
    @Override
    public void showContentView(String url, BaseVo vo) {
        // For each friend whose identifier matches a returned user_id, copies the privacy,
        // self-destruct and encryption modes, then sends messageText once per match.
        if (url.contains("api/im/get_im_my_as_friends_config_list.html")) {
            ImFriendAsMyConfigVo data = (ImFriendAsMyConfigVo) vo;
            for (int i = 0; i < friends.size(); i++) {
                FriendVo friendVo = friends.get(i);
                for (int j = 0; j < data.data.size(); j++) {
                    ImFriendAsMyConfigVo.DataDTO dataJson = data.data.get(j);
                    if (!TextUtils.isEmpty(friendVo.identifier)&&friendVo.identifier.equals(dataJson.user_id)) {
                        friendVo.is_simi = dataJson.is_simi;
                        friendVo.xiaohui_mode = dataJson.xiaohui_mode;
                        friendVo.jiami_mode = dataJson.jiami_mode;
                        // Same encryption rule as sendNextBatch, applied with the mode just
                        // received.
                        String contentText =friendVo.jiami_mode==1?encodeContent(messageText):messageText;
                        String cloudCustom =friendVo.jiami_mode==1?buildReferenceJson(messageText):"";
                        sendTextMessage(friendVo.identifier, contentText, cloudCustom);

                    }
                }
            }


        }
    }

    /**
     * DES-encrypts via Crypter and returns an empty string if encryption throws.
     */
    private String encodeContent(String text) {
        String contentText = "";
        try {
            contentText = Crypter.encryptDes(text);
        } catch (Exception e) {

        }
        return contentText;
    }
    /**
     * Returns the same JSON whatever text is passed: a ReferenceVo with dataType "1" and
     * msgEncryptType "1", serialized by Gson.
     */
    private String buildReferenceJson(String text) {
        String cloudCustom = "";
        ReferenceVo reference = new ReferenceVo();
        reference.dataType = "1";
        reference.msgEncryptType = "1";
        cloudCustom = new Gson().toJson(reference);
        return cloudCustom;
    }

}
