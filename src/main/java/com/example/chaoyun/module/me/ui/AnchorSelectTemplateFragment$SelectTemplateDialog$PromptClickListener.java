/*
 * Routes clicks from the template prompt dialog's two buttons. The cancel button dismisses the
 * dialog. The confirm button switches on the dialog's buttonId, the id of the list action that
 * opened it, and calls one of five static AnchorSelectTemplateFragment handlers with a fixed
 * Chinese label as the message.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import com.example.chaoyun.R;

public class AnchorSelectTemplateFragment$SelectTemplateDialog$PromptClickListener implements View.OnClickListener {
    /**
     * Shared with the dialog that built this listener; its buttonId picks the confirm action and
     * its fragment is passed to the handler.
     */
    public final AnchorSelectTemplateFragment$SelectTemplateDialog dialog;

    public AnchorSelectTemplateFragment$SelectTemplateDialog$PromptClickListener(AnchorSelectTemplateFragment$SelectTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dialog.dismiss();
                return;
            case R.id.tv_determine:
                // A buttonId matching none of the five cases makes confirm do nothing, and only
                // the cancel branch dismisses the dialog.
                switch (this.dialog.buttonId) {
                    case R.id.tv_awm_cxsj:
                        AnchorSelectTemplateFragment.relistDialogAction(this.dialog.fragment, "重新上架");
                        return;
                    case R.id.tv_awm_del:
                        AnchorSelectTemplateFragment.deleteDialogAction(this.dialog.fragment, "删除");
                        return;
                    case R.id.tv_awm_look_yy:
                        AnchorSelectTemplateFragment.viewReasonDialogAction(this.dialog.fragment, "查看原因");
                        return;
                    case R.id.tv_awm_xjzp:
                        AnchorSelectTemplateFragment.takeDownDialogAction(this.dialog.fragment, "下架作品");
                        return;
                    case R.id.tv_awm_cancel:
                        AnchorSelectTemplateFragment.cancelDialogAction(this.dialog.fragment, "取消");
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
