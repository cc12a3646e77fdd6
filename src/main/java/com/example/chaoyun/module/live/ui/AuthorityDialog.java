/*
 * Bottom dialog in which the host chooses who may view: all users (type 0) or only users at
 * selected sales levels (type 1). initViews reads the saved type and selection from MMKV under
 * look_live_user_type_key and sets up the list. loadData fetches the level list only for a
 * non-zero type, and the reply passes through showContentView to restoreSelectedLevels, which
 * marks saved keys. Each tap on a level toggles it and writes the selection at once. The nested
 * type sheet saves the chosen type and, for type 1, fetches levels again.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.login.realname.RealNameLoginHandler;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.adapter.AuthorityAdapter;
import com.example.chaoyun.module.live.vo.SaleLevelVo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import widget.style.auto.layout.util.AutoUtils;

/**
 * @Description :参观权限Dialog
 */
public class AuthorityDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    /**
     * 用户类型
     */
    public int userType;
    /**
     * 级别列表
     */
    public SaleLevelVo saleLevel;
    @BindView(R.id.tv_user_type_name)
    public TextView tv_user_type_name;
    @BindView(R.id.ll_sel_sf)
    public LinearLayout ll_sel_sf;
    @BindView(R.id.rc_authority)
    public RecyclerView rc_authority;
    /**
     * 缓存
     */
    public MMKV mmkvStore;
    public AuthorityAdapter adapter;
    public String selectedLevels;

    /**
     * The arguments bundle is empty; all state comes from MMKV in initViews.
     */
    public static AuthorityDialog newInstance() {
        AuthorityDialog fragment = new AuthorityDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 请求销售级别列表
     */
    public void requestSaleLevels() {
        // Asks the presenter to show its loading dialog while this request runs.
        presenter.setNeedDialog(true);
        presenter.postData(
                "api/v198.live/get_sale_level.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(),
                SaleLevelVo.class);
    }

    /**
     * 获取已选择的用户
     *
     * @return 已选销售级别
     */
    public String getSelectedKeys() {
        // restoreSelectedLevels later splits this saved value on commas.
        return adapter.getSelectedKeys();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Type 0 means all users, so no level list is needed.
        if (userType != 0)
            requestSaleLevels();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mmkvStore = WrapperApplication.getMmkv();
        // Defaults to 0, meaning all users, when nothing has been saved.
        userType = mmkvStore.decodeInt("look_live_user_type_key", 0);
        selectedLevels = mmkvStore.decodeString("look_live_user_type_key");
        if (userType == 0) {
            tv_user_type_name.setText(getString(R.string.s_all_user));
        } else {
            tv_user_type_name.setText(getString(R.string.s_bf_user));
            ll_sel_sf.setVisibility(View.VISIBLE);
        }
        adapter = new AuthorityAdapter();
        // A grid with a span count of 1 lays the levels out as a single column.
        rc_authority.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rc_authority.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The selection is saved on every toggle, so the OK button needs no save step of
                // its own.
                AuthorityDialog.this.adapter.toggleSelected(position);
                mmkvStore.encode("look_live_user_type_key", getSelectedKeys());
            }
        });
    }

    /**
     * 还原选择的数据
     */
    private void restoreSelectedLevels() {
        // For example, saved "a,c" with levels [a,b,c]: a matches and is removed, b matches
        // nothing, and c matches. The key list is then empty, so the outer loop stops at its next
        // check.
        if (!TextUtils.isEmpty(selectedLevels)) {
            List<String> selectedList = new ArrayList<>(Arrays.asList(selectedLevels.split(",")));
            if (selectedList.size() != 0
                    && saleLevel.level_list != null && saleLevel.level_list.size() != 0) {
                for (int i = 0; i < saleLevel.level_list.size(); i++) {
                    if (selectedList.size() == 0) {
                        break;
                    }
                    for (int z = 0; z < selectedList.size(); z++) {
                        if (saleLevel.level_list.get(i).keys.equals(selectedList.get(z))) {
                            saleLevel.level_list.get(i).isSelected = true;
                            // Removing the matched key means each saved key marks at most one
                            // level and later levels search a shorter list.
                            selectedList.remove(z);
                            break;
                        }
                    }
                }
            }
        }
        // Runs even when nothing was saved, so the fetched list is always shown.
        adapter.setNewInstance(saleLevel.level_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only after the dialog is created, which is why size and gravity are
        // set here. Its height is 1000 layout units scaled to the screen.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getScaledSize(1000));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.ll_sel_user, R.id.tv_authority_ok})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.ll_sel_user) {
            showUserTypeDialog();
        } else if (vId == R.id.tv_authority_ok) {
            // OK only closes the dialog, because choices were already written to MMKV.
            dismiss();
        }
    }

    private void showUserTypeDialog() {
        BaseBottomDialog dialog = new BaseBottomDialog(AuthorityDialog.this.getContext()) {
            @Override
            public int getLayoutRes() {
                return R.layout.sel_user_type;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_all_user) {
                            tv_user_type_name.setText(getString(R.string.s_all_user));
                            // INVISIBLE hides the level row but keeps its space in the layout.
                            ll_sel_sf.setVisibility(View.INVISIBLE);
                            mmkvStore.encode("look_live_user_type_key", 0);
                            dismiss();
                        } else if (v.getId() == R.id.tv_bf_user) {
                            tv_user_type_name.setText(getString(R.string.s_bf_user));
                            ll_sel_sf.setVisibility(View.VISIBLE);
                            mmkvStore.encode("look_live_user_type_key", 1);
                            // Switching to selected levels fetches the list so that it can be
                            // filled and restored.
                            requestSaleLevels();
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_cancel) {
                            dismiss();
                        }
                    }
                }, R.id.tv_all_user, R.id.tv_bf_user, R.id.vp_tv_cancel);
            }
        };
        dialog.show();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Only the sales-level reply is handled; others are ignored without calling super.
        if (url.contains("api/v198.live/get_sale_level.html")) {
            //销售级别
            saleLevel = (SaleLevelVo) result;
            restoreSelectedLevels();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_authority;
    }
}
