package com.valrabex.wrapper.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.im.ui.GroupAssistantActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The base screen through a real screen built on WrapperMvpActivity (the group assistant: its title
 * set in initView, its request posted in loadData), with the real app and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperMvpActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    private static GroupAssistantActivity open() throws Exception {
        Intent intent = GroupAssistantActivity.getIntent(RuntimeEnvironment.getApplication(), "group-1");
        return Robolectric.buildActivity(GroupAssistantActivity.class, intent).setup().get();
    }

    @Test
    public void screenOpensAndItsRequestComesBackToShowContentView() throws Exception {
        // Signs a new user in through LoginActivity (its clicks are debounced: idle between them).
        String phone = TestUsers.register();
        WrapperApplication.setMemberInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etInputPhone.setText(phone);
        login.etInputPwd.setText("abc123");
        if (!login.ivTAgreement.isSelected()) login.findViewById(R.id.ll_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_save).performClick();
        TestUsers.idleUntil(login::isFinishing);
        GroupAssistantActivity activity = open();
        TestUsers.idleUntil(() -> activity.welcomeInfo != null);

        assertEquals(activity.getString(R.string.s_qzl), activity.titleView.getTitle().toString());
        assertNotNull(activity.findViewById(com.valrabex.wrapper.R.id.iv_title_left));
        assertEquals(activity.getString(R.string.s_is_not_set), activity.tv_ga_setting.getText().toString());
        assertEquals(0, activity.presenter.getRequestCount());
    }

    @Test
    public void refusedRequestReachesOnErrorWithTheServersMessage() throws Exception {
        WrapperApplication.setMemberInfo(null);
        GroupAssistantActivity activity = open();
        TestUsers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Not signed in: the server's message is shown and the sign-in screen opens.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, activity.welcomeInfo);
        assertEquals(0, activity.presenter.getRequestCount());
    }

    /** A fragment of the app's base, recording its visibility hooks and answering the back key. */
    public static class ProbeFragment extends common.support.fragment.CommonFragment {
        final List<String> calls = new ArrayList<>();
        boolean handlesBack;

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            calls.add("lazy");
        }

        @Override
        public void onSupportVisible() {
            calls.add("visible");
        }

        @Override
        public boolean onBackPressedSupport() {
            calls.add("back");
            return handlesBack;
        }
    }

    @Test
    public void fragmentIsLazilyInitialisedOnceAndOfferedTheBackKeyFirst() {
        me.yokeyword.fragmentation.SupportActivity activity =
                Robolectric.buildActivity(me.yokeyword.fragmentation.SupportActivity.class).setup().get();
        ProbeFragment fragment = new ProbeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(activity, fragment.activity);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals("[lazy, visible, visible]", fragment.calls.toString());

        fragment.handlesBack = true;
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        fragment.handlesBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndRefreshCompleteSpringsBack() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        me.winds.widget.cluster.refresh.NestedRefreshLayout layout = new me.winds.widget.cluster.refresh.NestedRefreshLayout(context);
        android.view.View content = new android.view.View(context);
        layout.addView(content);
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        final int[] refreshes = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);

        float y = 100;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10 * i, android.view.MotionEvent.ACTION_MOVE, 500, y + 40 * i, 0));
        }
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        assertTrue("content follows the finger", content.getTop() > 0);
        assertEquals(0, refreshes[0]);
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 300, android.view.MotionEvent.ACTION_UP, 500, y + 800, 0));
        assertEquals(1, refreshes[0]);
        assertEquals(500, layout.getXx());

        layout.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        assertEquals(0, content.getTop());
    }
}
