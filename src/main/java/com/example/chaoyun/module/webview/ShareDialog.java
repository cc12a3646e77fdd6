/*
 * Shows share targets as a bottom sheet with a 5-column grid. The factories pack the options into
 * the argument bundle; initViews builds one entry per name from parallel arrays, filters them to
 * the caller's ids and may drop the last one. Tapping an item reports it to a listener and
 * dismisses the dialog. loadData asks the server whether the url is a favourite. showContentView
 * then sets the adapter's collected state and posts GeneralEvent(1).
 */
package com.example.chaoyun.module.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.FavoritesVo;
import com.example.chaoyun.module.webview.adapter.ShareAdapter;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.example.chaoyun.videoplayer.event.GeneralEvent;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.base.BaseMvpDialogFragment;
import app.cache.download.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseMvpDialogFragment<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * shareIcons, shareIds and the names in R.array.s_share are matched by index. The names array
     * sets the loop length, so it must have no more than these 10 entries.
     */
    public Integer[] shareIcons = new Integer[]{R.mipmap.friend, R.mipmap.share_icon_wechat, R.mipmap.share_icon_circle_of_friends, R.mipmap.share_icon_qq, R.mipmap.share_icon_qqkongjian
            , R.drawable.vp_selector_img_give_collection, R.mipmap.share_icon_link, R.mipmap.share_icon_exchange_rate, R.mipmap.share_icon_warning, R.mipmap.share_icon_prompt};
    public String[] shareIds = new String[]{"sendFriend", "weixin",
            "weixin_pyq", "qq", "qzone", "favorite", "copy_link", "refresh", "complaint","about_platform"};
    public ShareAdapter shareAdapter;
    /**
     * Set directly by the factories and not stored in the bundle, so it is null after the dialog
     * is recreated; the item click then falls back to findHostListener.
     */
    public ShareSelectListener listener;
    public List<String> shareList;
    public boolean isCollection;
    public String url;
    public String platformNum;
    /**
     * A value of 1 removes the last entry of the list being shown.
     */
    public int cpsFlag;

    public static ShareDialog newInstance(ShareSelectListener listener, List<String> data, boolean isCollection) {

        ShareDialog dialog = new ShareDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();

        // The list is cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here.
        args.putSerializable("shareList", (Serializable) data);
        args.putBoolean("isCollection", isCollection);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        shareList = (List<String>) getArguments().getSerializable("shareList");
        isCollection = getArguments().getBoolean("isCollection");
        // newInstance does not store these keys, so url and platformNum are null and cpsFlag is 0
        // in that case.
        url = getArguments().getString("url");
        platformNum = getArguments().getString("platform_num");
        cpsFlag = getArguments().getInt("is_cps");

        shareAdapter = new ShareAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(shareAdapter);

        List<ShareVo> shareVos = new ArrayList<>();
        List<ShareVo> shareVos1 = new ArrayList<>();

        // Each ShareVo pairs shareIds[i] and shareIcons[i] with the i-th name and keeps i as its
        // position.
        String[] shareNames = UiUtils.getStringArray(R.array.s_share);
        for (int i = 0; i < shareNames.length; i++) {
            ShareVo shareVo = new ShareVo(shareIds[i], i, shareIcons[i], shareNames[i]);
            shareVos.add(shareVo);
        }

        if (shareList == null || shareList.size() == 0) {
            //为空，则展示全部
            shareVos1.addAll(shareVos);
        } else {
            // Keeps the caller's order and drops ids with no match; an id listed twice is shown
            // twice. Example: ["qq", "weixin", "x"] gives qq then weixin.
            for (int i = 0; i < shareList.size(); i++) {
                for (int j = 0; j < shareVos.size(); j++) {
                    if (shareList.get(i).equals(shareVos.get(j).webId)) {
                        shareVos1.add(shareVos.get(j));
                        break;
                    }
                }
            }

        }
        // With all 10 options, cps 1 drops about_platform; with ["qq", "weixin"] it drops weixin.
        // The size check avoids remove(-1) on an empty list.
        if (cpsFlag == 1 && shareVos1.size() >= 1) {
            shareVos1.remove(shareVos1.size() - 1);
        }
        shareAdapter.setNewInstance(shareVos1);
        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener == null) {
                    listener = findHostListener(ShareSelectListener.class);
                }
                if (listener != null) {
                    listener.onShareSelected(shareAdapter.getItem(position));
                }
                // The dialog dismisses even when no listener could be found.
                dismiss();

            }
        });

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The request runs only when member info exists. Its reply comes to showContentView,
        // tagged with this same path.
        if (WrapperApplication.hasMemberInfo()) {
            presenter.postData("api/outer_favorite/check_favorite_url.html", new RequestParams().getParams(),
                    new BaseParams().put("platform_num", platformNum).put("url", url).getParams(), FavoritesVo.class
            );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists by onActivityCreated, so here it is made full-width and
        // content-high and pinned to the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }


    public static ShareDialog newCpsInstance(ShareSelectListener listener, List<String> data, boolean isCollection, String url, String platformNum, int cpsFlag) {

        ShareDialog dialog = new ShareDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putSerializable("shareList", (Serializable) data);
        args.putBoolean("isCollection", isCollection);
        args.putString("url", url);
        args.putString("platform_num", platformNum);
        args.putInt("is_cps", cpsFlag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        // The tag is matched with contains, so any tag that includes this path is handled as the
        // favourite check.
        if (tag.contains("api/outer_favorite/check_favorite_url.html")) {
            /**
             * 0未收藏,1已收藏
             */
            FavoritesVo checkResult = (FavoritesVo) baseVo;
            // Only is_favorite equal to 1 marks the item collected; any other value clears it.
            if (checkResult.is_favorite == 1) {//已收藏
                shareAdapter.setCollected(true);
            } else {
                shareAdapter.setCollected(false);
            }
            // The event is posted after every favourite-check reply, whatever the result.
            EventBus.getDefault().post(new GeneralEvent(1));
        }
    }

    /**
     * Receives the chosen ShareVo just before the dialog dismisses itself.
     */
    public interface ShareSelectListener {
        void onShareSelected(ShareVo shareVo);
    }

}
