/*
 * Collects a complaint and posts it as multipart form data to api/common/complaint.html. initView
 * reads the chosen reason, the type and either a WebParameterVo or the vid fields from the intent.
 * It then fills the header for that type and sets up the character counter, the screenshot strip
 * and the keyboard handling. Screenshots are added through the picker callback onMediaSelected and
 * removed with the delete button, and the evidence label is refreshed each time. Submitting checks
 * that the complaint text is not empty and builds the parameters by type. When the server response
 * for the complaint URL arrives, showContentView sets result code 3 and closes the screen.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.SoftKeyboardWatcher;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.cache.core.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ApplyRefundAdapter;
import com.example.chaoyun.module.me.vo.ComplaintsVo;
import com.example.chaoyun.module.me.vo.TempPicVo;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.File;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 投诉提交界面
 */
public class ComplaintsSubmitActivity extends WrapperPickerActivity<CommonPresenter> {
    /**
     * These codes match the type values ComplaintsActivity sends. Codes 1 and 2 need the
     * WebParameterVo, and codes 3 and 4 need vid, description and coverImage.
     */
    private final static int TYPE_VID_ONE = 1;
    private final static int TYPE_PLATFORM_NUM = 2;
    private final static int TYPE_VID_TWO = 3;
    private final static int TYPE_VID_THREE = 4;
    
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_screenshots)
    TextView tvScreenshots;
    @BindView(R.id.tv_input_complaints_number)
    TextView tvInputComplaintsNumber;
    @BindView(R.id.iv_logo)
    SelectableRoundedImageView ivLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_logo_v2)
    SelectableRoundedImageView ivLogoV2;
    @BindView(R.id.tv_user_name_v2)
    TextView tvUsernameV2;
    @BindView(R.id.et_input_complaints)
    EditText etInputComplaints;
    @BindView(R.id.et_input_evidence_linking)
    EditText etInputEvidenceLinking;
    @BindView(R.id.ll_personalIn_formation)
    LinearLayout llPersonalInFormation;
    @BindView(R.id.ll_personalIn_formation_v2)
    LinearLayout llPersonalInFormationV2;
    
    private int type;
    /**
     * Limit on the size of the adapter data. The item click handler stops at this count and asks
     * the picker only for the remaining slots.
     */
    public int maxPictures = 5;
    public ApplyRefundAdapter adapter;
    private ComplaintsVo complaintsVo;
    private WebParameterVo webParameterVo;
    private String vid;
    private String description;
    private String coverImage;
    private View bottomLayout;
    private View contentLayout;
    private SoftKeyboardWatcher keyboardHelper;
    /**
     * Kept in step by the focus listener on the evidence link field; the keyboard listener moves
     * the layout only while this is true.
     */
    private boolean evidenceFocused;
    /**
     * Measured after the first layout pass and stays 0 until then.
     */
    private int layoutBottomHeight;
    
    /**
     * Used for types 3 and 4 and carries the vid fields that updateUserInfo and submitComplaint
     * read for those types.
     */
    public static Intent newIntent(Context context, ComplaintsVo complaintsVo, int type, String vid, String desc, String coverImage) {
        return new Intent(context, ComplaintsSubmitActivity.class)
                .putExtra("complaintsVo", complaintsVo)
                .putExtra("type", type)
                .putExtra("vid", vid)
                .putExtra("description", desc)
                .putExtra("cover_image", coverImage);
    }
    
    /**
     * Used for types 1 and 2, whose header and request fields come from the WebParameterVo.
     */
    public static Intent newIntentWithWebParameter(Context context, ComplaintsVo complaintsVo, WebParameterVo webParameterVo, int type) {
        return new Intent(context, ComplaintsSubmitActivity.class)
                .putExtra("complaintsVo", complaintsVo)
                .putExtra("webParameterVo", webParameterVo)
                .putExtra("type", type);
    }
    
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    
    }
    
    @Override
    public int getViewLayout() {
        return R.layout.activity_complaints_submit;
    }
    
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_complaints_platform));
        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);
    
        keyboardHelper = new SoftKeyboardWatcher(this);
        keyboardHelper.startListening();
        keyboardHelper.setListener(keyboardListener);
        // Posting the read defers it until the view has been laid out; reading getHeight()
        // directly here would return 0.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutBottomHeight = bottomLayout.getHeight();
            }
        });
        
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), "0"));
        
        complaintsVo = (ComplaintsVo) getIntent().getSerializableExtra("complaintsVo");
        webParameterVo = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        // A missing type falls back to TYPE_PLATFORM_NUM, which reads webParameterVo.
        type = getIntent().getIntExtra("type", TYPE_PLATFORM_NUM);
        vid = getIntent().getStringExtra("vid");
        description = getIntent().getStringExtra("description");
        coverImage = getIntent().getStringExtra("cover_image");
        
        // This must run after the extras are read, because it branches on type and reads
        // webParameterVo or the vid fields.
        updateUserInfo();
        
        //投诉内容输入框字数监听
        etInputComplaints.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }
            
            // Shows the current length against 200, for example "37/200", and clears the label
            // when the field is empty.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!TextUtils.isEmpty(text)) {
                    tvInputComplaintsNumber.setText(String.format("%1$s/200", text.length()));
                } else {
                    tvInputComplaintsNumber.setText("");
                }
            }
        });
        
        adapter = new ApplyRefundAdapter(4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_delete);
        // addPlaceholder adds an entry to the data before any picture is chosen, so the data count
        // covers more than the pictures themselves.
        adapter.addPlaceholder();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    TempPicVo item = ComplaintsSubmitActivity.this.adapter.getItem(position);
                    // Only entries whose state is true can be deleted, and onMediaSelected creates
                    // every picture with state true. The label is then recounted from
                    // getNewSelectedPaths().
                    if (item.state == true) {
                        ComplaintsSubmitActivity.this.adapter.removeItem(position);
                        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(ComplaintsSubmitActivity.this.adapter.getNewSelectedPaths().size())));
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // size counts every adapter entry. Once it reaches maxPictures, taps are ignored.
                // Only a tap on the last position opens the picker, and it requests maxPictures
                // minus size; with 3 entries the picker allows 5 - 3 = 2 more.
                int size = adapter.getData().size();
                if (size >= maxPictures) return;
                if (position == size - 1) {
                    launchPickerWithCallback(maxPictures - adapter.getData().size(), false, true, false, false);
                }
            }
        });
        // Records whether the evidence link field has focus, because the keyboard listener only
        // reacts while it does.
        etInputEvidenceLinking.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    evidenceFocused = true;
                } else {
                    evidenceFocused = false;
                }
            }
        });
    }
    
    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        // Each picked item is added by its real file path with state true, so it can be deleted
        // and is counted by getNewSelectedPaths().
        for (int i = 0; i < result.size(); i++) {
            String path = result.get(i).getRealPath();
            adapter.addPicture(new TempPicVo(0, path, true));
        }
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(adapter.getNewSelectedPaths().size())));
    }
    
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        submitComplaint();
    }
    
    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        // Types 1, 3 and 4 show the second header with only a name and an image, while type 2
        // shows the first header with a name, an image and a formatted id. Types 1 and 2 read
        // webParameterVo. Types 3 and 4 use description and coverImage. Any other value leaves
        // both headers as the layout defines them.
        switch (type) {
            case TYPE_VID_ONE:
                llPersonalInFormation.setVisibility(View.GONE);
                llPersonalInFormationV2.setVisibility(View.VISIBLE);
                tvUsernameV2.setText(webParameterVo.title);
                ImageLoader.loadImage(mActivity, ivLogoV2, webParameterVo.imgUrl);
                IconShapeHelper.applyIconShape(ivLogoV2);
                break;
            case TYPE_PLATFORM_NUM:
                llPersonalInFormation.setVisibility(View.VISIBLE);
                llPersonalInFormationV2.setVisibility(View.GONE);
                ImageLoader.loadImage(mActivity, ivLogo, webParameterVo.imgUrl);
                IconShapeHelper.applyIconShape(ivLogo);
                tvUserName.setText(webParameterVo.title);
                tvUserId.setText(String.format(getString(R.string.s_app_number), webParameterVo.id));
                break;
            case TYPE_VID_TWO:
                llPersonalInFormation.setVisibility(View.GONE);
                llPersonalInFormationV2.setVisibility(View.VISIBLE);
                tvUsernameV2.setText(description);
                ImageLoader.loadImage(mActivity, ivLogoV2, coverImage);
                IconShapeHelper.applyIconShape(ivLogoV2);
                break;
            case TYPE_VID_THREE:
                llPersonalInFormation.setVisibility(View.GONE);
                llPersonalInFormationV2.setVisibility(View.VISIBLE);
                tvUsernameV2.setText(description);
                ImageLoader.loadImage(mActivity, ivLogoV2, coverImage);
                IconShapeHelper.applyIconShape(ivLogoV2);
                break;
        }
    }
    
    private void submitComplaint() {
        // Empty complaint text shows a toast and sends nothing; the evidence link and pictures are
        // optional.
        if (TextUtils.isEmpty(etInputComplaints.getText().toString())) {
            showToast(getString(R.string.s_description));
            return;
        }
        BaseParams baseParams = new BaseParams();
        baseParams.put("type", type);
        // The id field comes from webParameterVo for types 1 and 2, and type 2 also sends
        // platform_num. Types 3 and 4 send the vid. Any other type sends no id.
        if (type == TYPE_VID_ONE) {
            baseParams.put("id", webParameterVo.id);
        }else if (type == TYPE_PLATFORM_NUM) {
            baseParams.put("id", webParameterVo.id);
            baseParams.put("platform_num", webParameterVo.platform_num);
        }else if (type == TYPE_VID_TWO) {
            baseParams.put("id", vid);
        }else if (type == TYPE_VID_THREE) {
            baseParams.put("id", vid);
        }
        // complaintsVo is the reason picked on the list screen, and its id is sent as the
        // category.
        baseParams.put("category", complaintsVo.id);
        baseParams.putIfPresent("rel_url", etInputEvidenceLinking.getText().toString());
        baseParams.putIfPresent("content", etInputComplaints.getText().toString());
        
        List<String> newSelectedPaths = adapter.getNewSelectedPaths();
        int size = newSelectedPaths.size();
        // Each path becomes a file part keyed by its index; two screenshots give pictures[0] and
        // pictures[1].
        for (int i = 0; i < newSelectedPaths.size(); i++) {
            //图片
            baseParams.put(String.format("pictures[%1$s]", i), new File(newSelectedPaths.get(i)));
        }
        
        // The URL passed here is the string showContentView matches to recognise this response.
        presenter.postData("api/common/complaint.html", new RequestParams().getParams(), baseParams.getParams(), BaseVo.class);
    }
    
    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the complaint response is handled. setResult(3) comes before finish() so the code
        // is recorded before the activity closes, and 3 is the code ComplaintsActivity checks for.
        if (url.contains("api/common/complaint.html")) {
            showToast(getString(R.string.s_submitted_successfully));
            ComplaintsSubmitActivity.this.setResult(3);
            ComplaintsSubmitActivity.this.finish();
        }
    }
    
    /**
     * Makes room for the keyboard only while the evidence link field has focus. On hide it
     * restores the bottom bar and the content margin whatever the focus is.
     */
    private SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if (evidenceFocused) {
                // If the bottom bar is taller than the keyboard, hiding the bar is enough.
                // Otherwise the content is shifted up by a negative top margin; with a 150 px bar
                // and an 800 px keyboard the margin becomes -650.
                if (layoutBottomHeight > keyboardHeight) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    int layoutTop = layoutBottomHeight - keyboardHeight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    layoutParams.topMargin = layoutTop;
                    contentLayout.setLayoutParams(layoutParams);
                }
                
            }
        }
        
        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Both checks skip layout updates when nothing changed, for example after a show event
            // that arrived while the evidence field did not have focus.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    };
}
