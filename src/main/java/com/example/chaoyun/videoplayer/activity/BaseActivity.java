/*
 * A base activity offering one modal loading dialog and a translucent status bar, applied on every
 * start. The activity field is set in onCreate and is the context that showLoadingDialog uses, so
 * the dialog can only be shown after onCreate.
 */
package com.example.chaoyun.videoplayer.activity;

import app.video.download.StatusBarUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.example.chaoyun.R;

public class BaseActivity extends Activity{

	public AlertDialog loadingDialog;
	public BaseActivity activity = null;

	public void dismissLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public void showLoadingDialog(){
		// Dismissing any current dialog first keeps at most one loading dialog open.
		dismissLoadingDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The dialog is not cancelable, so only dismissLoadingDialog closes it.
		builder.setCancelable(false);
		View view = View.inflate(activity, R.layout.dialog_loading, null);
		builder.setView(view);
		loadingDialog = builder.create();
		loadingDialog.show();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	public void onStart() {
		super.onStart();
		StatusBarUtils.setTranslucentStatus(this, R.color.textSuper,true);

	}
}
