package com.example.chaoyun.module.im;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.NewFriendActivity;
import com.example.chaoyun.module.im.ui.SearchFriendActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * IM friends through the app's screens, the backend stand-in (user search) and the IM stand-in
 * (friend requests delivered in-process): B finds A by phone and asks to be friends; A sees the
 * request under new friends, accepts it, and B then stands in A's address book (the IM tab).
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        // Before the app starts: it reads its base URLs once.
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The backend's user ids start again at the seed's first id: so does the IM service.
        com.tencent.imsdk.v2.IMService.restart();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static MemberVo signInWithIm(String phone) throws Exception {
        MemberVo member = TestUsers.signIn(phone);
        TestUsers.imLogin(member);
        return member;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TestUsers.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void friendRequestFoundBySearchIsAcceptedAndShowsInTheAddressBook() throws Exception {
        String phoneA = TestUsers.register();
        String phoneB = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(phoneB);

        // B: new friends -> search -> A's page -> validation message -> send.
        NewFriendActivity newFriends = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        TestUsers.click(newFriends.findViewById(R.id.ll_search_new_friend));
        Intent open = TestUsers.started(SearchFriendActivity.class);
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, open).setup().get();
        search.etInputSearch.setText("");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(string(R.string.s_please_enter_their), ShadowToast.getTextOfLatestToast());
        search.etInputSearch.setText(phoneA);
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUsers.settle();
        open = TestUsers.started(AddFriendActivity.class);
        assertEquals(AddFriendActivity.class.getName(), open.getComponent().getClassName());

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, open).setup().get();
        TestUsers.settle();
        TestUsers.click(add.findViewById(R.id.tv_add_book));
        assertEquals(View.VISIBLE, add.llAddFriendValidation.getVisibility());
        add.etInputValidationMessage.setText("");
        TestUsers.click(add.findViewById(R.id.tv_add_book_validation));
        assertEquals(string(R.string.s_validation_message), ShadowToast.getTextOfLatestToast());
        add.etInputValidationMessage.setText("你好，我是B");
        TestUsers.click(add.findViewById(R.id.tv_add_book_validation));
        idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());

        // A: the request is under new friends; accepting it makes the two friends.
        signInWithIm(phoneA);
        NewFriendActivity inbox = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        idleUntil(() -> inbox.adapter.getData().size() > 0);
        assertEquals(b.user_id, inbox.adapter.getItem(0).user_id);
        clickRow(inbox.mRecyclerView, 0);
        open = TestUsers.started(AddFriendActivity.class);
        AddFriendActivity accept = Robolectric.buildActivity(AddFriendActivity.class, open).setup().get();
        TestUsers.settle();
        TestUsers.click(accept.findViewById(R.id.tv_add_book));
        idleUntil(() -> string(R.string.send_message).equals(accept.tvAddBook.getText().toString()));
        assertEquals(string(R.string.send_message), accept.tvAddBook.getText().toString());

        // A's IM tab (the address book) lists B.
        ImActivity im = Robolectric.buildActivity(ImActivity.class).setup().get();
        im.fragment.setUserVisibleHint(true);
        idleUntil(() -> contains(im.fragment, b.user_id));
        assertTrue("B in A's address book", contains(im.fragment, b.user_id));
        assertNotNull(a.user_id);
    }

    /** Stand-in setup (not the job): B asks A to be friends and A accepts, through the IM SDK. */
    static <T> T await(java.util.function.Consumer<com.tencent.imsdk.v2.V2TIMValueCallback<T>> call) throws Exception {
        final Object[] out = {null};
        final boolean[] done = {false};
        call.accept(new com.tencent.imsdk.v2.V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        idleUntil(() -> done[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    @Test
    public void groupCreatedFromTheGroupListReachesTheInvitedFriend() throws Exception {
        String phoneA = TestUsers.register();
        String phoneB = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(phoneB);
        com.tencent.imsdk.v2.V2TIMFriendAddApplication ask = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(a.user_id);
        ImJobsTest.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(ask, cb));
        signInWithIm(phoneA);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult inbox = await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        ImJobsTest.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));

        TestUsers.openMainScreen(a);
        // A: group chats -> create -> select all friends -> done.
        com.example.chaoyun.module.im.ui.GroupChatActivity groups = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupChatActivity.class).setup().get();
        TestUsers.click(groups.findViewById(R.id.iv_title_right));
        Intent open = TestUsers.started(com.example.chaoyun.module.im.ui.SelectedContactActivity.class);
        com.example.chaoyun.module.im.ui.SelectedContactActivity select = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SelectedContactActivity.class, open).setup().get();
        TestUsers.settle();
        TestUsers.click(select.findViewById(R.id.tv_selected_number));
        assertEquals(string(R.string.s_select_one_friend), ShadowToast.getTextOfLatestToast());
        TestUsers.click(select.findViewById(R.id.iv_all_selected));
        assertEquals(1, select.contactAdapter.getData().size());
        TestUsers.click(select.findViewById(R.id.tv_selected_number));
        idleUntil(select::isFinishing);
        assertTrue(select.isFinishing());

        // B is in the new group and has its invitation in the group's conversation.
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo> joined = await(cb -> com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(cb));
        assertEquals(1, joined.size());
        com.tencent.imsdk.v2.V2TIMConversationResult chats = await(cb -> com.tencent.imsdk.v2.V2TIMManager.getConversationManager().getConversationList(0, 100, cb));
        boolean groupChat = false;
        for (com.tencent.imsdk.v2.V2TIMConversation c : chats.getConversationList()) {
            if (joined.get(0).getGroupID().equals(c.getGroupID())) groupChat = true;
        }
        assertTrue("the group's conversation reached B", groupChat);
    }

    @Test
    public void reportNeedsChatEvidenceBeforeItIsSent() throws Exception {
        MemberVo a = TestUsers.newSignedIn();
        com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo chat = new com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo();
        chat.setType(1);
        chat.setId("100999");
        chat.setChatName("someone");
        com.example.chaoyun.module.im.ui.FeedBackActivityV2 reasons = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.FeedBackActivityV2.class,
                com.example.chaoyun.module.im.ui.FeedBackActivityV2.getStartIntent(RuntimeEnvironment.getApplication(), chat)).setup().get();
        idleUntil(() -> reasons.feedBackAdapter.getData().size() > 0);
        assertEquals(4, reasons.feedBackAdapter.getData().size());

        com.example.chaoyun.module.im.ui.ReportActivity report = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ReportActivity.class,
                com.example.chaoyun.module.im.ui.ReportActivity.createIntent(RuntimeEnvironment.getApplication(), chat, reasons.feedBackAdapter.getItem(3))).setup().get();
        TestUsers.click(report.findViewById(R.id.tv_report_commit));
        assertEquals(string(R.string.s_select_chat_content), ShadowToast.getTextOfLatestToast());
        assertNotNull(a.user_id);
    }

    @Test
    public void redEnvelopeIsPaidFromTheChangeWithThePaymentPassword() throws Exception {
        MemberVo a = TestUsers.newSignedIn();
        com.example.backend.WalletApi.setBalance(a.user_id, "10.00");
        TestUsers.setPayPassword(a, "246810");
        TestUsers.openMainScreen(a);
        com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo chat = new com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo();
        chat.setType(1);
        chat.setId("100999");
        chat.setChatName("someone");
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity send = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class,
                com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.createIntent(RuntimeEnvironment.getApplication(), chat, 0)).setup().get();
        TestUsers.settle();
        TestUsers.click(send.findViewById(R.id.tv_input_red_baoc));
        assertEquals(string(R.string.s_input_red_envelope), ShadowToast.getTextOfLatestToast());

        // A wrong password: refused by the backend, nothing paid.
        send.etInputAmount.setText("6.66");
        TestUsers.click(send.findViewById(R.id.tv_input_red_baoc));
        send.passwordEditText.setText("111111");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestUsers.settle();
        assertTrue(com.example.backend.WalletApi.redEnvelopes().isEmpty());
        assertTrue(!send.isFinishing());

        TestUsers.click(send.findViewById(R.id.tv_input_red_baoc));
        send.passwordEditText.setText("246810");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals(string(R.string.s_send_success_red), ShadowToast.getTextOfLatestToast());
        assertEquals(1, com.example.backend.WalletApi.redEnvelopes().size());
        assertEquals("6.66", com.example.backend.WalletApi.redEnvelopes().get(0).get("amount").getAsString());
    }

    @Test
    public void transferMovesChangeToTheChatPartner() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = TestUsers.signIn(phoneB);
        MemberVo a = TestUsers.newSignedIn();
        com.example.backend.WalletApi.setBalance(a.user_id, "50.00");
        TestUsers.setPayPassword(a, "135790");
        TestUsers.openMainScreen(a);
        com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo chat = new com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo();
        chat.setType(1);
        chat.setId(b.user_id);
        chat.setChatName(b.nick_name);
        com.example.chaoyun.module.im.ui.ChangeTransferActivity transfer = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChangeTransferActivity.class,
                com.example.chaoyun.module.im.ui.ChangeTransferActivity.newIntent(RuntimeEnvironment.getApplication(), chat, 0)).setup().get();
        TestUsers.settle();
        TestUsers.click(transfer.findViewById(R.id.tv_transfer));
        assertEquals(string(R.string.s_p_input_transfer_amount), ShadowToast.getTextOfLatestToast());

        transfer.etInputTransferAmount.setText("12.5");
        TestUsers.click(transfer.findViewById(R.id.tv_transfer));
        transfer.passwordEdit.setText("135790");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(transfer::isFinishing);
        assertTrue(transfer.isFinishing());
        assertEquals(string(R.string.s_transfer_success), ShadowToast.getTextOfLatestToast());

        // B's wallet has the money.
        TestUsers.signIn(phoneB);
        com.example.chaoyun.module.me.ui.wallet.WalletActivityV2 wallet = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.wallet.WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.changeMoney != null);
        assertEquals("12.50", wallet.walletMoneyView.getText().toString());
    }

    @Test
    public void userPutOnTheBlackListFromTheirInfoPageIsListedThere() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        com.example.chaoyun.module.im.ui.UserInfoActivity info = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.UserInfoActivity.class,
                com.example.chaoyun.module.im.ui.UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), b.user_id, b.nick_name, 0, "", "", 0)).setup().get();
        TestUsers.settle();
        TestUsers.click(info.findViewById(R.id.cl_join_blacklist));
        TestUsers.settle();

        com.example.chaoyun.module.im.ui.BlackListActivity blackList = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.BlackListActivity.class,
                com.example.chaoyun.module.im.ui.BlackListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> blackList.blackList.size() > 0);
        assertEquals(1, blackList.blackList.size());
        assertEquals(b.user_id, blackList.blackList.get(0).user_id);
        assertNotNull(a.user_id);
    }

    @Test
    public void blackListSearchIgnoresAnEmptyKeywordAndShowsResultsForOne() throws Exception {
        TestUsers.newSignedIn();
        com.example.chaoyun.module.im.ui.SearchBackListActivity search = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SearchBackListActivity.class,
                com.example.chaoyun.module.im.ui.SearchBackListActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.llSearchBack.getVisibility());
        assertEquals(0, search.searchAdapter.getData().size());

        search.etInputSearch.setText("张");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.llSearchBack.getVisibility());
        assertEquals("张", search.searchAdapter.keyword);
        assertEquals(5, search.searchAdapter.getData().size());
    }

    private static boolean contains(ImFragment fragment, String userId) {
        RecyclerView.Adapter<?> adapter = fragment.mRecyclerView.getAdapter();
        if (!(adapter instanceof com.example.chaoyun.module.im.adapter.BookAdapter)) return false;
        for (FriendVo f : ((com.example.chaoyun.module.im.adapter.BookAdapter) adapter).getData()) {
            if (userId.equals(f.identifier)) return true;
        }
        return false;
    }
}
