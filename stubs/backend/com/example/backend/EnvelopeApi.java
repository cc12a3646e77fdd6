// Stand-in for the app's HTTP backend, the IM money messages: the red envelopes and transfers that
// the wallet has paid (WalletApi takes the sender's money) in the change, in 购物币 (envelopes) or in
// a chain wallet's hosted coins. Each is kept here and announced in its chat by a custom IM message,
// as the server does through the IM service; then opening a red envelope moves its money (a single
// chat's whole, a group's share of it) to the opener in its coin, and the details list who took how
// much; what is left of an expired envelope goes back to its sender; a transfer waits for its
// receiver to confirm it (the money goes to the receiver) or return it (back to the sender), and
// goes back by itself after a day.
// Everything is kept in memory for the running server.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class EnvelopeApi {

    /** A red envelope may be opened, and a transfer confirmed, within a day. */
    static final long DAY = 24 * 60 * 60;
    /** amount_rule: 1 the amount is shared out at random ("lucky"), 2 each envelope holds the amount. */
    static final int RULE_TOTAL = 1;

    private static EnvelopeApi current;

    private final Store store;
    /** sid to envelope: coin, qianbao_id, user_id, target_type (1 single, 2 group), target_id, title, total, qty, rule, time, grabs. */
    private final Map<String, JsonObject> envelopes = new LinkedHashMap<>();
    /** tid to transfer: coin, qianbao_id, from, to, amount, title, state (0 waiting, 1 received, 2 returned), times. */
    private final Map<String, JsonObject> transfers = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    private EnvelopeApi(Store store) {
        this.store = store;
    }

    /** A red envelope of change the wallet has paid (see below). */
    public static String redEnvelopeSent(String senderId, int targetType, String targetId, String title,
                                         String amount, int qty, int amountRule) {
        return redEnvelopeSent(WalletApi.LQ, "", senderId, targetType, targetId, title, amount, qty, amountRule);
    }

    /**
     * A red envelope the wallet has paid in the coin (of the qianbao_id chain wallet): kept for
     * opening and announced in its chat (target_type 1 a user, 2 a group). amount is the total, or
     * each envelope's amount under rule 2. Returns its sid.
     */
    public static synchronized String redEnvelopeSent(String coin, String qianbaoId, String senderId, int targetType, String targetId,
                                                      String title, String amount, int qty, int amountRule) {
        EnvelopeApi api = current;
        JsonObject e = new JsonObject();
        String sid;
        synchronized (api) {
            sid = String.valueOf(api.nextId++);
            BigDecimal each = money(amount, scale(coin));
            e.addProperty("sid", sid);
            e.addProperty("coin", coin);
            e.addProperty("qianbao_id", qianbaoId);
            e.addProperty("user_id", senderId);
            e.addProperty("target_type", targetType);
            e.addProperty("target_id", targetId);
            e.addProperty("title", title);
            e.addProperty("total", (amountRule == RULE_TOTAL ? each : each.multiply(BigDecimal.valueOf(qty))).toPlainString());
            e.addProperty("qty", qty);
            e.addProperty("rule", amountRule);
            e.addProperty("time", now());
            e.add("grabs", new JsonArray());
            api.envelopes.put(sid, e);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("method", "send_" + (targetType == 1 ? "single_" : "group_") + CARD.get(coin) + "_red_envelope"
                + (WalletApi.TZ.equals(coin) ? "_196" : ""));
        msg.addProperty("sid", sid);
        msg.addProperty("qianbao_id", qianbaoId);
        msg.addProperty("title", title);
        msg.addProperty("send_user_id", senderId);
        msg.addProperty("send_user_nick_name", api.nick(senderId));
        if (targetType == 1) {
            msg.addProperty("to_user_id", targetId);
            msg.addProperty("to_user_nick_name", api.nick(targetId));
        }
        msg.addProperty("is_white", 0);
        msg.addProperty("show_confirm", 0);
        announce(senderId, targetType == 1 ? targetId : null, targetType == 1 ? null : targetId, msg);
        return sid;
    }

    /** A transfer of change (see below). */
    public static String transferSent(String fromId, String toId, String amount, String title) {
        return transferSent(WalletApi.LQ, "", fromId, toId, amount, title);
    }

    /** A transfer the wallet has taken from the sender in the coin: it waits for the receiver. Returns its tid. */
    public static synchronized String transferSent(String coin, String qianbaoId, String fromId, String toId, String amount, String title) {
        EnvelopeApi api = current;
        JsonObject t = new JsonObject();
        String tid;
        synchronized (api) {
            tid = String.valueOf(api.nextId++);
            t.addProperty("tid", tid);
            t.addProperty("coin", coin);
            t.addProperty("qianbao_id", qianbaoId);
            t.addProperty("from", fromId);
            t.addProperty("to", toId);
            t.addProperty("amount", money(amount, scale(coin)).toPlainString());
            t.addProperty("title", title == null ? "" : title);
            t.addProperty("state", 0);
            t.addProperty("time", now());
            api.transfers.put(tid, t);
        }
        announce(fromId, toId, null, api.transferMessage("send", t));
        return tid;
    }

    /** The word of a coin in its cards' methods (send_single_gouwubi_red_envelope, …). */
    private static final Map<String, String> CARD = Map.of(WalletApi.LQ, "small_change", WalletApi.GWB, "gouwubi", WalletApi.TZ, "block_chain");

    /** The places a coin's amounts keep: a chain wallet's 4, money's 2. */
    static int scale(String coin) {
        return WalletApi.TZ.equals(coin) ? 4 : 2;
    }

    static synchronized void register(Router router, Store store) {
        EnvelopeApi api = new EnvelopeApi(store);
        current = api;
        // Each coin's family of paths (the chain's also in its older form); an envelope is found by
        // its sid and paid in its own coin.
        api.envelopeRoutes(router, "api/red_envelope/", "get_group_small_red_envelope_detail");
        api.envelopeRoutes(router, "api/gouwubi_red_envelope/", "get_group_envelope_detail.html");
        api.envelopeRoutes(router, "api/v196.blockchain_red_envelope/", "get_group_block_chain_envelope_detail.html");
        api.envelopeRoutes(router, "api/blockchain_red_envelope/", "get_group_block_chain_envelope_detail.html");
        router.add("api/transfer_accounts/get_transfer_detail.html", api::transferDetail);
        router.add("api/transfer_accounts/confirm_small_change.html", call -> api.settleTransfer(call, 1));
        router.add("api/transfer_accounts/return_small_change.html", call -> api.settleTransfer(call, 2));
        router.add("api/v196.blockchain_transfer_accounts/get_transfer_detail.html", api::transferDetail);
        router.add("api/v196.blockchain_transfer_accounts/confirm_transfer_accounts.html", call -> api.settleTransfer(call, 1));
        router.add("api/v196.blockchain_transfer_accounts/return_transfer_accounts.html", call -> api.settleTransfer(call, 2));
    }

    private void envelopeRoutes(Router router, String prefix, String groupDetail) {
        router.add(prefix + "get_single_red_envelope_detail.html", this::singleDetail);
        router.add(prefix + "open_single_red_envelope.html", this::openSingle);
        router.add(prefix + "get_single_red_envelope_state.html", this::singleState);
        // Nothing here asks a receiver to confirm (show_confirm 0): confirming answers the state.
        router.add(prefix + "confirm_single_red_envelope.html", this::singleState);
        router.add(prefix + "get_group_red_envelope_click.html", this::groupClick);
        router.add(prefix + "open_group_red_envelope.html", this::openGroup);
        router.add(prefix + groupDetail, this::groupDetail);
    }

    // ---- red envelopes ----

    private JsonObject envelope(Call call) throws IOException {
        JsonObject e;
        synchronized (this) {
            e = envelopes.get(call.param("sid", ""));
        }
        if (e == null) {
            call.fail(Codes.FAILED, "红包不存在");
            return null;
        }
        // Expired: what was not taken goes back to the sender, once.
        BigDecimal rest;
        synchronized (this) {
            rest = expired(e) && !e.has("returned") ? new BigDecimal(e.get("total").getAsString()).subtract(taken(e)) : BigDecimal.ZERO;
            if (expired(e)) e.addProperty("returned", true);
        }
        if (rest.signum() > 0) credit(e, e.get("user_id").getAsString(), rest, "红包退还");
        return e;
    }

    private static JsonObject grabOf(JsonObject e, String userId) {
        for (com.google.gson.JsonElement g : e.getAsJsonArray("grabs")) {
            if (g.getAsJsonObject().get("user_id").getAsString().equals(userId)) return g.getAsJsonObject();
        }
        return null;
    }

    private static boolean expired(JsonObject e) {
        return now() > e.get("time").getAsLong() + DAY;
    }

    private static BigDecimal taken(JsonObject e) {
        BigDecimal sum = BigDecimal.ZERO;
        for (com.google.gson.JsonElement g : e.getAsJsonArray("grabs")) sum = sum.add(new BigDecimal(g.getAsJsonObject().get("amount").getAsString()));
        return sum;
    }

    private void top(JsonObject data, JsonObject e) {
        JsonObject sender = store.user(e.get("user_id").getAsString());
        data.addProperty("sid", e.get("sid").getAsString());
        data.addProperty("top_title", e.get("title").getAsString());
        data.addProperty("top_user_nick_name", sender == null ? "" : Pages.str(sender, "nick_name"));
        data.addProperty("top_user_header_image", sender == null ? "" : Pages.str(sender, "header_image"));
    }

    /** Who took how much, first first; is_max marks the largest share once all are taken. */
    private static JsonArray openList(JsonObject e) {
        JsonArray grabs = e.getAsJsonArray("grabs");
        int max = -1;
        if (grabs.size() == e.get("qty").getAsInt() && grabs.size() > 1) {
            for (int i = 0; i < grabs.size(); i++) {
                if (max < 0 || new BigDecimal(grabs.get(i).getAsJsonObject().get("amount").getAsString())
                        .compareTo(new BigDecimal(grabs.get(max).getAsJsonObject().get("amount").getAsString())) > 0) max = i;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < grabs.size(); i++) {
            JsonObject row = grabs.get(i).getAsJsonObject().deepCopy();
            row.addProperty("is_max", i == max ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    private void singleDetail(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        String me = id(user);
        boolean receiver = me.equals(e.get("target_id").getAsString());
        if (!receiver && !me.equals(e.get("user_id").getAsString())) {
            call.fail(Codes.FAILED, "无权查看该红包");
            return;
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            top(data, e);
            JsonObject mine = grabOf(e, me);
            boolean opened = e.getAsJsonArray("grabs").size() > 0;
            String total = e.get("total").getAsString();
            String[] words = WalletApi.coinWords(e.get("coin").getAsString(), e.get("qianbao_id").getAsString());
            data.addProperty("next_page", receiver && !opened ? (expired(e) ? "expired" : "open_red_envelope") : "detail_page");
            data.addProperty("qianbao_id", e.get("qianbao_id").getAsString());
            data.addProperty("show_confirm", 0);
            data.addProperty("update_is_white", opened || expired(e) ? 1 : 0);
            data.addProperty("click_enabled", mine != null ? 1 : 0);
            if (mine != null) {
                JsonObject self = new JsonObject();
                self.addProperty("amount", mine.get("amount").getAsString());
                data.add("self_open_info", self);
            }
            data.addProperty("red_status_tip", mine != null ? "已存入" + words[0] + "，可直接消费"
                    : receiver || opened ? "" : expired(e) ? "该红包已过期" : "红包金额" + total + words[1] + "，等待对方领取");
            data.addProperty("amount_tip", "1个红包共" + total + words[1] + (opened ? "，已被领取" : ""));
            data.add("open_list", openList(e));
        }
        call.ok(data);
    }

    private void openSingle(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        String me = id(user);
        BigDecimal amount;
        synchronized (this) {
            if (!me.equals(e.get("target_id").getAsString())) {
                call.fail(Codes.FAILED, "不能领取该红包");
                return;
            }
            if (e.getAsJsonArray("grabs").size() > 0) {
                call.fail(Codes.FAILED, "红包已领取");
                return;
            }
            if (expired(e)) {
                call.fail(Codes.FAILED, "该红包已过期");
                return;
            }
            amount = new BigDecimal(e.get("total").getAsString());
            grab(e, user, amount);
        }
        credit(e, me, amount, "领取红包");
        opened(e, user);
        call.ok();
    }

    private void singleState(Call call) throws IOException {
        if (UserApi.requireUser(store, call) == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("is_white", e.getAsJsonArray("grabs").size() > 0 || expired(e) ? 1 : 0);
        }
        data.addProperty("show_confirm", 0);
        call.ok(data);
    }

    private void groupClick(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        String me = id(user);
        JsonObject data = new JsonObject();
        synchronized (this) {
            top(data, e);
            boolean left = e.getAsJsonArray("grabs").size() < e.get("qty").getAsInt();
            boolean mine = grabOf(e, me) != null;
            data.addProperty("next_page", mine ? "detail_info" : "fixed_info");
            data.addProperty("show_open_btn", left && !expired(e) ? 1 : 0);
            data.addProperty("update_brief", !left ? "手慢了，红包派完了" : expired(e) ? "该红包已过期" : "");
            data.addProperty("top_title_small", "");
            data.addProperty("look_linqu_detail", !left || me.equals(e.get("user_id").getAsString()) ? 1 : 0);
            data.addProperty("look_shouqi_detail", 0);
            data.addProperty("update_is_white", left && !expired(e) ? "0" : "1");
            data.addProperty("update_icon_is_opened", mine ? "1" : "0");
        }
        call.ok(data);
    }

    private void openGroup(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        String me = id(user);
        BigDecimal amount;
        synchronized (this) {
            JsonArray grabs = e.getAsJsonArray("grabs");
            int left = e.get("qty").getAsInt() - grabs.size();
            if (grabOf(e, me) != null) {
                call.fail(Codes.FAILED, "你已领取过该红包");
                return;
            }
            if (left <= 0) {
                call.fail(Codes.FAILED, "手慢了，红包派完了");
                return;
            }
            if (expired(e)) {
                call.fail(Codes.FAILED, "该红包已过期");
                return;
            }
            BigDecimal rest = new BigDecimal(e.get("total").getAsString()).subtract(taken(e));
            int scale = scale(e.get("coin").getAsString());
            if (left == 1) {
                amount = rest;
            } else if (e.get("rule").getAsInt() == RULE_TOTAL) {
                // A lucky share: between the smallest unit (0.01, a chain coin's 0.0001) and twice
                // the average of what is left, leaving at least one unit for each envelope after it.
                long units = rest.movePointRight(scale).longValue();
                long max = Math.min(units * 2 / left, units - (left - 1));
                amount = BigDecimal.valueOf(1 + (max > 1 ? (long) (random.nextDouble() * (max - 1)) : 0), scale);
            } else {
                amount = rest.divide(BigDecimal.valueOf(left), scale, RoundingMode.DOWN);
            }
            grab(e, user, amount);
        }
        credit(e, me, amount, "领取红包");
        opened(e, user);
        call.ok();
    }

    private void groupDetail(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject e = envelope(call);
        if (e == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            top(data, e);
            JsonObject mine = grabOf(e, id(user));
            if (mine != null) {
                JsonObject self = new JsonObject();
                self.addProperty("amount", mine.get("amount").getAsString());
                data.add("self_open_info", self);
            }
            data.addProperty("is_ping", e.get("rule").getAsInt() == RULE_TOTAL ? 1 : 0);
            data.addProperty("amount_tip", "已领取" + e.getAsJsonArray("grabs").size() + "/" + e.get("qty").getAsInt()
                    + "个，共" + taken(e).toPlainString() + "/" + e.get("total").getAsString()
                    + WalletApi.coinWords(e.get("coin").getAsString(), e.get("qianbao_id").getAsString())[1]);
            data.add("open_list", openList(e));
        }
        call.ok(data);
    }

    /** Tells the chat that the envelope was opened (open_…, the notice row the sender and the opener read). */
    private void opened(JsonObject e, JsonObject user) {
        boolean single = e.get("target_type").getAsInt() == 1;
        String coin = e.get("coin").getAsString();
        JsonObject msg = new JsonObject();
        msg.addProperty("method", "open_" + (single ? "single_" : "group_") + CARD.get(coin) + "_red_envelope"
                + (WalletApi.TZ.equals(coin) ? "_196" : ""));
        msg.addProperty("sid", e.get("sid").getAsString());
        msg.addProperty("qianbao_id", e.get("qianbao_id").getAsString());
        msg.addProperty("title", Pages.str(e, "title"));
        msg.addProperty("send_user_id", e.get("user_id").getAsString());
        msg.addProperty("send_user_nick_name", nick(e.get("user_id").getAsString()));
        msg.addProperty("to_user_id", id(user));
        msg.addProperty("to_user_nick_name", Pages.str(user, "nick_name"));
        announce(id(user), single ? e.get("user_id").getAsString() : null, single ? null : e.get("target_id").getAsString(), msg);
    }

    private void grab(JsonObject e, JsonObject user, BigDecimal amount) {
        JsonObject g = new JsonObject();
        g.addProperty("rid", e.get("sid").getAsString() + "-" + (e.getAsJsonArray("grabs").size() + 1));
        g.addProperty("user_id", id(user));
        g.addProperty("nick_name", Pages.str(user, "nick_name"));
        g.addProperty("header_image", Pages.str(user, "header_image"));
        g.addProperty("amount", amount.setScale(scale(e.get("coin").getAsString()), RoundingMode.HALF_UP).toPlainString());
        g.addProperty("timestamp", String.valueOf(now()));
        g.addProperty("receive_time", time(now()));
        e.getAsJsonArray("grabs").add(g);
    }

    // ---- transfers ----

    private JsonObject transfer(Call call, String me) throws IOException {
        JsonObject t;
        synchronized (this) {
            t = transfers.get(call.param("tid", ""));
        }
        if (t == null || (!me.equals(t.get("from").getAsString()) && !me.equals(t.get("to").getAsString()))) {
            call.fail(Codes.FAILED, "转账不存在");
            return null;
        }
        // Not confirmed within a day: it goes back to the sender.
        boolean back = false;
        synchronized (this) {
            if (t.get("state").getAsInt() == 0 && now() > t.get("time").getAsLong() + DAY) {
                t.addProperty("state", 2);
                t.addProperty("settled", now());
                back = true;
            }
        }
        if (back) credit(t, t.get("from").getAsString(), new BigDecimal(t.get("amount").getAsString()), "转账退还");
        return t;
    }

    private void transferDetail(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = id(user);
        JsonObject t = transfer(call, me);
        if (t == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            int state = t.get("state").getAsInt();
            boolean receiver = me.equals(t.get("to").getAsString());
            data.addProperty("user_id", t.get("from").getAsString());
            data.addProperty("amount", new BigDecimal(t.get("amount").getAsString()).doubleValue());
            String[] words = WalletApi.coinWords(t.get("coin").getAsString(), t.get("qianbao_id").getAsString());
            data.addProperty("symbol", WalletApi.LQ.equals(t.get("coin").getAsString()) ? "¥" : words[1]);
            data.addProperty("status", state == 1 ? "已收款" : state == 2 ? "已退还"
                    : receiver ? "待确认收款" : "待" + nick(t.get("to").getAsString()) + "确认收款");
            data.addProperty("create_time", time(t.get("time").getAsLong()));
            if (state != 0) {
                data.addProperty("update_time", time(t.get("settled").getAsLong()));
                data.addProperty("update_time_label", state == 1 ? "收款时间" : "退还时间");
            }
            data.addProperty("qianbao_name", words[0]);
            data.addProperty("icon", state == 0 ? 0 : state == 1 ? 1 : 2);
            data.addProperty("show_confirm_btn", receiver && state == 0 ? 1 : 0);
            data.addProperty("show_return_tip", state == 0 ? 1 : 0);
            data.addProperty("show_qianbao_link", receiver && state == 1 ? 1 : 0);
            data.addProperty("from_nick_name", nick(t.get("from").getAsString()));
        }
        call.ok(data);
    }

    /** The receiver takes the money (state 1) or sends it back (state 2). */
    private void settleTransfer(Call call, int state) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = id(user);
        JsonObject t = transfer(call, me);
        if (t == null) return;
        synchronized (this) {
            if (!me.equals(t.get("to").getAsString())) {
                call.fail(Codes.FAILED, "只有收款人可以操作");
                return;
            }
            if (t.get("state").getAsInt() != 0) {
                call.fail(Codes.FAILED, t.get("state").getAsInt() == 1 ? "该转账已收款" : "该转账已退还");
                return;
            }
            t.addProperty("state", state);
            t.addProperty("settled", now());
        }
        BigDecimal amount = new BigDecimal(t.get("amount").getAsString());
        if (state == 1) {
            credit(t, me, amount, "收到转账");
        } else {
            credit(t, t.get("from").getAsString(), amount, "转账退还");
        }
        announce(me, t.get("from").getAsString(), null, transferMessage(state == 1 ? "confirm" : "return", t));
        call.ok();
    }

    /** The card of a transfer sent, confirmed or returned (send_small_change_transfer_accounts, …_196 for a chain wallet's). */
    private JsonObject transferMessage(String action, JsonObject t) {
        JsonObject msg = new JsonObject();
        boolean chain = WalletApi.TZ.equals(t.get("coin").getAsString());
        msg.addProperty("method", action + "_" + CARD.get(t.get("coin").getAsString()) + "_transfer_accounts" + (chain ? "_196" : ""));
        msg.addProperty("tid", t.get("tid").getAsString());
        msg.addProperty("qianbao_id", t.get("qianbao_id").getAsString());
        // One sign before the amount (the chain card draws its own in its place).
        msg.addProperty("title", (chain ? "฿" : "¥") + t.get("amount").getAsString());
        msg.addProperty("brief", action.equals("confirm") ? "已收款" : action.equals("return") ? "已退还" : t.get("title").getAsString());
        msg.addProperty("send_user_id", t.get("from").getAsString());
        // The card reads "transfer to <name>" on the sender's side.
        msg.addProperty("send_nick_name", nick(t.get("to").getAsString()));
        msg.addProperty("to_user_id", t.get("to").getAsString());
        return msg;
    }

    // ---- shared ----

    /** The server's message in the chat, through the IM service (absent when the server runs alone). */
    private static void announce(String sender, String receiver, String groupId, JsonObject msg) {
        try {
            com.tencent.imsdk.v2.IMService.sendCustomMessage(sender, receiver, groupId, msg.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | LinkageError e) {
            // No IM service in this process.
        }
    }

    /** Adds the envelope's or transfer's coin to a user, with its record (the balances are WalletApi's). */
    private static void credit(JsonObject paid, String userId, BigDecimal amount, String title) {
        WalletApi.move(paid.get("coin").getAsString(), paid.get("qianbao_id").getAsString(), userId, amount, title, true);
    }

    private String nick(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Pages.str(u, "nick_name");
    }

    private static String id(JsonObject user) {
        return Pages.str(user, "user_id");
    }

    private static BigDecimal money(String text, int scale) {
        try {
            return new BigDecimal(text).setScale(scale, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(scale);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
