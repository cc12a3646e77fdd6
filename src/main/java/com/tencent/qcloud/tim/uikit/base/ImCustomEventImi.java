/*
 * Shared keys for custom IM messages about transfers and red envelopes. They are grouped into
 * small-change, shopping-coin and blockchain variants, each with send, open, confirm or return
 * actions, single or group chat forms, and _196 counterparts. Interface fields are implicitly
 * public static final, so callers read them as constants. Every string's value is the same text as
 * its own name except end_block_chain_transfer_accounts, whose value is
 * send_block_chain_transfer_accounts. A comparison by value therefore sees that text, not the
 * field name.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImCustomEventImi {
    /**
     * Integer codes 0 to 2, kept apart from the string keys. An int field left at its default of
     * 0, such as ImCustomEvent's type, reads as TYPE_CHANGE.
     */
    int TYPE_CHANGE = 0;
    int TYPE_TZ = 1;
    int TYPE_TZ_196 = 2;


    /**
     * 小写客户端主动更改小零钱数量
     */
    String send_small_change_transfer_accounts = "send_small_change_transfer_accounts";

    /**
     * 小写客户端回退小零钱数量
     */
    String return_small_change_transfer_accounts= "return_small_change_transfer_accounts";
    /**
     * 小零钱转账确认
     */
    String confirm_small_change_transfer_accounts= "confirm_small_change_transfer_accounts";

    /**
     * 客户端被动更改区块链数量
     */
    String confirm_block_chain_transfer_accounts = "confirm_block_chain_transfer_accounts";
    /**
     * 回退区块链数量
     */
    String return_block_chain_transfer_accounts = "return_block_chain_transfer_accounts";
    /**
     * 196客户端主动更改区块链数量
     */
    String send_block_chain_transfer_accounts_196 = "send_block_chain_transfer_accounts_196";
    /**
     * 196服务器被动更改区块链数量
     */
    String confirm_block_chain_transfer_accounts_196 = "confirm_block_chain_transfer_accounts_196";
    /**
     * 196服务器开启秒断
     */
    String end_block_chain_transfer_accounts = "send_block_chain_transfer_accounts";

    /**
     * 196服务器回退秒断
     */
    String return_block_chain_transfer_accounts_196 = "return_block_chain_transfer_accounts_196";

//--------------------------------发送红包----------------------------------------------
    /**
     * 发送单聊小零钱红包
     */
    String send_single_small_change_red_envelope="send_single_small_change_red_envelope";
    /**
     * 发送群聊小零钱红包
     */
    String send_group_small_change_red_envelope="send_group_small_change_red_envelope";
    /**
     * 发送单聊购物币红包
     */
    String send_single_gouwubi_red_envelope="send_single_gouwubi_red_envelope";
    /**
     * 发送群聊购物币红包
     */
    String send_group_gouwubi_red_envelope="send_group_gouwubi_red_envelope";
    /**
     * 发送单聊区块链链红包
     */
    String send_single_block_chain_red_envelope="send_single_block_chain_red_envelope";
    /**
     * 发送单聊区块链链红包
     */
    String send_single_block_chain_red_envelope_196="send_single_block_chain_red_envelope_196";
    /**
     * 发送群聊区块链链红包
     */
    String send_group_block_chain_red_envelope="send_group_block_chain_red_envelope";
    /**
     * 发送群聊区块链链红包
     */
    String send_group_block_chain_red_envelope_196="send_group_block_chain_red_envelope_196";

//-----------------------------接收红包---------------------------------------------

    /**
     * 接收单聊小零钱红包
     */
    String open_single_small_change_red_envelope="open_single_small_change_red_envelope";
    /**
     * 接收群聊小零钱红包
     */
    String open_group_small_change_red_envelope="open_group_small_change_red_envelope";
    /**
     * 接收单聊购物币红包
     */
    String open_single_gouwubi_red_envelope="open_single_gouwubi_red_envelope";
    /**
     * 接收群聊购物币红包
     */
    String open_group_gouwubi_red_envelope="open_group_gouwubi_red_envelope";
    /**
     * 接收单聊区块链链红包
     */
    String open_single_block_chain_red_envelope="open_single_block_chain_red_envelope";
    /**
     * 接收单聊区块链链红包
     */
    String open_single_block_chain_red_envelope_196="open_single_block_chain_red_envelope_196";
    /**
     * 接收群聊区块链链红包
     */
    String open_group_block_chain_red_envelope="open_group_block_chain_red_envelope";
    /**
     * 接收群聊区块链链红包
     */
    String open_group_block_chain_red_envelope_196="open_group_block_chain_red_envelope_196";
//--------------------------------------------------------------------------------
    /**
     * 接收tx小零钱红包
     */
    String tx_red_envelop="tx_red_envelop";
    /**
     * 接收196区块链链红包
     */
    String tx_red_envelop_196="tx_red_envelop_196";


    /**
     * gwb 红包
     */
    String gwb_red_envelop="gwb_red_envelop";

    /**
     * 红包必需加此参数，如果有其他参数继续添加
     */
    String red_envelop = "red_envelop";

    /**
     * These are a plain acknowledgement key and a transfer-details key, and each value is the same
     * text as its name.
     */
    String ok = "ok";
    String transfer_details = "transfer_details";//转账详情

}
