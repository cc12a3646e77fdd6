/*
 * Shows the list of complaint reasons a user picks from before filing a complaint. The screen is
 * opened through start() with a video id, description and cover image, or through newIntent() with
 * a WebParameterVo. initView reads those extras, builds the reason list for the given type and
 * hands it to ComplaintsAdapter. Tapping a reason opens ComplaintsSubmitActivity and forwards the
 * chosen ComplaintsVo along with the type. Types 3 and 4 forward the vid fields; every other type
 * forwards the WebParameterVo.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ComplaintsAdapter;
import com.example.chaoyun.module.me.vo.ComplaintsVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 平台投诉
 */
public class ComplaintsActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Type codes that callers pass in the "type" extra. TYPE_PLATFORM_NUM is the fallback when no
     * type is given, and it is the only code that gets the numbered reason list. TYPE_PLATFORM_ID
     * and TYPE_VID_TWO choose the vid-based route when a reason is tapped.
     */
    public final static int TYPE_VID_ONE = 1;
    
    /**
     * 平台号
     */
    public final static int TYPE_PLATFORM_NUM = 2;
    
    /**
     * vid
     */
    public final static int TYPE_PLATFORM_ID = 3;
    
    /**
     * vid
     */
    public final static int TYPE_VID_TWO = 4;
    
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    
    /**
     * Copied from the intent in initView and read again by the item click listener to choose the
     * submit intent.
     */
    private int type;
    private ComplaintsAdapter adapter;
    /**
     * Set only when the screen was opened through newIntent(); start() never supplies it.
     */
    private WebParameterVo webParameterVo;
    /**
     * vid, description and coverImage come only from start() and are forwarded unchanged to the
     * submit screen for types 3 and 4.
     */
    private String vid;
    private String description;
    private String coverImage;
    
    public static void start(Context context, int type, String vid, String desc, String coverImage) {
        Intent intent = new Intent();
        intent.setClass(context, ComplaintsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("vid", vid);
        intent.putExtra("description", desc);
        intent.putExtra("cover_image", coverImage);
        context.startActivity(intent);
    }
    
    /**
     * Carries the WebParameterVo instead of the vid, description and cover image extras, so the
     * vid fields stay null on this route.
     */
    public static Intent newIntent(Context context, WebParameterVo complaintsVo, int type) {
        return new Intent(context, ComplaintsActivity.class)
                .putExtra("webParameterVo", complaintsVo)
                .putExtra("type", type);
    }
    
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }
    
    @Override
    public int getViewLayout() {
        return R.layout.activity_complaints;
    }
    
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_complaints));
        
        // Extras that the launching route did not set come back null, and a missing type falls
        // back to TYPE_PLATFORM_NUM.
        webParameterVo = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        type = getIntent().getIntExtra("type", TYPE_PLATFORM_NUM);
        vid = getIntent().getStringExtra("vid");
        description = getIntent().getStringExtra("description");
        coverImage = getIntent().getStringExtra("cover_image");
        
        ivTitleLeft.setImageDrawable(UiUtils.getDrawable(R.mipmap.navigation_icon_close));
        
        adapter = new ComplaintsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        
        List<ComplaintsVo> items = new ArrayList<>();
        // Each reason id here is its 1-based position in the array, so a five-entry array gives
        // ids 1 to 5.
        if (type == TYPE_PLATFORM_NUM) {
            String[] array = UiUtils.getStringArray(R.array.s_complaints);
            for (int i = 0; i < array.length; i++) {
                items.add(new ComplaintsVo(i + 1, array[i]));
            }
        }else {
            // Every other type uses a fixed pairing of category ids with the first seven array
            // entries, so the array must hold at least seven strings or indexing throws.
            String[] array = UiUtils.getStringArray(R.array.s_complaintsv2);
            items.add(new ComplaintsVo(4, array[0]));
            items.add(new ComplaintsVo(1, array[1]));
            items.add(new ComplaintsVo(2, array[2]));
            items.add(new ComplaintsVo(8, array[3]));
            items.add(new ComplaintsVo(6, array[4]));
            items.add(new ComplaintsVo(3, array[5]));
            items.add(new ComplaintsVo(10, array[6]));
            // The last reason is built from two string resources rather than from the array.
            items.add(new ComplaintsVo(7, getString(R.string.s_Infringement), getString(R.string.s_civil)));
        }
        adapter.setNewInstance(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Picks the submit intent by type, so the data the submit screen expects for that
                // type gets passed along.
                if (type == TYPE_PLATFORM_ID || type == TYPE_VID_TWO){
                    startActivity(ComplaintsSubmitActivity.newIntent(mActivity, ComplaintsActivity.this.adapter.getItem(position), type, vid, description, coverImage));
                }else {
                    startActivity(ComplaintsSubmitActivity.newIntentWithWebParameter(mActivity, ComplaintsActivity.this.adapter.getItem(position), webParameterVo, type));
                }
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the result code ComplaintsSubmitActivity sets after a successful submission, and
        // any result carrying it closes this list.
        if (resultCode == 3) {
            this.finish();
        }
    }
    
    @Override
    public void showContentView(String url, BaseVo vo) {
    }
}
