/*
 * Edits a group's welcome message and its on/off switch. The group id and the current
 * GroupWelComInfoVo arrive as extras; the state sets the switch and the stored text fills the
 * input. Tapping the switch track or knob flips welcomeEnabled, slides the knob and shows or hides
 * the editing area; switching off also clears the text and saves at once. The confirm view saves
 * the current text. A successful save updates the in-memory info and the result, and back press
 * asks for confirmation while the text differs from the last saved one.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.GroupWelComInfoVo;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

public class SetGroupWelcomeActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.al_graphic)
    public AutoConstraintLayout alGraphic;
    @BindView(R.id.iv_graphic)
    public ImageView ivGraphic;
    @BindView(R.id.et_input_welcome)
    public EditText et_input_welcome;
    @BindView(R.id.tv_input_welcome_number)
    public TextView tv_input_welcome_number;
    @BindView(R.id.rl_welcome)
    public RelativeLayout rl_welcome;
    @BindView(R.id.ll_example)
    public LinearLayout ll_example;
    @BindView(R.id.tv_okk)
    public TextView tv_okk;
    /**
     * Mirrors the input through the text watcher; it starts empty so onBackPressedSupport and
     * saveWelcomeInfo have a non-null value before the first edit.
     */
    public String welcomeText = "";
    public String groupId;
    /**
     * Switch state shared by the knob animation, the visibility of the editing area and the state
     * sent on save.
     */
    public boolean welcomeEnabled;
    /**
     * Numeric form of welcomeEnabled sent as the state field: 1 when on, 0 when off.
     */
    public int welcomeState;


    public GroupWelComInfoVo welcomeInfo;

    /**
     * These extra keys must match the ones initView reads; the info object travels as a
     * Serializable extra.
     */
    public static Intent getStartIntent(Context context, String groupId, GroupWelComInfoVo info) {
        return new Intent(context, SetGroupWelcomeActivity.class).
                putExtra("groupID", groupId).
                putExtra("groupWelComInfoVo", info);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_qzl));
        groupId = getIntent().getStringExtra("groupID");
        welcomeInfo = (GroupWelComInfoVo) getIntent().getSerializableExtra("groupWelComInfoVo");
        // 根据这个值展示滑块开关状态
        if (welcomeInfo.state == 1) {
            welcomeEnabled = true;
        } else {
            welcomeEnabled = false;
        }
        // Widths are read in posted runnables and stay 0 until those run, so the first slide waits
        // 200 ms instead of running right away.
        measureGraphicViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                triggerGraphicAnimation();
            }
        }, 200);
        updateExampleVisibility();

        // The watcher is attached before the stored text is set below, so that setText runs the
        // watcher and welcomeText starts equal to welcome_info. With the order swapped, non-empty
        // stored text would make back press report unsaved changes at once.
        et_input_welcome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                welcomeText = text;
                // The counter, e.g. 12/100, is rewritten only for non-empty text.
                if (!TextUtils.isEmpty(text)) {
                    tv_input_welcome_number.setText(String.format("%1$s/100", text.length()));
                }
            }
        });
        et_input_welcome.setText(welcomeInfo.welcome_info);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }


    private void triggerGraphicAnimation() {
        // The knob travels the container width less its own width and a scaled 7-unit margin. For
        // example, a container of 600 and a knob of 100, with the margin scaling to 7, gives 493.
        // Switching on animates translationX from 0 to 493, and switching off from 493 to 0.
        int i = translationRange = containerWidth - imageWidth - AutoUtils.scaleSize(7);

        ObjectAnimator.ofFloat(ivGraphic,
                "translationX",
                welcomeEnabled ? 0f : i,
                welcomeEnabled ? translationRange : 0f)
                .setDuration(200)
                .start();
        // The container's open state is set right away, without waiting for the 200 ms slide to
        // finish.
        alGraphic.setOpen(welcomeEnabled);
    }

    private void updateExampleVisibility() {
        // The input area, examples and confirm view are visible only while the switch is on.
        if (welcomeEnabled) {
            rl_welcome.setVisibility(View.VISIBLE);
            ll_example.setVisibility(View.VISIBLE);
            tv_okk.setVisibility(View.VISIBLE);
        } else {
            rl_welcome.setVisibility(View.GONE);
            ll_example.setVisibility(View.GONE);
            tv_okk.setVisibility(View.GONE);
        }
    }

    public int containerWidth;
    public int imageWidth, translationRange;

    private void measureGraphicViews() {
        alGraphic.post(new Runnable() {
            @Override
            public void run() {
                containerWidth = alGraphic.getWidth();
            }
        });
        ivGraphic.post(new Runnable() {
            @Override
            public void run() {
                imageWidth = ivGraphic.getWidth();
            }
        });

    }

    @OnClick({R.id.al_graphic, R.id.iv_graphic, R.id.tv_okk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_graphic:
            case R.id.al_graphic:
                // Track and knob clicks act the same. Turning off clears the input, which the
                // watcher turns into an empty welcomeText, and then saves state 0 at once. Turning
                // on only reveals the editor and waits for the confirm view.
                welcomeEnabled = !welcomeEnabled;
                triggerGraphicAnimation();
                updateExampleVisibility();
                if (welcomeEnabled == false) {
                    et_input_welcome.setText("");
                    saveWelcomeInfo();
                }
                break;
            case R.id.tv_okk:
                saveWelcomeInfo();
                break;
        }
    }

    private void saveWelcomeInfo() {
        // An empty message is rejected only while the switch is on; when it is off the request is
        // always posted, with whatever text is held.
        if (TextUtils.isEmpty(welcomeText) && welcomeEnabled) {
            showToast(getString(R.string.s_et_wel_yu_s));
            return;
        }
        if (welcomeEnabled) {
            welcomeState = 1;
        } else {
            welcomeState = 0;
        }
        // The group id, state and text are sent as plain fields and again inside rand_str, along
        // with the user id, through EncryptedParams.toEncryptedJson.
        presenter.postData("api/im/set_welcome_info.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id", groupId)
                        .put("state", welcomeState)
                        .put("contents", welcomeText)
                        .put("rand_str", new EncryptedParams()
                                .put("group_id", groupId)
                                .put("state", welcomeState)
                                .put("contents", welcomeText)
                                .putUserId()
                                .toEncryptedJson())
                        .getParams(),
                BaseVo.class);
    }

    @Override
    public void onBackPressedSupport() {
        // Compares against the last saved text, which showContentView refreshes after each save,
        // so leaving right after a save skips the prompt.
        if (!welcomeText.equals(welcomeInfo.welcome_info)) {
            confirmDiscardEdit();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * 确认是否放弃编辑
     */
    private void confirmDiscardEdit() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Outside taps and the back key cannot dismiss the prompt; only its two buttons
                // can.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleSize(620), -2, Gravity.CENTER);
            }

            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setText(R.id.tv_prompt_title, "放弃编辑?");
                viewHolder.setText(R.id.tv_prompt_content, "您尚未保存欢迎语，是否确定退出？");
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button leaves the screen, while both buttons close the
                        // dialog.
                        if (v.getId() == R.id.tv_determine) {
                            SetGroupWelcomeActivity.this.finish();
                        }
                        dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }
        }.show();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/im/set_welcome_info.html")) {
            // Updating welcomeInfo keeps the back-press comparison in step with what the server
            // accepted. The result is set to code 2 with state and contents, but the screen stays
            // open.
            welcomeInfo.state = welcomeEnabled ? 1 : 0;
            welcomeInfo.welcome_info = welcomeText;
            setResult(2, new Intent()
                    .putExtra("state", welcomeInfo.state)
                    .putExtra("contents", welcomeText));
            showToast(getString(R.string.s_set_success));
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_set_group_welcome;
    }
}
