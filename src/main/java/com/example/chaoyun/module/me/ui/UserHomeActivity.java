/*
 * Shows a user's home page. It reads the userId extra and posts a request for that user's index
 * info. When the response arrives, it adds into fl_fragment either the own-profile fragment or the
 * other-user fragment, depending on is_self. Activity results are then forwarded to whichever of
 * the two fragments was added.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;

import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserIndexVo;
import com.example.chaoyun.videoplayer.event.GeneralEvent;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class UserHomeActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.status_bar_views)
    public View statusBarView;

    /**
     * Read from the userId extra that start sets, and sent to the server as index_user_id.
     */
    public String userId;
    public MeHomePageFragment meFragment;
    public OthersHomePageFragment othersFragment;

    @Override
    public int getViewLayout() {
        return R.layout.activity_user_home;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        userId = getIntent().getStringExtra("userId");

        StatusBarHelper.with(this)
                .setStatusBarView(statusBarView)
                .setStatusBarFlag(true)
                .apply();
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState, Intent intent) {
        requestUserIndex(false);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Only the index-info response is handled; the cast matches the UserIndexVo class
        // requested in requestUserIndex.
        if (url.contains("api/v198.user/get_user_index_info.html")) {
            UserIndexVo indexVo = (UserIndexVo) baseVo;
            showHomePage(indexVo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither fragment exists until the index response arrives, so results that come earlier
        // are not forwarded; if both were set, only meFragment would receive them.
        if (meFragment != null) {
            meFragment.onActivityResult(requestCode, resultCode, data);
        } else if (othersFragment != null) {
            othersFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        switch (event.general_status) {
            case 1:

                break;
            case 2:

                break;
        }
    }

    @OnClick(R.id.iv_title_lefts)
    public void onViewClicked() {
        finish();
    }

    private void showHomePage(UserIndexVo indexVo) {
        // An is_self of 1 picks the own-profile fragment; any other value, including 0, shows the
        // other-user page.
        if (indexVo.is_self == 1) {
            meFragment = MeHomePageFragment.newInstance(indexVo);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment, meFragment);
            // commitAllowingStateLoss lets the commit go through even if the response arrives
            // after the activity has saved its state, where commit() would throw.
            transaction.commitAllowingStateLoss();
        } else {
            othersFragment = OthersHomePageFragment.newInstance(indexVo);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment, othersFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void requestUserIndex(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/v198.user/get_user_index_info.html", new RequestParams().getParams(), new BaseParams().put("index_user_id", userId).getParams(), UserIndexVo.class);
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
