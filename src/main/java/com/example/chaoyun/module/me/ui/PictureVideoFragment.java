/*
 * Shows a paged list of favorited pictures and videos, lets the user delete, pin or forward the
 * selected ones, and opens a tapped item once storage permission is granted. Requests go out as
 * POSTs through the presenter, and each reply comes back in showContentView, routed by the request
 * path in its tag. The fields page, maxId and hasMore carry the paging cursor between onRefresh,
 * onLoadMore and onFavoriteListLoaded. Host actions arrive as onActivityResult result codes, and
 * results go back through the FavoriteView callback. A tap stores the item, runs the permission
 * check and opens it later; storage denials are throttled through two MMKV keys that
 * applyPermission and onRequestPermissionsResult share.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.AppState;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.cache.download.DownloadCache;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.me.favorite.FavoriteView;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.ChatFragment;
import com.example.chaoyun.module.me.adapter.PictureVideoAdapter;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.ImFavoriteVoV2;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class PictureVideoFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener ,PictureVideoAdapter.PictureActionListener, PermissionHelper.PermissionCallback {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public PictureVideoAdapter adapter;

    public boolean hasMore = false;//是否有更多
    /**
     * Page 1 means a fresh load: onFavoriteListLoaded then replaces the list instead of adding a
     * page, and onRefresh resets it here.
     */
    public int page=1;
    /**
     * Sent as max_id with every list request; reset to 0 on refresh and then overwritten by each
     * response's max_id.
     */
    public int maxId=0;

    /**
     * Read from the arguments; 0 opens the tapped item in a viewer, 1 or 2 hands it to the
     * callback, and any other value makes a tap do nothing.
     */
    public int pageType;

    public String text;

    public FavoriteView callback;

    //是否是编辑状态
    public boolean editorMode ;

    /**
     * Key-value store that keeps the storage-denial flag and its timestamp across launches.
     */
    public MMKV mmkv;


    /**
     * Static, so it outlives any one instance; onDestroy of whichever instance runs it dismisses
     * it and clears it.
     */
    public static  AlertDialog manageFilesDialog;
    /**
     * 是否第一次权限
     */
    public boolean permissionPending=true;

    /**
     * Used both when asking for storage access and to match the answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_WRITE_STORAGE=33;

    /**
     * Stored by onPictureClick because the item is opened only after the asynchronous permission
     * result; month is not read again here.
     */
    public ImFavoriteVoV2.Month month;
    public ImFavoriteVo.ListDTO item;

    public static AlertDialog appSettingsDialog;
    /**
     * Explanation sheet shown while a system permission prompt is pending; dismissed once the
     * result arrives.
     */
    public BaseBottomDialog authorityDialog;

    @Override
    public boolean isLoadingMore() {
        // Always reports true to the base fragment.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_video;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are static, so they are dismissed and nulled here to keep them from holding
        // this fragment's activity after it is gone.
        if(manageFilesDialog!=null){
            manageFilesDialog.dismiss();
            manageFilesDialog=null;
        }
        if(appSettingsDialog!=null){
            appSettingsDialog.dismiss();
            appSettingsDialog=null;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        mmkv= WrapperApplication.getDefaultMmkv();

        // getArguments() is set only by newInstance, so the fragment must be created through it.
        pageType=getArguments().getInt("pageType");

        adapter=new PictureVideoAdapter(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // The load-more footer calls onLoadMore when the list is scrolled to its end.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first load is simply a refresh of page 1.
        onRefresh();
    }

    @Override
    public void onEmpty() {
        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page,getString(R.string.s_temporarily_data)));
    }

    /**
     * pageType goes in the arguments Bundle, but callback is assigned straight to the field.
     */
    public static PictureVideoFragment newInstance(FavoriteView callback,int pageType){
        PictureVideoFragment fragment=new PictureVideoFragment();
        fragment.callback=callback;
        Bundle bundle=new Bundle();
        bundle.putInt("pageType",pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getSelectedCount(){
        return adapter.getSelectedItems().size();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode: 19 switches editor mode from the "editor"
        // extra, 1 reloads, and the rest act on the selected items.
        if(resultCode==19 && data!=null){
            editorMode=data.getBooleanExtra("editor",false);
             if(adapter!=null){
                 adapter.setEditor(editorMode);
             }
        }else  if(resultCode==1){
            onRefresh();
        }else if(resultCode==35){ //删除
            removeFavorites();
        }else if(resultCode==101){ //转发
            List<ImFavoriteVo.ListDTO> list=adapter.getSelectedItems();
            // Forwarding needs at least one selected item; a null or empty selection only shows a
            // toast.
            if(list==null ||list.size()==0){
                showToast(getString(R.string.s_selec_picture_video));
            }else{
                callback.showImFavorites(list);
            }
        }else if(resultCode==39){ //置顶
            setTopFavorite();
        }

    }

    /**
     * 删除收藏夹
     */
    private void removeFavorites() {
        // Builds the comma-separated id list that the remove endpoint expects.
        StringBuffer favoriteId=new StringBuffer();

        List<ImFavoriteVo.ListDTO> list=adapter.getSelectedItems();

        // This guard also keeps the substring(1) below from failing on an empty buffer.
        if(list.size()==0){
            showToast(getString(R.string.s_selec_picture_video));
            return;
        }

        // Each id is prefixed with a comma and substring(1) then drops the first one: fids 5 and 8
        // give ",5,8" and then "5,8".
        for (int i = 0; i <list.size() ; i++) {
            favoriteId.append(",");
            favoriteId.append(list.get(i).fid);
        }
        //删除收藏数据
        presenter.setNeedDialog(true);
        // The success reply reaches showContentView, which removes the selected rows locally
        // instead of reloading.
        presenter.postData("api/v180.user_favorite/remove_im_favorite.html",new RequestParams().getParams(),new BaseParams().put("id",favoriteId.toString().substring(1)).getParams(),BaseVo.class);


    }


    @Override
    public void onLoadMore() {
        // page is advanced before the request, so the response is handled as a following page.
        if(hasMore){
            page+=1;
            loadFavorites(false);
        }else{
            // Tells the footer the list is finished, so it stops asking for more.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until page 1 has arrived, so a page-2 request cannot start before
        // the cursor is reset.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        this.page=1;
        maxId=0;
        loadFavorites(false);
    }

    private void loadFavorites(boolean loading){
        // Both callers pass false, so list loads never show the presenter's progress dialog.
        presenter.setNeedDialog(loading);
        presenter.postData("api/v180.user_favorite/get_im_favorite_list.html",new RequestParams().getParams(),new BaseParams().put("max_id",maxId).put("page",page).getParams(),ImFavoriteVo.class);
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        super.showContentView(tag, baseVo);
        // The tag is matched with contains() against the request path given to postData.
        if(tag.contains("api/v180.user_favorite/get_im_favorite_list.html")){ //获取收藏
             onFavoriteListLoaded((ImFavoriteVo) baseVo);
        }else if(tag.contains("api/v180.user_favorite/remove_im_favorite.html")){ //删除收藏夹
            showToast(getString(R.string.s_delete_success));
            // Both delete and pin tell the host through callback.onInit() after updating the list.
            adapter.deleteSelected();
            callback.onInit();
        }else if(tag.contains("api/v180.user_favorite/set_favorite_top.html")){//置顶
            showToast(getString(R.string.s_top_success));
            onRefresh();
            callback.onInit();
        }



    }

    /**
     * 获取收藏的列表
     * @param vo
     */
    private void onFavoriteListLoaded(ImFavoriteVo vo) {
        // The server's max_id becomes the cursor for the next page request.
        this.maxId = vo.max_id;
        if(this.page==1){
            // Ends the pull-to-refresh animation; on later pages the load-more footer is completed
            // instead.
            mNestedRefreshLayout.refreshComplete();

            if(vo.list.size()==0){
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page,getString(R.string.s_temporarily_data)));
            }
            // reloadData swaps in page 1; later pages go through replaceData.
            adapter.reloadData(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }else{
            adapter.replaceData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Only has_more == 1 allows another page; any other value ends paging.
        this.hasMore=vo.has_more==1;
    }

    /**
     * 置顶收藏
     */
    private void setTopFavorite() {
        String ids=adapter.getSelectedIds();
        // Covers both a null and an empty id string.
        if(TextUtils.isEmpty(ids)){
            showToast(getString(R.string.s_selec_picture_video));
            return;
        }
        presenter.setNeedDialog(true);
        // Sends the selected ids with type 4; on success the list is reloaded from page 1.
        presenter.postData("api/v180.user_favorite/set_favorite_top.html",new RequestParams().getParams(),new BaseParams().put("id",ids).put("type",4).getParams(), TextFavoriteListVo.class);

    }

    @Override
    public void applyPermission(String[] array,int requestCode) {

        // With app_verify at 0 the prompt and its explanation sheet are always shown; otherwise a
        // recorded denial blocks a new prompt until permissionRequestInterval has passed.
        if(WrapperApplication.getConfigs().app_verify==0){
            new PermissionRequester().request(activity, array, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
        }else{
            //读写权限
            boolean isReadAndWrite=mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR",false);
            long decodeLong=mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0L);

            // Example: the flag is true and the denial was saved 10 seconds ago; if the interval
            // is longer, only the toast is shown and no prompt appears.
            if(isReadAndWrite){
                if(System.currentTimeMillis()-decodeLong>AppConfig.permissionRequestInterval){
                    new PermissionRequester().request(activity, array, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
                }else
                    showToast(getString(R.string.s_store_permissions));
            }else{
                new PermissionRequester().request(activity, array, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
            }
        }
    }


    /**
     * 权限申请条目点击
     * @param month
     * @param item
     */
    @Override
    public void onPictureClick(ImFavoriteVoV2.Month month, ImFavoriteVo.ListDTO item) {
        // Kept in fields because openItem runs only after the permission check, which may finish
        // later in a callback.
        this.month=month;
        this.item=item;
        PermissionHelper.requestPermissions(getActivity().getPackageManager(),
                REQUEST_READ_WRITE_STORAGE,
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void havePermission(int requestCode) {
        // On Android 11 (API 30) and later, all-files access is also needed; without it the item
        // is not opened and the settings dialog is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showManageFilesDialog(getString(R.string.s_please_authorize));
                return;
            }
        }
        openItem();
    }

    /**
     * 打开条目
     */
    private void openItem(){
        // With pageType 0, the type "video" is downloaded to the cache and played; every other
        // type is handled as an image.
        if(pageType==0){
            String type=item.type; //图片or视频
            switch (type){
                case "video":
                    //显示进度条
                    onLoading();
                    //获取视频
                    DownloadCache.getInstance().downloadToCache(item.url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String mMd5) {
                            // The action is AppState.defaultName plus a fixed suffix; NEW_TASK is
                            // needed because the app context, not this activity, starts it.
                            Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".VideoViewActivityV2.action.ENTER"));
                            intent.putExtra("camera_image_path",item.cover_image);
                            intent.putExtra("camera_video_path", Uri.parse(mMd5));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIKit.getAppContext().startActivity(intent);

                            // The loading state from onLoading() is cleared only after the player
                            // has been started.
                            onStopLoading();
                        }

                        /*
                         * 文件下载进度回调
                         */
                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            // The toast is posted to the UI thread, while onStopLoading() is
                            // called straight from the listener.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getString(R.string.s_current_video));
                                }
                            });
                            onStopLoading();
                        }
                    });
                    break;
                default:
                    //获取图片
                    DownloadCache.getInstance().downloadImage(item.url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            // The image viewer gets the local path from the download and is
                            // started from this fragment.
                            Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image_data", path);
                            intent.putExtra("self_message", false);
                            startActivity(intent);
                        }

                        /*
                         * 文件下载进度回调
                         */
                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getString(R.string.s_current_image));
                                }
                            });
                            onStopLoading();
                        }
                    });
                    break;
            }
        }else if(pageType==1 || pageType==2){
            // Pages 1 and 2 do not open anything here; the single item is wrapped in a list and
            // passed to the host.
            List<ImFavoriteVo.ListDTO> list=new ArrayList<>();
            list.add(item);
            callback.showImFavorites(list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before the delayed task in showAuthorityDialog runs, so a quick answer keeps the
        // explanation sheet from appearing at all.
        permissionPending=false;
        if(authorityDialog!=null)
            authorityDialog.dismiss();
        switch (requestCode) {
            case REQUEST_READ_WRITE_STORAGE:
                // With no results array, both permissions are checked through the PackageManager
                // and asked for again if either is missing.
                if (grantResults == null) {
                    PackageManager packageManager = activity.getPackageManager();
                    boolean storageAllowed = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED && packageManager.checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED;
                    if (!storageAllowed) {
                        PermissionHelper.requestPermissions(getActivity().getPackageManager(),
                                REQUEST_READ_WRITE_STORAGE,
                                this,
                                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    return;
                }
                boolean readStorageAllowed = true;
                // One denial marks the whole request as denied; an empty array counts as granted.
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        readStorageAllowed = false;
                        break;
                    }
                }
                if (readStorageAllowed) {
                    // A grant clears the stored denial so applyPermission prompts freely next
                    // time, then opens the item.
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR",false);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME",0);
                    havePermission(REQUEST_READ_WRITE_STORAGE);
                }else{
                    String setting_content=String.format("%1$s%2$s%3$s",getString(R.string.s_this_app_setting),getString(R.string.app_name),getString(R.string.s_ckgkxsp));
                    // With app_verify at 0 the settings dialog is shown on every denial and the
                    // return skips recording the denial.
                    if(WrapperApplication.getConfigs().app_verify==0){
                        showAppSettingsDialog(setting_content);
                        return;
                    }else{
                        long decodeLong=mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0L);
                        // Otherwise the settings dialog is shown only if permissionRequestInterval
                        // has passed since the stored denial time, or always when none was stored.
                        if(System.currentTimeMillis()-decodeLong>AppConfig.permissionRequestInterval){
                            showAppSettingsDialog(setting_content);
                        }
                        else{
                            showToast(getString(R.string.s_store_permissions));
                        }
                    }
                    // Records the denial and its time, which applyPermission reads to throttle
                    // later prompts.
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR",true);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME",System.currentTimeMillis());

                }
        }
    }

    /**
     * 设置权限管理
     * @param setting_content
     */
    private void showAppSettingsDialog(String setting_content) {
        // Any earlier dialog is cancelled first, so only one static instance is live.
        if(appSettingsDialog!=null){
            appSettingsDialog.cancel();
        }
        appSettingsDialog = new AlertDialog.Builder(activity)
                .setMessage(setting_content)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Opens this app's own details page in system settings, where permissions
                       // can be granted by hand.
                       Uri uri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        appSettingsDialog.cancel();
                     }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        appSettingsDialog.cancel();
                    }
                }).create();
        // Shown only while the hosting activity is still present and not finishing.
        if(!ChatFragment.isActivityGone(this.getActivity())&&!this.getActivity().isFinishing()){
            appSettingsDialog.show();
        }

    }

    private void showAuthorityDialog(final String authorityTitle,final String authoritySrc){
        // Bottom-sheet dialog that fills the screen from the top and cannot be dismissed by
        // tapping outside it.
        this.authorityDialog=new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title,getString(R.string.app_name)+authorityTitle);
                holder.setText(R.id.tv_authority_src,getString(R.string.s_xiafanyunxu)+authoritySrc+"。");

            }
            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }


        };
        // Shown after 480 ms, and only if the permission answer has not come back yet, so a fast
        // answer skips it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(permissionPending && authorityDialog!=null){
                    authorityDialog.show();
                }
            }
        },400+80);

    }

    private void showManageFilesDialog(String message) {
        // Replaces any earlier dialog, like showAppSettingsDialog, but is shown without checking
        // the activity's state.
        if (manageFilesDialog != null) {
            manageFilesDialog.cancel();
        }
        manageFilesDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the all-files access screen for this package, the access that
                        // havePermission checks on Android 11 and later.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        manageFilesDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manageFilesDialog.cancel();
                     }
                })
                .create();
        manageFilesDialog.show();
    }

}
