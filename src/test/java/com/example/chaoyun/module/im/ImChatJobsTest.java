package com.example.chaoyun.module.im;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** IM chats, groups, envelopes and reports through the app's own screens (backend + IM stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ImChatJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        com.tencent.imsdk.v2.IMService.restart();
    }

    private static MemberVo signInWithIm(String phone) throws Exception {
        MemberVo member = TestUsers.signIn(phone);
        TestUsers.imLogin(member);
        return member;
    }

    /** The IM tab, where the app loads its IM settings (the enhance config) before any chat opens. */
    private static void openImTab(MemberVo member) throws Exception {
        TestUsers.openMainScreen(member);
        com.example.chaoyun.WrapperApplication.setEnhanceConfig(null);
        ImActivity im = Robolectric.buildActivity(ImActivity.class).setup().get();
        im.fragment.setUserVisibleHint(true);
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getEnhanceConfig() != null);
    }

    /** The one-to-one chat with another user, opened and laid out. */
    private static ChatActivity openChat(MemberVo other) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), chatWith(1, other.user_id, other.nick_name), 1, 0, 0)).setup().get();
        idleUntil(() -> chat.chatFragment != null && chat.chatFragment.chatLayout != null);
        return chat;
    }

    private static ChatInfo chatWith(int type, String id, String name) {
        ChatInfo chat = new ChatInfo();
        chat.setType(type);
        chat.setId(id);
        chat.setChatName(name);
        return chat;
    }

    private static List<V2TIMMessage> c2cHistory(String peer) throws Exception {
        final List<V2TIMMessage> out = new ArrayList<>();
        final boolean[] done = {false};
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }

            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                out.addAll(list);
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        return out;
    }

    @Test
    public void textSentInChatActivityReachesTheOtherUser() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        openImTab(a);
        ChatActivity chat = openChat(b);
        ChatLayout layout = chat.chatFragment.chatLayout;
        layout.getInputLayout().getInputText().setText("hello B");
        TestUsers.click(((android.view.ViewGroup) layout.getInputLayout().getInputText().getParent()).getChildAt(1));
        TestUsers.settle();
        assertEquals("", layout.getInputLayout().getInputText().getText().toString());

        signInWithIm(phoneB);
        List<V2TIMMessage> got = c2cHistory(a.user_id);
        assertEquals(1, got.size());
        assertEquals("hello B", got.get(0).getTextElem().getText());
        assertTrue(a.user_id.equals(got.get(0).getSender()));

        // B's messages tab previews the chat with its last text.
        org.robolectric.android.controller.ActivityController<com.example.chaoyun.MainActivity> main =
                Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup();
        main.get().mTabBar.getTab(3).performClick();
        com.example.chaoyun.module.news.MessageFragmentV3 tab = (com.example.chaoyun.module.news.MessageFragmentV3) main.get().fragments.get(3);
        final android.widget.TextView[] preview = {null};
        idleUntil(() -> {
            if (tab.mRecyclerView == null) return false;
            tab.mRecyclerView.measure(1080, 1920);
            tab.mRecyclerView.layout(0, 0, 1080, 1920);
            for (int i = 0; i < tab.messageAdapter.getData().size(); i++) {
                if (a.user_id.equals(tab.messageAdapter.getData().get(i).user_id) && tab.mRecyclerView.findViewHolderForAdapterPosition(i) != null) {
                    preview[0] = tab.mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(com.example.chaoyun.R.id.tv_message_content);
                }
            }
            return preview[0] != null;
        });
        // Closed again: its polling would outlive the test.
        main.pause().stop().destroy();
        assertTrue("A's chat is listed", preview[0] != null);
        assertEquals("hello B", preview[0].getText().toString());
    }

    /** With the app in the background, B is notified of A's text whose cloud custom data has no dataType (another client's send), with the text itself. */
    @Test
    public void textWithCloudDataButNoDataTypeIsNotifiedWithItsText() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        signInWithIm(TestUsers.register());
        V2TIMMessage text = V2TIMManager.getMessageManager().createTextMessage("hello B");
        text.setCloudCustomData("{\"refMsgType\":\"0\"}");
        V2TIMManager.getMessageManager().sendMessage(text, b.user_id, null, 0, false, null, null);
        Robolectric.buildActivity(android.app.Activity.class).setup().pause().stop();
        TestUsers.imLogin(b);
        TestUsers.settle();
        android.app.Notification shown = org.robolectric.Shadows.shadowOf(app.network.endpoints.MessageNotifier.getInstance().notificationManager).getAllNotifications().get(0);
        assertEquals("hello B", String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
    }

    private static com.luck.picture.lib.entity.LocalMedia picture(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void twoPicturesPickedAfterTheGrantReachTheOtherUser() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        openImTab(a);
        ChatActivity chat = openChat(b);
        // Storage not yet allowed: the system asks.
        android.content.pm.PackageInfo app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        java.util.Arrays.fill(app.requestedPermissionsFlags, 0);
        TestUsers.click(moreAction(chat, com.example.chaoyun.R.string.s_photo));
        // The system grants the storage permission asked for; then the picker hands back two pictures.
        chat.chatFragment.onRequestPermissionsResult(34, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        chat.chatFragment.onPictureResult(java.util.Arrays.asList(picture("one.png"), picture("two.png")));
        TestUsers.settle();
        pictureShown(chat);
        assertTrue("the sender's own file", pictureOpens(chat).startsWith("/"));

        signInWithIm(phoneB);
        List<V2TIMMessage> got = c2cHistory(a.user_id);
        assertEquals(2, got.size());
        assertTrue(got.get(0).getImageElem() != null && got.get(1).getImageElem() != null);
        openImTab(b);
        ChatActivity received = openChat(a);
        pictureShown(received);
        pictureOpens(received);

        // The sender's picked files gone (another phone): its own pictures come from the service's address.
        new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "one.png").delete();
        new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "two.png").delete();
        signInWithIm(phoneA);
        openImTab(a);
        ChatActivity own = openChat(b);
        pictureShown(own);
        assertTrue("the service's address", pictureOpens(own).startsWith("http"));
    }

    /** A tap on the chat's first picture opens it large (PhotoViewActivity with its image_data, given back), and it shows there. */
    private static String pictureOpens(ChatActivity chat) throws Exception {
        androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        TestUsers.click(((android.view.ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(2));
        android.content.Intent open = TestUsers.started(com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity.class);
        assertTrue("image_data given", open.getStringExtra("image_data") != null);
        android.widget.ImageView large = (android.widget.ImageView) ((android.view.ViewGroup) Robolectric.buildActivity(
                com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity.class, open).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        idleUntil(() -> large.getDrawable() != null);
        assertTrue("the picture shows large", large.getDrawable() != null);
        return open.getStringExtra("image_data");
    }

    /** The system's media store as the camera app meets it: each new entry is a file of the cache. */
    static class MediaStoreStandIn extends android.content.ContentProvider {
        final List<java.io.File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            files.add(new java.io.File(getContext().getCacheDir(), "shot" + files.size() + ".jpg"));
            return android.content.ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.getLastPathSegment().matches("\\d+")) return null;
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{files.get((int) android.content.ContentUris.parseId(uri) - 1).getPath()});
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(files.get((int) android.content.ContentUris.parseId(uri) - 1), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }
    }

    /** 拍摄 › 拍照, and the camera app answers: with a photo written where it was asked, or closed with nothing. */
    private static void shoot(ChatActivity chat, MediaStoreStandIn media, boolean photo) throws Exception {
        // A person's taps are more than the library's double-tap guard (600 ms) apart.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestUsers.click(moreAction(chat, com.example.chaoyun.R.string.s_shooting));
        androidx.fragment.app.DialogFragment choose = (androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("PictureOnlyCameraFragment").getChildFragmentManager().findFragmentByTag("PhotoItemSelectedDialog");
        TestUsers.click(choose.getDialog().findViewById(com.luck.picture.lib.R.id.ps_tv_photo));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        if (photo) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(media.files.get(media.files.size() - 1))) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        org.robolectric.Shadows.shadowOf(chat).receiveResult(camera.intent,
                photo ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, photo ? new android.content.Intent() : null);
        TestUsers.settle();
    }

    @Test
    public void photosShotInAChatReachTheOtherUser() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        openImTab(a);
        ChatActivity chat = openChat(b);
        // The camera is already allowed; the phone has a camera app and its media store.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.content.ComponentName cameraApp = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(cameraApp);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(cameraApp, capture);
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);

        shoot(chat, media, true);
        pictureShown(chat);
        shoot(chat, media, true);
        shoot(chat, media, false);

        signInWithIm(phoneB);
        List<V2TIMMessage> got = c2cHistory(a.user_id);
        assertEquals(2, got.size());
        assertTrue(got.get(0).getImageElem() != null && got.get(1).getImageElem() != null);
        openImTab(b);
        pictureShown(openChat(a));
    }

    /** A picture message in the chat shows its picture. */
    private static void pictureShown(ChatActivity chat) throws Exception {
        final boolean[] shown = {false};
        idleUntil(() -> {
            if (chat.chatFragment == null || chat.chatFragment.chatLayout == null) return false;
            androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
            messages.measure(1080, 1920);
            messages.layout(0, 0, 1080, 1920);
            for (int i = 0; i < messages.getChildCount(); i++) {
                android.view.View row = messages.getChildAt(i);
                if (row instanceof android.view.ViewGroup && ((android.view.ViewGroup) row).getChildCount() > 2
                        && ((android.view.ViewGroup) row).getChildAt(2) instanceof android.widget.ImageView) {
                    android.widget.ImageView picture = (android.widget.ImageView) ((android.view.ViewGroup) row).getChildAt(2);
                    shown[0] |= picture.getVisibility() == android.view.View.VISIBLE && picture.getDrawable() != null;
                }
            }
            return shown[0];
        });
        assertTrue("the picture shows", shown[0]);
    }

    /** Stand-in setup: A and B become friends through the IM SDK (the screens for it are tested apart). */
    private static void makeFriends(String phoneA, MemberVo a, String phoneB) throws Exception {
        signInWithIm(phoneB);
        com.tencent.imsdk.v2.V2TIMFriendAddApplication ask = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(a.user_id);
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().addFriend(ask, cb));
        signInWithIm(phoneA);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));
    }

    /** Stand-in setup: A's group "Team" with B (and the others) in it; returns its id. */
    private static String groupWith(MemberVo... others) throws Exception {
        com.tencent.imsdk.v2.V2TIMGroupInfo info = new com.tencent.imsdk.v2.V2TIMGroupInfo();
        info.setGroupType("Work");
        info.setGroupName("Team");
        List<com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        for (MemberVo other : others) {
            members.add(new com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo());
            members.get(members.size() - 1).setUserID(other.user_id);
        }
        return TestUsers.<String>await(cb -> V2TIMManager.getGroupManager().createGroup(info, members, cb));
    }

    private static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TestUsers.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void groupChatOpenedFromTheGroupListSendsToTheMembers() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);

        com.example.chaoyun.module.im.ui.GroupChatActivity groups = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupChatActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = groups.findViewById(com.example.chaoyun.R.id.mRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, TestUsers.started(ChatActivity.class)).setup().get();
        idleUntil(() -> chat.chatFragment != null && chat.chatFragment.chatLayout != null);
        assertEquals("Team(2)", chat.tvTitleCenter.getText().toString());
        ChatLayout layout = chat.chatFragment.chatLayout;
        layout.getInputLayout().getInputText().setText("hello team");
        TestUsers.click(((android.view.ViewGroup) layout.getInputLayout().getInputText().getParent()).getChildAt(1));
        TestUsers.settle();

        signInWithIm(phoneB);
        List<V2TIMMessage> got = TestUsers.await(cb -> V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, cb));
        boolean found = false;
        for (V2TIMMessage m : got) {
            if (m.getTextElem() != null && "hello team".equals(m.getTextElem().getText())) found = a.user_id.equals(m.getSender());
        }
        assertTrue("B has A's group message", found);
    }

    @Test
    public void remarkIsCheckedAndSetOnTheFriend() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        makeFriends(phoneA, a, phoneB);
        openImTab(a);
        com.example.chaoyun.module.im.ui.SettingRemarkActivity remark = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SettingRemarkActivity.class,
                com.example.chaoyun.module.im.ui.SettingRemarkActivity.createIntent(RuntimeEnvironment.getApplication(), b.user_id, "")).setup().get();
        TestUsers.click(remark.findViewById(com.example.chaoyun.R.id.tv_save));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.example.chaoyun.R.string.s_setting_remark_input),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        remark.etInputSignature.setText("老同学");
        TestUsers.click(remark.findViewById(com.example.chaoyun.R.id.tv_save));
        idleUntil(remark::isFinishing);
        assertTrue(remark.isFinishing());
        List<com.tencent.imsdk.v2.V2TIMFriendInfoResult> info = TestUsers.await(cb ->
                V2TIMManager.getFriendshipManager().getFriendsInfo(java.util.Collections.singletonList(b.user_id), cb));
        assertEquals("老同学", info.get(0).getFriendInfo().getFriendRemark());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static com.tencent.imsdk.v2.V2TIMGroupInfo groupInfo(String groupId) throws Exception {
        List<com.tencent.imsdk.v2.V2TIMGroupInfoResult> info = TestUsers.await(cb ->
                V2TIMManager.getGroupManager().getGroupsInfo(java.util.Collections.singletonList(groupId), cb));
        return info.get(0).getGroupInfo();
    }

    @Test
    public void groupNameAndAnnouncementAreSetFromTheGroupDetails() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createTypedIntent(RuntimeEnvironment.getApplication(), chatWith(2, groupId, "Team"), 0)).setup().get();
        idleUntil(() -> chat.chatFragment != null && chat.chatFragment.chatLayout != null);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(chat);
        TestUsers.settle();

        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_group_chat_name));
        com.example.chaoyun.module.im.ui.ModifyGroupChatNameActivity name = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ModifyGroupChatNameActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.ModifyGroupChatNameActivity.class)).setup().get();
        name.etInputMgcName.setText("");
        TestUsers.click(name.findViewById(com.example.chaoyun.R.id.tv_determine));
        assertEquals(string(com.example.chaoyun.R.string.s_please_input_group_name), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        name.etInputMgcName.setText("Team A");
        TestUsers.click(name.findViewById(com.example.chaoyun.R.id.tv_determine));
        idleUntil(name::isFinishing);
        details.onActivityResult(2, org.robolectric.Shadows.shadowOf(name).getResultCode(), org.robolectric.Shadows.shadowOf(name).getResultIntent());
        TestUsers.settle();
        assertEquals("Team A", groupInfo(groupId).getGroupName());

        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_group_announcement));
        com.example.chaoyun.module.im.ui.GroupAnnouncementActivity notice = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupAnnouncementActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.GroupAnnouncementActivity.class)).setup().get();
        notice.etInputAnnouncement.setText("Meeting at nine");
        TestUsers.click(notice.tvTitleRight);
        idleUntil(notice::isFinishing);
        details.onActivityResult(2, org.robolectric.Shadows.shadowOf(notice).getResultCode(), org.robolectric.Shadows.shadowOf(notice).getResultIntent());
        TestUsers.settle();
        assertEquals("Meeting at nine", groupInfo(groupId).getNotification());
    }

    @Test
    public void groupRedEnvelopeIsPaidFromTheChangeAndEachMemberTakesOneShare() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        com.example.backend.WalletApi.setBalance(a.user_id, "20.00");
        TestUsers.setPayPassword(a, "246810");
        TestUsers.openMainScreen(a);
        com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity send = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity.class,
                com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity.newIntent(RuntimeEnvironment.getApplication(), chatWith(2, groupId, "Team"), 0)).setup().get();
        TestUsers.settle();
        // Each envelope holds the amount: 2 x 4.00 is paid.
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_ordinary_hongbao));
        send.etInputRedAmount.setText("4");
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        assertEquals(string(com.example.chaoyun.R.string.s_input_red_envelope_number), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        send.etInputRedNumber.setText("2");
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        android.widget.EditText pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.example.chaoyun.R.id.etPassword);
        pwd.setText("246810");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals(1, com.example.backend.WalletApi.redEnvelopes().size());
        com.google.gson.JsonObject envelope = com.example.backend.WalletApi.redEnvelopes().get(0);
        assertEquals(groupId, envelope.get("target_id").getAsString());
        assertEquals("12.00", change());

        signInWithIm(phoneB);
        openImTab(b);
        ChatActivity chat = openGroupChat(groupId);
        android.view.View card = messageView(chat, com.example.chaoyun.R.id.ll_small_change_red_envelope);
        com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity details = openEnvelope(chat, card,
                com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity.class);
        idleUntil(() -> details.detailsVo != null);
        assertEquals(1, details.detailsVo.open_list.size());
        assertEquals("4.00", details.detailsVo.self_open_info.amount);
        assertEquals("4.00", change());

        // Tapped again, the envelope goes straight to its details: a share is taken once.
        TestUsers.click(card);
        TestUsers.settle();
        TestUsers.started(com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity.class);
        assertEquals("4.00", change());
    }

    @Test
    public void nearbyListsOthersWhoShareTheirLocation() throws Exception {
        com.tencent.mmkv.MMKV kv = com.tencent.mmkv.MMKV.defaultMMKV();
        String phoneB = TestUsers.register();
        MemberVo b = TestUsers.signIn(phoneB);
        // With no fix cached yet the page starts on its map, which waits for the first one.
        kv.encode("latitude", 0d);
        com.example.chaoyun.module.im.ui.NearFriendActivity waiting = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.NearFriendActivity.class,
                com.example.chaoyun.module.im.ui.NearFriendActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(waiting.mapFragment != null);
        // B's phone has a fix (as the location listener caches it) and B opens the nearby page.
        kv.encode("latitude", 31.2304);
        kv.encode("longitude", 121.4737);
        kv.encode("positioning_city", "上海");
        com.example.chaoyun.module.im.ui.NearFriendActivity nearB = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.NearFriendActivity.class,
                com.example.chaoyun.module.im.ui.NearFriendActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestUsers.settle();
        assertEquals(0, nearB.adapter.getData().size());

        TestUsers.signIn(TestUsers.register());
        kv.encode("latitude", 31.2310);
        com.example.chaoyun.module.im.ui.NearFriendActivity nearA = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.NearFriendActivity.class,
                com.example.chaoyun.module.im.ui.NearFriendActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> nearA.adapter.getData().size() > 0);
        assertEquals(1, nearA.adapter.getData().size());
        assertEquals(b.user_id, nearA.adapter.getItem(0).user_id);
    }

    @Test
    public void reportsSentFromTheChatAndGroupDetailsShowTheSuccessPage() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = TestUsers.signIn(phoneA);
        MemberVo b = signInWithIm(TestUsers.register());
        for (String text : new String[]{"buy cheap coins", "from me"}) {
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                    a.user_id, null, 0, false, null, null);
        }
        signInWithIm(phoneA);
        String groupId = groupWith(b);
        for (String text : new String[]{"spam", "more spam"}) {
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                    null, groupId, 0, false, null, null);
        }
        openImTab(a);
        ChatActivity chat = openChat(b);
        TestUsers.click(chat.ivTitleRight);
        com.example.chaoyun.module.im.ui.ChatDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChatDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.ChatDetailsActivity.class)).setup().get();
        TestUsers.settle();
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_complaints));
        report(TestUsers.started(com.example.chaoyun.module.im.ui.FeedBackActivityV2.class));

        ChatActivity group = openGroupChat(groupId);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity groupDetails = groupDetails(group);
        TestUsers.settle();
        TestUsers.click(groupDetails.findViewById(com.example.chaoyun.R.id.ll_complaints));
        report(TestUsers.started(com.example.chaoyun.module.im.ui.FeedBackActivityV2.class));
    }

    /** A report from the reasons page: the first reason, the first two messages picked as evidence (确定(2)), sent. */
    private static void report(android.content.Intent open) throws Exception {
        com.example.chaoyun.module.im.ui.FeedBackActivityV2 reasons = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.FeedBackActivityV2.class, open).setup().get();
        idleUntil(() -> reasons.feedBackAdapter.getData().size() > 0);
        clickRow(reasons.feed_back_rv, 0);
        com.example.chaoyun.module.im.ui.ReportActivity report = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ReportActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.ReportActivity.class)).setup().get();

        // Chat evidence: the chat opens to pick messages; the one picked comes back to the report.
        TestUsers.click(report.findViewById(com.example.chaoyun.R.id.ll_chat_zj));
        android.content.Intent pick = TestUsers.started(com.example.chaoyun.module.im.ui.ChatActivityV2.class);
        com.example.chaoyun.module.im.ui.ChatActivityV2 evidence = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChatActivityV2.class, pick).setup().get();
        idleUntil(() -> evidence.chatFragment != null && evidence.chatFragment.chatLayout != null
                && evidence.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size() > 0);
        // No input bar (text field, 发送, 更多) over the messages: 确定 takes its place.
        assertTrue(!evidence.chatFragment.chatLayout.getInputLayout().getInputText().isShown());
        assertTrue(evidence.chatFragment.tv_sel_complaint.isShown());
        androidx.recyclerview.widget.RecyclerView messages = evidence.chatFragment.chatLayout.getMessageLayout();
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        TestUsers.click(((android.view.ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(1));
        TestUsers.click(((android.view.ViewGroup) messages.findViewHolderForAdapterPosition(2).itemView).getChildAt(1));
        assertEquals("确定(2)", evidence.chatFragment.tv_sel_complaint.getText().toString());
        TestUsers.click(evidence.chatFragment.tv_sel_complaint);
        idleUntil(evidence::isFinishing);
        org.robolectric.Shadows.shadowOf(report).receiveResult(pick, org.robolectric.Shadows.shadowOf(evidence).getResultCode(),
                org.robolectric.Shadows.shadowOf(evidence).getResultIntent());

        TestUsers.click(report.findViewById(com.example.chaoyun.R.id.tv_report_commit));
        TestUsers.settle();
        assertEquals(string(com.example.chaoyun.R.string.s_submitted_successfully), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TestUsers.started(com.example.chaoyun.module.im.ui.ReportSuccessActivity.class);
    }

    @Test
    public void secretChannelAndPinSetInTheChatDetailsAreKept() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        openImTab(a);
        ChatActivity chat = openChat(b);
        TestUsers.click(chat.ivTitleRight);
        android.content.Intent open = TestUsers.started(com.example.chaoyun.module.im.ui.ChatDetailsActivity.class);
        com.example.chaoyun.module.im.ui.ChatDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChatDetailsActivity.class, open).setup().get();
        TestUsers.settle();
        assertTrue(!details.isSimi);
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.cl_si_mi));
        idleUntil(() -> details.isSimi);
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.cl_top_chat));

        // Opened again, the page reads the secret channel back from the server and the pin from the local store.
        com.example.chaoyun.module.im.ui.ChatDetailsActivity again = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChatDetailsActivity.class, open).setup().get();
        idleUntil(() -> again.isSimi && again.isTopChat);
        assertTrue(again.isSimi);
    }

    @Test
    public void groupWelcomeTextIsSavedFromTheGroupAssistant() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        com.example.chaoyun.module.im.ui.GroupAssistantActivity assistant = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupAssistantActivity.class,
                com.example.chaoyun.module.im.ui.GroupAssistantActivity.getIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        idleUntil(() -> assistant.welcomeInfo != null);
        TestUsers.click(assistant.ll_set_welcom_text);
        com.example.chaoyun.module.im.ui.SetGroupWelcomeActivity welcome = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SetGroupWelcomeActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SetGroupWelcomeActivity.class)).setup().get();
        TestUsers.click(welcome.findViewById(com.example.chaoyun.R.id.al_graphic));
        TestUsers.click(welcome.tv_okk);
        assertEquals(string(com.example.chaoyun.R.string.s_et_wel_yu_s), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        welcome.et_input_welcome.setText("Welcome to the team");
        TestUsers.click(welcome.tv_okk);
        idleUntil(() -> string(com.example.chaoyun.R.string.s_set_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        com.example.chaoyun.module.im.ui.GroupAssistantActivity again = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupAssistantActivity.class,
                com.example.chaoyun.module.im.ui.GroupAssistantActivity.getIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        idleUntil(() -> again.welcomeInfo != null);
        assertEquals(1, again.welcomeInfo.state);
        assertEquals("Welcome to the team", again.welcomeInfo.welcome_info);
    }

    @Test
    public void ownerHandsTheGroupToAMember() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hello team"),
                null, groupId, 0, false, null, null);
        ChatActivity chat = openGroupChat(groupId);
        com.example.chaoyun.module.im.ui.MasterManagementRightActivity rights = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.MasterManagementRightActivity.class,
                com.example.chaoyun.module.im.ui.MasterManagementRightActivity.newIntent(RuntimeEnvironment.getApplication(), groupId, a.user_id)).setup().get();
        idleUntil(() -> rights.adapter.getData().size() > 0);
        assertEquals(1, rights.adapter.getData().size());
        clickRow(rights.mRecyclerView, 0);
        TestUsers.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.example.chaoyun.R.id.tv_confirm));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1200, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(rights::isFinishing);
        assertEquals(string(com.example.chaoyun.R.string.s_transfer_successs), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(b.user_id, groupInfo(groupId).getOwner());
        // The open chat loads its history again (event 17): each message shows once, the tip as its sentence.
        tipShown(chat, "「" + b.nick_name + "」已成为新群主");
        List<V2TIMMessage> history = TestUsers.await(cb -> V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, cb));
        assertEquals(history.size(), chat.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size());
    }

    /** A tip row of the chat reads the sentence. */
    private static void tipShown(ChatActivity chat, String sentence) throws Exception {
        androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        idleUntil(() -> {
            messages.measure(1080, 1920);
            messages.layout(0, 0, 1080, 1920);
            messages.findViewsWithText(found, sentence, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue("tip " + sentence, !found.isEmpty());
    }

    @Test
    public void ownerMakesAMemberAManager() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        android.content.Intent open = com.example.chaoyun.module.im.ui.GroupManagerActivity.newIntent(RuntimeEnvironment.getApplication(), a.user_id, groupId);
        com.example.chaoyun.module.im.ui.GroupManagerActivity managers = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupManagerActivity.class, open).setup().get();
        idleUntil(() -> managers.memberAdapter.getData().size() > 0);
        managers.mRecyclerView.measure(1080, 1920);
        managers.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(managers.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.example.chaoyun.R.id.iv_cgd_add_group));
        com.example.chaoyun.module.im.ui.SelectedGroupMemberActivity select = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SelectedGroupMemberActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SelectedGroupMemberActivity.class)).setup().get();
        TestUsers.click(select.findViewById(com.example.chaoyun.R.id.iv_all_selected));
        TestUsers.click(select.findViewById(com.example.chaoyun.R.id.tv_selected_number));
        managers.onActivityResult(38, org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
        TestUsers.settle();

        com.example.chaoyun.module.im.ui.GroupManagerActivity again = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupManagerActivity.class, open).setup().get();
        idleUntil(() -> again.managerList.size() > 0);
        assertEquals(b.user_id, again.managerList.get(0).identifier);
        tipShown(openGroupChat(groupId), "群主已将「" + b.nick_name + "」设为群管理员");
    }

    /** The group's details, opened from the title bar of its chat. */
    private static com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity groupDetails(ChatActivity chat) {
        TestUsers.click(chat.ivTitleRight);
        return Robolectric.buildActivity(com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity.class)).setup().get();
    }

    private static ChatActivity openGroupChat(String groupId) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createTypedIntent(RuntimeEnvironment.getApplication(), chatWith(2, groupId, "Team"), 0)).setup().get();
        idleUntil(() -> chat.chatFragment != null && chat.chatFragment.chatLayout != null && chat.chatFragment.disableState != null);
        return chat;
    }

    @Test
    public void atTypedInAGroupChatPicksMembersToMention() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        ChatActivity chat = openGroupChat(groupId);
        android.widget.EditText input = chat.chatFragment.chatLayout.getInputLayout().getInputText();
        input.setText("@");
        android.content.Intent pick = TestUsers.started(com.example.chaoyun.module.im.ui.AtActivity.class);
        com.example.chaoyun.module.im.ui.AtActivity at = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.AtActivity.class, pick).setup().get();
        idleUntil(() -> at.sideBarFragment != null && at.allMembers.size() > 0);
        assertEquals(b.user_id, at.allMembers.get(0).identifier);
        TestUsers.click(at.findViewById(com.example.chaoyun.R.id.iv_all_selected));
        TestUsers.click(at.findViewById(com.example.chaoyun.R.id.tv_selected_number));
        assertTrue(at.isFinishing());
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, org.robolectric.Shadows.shadowOf(at).getResultCode(),
                org.robolectric.Shadows.shadowOf(at).getResultIntent());
        assertEquals("@" + string(com.example.chaoyun.R.string.s_all_people) + " ", input.getText().toString());
        assertEquals("__kImSDK_MesssageAtALL__", chat.chatFragment.atMemberIds.get(0));
    }

    @Test
    public void ownerMutesAMemberForTenMinutesFromTheirInfoPage() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        android.content.Intent open = com.example.chaoyun.module.im.ui.UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(),
                b.user_id, b.nick_name, 0, a.user_id, groupId, 0);
        com.example.chaoyun.module.im.ui.UserInfoActivity info = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.UserInfoActivity.class, open).setup().get();
        idleUntil(() -> info.disableVo != null);
        assertEquals(0, info.disableVo.disable_state);
        TestUsers.click(info.ll_set_group_jin_yan);
        com.example.chaoyun.module.im.ui.SettingTabooActivity taboo = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SettingTabooActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SettingTabooActivity.class)).setup().get();
        clickRow(taboo.mRecyclerView_st, 0);
        idleUntil(taboo::isFinishing);
        assertEquals(2, org.robolectric.Shadows.shadowOf(taboo).getResultCode());

        // Opened again, the page reads the mute back from the server.
        com.example.chaoyun.module.im.ui.UserInfoActivity again = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.UserInfoActivity.class, open).setup().get();
        idleUntil(() -> again.disableVo != null);
        assertEquals(1, again.disableVo.disable_state);
    }

    @Test
    public void groupQrIsShownAndSwitchedOffByTheOwner() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        ChatActivity chat = openGroupChat(groupId);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(chat);
        TestUsers.settle();
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_group_qr));
        com.example.chaoyun.module.im.ui.QrGroupActivity qr = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.QrGroupActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.QrGroupActivity.class)).setup().get();
        TestUsers.settle();
        assertEquals(android.view.View.VISIBLE, qr.findViewById(com.example.chaoyun.R.id.ll_qr).getVisibility());
        assertTrue(((android.widget.ImageView) qr.findViewById(com.example.chaoyun.R.id.iv_qr)).getDrawable() != null);
        TestUsers.click(qr.findViewById(com.example.chaoyun.R.id.al_graphic));
        idleUntil(() -> qr.findViewById(com.example.chaoyun.R.id.ll_qr).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, qr.findViewById(com.example.chaoyun.R.id.ll_qr).getVisibility());
    }

    /** The first shown view of that id among the chat's messages (the list laid out as on a screen). */
    private static android.view.View messageView(ChatActivity chat, int id) throws Exception {
        return messageView(chat, id, 0);
    }

    /** The index-th (from 0) shown view of that id among the chat's messages. */
    private static android.view.View messageView(ChatActivity chat, int id, int index) throws Exception {
        androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        final android.view.View[] found = {null};
        idleUntil(() -> {
            messages.measure(1080, 1920);
            messages.layout(0, 0, 1080, 1920);
            for (int i = 0, seen = 0; i < messages.getChildCount() && found[0] == null; i++) {
                android.view.View v = messages.getChildAt(i).findViewById(id);
                if (v != null && v.getVisibility() == android.view.View.VISIBLE && seen++ == index) found[0] = v;
            }
            return found[0] != null;
        });
        assertTrue("message shown", found[0] != null);
        return found[0];
    }

    /**
     * The newest dialog on the screen's window that holds a view of that id (the chats opened by
     * earlier tests of this class still listen to the card taps, and answer with their own).
     */
    private static android.view.View dialogView(android.app.Activity screen, int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != screen) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (c == screen && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        throw new AssertionError("no dialog with the view");
    }

    /** The button of the chat's "more" panel that shows the word. */
    private static android.view.View moreAction(ChatActivity chat, int word) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        chat.chatFragment.chatLayout.getInputLayout().findViewsWithText(found, string(word), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue("more action " + string(word), !found.isEmpty());
        return found.get(0);
    }

    /** The signed-in user's change, as the wallet page shows it. */
    private static String change() throws Exception {
        com.example.chaoyun.module.me.ui.wallet.WalletActivityV2 wallet = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.wallet.WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.changeMoney != null);
        return wallet.walletMoneyView.getText().toString();
    }

    @Test
    public void redEnvelopeOpenedInTheChatGoesToTheReceiversChange() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        com.example.backend.WalletApi.setBalance(a.user_id, "10.00");
        TestUsers.setPayPassword(a, "246810");
        openImTab(a);
        // A sends it from the chat's 红包 entry; the card shows in A's open chat.
        ChatActivity own = openChat(b);
        TestUsers.click(moreAction(own, com.example.chaoyun.R.string.s_red_envelope));
        TestUsers.click(dialogView(own, com.example.chaoyun.R.id.tv_red_bao));
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity send = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class)).setup().get();
        TestUsers.settle();
        send.etInputAmount.setText("6.66");
        send.etInputDes.setText("恭喜发财");
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        send.passwordEditText.setText("246810");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(send::isFinishing);
        messageView(own, com.example.chaoyun.R.id.ll_small_change_red_envelope);

        signInWithIm(phoneB);
        openImTab(b);
        ChatActivity chat = openChat(a);
        TestUsers.click(messageView(chat, com.example.chaoyun.R.id.ll_small_change_red_envelope));
        TestUsers.settle();
        assertEquals("恭喜发财", ((android.widget.TextView) dialogView(chat, com.example.chaoyun.R.id.tv_red_des)).getText().toString());
        TestUsers.click(dialogView(chat, com.example.chaoyun.R.id.tv_open_red));
        TestUsers.settle();
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity.class)).setup().get();
        assertEquals("6.66", details.tvRegdAmount.getText().toString());
        assertEquals(1, details.adapter.getData().size());
        assertEquals("6.66", change());
        // The chat tells that it was opened.
        assertEquals(chat.getString(com.example.chaoyun.R.string.s_pick_up_your, a.nick_name),
                ((android.widget.TextView) messageView(chat, com.example.chaoyun.R.id.tv_custom_dess)).getText().toString());
    }

    @Test
    public void envelopeAndTransferSentBackToBackBothShowInTheChat() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        MemberVo b = signInWithIm(TestUsers.register());
        openImTab(b);
        ChatActivity chat = openChat(a);
        // Stand-in setup: A's envelope and, straight after, A's transfer, as the server announces them once paid.
        com.example.backend.EnvelopeApi.redEnvelopeSent(a.user_id, 1, b.user_id, "恭喜发财", "1.00", 1, 1);
        com.example.backend.EnvelopeApi.transferSent(a.user_id, b.user_id, "2.00", "");
        messageView(chat, com.example.chaoyun.R.id.ll_transfer);
        messageView(chat, com.example.chaoyun.R.id.ll_small_change_red_envelope);
        assertEquals(2, chat.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size());
    }

    /**
     * A sends B all of A's change from the chat's transfer screen (only A's money is taken), then B
     * opens the transfer from the chat: its details screen.
     */
    private static com.example.chaoyun.module.im.ui.TransferDetailsActivity transferOpenedByTheReceiver(MemberVo a, MemberVo b, String amount) throws Exception {
        signInWithIm(a.phone);
        com.example.backend.WalletApi.setBalance(a.user_id, amount);
        TestUsers.setPayPassword(a, "135790");
        openImTab(a);
        ChatActivity own = openChat(b);
        TestUsers.click(moreAction(own, com.example.chaoyun.R.string.s_transfer));
        TestUsers.click(dialogView(own, com.example.chaoyun.R.id.tv_change_transfer));
        com.example.chaoyun.module.im.ui.ChangeTransferActivity transfer = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.ChangeTransferActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.ChangeTransferActivity.class)).setup().get();
        TestUsers.settle();
        transfer.etInputTransferAmount.setText(amount);
        TestUsers.click(transfer.findViewById(com.example.chaoyun.R.id.tv_transfer));
        transfer.passwordEdit.setText("135790");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(transfer::isFinishing);
        messageView(own, com.example.chaoyun.R.id.ll_transfer);
        assertEquals("0.00", change());

        signInWithIm(b.phone);
        openImTab(b);
        ChatActivity chat = openChat(a);
        TestUsers.click(messageView(chat, com.example.chaoyun.R.id.ll_transfer));
        return Robolectric.buildActivity(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class)).setup().get();
    }

    @Test
    public void transferIsConfirmedByTheReceiverFromItsDetails() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        MemberVo b = signInWithIm(TestUsers.register());
        com.example.chaoyun.module.im.ui.TransferDetailsActivity details = transferOpenedByTheReceiver(a, b, "12.50");
        idleUntil(() -> details.tvTdOk.getVisibility() == android.view.View.VISIBLE);
        assertEquals("0.00", change());
        TestUsers.click(details.tvTdOk);
        idleUntil(() -> details.tvTdOk.getVisibility() == android.view.View.GONE);
        assertEquals(string(com.example.chaoyun.R.string.s_payment_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("12.50", change());
    }

    @Test
    public void transferReturnedByTheReceiverGoesBackToTheSender() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        MemberVo b = signInWithIm(TestUsers.register());
        com.example.chaoyun.module.im.ui.TransferDetailsActivity details = transferOpenedByTheReceiver(a, b, "3.00");
        idleUntil(() -> details.tvTuihuan.getVisibility() == android.view.View.VISIBLE);
        TestUsers.click(details.tvTuihuan);
        TestUsers.click(dialogView(details, com.example.chaoyun.R.id.tv_commit));
        idleUntil(() -> details.llTuihuan.getVisibility() == android.view.View.GONE);
        assertEquals(string(com.example.chaoyun.R.string.s_refund_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TestUsers.signIn(a.phone);
        assertEquals("3.00", change());
    }

    @Test
    public void messageForwardedFromTheChatReachesTheFriendPicked() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        // A received picture: A has no file of it, only the service's address.
        V2TIMMessage sent = V2TIMManager.getMessageManager().createImageMessage(picture("forwarded.png").getPath());
        V2TIMManager.getMessageManager().sendMessage(sent, a.user_id, null, 0, false, null, null);
        String phoneC = TestUsers.register();
        MemberVo c = signInWithIm(phoneC);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi"),
                a.user_id, null, 0, false, null, null);
        makeFriends(phoneA, a, phoneB);
        openImTab(a);
        ChatActivity chat = openChat(b);
        idleUntil(() -> chat.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size() > 0);
        com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout input = chat.chatFragment.chatLayout.getInputLayout();
        int entries = input.getInputMoreActionListNumber();
        com.example.chaoyun.module.im.ui.SendFriendActivity send = forwardFirstMessage(chat);
        idleUntil(() -> send.adapter.getData().size() == 2);
        int row = c.user_id.equals(send.adapter.getItem(0).LastMessage.getUserID()) ? 0 : 1;
        clickRow(send.mRecyclerView, row);
        TestUsers.click(((androidx.fragment.app.DialogFragment) send.getSupportFragmentManager().findFragmentByTag("SendFriendActivity"))
                .getDialog().findViewById(com.example.chaoyun.R.id.tv_commit));
        idleUntil(send::isFinishing);
        // Back in the chat, 更多 holds each of its entries once.
        assertEquals(entries, input.getInputMoreActionListNumber());
        assertEquals(entries, ((android.view.ViewGroup) input.getChildAt(2)).getChildCount());

        signInWithIm(phoneC);
        List<V2TIMMessage> got = c2cHistory(a.user_id);
        assertEquals(sent.getImageElem().getImageList().get(0).getUrl(), got.get(0).getImageElem().getImageList().get(0).getUrl());
    }

    @Test
    public void voiceForwardedFromTheChatReachesTheFriendPickedAsVoice() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createSoundMessage("voice.m4a", 3),
                a.user_id, null, 0, false, null, null);
        String phoneC = TestUsers.register();
        MemberVo c = signInWithIm(phoneC);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi"),
                a.user_id, null, 0, false, null, null);
        makeFriends(phoneA, a, phoneB);
        openImTab(a);
        ChatActivity chat = openChat(b);
        idleUntil(() -> chat.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size() > 0);
        com.example.chaoyun.module.im.ui.SendFriendActivity send = forwardFirstMessage(chat);
        idleUntil(() -> send.adapter.getData().size() == 2);
        clickRow(send.mRecyclerView, c.user_id.equals(send.adapter.getItem(0).LastMessage.getUserID()) ? 0 : 1);
        TestUsers.click(((androidx.fragment.app.DialogFragment) send.getSupportFragmentManager().findFragmentByTag("SendFriendActivity"))
                .getDialog().findViewById(com.example.chaoyun.R.id.tv_commit));
        idleUntil(send::isFinishing);
        signInWithIm(phoneC);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, c2cHistory(a.user_id).get(0).getElemType());
    }

    /** The share/forward picker, opened by 转发 on the chat's first message. */
    private static com.example.chaoyun.module.im.ui.SendFriendActivity forwardFirstMessage(ChatActivity chat) throws Exception {
        androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        ((android.view.ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performLongClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        return Robolectric.buildActivity(com.example.chaoyun.module.im.ui.SendFriendActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SendFriendActivity.class)).setup().get();
    }

    @Test
    public void completeInTheForwardPickerWithNobodyPickedAsksToPickOne() throws Exception {
        String phoneA = TestUsers.register();
        MemberVo a = signInWithIm(phoneA);
        MemberVo b = signInWithIm(TestUsers.register());
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("meet at nine"),
                a.user_id, null, 0, false, null, null);
        signInWithIm(phoneA);
        openImTab(a);
        ChatActivity chat = openChat(b);
        idleUntil(() -> chat.chatFragment.chatLayout.getMessageListAdapter().mDataSource.size() > 0);
        com.example.chaoyun.module.im.ui.SendFriendActivity send = forwardFirstMessage(chat);
        TestUsers.click(send.tvTitleRight);
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_selected_number));
        assertEquals("请选择好友或群聊", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** 群公告, opened by the group's owner: the field and its count, and 完成 in the title bar. */
    @Test
    public void groupAnnouncementShowsTheFieldItsCountAndCompleteAlone() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(openGroupChat(groupId));
        idleUntil(() -> details.groupExtAttr != null);
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_group_announcement));
        com.example.chaoyun.module.im.ui.GroupAnnouncementActivity notice = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupAnnouncementActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.GroupAnnouncementActivity.class)).setup().get();
        android.view.ViewGroup content = (android.view.ViewGroup) notice.contentView;
        List<android.view.View> shown = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == android.view.View.VISIBLE) shown.add(content.getChildAt(i));
        }
        assertEquals(java.util.Arrays.asList(notice.etInputAnnouncement, notice.tvInputAnnouncement), shown);
        assertEquals("完成", notice.tvTitleRight.getText().toString());
        assertTrue(notice.tvTitleRight.getParent() == notice.titleView && notice.tvTitleRight.isShown());
    }

    /** Nothing in the app opens this screen (it is its layout alone): opened directly. */
    @Test
    public void openRedChangeScreenShowsItsLayout() throws Exception {
        TestUsers.newSignedIn();
        com.example.chaoyun.module.im.ui.OpenRedChangeActivity screen = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.OpenRedChangeActivity.class).setup().get();
        assertTrue(!screen.isFinishing() && screen.findViewById(android.R.id.content) != null);
    }

    @Test
    public void mutedMemberIsListedAndReleasedByTheOwner() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        // Setup: B muted for an hour (the mute screen is tested apart).
        okhttp3.Request mute = new okhttp3.Request.Builder().url(com.example.backend.BackendServer.baseUrl() + "api/im/set_chat_disable_single_send_msg.html")
                .header("usersign", a.user_sign).post(new okhttp3.FormBody.Builder().add("group_id", groupId)
                        .add("disable_user_id", b.user_id).add("expire_timestamp", "3600").build()).build();
        new okhttp3.OkHttpClient().newCall(mute).execute().close();

        android.content.Intent open = com.example.chaoyun.module.im.ui.GroupDisabledMembersActivity.newIntent(RuntimeEnvironment.getApplication(), groupId, a.user_id);
        com.example.chaoyun.module.im.ui.GroupDisabledMembersActivity muted = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupDisabledMembersActivity.class, open).setup().get();
        idleUntil(() -> muted.disableListAdapter.getData().size() > 0);
        assertEquals(b.user_id, muted.disableListAdapter.getItem(0).identifier);
        muted.mRecyclerView.measure(1080, 1920);
        muted.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(muted.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.example.chaoyun.R.id.tv_disable));
        TestUsers.click(dialogView(muted, com.example.chaoyun.R.id.tv_save_picture));
        idleUntil(() -> muted.disableListAdapter.getData().isEmpty());

        com.example.chaoyun.module.im.ui.GroupDisabledMembersActivity again = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupDisabledMembersActivity.class, open).setup().get();
        TestUsers.settle();
        assertEquals(0, again.disableListAdapter.getData().size());
    }

    @Test
    public void ownNicknameInTheGroupIsCheckedAndSet() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        ChatActivity chat = openGroupChat(groupId);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(chat);
        TestUsers.settle();
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_this_group_nike_name));
        com.example.chaoyun.module.im.ui.SetGroupNicknamesActivity nick = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.SetGroupNicknamesActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SetGroupNicknamesActivity.class)).setup().get();
        nick.etInputMgcName.setText("");
        TestUsers.click(nick.findViewById(com.example.chaoyun.R.id.tv_determine));
        assertEquals(string(com.example.chaoyun.R.string.s_my_nickname), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        nick.etInputMgcName.setText("Boss");
        TestUsers.click(nick.findViewById(com.example.chaoyun.R.id.tv_determine));
        idleUntil(nick::isFinishing);
        details.onActivityResult(2, org.robolectric.Shadows.shadowOf(nick).getResultCode(), org.robolectric.Shadows.shadowOf(nick).getResultIntent());
        idleUntil(() -> "Boss".equals(details.tv_this_group_nike_name.getText().toString()));

        com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult members = TestUsers.await(cb ->
                V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0L, cb));
        String card = null;
        for (com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo m : members.getMemberInfoList()) {
            if (a.user_id.equals(m.getUserID())) card = m.getNameCard();
        }
        assertEquals("Boss", card);
    }

    @Test
    public void ownerMutesTheWholeGroupFromItsManagement() throws Exception {
        String phoneB = TestUsers.register();
        MemberVo b = signInWithIm(phoneB);
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b);
        openImTab(a);
        ChatActivity chat = openGroupChat(groupId);
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(chat);
        idleUntil(() -> details.groupExtAttr != null);
        TestUsers.click(details.findViewById(com.example.chaoyun.R.id.ll_group_administrator));
        com.example.chaoyun.module.im.ui.GroupManagementActivity manage = Robolectric.buildActivity(
                com.example.chaoyun.module.im.ui.GroupManagementActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.GroupManagementActivity.class)).setup().get();
        TestUsers.click(manage.findViewById(com.example.chaoyun.R.id.al_graphic));
        idleUntil(() -> manage.allMuted);

        // B, a plain member, finds the group muted on opening its chat.
        signInWithIm(phoneB);
        openImTab(b);
        ChatActivity member = openGroupChat(groupId);
        assertEquals(1, member.chatFragment.disableState.data.disable_state);
    }

    /** The signed-in user's 购物币, as the income page's 视频收益 tab shows it. */
    private static String gouwubi() throws Exception {
        com.example.chaoyun.module.me.ui.wallet.MyIncomeActivityV2 income = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.wallet.MyIncomeActivityV2.class,
                com.example.chaoyun.module.me.ui.wallet.MyIncomeActivityV2.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        com.example.chaoyun.module.me.ui.wallet.MyVideoIncomeFragment video = (com.example.chaoyun.module.me.ui.wallet.MyVideoIncomeFragment) income.fragments.get(0);
        idleUntil(() -> video.incomeVo != null);
        return video.tvRemaining.getText().toString();
    }

    /** The signed-in user's hosted 云链 coins, as the wallet page lists them. */
    private static double hosted() throws Exception {
        com.example.chaoyun.module.me.ui.wallet.WalletActivityV2 wallet = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.wallet.WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        return wallet.adapter.getItem(0).sys_wallet;
    }

    /** In the open chat, an entry of the more panel's 红包 or 转账 sheet: its send screen. */
    private static <T extends android.app.Activity> T sendScreen(ChatActivity chat, int word, int entry, Class<T> screen) throws Exception {
        TestUsers.click(moreAction(chat, word));
        TestUsers.click(dialogView(chat, entry));
        T send = Robolectric.buildActivity(screen, TestUsers.started(screen)).setup().get();
        TestUsers.settle();
        return send;
    }

    /** The payment password typed into the send screen's prompt (sent 200 ms after the sixth digit). */
    private static void typePassword(String pwd) throws Exception {
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.example.chaoyun.R.id.etPassword)).setText(pwd);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestUsers.settle();
    }

    /** A signed in with 购物币, hosted 云链 coins and a payment password, in the chat with B (or none). */
    private static ChatActivity payerInChat(MemberVo a, MemberVo b, String gouwubi, String hosted) throws Exception {
        signInWithIm(a.phone);
        com.example.backend.WalletApi.setGouwubiBalance(a.user_id, gouwubi);
        com.example.backend.WalletApi.setHostedBalance(a.user_id, "1", hosted);
        TestUsers.setPayPassword(a, "246810");
        openImTab(a);
        return b == null ? null : openChat(b);
    }

    @Test
    public void gouwubiAndChainEnvelopesOpenedInTheChatMoveTheCoins() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        ChatActivity own = payerInChat(a, b, "50", "20");
        String[] amounts = {"5", "1.5"};
        int[] entries = {com.example.chaoyun.R.id.tv_gwb_hb, com.example.chaoyun.R.id.tv_through_red_envelopes};
        for (int i = 0; i < 2; i++) {
            com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity send = sendScreen(own, com.example.chaoyun.R.string.s_red_envelope,
                    entries[i], com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class);
            send.etInputAmount.setText(amounts[i]);
            TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
            typePassword("246810");
            idleUntil(send::isFinishing);
        }
        messageView(own, com.example.chaoyun.R.id.ll_small_change_red_envelope, 1);
        assertEquals("45.00", gouwubi());
        assertEquals(18.5, hosted(), 1e-9);

        signInWithIm(b.phone);
        openImTab(b);
        ChatActivity chat = openChat(a);
        String[] opened = {"5.00", "1.5000"};
        for (int i = 0; i < 2; i++) {
            com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity details = openEnvelope(chat,
                    messageView(chat, com.example.chaoyun.R.id.ll_small_change_red_envelope, i),
                    com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity.class);
            assertEquals(opened[i], details.tvRegdAmount.getText().toString());
        }
        assertEquals("5.00", gouwubi());
        assertEquals(1.5, hosted(), 1e-9);
    }

    @Test
    public void groupChainEnvelopeOfTwoPartsIsTakenByTwoMembers() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo c = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        String groupId = groupWith(b, c);
        payerInChat(a, null, "0", "20");
        com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity send = sendScreen(openGroupChat(groupId), com.example.chaoyun.R.string.s_red_envelope,
                com.example.chaoyun.R.id.tv_through_red_envelopes, com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity.class);
        send.etInputRedAmount.setText("3");
        send.etInputRedNumber.setText("2");
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        typePassword("246810");
        idleUntil(send::isFinishing);
        assertEquals(17, hosted(), 1e-9);

        double taken = 0;
        for (MemberVo member : new MemberVo[]{b, c}) {
            signInWithIm(member.phone);
            openImTab(member);
            ChatActivity chat = openGroupChat(groupId);
            com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity details = openEnvelope(chat,
                    messageView(chat, com.example.chaoyun.R.id.ll_small_change_red_envelope),
                    com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity.class);
            idleUntil(() -> details.detailsVo != null);
            assertEquals(member == b ? 1 : 2, details.detailsVo.open_list.size());
            taken += hosted();
        }
        assertEquals(3, taken, 1e-9);
    }

    /** Taps an envelope's card and 开 on its sheet; the details page that opens. */
    private static <T extends android.app.Activity> T openEnvelope(ChatActivity chat, android.view.View card, Class<T> page) throws Exception {
        TestUsers.click(card);
        TestUsers.settle();
        TestUsers.click(dialogView(chat, com.example.chaoyun.R.id.tv_open_red));
        TestUsers.settle();
        return Robolectric.buildActivity(page, TestUsers.started(page)).setup().get();
    }

    /** How many envelope cards the open chat shows. */
    private static int cards(ChatActivity chat) throws Exception {
        TestUsers.settle();
        androidx.recyclerview.widget.RecyclerView messages = chat.chatFragment.chatLayout.getMessageLayout();
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        int n = 0;
        for (int i = 0; i < messages.getChildCount(); i++) {
            android.view.View v = messages.getChildAt(i).findViewById(com.example.chaoyun.R.id.ll_small_change_red_envelope);
            if (v != null && v.getVisibility() == android.view.View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void managersGroupEnvelopesAndRemovalTipShowInTheOpenChatAtOnce() throws Exception {
        MemberVo a = signInWithIm(TestUsers.register());
        MemberVo c = signInWithIm(TestUsers.register());
        MemberVo owner = signInWithIm(TestUsers.register());
        String groupId = groupWith(a, c);
        com.example.chaoyun.module.live.LiveTestUsers.post("api/im/set_manager.html", owner.user_sign, "group_id", groupId, "uid", a.user_id);
        com.example.backend.WalletApi.setBalance(a.user_id, "20.00");
        payerInChat(a, null, "0", "20");
        ChatActivity chat = openGroupChat(groupId);
        int[] entries = {com.example.chaoyun.R.id.tv_red_bao, com.example.chaoyun.R.id.tv_through_red_envelopes};
        for (int i = 0; i < 2; i++) {
            com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity send = sendScreen(chat, com.example.chaoyun.R.string.s_red_envelope,
                    entries[i], com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity.class);
            send.etInputRedAmount.setText("2");
            send.etInputRedNumber.setText("2");
            TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
            typePassword("246810");
            idleUntil(send::isFinishing);
            assertEquals(i + 1, cards(chat));
        }

        // A, a manager, removes C from the group's details; the tip shows in the chat A has open.
        com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity details = groupDetails(chat);
        idleUntil(() -> details.adapter.getData().size() == 5);
        int remove = 0;
        while (!"-2".equals(details.adapter.getItem(remove).identifier)) remove++;
        details.mRecyclerView.measure(1080, 1920);
        details.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(details.mRecyclerView.findViewHolderForAdapterPosition(remove).itemView.findViewById(com.example.chaoyun.R.id.iv_cgd_add_group));
        com.example.chaoyun.module.im.ui.SelectedContactActivity pick = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.SelectedContactActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.SelectedContactActivity.class)).setup().get();
        idleUntil(() -> pick.hintSideBarFragment != null && pick.hintSideBarFragment.adapter != null && pick.hintSideBarFragment.adapter.getData().size() == 2);
        int row = c.user_id.equals(pick.hintSideBarFragment.adapter.getItem(0).identifier) ? 0 : 1;
        pick.hintSideBarFragment.mRecyclerView.measure(1080, 1920);
        pick.hintSideBarFragment.mRecyclerView.layout(0, 0, 1080, 1920);
        TestUsers.click(pick.hintSideBarFragment.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(com.example.chaoyun.R.id.ll_item_book));
        TestUsers.click(pick.findViewById(com.example.chaoyun.R.id.tv_selected_number));
        idleUntil(pick::isFinishing);
        assertEquals(string(com.example.chaoyun.R.string.s_kicked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tipShown(chat, "「" + c.nick_name + "」已被管理员「" + a.nick_name + "」踢出群聊");
    }

    @Test
    public void chainTransfersAreConfirmedAndReturnedByTheReceiver() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        ChatActivity own = payerInChat(a, b, "0", "20");
        for (String amount : new String[]{"4", "3"}) {
            com.example.chaoyun.module.im.ui.ChangeTransferActivity transfer = sendScreen(own, com.example.chaoyun.R.string.s_transfer,
                    com.example.chaoyun.R.id.tv_through_transfer, com.example.chaoyun.module.im.ui.ChangeTransferActivity.class);
            transfer.etInputTransferAmount.setText(amount);
            TestUsers.click(transfer.findViewById(com.example.chaoyun.R.id.tv_transfer));
            typePassword("246810");
            idleUntil(transfer::isFinishing);
        }
        assertEquals(13, hosted(), 1e-9);

        signInWithIm(b.phone);
        openImTab(b);
        ChatActivity chat = openChat(a);
        TestUsers.click(messageView(chat, com.example.chaoyun.R.id.ll_transfer, 0));
        com.example.chaoyun.module.im.ui.TransferDetailsActivity confirmed = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class)).setup().get();
        idleUntil(() -> confirmed.tvTdOk.getVisibility() == android.view.View.VISIBLE);
        TestUsers.click(confirmed.tvTdOk);
        idleUntil(() -> confirmed.tvTdOk.getVisibility() == android.view.View.GONE);
        TestUsers.click(messageView(chat, com.example.chaoyun.R.id.ll_transfer, 1));
        com.example.chaoyun.module.im.ui.TransferDetailsActivity returned = Robolectric.buildActivity(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.im.ui.TransferDetailsActivity.class)).setup().get();
        idleUntil(() -> returned.tvTuihuan.getVisibility() == android.view.View.VISIBLE);
        TestUsers.click(returned.tvTuihuan);
        TestUsers.click(dialogView(returned, com.example.chaoyun.R.id.tv_commit));
        idleUntil(() -> returned.llTuihuan.getVisibility() == android.view.View.GONE);
        assertEquals(4, hosted(), 1e-9);
        TestUsers.signIn(a.phone);
        assertEquals(16, hosted(), 1e-9);
    }

    @Test
    public void envelopesOverTheLimitWithAWrongPasswordOrTooFewCoinsTakeNothing() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        ChatActivity own = payerInChat(a, b, "10", "2");
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity chain = sendScreen(own, com.example.chaoyun.R.string.s_red_envelope,
                com.example.chaoyun.R.id.tv_through_red_envelopes, com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class);
        // Over the wallet's limit (100): the screen says so before any password.
        chain.etInputAmount.setText("150");
        TestUsers.click(chain.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        assertEquals(chain.tvMax.getText().toString(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // More than the 2 coins held: the balance-short dialog, before any password.
        chain.etInputAmount.setText("5");
        TestUsers.click(chain.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        assertTrue(dialogView(chain, com.example.chaoyun.R.id.tv_determine).isShown());
        // A wrong password: the screen offers to try again.
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity gwb = sendScreen(own, com.example.chaoyun.R.string.s_red_envelope,
                com.example.chaoyun.R.id.tv_gwb_hb, com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class);
        gwb.etInputAmount.setText("5");
        TestUsers.click(gwb.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        typePassword("135790");
        assertTrue(dialogView(gwb, com.example.chaoyun.R.id.tv_retry).isShown());
        assertTrue(!chain.isFinishing() && !gwb.isFinishing() && com.example.backend.WalletApi.redEnvelopes().isEmpty());
        assertEquals("10", gouwubi());
        assertEquals(2, hosted(), 1e-9);
    }

    /** The send screen's balance-short dialog: it reads 零钱余额不足 above its 确定; nothing was sent. */
    private static void changeShortShown(android.app.Activity send) throws Exception {
        assertEquals("零钱余额不足", ((android.widget.TextView) dialogView(send, com.example.chaoyun.R.id.tv_lb_title)).getText().toString());
        assertTrue(dialogView(send, com.example.chaoyun.R.id.tv_determine).isShown());
        assertTrue(!send.isFinishing());
    }

    @Test
    public void changeEnvelopeAboveTheBalanceIsRefusedWithTheBalanceShortDialog() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        com.example.backend.WalletApi.setBalance(a.user_id, "40.00");
        com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity send = sendScreen(payerInChat(a, b, "0", "0"),
                com.example.chaoyun.R.string.s_red_envelope, com.example.chaoyun.R.id.tv_red_bao, com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity.class);
        send.etInputAmount.setText("45");
        TestUsers.click(send.findViewById(com.example.chaoyun.R.id.tv_input_red_baoc));
        changeShortShown(send);
        assertEquals("40.00", change());
    }

    @Test
    public void changeTransferAboveTheBalanceIsRefusedWithTheBalanceShortDialog() throws Exception {
        MemberVo b = signInWithIm(TestUsers.register());
        MemberVo a = signInWithIm(TestUsers.register());
        com.example.backend.WalletApi.setBalance(a.user_id, "35.80");
        com.example.chaoyun.module.im.ui.ChangeTransferActivity transfer = sendScreen(payerInChat(a, b, "0", "0"),
                com.example.chaoyun.R.string.s_transfer, com.example.chaoyun.R.id.tv_change_transfer, com.example.chaoyun.module.im.ui.ChangeTransferActivity.class);
        transfer.etInputTransferAmount.setText("500");
        TestUsers.click(transfer.findViewById(com.example.chaoyun.R.id.tv_transfer));
        changeShortShown(transfer);
        assertEquals("35.80", change());
    }
}
