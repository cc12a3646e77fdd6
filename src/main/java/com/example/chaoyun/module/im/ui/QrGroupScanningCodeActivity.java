/*
 * Screen reached from a scanned group QR code that shows the group and lets the user join it.
 * loadData posts the code's four QrVo values to get_group_qrcode_info. The reply comes back
 * through showContentView, which stores it and asks the IM SDK for the user's joined groups. A
 * member of a group whose page isn't "disable_page" goes straight to the group chat and this
 * screen finishes. Otherwise the group info is shown, and tapping tv_save posts the same four
 * values to join_group, whose reply also opens the chat.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.core.ImageLoader;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.GroupQrCodeInfoVo;
import com.example.chaoyun.module.im.vo.QrVo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 扫码进群
 */
public class QrGroupScanningCodeActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.tv_title_center)
    public TextView tv_title_center;

    @BindView(R.id.tv_qr_no)
    public TextView tv_qr_no;

    @BindView(R.id.iv_qgac)
    public ImageView iv_qgac;

    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;

    @BindView(R.id.tv_group_number)
    public TextView tv_group_number;

    @BindView(R.id.view_qgsc_line)
    public View view_qgsc_line;

    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.ll_qgsc_top)
    public LinearLayout ll_qgsc_top;

    @BindView(R.id.ll_qgsc_empty)
    public LinearLayout ll_qgsc_empty;

    @BindView(R.id.tv_qr_group_close)
    public TextView tv_qr_group_close;

    /**
     * Set from the intent extra in initView. Both requests and the membership check read its
     * fields.
     */
    public QrVo qrVo;
    /**
     * Set by the info reply. The join reply and showGroupInfo read group_info from it, so they
     * rely on that reply having arrived first.
     */
    public GroupQrCodeInfoVo groupQrCodeInfo;

    public static Intent newIntent(Context context, QrVo qrVo) {
        // The "qrVo" key must match the one read back with getSerializableExtra in initView.
        return new Intent(context, QrGroupScanningCodeActivity.class).putExtra("qrVo",qrVo);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        qrVo = (QrVo) this.getIntent().getSerializableExtra("qrVo");
        // The join result does not come back here: it arrives in showContentView under the
        // join_group url.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求加群
                presenter.postData("api/im/join_group.html", new RequestParams().getParams(), new BaseParams()
                        .put("f_user_id", qrVo.f_user_id)
                        .put("group_id", qrVo.group_id)
                        .put("timestamp", qrVo.timestamp)
                        .put("rndstr",qrVo.rndstr)
                        .getParams(),BaseVo.class);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        postGroupQrCodeRequest();
    }

    private void postGroupQrCodeRequest() {
        // The reply is parsed as GroupQrCodeInfoVo, which is the type showContentView casts to for
        // this url.
        presenter.postData("api/im/get_group_qrcode_info.html", new RequestParams().getParams(), new BaseParams()
                .put("f_user_id",qrVo.f_user_id)
                .put("group_id", qrVo.group_id)
                .put("timestamp", qrVo.timestamp)
                .put("rndstr",qrVo.rndstr)
                .getParams(), GroupQrCodeInfoVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_group_scanning_code;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are told apart by url substring. Each branch casts or reads only what its own
        // request returns.
        if (url.contains("api/im/get_group_qrcode_info.html")) {
            groupQrCodeInfo = (GroupQrCodeInfoVo) vo;

            checkJoinedGroups();

        }else if (url.contains("api/im/join_group.html")) {

            showToast(getString(R.string.s_join_success));
            // The join reply is read only as BaseVo, so the chat's name and id come from the
            // earlier info reply.
            ChatInfo groupInfo = new ChatInfo();
            groupInfo.setType(V2TIMConversation.V2TIM_GROUP);
            groupInfo.setChatName(groupQrCodeInfo.group_info.group_name);
            groupInfo.setId(groupQrCodeInfo.group_info.group_id);
            startActivityForResult(ChatActivity.createTypedIntent(mActivity,groupInfo,0),2);

            // Closing right after starting the chat means going back from the chat skips this
            // screen.
            finish();
        }
    }


    // 检查当前是否已加入目标群组
    private void checkJoinedGroups() {
        WrapperApplication.getImManager();
        // The callback runs asynchronously after the info reply has already been stored.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                String result = "获取群组成功" + v2TIMGroupInfos.size();
                boolean isMember = false;
                // Linear scan of the joined groups for the QR code's group_id, stopping at the
                // first match. An empty list leaves isMember false.
                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {

                    if (qrVo.group_id.equals(v2TIMGroupInfos.get(i).getGroupID())) {
                        isMember = true;
                        break;
                    }
                }

                // Examples: a member with show_page "success_page" opens the chat, a member with
                // "disable_page" sees the info page, and a non-member always sees the info page.
                if (!isMember || groupQrCodeInfo.group_info.show_page.equals("disable_page")) {
                    //未加群或群已停用时展示群信息
                    showGroupInfo();
                } else {//启动群聊天界面（如果已加群的话）
                    ChatInfo groupInfo = new ChatInfo();
                    groupInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    groupInfo.setChatName(groupQrCodeInfo.group_info.group_name);
                    groupInfo.setId(groupQrCodeInfo.group_info.group_id);
                    startActivityForResult(ChatActivity.createTypedIntent(mActivity,groupInfo,0),2);

                    finish();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                String result = "获取群组失败" + errCode + errMsg;
                // If the joined list can't be fetched, membership is unknown, so the info page is
                // shown as for a non-member.
                showGroupInfo();
            }
        });
    }

    private void showGroupInfo() {
        GroupQrCodeInfoVo.GroupInfoDTO group_info = groupQrCodeInfo.group_info;

        ImageLoader.loadImage(mActivity,group_info.face_url,iv_qgac);
        tv_group_name.setText(group_info.group_name);
        tv_group_number.setText(String.format(getString(R.string.s_gong_ren),group_info.member_num));
        // For group_name "Team" and member_num 12 the title reads "Team(12)".
        tv_title_center.setText(String.format("%1$s(%2$s)",group_info.group_name,group_info.member_num));

        // Any show_page value not listed here leaves the layout as inflated. Only "success_page"
        // makes the join button visible.
        switch (group_info.show_page){
            case "group_not_found":
                // The empty block replaces the top block that holds the group details.
                ll_qgsc_top.setVisibility(View.GONE);
                ll_qgsc_empty.setVisibility(View.VISIBLE);
                break;
            case "success_page":
                tv_save.setVisibility(View.VISIBLE);
                break;
            case "disable_page":
                // A disabled group loses the join button and shows the closed notice instead.
                tv_qr_no.setVisibility(View.GONE);
                view_qgsc_line.setVisibility(View.GONE);
                tv_save.setVisibility(View.GONE);
                tv_qr_group_close.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
