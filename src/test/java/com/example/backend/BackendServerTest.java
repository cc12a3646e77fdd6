package com.example.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        baseUrl = BackendServer.baseUrl();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void registerThenLoginThenUserInfo() throws Exception {
        assertEquals(0, post("api/phone_code/get_register_phone_code.html", null, "phone", "13800000001").get("errcode").getAsInt());
        String code = BackendServer.store().lastPhoneCode("13800000001");
        JsonObject registered = post("api/user/register.html", null, "country_code", "86", "phone", "13800000001",
                "phone_code", code, "pwd", "abc123", "confirm_pwd", "abc123");
        assertEquals(0, registered.get("errcode").getAsInt());

        JsonObject login = post("api/user/login.html", null, "phone", "13800000001", "pwd", "abc123");
        assertEquals(0, login.get("errcode").getAsInt());
        String sign = login.getAsJsonObject("data").get("user_sign").getAsString();
        String userId = login.getAsJsonObject("data").get("user_id").getAsString();

        JsonObject info = post("api/user/get_user_info.html", sign, "user_id", userId);
        assertEquals(0, info.get("errcode").getAsInt());
        assertEquals("13800000001", info.getAsJsonObject("data").get("phone").getAsString());
        assertEquals(userId, info.getAsJsonObject("data").get("user_id").getAsString());
        assertEquals(401, post("api/user/get_user_info.html", null, "user_id", userId).get("errcode").getAsInt());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        post("api/phone_code/get_register_phone_code.html", null, "phone", "13800000002");
        post("api/user/register.html", null, "phone", "13800000002", "phone_code", BackendServer.store().lastPhoneCode("13800000002"),
                "pwd", "abc123", "confirm_pwd", "abc123");

        JsonObject login = post("api/user/login.html", null, "phone", "13800000002", "pwd", "abc124");
        assertEquals(1, login.get("errcode").getAsInt());
        assertNotNull(login.get("message").getAsString());
        assertTrue(login.getAsJsonObject("data").entrySet().isEmpty());
    }

    private JsonObject post(String path, String userSign, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (userSign != null) connection.setRequestProperty("usersign", userSign);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }
}
