package com.example.chaoyun.module.im.ui;

import app.ui.base.BaseMvpDialogFragment;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.joooonho.SelectableRoundedImageView;

public class OpenRedEnvelopeDialog extends BaseMvpDialogFragment<CommonPresenter> {
    @BindView(R.id.open_red_e)
    public ImageView openRedE;
    @BindView(R.id.red_envelope)
    public SelectableRoundedImageView redEnvelope;
    @BindView(R.id.tv_red_user)
    public TextView tvRedUser;
    @BindView(R.id.ll_red_head)
    public LinearLayout llRedHead;
    @BindView(R.id.tv_red_des)
    public TextView tvRedDes;
    @BindView(R.id.tv_open_red)
    public TextView tvOpenRed;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * An empty bundle is still attached so getArguments() is non-null.
     */
    public static OpenRedEnvelopeDialog newInstance() {
        OpenRedEnvelopeDialog fragment = new OpenRedEnvelopeDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_red_envelope;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String key, BaseVo dataStore) {

    }

    /**
     * Sized here because the dialog and its window exist by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping outside does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // Width is 610 in AutoUtils design units, scaled to the screen. Height wraps the content.
        window.setLayout(AutoUtils.autoWidth(610), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    @OnClick({R.id.tv_open_red, R.id.ll_collection_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_red:
                break;
            case R.id.ll_collection_details:
                break;
        }
    }
}
