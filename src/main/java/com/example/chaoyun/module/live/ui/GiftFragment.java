/*
 * Shows a four-column grid of gifts and hands the gift the user sends to a listener, checking the
 * user's certification first when the caller requires it. newInstance puts the price unit, the
 * certification flag and the gift list in the arguments bundle, and sets the listener directly on
 * the instance. initViews reads those arguments back, builds the adapter, wires the clicks and
 * then fills the adapter. Tapping a cell only marks it selected. Tapping its send button delivers
 * the item, or opens a bottom dialog that leads to certification when the user is not certified.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.GiftAdapter;
import com.example.chaoyun.module.live.vo.GiftVo;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealShowDataActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物fragment
 */
public class GiftFragment extends BaseMvpFragment<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Created in initViews, so it is null before the view is set up.
     */
    public GiftAdapter giftAdapter;
    public String priceUnit;
     public List<GiftVo.GiftListDTO> giftList;
    /**
     * Kept only on the instance and not in the arguments bundle, so it is set only through
     * newInstance.
     */
    public GiftDialog.GiftActionListener listener;
    /**
     * 0 lets any user send and 1 requires auth_status 1. For any other value, tapping send does
     * nothing.
     */
    public int mustUserAuth;
    /**
     * Loaded from WrapperApplication on the first send that needs certification, then reused for
     * later sends without being read again.
     */
    public UserInfoVo userInfo;
    public static GiftFragment newInstance(GiftDialog.GiftActionListener listener, String priceUnit,int mustUserAuth, List<GiftVo.GiftListDTO> giftList) {
        GiftFragment giftFragment = new GiftFragment();
        giftFragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("price_unit", priceUnit);
        bundle.putInt("must_user_auth",mustUserAuth);
        // The list object must be Serializable at runtime, or this cast throws ClassCastException
        // before the bundle is built.
        bundle.putSerializable("gift_list", (Serializable) giftList);
        giftFragment.setArguments(bundle);
        return giftFragment;
    }

    /**
     * Needs giftAdapter, priceUnit and giftList to be assigned already, which is why initViews
     * calls it last.
     */
    private void setupAdapter() {
        giftAdapter.setUnit(priceUnit);
        giftAdapter.setNewInstance(giftList);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Depends on arguments set by newInstance. A fragment built any other way has no bundle to
        // read.
        priceUnit = getArguments().getString("price_unit");
        mustUserAuth = getArguments().getInt("must_user_auth");
        giftList = (List<GiftVo.GiftListDTO>) getArguments().getSerializable("gift_list");
        giftAdapter = new GiftAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only changes which cell is highlighted. Nothing is sent until the send button
                // inside a cell is tapped.
                giftAdapter.selectItem(position);
            }
        });
        // Child clicks reach the listener below only for views registered here, so the send button
        // must be listed.
        giftAdapter.addChildClickViewIds(R.id.tv_send);
        giftAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.tv_send){
                    // Worked case: with mustUserAuth 1 and auth_status 2, the gift is not
                    // delivered and the certification prompt appears instead.
                    if (mustUserAuth == 0){
                        listener.onGiftSelected(giftAdapter.getItem(position));
                    }else if(mustUserAuth == 1){
                        if (userInfo == null){
                            userInfo = WrapperApplication.getUserInfo();
                        }
                        if (userInfo.auth_status == 1){
                            listener.onGiftSelected(giftAdapter.getItem(position));
                        }else {
                            showPasswordErrorDialog();
                        }
                    }
                }
            }
        });
        setupAdapter();
    }

    @Override
    public void showContentView(String action, BaseVo data) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }
    /**
     * Reuses the dialog_pwd_error layout and replaces its three texts. tv_forget_passwords acts as
     * cancel and tv_retry acts as "go to certification".
     */
    private void showPasswordErrorDialog(){
        new BaseBottomDialog(mActivity){
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error,GiftFragment.this.getString(R.string.s_authentication_ds));
                holder.setText(R.id.tv_forget_passwords,GiftFragment.this.getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry,GiftFragment.this.getString(R.string.s_go_to_certification));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_retry://去认证
                                // Reads the status fresh from WrapperApplication rather than from
                                // the cached userInfo field. Status 1 opens the certified-data
                                // screen, 2 or 3 opens the certification screen for result with
                                // request code 21, and 4 shows an in-progress toast. Any other
                                // status just closes the dialog.
                                int status = WrapperApplication.getUserInfo().auth_status;
                                switch (status) {
                                    case 1:
                                        GiftFragment.this.startActivity(RealShowDataActivity.newIntent(GiftFragment.this.mActivity));
                                        break;
                                    case 2:
                                    case 3:
                                        GiftFragment.this.startActivityForResult(RealActivity.createIntentForStatus(GiftFragment.this.mActivity, status),21);
                                        break;
                                    case 4:
                                        GiftFragment.this.showToast(GiftFragment.this.getString(R.string.s_verification_progress));
                                        break;
                                }
                                // Runs after every status branch, so the dialog closes whichever
                                // route is taken.
                                dismiss();
                                break;
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                        }
                    }
                },R.id.tv_forget_passwords,R.id.tv_retry);
            }
            @Override
            public void setDialogParams(Dialog dialog) {
                // Sizes the dialog to 620 by 290 layout units, scaled to the screen, and centres
                // it.
                super.setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }
}
