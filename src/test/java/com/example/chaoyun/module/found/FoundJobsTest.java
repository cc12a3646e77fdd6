package com.example.chaoyun.module.found;

import static com.example.chaoyun.module.webview.WebTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.found.ui.FoundActivity;
import com.example.chaoyun.module.found.ui.RecommendedFragment;
import com.example.chaoyun.module.found.ui.SearchRecommendedActivity;
import com.example.chaoyun.module.webview.WebTestSupport;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The found screens against the backend stand-in: the recommended list (FoundActivity, as the me
 * page opens it) and a CPS platform opened from it with the user's token, and the platform search.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** A child view of a list item, as laid out on a 1080x1920 screen. */
    private static View itemChild(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void recommendedListOpensCpsPlatformWithToken() throws Exception {
        WebTestSupport.signIn();
        FoundActivity activity = Robolectric.buildActivity(FoundActivity.class, FoundActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        FoundFragment found = (FoundFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_found);
        idleUntil(() -> found.fragments.size() > 0 && ((RecommendedFragment) found.fragments.get(0)).recommendedAdapter != null
                && ((RecommendedFragment) found.fragments.get(0)).recommendedAdapter.getData().size() > 0);
        RecommendedFragment recommended = (RecommendedFragment) found.fragments.get(0);
        assertEquals(3, recommended.recommendedAdapter.getData().size());
        assertEquals("云购商城", recommended.recommendedAdapter.getItem(1).platform_name);

        itemChild(recommended.mRecyclerView, 1, R.id.ll_recommended).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebParameterVo page = (WebParameterVo) open.getSerializableExtra("webParameterVo");
        assertTrue(page.loadUrl, page.loadUrl.matches("https://mall\\.example\\.com/index\\.html\\?token=[0-9a-f]{32}"));
        assertEquals("P0002", page.platform_num);
    }

    @Test
    public void searchFindsPlatformsAndEmptyKeywordIsRefused() throws Exception {
        SearchRecommendedActivity search = Robolectric.buildActivity(SearchRecommendedActivity.class).setup().get();
        search.etInputSearch.setText("");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.s_ples_search_platform_nos), ShadowToast.getTextOfLatestToast());

        search.etInputSearch.setText("书店");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.nearAdapter.getData().size() > 0);
        assertEquals(1, search.nearAdapter.getData().size());
        assertEquals("P0003", search.nearAdapter.getItem(0).platform_num);
    }
}
