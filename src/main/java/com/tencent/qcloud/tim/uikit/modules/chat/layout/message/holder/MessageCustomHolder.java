/*
 * Shows IM messages whose custom element carries JSON describing a red envelope or a money
 * transfer. layoutViews saves its arguments and hands them to the parent holder.
 * layoutVariableViews decodes the JSON into a CustomVo and maps its method string through getType
 * to one of seven display codes: 1, 4, 5 and 6 fill the red-envelope card, and 2, 3 and 7 fill the
 * transfer card. It then attaches click listeners that turn taps into ImCustomEvent posts on the
 * default EventBus. addMessageContentView and addMessageItemView let outside code put its own view
 * in place of this layout, and addMessageContentView replays the values that layoutViews saved, so
 * layoutViews should run before it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import app.valrabex.core.AppState;
import app.cache.download.UiUtils;

import widget.style.ThemeColors;
import widget.style.ValueStore;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TuikitAppConfig;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import java.util.List;

import me.winds.widget.autolayout.BaseLinearLayout;

public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    /**
     * Red-envelope card. It is shown for display codes 1, 4, 5 and 6 and hidden at the start of
     * every parsed bind.
     */
    public LinearLayout ll_small_change_red_envelope;
    public ImageView iv_custom_img;
    public TextView tv_custom_des;
    public View view_line;
    public TextView tv_red_type;
    public BaseLinearLayout ll_sing_red;
    public TextView tv_sing_red;

    /**
     * Transfer card. It is shown for display codes 2, 3 and 7 and shares that hide-first rule with
     * the red-envelope card.
     */
    public LinearLayout ll_transfer;
    public ImageView iv_transfer;
    public TextView tv_transfer_amoun;
    public TextView tv_transfer;
    public TextView tv_transfer_type;
    public View view_c;
    /**
     * Holds the last arguments given to layoutViews. Until that method has run they hold the Java
     * defaults (null, 0, false), and addMessageContentView replays them into the parent.
     */
    public MessageInfo mMessageInfo;
    public int mPosition;
    public boolean mEditor;
    public int misSimi;
    public boolean misComplaint;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    /**
     * First hides every root child, then reruns the parent layout with the stored values so the
     * parent can set its own views again. Only after that does it hide every child of
     * msgContentFrame and append the given view.
     */
    @Override
    public void addMessageContentView(View view) {
        hideAll();
        super.layoutViews(mMessageInfo, mPosition, mEditor, misSimi, misComplaint);
        if (view != null) {
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            // Removing the view before adding it means a view already in msgContentFrame moves to
            // the end instead of making addView throw because it has a parent. A view attached to
            // some other parent would still make addView throw.
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }

    /**
     * Unlike addMessageContentView, this does not replay the parent layout, so every child that
     * hideAll set to GONE stays GONE. The given view is appended to rootView after removing it
     * from there first.
     */
    @Override
    public void addMessageItemView(View view) {
        hideAll();
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    /**
     * Sets every direct child of rootView to GONE. rootView must be a RelativeLayout, or the cast
     * throws ClassCastException.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * initVariableViews looks its ids up from rootView, so those ids are expected to come from
     * this layout. An id that is missing leaves its field null, and the next bind then fails with
     * a NullPointerException.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_text;
    }

    @Override
    public void initVariableViews() {
        ll_small_change_red_envelope = rootView.findViewById(R.id.ll_small_change_red_envelope);
        iv_custom_img = rootView.findViewById(R.id.iv_custom_img);
        tv_custom_des = rootView.findViewById(R.id.tv_custom_des);
        // The field is called view_line but the id is view_lines. This is the divider above the
        // sign button, and the red-envelope cases colour it.
        view_line = rootView.findViewById(R.id.view_lines);
        tv_red_type = rootView.findViewById(R.id.tv_red_type);
        ll_sing_red = rootView.findViewById(R.id.ll_sing_red);
        tv_sing_red = rootView.findViewById(R.id.tv_sing_red);


        ll_transfer = rootView.findViewById(R.id.ll_transfer);
        iv_transfer = rootView.findViewById(R.id.iv_transfer);
        tv_transfer_amoun = rootView.findViewById(R.id.tv_transfer_amoun);
        tv_transfer = rootView.findViewById(R.id.tv_transfer);
        tv_transfer_type = rootView.findViewById(R.id.tv_transfer_type);
        view_c = rootView.findViewById(R.id.view_c);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The raw bytes are turned into a String with the platform default charset. Gson throws
        // JsonSyntaxException on malformed JSON and nothing catches it, so a bad payload ends the
        // bind with an exception.
        String data = "";
        CustomVo mData = null;
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            data = new String(msg.getTimMessage().getCustomElem().getData());
            mData = new Gson().fromJson(data, CustomVo.class);
        }
        // The views are updated and listeners attached only when the payload was decoded and the
        // method is non-empty. Otherwise the views keep whatever state and listeners an earlier
        // bind left on them.
        if (!TextUtils.isEmpty(data) && mData != null && !TextUtils.isEmpty(mData.method)) {
            // Both cards are hidden before the switch so that only the card chosen by the case is
            // visible. An unrecognised method (getType returns 0) leaves both cards hidden.
            ll_small_change_red_envelope.setVisibility(View.GONE);
            ll_transfer.setVisibility(View.GONE);
            // show_confirm == 1 swaps the divider for the sign button bar. Any other value,
            // including the default 0, shows the divider and hides the button.
            if (mData.show_confirm == 1) {
                view_line.setVisibility(View.GONE);
                ll_sing_red.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.VISIBLE);
                ll_sing_red.setVisibility(View.GONE);
            }

            switch (getType(mData.method)) {
                // Small-change red envelopes. is_white == 1 picks the lighter colour colorLQS with
                // the rend_ling icon, and any other value picks colorLQ with red_send.
                case 1:
                    ll_small_change_red_envelope.setVisibility(View.VISIBLE);
                    if (mData.is_white == 1) {
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorLQS));
                        iv_custom_img.setImageResource(R.drawable.rend_ling);
                    } else {
                        iv_custom_img.setImageResource(R.drawable.red_send);
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorLQ));
                    }
                    tv_custom_des.setText(mData.title);
                    tv_red_type.setText(TUIKit.getAppContext().getString(R.string.s_lq_red_bao));
                    // Color.parseColor throws IllegalArgumentException if the theme's primary
                    // colour string cannot be parsed.
                    ll_sing_red.setBackground_color(Color.parseColor(ThemeColors.getColorPrimary()));
                    break;
                // Small-change transfers. The send method gets the zhuanzhang icon on colorLQ, and
                // confirm gets shoukuan. Any other method gets yituihuan, and by getType's mapping
                // the only other method here is return.
                case 2:
                    ll_transfer.setVisibility(View.VISIBLE);
                    if (mData.method.equals("send_small_change_transfer_accounts")) {
                        iv_transfer.setImageResource(R.drawable.zhuanzhang);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorLQ));
                    } else if (mData.method.equals("confirm_small_change_transfer_accounts")) {
                        iv_transfer.setImageResource(R.drawable.shoukuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorLQS));
                    } else {
                        iv_transfer.setImageResource(R.drawable.yituihuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorLQS));
                    }
                    tv_transfer_amoun.setText(mData.title);
                    // A non-empty brief replaces the generated caption. Otherwise the sender id is
                    // compared with ValueStore.getValue(): a match formats s_transfer_to with the
                    // sender's nickname, and a mismatch shows s_transfer_you. A null send_user_id
                    // throws a NullPointerException here.
                    if (!TextUtils.isEmpty(mData.brief)) {
                        tv_transfer.setText(mData.brief);
                    } else {
                        String ss1 = ValueStore.getValue();
                        if (mData.send_user_id.equals(ss1)) {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_to), mData.send_nick_name));
                        } else {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_you)));
                        }
                    }
                    tv_transfer_type.setText(TUIKit.getAppContext().getString(R.string.s_change_transfer_));
                    break;
                // Block-chain transfers. They use the same icon choice as the small-change
                // transfer but with the colorTZ/colorTZS palette.
                case 3:
                    if (mData.method.equals("send_block_chain_transfer_accounts")) {
                        iv_transfer.setImageResource(R.drawable.zhuanzhang);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorTZ));
                    } else if (mData.method.equals("confirm_block_chain_transfer_accounts")) {
                        iv_transfer.setImageResource(R.drawable.shoukuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorTZS));
                    } else {
                        iv_transfer.setImageResource(R.drawable.yituihuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.colorTZS));
                    }
                    ll_transfer.setVisibility(View.VISIBLE);
                    // The first character of the title is replaced by "฿". For example, a title
                    // "¥25" (length 3) shows as "฿25", while a one-character or empty title is
                    // shown unchanged.
                    if (!TextUtils.isEmpty(mData.title) && mData.title.length() > 1) {
                        tv_transfer_amoun.setText("฿" + mData.title.substring(1));
                    } else {
                        tv_transfer_amoun.setText(mData.title);
                    }
                    if (!TextUtils.isEmpty(mData.brief)) {
                        tv_transfer.setText(mData.brief);
                    } else {
                        String ss2 = ValueStore.getValue();
                        if (mData.send_user_id.equals(ss2)) {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_to), mData.send_nick_name));
                        } else {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_you)));
                        }
                    }
                    // The type line is built from the sender's nickname. In case 7 the same string
                    // is built from AppState.currentUser instead.
                    tv_transfer_type.setText(TUIKit.getAppContext().getString(R.string.s_through_transfer, mData.send_nick_name));
                    break;
                // Block-chain red envelopes. They use the tz/tzs icons with colorTZ/colorTZS, and
                // the button colour comes from the wallet that matches the message's qianbao_id.
                case 4:
                    ll_small_change_red_envelope.setVisibility(View.VISIBLE);
                    if (mData.is_white == 1) {
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorTZS));
                        iv_custom_img.setImageResource(R.drawable.tzs);
                    } else {
                        iv_custom_img.setImageResource(R.drawable.tz);
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorTZ));
                    }
                    tv_custom_des.setText(mData.title);
                    tv_red_type.setText(TUIKit.getAppContext().getString(R.string.s_through_red_envelopes, AppState.currentUser));
                    ll_sing_red.setBackground_color(getRedBtnColor(mData));
                    break;
                // Red envelopes of the gouwubi kind. The card and colours are the same as case 1,
                // but the label is customised below.
                case 5:
                    ll_small_change_red_envelope.setVisibility(View.VISIBLE);
                    if (mData.is_white == 1) {
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorLQS));
                        iv_custom_img.setImageResource(R.drawable.rend_ling);
                    } else {
                        iv_custom_img.setImageResource(R.drawable.red_send);
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.colorLQ));
                    }
                    tv_custom_des.setText(mData.title);
                    // Every occurrence of the s_gwb text inside s_gwb_hb is swapped for the
                    // configured name. When getGwbName returns an empty string the resource text
                    // is shown as it is.
                    String is = TUIKit.getAppContext().getString(R.string.s_gwb_hb);
                    String gw_name = getGwbName();
                    if (!TextUtils.isEmpty(gw_name)) {
                        is = is.replace(TUIKit.getAppContext().getString(R.string.s_gwb), gw_name);
                    }
                    tv_red_type.setText(is);
                    ll_sing_red.setBackground_color(Color.parseColor(ThemeColors.getColorPrimary()));
                    break;
                // Red envelopes for methods ending in _196. The divider is white in both branches,
                // so is_white only changes the icon.
                case 6:
                    ll_small_change_red_envelope.setVisibility(View.VISIBLE);
                    if (mData.is_white == 1) {
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.white));
                        iv_custom_img.setImageResource(R.drawable.tzs);
                    } else {
                        iv_custom_img.setImageResource(R.drawable.tz);
                        view_line.setBackgroundColor(UiUtils.getColor(R.color.white));
                    }
                    tv_custom_des.setText(mData.title);
                    tv_red_type.setText(TUIKit.getAppContext().getString(R.string.s_through_red_envelopes, AppState.currentUser));
                    ll_sing_red.setBackground_color(getRedBtnColor(mData));

                    break;
                // Transfers for methods ending in _196. view_c is white in every branch, so only
                // the icon depends on send, confirm or return.
                case 7:
                    if (mData.method.equals("send_block_chain_transfer_accounts_196")) {
                        iv_transfer.setImageResource(R.drawable.zhuanzhang);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.white));
                    } else if (mData.method.equals("confirm_block_chain_transfer_accounts_196")) {
                        iv_transfer.setImageResource(R.drawable.shoukuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.white));
                    } else {
                        iv_transfer.setImageResource(R.drawable.yituihuan);
                        view_c.setBackgroundColor(UiUtils.getColor(R.color.white));
                    }
                    ll_transfer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mData.title) && mData.title.length() > 1) {
                        tv_transfer_amoun.setText("฿" + mData.title.substring(1));
                    } else {
                        tv_transfer_amoun.setText(mData.title);
                    }
                    if (!TextUtils.isEmpty(mData.brief)) {
                        tv_transfer.setText(mData.brief);
                    } else {
                        String sp = ValueStore.getValue();
                        if (mData.send_user_id.equals(sp)) {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_to), mData.send_nick_name));
                        } else {
                            tv_transfer.setText(String.format(TUIKit.getAppContext().getString(R.string.s_transfer_you)));
                        }
                    }
                    tv_transfer_type.setText(TUIKit.getAppContext().getString(R.string.s_through_transfer, AppState.currentUser));
                    break;
            }

            // The copy has to be effectively final for the anonymous listeners to capture it,
            // because mData is reassigned above.
            CustomVo finalMData = mData;
            // The listener is set again on every parsed bind, which replaces the earlier one so
            // taps act on this message's data. Send events carry sid and, for single chats, the
            // message as well; the _196 send events add qianbao_id; open events carry only their
            // name. Methods not listed here, such as the transfer methods, post nothing.
            ll_small_change_red_envelope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalMData.method) {

                        case "send_single_small_change_red_envelope"://单聊发红包
                            EventBus.getDefault().post(new ImCustomEvent("send_single_small_change_red_envelope", finalMData.sid, msg));
                            break;
                        case "open_single_small_change_red_envelope"://单聊领取红包
                            EventBus.getDefault().post(new ImCustomEvent("open_single_small_change_red_envelope"));
                            break;
                        case "send_group_small_change_red_envelope"://群聊发红包
                            EventBus.getDefault().post(new ImCustomEvent("send_group_small_change_red_envelope", finalMData.sid));
                            break;
                        case "open_group_small_change_red_envelope"://群聊领取红包
                            EventBus.getDefault().post(new ImCustomEvent("open_group_small_change_red_envelope"));
                            break;
                        case "send_single_block_chain_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("send_single_block_chain_red_envelope", finalMData.sid, msg));
                            break;
                        case "send_group_block_chain_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("send_group_block_chain_red_envelope", finalMData.sid));
                            break;
                        case "open_single_block_chain_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("open_single_block_chain_red_envelope"));
                            break;
                        case "open_group_block_chain_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("open_group_block_chain_red_envelope"));
                            break;

                        case "send_single_block_chain_red_envelope_196":
                            EventBus.getDefault().post(new ImCustomEvent("send_single_block_chain_red_envelope_196", finalMData.sid, finalMData.qianbao_id, msg));
                            break;
                        case "send_group_block_chain_red_envelope_196":
                            EventBus.getDefault().post(new ImCustomEvent("send_group_block_chain_red_envelope_196", finalMData.sid, finalMData.qianbao_id));
                            break;
                        case "open_single_block_chain_red_envelope_196":
                            EventBus.getDefault().post(new ImCustomEvent("open_single_block_chain_red_envelope_196"));
                            break;
                        case "open_group_block_chain_red_envelope_196":
                            EventBus.getDefault().post(new ImCustomEvent("open_group_block_chain_red_envelope_196"));
                            break;

                        case "send_single_gouwubi_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("send_single_gouwubi_red_envelope", finalMData.sid, msg));
                            break;
                        case "send_group_gouwubi_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("send_group_gouwubi_red_envelope", finalMData.sid));
                            break;
                        case "open_single_gouwubi_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("open_single_gouwubi_red_envelope"));
                            break;
                        case "open_group_gouwubi_red_envelope":
                            EventBus.getDefault().post(new ImCustomEvent("open_group_gouwubi_red_envelope"));
                            break;
                    }
                }
            });
            // is_send is worked out at tap time, not at bind time, by comparing the sender id with
            // ValueStore.getValue(). The second event argument separates the three transfer kinds:
            // 0 for small change, 1 for block chain and 2 for _196, and kind 2 also carries
            // qianbao_id.
            ll_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String ssp = ValueStore.getValue();
                    boolean is_send = finalMData.send_user_id.equals(ssp);
                    switch (finalMData.method) {

                        case "send_small_change_transfer_accounts":
                        case "return_small_change_transfer_accounts":
                        case "confirm_small_change_transfer_accounts"://零钱转账
                            EventBus.getDefault().post(new ImCustomEvent("transfer_details", 0, finalMData.tid, is_send));
                            break;
                        case "send_block_chain_transfer_accounts":
                        case "return_block_chain_transfer_accounts":
                        case "confirm_block_chain_transfer_accounts"://区块链转账
                            EventBus.getDefault().post(new ImCustomEvent("transfer_details", 1, finalMData.tid, is_send));
                            break;
                        case "send_block_chain_transfer_accounts_196":
                        case "return_block_chain_transfer_accounts_196":
                        case "confirm_block_chain_transfer_accounts_196": //区块链转账 新
                            EventBus.getDefault().post(new ImCustomEvent("transfer_details", 2, finalMData.tid, finalMData.qianbao_id, is_send));
                            break;

                    }
                }
            });
            // The sign button posts "ok" with sid and the message whatever the method is. This
            // happens even when the button is hidden because show_confirm is not 1.
            tv_sing_red.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ImCustomEvent("ok", finalMData.sid, msg));
                }
            });
        }

    }

    /**
     * Maps each known method to the display code that layoutVariableViews switches on. Every
     * send/open/return/confirm variant of one family shares a code, and any other string gives 0.
     * A null method would throw in the string switch, which is why the caller checks that it is
     * not empty first.
     */
    public int getType(String method) {
        switch (method) {
            case "send_single_small_change_red_envelope"://单聊发红包
            case "open_single_small_change_red_envelope"://单聊领取红包
            case "send_group_small_change_red_envelope"://群聊发红包
            case "open_group_small_change_red_envelope"://群聊领取红包
                return 1;
            case "send_small_change_transfer_accounts":
            case "return_small_change_transfer_accounts":
            case "confirm_small_change_transfer_accounts"://零钱转账
                return 2;
            case "send_block_chain_transfer_accounts":
            case "return_block_chain_transfer_accounts":
            case "confirm_block_chain_transfer_accounts"://区块链转账群转账或者单聊转账
                return 3;
            case "send_single_block_chain_red_envelope":
            case "send_group_block_chain_red_envelope":
            case "open_single_block_chain_red_envelope":
            case "open_group_block_chain_red_envelope":
                return 4;
            case "send_single_gouwubi_red_envelope":
            case "open_single_gouwubi_red_envelope":
            case "send_group_gouwubi_red_envelope":
            case "open_group_gouwubi_red_envelope":
                return 5;
            case "send_single_block_chain_red_envelope_196":
            case "send_group_block_chain_red_envelope_196":
            case "open_single_block_chain_red_envelope_196":
            case "open_group_block_chain_red_envelope_196":
                return 6;
            case "send_block_chain_transfer_accounts_196":
            case "return_block_chain_transfer_accounts_196":
            case "confirm_block_chain_transfer_accounts_196"://区块链转账群转账或者单聊转账 新
                return 7;
            default:
                return 0;
        }

    }

    /**
     * The first wallet whose qianbao_id equals the message's qianbao_id wins. Like getGwbName,
     * this guards getRedEnvelope() and its config against null. Every list entry's
     * qianbao_id must be non-null, and theme_color must be a parseable colour.
     */
    private int getRedBtnColor(CustomVo mData) {
        // This is the fallback colour. It is used when the config or the wallet list is missing or
        // empty, or when no wallet matches.
        String color_hex = ThemeColors.getColorPrimary();
        List<RedEnvelopeVo.ConfigDTO.TzWalletListDTO> tz_wallet_list = TuikitAppConfig.getRedEnvelope() != null && TuikitAppConfig.getRedEnvelope().config != null ? TuikitAppConfig.getRedEnvelope().config.tz_wallet_list : null;
        if (tz_wallet_list != null && tz_wallet_list.size() != 0) {
            for (int i = 0; i < tz_wallet_list.size(); i++) {
                // equals is called on the list entry's id. A null qianbao_id on the message
                // therefore just fails to match and does not throw.
                if (tz_wallet_list.get(i).qianbao_id.equals(mData.qianbao_id)) {
                    color_hex = tz_wallet_list.get(i).theme_color;
                    break;
                }
            }
        }
        return Color.parseColor(color_hex);
    }

    /**
     * Walks getRedEnvelope().config.gwb_config.gwb_name and returns "" when any level is null or
     * the name is empty. Case 5 treats "" as the signal to keep the default label.
     */
    private String getGwbName() {
        if (TuikitAppConfig.getRedEnvelope() != null && TuikitAppConfig.getRedEnvelope().config != null && TuikitAppConfig.getRedEnvelope().config.gwb_config != null && !TextUtils.isEmpty(TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name)) {
            return TuikitAppConfig.getRedEnvelope().config.gwb_config.gwb_name;
        } else {
            return "";
        }
    }

    /**
     * Saves all five arguments before delegating so that addMessageContentView can later replay
     * the same parent layout.
     */
    @Override
    public void layoutViews(MessageInfo msg, int position, boolean isEdit, int mSimi, boolean misComplaint) {
        this.mMessageInfo = msg;
        this.mPosition = position;
        this.mEditor = isEdit;
        this.misSimi = mSimi;
        this.misComplaint = misComplaint;
        super.layoutViews(mMessageInfo, mPosition, mEditor, misSimi, misComplaint);
    }
}
