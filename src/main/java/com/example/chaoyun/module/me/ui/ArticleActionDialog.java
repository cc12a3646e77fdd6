/*
 * Builds a status prompt for one article in the user's list. The texts shown depend on the item's
 * status_name. Taps go to ArticleActionClickListener, which reads the item and fragment fields
 * held here and calls back into MeArticleFragment. The dialog uses the layout dialog_failure and
 * is centred.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.UserNewsListVo;

public class ArticleActionDialog extends BaseBottomDialog {
    /**
     * Package-private, so ArticleActionClickListener reads status_name and news_id from it, and
     * sends its requests to the fragment below.
     */
    final UserNewsListVo.ListDTO item;
    final MeArticleFragment fragment;

    public ArticleActionDialog(MeArticleFragment fragment, Context context, UserNewsListVo.ListDTO vo) {
        super(context);
        this.fragment = fragment;
        this.item = vo;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // During the superclass constructor's call, item is still null and this returns at once.
        // Only the second call fills the views and attaches the listener.
        if (item == null) return;
        //TextView控件
        TextView mTvPromptTitle = holder.findView(R.id.tv_prompt_title);
        TextView tv_prompt_name = holder.findView(R.id.tv_prompt_name);
        TextView mTvForgetPassword = holder.findView(R.id.tv_forget_passwords);
        TextView mTvDetermine = holder.findView(R.id.tv_determine);

        // Only "yibohui" and "yixiajia" relabel tv_forget_passwords as delete. Only "yibohui"
        // relabels tv_determine as resubmit and shows reject_reason. The other cases keep the
        // layout's button texts, and an empty or unknown status leaves all four views as the
        // layout defines them.
        if (!TextUtils.isEmpty(item.status_name)) {
            switch (item.status_name) {
                case "shangjiazhong":   //上架中
                    mTvPromptTitle.setText(fragment.getString(R.string.s_shelves_s));
                    tv_prompt_name.setText("");
                    break;
                case "yibohui": //已驳回
                    mTvPromptTitle.setText(fragment.getString(R.string.s_audit_rejected));
                    tv_prompt_name.setText(item.reject_reason);
                    mTvForgetPassword.setText(fragment.getString(R.string.s_delete));
                    mTvDetermine.setText(fragment.getString(R.string.s_resubmit));
                    break;
                case "yixiajia":    //已下架
                    mTvPromptTitle.setText(fragment.getString(R.string.s_from_shelves));
                    tv_prompt_name.setText(fragment.getString(R.string.s_from_shelves_houtai));
                    mTvForgetPassword.setText(fragment.getString(R.string.s_delete));
                    break;
                case "shenhezhong": //审核中
                    mTvPromptTitle.setText(fragment.getString(R.string.s_article_reviewed));
                    tv_prompt_name.setText(fragment.getString(R.string.s_article_reviewed_houtai));
                    break;
                default:

                    break;
            }
        }
        // The listener is attached for every non-null item, including unknown statuses, where a
        // tap only dismisses the dialog.
        holder.setOnClickListeners(new ArticleActionClickListener(this), R.id.tv_forget_passwords, R.id.tv_determine);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Touching outside closes the dialog. The width is 620 passed through
        // AutoUtils.getPercentWidthSize, and the height wraps its content.
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_failure;
    }
}
