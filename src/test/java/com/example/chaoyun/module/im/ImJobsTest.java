package com.example.chaoyun.module.im;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.BookActivity;
import com.example.chaoyun.module.im.ui.BookAddFriendActivity;
import com.example.chaoyun.module.im.ui.BookFriendActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity;
import com.example.chaoyun.module.im.ui.GroupBackgroundActivity;
import com.example.chaoyun.module.im.ui.GroupMembersActivity;
import com.example.chaoyun.module.im.ui.PickGroupActivity;
import com.example.chaoyun.module.im.ui.SelectedChatMembersActivity;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.im.ui.NewFriendActivity;
import com.example.chaoyun.module.im.ui.SearchFriendActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import app.data.db.ChatDbManager;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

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

    /**
     * Lets the test's screens take their late answers and lay out while the app is up, not in the
     * next test's start.
     */
    @org.junit.After
    public void runPendingFrames() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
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
        // B's row shows B's nickname (kept in B's IM profile) and a tap opens B's page.
        TestUsers.settle();
        RecyclerView book = im.fragment.mRecyclerView;
        book.measure(1080, 1920);
        book.layout(0, 0, 1080, 1920);
        View row = book.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(b.nick_name, ((android.widget.TextView) row.findViewById(R.id.tv_book_name)).getText().toString());
        TestUsers.click(row.findViewById(R.id.ll_item_book));
        assertEquals(b.user_id, TestUsers.started(AddFriendActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void friendDeletedFromTheirInfoPageLeavesTheFriendList() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        signInWithIm(phoneB);
        com.tencent.imsdk.v2.V2TIMFriendAddApplication ask = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(a.user_id);
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(ask, cb));
        signInWithIm(a.phone);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));

        com.example.chaoyun.module.im.ui.UserInfoActivity info = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.UserInfoActivity.class,
                com.example.chaoyun.module.im.ui.UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), b.user_id, b.nick_name, 0, "", "", 0)).setup().get();
        TestUsers.settle();
        TestUsers.click(info.findViewById(R.id.tv_delete));
        TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        TestUsers.settle();
        java.util.List<com.tencent.imsdk.v2.V2TIMFriendInfo> friends = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendList(cb));
        assertEquals(0, friends.size());
    }

    @Test
    public void groupCreatedFromTheGroupListReachesTheInvitedFriend() throws Exception {
        String phoneA = TestUsers.register();
        String phoneB = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(phoneB);
        com.tencent.imsdk.v2.V2TIMFriendAddApplication ask = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(a.user_id);
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(ask, cb));
        signInWithIm(phoneA);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));

        TestUsers.openMainScreen(a);
        // A: group chats -> create -> pick B's row -> done.
        com.example.chaoyun.module.im.ui.GroupChatActivity groups = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupChatActivity.class).setup().get();
        TestUsers.click(groups.findViewById(R.id.iv_title_right));
        Intent open = TestUsers.started(com.example.chaoyun.module.im.ui.SelectedContactActivity.class);
        com.example.chaoyun.module.im.ui.SelectedContactActivity select = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SelectedContactActivity.class, open).setup().get();
        TestUsers.settle();
        TestUsers.click(select.findViewById(R.id.tv_selected_number));
        assertEquals(string(R.string.s_select_one_friend), ShadowToast.getTextOfLatestToast());
        // A search for B's name keeps the name in the box; an empty search shows all again.
        select.etInputScSearch.setText(b.nick_name);
        select.etInputScSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(b.nick_name, select.etInputScSearch.getText().toString());
        select.etInputScSearch.setText("");
        select.etInputScSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView friends = select.hintSideBarFragment.mRecyclerView;
        friends.measure(1080, 1920);
        friends.layout(0, 0, 1080, 1920);
        TestUsers.click(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_book));
        assertEquals(1, select.contactAdapter.getData().size());
        TestUsers.click(select.findViewById(R.id.tv_selected_number));
        idleUntil(select::isFinishing);
        assertTrue(select.isFinishing());

        // B is in the new group and has its invitation in the group's conversation.
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo> joined = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(cb));
        assertEquals(1, joined.size());
        com.tencent.imsdk.v2.V2TIMConversationResult chats = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getConversationManager().getConversationList(0, 100, cb));
        boolean groupChat = false;
        for (com.tencent.imsdk.v2.V2TIMConversation c : chats.getConversationList()) {
            if (joined.get(0).getGroupID().equals(c.getGroupID())) groupChat = true;
        }
        assertTrue("the group's conversation reached B", groupChat);
        // B's group chat shows the invitation as a sentence.
        RecyclerView messages = laidOut(openGroupChat(joined.get(0).getGroupID()));
        assertEquals(a.nick_name + string(R.string.s_invitation) + "「" + b.nick_name + "」" + string(R.string.s_join_group_chat),
                ((android.widget.TextView) ((ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(1)).getText().toString());
    }

    @Test
    public void titleBarAddOfGroupsAndNewFriendsIsAVisibleShapeThatOpensItsScreen() throws Exception {
        signInWithIm(TestUsers.register());
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        android.widget.ImageView create = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.GroupChatActivity.class)
                .setup().get().findViewById(R.id.iv_title_right);
        assertTrue(create.getDrawable().getIntrinsicWidth() >= 16 * dp && create.getDrawable().getIntrinsicHeight() >= 16 * dp);
        android.widget.ImageView add = Robolectric.buildActivity(NewFriendActivity.class).setup().get().findViewById(R.id.iv_title_right);
        assertTrue(add.getDrawable().getIntrinsicWidth() >= 16 * dp && add.getDrawable().getIntrinsicHeight() >= 16 * dp);
        TestUsers.click(add);
        TestUsers.started(SearchFriendActivity.class);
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

        // The money has left A's change (B takes it in the chat; tested with the chat jobs).
        com.example.chaoyun.module.me.ui.wallet.WalletActivityV2 wallet = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.wallet.WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.changeMoney != null);
        assertEquals("37.50", wallet.walletMoneyView.getText().toString());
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

    /**
     * A clears the chat with B for both sides from the chat details, twice: first opened from the
     * address book, then from the chat's row on A's messages tab, which clears it on A's side each
     * time; B's next start clears it on B's side too.
     */
    @Test
    public void chatClearedForBothSidesIsClearedOnTheOtherSideAtItsNextStart() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        TestUsers.openMainScreen(b);
        MemberVo a = signInWithIm(TestUsers.register());
        org.robolectric.android.controller.ActivityController<com.example.chaoyun.MainActivity> main =
                Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup();
        main.get().mTabBar.getTab(3).performClick();
        com.example.chaoyun.module.news.MessageFragmentV3 tab = (com.example.chaoyun.module.news.MessageFragmentV3) main.get().fragments.get(3);
        ChatInfo chat = new ChatInfo();
        chat.setType(1);
        chat.setId(b.user_id);
        chat.setChatName(b.nick_name);
        for (int clear = 0; clear < 2; clear++) {
            for (String text : new String[]{"hello", "there"}) {
                com.tencent.imsdk.v2.V2TIMManager.getMessageManager().sendMessage(com.tencent.imsdk.v2.V2TIMManager.getMessageManager()
                        .createTextMessage(text), b.user_id, null, 0, false, null, null);
            }
            if (clear == 1) {
                idleUntil(() -> row(tab, b) >= 0);
                clickRow(tab.mRecyclerView, row(tab, b));
            }
            com.example.chaoyun.module.im.ui.ChatDetailsActivity details = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.ChatDetailsActivity.class,
                    com.example.chaoyun.module.im.ui.ChatDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), chat, 0, true)).setup().get();
            TestUsers.settle();
            TestUsers.click(details.llClearRecords);
            TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_two_parties));
            TestUsers.settle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(string(R.string.s_delete_success), ShadowToast.getTextOfLatestToast());
            assertEquals(0, history(b).size());
        }
        main.pause().stop().destroy();

        // B's phone, away meanwhile, starts again: the start clears the chat with A.
        com.example.chaoyun.WrapperApplication.setMemberInfo(b);
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null);
        app.util2.ConfigCache.putStoredValue("agreement", true);
        Robolectric.buildActivity(com.example.chaoyun.SplashActivity.class).setup();
        idleUntil(() -> b.user_id.equals(com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser()));
        TestUsers.settle();
        assertEquals(0, history(a).size());
    }

    /** A pins B's chat (older than C's) in B's chat details: 消息 lists it first; unpinned, it goes back below C's. */
    @Test
    public void chatPinnedInItsDetailsListsFirstOnTheMessagesTab() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(TestUsers.register());
        com.tencent.imsdk.v2.V2TIMManager.getMessageManager().sendMessage(com.tencent.imsdk.v2.V2TIMManager.getMessageManager()
                .createTextMessage("from B"), a.user_id, null, 0, false, null, null);
        Thread.sleep(1100);
        MemberVo c = signInWithIm(TestUsers.register());
        com.tencent.imsdk.v2.V2TIMManager.getMessageManager().sendMessage(com.tencent.imsdk.v2.V2TIMManager.getMessageManager()
                .createTextMessage("from C"), a.user_id, null, 0, false, null, null);
        signInWithIm(phoneA);
        org.robolectric.android.controller.ActivityController<com.example.chaoyun.MainActivity> main =
                Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup();
        main.get().mTabBar.getTab(3).performClick();
        com.example.chaoyun.module.news.MessageFragmentV3 tab = (com.example.chaoyun.module.news.MessageFragmentV3) main.get().fragments.get(3);
        idleUntil(() -> row(tab, b) >= 0 && row(tab, c) >= 0);
        assertTrue("C's newer chat above B's", row(tab, c) < row(tab, b));

        ChatInfo chat = new ChatInfo();
        chat.setType(1);
        chat.setId(b.user_id);
        chat.setChatName(b.nick_name);
        com.example.chaoyun.module.im.ui.ChatDetailsActivity details = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.ChatDetailsActivity.class,
                com.example.chaoyun.module.im.ui.ChatDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), chat, 0, true)).setup().get();
        TestUsers.settle();
        TestUsers.click(details.findViewById(R.id.cl_top_chat));
        idleUntil(() -> row(tab, b) == 0);
        assertEquals("the pinned chat first, C's newer one below", 0, row(tab, b));
        com.example.chaoyun.module.im.ui.UserInfoActivity info = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.UserInfoActivity.class,
                com.example.chaoyun.module.im.ui.UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), c.user_id, c.nick_name, 0, "", "", 0)).setup().get();
        TestUsers.settle();
        TestUsers.click(info.findViewById(R.id.cl_top_chat));
        idleUntil(() -> row(tab, c) == 0);
        assertEquals("C pinned later in 详细资料 lists above B", 0, row(tab, c));
        TestUsers.click(details.findViewById(R.id.cl_top_chat));
        idleUntil(() -> row(tab, c) < row(tab, b));
        main.pause().stop().destroy();
        assertTrue(row(tab, c) < row(tab, b));
    }

    @Test
    public void pinTappedAsTheChatDetailsOpenLeavesThemOpenAndPinsOnceLoaded() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        signInWithIm(TestUsers.register());
        ChatInfo chat = new ChatInfo();
        chat.setType(1);
        chat.setId(b.user_id);
        chat.setChatName(b.nick_name);
        com.example.chaoyun.module.im.ui.ChatDetailsActivity details = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.ChatDetailsActivity.class,
                com.example.chaoyun.module.im.ui.ChatDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), chat, 0, true)).setup().get();
        // A tap straight away, before the chat's own settings have loaded.
        TestUsers.click(details.findViewById(R.id.cl_top_chat));
        for (int i = 0; i < 20 && details.imVo == null; i++) TestUsers.settle();
        assertTrue(!details.isFinishing());
        TestUsers.click(details.findViewById(R.id.cl_top_chat));
        assertTrue(details.isTopChat);
    }

    private static int row(com.example.chaoyun.module.news.MessageFragmentV3 tab, MemberVo with) {
        for (int i = 0; i < tab.messageAdapter.getData().size(); i++) {
            if (with.user_id.equals(tab.messageAdapter.getData().get(i).user_id)) return i;
        }
        return -1;
    }

    private static java.util.List<com.tencent.imsdk.v2.V2TIMMessage> history(MemberVo with) throws Exception {
        return TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getMessageManager().getC2CHistoryMessageList(with.user_id, 20, null, cb));
    }

    /** Stand-in setup: A and B become friends through the IM SDK (the screens for it are tested above). */
    private static void makeFriends(String phoneA, MemberVo a, String phoneB) throws Exception {
        signInWithIm(phoneB);
        com.tencent.imsdk.v2.V2TIMFriendAddApplication ask = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(a.user_id);
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(ask, cb));
        signInWithIm(phoneA);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));
    }

    /** Stand-in setup: the signed-in user's group "Team" with the given member; returns its id. */
    private static String groupWith(MemberVo member) throws Exception {
        com.tencent.imsdk.v2.V2TIMGroupInfo info = new com.tencent.imsdk.v2.V2TIMGroupInfo();
        info.setGroupType("Work");
        info.setGroupName("Team");
        com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo m = new com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo();
        m.setUserID(member.user_id);
        return TestUsers.<String>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getGroupManager().createGroup(info, java.util.Collections.singletonList(m), cb));
    }

    private static ShareFriendVo share(String title) {
        ShareFriendVo vo = new ShareFriendVo();
        vo.title = title;
        vo.url = "http://127.0.0.1/news/1.html";
        vo.messageType = "sharePlatform"; // as 推广 shares a platform
        return vo;
    }

    private static String customText(com.tencent.imsdk.v2.V2TIMMessage message) {
        return new String(message.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The group chat screen (after the main screen), opened as the group list opens it; the IM tab loads the IM settings first. */
    private static ChatActivity openGroupChat(String groupId) throws Exception {
        return openChat(2, groupId, "Team");
    }

    /** A chat (type 1 with a user, 2 a group) opened after the main screen and the IM tab. */
    private static ChatActivity openChat(int type, String id, String name) throws Exception {
        com.example.chaoyun.WrapperApplication.setEnhanceConfig(null);
        ImActivity im = Robolectric.buildActivity(ImActivity.class).setup().get();
        im.fragment.setUserVisibleHint(true);
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getEnhanceConfig() != null);
        ChatInfo chat = new ChatInfo();
        chat.setType(type);
        chat.setId(id);
        chat.setChatName(name);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createTypedIntent(RuntimeEnvironment.getApplication(), chat, 0)).setup().get();
        idleUntil(() -> screen.chatFragment != null && screen.chatFragment.chatLayout != null);
        TestUsers.settle();
        return screen;
    }

    private static ChatGroupDetailsActivity openGroupDetails(MemberVo member, String groupId) throws Exception {
        TestUsers.openMainScreen(member);
        ChatActivity chat = openGroupChat(groupId);
        TestUsers.click(chat.ivTitleRight);
        ChatGroupDetailsActivity details = Robolectric.buildActivity(ChatGroupDetailsActivity.class,
                TestUsers.started(ChatGroupDetailsActivity.class)).setup().get();
        TestUsers.settle();
        return details;
    }

    @Test
    public void newsSharedFromTheAddressBookReachesTheFriendPicked() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        makeFriends(phoneA, a, phoneB);

        // A: share -> the address book -> B -> send.
        SendFriendActivity send = Robolectric.buildActivity(SendFriendActivity.class,
                SendFriendActivity.build(RuntimeEnvironment.getApplication(), share("Spring fair"), SendFriendActivity.SEND_TYPE_SINGLE)).setup().get();
        TestUsers.click(send.findViewById(R.id.ll_book));
        BookActivity book = Robolectric.buildActivity(BookActivity.class, TestUsers.started(BookActivity.class)).setup().get();
        idleUntil(() -> book.adapter.getData().size() > 0);
        assertEquals(1, book.adapter.getData().size());
        assertEquals(b.user_id, book.adapter.getItem(0).identifier);
        clickRow(book.mRecyclerView, 0);
        TestUsers.click(((androidx.fragment.app.DialogFragment) book.getSupportFragmentManager().findFragmentByTag("HomeFragment"))
                .getDialog().findViewById(R.id.tv_commit));
        idleUntil(book::isFinishing);
        assertTrue(book.isFinishing());
        assertEquals(23, shadowOf(book).getResultCode());

        // B has the shared news from A.
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> got = TestUsers.<java.util.List<com.tencent.imsdk.v2.V2TIMMessage>>await(
                cb -> com.tencent.imsdk.v2.V2TIMManager.getMessageManager().getC2CHistoryMessageList(a.user_id, 20, null, cb));
        assertEquals(1, got.size());
        assertTrue(customText(got.get(0)).contains("Spring fair"));
        // In B's chat it is a card, and a tap opens the page (the action the card starts resolves).
        TestUsers.openMainScreen(b);
        ChatActivity chat = openChat(1, a.user_id, a.nick_name);
        RecyclerView messages = laidOut(chat);
        View card = messages.findViewById(R.id.ll_custom_v2);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Spring fair", ((android.widget.TextView) card.findViewById(R.id.tv_title_v2)).getText().toString());
        card.performClick();
        android.content.Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.example.chaoyun.module.webview.ui.WebViewActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    @Test
    public void videoSentToFriendsPickedInMultiSelectReachesThem() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        makeFriends(phoneA, a, phoneB);

        // A: a short video's share -> the address book -> multi-select B -> send.
        com.example.chaoyun.videoplayer.vo.SyVideoVo.ListDTO video = new com.example.chaoyun.videoplayer.vo.SyVideoVo.ListDTO();
        video.video_id = "7";
        video.video_title = "Harbour walk";
        BookActivity book = Robolectric.buildActivity(BookActivity.class, BookActivity.createSyVideoIntent(
                RuntimeEnvironment.getApplication(), video, SendFriendActivity.SEND_TYPE_SY_VIDEO)).setup().get();
        idleUntil(() -> book.adapter.getData().size() > 0);
        TestUsers.click(book.findViewById(R.id.tv_title_right));
        clickRow(book.mRecyclerView, 0);
        TestUsers.click(book.findViewById(R.id.tv_selected_number));
        TestUsers.click(((androidx.fragment.app.DialogFragment) book.getSupportFragmentManager().findFragmentByTag("SendFriendActivity"))
                .getDialog().findViewById(R.id.tv_commit));
        idleUntil(book::isFinishing);
        assertTrue(book.isFinishing());

        // B has the video from A.
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> got = TestUsers.<java.util.List<com.tencent.imsdk.v2.V2TIMMessage>>await(
                cb -> com.tencent.imsdk.v2.V2TIMManager.getMessageManager().getC2CHistoryMessageList(a.user_id, 20, null, cb));
        assertEquals(1, got.size());
        assertTrue(customText(got.get(0)).contains("Harbour walk"));
    }

    @Test
    public void newsSharedToAGroupPickedFromTheAddressBookReachesItsMembers() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        // The app keeps the groups it learns of (MainActivity on a group event) in its own database.
        GroupInfoVo kept = new GroupInfoVo();
        kept.groupId = groupId;
        kept.groupName = "Team";
        ChatDbManager.saveGroupInfo(kept);

        BookActivity book = Robolectric.buildActivity(BookActivity.class,
                BookActivity.createShareIntent(RuntimeEnvironment.getApplication(), share("Autumn fair"), SendFriendActivity.SEND_TYPE_SINGLE)).setup().get();
        TestUsers.click(book.findViewById(R.id.ll_pick_group));
        PickGroupActivity pick = Robolectric.buildActivity(PickGroupActivity.class, TestUsers.started(PickGroupActivity.class)).setup().get();
        int row = -1;
        for (int i = 0; i < pick.adapter.getData().size(); i++) {
            if (groupId.equals(pick.adapter.getItem(i).groupId)) row = i;
        }
        assertTrue("the group is listed", row >= 0);
        pick.mRecyclerView.scrollToPosition(row);
        clickRow(pick.mRecyclerView, row);
        TestUsers.click(((androidx.fragment.app.DialogFragment) pick.getSupportFragmentManager().findFragmentByTag("HomeFragment"))
                .getDialog().findViewById(R.id.tv_commit));
        idleUntil(pick::isFinishing);
        assertTrue(pick.isFinishing());

        // B, a member, has the news in the group's history.
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> got = TestUsers.<java.util.List<com.tencent.imsdk.v2.V2TIMMessage>>await(
                cb -> com.tencent.imsdk.v2.V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, cb));
        boolean shared = false;
        for (com.tencent.imsdk.v2.V2TIMMessage m : got) {
            if (m.getCustomElem() != null && customText(m).contains("Autumn fair")) shared = true;
        }
        assertTrue("the group got the share", shared);
        assertNotNull(a.user_id);
    }

    @Test
    public void addressBookEntryAsksOnceThenGoesToTheMatchedContacts() throws Exception {
        TestUsers.newSignedIn();
        com.example.chaoyun.WrapperApplication.getDefaultMmkv().encode("is_upload_book", false);
        NewFriendActivity newFriends = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        // Reading the contacts is allowed (the app declares it): the entry goes to binding the phone.
        TestUsers.click(newFriends.findViewById(R.id.ll_add_mobile));
        BookAddFriendActivity bind = Robolectric.buildActivity(BookAddFriendActivity.class,
                TestUsers.started(BookAddFriendActivity.class)).setup().get();
        assertEquals(String.format(string(R.string.s_your_phone), ""), bind.tvThisPhone.getText().toString());
        TestUsers.click(bind.findViewById(R.id.tv_upload_friend));
        assertTrue(bind.isFinishing());
        TestUsers.started(BookFriendActivity.class);

        // The address book is uploaded now: the entry goes straight to the matched contacts.
        TestUsers.click(newFriends.findViewById(R.id.ll_add_mobile));
        TestUsers.started(BookFriendActivity.class);
    }

    /** The request list can't be fetched (IM not reached): the new friends kept on the phone still show. */
    @Test
    public void keptNewFriendsShowWhenTheRequestListFails() throws Exception {
        TestUsers.newSignedIn();
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null);
        com.example.chaoyun.module.greendaos.entity.NewFriendVo kept = new com.example.chaoyun.module.greendaos.entity.NewFriendVo();
        kept.user_id = "kept-friend";
        kept.nickName = "老朋友";
        kept.isAdd = 1;
        ChatDbManager.saveNewFriend(kept);
        NewFriendActivity newFriends = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        TestUsers.settle();
        assertTrue("the kept row is listed", newFriends.adapter.getData().stream().anyMatch(f -> "kept-friend".equals(f.user_id)));
    }

    /** The phone's address book: one contact (name, number). */
    public static class Contacts extends android.content.ContentProvider {
        static String phone;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "老同学", phone});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookContactWhoIsAFriendIsMatchedAsAdded() throws Exception {
        String phoneA = TestUsers.register();
        String phoneB = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        makeFriends(phoneA, a, phoneB);
        Contacts.phone = phoneB;
        Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        BookFriendActivity book = Robolectric.buildActivity(BookFriendActivity.class).setup().get();
        idleUntil(() -> book.bookFriendAdapter.getData().size() > 0);
        assertEquals("1", book.bookFriendAdapter.getItem(0).is_friend);
    }

    @Test
    public void groupMembersListedFromTheDetailsLeadToAddingAStranger() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        ChatGroupDetailsActivity details = openGroupDetails(a, groupId);
        TestUsers.click(details.findViewById(R.id.tv_view_all_members));
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
                TestUsers.started(GroupMembersActivity.class)).setup().get();
        idleUntil(() -> members.memberAdapter.getData().size() == 2);
        assertEquals(2, members.memberAdapter.getData().size());
        assertEquals(String.format(string(R.string.s_members_chat), "2"), members.tvTitleCenter.getText().toString());

        int row = b.user_id.equals(members.memberAdapter.getItem(0).identifier) ? 0 : 1;
        members.mRecyclerView.measure(1080, 1920);
        members.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(members.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_cgd_img));
        Intent open = TestUsers.started(AddFriendActivity.class);
        assertTrue(open.toUri(0).contains(b.user_id));
    }

    @Test
    public void groupBackgroundPickedInTheDetailsIsKeptForTheGroup() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        ChatGroupDetailsActivity details = openGroupDetails(a, groupId);
        TestUsers.click(details.findViewById(R.id.ll_chat_background));
        Intent open = TestUsers.started(GroupBackgroundActivity.class);
        GroupBackgroundActivity bg = Robolectric.buildActivity(GroupBackgroundActivity.class, open).setup().get();
        RecyclerView grid = (RecyclerView) bg.findViewById(R.id.rl_group_bg);
        clickRow(grid, 2);
        TestUsers.click(bg.findViewById(R.id.tv_save));
        assertTrue(bg.isFinishing());
        assertEquals(56, shadowOf(bg).getResultCode());
        String kept = com.example.chaoyun.WrapperApplication.getDefaultMmkv().decodeString("this_sel_group_bg", "");
        assertTrue(kept, kept.contains(groupId) && kept.contains(String.valueOf(R.mipmap.gbg2)));

        // Opened again, the grid shows the kept background selected.
        GroupBackgroundActivity again = Robolectric.buildActivity(GroupBackgroundActivity.class, open).setup().get();
        RecyclerView grid2 = (RecyclerView) again.findViewById(R.id.rl_group_bg);
        assertEquals(2, ((com.example.chaoyun.module.im.adapter.GroupBackgroundAdapter) grid2.getAdapter()).selectedPosition);
    }

    @Test
    public void groupCallMembersArePickedBeforeTheCall() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        // The operator's switch for voice calls (off in the seed) turned on.
        com.example.backend.OperatorSwitch.set("red_envelope_config", "im_voice_open", 1);
        TestUsers.openMainScreen(a);
        ChatActivity chat = openGroupChat(groupId);
        TestUsers.click(button(chat.chatFragment.chatLayout.getInputLayout(), string(R.string.s_call)));
        TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_voice));
        // The microphone (and calls) are allowed: the app declares them.
        SelectedChatMembersActivity pick = Robolectric.buildActivity(SelectedChatMembersActivity.class,
                TestUsers.started(SelectedChatMembersActivity.class)).setup().get();
        TestUsers.settle();
        TestUsers.click(pick.tvSelectedNumber);
        assertEquals(string(R.string.s_please_select_members), ShadowToast.getTextOfLatestToast());
        assertTrue(!pick.isFinishing());

        // A search for B's name: the list shows B and the box keeps the name; an empty search shows all again.
        String name = null;
        for (FriendVo member : pick.hintSideBarFragment.allFriends) if (b.user_id.equals(member.identifier)) name = member.nickName;
        pick.etInputScSearch.setText(name);
        pick.etInputScSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(name, pick.etInputScSearch.getText().toString());
        assertEquals(name, pick.hintSideBarFragment.adapter.getItem(0).nickName);
        pick.etInputScSearch.setText("");
        pick.etInputScSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        TestUsers.click(pick.ivAllSelected);
        // Both members (the caller too: no one is hidden while invisibility is off).
        assertEquals(2, pick.contactAdapter.getData().size());
        assertTrue(b.user_id.equals(pick.contactAdapter.getItem(0).identifier) || b.user_id.equals(pick.contactAdapter.getItem(1).identifier));
        assertEquals(String.format(string(R.string.s_complete), "2"), pick.tvSelectedNumber.getText().toString());
        TestUsers.click(pick.tvSelectedNumber);
        assertTrue(pick.isFinishing());
        assertEquals(groupId, pick.groupId);
    }

    /** The owner's group QR page: 保存 › 保存图片 keeps the picture and uploads the group's picture, with no error read. */
    @Test
    public void groupQrPageSavesWithoutAnError() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone's storage
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        ChatGroupDetailsActivity details = openGroupDetails(a, groupId);
        TestUsers.click(details.findViewById(R.id.ll_group_qr));
        com.example.chaoyun.module.im.ui.QrGroupActivity qr = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.QrGroupActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.QrGroupActivity.class)).setup().get();
        TestUsers.settle();
        TestUsers.click(qr.findViewById(R.id.tv_save));
        TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_picture));
        String saved = ShadowToast.getTextOfLatestToast();
        java.io.File face = new java.io.File(app.util2.QrImageUtils.lastSavedPath);
        // The upload answered: the page deletes its copy of the group's picture.
        idleUntil(() -> !face.exists());
        assertTrue("the group's picture was uploaded", !face.exists());
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app opens this screen (its layout alone; the group details open GroupBackgroundActivity): opened directly. */
    @Test
    public void chatBackgroundScreenShowsItsLayout() throws Exception {
        TestUsers.newSignedIn();
        com.example.chaoyun.module.im.ui.ChatBackgroundActivity screen = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChatBackgroundActivity.class).setup().get();
        assertTrue(!screen.isFinishing() && screen.findViewById(android.R.id.content) != null);
    }

    /** B's scan of A's group code comes back to the main screen as the scanner's result (see ScanActivityTest). */
    @Test
    public void scannedGroupCodeShowsTheGroupAndJoinsIt() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(a);
        signInWithIm(TestUsers.register());
        org.robolectric.android.controller.ActivityController<com.example.chaoyun.MainActivity> main =
                Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup();
        String code = "{\"type\":\"2\",\"group_id\":\"" + groupId + "\",\"f_user_id\":\"" + a.user_id + "\",\"timestamp\":1,\"rndstr\":\"r\"}";
        main.get().onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, android.app.Activity.RESULT_OK,
                new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, code));
        com.example.chaoyun.module.im.ui.QrGroupScanningCodeActivity join = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.QrGroupScanningCodeActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.QrGroupScanningCodeActivity.class)).setup().get();
        idleUntil(() -> join.tv_save.getVisibility() == View.VISIBLE);
        assertEquals("Team", join.tv_group_name.getText().toString());
        assertEquals(String.format(string(R.string.s_gong_ren), "1"), join.tv_group_number.getText().toString());
        TestUsers.click(join.tv_save);
        idleUntil(join::isFinishing);
        assertTrue("joined: " + ShadowToast.getTextOfLatestToast(), join.isFinishing());
        main.pause().stop().destroy();
        java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo> joined = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(cb));
        assertEquals(1, joined.size());
        assertEquals(groupId, joined.get(0).getGroupID());
        assertEquals(2, com.tencent.imsdk.v2.IMService.groupInfo(groupId).getMemberCount());
    }

    /** 拍摄 hands the chat a clip and its first frame: the cover shows in both chats, and a tap plays the clip. */
    @Test
    public void videoShotInAChatShowsItsCoverToBothAndPlaysOnATap() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        TestUsers.openMainScreen(a);
        ChatActivity chat = openChat(1, b.user_id, b.nick_name);
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(clip.createNewFile() || clip.exists());
        chat.chatFragment.chatLayout.getInputLayout().sendVideoMessage(cover.getPath(), clip.getPath(), 4, 4, 1, "mp4");
        TestUsers.click(videoCover(chat));
        assertTrue(TestUsers.started(com.example.chaoyun.videoplayer.activity.VideoViewActivityV2.class).getStringExtra("camera_video_path").startsWith("http://"));

        signInWithIm(phoneB);
        TestUsers.openMainScreen(b);
        assertNotNull(videoCover(openChat(1, a.user_id, a.nick_name)));
    }

    /**
     * B sends a picture and a video; A, with no file of B's (as on two phones), sees the picture from the service's address. A keeps both
     * (long press › 收藏): in 我的收藏 the video plays, and the picture, picked in the chat's 更多 › 收藏 and sent, reaches B.
     */
    @Test
    public void keptChatVideoPlaysAndKeptPictureIsSentToAChat() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.png");
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.nio.file.Files.write(clip.toPath(), "a clip".getBytes());
        com.tencent.imsdk.v2.V2TIMMessageManager im = com.tencent.imsdk.v2.V2TIMManager.getMessageManager();
        im.sendMessage(im.createImageMessage(picture.getPath()), a.user_id, null, 0, false, null, null);
        im.sendMessage(im.createVideoMessage(clip.getPath(), "mp4", 1, picture.getPath()), a.user_id, null, 0, false, null, null);
        assertTrue(picture.delete());

        signInWithIm(phoneA);
        TestUsers.openMainScreen(a);
        ChatActivity chat = openChat(1, b.user_id, b.nick_name);
        android.widget.ImageView received = (android.widget.ImageView) ((ViewGroup) laidOut(chat).findViewHolderForAdapterPosition(1).itemView).getChildAt(2);
        assertTrue(android.text.TextUtils.isEmpty(((com.tencent.qcloud.tim.uikit.modules.message.MessageInfo) received.getTag()).getDataPath()));
        idleUntil(() -> received.getDrawable() != null);
        assertNotNull("the received picture shows", received.getDrawable());
        for (int at = 1; at <= 2; at++) {
            ((ViewGroup) laidOut(chat).findViewHolderForAdapterPosition(at).itemView).getChildAt(2).performLongClick();
            android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5)); // 收藏
            TestUsers.settle();
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the phone's storage, with all-files access allowed
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        tapKept(Robolectric.buildActivity(com.example.chaoyun.module.me.ui.CollectActivity.class,
                com.example.chaoyun.module.me.ui.CollectActivity.newIntent(app, 0)).setup().get(), "video");
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), play);
        assertTrue(play.getAction(), play.getAction().endsWith(".VideoViewActivityV2.action.ENTER"));
        assertEquals("a clip", new String(java.nio.file.Files.readAllBytes(new java.io.File(
                ((android.net.Uri) play.getParcelableExtra("camera_video_path")).getPath()).toPath())));

        TestUsers.click(button(chat.chatFragment.chatLayout.getInputLayout(), string(R.string.s_collection)));
        com.example.chaoyun.module.me.ui.CollectActivity collect = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.CollectActivity.class,
                TestUsers.started(com.example.chaoyun.module.me.ui.CollectActivity.class)).setup().get();
        tapKept(collect, "image");
        TestUsers.click(((androidx.fragment.app.DialogFragment) collect.getSupportFragmentManager().findFragmentByTag("CollectActivity"))
                .getDialog().findViewById(R.id.tv_commit)); // 发送
        idleUntil(collect::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), collect.isFinishing());
        signInWithIm(phoneB);
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> got = TestUsers.await(cb -> im.getC2CHistoryMessageList(a.user_id, 1, null, cb));
        assertEquals(4, got.get(0).getImageElem().getImageList().get(0).getWidth());
    }

    /** Taps the kept picture or video (type image or video) in 收藏's picture tab. */
    private static void tapKept(com.example.chaoyun.module.me.ui.CollectActivity collect, String type) throws Exception {
        com.example.chaoyun.module.me.ui.PictureVideoFragment pictures = (com.example.chaoyun.module.me.ui.PictureVideoFragment) collect.fragments.get(2);
        idleUntil(() -> pictures.adapter != null && pictures.adapter.getData().size() > 0 && pictures.adapter.getData().get(0).list.size() == 2);
        for (int i = 0; i < 2; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            pictures.mRecyclerView.measure(0, 0);
            pictures.mRecyclerView.layout(0, 0, 1080, 1920);
        }
        RecyclerView grid = pictures.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcl_pv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TestUsers.click(grid.findViewHolderForAdapterPosition(type.equals(pictures.adapter.getData().get(0).list.get(0).type) ? 0 : 1).itemView);
    }

    /** The chat's messages, laid out as on a screen. */
    private static RecyclerView laidOut(ChatActivity chat) {
        RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        return messages;
    }

    /** The cover of the video in the chat, once it shows. */
    private static View videoCover(ChatActivity chat) throws Exception {
        View[] cover = {null};
        idleUntil(() -> {
            RecyclerView messages = laidOut(chat);
            for (int i = 0; i < messages.getChildCount(); i++) {
                View row = messages.getChildAt(i);
                View picture = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 2 ? ((ViewGroup) row).getChildAt(2) : null;
                if (picture instanceof android.widget.ImageView && picture.getVisibility() == View.VISIBLE
                        && ((android.widget.ImageView) picture).getDrawable() != null) cover[0] = picture;
            }
            return cover[0] != null;
        });
        assertNotNull("the video's cover shows", cover[0]);
        return cover[0];
    }

    /** A new user on the main screen, in the one-to-one chat with another new user. */
    private static ChatActivity chatBetweenNewUsers() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        TestUsers.openMainScreen(a);
        return openChat(1, b.user_id, b.nick_name);
    }

    /** A web address in a text opens the page, a phone number in it the call dialog. */
    @Test
    public void addressAndNumberInATextOpenThePageAndTheCallDialog() throws Exception {
        ChatActivity chat = chatBetweenNewUsers();
        chat.chatFragment.chatLayout.getInputLayout().sendMsg("看看 www.example.com 或打 13800001111");
        TestUsers.settle();
        RecyclerView messages = laidOut(chat);
        android.widget.TextView text = (android.widget.TextView) ((ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(1);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertEquals("www.example.com", ((com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo) TestUsers.started(
                com.example.chaoyun.module.webview.ui.WebViewActivity.class).getSerializableExtra("webParameterVo")).loadUrl);
        links[1].onClick(text);
        assertEquals("13800001111" + string(R.string.s_could_be_phone), ((android.widget.TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.tv_phone_time)).getText().toString());
    }

    /** At the default 320×470 screen each 更多 action shows whole; 收藏 and 文件 open their pages. */
    @Test
    public void eachMoreActionShowsWholeAndCollectionAndFileOpenTheirPages() throws Exception {
        ChatActivity chat = chatBetweenNewUsers();
        ViewGroup input = chat.chatFragment.chatLayout.getInputLayout();
        for (int word : new int[]{R.string.s_photo, R.string.s_shooting, R.string.s_red_envelope, R.string.s_transfer,
                R.string.s_collection, R.string.ssssssssssssssssssdddddddddddd}) {
            View action = button(input, string(word));
            int[] at = new int[2];
            action.getLocationOnScreen(at);
            assertTrue(string(word) + " at " + at[0] + " width " + action.getWidth(), action.getWidth() > 0 && at[0] + action.getWidth() <= 320);
        }
        TestUsers.click(button(input, string(R.string.s_collection)));
        TestUsers.started(com.example.chaoyun.module.me.ui.CollectActivity.class);
        TestUsers.click(button(input, string(R.string.ssssssssssssssssssdddddddddddd)));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
    }

    /** The owner alone in the group leaves it (退出群聊): the group is dismissed; a member may not dismiss it. */
    @Test
    public void ownerAloneInTheGroupDismissesIt() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        assertTrue(com.example.chaoyun.module.live.LiveTestUsers.post("api/im/delete_group.html", b.user_sign, "group_id", groupId).get("errcode").getAsInt() != 0);
        com.tencent.imsdk.v2.IMService.removeGroupMember(groupId, b.user_id); // B has left
        ChatGroupDetailsActivity details = openGroupDetails(a, groupId);
        TestUsers.click(details.findViewById(R.id.tv_delete));
        TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        idleUntil(details::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), details.isFinishing());
        java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo> joined = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(cb));
        assertEquals(0, joined.size());
    }

    /** A manager removes two members (a plain member may not): they leave the group, which reads who removed them. */
    @Test
    public void managerRemovesTwoMembersAndTheGroupIsTold() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo c = signInWithIm(TestUsers.register());
        String phoneM = TestUsers.register();
        MemberVo m = signInWithIm(phoneM);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        com.tencent.imsdk.v2.IMService.addGroupMember(groupId, c.user_id);
        com.tencent.imsdk.v2.IMService.addGroupMember(groupId, m.user_id);
        assertTrue(com.example.chaoyun.module.live.LiveTestUsers.post("api/im/delete_group_users.html", m.user_sign,
                "group_id", groupId, "delete_user_id", b.user_id).get("errcode").getAsInt() != 0);
        com.example.chaoyun.module.live.LiveTestUsers.post("api/im/set_manager.html", a.user_sign, "group_id", groupId, "uid", m.user_id);

        signInWithIm(phoneM);
        ChatGroupDetailsActivity details = openGroupDetails(m, groupId);
        idleUntil(() -> details.adapter.getData().size() == 6);
        tapTile(details, "-2");
        com.example.chaoyun.module.im.ui.SelectedContactActivity pick = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.SelectedContactActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SelectedContactActivity.class)).setup().get();
        idleUntil(() -> pick.hintSideBarFragment != null && pick.hintSideBarFragment.adapter != null && pick.hintSideBarFragment.adapter.getData().size() == 3);
        RecyclerView rows = pick.hintSideBarFragment.mRecyclerView;
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            if (!m.user_id.equals(pick.hintSideBarFragment.adapter.getItem(i).identifier)) {
                TestUsers.click(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item_book));
            }
        }
        TestUsers.click(pick.findViewById(R.id.tv_selected_number));
        idleUntil(pick::isFinishing);
        assertEquals(string(R.string.s_kicked), ShadowToast.getTextOfLatestToast());
        assertEquals(2, com.tencent.imsdk.v2.IMService.groupInfo(groupId).getMemberCount());
        String tip = "已被管理员「" + m.nick_name + "」踢出群聊";
        RecyclerView messages = laidOut(openGroupChat(groupId));
        String shown = ((android.widget.TextView) ((ViewGroup) messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1).itemView).getChildAt(1)).getText().toString();
        assertTrue(shown, shown.endsWith(tip) && shown.contains("「" + b.nick_name + "」") && shown.contains("「" + c.nick_name + "」"));
    }

    /** With the owner's 允许群成员添加好友 off a member can't open another's profile from the group; on again they can. */
    @Test
    public void memberOpensAnotherMembersProfileOnlyWhileTheOwnerAllowsAddingFriends() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        for (int state = 0; state < 2; state++) {
            com.example.chaoyun.module.live.LiveTestUsers.post("api/im/set_group_ext_attr.html", a.user_sign,
                    "group_id", groupId, "field", "add_friend_state", "state", String.valueOf(state));
            signInWithIm(phoneB);
            ChatGroupDetailsActivity details = openGroupDetails(b, groupId);
            tapTile(details, a.user_id);
            if (state == 0) assertEquals(string(R.string.s_glyszbntjhy), ShadowToast.getTextOfLatestToast());
            else assertEquals(a.user_id, TestUsers.started(AddFriendActivity.class).getStringExtra("user_id"));
        }
    }

    /** Taps a tile of the group details' grid: a member's head, or the "-1"/"-2" slot. */
    private static void tapTile(ChatGroupDetailsActivity details, String id) {
        int at = 0;
        while (!id.equals(details.adapter.getItem(at).identifier)) at++;
        details.mRecyclerView.measure(1080, 1920);
        details.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(details.mRecyclerView.findViewHolderForAdapterPosition(at).itemView
                .findViewById(id.startsWith("-") ? R.id.iv_cgd_add_group : R.id.iv_cgd_img));
    }

    private static View button(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof android.widget.Button && text.contentEquals(((android.widget.Button) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = button((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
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
