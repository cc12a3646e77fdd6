/*
 * Loads the invite ad list from the server through the presenter and shows the invitation code,
 * the invited count, a QR bitmap and a banner of ad pictures with one indicator dot per picture.
 * The save button opens PosterDialog, which shows the picture for the selected banner page next to
 * the QR code. Saving from that dialog asks for write-storage permission. On a grant,
 * havePermission captures the dialog's share layout into a bitmap and saves it to the gallery.
 * Denials are stored in MMKV with a timestamp, and when app_verify is nonzero that timestamp
 * throttles repeat prompts.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;
import app.util2.QrImageUtils;
import app.util2.RequestParams;
import app.cache.download.ClipboardUtil;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.InviteAdListVo;
import com.lzj.gallery.library.views.BannerViewPager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class InvitationPosterActivityV2 extends WrapperStatusActivity<CommonPresenter>
        implements PermissionHelper.PermissionCallback {

    /**
     * Root of the poster layout inside PosterDialog, assigned when that dialog fills its views;
     * havePermission captures it, so it stays null until a poster dialog has been shown.
     */
    public RelativeLayout shareLayout;

    /**
     * MMKV store for the storage-permission denial flag and its timestamp; assigned in initView
     * before any permission flow can run.
     */
    public MMKV cache;
    @BindView(R.id.banner_3d)
    public BannerViewPager banner_3d;
    @BindView(R.id.ll_page_bto)
    public LinearLayout llPageBto;
    @BindView(R.id.tv_save)
    public BaseTextView tvSave;
    @BindView(R.id.tv_my_code)
    public TextView tvMyCode;

    @BindView(R.id.tv_successfully_invited)
    public BaseTextView tvSuccessfullyInvited;
    /**
     * Last ad-list response; null until the request returns, which is why a save click before then
     * is ignored.
     */
    public InviteAdListVo inviteData;
    public List<InviteAdListVo.AdlistBean> adList = new ArrayList<>();
    public List<ImageView> pageIndicators = new ArrayList<>();
    /**
     * QR code for the response's qrcode_url at 200 by 200, given both to the banner and to the
     * poster dialog.
     */
    public Bitmap qrBitmap;
    /**
     * Set true by each authority dialog request and false by the permission result; the delayed
     * authority dialog shows only while it is still true.
     */
    public boolean permissionPending = true;
    /**
     * Explanation dialog built by the latest showAuthorityDialog call; the permission result
     * dismisses it.
     */
    public BaseBottomDialog posterDialog;
    /**
     * Banner page last selected, starting at 0; selects which ad picture the poster dialog shows.
     */
    public int currentPage;

    @Override
    public int getViewLayout() {
        return R.layout.activity_invitation_poster_v2;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_generate_poster));
        cache = WrapperApplication.getDefaultMmkv();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestInviteAdList();
    }

    /**
     * Posts the ad-list request without a loading dialog; the reply comes back through
     * showContentView, which matches it by the same path string.
     */
    private void requestInviteAdList() {
        presenter.setNeedDialog(false);
        presenter.postData("api/invite/get_invite_ad_list.html", new RequestParams().getParams(), null, InviteAdListVo.class);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, InvitationPosterActivityV2.class);
    }

    /**
     * tv_my_code is routed here but has no case, so clicking it does nothing.
     */
    @OnClick({R.id.tv_my_code, R.id.ll_copys, R.id.tv_save})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_copys:
                ClipboardUtil.copyToClipboard(tvMyCode.getText().toString());
                break;
            case R.id.tv_save:
                if (inviteData == null) {
                    break;
                }
                showToast(getString(R.string.f_generating_images));
                showPosterDialog();
                break;
        }
    }

    /**
     * When app_verify is 0, the system prompt and the explanation dialog are always shown.
     * Otherwise a stored denial flag throttles prompts: only if the last denial is older than
     * AppConfig.permissionRetryInterval, measured in milliseconds, is the request made again. For
     * example, with a denial stored 1000 ms ago and a larger interval, only the toast appears.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean key = cache.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long keyTime = cache.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (key) {
                if ((System.currentTimeMillis() - keyTime) > AppConfig.permissionRetryInterval) {
                    new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }
    }

    /**
     * Called once permission is granted; the permission code argument is not read, and the toast
     * shows whatever message the gallery save returns.
     */
    @Override
    public void havePermission(int permission) {
        Bitmap share = QrImageUtils.captureView(shareLayout);
        String msg = QrImageUtils.saveBitmapToGallery(mActivity, share);
        showToast(msg);
    }

    public AlertDialog settingsDialog;
    public AlertDialog allFilesDialog;

    /**
     * Built on first use and reused afterwards; the positive button opens this app's system
     * details page, where the user can grant the permission by hand.
     */
    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new AlertDialog.Builder(mActivity)
                    .setMessage(
                            getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx))
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            settingsDialog.cancel();
                            Uri uri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            settingsDialog.cancel();
                        }
                    }).create();
        }
        settingsDialog.show();
    }


    /**
     * Clears permissionPending first, so that a delayed authority dialog not yet shown will not
     * appear, and then dismisses one that is already visible.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        if (posterDialog != null) {
            posterDialog.dismiss();
        }
        // An empty grantResults array leaves this true, so that case is handled as a grant.
        boolean isGranted = true;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                break;
            }
        }
        if (isGranted) {
            // A grant resets the flag and the timestamp, so the next request is not throttled.
            cache.encode("WRITE_EXTERNAL_STORAGE_STR", false);
            cache.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            havePermission(33);
        } else {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                showSettingsDialog();
            } else {
                // Milliseconds since the previously stored denial. On the first denial the stored
                // time is 0, so the difference equals the current epoch time and the settings
                // dialog opens unless the interval is longer than that.
                long hours = (System.currentTimeMillis() - cache.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0));
                if (hours > AppConfig.permissionRetryInterval) {
                    showSettingsDialog();
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                // The new denial is written only after the check, so the comparison above measures
                // from the previous denial.
                cache.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                cache.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void showContentView(String action, BaseVo data) {
        super.showContentView(action, data);
        // Only the ad-list reply is handled here; other actions reach only the superclass.
        if (action.contains("api/invite/get_invite_ad_list.html")) {
            inviteData = (InviteAdListVo) data;
            bindInviteData();
        }
    }

    /**
     * Copies the response into adList and the text views, builds the QR bitmap and adds one
     * indicator per ad. It then builds the banner from the picture URLs. pageIndicators and
     * llPageBto are appended to, not cleared.
     */
    private void bindInviteData() {
        adList.clear();
        adList.addAll(inviteData.adlist);
        tvMyCode.setText(inviteData.invitation_code);
        tvSuccessfullyInvited.setText(inviteData.invited_count);
        List<String> list = new ArrayList();
        String qrcode_url = inviteData.qrcode_url;
        qrBitmap = QrImageUtils.createQrCodeTrimmed(qrcode_url, 200, 200, true);
        for (int i = 0; i < inviteData.adlist.size(); i++) {
            list.add(inviteData.adlist.get(i).picture);
            // Every ad's url is overwritten with the single QR URL from the response.
            inviteData.adlist.get(i).url = qrcode_url;
            //创建比例下标
            ImageView img = createIndicator(i);
            pageIndicators.add(img);
            llPageBto.addView(img);
        }
        // The page listener records the selected index for the poster dialog and gives only that
        // page's indicator the carousel_s image.
        banner_3d.setData(list, true, qrBitmap).setPageMargins(10, 70).setRoundCorners(10).build().setPageListener(new BannerViewPager.PageListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                for (int i = 0; i < pageIndicators.size(); i++) {
                    if (i == position) {
                        pageIndicators.get(i).setImageResource(R.mipmap.carousel_s);
                    } else {
                        pageIndicators.get(i).setImageResource(R.mipmap.carousel_n);
                    }
                }
            }

            @Override
            public void onPageClick(int position) {

            }
        });
    }

    /**
     * Makes a 10 by 10 dot with a 12 right margin, passed through AutoUtils.autoSize and tinted
     * with the theme's primary color; index 0 starts selected, matching the banner's first page.
     */
    private ImageView createIndicator(int i) {
        ImageView img = new ImageView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.rightMargin = 12;
        img.setLayoutParams(params);
        img.setImageResource(i == 0 ? R.mipmap.carousel_s : R.mipmap.carousel_n);
        img.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        AutoUtils.autoSize(img);
        return img;
    }

    private void showPosterDialog() {
        PosterDialog dialog = new PosterDialog(mActivity);
        dialog.show();
    }

    /**
     * Bottom dialog that shows the selected ad picture with the QR code; its rl_share layout is
     * what gets saved to the gallery.
     */
    private class PosterDialog extends BaseBottomDialog {
        public PosterDialog(Context context) {
            super(context);
        }

        @Override
        public void help(ViewHolder helper) {
            ImageView p = helper.findView(R.id.iv_poster);
            ImageView q = helper.findView(R.id.iv_poster_qr);
            shareLayout = helper.findView(R.id.rl_share);
            RelativeLayout shareLayoutV2 = helper.findView(R.id.rl_share_v2);
            ImageView posterImageV2 = helper.findView(R.id.iv_poster_v2);
            ImageView posterQrV2 = helper.findView(R.id.iv_poster_qr_v2);

            // Depends on currentPage being a valid index into adlist at the moment the dialog is
            // shown.
            InviteAdListVo.AdlistBean sceneBean = inviteData.adlist.get(currentPage);
            q.setImageBitmap(qrBitmap);
            // The picture download blocks, so it runs on its own thread and posts the drawable
            // back to the UI.
            new PosterImageLoader(sceneBean, p).start();
            helper.setOnClickListeners(new PosterButtonClickListener(), R.id.tv_save, R.id.iv_close);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            dialog.setCanceledOnTouchOutside(false);
            // Fixed width from AutoUtils.scaleWidth(450), centered, and not closed by an outside
            // touch.
            setDialogParams(dialog, AutoUtils.scaleWidth(450), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_poster;
        }

        class PosterButtonClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        PosterDialog.this.dismiss();
                        break;
                    case R.id.tv_save:
                        // Uses request code 33 and passes this activity as the PermissionHelper
                        // callback, whose applyPermission and havePermission are implemented
                        // above.
                        PermissionHelper.requestPermissions(InvitationPosterActivityV2.this.getPackageManager(), 33,
                                InvitationPosterActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                }
            }
        }

        class PosterImageLoader extends Thread {
            private InviteAdListVo.AdlistBean adBean;
            private ImageView posterImage;

            public PosterImageLoader(InviteAdListVo.AdlistBean adBean, ImageView posterImage) {
                this.adBean = adBean;
                this.posterImage = posterImage;

            }

            @Override
            public void run() {
                try {
                    // submit(552, 774).get() blocks until Glide has a drawable of that size, which
                    // is why this code runs off the main thread.
                    Drawable resource = Glide.with(PosterDialog.this.context).load(adBean.picture).submit(552, 774).get();
                    // Views can only be changed on the UI thread, so the drawable is handed over
                    // through runOnUiThread.
                    InvitationPosterActivityV2.this.runOnUiThread(new ImageDrawableUpdater(resource));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            class ImageDrawableUpdater implements Runnable {
                Drawable drawable;

                public ImageDrawableUpdater(Drawable drawable) {
                    this.drawable = drawable;
                }

                @Override
                public void run() {
                    posterImage.setImageDrawable(this.drawable);
                }
            }
        }
    }

    /**
     * Each call replaces posterDialog and sets permissionPending. The full-screen explanation
     * appears after 480 ms only if no permission result has arrived by then, so a quick answer to
     * the system prompt never shows it.
     */
    private void showAuthorityDialog(String title, String source) {
        posterDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_authority_title, getString(R.string.app_name) + title);
                helper.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + source + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        permissionPending = true;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending) {
                    if (posterDialog != null) {
                        posterDialog.show();
                    }
                }
            }
        }, 480);
    }

    /**
     * Cancels any earlier instance and builds a new dialog whose positive button opens the
     * all-files-access settings screen for this package.
     */
    private void showAllFilesDialog(String title) {
        if (allFilesDialog != null) {
            allFilesDialog.cancel();
        }
        allFilesDialog = new AlertDialog.Builder(mActivity)
                .setMessage(title)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        startActivity(intent);
                        allFilesDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        allFilesDialog.cancel();
                    }
                }).create();
        allFilesDialog.show();
    }
}
