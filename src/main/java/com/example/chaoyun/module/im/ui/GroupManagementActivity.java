/*
 * Shows a group's management switches (mute all members, let members add each other as friends,
 * let members invite new members) and a short preview of the muted-member list. Switch states
 * start from the GroupExtAttrVo passed in the intent. Each change is posted to the server through
 * the presenter, and the local flag, the stored attribute and the switch animation are flipped
 * only when showContentView receives that request's reply. Muting everyone first fetches the
 * server timestamp, and that reply triggers the mute request. When the user goes back, the three
 * attribute values are returned to the caller with result code 2.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;

import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.text.StrBuilder;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.DisabledVo;
import com.example.chaoyun.module.im.vo.GroupExtAttrVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

public class GroupManagementActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.ll_master_management_right)
    public LinearLayout ll_master_management_right;

    @BindView(R.id.al_graphic)
    public AutoConstraintLayout alGraphic;
    @BindView(R.id.iv_graphic)
    public ImageView ivGraphic;

    @BindView(R.id.al_friends_each)
    public AutoConstraintLayout al_friends_each;
    @BindView(R.id.iv_friends_each)
    public ImageView iv_friends_each;

    @BindView(R.id.al_invite_join_group)
    public AutoConstraintLayout al_invite_join_group;
    @BindView(R.id.iv_invite_join_group)
    public ImageView iv_invite_join_group;

    @BindView(R.id.tv_d_prohibitions)
    public TextView tv_d_prohibitions;
    @BindView(R.id.tv_d_prohibitions_numb)
    public TextView tv_d_prohibitions_numb;

    public String groupOwnerId;//群主id
    public String groupId;//群id


    /**
     * Both widths are 0 until the posted reads in measureSwitchWidth run after layout; only the
     * mute-all track and thumb are measured.
     */
    public int switchWidth;
    public int thumbWidth;
    /**
     * Recomputed before every switch animation, so all three switches use the mute-all switch's
     * measured widths.
     */
    public int slideDistance;

    public boolean allMuted;//全员禁言
    public boolean addFriendEnabled = false;//允许群成员添加好友
    public boolean inviteEnabled = false;//群成员邀请新成员入群
    /**
     * Set in initView when the owner id matches the logged-in IM user; sent as is_ow in the
     * mute-all request.
     */
    public boolean isOwner;//当前登录人是不是群主

    public GroupExtAttrVo groupExtAttrVo;//拓展字段设置

    public DisabledVo disabledVo;//禁言人员列表
    /*扩展字段设置*/
    public String currentField;//当前需要更新的扩展字段
    /**
     * These values are sent as the request's "field" parameter and are also the cases matched when
     * its reply arrives.
     */
    public static final String ADD_FRIEND_STATE = "add_friend_state";//允许群成员添加好友
    public static final String INVITE_STATE = "invite_state";//邀请新成员入群

    /**
     * Filled by the server-time reply; setAllMuted reads its timestamp, so it must be set before
     * that call.
     */
    public GetServerVo serverTimeVo;

    @Override
    public int getViewLayout() {
        return R.layout.activit_group_management;
    }


    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        super.initView(bundle, titleView, intent);
        titleView.setTitle(getString(R.string.s_group_management));

        // The extra keys must match those written in newIntent.
        groupOwnerId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupID");
        groupExtAttrVo = (GroupExtAttrVo) getIntent().getSerializableExtra("groupExtAttrVo");

        // Measuring first queues the width reads ahead of the delayed switch animations started in
        // initSwitchState.
        measureSwitchWidth();
        initSwitchState();

        if (groupOwnerId.equals(WrapperApplication.getImManager().getLoginUser())){
            ll_master_management_right.setVisibility(View.VISIBLE);
            isOwner = true;
        }
    }

    /**
     * 获取ui宽度
     */
    private void measureSwitchWidth() {
        // A posted runnable runs after the view has been laid out, when getWidth returns the
        // measured size rather than 0.
        alGraphic.post(new Runnable() {
            @Override
            public void run() {
                switchWidth = alGraphic.getWidth();
            }
        });
        ivGraphic.post(new Runnable() {
            @Override
            public void run() {
                thumbWidth = ivGraphic.getWidth();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadDisabledList();
    }

    /**
     * 获取禁言列表
     */
    private void loadDisabledList() {
        // Background load with the presenter's dialog flag off; user-triggered requests below turn
        // it on.
        presenter.setNeedDialog(false);
        // The reply is handled by the get_disable_send_msg_list branch of showContentView.
        presenter.postData("api/im/get_disable_send_msg_list.html", new RequestParams().getParams(), new BaseParams()
                .put("group_id", groupId)
                .getParams(), DisabledVo.class);
    }

    /**初始化ui*/
    private void initSwitchState(){

        // A stored value of 1 means on; any other value means off.
        allMuted = groupExtAttrVo.all_disable_send_msg == 1;
        addFriendEnabled = groupExtAttrVo.add_friend_state == 1 ;
        inviteEnabled = groupExtAttrVo.invite_state == 1 ;
        // The 200 ms delay lets the posted width reads run first, so each animation places its
        // thumb using real widths.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateMuteAllSwitch();
                animateAddFriendSwitch();
                animateInviteSwitch();
            }
        }, 200);
        // Shows the count from the intent attributes until the loaded list replaces it in
        // showDisabledMembers.
        tv_d_prohibitions_numb.setText(String.format("(%1$s)",groupExtAttrVo.single_disable_send_msg_count));
    }

    /**判断哪个接口返回*/
    @Override
    public void showContentView(String method, BaseVo entity) {
        super.showContentView(method, entity);
        // Replies are told apart by a substring of the request path, and each branch runs only for
        // a reply that reached this method.
        if (method.contains("api/common/get_server_time.html")){
            serverTimeVo = (GetServerVo) entity;
            setAllMuted();
        }else if (method.contains("api/im/set_chat_disable_all_send_msg.html")){
            // The request sent the opposite of the old flag, so flipping here makes the flag match
            // what the server accepted.
            allMuted = !allMuted;
            groupExtAttrVo.all_disable_send_msg = allMuted ? 1 : 0;
            animateMuteAllSwitch();
        }else if (method.contains("api/im/set_group_ext_attr.html")){
            // currentField tells which attribute request this reply answers.
            switch (currentField){
                case INVITE_STATE:
                    inviteEnabled = !inviteEnabled;
                    groupExtAttrVo.invite_state = inviteEnabled ? 1 : 0;
                    animateInviteSwitch();
                    break;
                case ADD_FRIEND_STATE:
                    addFriendEnabled = !addFriendEnabled;
                    groupExtAttrVo.add_friend_state = addFriendEnabled ? 1 : 0;
                    animateAddFriendSwitch();
                    break;
            }
        }else if (method.contains("api/im/get_disable_send_msg_list.html")){
            disabledVo = (DisabledVo) entity;
            showDisabledMembers();
        }
    }

    /**
     * 获取服务器时间戳
     */
    private void getServerTime(){
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**全员禁言*/
    private void setAllMuted(){
        // The state sent is the target state: with allMuted false, !allMuted gives 1. rand_str
        // carries the same group and state plus the owner flag, the user id and the server
        // timestamp as an encrypted JSON string.
        presenter.postData("api/im/set_chat_disable_all_send_msg.html", new RequestParams().getParams(), new BaseParams()
                .put("group_id", groupId)
                .put("state", !allMuted?1:0)
                .put("rand_str", new EncryptedParams()
                        .put("group_id", groupId)
                        .put("state", !allMuted?1:0)
                        .put("is_ow", isOwner ? 1 : 0)
                        .putUserId()
                        .put("server_timestamp", serverTimeVo.timestamp)
                        .toEncryptedJson())
                .getParams(), BaseVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 1 reloads the muted list, and 3 is passed back
        // to this screen's caller before closing.
        switch (resultCode){
            case 1:
                loadDisabledList();
                break;
            case 3:
                setResult(3);
                finish();
                break;
        }
    }

    @OnClick({R.id.al_graphic,R.id.iv_graphic,R.id.iv_friends_each,R.id.al_friends_each,R.id.iv_invite_join_group,R.id.al_invite_join_group,R.id.ll_d_prohibitions,R.id.ll_group_administrator,R.id.ll_master_management_right})
    public void onViewClicked(View view) {
        // The track layout and the thumb image of each switch route to the same case.
        switch (view.getId()) {
            case R.id.ll_group_administrator: {
                startActivity(GroupManagerActivity.newIntent(mActivity,groupOwnerId,groupId));
            }
            break;
            case R.id.al_graphic:
            case R.id.iv_graphic:{
                /*全员禁言*/
                getServerTime();
            }
            break;
            case R.id.iv_friends_each:
            case R.id.al_friends_each:{
                /*允许群成员添加好友*/
                currentField = ADD_FRIEND_STATE;
                // The current state is passed in, and setGroupExtAttr sends its opposite.
                setGroupExtAttr(addFriendEnabled);
            }
            break;
            case R.id.iv_invite_join_group:
            case R.id.al_invite_join_group:{
                /*群成员邀请新成员入群*/
                currentField = INVITE_STATE;
                setGroupExtAttr(inviteEnabled);
            }
            break;
            case R.id.ll_d_prohibitions:{
                /*禁言人员列表*/
                startActivityForResult(GroupDisabledMembersActivity.newIntent(mActivity,groupId,groupOwnerId),2);
            }
            break;
            case R.id.ll_master_management_right:{
                startActivityForResult(MasterManagementRightActivity.newIntent(mActivity,groupId,groupOwnerId),3);
            }
            break;



        }
    }

    //未做下限判断
    private void animateMuteAllSwitch(){
        // Example: a 120 px track, a 50 px thumb and dp(7) giving 14 px make the slide distance
        // 120 - 50 - 14 = 56 px.
        slideDistance = switchWidth - thumbWidth -AutoUtils.dp(7);
        // When on, the thumb moves from 0 to slideDistance; when off, it moves from slideDistance
        // back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivGraphic, "translationX", allMuted ? 0 : slideDistance, allMuted ? slideDistance : 0);
        animator.setDuration(200);
        animator.start();
        alGraphic.setOpen(allMuted);
    }

    private void animateAddFriendSwitch(){
        slideDistance = switchWidth - thumbWidth -AutoUtils.dp(7);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_friends_each, "translationX", addFriendEnabled ? 0 : slideDistance, addFriendEnabled ? slideDistance : 0);
        animator.setDuration(200);
        animator.start();
        al_friends_each.setOpen(addFriendEnabled);
    }

    private void animateInviteSwitch(){
        slideDistance = switchWidth - thumbWidth -AutoUtils.dp(7);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_invite_join_group, "translationX", inviteEnabled ? 0 : slideDistance, inviteEnabled ? slideDistance : 0);
        animator.setDuration(200);
        animator.start();
        al_invite_join_group.setOpen(inviteEnabled);
    }

    /**
     * 修改拓展字段值
     */
    private void setGroupExtAttr(boolean open){
        presenter.setNeedDialog(true);
        // Only the reply's method path is used, through the ext-attr branch of showContentView.
        presenter.postData("api/im/set_group_ext_attr.html", new RequestParams().getParams(), new BaseParams()
                .put("group_id", groupId)
                .put("field", currentField)
                .put("state", open ? 0 : 1)
                .getParams(), GetServerVo.class);
    }

    private void showDisabledMembers(){
        // A null or empty list resets the preview to a count of 0 and no names.
        if (disabledVo != null && disabledVo.user_id_list.size()!= 0 ){
            // Only the first three ids are looked up; for example, seven muted users give
            // loadCount 3.
            int loadCount = disabledVo.user_id_list.size() <= 3 ? disabledVo.user_id_list.size() : 3;
            // The lookup is asynchronous, so the views are updated from inside the callback.
            V2TIMManager.getFriendshipManager().getFriendsInfo(disabledVo.user_id_list.subList(0, loadCount) , new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                    String message = "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size();
                    if (v2TIMFriendInfoResults.size() != 0){

                        StrBuilder sb = new StrBuilder();
                        // Caps the names appended: 5 results give 3, and 4 results give 4.
                        int maxCount = v2TIMFriendInfoResults.size() > 4 ? 3 : v2TIMFriendInfoResults.size();
                        for (int i = 0 ; i< maxCount ; i++){
                            sb.append(v2TIMFriendInfoResults.get(i).getFriendInfo().getUserProfile().getNickName());
                        }
                        tv_d_prohibitions.setText(String.format("%1$s",sb.toString()));
                        // The count shown is the full length of the muted list, not the number
                        // of returned profiles.
                        tv_d_prohibitions_numb.setText(String.format("(%1$s)",disabledVo.user_id_list.size()));
                    }
                }

                // On error, the views keep whatever text they showed before.
                @Override
                public void onError(int code, String desc) {
                }
            });
        }else{
            tv_d_prohibitions_numb.setText(String.format("(%1$s)",0));
            tv_d_prohibitions.setText("");
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Result code 2 carries the attribute values as they are now; it is set before super,
        // which closes the screen.
        Intent intent = new Intent();
        intent.putExtra("all_disable_send_msg", groupExtAttrVo.all_disable_send_msg);
        intent.putExtra("add_friend_state", groupExtAttrVo.add_friend_state);
        intent.putExtra("invite_state", groupExtAttrVo.invite_state);
        setResult(2, intent);
        super.onBackPressedSupport();
    }

    /**
     * The extras are read back under these keys in initView.
     */
    public static Intent newIntent(Context context, String groupMim, String groupId, GroupExtAttrVo groupExtAttrVo) {
        Intent intent = new Intent(context, GroupManagementActivity.class);
        intent.putExtra("groupMinId", groupMim);
        intent.putExtra("groupID", groupId);
        intent.putExtra("groupExtAttrVo", groupExtAttrVo);
        return intent;
    }


}
