/*
 * Lets the user choose a chat background for one group, either from a fixed grid of built-in
 * images or from a picture picked from the album, and keeps the choice in MMKV under
 * "this_sel_group_bg" as a JSON array of GroupBgDataVo entries matched by group_id. initView fills
 * the three-column grid and re-selects an earlier built-in choice for this group. The save button
 * and onMediaSelected both end in saveBackground, which updates or appends this group's entry,
 * writes the whole list back, sets result code 56 and finishes.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupBackgroundAdapter;
import com.example.chaoyun.module.im.vo.GroupBgDataVo;
import com.example.chaoyun.module.im.vo.GroupBgVo;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import widget.style.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/*
 * 功能描述：群聊背景设置
 */
public class GroupBackgroundActivity extends WrapperPickerActivity<CommonPresenter> {
    @BindView(R.id.rl_group_bg)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_xian_ce)
    TextView     tv_xian_ce;

    /**
     * Read from the "groupID" extra in initView; every lookup calls equals on it, so it must be
     * set before the stored list is read or written.
     */
    private String             groupId;
    private MMKV               mmkv = WrapperApplication.getDefaultMmkv();
    private GroupBackgroundAdapter adapter;

    /**
     * 获取GroupBackgroundActivity的Intent
     *
     * @param context context
     * @param groupId 群ID
     * @return intent
     */
    public static Intent getIntent(Context context, String groupId) {
        // The extra key must match the one read in initView.
        return new Intent(context, GroupBackgroundActivity.class).putExtra("groupID", groupId);
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_group_background;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        groupId = getIntent().getStringExtra("groupID");
        tv_xian_ce.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));

        adapter = new GroupBackgroundAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer field is named explicitly because the listener parameter with the same
                // name shadows it.
                GroupBackgroundActivity.this.adapter.setSelectedPosition(position);
            }
        });
        List<GroupBgVo> mData = new ArrayList<>();
        // Only this first item is built with the extra true argument.
        mData.add(new GroupBgVo(true, R.mipmap.dff));
        mData.add(new GroupBgVo(R.mipmap.gbg1));
        mData.add(new GroupBgVo(R.mipmap.gbg2));
        mData.add(new GroupBgVo(R.mipmap.gbg3));
        mData.add(new GroupBgVo(R.mipmap.gbg5));
        adapter.addData(mData);

        //读取之前选择的群聊背景
        String str = mmkv.decodeString("this_sel_group_bg", "");
        // The empty default means nothing has been saved yet, so the grid keeps its initial state.
        if(!TextUtils.isEmpty(str)){
            List<GroupBgDataVo> list = JSON.parseArray(str, GroupBgDataVo.class);
            for (int i = 0; i < list.size(); i++) {
                GroupBgDataVo bgDataVo = list.get(i);
                // Only built-in (type 1) entries can be shown as a grid selection; a saved album
                // picture leaves the grid unchanged.
                if(groupId.equals(bgDataVo.group_id) && bgDataVo.type == 1){
                    adapter.selectByImgUrl(bgDataVo.mipmap_id);
                }
            }
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String contentView, BaseVo vo) {

    }

    @OnClick({R.id.tv_xian_ce, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xian_ce:
                launchPickerWithCallback(1, true, false, true, false);
                break;
            case R.id.tv_save:
                // Saves a built-in choice with an empty image path and the id of the selected grid
                // item.
                saveBackground(1 ,"", adapter.getSelectedImgUrl());
                break;
        }
    }

    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        // Each picked item calls saveBackground, and each call overwrites the same group entry, so
        // with several items the last one is what stays stored.
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            saveBackground(2, media.getRealPath(),0);
        }
    }

    /**
     * 功能描述：保存群聊背景
     * 参数：type：1-内置背景，2-相册图片
     */
    private void saveBackground(int type, String group_bg_img_url,int mipmap_id) {
        // Read-modify-write of the shared list: other groups' entries are kept, and this group
        // gets at most one entry because an existing one is reused.
        List<GroupBgDataVo> list;
        String str = mmkv.decodeString("this_sel_group_bg", "");
        if(!TextUtils.isEmpty(str)){
            list = JSON.parseArray(str, GroupBgDataVo.class);
            int pos= -1;
            for (int i = 0; i < list.size(); i++) {
                if(groupId.equals(list.get(i).group_id)){
                    pos = i;
                    break;
                }
            }
            // All three fields are overwritten, so switching from an album picture (type 2, path
            // set) to a built-in image stores type 1, an empty path and the new id.
            if(pos != -1){
                GroupBgDataVo bgDataVo = list.get(pos);
                bgDataVo.type = type;
                bgDataVo.group_bg_img_url = group_bg_img_url;
                bgDataVo.mipmap_id = mipmap_id;
            }else {
                GroupBgDataVo bgDataVo = new GroupBgDataVo();
                bgDataVo.type = type;
                bgDataVo.group_id = groupId;
                bgDataVo.group_bg_img_url = group_bg_img_url;
                bgDataVo.mipmap_id = mipmap_id;
                list.add(bgDataVo);
            }

        }else {
            list = new ArrayList<>();
            GroupBgDataVo bgDataVo = new GroupBgDataVo();
            bgDataVo.type = type;
            bgDataVo.group_id = groupId;
            bgDataVo.group_bg_img_url = group_bg_img_url;
            bgDataVo.mipmap_id = mipmap_id;
            list.add(bgDataVo);
        }
        // Written with Gson but read back with fastjson, so GroupBgDataVo field names must
        // serialize the same way in both.
        mmkv.encode("this_sel_group_bg", new Gson().toJson(list));

        // The caller can check for result code 56 to see that a background was saved.
        setResult(56);
        finish();
    }

}
