/*
 * Dialog that lists the wallets a payment can come from and lets the user pick one. loadData posts
 * a request to the presenter, and showContentView fills the list and marks the row whose
 * qianbao_id equals the id given to newInstance. Tapping a row marks it, passes that wallet to the
 * listener and closes the dialog; the close icon closes it with no callback.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.SelectedTzAccountDialogAdapter;
import com.example.chaoyun.module.me.vo.WalletListVo;

public class SelectedTZAccountDialog extends BaseMvpDialogFragment<CommonPresenter> {
    /**
     * May be null; a tap then just marks the row and closes the dialog.
     */
    public OnWalletSelectListener listener;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Id of the wallet to mark when the list arrives; a null or unmatched id leaves no row marked.
     */
    public String selectedQianbaoId;
    public SelectedTzAccountDialogAdapter adapter;

    public interface OnWalletSelectListener {
        void onWalletSelected(WalletListVo.ListDTO selectedWallet);
    }

    /**
     * Both values are stored in plain fields, so this factory is the only place they are set.
     */
    public static SelectedTZAccountDialog newInstance(OnWalletSelectListener listener, String selectedQianbaoId) {
        SelectedTZAccountDialog dialog = new SelectedTZAccountDialog();
        dialog.listener = listener;
        dialog.selectedQianbaoId = selectedQianbaoId;
        return dialog;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Turns off the presenter's progress dialog for this request.
        presenter.setNeedDialog(false);
        // The reply comes back through showContentView, which matches on this same path string.
        presenter.postData("api/v196.blockchain_red_envelope/get_pay_qianbao_list.html", new RequestParams().getParams(), new BaseParams().getParams(), WalletListVo.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        adapter = new SelectedTzAccountDialogAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is marked before listener is called. A null listener is skipped, and the
                // dialog still closes.
                SelectedTZAccountDialog.this.adapter.selectItem(position);
                if (listener != null) {
                    listener.onWalletSelected(SelectedTZAccountDialog.this.adapter.getItem(position));
                }
                dismiss(); // 选择后关闭dialog
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taps outside do not close the dialog; only the close icon or a row selection does.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // The width is the 640 design value scaled by AutoUtils for this screen, and the height
        // wraps the content.
        window.setLayout(AutoUtils.scaleWidth(640), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void showContentView(String action, BaseVo baseVo) {
        // contains rather than equals, so an action that includes this path anywhere is treated as
        // the wallet list.
        if (action.contains("api/v196.blockchain_red_envelope/get_pay_qianbao_list.html")) {
            WalletListVo data = (WalletListVo) baseVo;
            adapter.setNewInstance(data.list);
            for (int i = 0; i < data.list.size(); i++) {
                // Only the first match is marked; for example, with ids a, b and c and
                // selectedQianbaoId b, row 1 is selected and the loop stops.
                if (data.list.get(i).qianbao_id.equals(selectedQianbaoId)) {
                    adapter.selectItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selected_tz_wallet;
    }
}
