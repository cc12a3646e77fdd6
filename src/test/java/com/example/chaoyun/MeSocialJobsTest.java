package com.example.chaoyun;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.me.ui.FeedBackActivity;
import com.example.chaoyun.module.me.ui.social.ui.ReleaseSocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs on the me pages and in the social circle: refreshing the circle, publishing, adding feedback pictures. */
@RunWith(RobolectricTestRunner.class)
public class MeSocialJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestUsers.newSignedIn();
    }

    private static void publish(String text) throws Exception {
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 1, true)).setup().get();
        release.et_input_sc_xf.setText(text);
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        idleUntil(release::isFinishing);
    }

    private static int find(SocialCircleFragment list, String text) {
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            Object value = list.adapter.getItem(i).value;
            if (value instanceof GlobalListVo.ListDTO && text.equals(((GlobalListVo.ListDTO) value).detail_text)) return i;
        }
        return -1;
    }

    private static String shownText(SocialCircleFragment list, int position) {
        list.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 1080, 4000);
        return ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_sc_tet)).getText().toString();
    }

    /** A second pull-to-refresh of the circle shows the post published since, in its row. */
    @Test
    public void refreshingTheCircleAgainShowsTheNewPost() throws Exception {
        publish("第一条动态");
        SocialCircleActivity circle = Robolectric.buildActivity(SocialCircleActivity.class,
                SocialCircleActivity.getIntent(RuntimeEnvironment.getApplication(), "朋友圈")).setup().get();
        SocialCircleFragment list = (SocialCircleFragment) circle.fragments.get(0);
        idleUntil(() -> list.adapter != null && find(list, "第一条动态") >= 0);
        assertEquals("第一条动态", shownText(list, find(list, "第一条动态")));

        publish("第二条动态");
        list.onRefresh();
        idleUntil(() -> find(list, "第二条动态") >= 0);
        assertEquals("第二条动态", shownText(list, find(list, "第二条动态")));
    }

    /** A video picked and then deleted on the release page is not published: the page asks for a video. */
    @Test
    public void aDeletedVideoIsNotPublished() throws Exception {
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        String path = clip.getAbsolutePath();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 1, android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888));
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 2, true)).setup().get();
        release.et_input_sc_xf.setText("删掉的视频");
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        release.onMediaSelected(Collections.singletonList(media));
        TestUsers.click(release.findViewById(R.id.iv_delete_video));
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        TestUsers.settle();
        assertEquals(release.getString(R.string.s_select_video), ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }

    /** Four feedback screenshots picked one by one stay in the order they were picked. */
    @Test
    public void feedbackPicturesKeepTheirOrder() throws Exception {
        AppTestUsers.signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                FeedBackActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        List<String> picked = Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png", "/sdcard/d.png");
        for (String path : picked) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            feedback.onMediaSelected(new ArrayList<>(Collections.singletonList(media)));
        }
        assertEquals(picked, feedback.adapter.getNewSelectedPaths());
    }

    /** With one feedback screenshot picked, the add tile opens the gallery for the room left: 3 more of the 5 places (the tile takes one). */
    @Test
    public void feedbackGalleryTakesOnlyTheRoomLeft() throws Exception {
        AppTestUsers.signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                FeedBackActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/a.png");
        media.setRealPath("/sdcard/a.png");
        feedback.onMediaSelected(new ArrayList<>(Collections.singletonList(media)));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int size = feedback.adapter.getData().size();
        feedback.adapter.getOnItemClickListener().onItemClick(feedback.adapter, feedback.mRecyclerView, size - 1);
        assertEquals(3, com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
    }

    /** When the compressed video's file cannot be made (its cache folder was cleared), the caller is told of the failure instead of waiting. */
    @Test
    public void aVideoWhoseOutputFileCannotBeMadeReportsTheError() throws Exception {
        AppTestUsers.signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                FeedBackActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        java.io.File cache = new java.io.File(app.cache.download.DownloadCache.getInstance().CACHE_DIR);
        cache.delete();
        int[] errors = {0};
        feedback.compressVideo("/sdcard/a.mp4", 1280, 720, 2000000, new com.valrabex.wrapper.base.view.WrapperPickerActivity.VideoTransformCallback() {
            @Override public void onSuccess(String path) { }
            @Override public void onError() { errors[0]++; }
            @Override public void onProgress(int progress) { }
        });
        cache.mkdirs();
        assertEquals(1, errors[0]);
    }
}
