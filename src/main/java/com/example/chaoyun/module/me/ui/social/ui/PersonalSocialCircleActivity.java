/*
 * Shows one user's social circle page. newIntent packs the user id, name, avatar URL, privacy
 * value and circle name into extras, and initView reads them back under the same keys. initView
 * then fills the header name and avatar and embeds a SocialCircleFragment in fl_psc with those
 * values. The back icon closes the page. showPopup builds a menu once, whose item opens a bottom
 * confirmation dialog and then closes the menu.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.ui.popup.MenuPopupWindow;
import app.statusbar.core.StatusBarHelper;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * @描述 个人社交圈界面
 **/
public class PersonalSocialCircleActivity extends WrapperMvpActivity<CommonPresenter> {
  @BindView(R.id.tv_p_user_name)
  public TextView tv_p_user_name;
  @BindView(R.id.iv_notice_head)
  public SelectableRoundedImageView iv_notice_head;

  public String userName;
  public String userId;

  public String faceUrl;

  /**
   * Read from the "isYinSi" extra. It is 0 when the extra is absent.
   */
  public int privacyType;

  public String socialCircleName;

  /**
   * Stays null until the first showPopup call, and that same instance is reused afterwards.
   */
  public MenuPopupWindow popupWindow;

  @Override
  public int getViewLayout() {
    return R.layout.activity_personal;
  }

  /**
   * The keys here must match the ones read in initView. Renaming one side silently yields null
   * strings, or 0 for the privacy value.
   */
  public static Intent newIntent(Context context, String userId, String userName, String faceUrl, int privacyType, String socialCircleName) {
    return new Intent(context, PersonalSocialCircleActivity.class)
        .putExtra("user_id", userId)
        .putExtra("name", userName)
        .putExtra("faceUrl", faceUrl)
        .putExtra("isYinSi", privacyType)
        .putExtra("social_circle_name", socialCircleName);
  }

  @Override
  public void loadData(Bundle savedInstanceState, Intent intent) {

  }

  @Override
  public boolean isUserTitle() {
    return false;
  }

  @Override
  public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    userId = intent.getStringExtra("user_id");
    userName = intent.getStringExtra("name");
    faceUrl = intent.getStringExtra("faceUrl");
    privacyType = intent.getIntExtra("isYinSi", 0);
    socialCircleName = intent.getStringExtra("social_circle_name");
    // Passing false to darkFont sets light status bar icons over this page's header.
    StatusBarHelper.with(this).darkFont(false).init();

    tv_p_user_name.setText(userName);
    ImageLoader.loadImage(mActivity, faceUrl, iv_notice_head);
    // The fragment gets the same user id, privacy value and circle name, with the last argument
    // fixed at 3.
    SocialCircleFragment fragment = SocialCircleFragment.newInstance(userId, privacyType, socialCircleName, 3);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.fl_psc, fragment);
    // Committing while allowing state loss avoids an exception if the state is already saved. The
    // added fragment can then be lost on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Only the back icon is bound here, so the switch has one case.
   */
  @OnClick(R.id.iv_p_title_left)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_p_title_left:
        finish();
        break;
    }
  }

  private void showPopup(View v) {
    if (popupWindow == null) {
      // Created lazily so later calls reuse the same window and its listener.
      popupWindow = new MenuPopupWindow(mActivity, 0);
      popupWindow.setListener(new MenuPopupWindow.MenuItemListener() {
        @Override
        public void onItemClick() {
          // The dialog is shown before the popup is dismissed. Both run on the same click.
          showDeleteDialog();
          popupWindow.dismiss();
        }
      });
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
      });
    }
    popupWindow.showAt(v);
  }

  /**
   * Builds a fresh bottom dialog on every call. tv_forget_passwords shows the s_delected toast and
   * closes the dialog, and tv_determine only closes it.
   */
  private void showDeleteDialog() {
    new BaseBottomDialog(mActivity) {
      @Override
      public void help(ViewHolder holder) {
        holder.setText(R.id.tv_prompt_title, PersonalSocialCircleActivity.this.getString(R.string.s_ok_del));
        holder.setText(R.id.tv_prompt_name, PersonalSocialCircleActivity.this.getString(R.string.s_being_deleted));
        holder.setOnClickListeners(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switch (v.getId()) {
              case R.id.tv_forget_passwords:
                PersonalSocialCircleActivity.this.showToast(PersonalSocialCircleActivity.this.getString(R.string.s_delected));
                dismiss();
                break;
              case R.id.tv_determine:
                dismiss();
                break;
            }
          }
        }, R.id.tv_forget_passwords, R.id.tv_determine);
      }

      @Override
      public int getLayoutRes() {
        return R.layout.dialog_failure;
      }

      @Override
      public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        // Width is 620 design units scaled by AutoUtils to the screen, height wraps the content,
        // and the dialog sits centred. Touching outside cancels it.
        setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
      }
    }.show();
  }

  @Override
  public void showContentView(String flag, BaseVo data) {

  }
}
