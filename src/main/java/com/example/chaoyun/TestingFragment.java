/*
 * Debug screen for choosing which server base URLs the app uses. initViews fills two selectable
 * host lists and a read-only config list, and restores the last confirmed URLs and row choices
 * from SpUtils. It also wires list clicks and the primary text field so that a typed address and a
 * picked row replace each other. The enter button resolves a primary and a secondary URL, with
 * typed text taking precedence over the selected row, and writes them into ApiEndpoints, SpUtils
 * and ManagerConfig. It then either shows a blocking dialog that kills the process or saves the
 * permission re-prompt delay and calls RestartCallback. The other buttons open test web pages or
 * an external activity.
 */
package com.example.chaoyun;

import app.valrabex.core.AppState;
import app.valrabex.core.EnhanceConfigHolder;
import app.valrabex.core.ManagerConfig;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseFragment;
import app.cache.download.SpUtils;
import app.network.endpoints.ApiEndpoints;
import app.network.endpoints.AppConfig;
import app.network.endpoints.SignUtils;
import app.util2.ConfigCache;
import widget.style.auto.layout.util.AutoUtils;
import common.kit.util.toast.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.winds.widget.autolayout.CustomFrameLayout;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * desc   : 测试界面
 */
public class TestingFragment extends BaseFragment {

    @BindView(R.id.tv_mark)
    public TextView tv_mark;

    @BindView(R.id.tv_hunxiao)
    public TextView tvHunXiao;

