/*
 * Handles the two buttons of ArticleActionDialog. Each tap becomes a request on the owning
 * MeArticleFragment, chosen by the item's status_name, and the dialog closes after either button.
 */
package com.example.chaoyun.module.me.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.chaoyun.R;

class ArticleActionClickListener implements View.OnClickListener {
    private final ArticleActionDialog dialog;

    ArticleActionClickListener(ArticleActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only "yibohui" reaches helpResetAudit through tv_determine. Only "yibohui" or "yixiajia"
        // reaches helpDelete through tv_forget_passwords. Other statuses, an empty status_name and
        // any other view id send no request.
        switch (v.getId()) {
            case R.id.tv_determine: {
                if (!TextUtils.isEmpty(dialog.item.status_name)) {
                    switch (dialog.item.status_name) {
                        case "shangjiazhong":   //上架中
                            break;
                        case "yibohui": //已驳回
                            dialog.fragment.helpResetAudit(dialog.item.news_id);
                            break;
                        case "yixiajia":    //已下架
                            break;
                        case "shenhezhong": //审核中
                            break;
                    }
                }
                // Dismissal sits outside the status check, so the dialog closes even when no
                // request is made.
                dialog.dismiss();
            }
            break;
            case R.id.tv_forget_passwords: {    //删除
                if (!TextUtils.isEmpty(dialog.item.status_name)) {
                    switch (dialog.item.status_name) {
                        case "shangjiazhong":   //上架中
                            break;
                        case "yibohui": //已驳回
                        case "yixiajia":    //已下架
                            dialog.fragment.helpDelete(dialog.item.news_id);
                            break;
                        case "shenhezhong": //审核中
                            break;
                    }
                }
                dialog.dismiss();
            }
            break;
        }
    }
}
