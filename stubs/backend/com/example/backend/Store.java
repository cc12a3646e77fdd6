// Stand-in for the app's HTTP backend: the server's data, in memory. The operator's part comes from
// seed.json; users, sign-ins, phone codes and uploads are what the app's calls write.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    final JsonObject seed;
    String baseUrl;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByPhone = new HashMap<>();
    private final Map<String, String> passwordHashes = new HashMap<>();
    private final Map<String, String> userIdBySign = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final Map<String, Call.Upload> uploads = new HashMap<>();
    private long nextUserId;

    Store(JsonObject seed) {
        this.seed = seed;
        this.nextUserId = seed.has("first_user_id") ? seed.get("first_user_id").getAsLong() : 100001L;
    }

    // ---- seed ----

    JsonObject seedObject(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    JsonArray seedArray(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** 1 when registration asks for a real-name check (name and ID number). */
    int registerShowAuth() {
        return seed.has("register_show_auth") ? seed.get("register_show_auth").getAsInt() : 0;
    }

    // ---- tokens ----

    synchronized String newToken(String device) {
        String token = randomHex(16);
        tokens.put(token, device == null ? "" : device);
        return token;
    }

    synchronized boolean isToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    // ---- phone codes ----

    /** Makes and "sends" a 6-digit code for one purpose (register, login, reset_pwd, ...) and phone. */
    synchronized String sendPhoneCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(purpose + ":" + phone, code);
        outbox.add(new String[]{phone, purpose, code});
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks the code sent for this purpose and phone; a matched code is used up. */
    synchronized boolean usePhoneCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        String sent = phoneCodes.get(key);
        if (sent == null || code == null || !sent.equals(code.trim())) return false;
        phoneCodes.remove(key);
        return true;
    }

    /** The last code "sent" to this phone, or null: what a person would read from the SMS. */
    public synchronized String lastPhoneCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(phone)) return outbox.get(i)[2];
        }
        return null;
    }

    // ---- users ----

    synchronized JsonObject userByPhone(String phone) {
        String id = phone == null ? null : userIdByPhone.get(phone.trim());
        return id == null ? null : users.get(id);
    }

    synchronized JsonObject userByAppNumber(String number) {
        for (JsonObject user : users.values()) {
            if (Pages.str(user, "app_number").equals(number)) return user;
        }
        return null;
    }

    synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    synchronized JsonObject addUser(String phone, String countryCode, String password, JsonObject extra) {
        String id = String.valueOf(nextUserId++);
        JsonObject user = seedObject("user_defaults");
        user.addProperty("user_id", id);
        user.addProperty("phone", phone);
        user.addProperty("country_code", countryCode);
        if (!user.has("nick_name") || user.get("nick_name").getAsString().isEmpty()) {
            user.addProperty("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        }
        user.addProperty("app_number", id);
        user.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) user.add(e.getKey(), e.getValue());
        user.addProperty("was_set_login_pwd", password == null || password.isEmpty() ? 0 : 1);
        users.put(id, user);
        userIdByPhone.put(phone, id);
        if (password != null && !password.isEmpty()) passwordHashes.put(id, hash(id, password));
        return user;
    }

    /** The users registered with this user as their inviter, in order of registration. */
    synchronized List<JsonObject> invitedBy(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (u.has("inviter_id") && u.get("inviter_id").getAsString().equals(userId)) out.add(u);
        }
        return out;
    }

    synchronized boolean checkPassword(JsonObject user, String password) {
        String id = user.get("user_id").getAsString();
        String stored = passwordHashes.get(id);
        return stored != null && password != null && stored.equals(hash(id, password));
    }

    synchronized void setPassword(JsonObject user, String password) {
        String id = user.get("user_id").getAsString();
        passwordHashes.put(id, hash(id, password));
        user.addProperty("was_set_login_pwd", 1);
    }

    // ---- sign-ins ----

    /** Starts a sign-in and returns its user_sign, which later calls send back. */
    synchronized String signIn(JsonObject user) {
        String sign = randomHex(20);
        userIdBySign.put(sign, user.get("user_id").getAsString());
        return sign;
    }

    synchronized JsonObject signedInUser(String sign) {
        return sign == null ? null : user(userIdBySign.get(sign));
    }

    synchronized void signOut(String sign) {
        if (sign != null) userIdBySign.remove(sign);
    }

    synchronized void signOutEverywhere(String userId) {
        userIdBySign.values().removeIf(userId::equals);
    }

    // ---- platform likes ----

    private final Map<String, Boolean> likes = new HashMap<>();

    synchronized boolean likes(String userId, String platformNum) {
        return Boolean.TRUE.equals(likes.get(userId + ":" + platformNum));
    }

    synchronized void setLike(String userId, String platformNum, boolean like) {
        likes.put(userId + ":" + platformNum, like);
    }

    // ---- IM settings one user sets for a friend (is_simi, xiaohui_mode, jiami_mode) ----

    private final Map<String, JsonObject> friendConfigs = new LinkedHashMap<>();

    synchronized JsonObject friendConfig(String fromUserId, String toUserId) {
        return friendConfigs.computeIfAbsent(fromUserId + ":" + toUserId, k -> {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", fromUserId);
            c.addProperty("is_simi", 0);
            c.addProperty("xiaohui_mode", 0);
            c.addProperty("jiami_mode", 0);
            return c;
        });
    }

    /** The settings that other users have set for this user. */
    synchronized JsonArray friendConfigsFor(String userId) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : friendConfigs.entrySet()) {
            if (e.getKey().endsWith(":" + userId)) out.add(e.getValue().deepCopy());
        }
        return out;
    }

    // ---- news favorites (news_id, pinned first, then newest first) ----

    private final Map<String, List<String>> favorites = new HashMap<>();
    /** Pinned favourites ("type:user_id:id"; type 1 kept news, 2 outer pages). */
    private final java.util.Set<String> favoriteTops = new java.util.HashSet<>();

    /** Adds the news to the user's favorites, or removes it when already there; true when added. */
    synchronized boolean toggleFavorite(String userId, String newsId) {
        List<String> list = favorites.computeIfAbsent(userId, k -> new ArrayList<>());
        favoriteTops.remove("1:" + userId + ":" + newsId);
        if (list.remove(newsId)) return false;
        list.add(0, newsId);
        return true;
    }

    synchronized void removeFavorite(String userId, String newsId) {
        favorites.getOrDefault(userId, new ArrayList<>()).remove(newsId);
        favoriteTops.remove("1:" + userId + ":" + newsId);
    }

    synchronized List<String> favorites(String userId) {
        List<String> list = new ArrayList<>(favorites.getOrDefault(userId, new ArrayList<>()));
        list.sort(java.util.Comparator.comparing(newsId -> !favoriteTop(1, userId, newsId)));
        return list;
    }

    synchronized void pinFavorite(int type, String userId, String id) {
        favoriteTops.add(type + ":" + userId + ":" + id);
    }

    synchronized boolean favoriteTop(int type, String userId, String id) {
        return favoriteTops.contains(type + ":" + userId + ":" + id);
    }

    // ---- shipping addresses ----

    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private int nextAddressId = 1;

    synchronized List<JsonObject> addresses(String userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    synchronized int newAddressId() {
        return nextAddressId++;
    }

    // ---- uploads ----

    synchronized String saveUpload(Call.Upload upload) {
        String name = randomHex(8) + extension(upload.fileName);
        uploads.put(name, upload);
        return baseUrl + "uploads/" + name;
    }

    synchronized Call.Upload upload(String name) {
        return uploads.get(name);
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
