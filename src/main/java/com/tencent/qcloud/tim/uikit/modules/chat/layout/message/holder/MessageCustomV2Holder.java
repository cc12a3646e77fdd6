/*
 * Renders a red-envelope receipt notice from a chat message whose custom element holds JSON that
 * Gson parses into a CustomVo. The notice is shown only when the current user ID from ValueStore
 * is the sender, the receiver or both; otherwise the three notice views are hidden. The method
 * string picks the label and icon, and the same string picks which ImCustomEvent a click posts on
 * the default EventBus. The description line names the other party, and masks that name with "*"
 * when misSimi is 1 and the party's ID is in the comma-separated "group_is_simi" list stored in
 * MMKV.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import app.valrabex.core.AppState;

import widget.style.ValueStore;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TuikitAppConfig;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCustomV2Holder extends MessageEmptyHolder {
    public ImageView iv_custom_imgs;
    public TextView tv_custom_dess;
    public TextView tv_red_envelope;

    public MessageCustomV2Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_text_v2;
    }

    @Override
    public void initVariableViews() {
        iv_custom_imgs = rootView.findViewById(R.id.iv_custom_imgs);
        tv_custom_dess = rootView.findViewById(R.id.tv_custom_dess);
        tv_red_envelope = rootView.findViewById(R.id.tv_red_envelope);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position, boolean mEditor, int misSimi, boolean misComplaint) {
        super.layoutViews(msg, position, mEditor, misSimi, misComplaint);
        // customVo stays null when the message has no custom element or no data, and then nothing
        // below runs, so the three views keep the visibility they already had.
        CustomVo customVo = null;
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            String ds = new String(msg.getTimMessage().getCustomElem().getData());
            customVo = new Gson().fromJson(ds,CustomVo.class);
        }
        if (customVo != null){
            // The current user ID is compared with both ends of the envelope, and the result
            // drives visibility, the click handler and the choice of description text.
            String userId = ValueStore.getValue();
            if (customVo.send_user_id.equals(userId) || customVo.to_user_id.equals(userId)) {
                iv_custom_imgs.setVisibility(View.VISIBLE);
                tv_custom_dess.setVisibility(View.VISIBLE);
                tv_red_envelope.setVisibility(View.VISIBLE);
                // The four method groups are checked independently; each single/group pair shares
                // one label and icon, and a method matching no group leaves the text and image as
                // they were.
                if (customVo.method.equals("open_group_small_change_red_envelope") || customVo.method.equals("open_single_small_change_red_envelope")){
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_red_envelope));
                    iv_custom_imgs.setImageResource(R.drawable.red_send);
                }
                if (customVo.method.equals("open_single_block_chain_red_envelope") || customVo.method.equals("open_group_block_chain_red_envelope")){
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_through_red_envelop, AppState.currentUser));
                    iv_custom_imgs.setImageResource(R.drawable.tz);
                }
                if (customVo.method.equals("open_single_gouwubi_red_envelope") || customVo.method.equals("open_group_gouwubi_red_envelope")) {
                    // The default label text has its s_gwb wording swapped for the configured
                    // name; with no configured name, getGwbName returns "" and the default label
                    // is kept.
                    String hint = TUIKit.getAppContext().getString(R.string.s_gwb_hb);
                    String gwName = getGwbName();
                    if (!TextUtils.isEmpty(gwName)) {
                        hint = hint.replace(TUIKit.getAppContext().getString(R.string.s_gwb), gwName);
                    }
                    tv_red_envelope.setText(hint);
                    iv_custom_imgs.setImageResource(R.drawable.red_send);
                }
                if (customVo.method.equals("open_single_block_chain_red_envelope_196") || customVo.method.equals("open_group_block_chain_red_envelope_196")){
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_through_red_envelop, AppState.currentUser));
                    iv_custom_imgs.setImageResource(R.drawable.tz);
                }
                // customVo is assigned after its declaration, so it is not effectively final and
                // cannot be captured by the anonymous listener; this copy can.
                CustomVo finalCustomVo = customVo;
                tv_red_envelope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When misComplaint is true the label still shows but a click posts
                        // nothing.
                        if (!misComplaint) {
                            if (finalCustomVo.method.equals("open_group_small_change_red_envelope") || finalCustomVo.method.equals("open_single_small_change_red_envelope")){
                                EventBus.getDefault().post(new ImCustomEvent("red_envelop",finalCustomVo.sid));
                            }
                            if (finalCustomVo.method.equals("open_single_block_chain_red_envelope") || finalCustomVo.method.equals("open_group_block_chain_red_envelope")){
                                EventBus.getDefault().post(new ImCustomEvent("tx_red_envelop",finalCustomVo.sid));
                            }
                            if (finalCustomVo.method.equals("open_single_gouwubi_red_envelope") || finalCustomVo.method.equals("open_group_gouwubi_red_envelope")) {
                                EventBus.getDefault().post(new ImCustomEvent("gwb_red_envelop", finalCustomVo.sid));
                            }
                            if (finalCustomVo.method.equals("open_single_block_chain_red_envelope_196") || finalCustomVo.method.equals("open_group_block_chain_red_envelope_196")){
                                // Only the "_196" variants pass a third value, qianbao_id, along
                                // with sid.
                                EventBus.getDefault().post(new ImCustomEvent("tx_red_envelop_196",finalCustomVo.sid,finalCustomVo.qianbao_id));
                            }
                        }
                    }
                });
                MMKV mmkv = MMKV.defaultMMKV();

                int toUser = 0;
                int senUser = 0;
                // Masking is looked up only when misSimi is 1; otherwise toUser and senUser stay 0
                // and real nicknames are shown. Example: stored "101,205" and to_user_id "205" set
                // toUser to 1, so the sender sees "*" in place of the receiver's nickname.
                if (misSimi == 1){
                    String simi = mmkv.decodeString("group_is_simi", "");
                    List<String> userArrays = new ArrayList<>();
                    userArrays.addAll(Arrays.asList(simi.split(",")));
                    if (userArrays.size() != 0){
                        for (int j = 0; j < userArrays.size(); j++) {
                            if (customVo.to_user_id.equals(userArrays.get(j))){
                                toUser = 1;
                            }
                            if (customVo.send_user_id.equals(userArrays.get(j))){
                                senUser = 1;
                            }
                        }
                    }
                }

                // The outer check guarantees the user is the sender, the receiver or both, so
                // exactly one of these three branches sets the description.
                if (customVo.send_user_id.equals(userId) && !customVo.to_user_id.equals(userId)){
                    tv_custom_dess.setText(String.format(TUIKit.getAppContext().getString(R.string.s_did_you_receive),toUser == 0 ? customVo.to_user_nick_name : "*"));
                }else if (!customVo.send_user_id.equals(userId) && customVo.to_user_id.equals(userId)) {
                    tv_custom_dess.setText(String.format(TUIKit.getAppContext().getString(R.string.s_pick_up_your),senUser == 0 ? customVo.send_user_nick_name : "*"));
                }else if (customVo.send_user_id.equals(userId) && customVo.to_user_id.equals(userId)) {
                    tv_custom_dess.setText(TUIKit.getAppContext().getString(R.string.s_you_picked));
                }
            }else {
                iv_custom_imgs.setVisibility(View.GONE);
                tv_custom_dess.setVisibility(View.GONE);
                tv_red_envelope.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the red-envelope config chain and returns gwb_name only when every link is non-null
     * and the name is non-empty; any missing link gives "".
     */
    private String getGwbName(){
        if (TuikitAppConfig.getRedEnvelope() != null && TuikitAppConfig.getRedEnvelope().config != null && TuikitAppConfig.getRedEnvelope().config.gwb_config != null && !TextUtils.isEmpty(TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name)) {
            return  TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name;
        }else {
            return "";
        }
    }
}
