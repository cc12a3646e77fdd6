// Stand-in for the app's HTTP backend, wallet area: the change (balance) wallet and its settings,
// the change records and one record's details, the payment password (set, check the old one,
// change, reset), payment types, a live coin package's order, paying (the change, or the hosted
// coins of the operator's paying chain wallet at its seed's pay_rate coins a yuan, pay at once; an
// order of another channel stays unpaid: no payment channel can be reached here; only a test's own
// markPaid call settles one; a paid order takes the effect of what it bought), bank cards,
// withdrawal settings, fee estimate and withdrawal requests (and their list), binding a bank card
// by its signing SMS, the income pages (the live income: gifts received in one's live rooms; the
// shopping-coin income: the short-video task rewards, credited through videoReward) and their withdrawal, paying
// a scanned collection code, the invitation info, rules and posters, and the operator's chain
// wallets (seed): opening one and backing up its private key,
// its chain and hosting bills, moving coins into and out of hosting (with the operator's fee),
// paying hosted coins to a scanned code, and the pass card's issue data. A red envelope or a
// transfer paid from the change, from 购物币 or from a chain wallet's hosted coins (the wallets
// the operator's red_envelope_config lists) is handed to EnvelopeApi, which announces it in its
// chat and pays out what is opened or confirmed (through move below).
// Everything is kept in memory for the running server.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class WalletApi {

    static final double WITHDRAW_RATE = 0.006;
    static final double MIN_WITHDRAW = 1;
    static final double MAX_WITHDRAW = 50000;
    /** The app's code for a wrong payment password (ApiResult.CODE_30004). */
    static final int WRONG_PAY_PASSWORD = 30004;
    /** The operator's switch for paying the change wallet's collection code (1 open). */
    static final int WALLET_QRCODE_STATE = 1;

    static WalletApi current;
    /** The coins a red envelope or transfer is paid in: the change, 购物币, a chain wallet's hosted coins. */
    static final String LQ = "lq", GWB = "gwb", TZ = "tz";

    private final Store store;
    /** user_id to balance. */
    private final Map<String, BigDecimal> balances = new HashMap<>();
    /** user_id to the payment password's hash. */
    private final Map<String, String> payPasswords = new HashMap<>();
    /** check_secret to user_id, from a passed old-password or phone-code check. */
    private final Map<String, String> secrets = new HashMap<>();
    /** Change records, oldest first. */
    private final List<JsonObject> changes = new ArrayList<>();
    /** batchcode to order. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final List<JsonObject> redEnvelopes = new ArrayList<>();
    /** The short-video task rewards credited (shopping coins), oldest first. */
    private final List<JsonObject> videoRewards = new ArrayList<>();
    /** 购物币 moved by red envelopes (received less sent), user_id to amount: the balance adds it to the rewards. */
    private final Map<String, BigDecimal> gouwubiMoves = new HashMap<>();
    private int nextCid = 1;
    /** user_id + "/" + qianbao_id to the user's chain wallet: opened, private key, backed up, balances. */
    private final Map<String, JsonObject> chains = new HashMap<>();
    /** Chain (origin) and hosting (sys) bills, oldest first. */
    private final List<JsonObject> chainBills = new ArrayList<>();
    /** order_no to the card-signing request waiting for its SMS code. */
    private final Map<String, JsonObject> cardOrders = new HashMap<>();

    private WalletApi(Store store) {
        this.store = store;
    }

    /** Test hook: settles the order as paid by its channel, with the effect of what it bought. */
    public static synchronized boolean markPaid(String batchcode) {
        if (current == null) return false;
        synchronized (current) {
            JsonObject order = current.orders.get(batchcode);
            if (order == null || order.get("paid").getAsBoolean()) return false;
            current.settle(order);
            return true;
        }
    }

    /**
     * A paid order takes the effect of what it bought, by its scene: a wallet top-up (1) credits the
     * change; the real-name fee (2) lets the check follow (auth_status 2 to 3); a live coin package
     * (3, its smid) credits its coins to the gift balance; 广告主会员 (4, create_order's batchcode)
     * extends the membership. Callers hold this.
     */
    private void settle(JsonObject order) {
        order.addProperty("paid", true);
        String userId = id(order);
        switch (Pages.str(order, "scene")) {
            case "1":
                credit(userId, new BigDecimal(order.get("money").getAsString()), "充值", 1);
                break;
            case "2":
                JsonObject user = store.user(userId);
                if (user != null && "2".equals(Pages.str(user, "auth_status"))) user.addProperty("auth_status", 3);
                break;
            case "3":
                LiveApi.packagePaid(store, userId, Pages.str(order, "smid"));
                break;
            case "4":
                HomeApi.adverVipPaid(store, userId, order.get("batchcode").getAsString());
                break;
            default:
                break;
        }
    }

    /** Test hook / reading: the orders of the running server (copies). */
    public static synchronized List<JsonObject> orders() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject o : current.orders.values()) out.add(o.deepCopy());
        }
        return out;
    }

    /** The withdrawal requests received, oldest first (copies). */
    public static synchronized List<JsonObject> withdrawals() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject o : current.withdrawals) out.add(o.deepCopy());
        }
        return out;
    }

    /** Test hook: sets a user's balance (the money already in the wallet). */
    public static synchronized void setBalance(String userId, String amount) {
        if (current == null) return;
        synchronized (current) {
            current.balances.put(userId, new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP));
        }
    }

    /** Test hook: sets a user's 购物币 balance (the rewards credited count towards it). */
    public static synchronized void setGouwubiBalance(String userId, String amount) {
        synchronized (current) {
            current.gouwubiMoves.remove(userId);
            current.gouwubiMoves.put(userId, new BigDecimal(amount).subtract(current.gouwubi(userId)));
        }
    }

    /** Test hook: sets the coins a user holds on the chain in one chain wallet (opened or not). */
    public static synchronized void setChainBalance(String userId, String qianbaoId, String amount) {
        setChain(userId, qianbaoId, "origin", amount);
    }

    /** Test hook: sets the coins a user has in hosting in one chain wallet. */
    public static synchronized void setHostedBalance(String userId, String qianbaoId, String amount) {
        setChain(userId, qianbaoId, "sys", amount);
    }

    private static void setChain(String userId, String qianbaoId, String kind, String amount) {
        if (current == null) return;
        synchronized (current) {
            current.chain(userId, qianbaoId).addProperty(kind, new BigDecimal(amount).toPlainString());
        }
    }

    static synchronized void register(Router router, Store store) {
        WalletApi api = new WalletApi(store);
        current = api;
        router.add("api/user_money/get_user_money_wallet_setting.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("balance", api.balance(id(user)));
            JsonObject setting = new JsonObject();
            setting.addProperty("wallet_recharge_fun", 1);
            setting.addProperty("wallet_withdraw_fun", 1);
            setting.addProperty("wallet_switch", 1);
            setting.addProperty("wallet_qrcode_state", WALLET_QRCODE_STATE);
            data.add("setting", setting);
            call.ok(data);
        });
        // The red envelope and transfer limits (operator settings, from the seed), for signed-out users too.
        router.add("api/v196.blockchain_red_envelope/get_config.html", call -> {
            JsonObject data = new JsonObject();
            data.add("config", store.seedObject("red_envelope_config"));
            call.ok(data);
        });
        router.add("api/v196.blockchain/bc_getuser_wallet.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            // The operator's chain wallets (seed) with the user's own state in each.
            JsonArray list = store.seedArray("chain_wallets");
            for (int i = 0; i < list.size(); i++) {
                JsonObject w = list.get(i).getAsJsonObject();
                w.remove("withdraw_rate");
                synchronized (api) {
                    JsonObject c = api.chain(id(user), w.get("qianbao_id").getAsString());
                    w.addProperty("sys_wallet", new BigDecimal(c.get("sys").getAsString()).doubleValue());
                    w.addProperty("origin_wallet", new BigDecimal(c.get("origin").getAsString()).doubleValue());
                    w.addProperty("is_exist_orgin", c.get("backed_up").getAsBoolean() ? "1" : "0");
                    w.addProperty("is_open_bc_wallet", c.get("backed_up").getAsBoolean() ? 1 : 0);
                    w.addProperty("pay_password", api.payPasswords.containsKey(id(user)) ? 1 : 0);
                }
            }
            JsonObject data = new JsonObject();
            data.add("blockchain_list", list);
            call.ok(data);
        });
        router.add("api/v196.blockchain/bc_open_wallet.html", api::openChain);
        router.add("api/v196.blockchain/bc_create_origin_wallet.html", api::createChainKey);
        router.add("api/v196.blockchain/bc_backup_privatekey.html", api::backupChainKey);
        router.add("api/v196.blockchain/bc_getuser_sys_wallet_list.html", call -> api.chainBills(call, "sys"));
        router.add("api/v196.blockchain/bc_getuser_origin_wallet_list.html", call -> api.chainBills(call, "origin"));
        router.add("api/v196.blockchain/bc_sys_wallet_recharge.html", api::hostingIn);
        router.add("api/v196.blockchain/bc_get_fee_config.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject w = api.chainWallet(call.param("qianbao_id", ""));
            JsonObject data = new JsonObject();
            data.addProperty("withdraw_rate", w != null && w.has("withdraw_rate") ? w.get("withdraw_rate").getAsDouble() : 0);
            call.ok(data);
        });
        router.add("api/v196.blockchain/bc_sys_wallet_withdraw.html", api::hostingOut);
        // Paying hosted coins to a scanned chain-wallet code, with the wallet's service charge as the operator set it.
        router.add("api/v196.blockchain_transfer_accounts/get_transition_user_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject to = store.user(call.param("user_id", ""));
            JsonObject w = api.chainWallet(call.param("qianbao_id", ""));
            if (to == null || w == null) {
                call.fail(Codes.FAILED, "收款用户不存在");
                return;
            }
            JsonObject info = new JsonObject();
            info.addProperty("nick_name", to.has("nick_name") ? to.get("nick_name").getAsString() : "");
            info.addProperty("header_image", to.has("header_image") ? to.get("header_image").getAsString() : "");
            info.addProperty("qianbao_name", w.get("qianbao_name").getAsString());
            info.addProperty("symbol", w.get("wallet_unit").getAsString());
            JsonObject charge = api.coinConfig(TZ, call.param("qianbao_id", ""));
            for (String key : new String[]{"service_charge_rate_calc", "service_charge_rate_view", "open_service_charge"}) {
                info.add(key, charge != null && charge.has(key) ? charge.get(key) : new com.google.gson.JsonPrimitive(0));
            }
            JsonObject data = new JsonObject();
            data.add("user_info", info);
            call.ok(data);
        });
        router.add("api/v196.blockchain_transfer_accounts/create_qrcode_transition.html", api::chainTransfer);
        router.add("api/v196.blockchain/bc_issueinfo.html", call -> call.ok(store.seedObject("chain_issue_info")));
        router.add("api/blockchain/bc_issueinfo.html", call -> call.ok(store.seedObject("chain_issue_info")));
        router.add("api/small_change/get_list.html", api::changeList);
        router.add("api/small_change/get_detail.html", api::changeDetail);
        router.add("api/user/set_payment_password.html", api::setPayPassword);
        router.add("api/user/check_old_payment_pwd.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            if (!api.checkPayPassword(id(user), call.param("old_payment_pwd", ""))) {
                call.fail(Codes.FAILED, "支付密码错误");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("check_secret", api.newSecret(id(user)));
            call.ok(data);
        });
        router.add("api/user/check_forget_payment_pwd_phone_code.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String phone = user.has("phone") ? user.get("phone").getAsString() : call.param("phone", "");
            if (!store.usePhoneCode(PhoneCodeApi.RESET_PAYMENT_PWD, phone, call.param("phone_code", call.param("code", "")))) {
                call.fail(Codes.FAILED, "验证码错误");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("check_secret", api.newSecret(id(user)));
            call.ok(data);
        });
        router.add("api/user/edit_payment_password.html", api::changePayPassword);
        router.add("api/user/reset_payment_password.html", api::changePayPassword);
        router.add("api/payment/get_payment_list.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonArray list = new JsonArray();
            list.add(payType("alipay", "支付宝"));
            list.add(payType("weipay", "微信支付"));
            list.add(payType("joinpay", "银行卡"));
            call.ok(list);
        });
        router.add("api/payment/pay_submit", api::paySubmit);
        router.add("api/paymentv2/get_payment_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            list.add(payType("weipay", "微信支付"));
            list.add(payType("alipay", "支付宝"));
            list.add(payType("joinpay", "银行卡"));
            // Paying from the wallet itself, on the cashier's scenes that pay with it: the real-name
            // fee (1) and a live top-up (2). Not a wallet top-up (0), nor 广告主会员 (4), whose screen can't.
            int scene = call.intParam("scene", 0);
            if (scene == 1 || scene == 2) list.add(payType("smallchange", "零钱"));
            // The hosted coins of the operator's paying chain wallet, once the user's is opened:
            // on those scenes and 广告主会员's (4).
            JsonObject w = api.payChainWallet();
            if ((scene == 1 || scene == 2 || scene == 4) && w != null
                    && api.chain(id(user), w.get("qianbao_id").getAsString()).get("backed_up").getAsBoolean()) {
                list.add(payType("blockchainpay", w.get("qianbao_name").getAsString()));
            }
            call.ok(list);
        });
        router.add("api/orders_v2/create_virtual_recharge_order.html", api::virtualRechargeOrder);
        router.add("api/paymentv2/pay_order.html", api::payOrder);
        router.add("api/paymentv2/get_block_chain_total_money.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject w = api.payChainWallet();
            if (w == null) {
                call.fail(Codes.FAILED, "钱包不存在");
                return;
            }
            BigDecimal money = money(call.param("money", "0"));
            JsonObject data = new JsonObject();
            data.addProperty("money", money);
            data.addProperty("pay_yunbi", payCoins(w, money));
            call.ok(data);
        });
        router.add("api/payment/get_pay_status", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject order;
            synchronized (api) {
                order = api.orders.get(call.param("batchcode", ""));
            }
            if (order == null) {
                call.fail(Codes.FAILED, "订单不存在");
            } else if (!order.get("paid").getAsBoolean()) {
                call.fail(Codes.FAILED, "订单未支付");
            } else {
                call.ok();
            }
        });
        router.add("api/user_bankcard/get_user_bankcard_list", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            call.ok(user.has("bank_cards") ? user.getAsJsonArray("bank_cards").deepCopy() : new JsonArray());
        });
        // Withdrawing the income (scene 1, the live income page): here the income is the wallet's
        // balance, paid out to a bound bank card at the operator's ratio (income units per yuan).
        router.add("api/withdrawal/get_withdrawal_config.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject config = new JsonObject();
            config.addProperty("gift_count", new BigDecimal(api.balance(id(user))));
            config.addProperty("ratio", api.withdrawalRatio());
            JsonObject data = new JsonObject();
            data.addProperty("model", "1");
            data.add("config", config);
            call.ok(data);
        });
        router.add("api/withdrawal/get_withdrawal_account.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            if (user.has("bank_cards")) {
                for (com.google.gson.JsonElement e : user.getAsJsonArray("bank_cards")) {
                    JsonObject card = e.getAsJsonObject().deepCopy();
                    card.addProperty("bank", card.get("bank_name").getAsString());
                    card.addProperty("scene", "bank");
                    card.addProperty("id", card.get("bank_card_no").getAsString());
                    list.add(card);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
        router.add("api/withdrawal/submit_withdrawal.html", api::submitIncomeWithdrawal);
        router.add("api/user_bankcard/get_bankcard_sign_sms", api::bankCardSms);
        router.add("api/user_bankcard/user_bind_bankcard", api::bindBankCard);
        router.add("api/user_money/get_money_withdraw_setting", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("balance", api.balance(id(user)));
            // The part of the balance that may be withdrawn: all of it here.
            data.addProperty("op_balance", api.balance(id(user)));
            JsonObject setting = new JsonObject();
            setting.addProperty("fee_fun", 1);
            setting.addProperty("fee_count_factor", WITHDRAW_RATE);
            setting.addProperty("fee_count_rule", 1);
            setting.addProperty("min_num", MIN_WITHDRAW);
            setting.addProperty("max_num", MAX_WITHDRAW);
            setting.addProperty("day_min_num", MIN_WITHDRAW);
            setting.addProperty("day_max_num", MAX_WITHDRAW);
            setting.addProperty("withdraw_fun", "1");
            setting.addProperty("withdraw_rule", "<p>单笔提现 " + (int) MIN_WITHDRAW + "-" + (int) MAX_WITHDRAW + " 元，服务费率 0.6%。</p>");
            data.add("setting", setting);
            call.ok(data);
        });
        router.add("api/user_money/count_user_money_wallet_fee", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            BigDecimal money = money(call.param("money", "0"));
            BigDecimal fee = money.multiply(BigDecimal.valueOf(WITHDRAW_RATE)).setScale(2, RoundingMode.HALF_UP);
            JsonObject data = new JsonObject();
            data.addProperty("withdraw_money", money.subtract(fee).toPlainString());
            data.addProperty("fee", fee.toPlainString());
            data.addProperty("fee_unit", "元");
            data.addProperty("fee_factor", String.valueOf(WITHDRAW_RATE));
            data.addProperty("cee_count_factor", String.valueOf(WITHDRAW_RATE));
            call.ok(data);
        });
        router.add("api/user_money/user_money_withdraw", api::withdraw);
        router.add("api/small_change/get_virtual_withdraw_list.html", api::withdrawList);
        router.add("api/red_envelope/create_small_change_red_envelop.html", call -> api.createRedEnvelope(call, LQ));
        router.add("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html", call -> api.createRedEnvelope(call, GWB));
        router.add("api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html", call -> api.createRedEnvelope(call, TZ));
        router.add("api/transfer_accounts/create_small_change.html", call -> api.transfer(call, LQ));
        router.add("api/v196.blockchain_transfer_accounts/create_transfer_accounts.html", call -> api.transfer(call, TZ));
        // The chain wallets a red envelope or transfer may be paid from, with their limits and service charge.
        router.add("api/v196.blockchain_red_envelope/get_pay_qianbao_list.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            data.add("list", store.seedObject("red_envelope_config").getAsJsonArray("tz_wallet_list"));
            call.ok(data);
        });
        // Paying a scanned collection code: who it pays, then the payment from the change wallet.
        router.add("api/user_money/get_transition_user_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject to = store.user(call.param("user_id", ""));
            if (to == null) {
                call.fail(Codes.FAILED, "收款用户不存在");
                return;
            }
            JsonObject info = new JsonObject();
            info.addProperty("nick_name", to.has("nick_name") ? to.get("nick_name").getAsString() : "");
            info.addProperty("header_image", to.has("header_image") ? to.get("header_image").getAsString() : "");
            JsonObject data = new JsonObject();
            data.add("user_info", info);
            call.ok(data);
        });
        router.add("api/user_money/create_qrcode_transition.html", api::qrTransfer);
        // Whether a scanned code may be paid: the change wallet's collection code (the wallet
        // setting's wallet_qrcode_state) or a chain wallet's (its qrcode_open).
        router.add("api/user_money/get_qrcode_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("lq_qrcode_open", WALLET_QRCODE_STATE);
            call.ok(data);
        });
        router.add("api/v196.blockchain_transfer_accounts/get_qrcode_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject w = api.chainWallet(call.param("qianbao_id", ""));
            JsonObject data = new JsonObject();
            data.addProperty("qrcode_open", w != null && w.get("qrcode_open").getAsInt() == 1 ? 1 : 0);
            call.ok(data);
        });
        // The live income lists the gifts given in the user's own live rooms (kept by LiveApi), with
        // the wallet's balance; the shopping-coin income lists the short-video task rewards credited.
        router.add("api/small_change/get_live_income.html", api::liveIncome);
        router.add("api/small_change/get_gouwubi_income.html", api::videoIncome);
        router.add("api/invite/get_inviter_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            int after = call.intParam("next_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject u : store.invitedBy(id(user))) {
                int uid = Integer.parseInt(id(u));
                if (after > 0 && uid <= after) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", uid);
                row.addProperty("user_id", id(u));
                row.addProperty("nick_name", u.has("nick_name") ? u.get("nick_name").getAsString() : "");
                row.addProperty("header_image", u.has("header_image") ? u.get("header_image").getAsString() : "");
                row.addProperty("create_time", u.has("create_time") ? u.get("create_time").getAsString() : "");
                list.add(row);
                if (list.size() == 20) break;
            }
            JsonObject data = new JsonObject();
            data.addProperty("page_size", 20);
            data.add("list", list);
            call.ok(data);
        });
        // The invitation rules and poster pictures are operator data (seed).
        router.add("api/invite/get_invite_rule.html", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("content", store.seed.get("invite_rule").getAsString());
            call.ok(data);
        });
        router.add("api/invite/get_invite_ad_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("invitation_code", user.has("phone") ? user.get("phone").getAsString() : id(user));
            data.addProperty("invited_count", String.valueOf(store.invitedBy(id(user)).size()));
            data.addProperty("qrcode_url", store.baseUrl + "invite.html?code=" + id(user));
            data.add("adlist", store.seedArray("invite_posters"));
            call.ok(data);
        });
        router.add("api/invite/get_invite_base_info.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject info = new JsonObject();
            info.addProperty("invited_count", String.valueOf(store.invitedBy(id(user)).size()));
            info.addProperty("show_invited_count", 1);
            info.addProperty("invitation_code", user.has("phone") ? user.get("phone").getAsString() : id(user));
            info.addProperty("show_invite_max_count", 0);
            info.addProperty("invite_max_count", "0");
            info.addProperty("share_title", "邀请你加入");
            info.addProperty("share_description", "");
            info.addProperty("share_image", "");
            info.addProperty("share_url", store.baseUrl + "invite.html?code=" + id(user));
            JsonObject inviter = user.has("inviter_id") ? store.user(user.get("inviter_id").getAsString()) : null;
            info.addProperty("show_parent_user", inviter == null ? 0 : 1);
            if (inviter != null) {
                JsonObject parent = new JsonObject();
                parent.addProperty("user_id", id(inviter));
                parent.addProperty("nick_name", inviter.has("nick_name") ? inviter.get("nick_name").getAsString() : "");
                parent.addProperty("header_image", inviter.has("header_image") ? inviter.get("header_image").getAsString() : "");
                info.add("parent_user", parent);
            }
            JsonObject data = new JsonObject();
            data.add("data", info);
            call.ok(data);
        });
    }

    /**
     * The gifts given in the user's own live rooms, newest first, 20 a page after next_id (a gift's
     * place among all gifts, from 1); month "yyyy-M" filters; each row carries its month's total.
     */
    private void liveIncome(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        java.util.Set<String> rooms = new java.util.HashSet<>();
        for (JsonObject room : LiveApi.rooms()) {
            if (room.get("user_id").getAsString().equals(id(user))) rooms.add(room.get("live_id").getAsString());
        }
        String unit = store.seedObject("live_gifts").get("price_unit").getAsString();
        String month = monthAsked(call);
        List<JsonObject> gifts = LiveApi.records("gift");
        Map<String, Integer> totals = new HashMap<>();
        for (JsonObject g : gifts) {
            if (rooms.contains(g.get("live_id").getAsString())) totals.merge(g.get("create_time").getAsString().substring(0, 7), giftValue(g), Integer::sum);
        }
        List<Integer> page = newestPage(gifts, call, g -> rooms.contains(g.get("live_id").getAsString())
                && (month.isEmpty() || g.get("create_time").getAsString().startsWith(month)));
        JsonArray list = new JsonArray();
        for (int i : page.subList(0, Math.min(page.size(), 20))) {
            JsonObject g = gifts.get(i);
            String m = g.get("create_time").getAsString().substring(0, 7);
            JsonObject row = new JsonObject();
            row.addProperty("cid", String.valueOf(i + 1));
            row.addProperty("change_mode", 1);
            row.addProperty("title", g.get("name").getAsString());
            row.addProperty("small_title", "x" + g.get("qty").getAsInt());
            row.addProperty("nick_name", g.get("nick_name").getAsString());
            row.addProperty("image", g.get("picture").getAsString());
            row.addProperty("brief", "+" + giftValue(g) + unit);
            row.addProperty("create_date", m);
            row.addProperty("create_time", g.get("create_time").getAsString());
            row.addProperty("month_total_inner", String.valueOf(totals.get(m)));
            row.addProperty("month_total_out", "0");
            row.addProperty("unit", unit);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance_gift", balance(id(user)));
        data.addProperty("next_id", list.size() == 0 ? 0 : list.get(list.size() - 1).getAsJsonObject().get("cid").getAsInt());
        data.addProperty("has_more_data", page.size() > 20 ? 1 : 0);
        data.addProperty("util", "元");
        data.add("list", list);
        call.ok(data);
    }

    /** The month an income page asks for ("yyyy-M") as "yyyy-MM"; "" for all. */
    private static String monthAsked(Call call) {
        java.util.regex.Matcher picked = java.util.regex.Pattern.compile("(\\d{4})-(\\d{1,2})").matcher(call.param("month", ""));
        return picked.matches() ? String.format("%s-%02d", picked.group(1), Integer.parseInt(picked.group(2))) : "";
    }

    /**
     * An income page of records, newest first: the indices of the first 20 that keep accepts before the
     * next_id cursor (a record's place among all, from 1; 0 from the newest), and one more when more follow.
     */
    private static List<Integer> newestPage(List<JsonObject> records, Call call, java.util.function.Predicate<JsonObject> keep) {
        int after = call.intParam("next_id", 0);
        List<Integer> page = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && page.size() <= 20; i--) {
            if ((after <= 0 || i + 1 < after) && keep.test(records.get(i))) page.add(i);
        }
        return page;
    }

    /** What a gift record is worth: its price times its quantity. */
    private static int giftValue(JsonObject gift) {
        return (int) Math.round(Double.parseDouble(gift.get("price").getAsString())) * gift.get("qty").getAsInt();
    }

    /**
     * Credits a short-video task's reward in shopping coins (seed video_reward: task's *_reward_qty
     * while its *_reward_open is 1): once for what earned it (e.g. the video liked; null: each call
     * earns) and only while the user's credits of that task today are fewer than its *_day_reward_num.
     */
    static void videoReward(Store store, String userId, String task, String what, String brief) {
        WalletApi api = current;
        JsonObject config = store.seedObject("video_reward");
        if (api == null || !"1".equals(Pages.str(config, task + "_reward_open"))) return;
        Date now = new Date();
        synchronized (api) {
            for (JsonObject r : api.videoRewards) {
                if (id(r).equals(userId) && Pages.str(r, "task").equals(task) && Pages.str(r, "what").equals(what)) return;
            }
            if (videoRewardsToday(userId, task) >= config.get(task + "_day_reward_num").getAsInt()) return;
            JsonObject r = new JsonObject();
            r.addProperty("user_id", userId);
            r.addProperty("task", task);
            r.addProperty("what", what);
            r.addProperty("brief", brief);
            r.addProperty("change_qty", Pages.str(config, task + "_reward_qty"));
            r.addProperty("create_month", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(now));
            r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            api.videoRewards.add(r);
        }
    }

    /** How many rewards of a short-video task (share, agree, release, reply) the user was credited today. */
    static int videoRewardsToday(String userId, String task) {
        WalletApi api = current;
        if (api == null) return 0;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        synchronized (api) {
            int done = 0;
            for (JsonObject r : api.videoRewards) {
                if (id(r).equals(userId) && Pages.str(r, "task").equals(task) && Pages.str(r, "create_time").startsWith(today)) done++;
            }
            return done;
        }
    }

    /**
     * The user's short-video task rewards, newest first, 20 a page after next_id (a reward's place
     * among all rewards, from 1); month "yyyy-M" filters; each row carries its month's total, and
     * total is all the shopping coins credited.
     */
    private void videoIncome(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String month = monthAsked(call);
        BigDecimal total = BigDecimal.ZERO;
        Map<String, BigDecimal> totals = new HashMap<>();
        JsonArray list = new JsonArray();
        List<Integer> page;
        synchronized (this) {
            for (JsonObject r : videoRewards) {
                if (id(r).equals(id(user))) totals.merge(Pages.str(r, "create_month"), new BigDecimal(Pages.str(r, "change_qty")), BigDecimal::add);
            }
            total = gouwubi(id(user));
            page = newestPage(videoRewards, call, r -> id(r).equals(id(user)) && (month.isEmpty() || Pages.str(r, "create_month").equals(month)));
            for (int i : page.subList(0, Math.min(page.size(), 20))) {
                JsonObject r = videoRewards.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(i + 1));
                for (String key : new String[]{"brief", "change_qty", "create_month", "create_time"}) row.addProperty(key, Pages.str(r, key));
                row.addProperty("month_total", totals.get(Pages.str(r, "create_month")).toPlainString());
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_id", list.size() == 0 ? 0 : list.get(list.size() - 1).getAsJsonObject().get("id").getAsInt());
        data.addProperty("last_month", list.size() == 0 ? "" : Pages.str(list.get(list.size() - 1).getAsJsonObject(), "create_month"));
        data.addProperty("has_more_data", page.size() > 20 ? 1 : 0);
        data.addProperty("total", total.toPlainString());
        data.addProperty("unit", "购物币");
        data.add("list", list);
        call.ok(data);
    }

    private static JsonObject payType(String type, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("pay_type", type);
        o.addProperty("name", name);
        o.addProperty("icon", "");
        return o;
    }

    private synchronized String balance(String userId) {
        BigDecimal b = balances.get(userId);
        return (b == null ? BigDecimal.ZERO.setScale(2) : b).toPlainString();
    }

    /** Adds (mode 1, income) or takes (mode 2, spending) money and writes the change record. */
    synchronized void credit(String userId, BigDecimal amount, String title, int mode) {
        BigDecimal before = balances.containsKey(userId) ? balances.get(userId) : BigDecimal.ZERO.setScale(2);
        BigDecimal after = mode == 1 ? before.add(amount) : before.subtract(amount);
        balances.put(userId, after.setScale(2, RoundingMode.HALF_UP));
        JsonObject c = new JsonObject();
        c.addProperty("cid", nextCid++);
        c.addProperty("user_id", userId);
        c.addProperty("title", title);
        c.addProperty("amount", (mode == 1 ? "+" : "-") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        c.addProperty("change_mode", mode);
        Date now = new Date();
        c.addProperty("create_date", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(now));
        c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
        c.addProperty("after_amount", after.setScale(2, RoundingMode.HALF_UP).toPlainString());
        c.addProperty("image", "");
        c.addProperty("brief", "");
        c.addProperty("f_nick_name", "");
        changes.add(c);
    }

    /** Newest first after next_id; category 0 all, 1 income, 2 spending; month "yyyy-MM" filters. */
    private void changeList(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        int after = call.intParam("next_id", 0);
        int category = call.intParam("category", 0);
        // The app sends "null" until a range is picked, then "yyyy-MM-yyyy-MM" (start-end).
        String month = call.param("month", "").replaceAll("[^0-9]", "");
        String from = month.length() == 12 ? month.substring(0, 6) : month.length() == 6 ? month : "000000";
        String to = month.length() == 12 ? month.substring(6) : month.length() == 6 ? month : "999999";
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (int i = changes.size() - 1; i >= 0; i--) {
                JsonObject c = changes.get(i);
                if (!c.get("user_id").getAsString().equals(id(user))) continue;
                if (after > 0 && c.get("cid").getAsInt() >= after) continue;
                if (category == 1 && c.get("change_mode").getAsInt() != 1) continue;
                if (category == 2 && c.get("change_mode").getAsInt() != 2) continue;
                String date = c.get("create_date").getAsString().replace("-", "");
                if (date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
                JsonObject row = c.deepCopy();
                row.remove("user_id");
                // The list shows the sign from change_mode itself.
                row.addProperty("amount", c.get("amount").getAsString().substring(1));
                BigDecimal in = BigDecimal.ZERO;
                BigDecimal out = BigDecimal.ZERO;
                for (JsonObject o : changes) {
                    if (!o.get("user_id").getAsString().equals(id(user))
                            || !o.get("create_date").getAsString().equals(c.get("create_date").getAsString())) continue;
                    BigDecimal a = money(o.get("amount").getAsString().substring(1));
                    if (o.get("change_mode").getAsInt() == 1) in = in.add(a); else out = out.add(a);
                }
                row.addProperty("month_total_inner", in.setScale(2, RoundingMode.HALF_UP).toPlainString());
                row.addProperty("month_total_out", out.setScale(2, RoundingMode.HALF_UP).toPlainString());
                list.add(row);
                if (list.size() == 20) break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_size", 20);
        data.add("list", list);
        call.ok(data);
    }

    private void changeDetail(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        int cid = call.intParam("cid", call.intParam("id", -1));
        JsonObject found = null;
        synchronized (this) {
            for (JsonObject c : changes) {
                if (c.get("cid").getAsInt() == cid && c.get("user_id").getAsString().equals(id(user))) found = c;
            }
        }
        if (found == null) {
            call.fail(Codes.FAILED, "记录不存在");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("image", "");
        data.addProperty("title", found.get("title").getAsString());
        data.addProperty("amount", found.get("amount").getAsString());
        data.addProperty("symbol", "¥");
        JsonArray tabs = new JsonArray();
        tabs.add(tab("类型", found.get("title").getAsString()));
        tabs.add(tab("时间", found.get("create_time").getAsString()));
        tabs.add(tab("余额", found.get("after_amount").getAsString()));
        data.add("tab_list", tabs);
        call.ok(data);
    }

    private static JsonObject tab(String title, String value) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("value", value);
        t.addProperty("has_color", 0);
        return t;
    }

    /** First payment password: 6 digits, entered twice alike. */
    private void setPayPassword(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String pwd = call.param("pwd", "");
        if (!pwd.matches("\\d{6}")) {
            call.fail(Codes.FAILED, "请输入6位数字密码");
            return;
        }
        if (!pwd.equals(call.param("confirm_pwd", ""))) {
            call.fail(Codes.FAILED, "两次输入的密码不一致");
            return;
        }
        synchronized (this) {
            if (payPasswords.containsKey(id(user))) {
                call.fail(Codes.FAILED, "已设置支付密码");
                return;
            }
            payPasswords.put(id(user), hash(id(user), pwd));
        }
        user.addProperty("was_set_payment_pwd", 1);
        call.ok();
    }

    /** Change or reset: needs the check_secret of a passed check, used up here. */
    private void changePayPassword(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String pwd = call.param("payment_pwd", "");
        synchronized (this) {
            String owner = secrets.get(call.param("check_secret", ""));
            if (owner == null || !owner.equals(id(user))) {
                call.fail(Codes.FAILED, "验证已失效，请重新验证");
                return;
            }
            if (!pwd.matches("\\d{6}")) {
                call.fail(Codes.FAILED, "请输入6位数字密码");
                return;
            }
            if (!pwd.equals(call.param("confirm_payment_pwd", ""))) {
                call.fail(Codes.FAILED, "两次输入的密码不一致");
                return;
            }
            secrets.remove(call.param("check_secret", ""));
            payPasswords.put(id(user), hash(id(user), pwd));
        }
        user.addProperty("was_set_payment_pwd", 1);
        call.ok();
    }

    /** A payment from the change (a video's red envelope): the payment password and the balance checked, then the money taken; else the call fails. */
    static boolean pay(Call call, String userId, String pwd, BigDecimal amount, String title) throws IOException {
        return pay(call, LQ, "", userId, pwd, amount, title);
    }

    /** A red envelope's payment in the coin (the change, or a chain wallet's hosted coins), checked and taken as the change's. */
    static boolean pay(Call call, String coin, String qianbaoId, String userId, String pwd, BigDecimal amount, String title) throws IOException {
        WalletApi api = current;
        synchronized (api) {
            if (!api.checkPayPassword(userId, pwd)) {
                call.fail(WRONG_PAY_PASSWORD, "支付密码错误");
                return false;
            }
            BigDecimal had = LQ.equals(coin) ? new BigDecimal(api.balance(userId)) : new BigDecimal(api.chain(userId, qianbaoId).get("sys").getAsString());
            if (had.compareTo(amount) < 0) {
                call.fail(Codes.FAILED, "余额不足，红包支付失败");
                return false;
            }
            move(coin, qianbaoId, userId, amount, title, false);
        }
        return true;
    }

    /** The chain wallet of the operator's red envelope settings (red_envelope_config's tz_config): a news envelope's chain coin is paid from and into it. */
    static String envelopeChain() {
        return Pages.str(current.store.seedObject("red_envelope_config").getAsJsonObject("tz_config"), "qianbao_id");
    }

    private synchronized boolean checkPayPassword(String userId, String pwd) {
        String stored = payPasswords.get(userId);
        return stored != null && stored.equals(hash(userId, pwd));
    }

    private synchronized String newSecret(String userId) {
        String s = UUID.randomUUID().toString().replace("-", "");
        secrets.put(s, userId);
        return s;
    }

    /**
     * Creates the order (scene, money, pay_type) and answers its batchcode. The order stays unpaid:
     * get_pay_status refuses it until a test's markPaid settles it. The bank card channel needs
     * the payment password first.
     */
    private void paySubmit(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        BigDecimal money = money(call.param("money", "0"));
        if (money.signum() <= 0) {
            call.fail(Codes.FAILED, "请输入充值金额");
            return;
        }
        String payType = call.param("pay_type", "");
        if ("joinpay".equals(payType) && !checkPayPassword(id(user), call.param("pay_pass", ""))) {
            call.fail(Codes.FAILED, "支付密码错误");
            return;
        }
        JsonObject order = unpaidOrder(newBatchcode("B"), user, call.param("scene", ""), money);
        order.addProperty("pay_type", payType);
        keepAndAnswer(call, order);
    }

    /** A new order's batchcode: the prefix, the time and a random number. */
    private static String newBatchcode(String prefix) {
        return prefix + System.currentTimeMillis() + (int) (Math.random() * 1000);
    }

    /** A new order of the user's, unpaid. */
    private static JsonObject unpaidOrder(String batchcode, JsonObject user, String scene, BigDecimal money) {
        JsonObject order = new JsonObject();
        order.addProperty("batchcode", batchcode);
        order.addProperty("user_id", id(user));
        order.addProperty("scene", scene);
        order.addProperty("money", money.toPlainString());
        order.addProperty("paid", false);
        return order;
    }

    /** Keeps the order and answers its batchcode. */
    private void keepAndAnswer(Call call, JsonObject order) throws IOException {
        synchronized (this) {
            orders.put(order.get("batchcode").getAsString(), order);
        }
        JsonObject data = new JsonObject();
        data.add("batchcode", order.get("batchcode"));
        call.ok(data);
    }

    /** A live coin package's order (the gift dialog's set_meal_lsit, by smid), kept unpaid; pay_order carries its batchcode. */
    private void virtualRechargeOrder(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject meal = Pages.find(store.seedObject("live_gifts").getAsJsonArray("set_meal_lsit"), "smid", call.param("smid", ""));
        if (meal == null) {
            call.fail(Codes.FAILED, "充值套餐不存在");
            return;
        }
        JsonObject order = unpaidOrder(newBatchcode("V"), user, "3", money(Pages.str(meal, "price")));
        order.addProperty("smid", Pages.str(meal, "smid"));
        keepAndAnswer(call, order);
    }

    /**
     * The cashier's order (the caller's unpaid one of that batchcode, else a new one): the wallet's
     * change, or the paying chain wallet's hosted coins (with one hosting bill), pays it at once
     * (password and balance checked) and it takes its effect; the other
     * channels get it unpaid with the channel's pre-pay data, and it stays unpaid until a test's
     * markPaid settles it.
     */
    private void payOrder(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        BigDecimal money = money(call.param("money", "0"));
        String payType = call.param("pay_type", "");
        if (money.signum() <= 0) {
            call.fail(Codes.FAILED, "支付金额错误");
            return;
        }
        boolean chainPay = "blockchainpay".equals(payType);
        JsonObject w = chainPay ? payChainWallet() : null;
        if (chainPay && w == null) {
            call.fail(Codes.FAILED, "钱包不存在");
            return;
        }
        if ("smallchange".equals(payType) || "joinpay".equals(payType) || chainPay) {
            if (!checkPayPassword(id(user), call.param("pay_pass", ""))) {
                call.fail(Codes.FAILED, "支付密码错误");
                return;
            }
        }
        String batchcode = call.param("batchcode", "");
        if (batchcode.isEmpty()) batchcode = newBatchcode("B");
        synchronized (this) {
            JsonObject order = orders.get(batchcode);
            if (order != null && (!id(order).equals(id(user)) || order.get("paid").getAsBoolean())) {
                call.fail(Codes.FAILED, "订单不存在");
                return;
            }
            if (order == null) order = unpaidOrder(batchcode, user, call.param("scene", ""), money);
            order.addProperty("pay_type", payType);
            if ("smallchange".equals(payType)) {
                BigDecimal price = new BigDecimal(order.get("money").getAsString());
                if (new BigDecimal(balance(id(user))).compareTo(price) < 0) {
                    call.fail(Codes.FAILED, "账户零钱不足");
                    return;
                }
                credit(id(user), price, "支付", 2);
                settle(order);
            } else if (chainPay) {
                String qianbaoId = w.get("qianbao_id").getAsString();
                BigDecimal coins = payCoins(w, new BigDecimal(order.get("money").getAsString()));
                if (coins.compareTo(new BigDecimal(chain(id(user), qianbaoId).get("sys").getAsString())) > 0) {
                    call.fail(Codes.FAILED, "托管余额不足");
                    return;
                }
                chainBill(id(user), qianbaoId, "sys", "支付", coins, false);
                settle(order);
            }
            orders.put(batchcode, order);
        }
        if ("smallchange".equals(payType) || chainPay) {
            call.ok();
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchcode", batchcode);
        if ("alipay".equals(payType)) {
            data.addProperty("pre_pay_data", "out_trade_no=" + batchcode + "&total_amount=" + money.toPlainString());
        } else if ("weipay".equals(payType)) {
            JsonObject pre = new JsonObject();
            pre.addProperty("appid", "");
            pre.addProperty("partnerid", "");
            pre.addProperty("prepayid", batchcode);
            pre.addProperty("packagex", "Sign=WXPay");
            pre.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pre.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pre.addProperty("sign", "");
            data.add("pre_pay_data", pre);
        } else {
            // A bank card payment can't be made here: the order stays unpaid.
            call.fail(Codes.FAILED, "订单未支付");
            return;
        }
        call.ok(data);
    }

    /**
     * A red envelope paid in the coin (the change, 购物币, or the hosted coins of the qianbao_id
     * chain wallet): the operator's switch and limit for it, the payment password (30004 when wrong)
     * and the balance are checked, then the money is taken (the amount, or under amount_rule 2 the
     * amount of each envelope times their number, plus a chain wallet's service charge) and the
     * envelope handed to EnvelopeApi.
     */
    private void createRedEnvelope(Call call, String coin) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String qianbaoId = TZ.equals(coin) ? call.param("qianbao_id", "") : "";
        JsonObject config = coinConfig(coin, qianbaoId);
        int scale = EnvelopeApi.scale(coin);
        BigDecimal amount = amount(call.param("amount", "0"), scale);
        int qty = call.intParam("envelope_qty", 1);
        int rule = call.intParam("amount_rule", EnvelopeApi.RULE_TOTAL);
        BigDecimal total = rule == EnvelopeApi.RULE_TOTAL ? amount : amount.multiply(BigDecimal.valueOf(qty));
        if (config == null || config.get("open_hongbao").getAsInt() != 1) {
            call.fail(Codes.FAILED, "该红包未开放");
            return;
        }
        if (amount.signum() <= 0 || qty < 1 || total.compareTo(BigDecimal.ONE.movePointLeft(scale).multiply(BigDecimal.valueOf(qty))) < 0) {
            call.fail(Codes.FAILED, "请输入红包金额");
            return;
        }
        if (overLimit(config, "hongbao_one_max", amount)) {
            call.fail(Codes.FAILED, "单个红包金额不可超过" + config.get("hongbao_one_max").getAsString());
            return;
        }
        if (!paid(call, user, coin, qianbaoId, total, fee(config, total), "发红包")) return;
        synchronized (this) {
            JsonObject e = new JsonObject();
            e.addProperty("user_id", id(user));
            e.addProperty("target_type", call.param("target_type", ""));
            e.addProperty("target_id", call.param("target_id", ""));
            e.addProperty("title", call.param("title", ""));
            e.addProperty("amount", amount.toPlainString());
            e.addProperty("envelope_qty", qty);
            redEnvelopes.add(e);
        }
        EnvelopeApi.redEnvelopeSent(coin, qianbaoId, id(user), call.intParam("target_type", 1), call.param("target_id", ""),
                call.param("title", ""), amount.toPlainString(), qty, rule);
        call.ok();
    }

    /**
     * A transfer to another user in the coin (the change, or the qianbao_id chain wallet's hosted
     * coins): switch, limit, password (30004 when wrong) and balance checked, then the sender's money
     * is taken (with a chain wallet's service charge) and the transfer handed to EnvelopeApi, where it
     * waits for the receiver to confirm (paid then) or return it.
     */
    private void transfer(Call call, String coin) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String qianbaoId = TZ.equals(coin) ? call.param("qianbao_id", "") : "";
        JsonObject config = coinConfig(coin, qianbaoId);
        BigDecimal amount = amount(call.param("amount", "0"), EnvelopeApi.scale(coin));
        JsonObject to = store.user(call.param("to_user_id", ""));
        if (to == null) {
            call.fail(Codes.FAILED, "收款用户不存在");
            return;
        }
        if (config == null || config.get("open_hongbao").getAsInt() != 1) {
            call.fail(Codes.FAILED, "该转账未开放");
            return;
        }
        if (amount.signum() <= 0) {
            call.fail(Codes.FAILED, "请输入转账金额");
            return;
        }
        if (overLimit(config, "transfer_one_max", amount)) {
            call.fail(Codes.FAILED, "单笔转账金额不可超过" + config.get("transfer_one_max").getAsString());
            return;
        }
        if (!paid(call, user, coin, qianbaoId, amount, fee(config, amount), "转账")) return;
        EnvelopeApi.transferSent(coin, qianbaoId, id(user), id(to), amount.toPlainString(), call.param("title", ""));
        call.ok();
    }

    /**
     * The operator's settings of a coin (red_envelope_config): the change's lq_config, 购物币's
     * gwb_config, or the tz_wallet_list entry of a chain wallet (with its name and unit); null for
     * a chain wallet not listed.
     */
    private JsonObject coinConfig(String coin, String qianbaoId) {
        JsonObject config = store.seedObject("red_envelope_config");
        if (!TZ.equals(coin)) return config.getAsJsonObject(LQ.equals(coin) ? "lq_config" : "gwb_config");
        JsonObject w = chainWallet(qianbaoId);
        JsonObject listed = Pages.find(config.getAsJsonArray("tz_wallet_list"), "qianbao_id", qianbaoId);
        if (w != null && listed != null) listed.addProperty("wallet_unit", w.get("wallet_unit").getAsString());
        return w == null ? null : listed;
    }

    /** The coin's name (零钱, the operator's name for 购物币, a chain wallet's) and the unit its amounts read in. */
    static String[] coinWords(String coin, String qianbaoId) {
        JsonObject config = current.coinConfig(coin, qianbaoId);
        if (TZ.equals(coin)) return new String[]{Pages.str(config, "qianbao_name"), Pages.str(config, "wallet_unit")};
        String name = LQ.equals(coin) ? "零钱" : Pages.str(config, "gwb_name").isEmpty() ? "购物币" : Pages.str(config, "gwb_name");
        return new String[]{name, LQ.equals(coin) ? "元" : name};
    }

    /** Whether the amount is over the setting's limit (0 or none: no limit). */
    private static boolean overLimit(JsonObject config, String key, BigDecimal amount) {
        return config.has(key) && config.get(key).getAsDouble() > 0 && amount.compareTo(config.get(key).getAsBigDecimal()) > 0;
    }

    /** A chain wallet's service charge on the amount, when the operator turned it on: the rate's share, 0.0001 at least. */
    private static BigDecimal fee(JsonObject config, BigDecimal amount) {
        if (config == null || !config.has("open_service_charge") || config.get("open_service_charge").getAsInt() != 1) return BigDecimal.ZERO;
        return amount.multiply(config.get("service_charge_rate_calc").getAsBigDecimal()).max(new BigDecimal("0.0001")).setScale(4, RoundingMode.UP);
    }

    /** Checks the payment password (30004 when wrong) and the balance in the coin, then takes the amount and fee; else the call fails. */
    private boolean paid(Call call, JsonObject user, String coin, String qianbaoId, BigDecimal amount, BigDecimal fee, String title) throws IOException {
        if (!checkPayPassword(id(user), call.param("payment_pwd", ""))) {
            call.fail(WRONG_PAY_PASSWORD, "支付密码错误");
            return false;
        }
        synchronized (this) {
            BigDecimal had = LQ.equals(coin) ? new BigDecimal(balance(id(user))) : GWB.equals(coin) ? gouwubi(id(user))
                    : new BigDecimal(chain(id(user), qianbaoId).get("sys").getAsString());
            if (had.compareTo(amount.add(fee)) < 0) {
                call.fail(Codes.FAILED, "账户" + coinWords(coin, qianbaoId)[0] + "不足");
                return false;
            }
            move(coin, qianbaoId, id(user), amount.add(fee), title, false);
        }
        return true;
    }

    /** Adds (income) or takes the amount in the coin, with the coin's own record (a change record, a hosting bill). */
    static void move(String coin, String qianbaoId, String userId, BigDecimal amount, String title, boolean income) {
        WalletApi api = current;
        synchronized (api) {
            if (LQ.equals(coin)) api.credit(userId, amount, title, income ? 1 : 2);
            else if (GWB.equals(coin)) api.gouwubiMoves.merge(userId, income ? amount : amount.negate(), BigDecimal::add);
            else api.chainBill(userId, qianbaoId, "sys", title, amount, income);
        }
    }

    /** The user's 购物币: the short-video rewards credited and what red envelopes moved. */
    private synchronized BigDecimal gouwubi(String userId) {
        BigDecimal sum = gouwubiMoves.getOrDefault(userId, BigDecimal.ZERO);
        for (JsonObject r : videoRewards) {
            if (id(r).equals(userId)) sum = sum.add(new BigDecimal(Pages.str(r, "change_qty")));
        }
        return sum;
    }

    private void qrTransfer(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        BigDecimal amount = money(call.param("money", "0"));
        JsonObject to = store.user(call.param("to_user_id", ""));
        if (to == null || id(to).equals(id(user))) {
            call.fail(Codes.FAILED, "收款用户不存在");
            return;
        }
        if (amount.signum() <= 0) {
            call.fail(Codes.FAILED, "请输入转账金额");
            return;
        }
        if (!checkPayPassword(id(user), call.param("pay_pwd", ""))) {
            call.fail(WRONG_PAY_PASSWORD, "支付密码错误");
            return;
        }
        String title = call.param("title", "").isEmpty() ? "扫码付款" : call.param("title", "");
        synchronized (this) {
            if (new BigDecimal(balance(id(user))).compareTo(amount) < 0) {
                call.fail(Codes.FAILED, "账户零钱不足");
                return;
            }
            credit(id(user), amount, title, 2);
            credit(id(to), amount, title, 1);
        }
        call.ok();
    }

    /** The card's signing SMS (the bank's, here a code to the card's phone) and its order_no. */
    private void bankCardSms(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String cardNo = call.param("bank_card_no", "").replace(" ", "");
        String phone = call.param("bank_card_userphone", "");
        if (call.param("bank_card_username", "").isEmpty() || !cardNo.matches("\\d{12,19}")
                || call.param("id_card_no", "").isEmpty() || phone.isEmpty()) {
            call.fail(Codes.FAILED, "银行卡信息有误");
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("user_id", id(user));
        order.addProperty("bank_card_no", cardNo);
        order.addProperty("phone", phone);
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            cardOrders.put(orderNo, order);
        }
        store.sendPhoneCode("bankcard", phone);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        call.ok(data);
    }

    private void bindBankCard(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject order;
        synchronized (this) {
            order = cardOrders.get(call.param("order_no", ""));
        }
        if (order == null || !order.get("user_id").getAsString().equals(id(user))
                || !order.get("bank_card_no").getAsString().equals(call.param("bank_card_no", "").replace(" ", ""))
                || !store.usePhoneCode("bankcard", order.get("phone").getAsString(), call.param("verify_code", ""))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        String cardNo = order.get("bank_card_no").getAsString();
        JsonObject card = new JsonObject();
        card.addProperty("bank_name", "银行卡");
        card.addProperty("bank_card_no", cardNo);
        card.addProperty("bank_card_no_xx", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
        card.addProperty("icon", "");
        synchronized (store) {
            if (!user.has("bank_cards")) user.add("bank_cards", new JsonArray());
            user.getAsJsonArray("bank_cards").add(card);
        }
        synchronized (this) {
            cardOrders.remove(call.param("order_no", ""));
        }
        call.ok();
    }

    private double withdrawalRatio() {
        return store.seed.has("income_withdrawal_ratio") ? store.seed.get("income_withdrawal_ratio").getAsDouble() : 1;
    }

    /** The app's code for a wrong payment password on the income withdrawal. */
    static final int WITHDRAWAL_WRONG_PAY_PASSWORD = 611;

    private void submitIncomeWithdrawal(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        BigDecimal qty = money(call.param("withdrawal_qty", "0"));
        String account = call.param("account_id", "");
        boolean bound = false;
        if ("bank".equals(call.param("account_scene", "")) && user.has("bank_cards")) {
            for (com.google.gson.JsonElement e : user.getAsJsonArray("bank_cards")) {
                bound |= e.getAsJsonObject().get("bank_card_no").getAsString().equals(account);
            }
        }
        if (!bound) {
            call.fail(Codes.FAILED, "请选择提现账户");
            return;
        }
        if (!checkPayPassword(id(user), call.param("payment_pwd", ""))) {
            call.fail(WITHDRAWAL_WRONG_PAY_PASSWORD, "支付密码错误");
            return;
        }
        synchronized (this) {
            if (qty.signum() <= 0 || new BigDecimal(balance(id(user))).compareTo(qty) < 0) {
                call.fail(Codes.FAILED, "可提现数量不足");
                return;
            }
            credit(id(user), qty, "收益提现", 2);
            BigDecimal received = qty.divide(BigDecimal.valueOf(withdrawalRatio()), 2, RoundingMode.HALF_UP);
            JsonObject w = new JsonObject();
            w.addProperty("user_id", id(user));
            w.addProperty("withdraw_account", account);
            w.addProperty("withdraw_money", received.toPlainString());
            w.addProperty("channel", "income");
            w.addProperty("id", withdrawals.size() + 1);
            w.addProperty("create_date", changes.get(changes.size() - 1).get("create_date").getAsString());
            w.addProperty("create_time", changes.get(changes.size() - 1).get("create_time").getAsString());
            withdrawals.add(w);
            JsonObject data = new JsonObject();
            data.addProperty("tip", "提现申请已提交，" + received.toPlainString() + "元将于1-3个工作日到账");
            call.ok(data);
        }
    }

    /** The red envelopes sent, oldest first (copies). */
    public static synchronized List<JsonObject> redEnvelopes() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject o : current.redEnvelopes) out.add(o.deepCopy());
        }
        return out;
    }

    /** Checks the password, the limits and the balance, then takes the money and records it. */
    /** The operator's chain wallet (seed) of that id, or null. */
    private JsonObject chainWallet(String qianbaoId) {
        for (com.google.gson.JsonElement e : store.seedArray("chain_wallets")) {
            if (e.getAsJsonObject().get("qianbao_id").getAsString().equals(qianbaoId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The operator's chain wallet (seed) that pays orders: the first with a pay_rate, or null. */
    private JsonObject payChainWallet() {
        for (com.google.gson.JsonElement e : store.seedArray("chain_wallets")) {
            if (e.getAsJsonObject().has("pay_rate")) return e.getAsJsonObject();
        }
        return null;
    }

    /** An amount in yuan as the paying wallet's coins (pay_rate coins a yuan), to 4 places. */
    private static BigDecimal payCoins(JsonObject w, BigDecimal money) {
        return money.multiply(w.get("pay_rate").getAsBigDecimal()).setScale(4, RoundingMode.HALF_UP);
    }

    private synchronized JsonObject chain(String userId, String qianbaoId) {
        return chains.computeIfAbsent(userId + "/" + qianbaoId, k -> {
            JsonObject c = new JsonObject();
            c.addProperty("opened", false);
            c.addProperty("backed_up", false);
            c.addProperty("sys", "0");
            c.addProperty("origin", "0");
            return c;
        });
    }

    /** The signed-in user's chain wallet named by qianbao_id, or null (refused) when the operator has none such. */
    private JsonObject chainOf(Call call, JsonObject user) throws IOException {
        String qianbaoId = call.param("qianbao_id", "");
        if (chainWallet(qianbaoId) == null) {
            call.fail(Codes.FAILED, "钱包不存在");
            return null;
        }
        return chain(id(user), qianbaoId);
    }

    private void openChain(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        synchronized (this) {
            c.addProperty("opened", true);
        }
        call.ok();
    }

    /** The opened wallet's private key (made once) and the backup agreement (seed). */
    private void createChainKey(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            if (!c.get("opened").getAsBoolean()) {
                call.fail(Codes.FAILED, "钱包未开通");
                return;
            }
            if (!c.has("private_key")) c.addProperty("private_key", (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", ""));
            data.addProperty("private_key", c.get("private_key").getAsString());
        }
        data.addProperty("private_key_img", store.baseUrl + "api/v196.blockchain/private_key_img.html?qianbao_id=" + call.param("qianbao_id", ""));
        data.addProperty("backup_agreement", store.seed.get("chain_backup_agreement").getAsString());
        call.ok(data);
    }

    private void backupChainKey(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        synchronized (this) {
            if (!c.has("private_key") || !c.get("private_key").getAsString().equals(call.param("private_key", ""))
                    || call.param("help_word", "").isEmpty()) {
                call.fail(Codes.FAILED, "备份失败");
                return;
            }
            c.addProperty("help_word", hash(id(user), call.param("help_word", "")));
            c.addProperty("backed_up", true);
        }
        call.ok();
    }

    private synchronized void chainBill(String userId, String qianbaoId, String kind, String title, BigDecimal amount, boolean income) {
        JsonObject b = new JsonObject();
        b.addProperty("user_id", userId);
        b.addProperty("qianbao_id", qianbaoId);
        b.addProperty("kind", kind);
        b.addProperty("title", title);
        b.addProperty("amount", (income ? "" : "-") + amount.toPlainString());
        b.addProperty("income", income);
        b.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        chainBills.add(b);
        JsonObject c = chain(userId, qianbaoId);
        BigDecimal balance = new BigDecimal(c.get(kind).getAsString());
        c.addProperty(kind, (income ? balance.add(amount) : balance.subtract(amount)).toPlainString());
    }

    /**
     * One wallet's bills of a kind ("sys" hosting, "origin" chain), newest first, 10 a page: the
     * bills (record_type 1) and one total row per month (record_type 2); type 1 income, 2 spending;
     * month "yyyy-MM" filters.
     */
    private void chainBills(Call call, String kind) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        int type = call.intParam("type", 0);
        int page = Math.max(1, call.intParam("page", 1));
        String month = call.param("month", "").replaceAll("[^0-9]", "");
        List<JsonObject> mine = new ArrayList<>();
        Map<String, BigDecimal[]> totals = new HashMap<>();
        synchronized (this) {
            for (int i = chainBills.size() - 1; i >= 0; i--) {
                JsonObject b = chainBills.get(i);
                if (!b.get("user_id").getAsString().equals(id(user)) || !b.get("kind").getAsString().equals(kind)
                        || !b.get("qianbao_id").getAsString().equals(call.param("qianbao_id", ""))) continue;
                String m = b.get("createtime").getAsString().substring(0, 7);
                boolean in = b.get("income").getAsBoolean();
                BigDecimal[] t = totals.computeIfAbsent(m, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                t[in ? 0 : 1] = t[in ? 0 : 1].add(new BigDecimal(b.get("amount").getAsString()).abs());
                if ((type == 1 && !in) || (type == 2 && in) || (month.length() == 6 && !m.replace("-", "").equals(month))) continue;
                mine.add(b);
            }
        }
        JsonArray list = new JsonArray();
        java.util.Set<String> months = new java.util.LinkedHashSet<>();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            JsonObject b = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("title", b.get("title").getAsString());
            // The amount unsigned; ifpay tells the direction (0 in, 1 out), as the app signs it.
            row.addProperty("amount", new BigDecimal(b.get("amount").getAsString()).abs().doubleValue());
            row.addProperty("createtime", b.get("createtime").getAsString());
            row.addProperty("record_type", 1);
            row.addProperty("ifpay", b.get("income").getAsBoolean() ? 0 : 1);
            list.add(row);
            months.add(b.get("createtime").getAsString().substring(0, 7));
        }
        for (String m : months) {
            JsonObject row = new JsonObject();
            row.addProperty("record_type", 2);
            row.addProperty("month", m);
            row.addProperty("income", totals.get(m)[0].doubleValue());
            row.addProperty("payout", totals.get(m)[1].doubleValue());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("balance", new BigDecimal(c.get(kind).getAsString()));
        }
        data.addProperty("last_month", months.isEmpty() ? "" : months.toArray(new String[0])[months.size() - 1]);
        data.add("list", list);
        call.ok(data);
    }

    /** Moves chain coins into hosting, checked with the backup password (pay_way 1) or the private key (2). */
    private void hostingIn(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        BigDecimal money = coins(call.param("money", "0"));
        synchronized (this) {
            boolean keyOk = call.intParam("pay_way", 1) == 2
                    ? c.has("private_key") && c.get("private_key").getAsString().equals(call.param("private_key", ""))
                    : c.has("help_word") && c.get("help_word").getAsString().equals(hash(id(user), call.param("help_word", "")));
            if (!keyOk) {
                call.fail(Codes.FAILED, "密钥验证失败");
                return;
            }
            if (money.signum() <= 0 || money.compareTo(new BigDecimal(c.get("origin").getAsString())) > 0) {
                call.fail(Codes.FAILED, "链上余额不足");
                return;
            }
            String qianbaoId = call.param("qianbao_id", "");
            chainBill(id(user), qianbaoId, "origin", "转入托管", money, false);
            chainBill(id(user), qianbaoId, "sys", "转入托管", money, true);
        }
        call.ok();
    }

    private void chainTransfer(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        JsonObject to = store.user(call.param("to_user_id", ""));
        BigDecimal money = coins(call.param("money", "0"));
        if (to == null || id(to).equals(id(user)) || money.signum() <= 0) {
            call.fail(Codes.FAILED, "转账失败");
            return;
        }
        if (!checkPayPassword(id(user), call.param("pay_pwd", ""))) {
            call.fail(WRONG_PAY_PASSWORD, "支付密码错误");
            return;
        }
        String qianbaoId = call.param("qianbao_id", "");
        BigDecimal fee = fee(coinConfig(TZ, qianbaoId), money);
        synchronized (this) {
            if (money.add(fee).compareTo(new BigDecimal(c.get("sys").getAsString())) > 0) {
                call.fail(Codes.FAILED, "托管余额不足");
                return;
            }
            chainBill(id(user), qianbaoId, "sys", "扫码转账", money.add(fee), false);
            chainBill(id(to), qianbaoId, "sys", "收到转账", money, true);
        }
        call.ok();
    }

    /** Moves hosted coins back to the chain: the amount plus the operator's fee leave hosting. */
    private void hostingOut(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject c = chainOf(call, user);
        if (c == null) return;
        String qianbaoId = call.param("qianbao_id", "");
        JsonObject w = chainWallet(qianbaoId);
        BigDecimal money = coins(call.param("money", "0"));
        BigDecimal fee = money.multiply(BigDecimal.valueOf(w.has("withdraw_rate") ? w.get("withdraw_rate").getAsDouble() : 0));
        if (!checkPayPassword(id(user), call.param("pay_pass", ""))) {
            call.fail(WRONG_PAY_PASSWORD, "支付密码错误");
            return;
        }
        synchronized (this) {
            if (money.signum() <= 0 || money.add(fee).compareTo(new BigDecimal(c.get("sys").getAsString())) > 0) {
                call.fail(Codes.FAILED, "托管余额不足");
                return;
            }
            chainBill(id(user), qianbaoId, "sys", "转出托管", money.add(fee), false);
            chainBill(id(user), qianbaoId, "origin", "托管转入", money, true);
        }
        call.ok();
    }

    /** The user's withdrawal requests, newest first after next_id; month "yyyy-MM" filters. */
    private void withdrawList(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        int after = call.intParam("next_id", 0);
        String month = call.param("month", "").replace("-", "");
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (int i = withdrawals.size() - 1; i >= 0 && list.size() < 20; i--) {
                JsonObject w = withdrawals.get(i);
                String date = w.get("create_date").getAsString();
                if (!w.get("user_id").getAsString().equals(id(user)) || (after > 0 && w.get("id").getAsInt() >= after)
                        || (!month.isEmpty() && !date.replace("-", "").equals(month))) continue;
                BigDecimal total = BigDecimal.ZERO;
                for (JsonObject o : withdrawals) {
                    if (o.get("user_id").equals(w.get("user_id")) && o.get("create_date").getAsString().equals(date)) total = total.add(money(o.get("withdraw_money").getAsString()));
                }
                JsonObject row = new JsonObject();
                row.add("id", w.get("id"));
                row.addProperty("money", w.get("withdraw_money").getAsString());
                row.addProperty("title", "提现");
                row.addProperty("image", "");
                row.addProperty("status", "审核中");
                row.addProperty("create_date", date);
                row.addProperty("create_time", w.get("create_time").getAsString());
                row.addProperty("month_total_withdraw", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_id", list.size() == 0 ? 0 : list.get(list.size() - 1).getAsJsonObject().get("id").getAsInt());
        data.addProperty("has_more_data", list.size() == 20 ? 1 : 0);
        data.add("list", list);
        call.ok(data);
    }

    private void withdraw(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        BigDecimal money = money(call.param("withdraw_money", "0"));
        if (call.param("withdraw_account", "").isEmpty()) {
            call.fail(Codes.FAILED, "请选择提现账户");
            return;
        }
        if (!checkPayPassword(id(user), call.param("pay_pass", ""))) {
            call.fail(Codes.FAILED, "支付密码错误");
            return;
        }
        if (money.compareTo(BigDecimal.valueOf(MIN_WITHDRAW)) < 0 || money.compareTo(BigDecimal.valueOf(MAX_WITHDRAW)) > 0) {
            call.fail(Codes.FAILED, "提现金额超出限制");
            return;
        }
        synchronized (this) {
            if (new BigDecimal(balance(id(user))).compareTo(money) < 0) {
                call.fail(Codes.FAILED, "余额不足");
                return;
            }
            credit(id(user), money, "提现", 2);
            JsonObject w = new JsonObject();
            w.addProperty("user_id", id(user));
            w.addProperty("withdraw_account", call.param("withdraw_account", ""));
            w.addProperty("withdraw_money", money.toPlainString());
            w.addProperty("channel", call.param("channel", ""));
            w.addProperty("id", withdrawals.size() + 1);
            w.addProperty("create_date", changes.get(changes.size() - 1).get("create_date").getAsString());
            w.addProperty("create_time", changes.get(changes.size() - 1).get("create_time").getAsString());
            withdrawals.add(w);
        }
        call.ok();
    }

    /** A chain amount (coins keep up to 5 decimals), 0 when unreadable. */
    private static BigDecimal coins(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal money(String text) {
        return amount(text, 2);
    }

    /** An amount to that many places, 0 when unreadable. */
    private static BigDecimal amount(String text, int scale) {
        try {
            return new BigDecimal(text.trim()).setScale(scale, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
