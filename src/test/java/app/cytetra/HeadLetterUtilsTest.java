package app.cytetra;

import static org.junit.Assert.assertEquals;

import app.data.db.ChatDbManager;

import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The index letter: a Latin initial upper-cased, a Chinese initial by its pinyin, '#' otherwise. */
@RunWith(RobolectricTestRunner.class)
public class HeadLetterUtilsTest {

    @Test
    public void indexLetterOfNames() {
        assertEquals('A', HeadLetterUtils.getHeadLetter("alice"));
        assertEquals('Z', HeadLetterUtils.getHeadLetter("张三"));
        assertEquals('L', HeadLetterUtils.getFirstLetter("李四"));
        assertEquals('W', HeadLetterUtils.getHeadLetter("王五"));
        assertEquals('#', HeadLetterUtils.getHeadLetter("123"));
        assertEquals('#', HeadLetterUtils.getHeadLetter(""));
        assertEquals('#', HeadLetterUtils.getHeadLetter(null));
    }

    /** A platform message delivered into a stored conversation keeps the conversations newest first. */
    @Test
    public void aMessageMergedIntoAConversationKeepsTheListInTimeOrder() {
        ChatDbManager.clearMessages();
        ChatDbManager.saveMessages(new ArrayList<>(Collections.singletonList(platform("P0101", "2026-01-03 10:00:00"))));
        ChatDbManager.saveMessage(platform("P0102", "2026-01-03 11:00:00"));
        ChatDbManager.saveMessage(platform("P0101", "2026-01-03 10:30:00"));

        List<MessageDataBean> shown = ChatDbManager.getMessages();
        assertEquals("P0102", shown.get(0).platform_num);
        assertEquals("P0101", shown.get(1).platform_num);
        assertEquals(2, ChatDbManager.getMsgListByKey("P0101").size());
    }

    private static MessageDataBean platform(String platformNum, String createTime) {
        MsgListBean message = new MsgListBean();
        message.platform_num = platformNum;
        message.title = "平台公告";
        message.create_time = createTime;
        message.news_push_body = new ArrayList<>();
        message.text_push_body = new ArrayList<>();
        MessageDataBean conversation = new MessageDataBean();
        conversation.platform_num = platformNum;
        conversation.platform_name = "平台";
        conversation.create_time = createTime;
        conversation.msg_list = new ArrayList<>(Collections.singletonList(message));
        return conversation;
    }
}
