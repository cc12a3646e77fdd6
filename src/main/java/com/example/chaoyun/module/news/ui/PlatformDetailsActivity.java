/*
 * Shows one platform's details page: it reads a PlatformBaseVo and an optional saas id from the
 * launch intent, asks the presenter for the full platform info, and fills the header, text rows
 * and a horizontal picture strip from the reply. showContentView receives every presenter reply
 * and routes it by request URL, either to bindDetails or to the follow/unfollow branch. The follow
 * state lives only in platformBaseVo.is_like: it is flipped after a successful like request, and
 * updateFocusState then redraws the two buttons and refreshes the activity result. Tapping a
 * picture opens a full-screen pager dialog with a row of page dots.
 */
package com.example.chaoyun.module.news.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.photo.pager.PhotoPagerAdapter;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.news.adapter.PlatformDetailsAdapter;
import com.example.chaoyun.module.news.vo.PlatformDetailsVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

/**
 * 平台详情
 */
public class PlatformDetailsActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.ll_add_focused)
    public LinearLayout llAddFocused;
    @BindView(R.id.tv_focused)
    public TextView tvFocused;
    @BindView(R.id.ll_p_bottom)
    public LinearLayout llPBottom;
    @BindView(R.id.tv_name_platform)
    public TextView tvNamePlatform;
    @BindView(R.id.tv_introduction_p)
    public TextView tvIntroductionP;
    @BindView(R.id.tv_platform_no)
    public TextView tvPlatformNo;
    @BindView(R.id.tv_account_subject)
    public TextView tvAccountSubject;
    @BindView(R.id.tv_service_telephone)
    public TextView tvServiceTelephone;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_pb)
    public ImageView iv_pb;

    /**
     * Holds the picture URL strings from detailsVo.picture_list; its data list is also what an
     * item click passes to the pager dialog.
     */
    public PlatformDetailsAdapter adapter;

    /**
     * Summary passed in by the caller. It supplies the initial title, the follow flag, the
     * platform number for both requests and every field used by the enter button.
     */
    public PlatformBaseVo platformBaseVo;

    /**
     * Stays null until the info request answers, so the phone click checks it before reading
     * contact_phone.
     */
    public PlatformDetailsVo detailsVo;

    /**
     * Puts no saas_id extra, so initView reads the default of 0 and both requests send saas_id 0.
     */
    public static Intent createIntent(Context context, PlatformBaseVo vo) {
        return new Intent(context, PlatformDetailsActivity.class)
                .putExtra("platformBaseVo", vo);

    }

    public int saasId;

    @Override

    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent getIntent) {
        super.initView(savedInstanceState, mTitleView, getIntent);
        // The extra is used without a null check, here and in every later handler.
        platformBaseVo = (PlatformBaseVo) getIntent().getSerializableExtra("platformBaseVo");
        saasId = getIntent().getIntExtra("saas_id", 0);
        if (!TextUtils.isEmpty(platformBaseVo.platform_name))
            tvTitleCenter.setText(platformBaseVo.platform_name);
        // Runs before any network reply, so the buttons first reflect the caller's is_like value
        // and a result is set even if the user leaves at once.
        updateFocusState();
        adapter = new PlatformDetailsAdapter();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        // Horizontal layout makes the pictures a sideways-scrolling strip rather than a vertical
        // list.
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setAdapter(adapter);
        // Passes the adapter's current data, so the pager shows the same URL list the strip is
        // showing, starting at the tapped index.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            handleItemClick(this, i, adapter.getData());
        });
        // Tints the icon with the theme's primary color string, which Color.parseColor turns into
        // an int.
        iv_pb.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent getIntent) {
        requestDetails();
    }

    private void requestDetails() {
        presenter.setNeedDialog(false);
        // The reply is parsed as PlatformDetailsVo and comes back through showContentView, where
        // the URL substring picks bindDetails.
        presenter.postData("api/message/get_platform_info.html", new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("platform_num", platformBaseVo.is_system_platform == 1 ? "-1" : platformBaseVo.platform_num)
                        .put("saas_id", saasId)
                        .getParams(),
                PlatformDetailsVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_platform_details;
    }

    @OnClick({R.id.ll_add_focused, R.id.tv_focused, R.id.ll_service_telephone, R.id.tv_enter, R.id.ll_account_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_focused:
            case R.id.tv_focused: //关注或者取消关注
                toggleLike();
                break;
            case R.id.ll_service_telephone: //点击电话
                dialPhone(detailsVo == null ? null : detailsVo.contact_phone);
                break;
            case R.id.tv_enter: //进入
                WebParameterVo webParameterVo = new WebParameterVo();
                // Both id and platform_num get the platform number through a chained assignment;
                // the page uses the passed summary, not the fetched detailsVo.
                webParameterVo.id = webParameterVo.platform_num = platformBaseVo.platform_num;
                webParameterVo.title = platformBaseVo.platform_name;
                webParameterVo.loadUrl = platformBaseVo.web_url;
                webParameterVo.imgUrl = platformBaseVo.platform_picture;
                startActivity(WebViewActivity.createIntent(mActivity,webParameterVo,2));
                break;
            case R.id.ll_account_subject: //点击账户主体
                // Forwards the same summary and saas id so the enterprise page queries the same
                // platform.
                startActivity(PlatformDetailsActivityV2.createIntent(mActivity, platformBaseVo,saasId));
                break;
        }
    }

    /**
     * A null or empty number shows a toast and stops; otherwise ACTION_DIAL opens the dialer with
     * the number filled in and does not place the call itself.
     */
    public void dialPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)){
            showToast(getString(R.string.s_customer_service_phone));
            return;
        }else {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    /**
     * Exactly one of the two views is visible: is_like 1 shows the followed label, any other value
     * shows the follow button.
     */
    private void updateFocusState() {
        if (platformBaseVo.is_like == 1) {
            //显示"已关注"
            llAddFocused.setVisibility(View.GONE);
            tvFocused.setVisibility(View.VISIBLE);
        } else {
            //显示关注
            llAddFocused.setVisibility(View.VISIBLE);
            tvFocused.setVisibility(View.GONE);
        }
        // Result code 2 carries the current is_like, and since this runs after every toggle the
        // caller always receives the latest state, e.g. follow then unfollow returns 0.
        setResult(2, new Intent().putExtra("is_like", platformBaseVo.is_like));

    }


    /**
     * The request names only the user and platform, not the wanted state, so the same call serves
     * both follow and unfollow; the dialog flag is turned on here, unlike the info request.
     */
    private void toggleLike() {
        presenter.setNeedDialog(true);
        presenter.postData("api/message/like_platform.html", new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("platform_num", platformBaseVo.platform_num)
                        .getParams(),
                BaseVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Matching uses contains on the URL, so each branch must keep the same path string its
        // request used.
        if (url.contains("api/message/get_platform_info.html")) {
            detailsVo = (PlatformDetailsVo) vo;
            bindDetails();
        } else if (url.contains("api/message/like_platform.html")) {
            // The local flag is flipped only when a success reply arrives, so a failed request
            // leaves the buttons unchanged; 0 becomes 1 with a success toast, and anything else
            // becomes 0.
            if (platformBaseVo.is_like == 0) {
                platformBaseVo.is_like = 1;
                showToast(getString(R.string.s_focus_success));
            } else {
                platformBaseVo.is_like = 0;
                showToast(getString(R.string.s_cancel_success));
            }
            updateFocusState();
        }
    }

    private void bindDetails() {
        // Replaces the title set from the intent with the fetched name, even when the fetched name
        // is empty.
        tvTitleCenter.setText(detailsVo.platform_name);
        tvNamePlatform.setText(detailsVo.platform_name);
        tvIntroductionP.setText(detailsVo.description);
        adapter.setNewInstance(detailsVo.picture_list);
        tvPlatformNo.setText(detailsVo.platform_num);
        tvAccountSubject.setText(detailsVo.enterprise_name);
        // Joins area code and number behind a plus sign, e.g. area code "86" and number "12345"
        // become "+86 12345".
        tvServiceTelephone.setText(String.format("+%1$s %2$s", detailsVo.contact_phone_area_code, detailsVo.contact_phone));
    }

    private void showImagePager(int position, List<String> paths) {
        // Shared by the dialog's setup code and its page listener: help fills it with one dot per
        // path, and onPageSelected reads it to recolor them.
        List<ImageView> dots = new ArrayList<>();
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ViewPager viewPager = (ViewPager) holder.findView(R.id.view_pager);
                LinearLayout doLl = (LinearLayout) holder.findView(R.id.ll_page_bto);
                viewPager.setAdapter(new PhotoPagerAdapter(PlatformDetailsActivity.this.mActivity, paths, null));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Highlights only the dot at the selected index and greys all the others,
                        // so exactly one dot is highlighted after each page change.
                        for (int i = 0; i < dots.size(); i++) {
                            if (i == position) {
                                dots.get(position).setImageResource(R.drawable.circle_therr);
                            } else {
                                dots.get(i).setImageResource(R.drawable.shape_bedge_grey);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Dots are added after the listener is registered and before setCurrentItem, so
                // moving to a non-zero start page can recolor them; for start page 0 the first dot
                // is already highlighted by getDotView.
                for (int i = 0; i < paths.size(); i++) {
                    ImageView imageView = getDotView(PlatformDetailsActivity.this, i);
                    dots.add(imageView);
                    doLl.addView(imageView);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.view_page;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // Fills the whole window so the pager covers the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(R.color.textSuper);
            }
        }.show();
    }

    /**
     * Builds a 10 by 10 dot with a 12 right margin, highlighted only for index 0, then passes it
     * to AutoUtils.apply.
     */
    public static ImageView getDotView(PlatformDetailsActivity mActivity, int position) {
        ImageView imageView = new ImageView(mActivity.mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
        layoutParams.rightMargin = 12;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(position == 0 ? R.drawable.circle_therr : R.drawable.shape_bedge_grey);
        AutoUtils.apply(imageView);
        return imageView;
    }

    /**
     * Static entry used by the adapter click lambda to open the pager for the given activity.
     */
    public static void handleItemClick(PlatformDetailsActivity mActivity, int position, List<String> paths) {
        mActivity.showImagePager(position, paths);
    }


    /**
     * Same as createIntent but also carries the saas id that initView reads and both requests
     * send.
     */
    public static Intent createIntentWithSaasId(Context context, PlatformBaseVo vo, int saasId) {
        return new Intent(context, PlatformDetailsActivity.class)
                .putExtra("platformBaseVo", vo)
                .putExtra("saas_id", saasId);

    }

}