    @BindView(R.id.ssssss)
    public CustomFrameLayout ssssss;

    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.et_host) public TextView et_host;

    @BindView(R.id.mRecyclerView_sy) public RecyclerView mRecyclerView_sy;
    @BindView(R.id.et_host_sy) public EditText et_host_sy;

    @BindView(R.id.tv_ssss) public TextView tv_ssss;

    @BindView(R.id.mRecyclerView_app_config) public RecyclerView mRecyclerView_app_config;
    @BindView(R.id.et_quanxian) public EditText et_quanxian;
    @BindView(R.id.time_this) public TextView time_this;

    public TestingAdapter adapter;
    public TestingAdapter adapterSy;
    /**
     * One shared object: btn_enter2 and btn_enter5 overwrite its title and loadUrl on every click
     * before building the intent, so values from an earlier click do not carry over.
     */
    public WebParameterVo webParams = new WebParameterVo();

    /**
     * The row order of each list follows these arrays, so a saved row index points to the same URL
     * only while this order stays the same.
     */
    public final String[] hosts = {AppConfig.DEVELOP_BASEURL, AppConfig.TEST_BASEURL};
    public final String[] syHosts = {AppConfig.SY_VIDEO_HOST, AppConfig.SY_VIDEO_TEST_HOST};

    // 本地缓存使用的键
    public static String SELECTED_KEY = "testing_selected";
    /**
     * The SELECTED keys hold row indices. The INPUT keys hold the last confirmed base URL, which
     * the enter button writes, not the raw typed text.
     */
    public static String SY_SELECTED_KEY = "sy_testing_selected";

    public static String SY_INPUT_KEY = "sy_testing_input";
    public static String INPUT_KEY = "testing_input";

    /**
     * Read from SpUtils in initViews as the URLs confirmed last time. The enter button compares
     * them with the new URLs to choose between the kill dialog and a callback restart.
     */
    public String host;
    public String hostSy;

    /**
     * Set by newInstance. restartApp calls it directly, so a fragment created any other way must
     * have this set before enter is pressed.
     */
    public RestartCallback restartCallback;

    public static TestingFragment newInstance(RestartCallback restartCallback) {
        TestingFragment fragment = new TestingFragment();
        fragment.restartCallback = restartCallback;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_testing;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ssssss.update("", false, true, 255);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TestingAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewInstance(Arrays.asList(hosts));


        mRecyclerView_app_config.setLayoutManager(new LinearLayoutManager(activity));
        TestingAdapterAppConfig buildAdapter = new TestingAdapterAppConfig();
        mRecyclerView_app_config.setAdapter(buildAdapter);

        List<String> list = new ArrayList<>();
        list.add(String.format("", "HOST= ", AppConfig.DEVELOP_BASEURL));
        list.add(String.format("", "HOST_TEST= ", AppConfig.TEST_BASEURL));
        list.add(String.format("", "BUGLY_ID= ", AppConfig.BUGLY_ID));
        list.add(String.format("", "UMENT_KEY= ", AppConfig.UMENT_KEY));
        list.add(String.format("", "UMENG_MESSAGE_SECRET= ", AppConfig.UMENG_MESSAGE_SECRET));
        list.add(String.format("", "WX_APPID= ", AppConfig.WX_APPID));
        list.add(String.format("", "WX_APP_KEY= ", AppConfig.WX_APP_KEY));
        list.add(String.format("", "QQ_APPID= ", AppConfig.QQ_APPID));
        list.add(String.format("", "QQ_APP_KEY= ", AppConfig.QQ_APP_KEY));
        list.add(String.format("", "LICENCE_KEY= ", AppConfig.LICENCE_KEY));
        list.add(String.format("", "LICENCE_URL= ", AppConfig.LICENCE_URL));
        list.add(String.format("", "VIDEO_FOLDER_NAME= ", EnhanceConfigHolder.cachePath));
        list.add(String.format("", "IMPLICIT_START_KEYWORD= ", AppState.defaultName));
        list.add(String.format("", "MAIN_TABLE_BAR= ", AppConfig.MAIN_TABLE_BAR));
        list.add(String.format("", "COPY_V= ", AppConfig.CUSTOM_VISITING_CARD));
        list.add(String.format("", "SY_VIDEO_HOST= ", AppConfig.SY_VIDEO_HOST));
        list.add(String.format("", "SY_VIDEO_TEST_HOST= ", AppConfig.SY_VIDEO_TEST_HOST));

        buildAdapter.setNewInstance(list);


        // 获取缓存中的数据
        host = SpUtils.getString(activity, INPUT_KEY, null);
        // Only a non-empty cached URL is put into the field. When nothing was ever confirmed, the
        // field keeps its layout text.
        if (!TextUtils.isEmpty(host)) {
            et_host.setText(host);
        }
        // -1, the default when nothing is stored, means no row is selected, and the enter button
        // then requires typed text.
        adapter.setSelectedPosition(SpUtils.getInt(activity, SELECTED_KEY, -1));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Picking a row saves its index at once and clears the typed address, so enter
                // will use the list choice.
                SpUtils.put(getActivityOfSecond(TestingFragment.this), SELECTED_KEY, position);
                getAdapter(TestingFragment.this).setSelectedPosition(position);
                et_host.setText(null);
            }
        });


        mRecyclerView_sy.setLayoutManager(new LinearLayoutManager(activity));
        adapterSy = new TestingAdapter();
        mRecyclerView_sy.setAdapter(adapterSy);
        adapterSy.setNewInstance(Arrays.asList(syHosts));

        // 获取缓存中的数据
        hostSy = SpUtils.getString(activity, SY_INPUT_KEY, null);
        if (!TextUtils.isEmpty(hostSy)) {
            et_host_sy.setText(hostSy);
        }
        // Unlike the primary field, typing in et_host_sy does not clear this selection. Enter
        // still prefers non-empty text over the row.
        adapterSy.setSelectedPosition(SpUtils.getInt(activity, SY_SELECTED_KEY, -1));
        adapterSy.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same as the primary list: the index is saved, the row is marked, and the
                // secondary text is cleared.
                SpUtils.put(getActivityOf(TestingFragment.this), SY_SELECTED_KEY, position);
                getSyAdapter(TestingFragment.this).setSelectedPosition(position);
                et_host_sy.setText(null);
            }
        });

        tv_mark.setText(String.format("", 207000, "2.0.7.0"));


        et_host.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text drops the list selection. Clearing the text afterwards does
                // not bring the old selection back.
                if (!TextUtils.isEmpty(et_host.getText().toString())) {
                    TestingFragment.getAdapter(TestingFragment.this).setSelectedPosition(-1);
                }

            }
        });


        // The stored value is in seconds. 0, the default when nothing is saved, leaves
        // AppConfig.twoDaysMillis unchanged.
        int current = (int) ConfigCache.getStoredValue("time", 0);


        et_quanxian.setText(current == 0 ? "" : String.valueOf(current));

        if (current != 0) {
            // Converts seconds to milliseconds with int arithmetic, e.g. a saved 30 gives 30000.
            AppConfig.twoDaysMillis = current * 1000;
        }
        // Divides back to seconds for display, so the label shows the delay in effect, whether it
        // came from the cache or the default.
        time_this.setText("请输入禁止权限后多久可以再次弹出权限默认时间 上次设置当前" + AppConfig.twoDaysMillis / 1000L + "");

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    /**
     * One handler serves every listed view and dispatches on the view id. Any other id falls to
     * default and does nothing.
     */
    @OnClick({R.id.btn_enter, R.id.btn_enter2, R.id.btn_enter3, R.id.btn_enter4, R.id.btn_enter5, R.id.btn_enter6, R.id.btn_enter7, R.id.tv_ssss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ssss:
                SignUtils.signDemoParams();
                break;
            case R.id.btn_enter7:
                String s = "aaaa" + isEmulator();

                break;

            case R.id.btn_enter2:
                // title and loadUrl are reset before each launch because webParams is reused
                // across clicks.
                webParams.title = "";
                webParams.loadUrl = "https://news.example/mobile/news/detail/news_id/323631.html\n";
                startActivity(WebViewActivity.createIntent(activity, webParams, 3));
                break;

            case R.id.btn_enter3:
                lastUrl = "https://news.example/mobile/news/detail/news_id/323631.html";
                // WebViewTextActivity builds its own intent from the URL, and lastUrl records
                // which page was opened.
                startActivity(WebViewTextActivity.getIntent(activity,
                        "https://news.example/mobile/news/detail/news_id/323631.html"));
                break;
            case R.id.btn_enter4:
                String url = "https://shop.example/shop/mshop/web/index.php?m=product&a=product_detail&pro_id=6429&customer_id=CUSTOMER_ID";
                lastUrl = url;
                startActivity(WebViewTextActivity.getIntent(activity,
                        "https://shop.example/shop/mshop/web/index.php?m=product&a=product_detail&pro_id=6429&customer_id=CUSTOMER_ID"));
                break;
            case R.id.btn_enter5:
                webParams.title = "";
                webParams.loadUrl = "https://shop.example/shop/mshop/web/index.php?m=product&a=product_detail&pro_id=6429&customer_id=CUSTOMER_ID";
                startActivity(WebViewActivity.createIntent(activity, webParams, 3));
                break;
            case R.id.btn_enter6:
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("",
                        "com.wool.zhb.SplashAdvertisingActivity");
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_MAIN);
                try {
                    // A negative request code means no result is delivered, so this behaves like
                    // startActivity. Any exception while launching, such as no matching activity,
                    // ends in a toast instead of a crash.
                    startActivityForResult(intent, -1);
                } catch (Exception e) {
                    showToast("");
                }
                break;

            case R.id.btn_enter:
                // Non-empty typed text is used over the list. It must start with "http"; otherwise
                // a toast is shown and the handler returns before anything is written.
                String replaceHost = et_host.getText().toString();
                if (!TextUtils.isEmpty(replaceHost)) {
                    if (replaceHost.startsWith("http")) {
                        ApiEndpoints.PRIMARY_BASE_URL = replaceHost;
                    } else {
                        showToast("请输入全拼的站点地址");
                        return;
                    }

                } else {
                    // Reached only when the field is empty. -1 means no row was picked, so the
                    // user is told to choose a site and nothing changes.
                    int position = adapter.selectedPosition;
                    if (position == -1) {
                        ToastUtils.show(activity, "请选择要进入的站点", Toast.LENGTH_SHORT);
                        return;
                    }
                    ApiEndpoints.PRIMARY_BASE_URL = adapter.getItem(position);
                }


                // The secondary URL follows the same rules. A return here comes after
                // PRIMARY_BASE_URL was already assigned in memory, but before anything is
                // persisted.
                String replaceHostSy = et_host_sy.getText().toString();
                if (!TextUtils.isEmpty(replaceHostSy)) {
                    if (replaceHostSy.startsWith("http")) {
                        ApiEndpoints.SECONDARY_BASE_URL = replaceHostSy;
                    } else {
                        showToast("请输入全拼的站点地址");
                        return;
                    }

                } else {
                    int position = adapterSy.selectedPosition;
                    if (position == -1) {
                        ToastUtils.show(activity, "请选择要进入私域短视频的站点", Toast.LENGTH_SHORT);
                        return;
                    }
                    ApiEndpoints.SECONDARY_BASE_URL = adapterSy.getItem(position);
                }


                // Saving happens only after both URLs are resolved. These values come back as host
                // and hostSy on the next initViews.
                SpUtils.put(activity, INPUT_KEY, ApiEndpoints.PRIMARY_BASE_URL);

                ManagerConfig.getInstance().setAppId(ApiEndpoints.PRIMARY_BASE_URL);

                SpUtils.put(activity, SY_INPUT_KEY, ApiEndpoints.SECONDARY_BASE_URL);

                ManagerConfig.getInstance().setCacheDir(ApiEndpoints.SECONDARY_BASE_URL);



                // Example: cached primary A and secondary B with new choices C and D gives both
                // caches non-empty and both URLs changed, so the blocking dialog appears. If
                // either cache is empty or either URL is unchanged, the else branch restarts
                // through the callback.
                if (!TextUtils.isEmpty(host)
                        && !host.equals(ApiEndpoints.PRIMARY_BASE_URL)
                        && !TextUtils.isEmpty(hostSy)
                        && !hostSy.equals(ApiEndpoints.SECONDARY_BASE_URL)) {
                    showSwitchHostDialog();
                } else {


                    String toString = et_quanxian.getText().toString();

                    // An empty field means a delay of 20 seconds. Non-numeric text makes
                    // Integer.parseInt throw NumberFormatException, which nothing here catches.
                    int current = 20;
                    if (!TextUtils.isEmpty(toString)) {
                        current = Integer.parseInt(toString);
                    }

                    // Saved in seconds under the same "time" key that initViews reads, then
                    // applied at once in milliseconds, e.g. 20 becomes 20000.
                    ConfigCache.putStoredValue("time", current);

                    AppConfig.twoDaysMillis = current * 1000;

                    StringBuilder host = new StringBuilder(ApiEndpoints.PRIMARY_BASE_URL).append(" /// ").append(ApiEndpoints.SECONDARY_BASE_URL);


                    // restartApp ignores its argument and leaves the restart entirely to
                    // restartCallback.
                    restartApp(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过Build信息来进行判断
     */
    public static boolean isEmulator() {
        // The fingerprint, model and manufacturer checks come first, and any single match returns
        // true.
        boolean checkProperty = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                // Genymotion 第三方模拟器
                || Build.MANUFACTURER.contains("Genymotion");

        if (checkProperty) {
            return true;
        }

        // Both brand and device must start with "generic"; one alone does not count.
        boolean checkBrand = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        if ((checkProperty |= checkBrand)) {
            return true;
        }

        // Reached only when every earlier check was false, so the result depends only on whether
        // the product is "google_sdk".
        return checkProperty | "google_sdk".equals(Build.PRODUCT);
    }

    public String lastUrl;

    private void showSwitchHostDialog() {
        // The anonymous subclass supplies the layout, the click wiring and the window sizing that
        // BaseBottomDialog asks for.
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.switch_host;
            }

            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear_information_sss:
                                // The dialog's only action ends the app's own process, which is
                                // how a change of both hosts takes effect.
                                int myPid = android.os.Process.myPid();
                                android.os.Process.killProcess(myPid);
                                break;
                        }
                    }
                }, R.id.tv_clear_information_sss);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Neither outside touches nor back dismiss the dialog, so the kill button is the
                // only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // AutoUtils scales 620 by 300 design units to the screen, and the dialog is
                // centered.
                setDialogParams(dialog, AutoUtils.autoWidth(620), AutoUtils.autoHeight(300), Gravity.CENTER);
            }
        };
        baseBottomDialog.show();
    }

    private void restartApp(Activity activity) {
        restartCallback.onHostConfirmed();
    }


    /**
     * Implemented by the host screen. It is called after the enter button has saved new hosts and
     * no kill dialog is needed.
     */
    public interface RestartCallback {
        void onHostConfirmed();
    }


    /**
     * selectedPosition is the chosen row, or -1 for none. setSelectedPosition redraws every row
     * because both the old row and the new row change.
     */
    public static class TestingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1; // 存储当前选中的位置

        public TestingAdapter() {
            super(R.layout.item_testing);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            // The position comes from looking up the string in the adapter's data, not from the
            // holder. The shown number is 1-based, e.g. index 0 shows "1".
            int pos = getItemPosition(item);
            // The check mark appears only on the row whose index equals selectedPosition.
            helper.setVisible(R.id.iv_selected, selectedPosition == pos);
            helper.setText(R.id.tv_no, String.valueOf(pos + 1));
            helper.setText(R.id.tv_host, item);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged(); // 刷新视图
        }
    }

    /**
     * Uses the same row layout as TestingAdapter, but convert never reads selectedPosition, so
     * selection has no visible effect in this list.
     */
    public static class TestingAdapterAppConfig extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1; // 存储当前选中的位置

        public TestingAdapterAppConfig() {
            super(R.layout.item_testing);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            int pos = getItemPosition(item);
            helper.setText(R.id.tv_no, String.valueOf(pos + 1));
            helper.setText(R.id.tv_host, item);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged(); // 刷新视图
        }
    }

    /**
     * Static accessors that the anonymous listeners in initViews use to reach the fragment's
     * adapters and host activity. Both activity getters return the same field.
     */
    public static TestingAdapter getAdapter(TestingFragment testingFragment) {
        return testingFragment.adapter;
    }

    public static TestingAdapter getSyAdapter(TestingFragment testingFragment) {
        return testingFragment.adapterSy;
    }

    public static SupportActivity getActivityOf(TestingFragment testingFragment) {
        return testingFragment.activity;
    }

    public static SupportActivity getActivityOfSecond(TestingFragment testingFragment) {
        return testingFragment.activity;
    }
}
