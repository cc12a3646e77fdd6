/*
 * Edits the user's signature text. The current text arrives as the "autograph" extra, and a
 * counter shows its length against 15. Save posts the text with the user id to the edit endpoint,
 * and empty input is rejected before any request is sent. When the reply for that endpoint reaches
 * showContentView, a toast is shown and the activity finishes with result code 2.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class SignatureActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_input_signature)
    public EditText etInputSignature;
    @BindView(R.id.tv_signature_number)
    public TextView tvSignatureNumber;

    /**
     * Initial value from the launching intent; it is not updated as the user types.
     */
    public String autograph;
    /**
     * Character count shown in the counter, recomputed after each edit.
     */
    public int inputLength;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_signature));
        autograph = getIntent().getStringExtra("autograph");
        etInputSignature.setText(autograph);
        // The watcher is added after setText, so the initial text does not fire it; the block
        // further down fills the counter for that text instead.
        etInputSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    inputLength = text.length();
                } else {
                    inputLength = 0;
                }
                // Only the count is shown against 15, for example "hello" gives 5/15; the length
                // is not capped here.
                tvSignatureNumber.setText(String.format("%1$s/15", inputLength));
            }
        });
        // For a null or empty extra nothing is set, so the counter keeps its layout text.
        if (!TextUtils.isEmpty(autograph)) {
            inputLength = autograph.length();
            tvSignatureNumber.setText(String.format("%1$s/15", inputLength));
        }

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/user/edit_autograph.html")) {
            showToast(getString(R.string.s_save_success));
            // Result code 2 is how the caller learns the signature changed.
            setResult(2);
            finish();
        }
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        submitSignature();
    }

    /**
     * 提交签名
     */
    private void submitSignature() {
        String signatureStr = etInputSignature.getText().toString();
        // Only the empty string is rejected; text made only of spaces is still sent.
        if (TextUtils.isEmpty(signatureStr)) {
            showToast(getString(R.string.s_enter_signature));
            return;
        }
        presenter.postData("api/user/edit_autograph.html", new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("autograph", signatureStr)
                        .getParams(), BaseVo.class);
    }

    /**
     * Builds the launch intent; the extra key must match the one read in initView.
     */
    public static Intent getIntent(Context context, String autograph) {
        return new Intent(context, SignatureActivity.class).putExtra("autograph", autograph);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_signature;
    }
}
