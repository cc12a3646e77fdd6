/*
 * A language settings screen that lists three fixed language entries, highlights the one whose
 * index is stored in MMKV, and applies a tapped entry. Applying sets the app language through
 * CommonUtils.setLanguage, saves the list position under SELECTED_POSITION_KEY, and then opens
 * either the login flow or the main screen, chosen by the entry type passed to createIntent.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.LanguageAdapter;
import com.example.chaoyun.module.me.vo.LanguageVo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class SelectedLanguageActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * MMKV key holding the chosen language as a list position, read in initView and written in
     * selectLanguage.
     */
    public static final String SELECTED_POSITION_KEY="IS_SELECTED_POSITION";
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public LanguageAdapter adapter;

    /**
     * Static, and assigned in initView, so it is usable only after this screen has been
     * initialised.
     */
    public static MMKV settingsStore;

    /**
     * Positions in the language list; 0 is the first entry and the default when nothing has been
     * stored.
     */
    public static final int LANG_ZH_CN=0;
    public static final int LANG_ZH_TW=1;

    /**
     * Read from the "type" extra; 0 leads to the login intent after a choice, any other value to
     * the main screen.
     */
    public int entryType;


    /**
     * The list is built locally in initView, so no data is requested and no reply is handled.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String actionName, BaseVo model) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_selected_language;
    }

    public static Intent createIntent(Context context,int type){
        return new Intent(context, SelectedLanguageActivity.class).putExtra("type",type);
    }

    @Override
    public void initView(Bundle savedBundle, TitleView tvTitle, Intent intent) {
        tvTitle.setTitle(getString(R.string.s_language_settings));
        entryType=getIntent().getIntExtra("type",0);
        settingsStore=WrapperApplication.getDefaultMmkv();
        adapter=new LanguageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);


        // The order of these entries defines the position that is stored and later passed to
        // CommonUtils.setLanguage.
        List<LanguageVo> languageVoList = new ArrayList<>();
        languageVoList.add(new LanguageVo("简体中文",false));
        languageVoList.add(new LanguageVo("繁體中文",false));
        languageVoList.add(new LanguageVo("English",false));

        adapter.setNewInstance(languageVoList);
        adapter.setSelectedPosition(settingsStore.decodeInt(SELECTED_POSITION_KEY,LANG_ZH_CN));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectLanguage(position);
            }
        });
    }

    /**
     * Applies the language first, then stores the position, and only then starts the next screen.
     */
    private void selectLanguage(final int position) {
        CommonUtils.setLanguage(mActivity,position);
        settingsStore.encode(SELECTED_POSITION_KEY,position);
        if (entryType==0){
            startActivity(LoginActivity.createOpenMainIntent(mActivity,true));
        }else {
            startActivity(MainActivity.getStartIntent(mActivity));
        }

    }
}
