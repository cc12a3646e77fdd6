package com.example.chaoyun.module.home.ui;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.home.vo.CommentsVo;
import com.example.chaoyun.module.me.AppTestUsers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the home tab's news: the news detail with comment, like and favourite; search. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        AppTestUsers.signIn();
    }

    /** A comment typed on the detail is posted and listed; like and favourite are read back on a new visit. */
    @Test
    public void newsDetailCommentLikeAndFavourite() throws Exception {
        DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "3")).setup().get();
        idleUntil(() -> detail.newsDetail != null);
        assertEquals("本地服务上线", detail.tvDetailsTitle.getText().toString());

        detail.etInputComments.setText("写得好");
        detail.etInputComments.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> detail.commentsAdapter.getData().size() == 1);
        assertEquals("写得好", ((CommentsVo.DataBean) detail.commentsAdapter.getData().get(0)).content);

        detail.ivGiveLike.performClick();
        idleUntil(() -> detail.ivGiveLike.isSelected());
        detail.ivCollection.performClick();
        idleUntil(() -> detail.ivCollection.isSelected());

        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, detail.getIntent()).setup().get();
        idleUntil(() -> again.newsDetail != null);
        assertEquals(1, again.newsDetail.is_agree);
        assertEquals(1, again.newsDetail.is_favorite);
        assertEquals("1", again.tvCommentsNumber.getText().toString());
    }
}
