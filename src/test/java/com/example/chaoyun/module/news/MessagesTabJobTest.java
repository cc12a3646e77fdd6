package com.example.chaoyun.module.news;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.news.ui.PlatformMessageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The messages tab: a platform's messages are listed, open on their own screen, and lead to the platform's page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    /** From the main screen: the messages tab draws the platform's messages, which open on their own screen. */
    @Test
    public void platformMessagesAreListedAndOpenThePlatform() throws Exception {
        AppTestUsers.signIn();
        com.valrabex.wrapper.vo.ConfigsVo configs = new com.google.gson.Gson().fromJson(AppTestUsers.post(
                "api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class);
        com.example.chaoyun.WrapperApplication.setConfigs(configs);
        com.example.chaoyun.MainActivity host = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host.mTabBar.getTab(3).performClick();
        MessageFragmentV3 messages = (MessageFragmentV3) host.fragments.get(3);
        idleUntil(() -> platformRow(messages) >= 0 && messages.mRecyclerView.getChildCount() > 0);
        int row = platformRow(messages);
        assertTrue("the platform's messages are listed", row >= 0);
        assertTrue("the list draws its rows", messages.mRecyclerView.getChildCount() > 0);
        // Refreshing again delivers nothing twice: the message is stored once and the badge counts the one delivery.
        for (int i = 0; i < 2; i++) {
            java.util.List<MessageDataBean> shown = messages.messageAdapter.getData();
            messages.onRefresh();
            idleUntil(() -> messages.messageAdapter.getData() != shown);
        }
        assertEquals(1, app.data.db.ChatDbManager.getMsgListByKey("P0002").size());
        row = platformRow(messages);
        assertEquals("1", badge(messages, row).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        messages.messageAdapter.getOnItemClickListener().onItemClick(messages.messageAdapter, messages.getView(), row);
        assertEquals(android.view.View.GONE, badge(messages, row).getVisibility());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlatformMessageActivity.class.getName(), started.getComponent().getClassName());
        PlatformMessageActivity platform = Robolectric.buildActivity(PlatformMessageActivity.class, started).setup().get();
        assertEquals("新品上架", ((MsgListBean) platform.adapter.getData().get(0)).title);
        platform.mRecyclerView.measure(1080, 1920);
        platform.mRecyclerView.layout(0, 0, 1080, 1920);
        assertEquals("本周新品已上架", ((android.widget.TextView) platform.mRecyclerView.getChildAt(0).findViewById(R.id.tv_pm_title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        platform.findViewById(R.id.tv_into_platform).performClick();
        idleUntil(() -> shadowOf(platform).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A platform that delivers two messages at once: its message page lists and draws both (城南书店's,
     * as the app's message store outlives a test).
     */
    @Test
    public void platformDeliveringTwoMessagesListsBoth() throws Exception {
        String message = "{\"pid\": \"%s\", \"type\": 2, \"title\": \"%s\", \"platform_num\": \"P0003\", \"create_time\": \"%s\","
                + " \"brief_description\": \"%s\", \"platform_picture\": \"\", \"news_push_body\": [], \"text_push_body\": []}";
        com.example.backend.OperatorSwitch.set("platform_messages", 0, "platform_num", new com.google.gson.JsonPrimitive("P0003"));
        com.example.backend.OperatorSwitch.set("platform_messages", 0, "msg_list", com.google.gson.JsonParser.parseString("["
                + String.format(message, "1", "新品上架", "2026-01-03 10:00:00", "本周新品已上架") + ", "
                + String.format(message, "2", "限时折扣", "2026-01-03 11:00:00", "全场八折") + "]"));
        AppTestUsers.signIn();
        com.example.chaoyun.WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(AppTestUsers.post(
                "api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        com.example.chaoyun.MainActivity host = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host.mTabBar.getTab(3).performClick();
        MessageFragmentV3 messages = (MessageFragmentV3) host.fragments.get(3);
        idleUntil(() -> platformRow(messages, "P0003") >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        messages.messageAdapter.getOnItemClickListener().onItemClick(messages.messageAdapter, messages.getView(), platformRow(messages, "P0003"));
        PlatformMessageActivity platform = Robolectric.buildActivity(PlatformMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        platform.mRecyclerView.measure(1080, 1920);
        platform.mRecyclerView.layout(0, 0, 1080, 1920);
        assertEquals(2, platform.mRecyclerView.getChildCount());
    }

    /** The main screen's poll for new messages, run as its timer runs it for a signed-in member: each run returns. */
    @Test
    public void newMessagePollReturnsEachTime() throws Exception {
        // No platform message is delivered, as the app's message store outlives a test.
        com.example.backend.OperatorSwitch.set("platform_messages", 0, "msg_list", new com.google.gson.JsonArray());
        AppTestUsers.signIn();
        com.example.chaoyun.WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(AppTestUsers.post(
                "api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        com.example.chaoyun.MainActivity host = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> poll = null;
        for (int i = 1; poll == null; i++) {
            Class<?> c = Class.forName(com.example.chaoyun.MainActivity.class.getName() + "$" + i);
            if (c.getEnclosingMethod() != null && "startNewMsgTimer".equals(c.getEnclosingMethod().getName())) poll = c;
        }
        java.lang.reflect.Constructor<?> make = poll.getDeclaredConstructors()[0];
        make.setAccessible(true);
        java.util.TimerTask task = (java.util.TimerTask) make.newInstance(host);
        Thread timer = new Thread(() -> { task.run(); task.run(); });
        timer.setDaemon(true);
        timer.start();
        timer.join(5000);
        assertFalse("each poll returns", timer.isAlive());
        idleUntil(() -> host.presenter.getRequestCount() == 0);
    }

    /** A platform's page draws a message with no description, with a divider under each row but the last. */
    @Test
    public void platformPageDrawsAMessageWithoutDescription() throws Exception {
        String message = "{\"pid\": \"%s\", \"type\": 2, \"title\": \"t\", \"platform_num\": \"P0003\", \"create_time\": \"2026-01-03 10:00:00\","
                + " \"brief_description\": \"%s\", \"platform_picture\": \"\", \"news_push_body\": [], \"text_push_body\": []}";
        com.example.backend.OperatorSwitch.set("platform_messages", 0, "platform_num", new com.google.gson.JsonPrimitive("P0003"));
        com.example.backend.OperatorSwitch.set("platform_messages", 0, "msg_list", com.google.gson.JsonParser.parseString("["
                + String.format(message, "1", "") + ", " + String.format(message, "2", "全场八折") + "]"));
        AppTestUsers.signIn();
        com.example.chaoyun.module.news.ui.PlatformActivity books = Robolectric.buildActivity(com.example.chaoyun.module.news.ui.PlatformActivity.class,
                com.example.chaoyun.module.news.ui.PlatformActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "城南书店", "P0003", 0, 0)).setup().get();
        idleUntil(() -> books.adapter.getData().size() == 2);
        books.mRecyclerView.measure(1080, 1920);
        books.mRecyclerView.layout(0, 0, 1080, 1920);
        int first = books.adapter.getHeaderLayoutCount();
        assertEquals(android.view.View.VISIBLE, books.mRecyclerView.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.view_pm).getVisibility());
        assertEquals(android.view.View.GONE, books.mRecyclerView.findViewHolderForAdapterPosition(first + 1).itemView.findViewById(R.id.view_pm).getVisibility());
    }

    /** The unread badge of a row, as laid out on a 1080x1920 screen. */
    private static android.widget.TextView badge(MessageFragmentV3 messages, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        messages.mRecyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        messages.mRecyclerView.layout(0, 0, 1080, 1920);
        return messages.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_message_unread);
    }

    private static int platformRow(MessageFragmentV3 messages) {
        return platformRow(messages, "P0002");
    }

    private static int platformRow(MessageFragmentV3 messages, String platformNum) {
        if (messages.messageAdapter == null) return -1;
        for (int i = 0; i < messages.messageAdapter.getData().size(); i++) {
            MessageDataBean item = messages.messageAdapter.getData().get(i);
            if (platformNum.equals(item.platform_num)) return i;
        }
        return -1;
    }

    /** A platform's page lists its messages from the server; another platform's page does not show them; following says so. */
    @Test
    public void platformPageListsItsOwnMessages() throws Exception {
        AppTestUsers.signIn();
        com.example.chaoyun.module.news.ui.PlatformActivity shop = Robolectric.buildActivity(com.example.chaoyun.module.news.ui.PlatformActivity.class,
                com.example.chaoyun.module.news.ui.PlatformActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "云购商城", "P0002", 0, 0)).setup().get();
        idleUntil(() -> shop.adapter.getData().size() > 0);
        assertEquals("新品上架", ((MsgListBean) shop.adapter.getData().get(0)).title);
        shadowOf(Looper.getMainLooper()).idle();
        shop.findViewById(R.id.ll_add_focused).performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        com.example.chaoyun.module.news.ui.PlatformActivity books = Robolectric.buildActivity(com.example.chaoyun.module.news.ui.PlatformActivity.class,
                com.example.chaoyun.module.news.ui.PlatformActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "城南书店", "P0003", 0, 0)).setup().get();
        idleUntil(() -> books.adapter.getData().size() > 0);
        assertEquals(0, books.adapter.getData().size());
    }

    /** A platform's details are shown from the server; following it is kept on the server. */
    @Test
    public void platformDetailsAndFollow() throws Exception {
        com.example.chaoyun.module.me.vo.MemberVo member = AppTestUsers.signIn();
        com.valrabex.wrapper.vo.PlatformBaseVo platform = new com.valrabex.wrapper.vo.PlatformBaseVo();
        platform.platform_num = "P0002";
        com.example.chaoyun.module.news.ui.PlatformDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.news.ui.PlatformDetailsActivity.class,
                com.example.chaoyun.module.news.ui.PlatformDetailsActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), platform)).setup().get();
        idleUntil(() -> details.detailsVo != null);
        assertEquals("云购商城", details.tvNamePlatform.getText().toString());
        assertEquals("+86 4008000002", details.tvServiceTelephone.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.ll_add_focused).performClick();
        idleUntil(() -> details.platformBaseVo.is_like == 1);
        assertEquals("P0002", AppTestUsers.post("api/message/get_like_platform_list.html", member.user_sign)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("platform_num").getAsString());
    }

    /** The platform's account subject: from its details page, the enterprise behind it, from the server. */
    @Test
    public void platformAccountSubject() throws Exception {
        AppTestUsers.signIn();
        com.valrabex.wrapper.vo.PlatformBaseVo platform = new com.valrabex.wrapper.vo.PlatformBaseVo();
        platform.platform_num = "P0002";
        com.example.chaoyun.module.news.ui.PlatformDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.news.ui.PlatformDetailsActivity.class,
                com.example.chaoyun.module.news.ui.PlatformDetailsActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), platform)).setup().get();
        idleUntil(() -> details.detailsVo != null);
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.ll_account_subject).performClick();
        com.example.chaoyun.module.news.ui.PlatformDetailsActivityV2 subject = Robolectric.buildActivity(
                com.example.chaoyun.module.news.ui.PlatformDetailsActivityV2.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idleUntil(() -> subject.adapter.getData().size() > 0);
        assertEquals("云购网络", subject.adapter.getData().get(0).contents);
    }
}
