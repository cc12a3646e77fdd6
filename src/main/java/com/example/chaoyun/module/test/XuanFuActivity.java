/*
 * Shows a layout with three buttons and a touch area, and builds an image container that can be
 * added to the window manager as its own window. The small button adds the container at once. The
 * jump button starts TestActivity and adds the container 3000 ms later. The reset button returns
 * the activity's own window to full size at offset 0,0 and clears isMinimized. Dragging the touch
 * area moves the activity's window only while isMinimized is true, using lastRawX and lastRawY to
 * measure each step. onDestroy cancels the pending delayed show and detaches the container if it
 * is attached.
 */
package com.example.chaoyun.module.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.TestActivity;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class XuanFuActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * The binding class fills in each of these from the layout ids and clears them in unbind, so
     * they are only usable between those two calls.
     */
    @BindView(R.id.ll_searchsss)
    public LinearLayout ll_searchsss;
      @BindView(R.id.to_small)
    public Button to_small;
      @BindView(R.id.to_reset)
    public Button to_reset;
      @BindView(R.id.to_tianzhuan)
    public Button to_tianzhuan;
    @BindView(R.id.iv_aaaa)
    public ImageView iv_aaaa;

    /**
     * Assigned only by addFloatingWindow, which keeps the manager and parameters it used to attach
     * the container.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Built in initView and never placed in the activity layout; it appears only when added as a
     * separate window, and a non-null parent means it is currently attached.
     */
    public LinearLayout container;
    public ImageView iconView;
    public int counter;


    /**
     * Gates window dragging in the touch listener; the two window-resizing helpers set it true and
     * the reset button sets it false.
     */
    public boolean isMinimized = false;
    public static final String floatingTag = "rfDevFloatingAct";
    /**
     * Screen coordinates of the previous touch event, so each move applies only the distance since
     * the last event, not the distance since the press.
     */
    public float lastRawX = 0;
    public float lastRawY = 0;
    public boolean extraFlag;
    /**
     * Created with no Looper argument on the thread that constructs the activity, so posted
     * Runnables run on that thread; onDestroy clears it.
     */
    private final Handler delayHandler = new Handler();

public static  void   showFloating(XuanFuActivity xuanFuActivity){
 xuanFuActivity.    showFloatingView();
}

    @Override
    public boolean isImmersionBarEnable() {
        return true;
    }
    /**
     * Shrinks this activity's own window to 1000x800 with no dimming, hides the status and
     * navigation bars, and marks it minimized so the touch area can drag it.
     */
    private void applyImmersiveWindow() {
        this.isMinimized = true;
        getWindowManager().getDefaultDisplay();
       Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = 800;
        wlp.width = 1000;
        wlp.dimAmount = 0;
        // The LAYOUT flags let content draw behind the bars, and HIDE_NAVIGATION with FULLSCREEN
        // hides both bars.
        wlp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.setAttributes(wlp);
    }
    /**
     * Same 1000x800 undimmed resize as applyImmersiveWindow, but leaves the system bars as they
     * are.
     */
    private void applyDialogWindow() {
        this.isMinimized = true;
        getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = 800;
        wlp.width = 1000;
        wlp.dimAmount = 0;
        window.setAttributes(wlp);
    }
    /**
     * The flag is stored under the key "waasdf", which initView reads back with false as the
     * default.
     */
    public static Intent newIntent(Context context,boolean extraFlag) {
        return new Intent(context, XuanFuActivity.class)
                .putExtra("waasdf",extraFlag);
    }
    /**
     * Adds the container as its own 1000x800 window. FLAG_NOT_TOUCH_MODAL lets touches outside it
     * reach the windows behind. FLAG_NOT_FOCUSABLE keeps key input away from it. The window
     * manager throws if the container is already attached, so it is added only when it is not.
     */
    private void showFloatingView() {
        if (container.getParent() != null) {
            return;
        }
        WindowManager wm = getWindowManager();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.width = 1000;
        wlp.height = 800;
        wlp.dimAmount = 0;
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ;
        wm.addView(container, wlp);
    }public static Activity getActivity(XuanFuActivity xuanFuActivity){
// Returns the mActivity field from the base activity, which is used as the context for
// TestActivity's intent.
return xuanFuActivity.mActivity;
}
    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent getData) {
        // The container gets 10 px padding on each side and a 500x500 icon, inside the 1000x800
        // window that showFloatingView gives it.
        container = new LinearLayout(this);
        container.setPadding(10, 10, 10,10);

        iconView = new ImageView(this);
        iconView.setImageResource(R.mipmap.qd);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(500, 500);

        iconView.setLayoutParams(imageParams);
        container.addView(iconView);
extraFlag= getIntent().getBooleanExtra("waasdf",false);

        to_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap does nothing while the container is still attached, because
                // showFloatingView returns early.
                showFloating(XuanFuActivity.this);


            }
        });

        to_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing x and y moves the window back to its origin, and setLayout(-1, -1) makes
                // it MATCH_PARENT in both directions. Clearing isMinimized then stops later drags
                // from moving it.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();

                attributes.x = 0;
                attributes.y = 0;

                getWindow().setAttributes(attributes);

                getWindow().setLayout(-1, -1);

                isMinimized = false;

            }
        });
        to_tianzhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delayed show below is posted after startActivity, so the container is added
                // 3000 ms after TestActivity is launched.
                startActivity(TestActivity.createIntent(getActivity(XuanFuActivity.this)));
                // Shows the floating view 3000 ms after TestActivity is started. The Runnable
                // keeps a reference to this activity until it runs or the activity is destroyed.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        showFloating(XuanFuActivity.this);
                    }
                }, 3000);


            }
        });
        ll_searchsss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // getAction keeps the pointer index bits, so secondary-finger events match no case
                // and fall through to return false.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        String m = "down " + e;
                        // Returning true on the press tells the view that this listener takes the
                        // gesture, so the following move events come here.
                        lastRawX = e.getRawX();
                        lastRawY = e.getRawY();
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        String m = "move " + e;
                        // Example: previous 300,500 and current 320,490 give dx 20 and dy -10, so
                        // a window at x 100, y 50 moves to 120, 40.
                        float tdx = e.getRawX() - lastRawX;
                        float tdy = e.getRawY() - lastRawY;
                        lastRawX = e.getRawX();
                        lastRawY = e.getRawY();
                        String logText = "  dx: " + tdx + ", dy: " + tdy;

                        // 缩小状态下拖动窗口
                        if (isMinimized) {
                            WindowManager.LayoutParams attributes = getWindow().getAttributes();

                            // The int cast truncates toward zero (120.7 becomes 120). lastRawX and
                            // lastRawY have already advanced by the full float distance, so the
                            // dropped fraction is not added back on the next move.
                            int x = (int) (attributes.x + tdx);
                            int y = (int) (attributes.y + tdy);

                            attributes.x = x;
                            attributes.y = y;

                            getWindow().setAttributes(attributes);

                        }
                        // Returning false lets the view's own touch handling also see move events.
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        String m = "up " + e;
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        String m = "cancel " + e;
                        return true;
                    }
                }

                return false;
            }
        });

    }
    @TargetApi(23)
    private void checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            // 如果没有权限，跳转到系统设置页面请求权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // A package: URI opens the overlay permission page for this app instead of the list of
            // all apps.
            intent.setData(Uri.parse("package:" + getPackageName()));
            // Request code 0 is what onActivityResult checks before adding the window.
            startActivityForResult(intent, 0);
        } else {
            // 已经有权限，显示悬浮窗口
            addFloatingWindow();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, or any other request code, leaves the window unadded.
        if (resultCode == RESULT_OK && requestCode == 0) {
                addFloatingWindow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are dropped first, so the delayed show cannot attach the container
        // after the activity is gone.
        delayHandler.removeCallbacksAndMessages(null);
        if (container != null && container.getParent() != null) {
            // removeViewImmediate detaches the container before returning, before super.onDestroy
            // runs.
            getWindowManager().removeViewImmediate(container);
        }
        super.onDestroy();
    }

    /**
     * Attaches the container as a 200x200 TYPE_PHONE window anchored top-left, using the overlay
     * permission that checkOverlayPermission requests.
     */
    private void addFloatingWindow() {


        windowManager = this.getWindowManager();

        // 创建悬浮窗口参数
        layoutParams = new WindowManager.LayoutParams(200, 200, 0);

        // 设置悬浮窗口的类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 设置悬浮窗口的初始位置
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 设置初始的x和y坐标，这里设置为屏幕右上角
        layoutParams.x = getResources().getDisplayMetrics().widthPixels - container.getMeasuredWidth();

        layoutParams.y = 100;
        layoutParams.width = 200;
        layoutParams.height = 200;
        // TRANSLUCENT gives the window an alpha channel, so transparent pixels show what is behind
        // it.
        layoutParams.format = PixelFormat.TRANSLUCENT;

        windowManager.addView(container, layoutParams);
    }
    @Override
    public void loadData(Bundle savedInstanceState, Intent getData) {

    }





    @Override
    public void showContentView(String tag, BaseVo baseVo) {

    }


    @Override
    public int getViewLayout() {
        // This layout must contain every id that the binding class looks up.
        return R.layout.layout_xuanfu_ac;
    }
}
