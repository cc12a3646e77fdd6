/*
 * Bottom-sheet dialog that lists a live room's trailers and lets the host switch each trailer's
 * push on or off, or open a second dialog to create one. loadData posts the list request. A push
 * toggle first asks the server for its time; that reply drives the push request, and the push
 * reply flips the row and reloads the list. Every reply goes through showContentView, which picks
 * the step by URL, while selectedYuGao and selectedPosition carry the tapped row across the two
 * requests. The create dialog reports back through onCreateSuccess, which reloads the list.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import app.login.realname.RealNameLoginHandler;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.adapter.CreateTrailerAdapter;
import com.example.chaoyun.module.live.vo.LiveYuGaoListVo;
import com.example.chaoyun.module.me.vo.GetServerVo;

//创建预告弹窗
public class CreateTrailerDialog extends BaseMvpDialogFragment<RealNameLoginHandler> implements CreateTrailerStep2Dialog.CreateSuccessListener{
    @BindView(R.id.rc_create)
    public RecyclerView rc_create;
    public String liveId;

    public String title;


    /**
     * Both values travel in the arguments and are read back in initViews.
     */
    public static CreateTrailerDialog newInstance(String live_id, String title) {
        CreateTrailerDialog fragment = new CreateTrailerDialog();
        Bundle args = new Bundle();
        args.putString("live_id", live_id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ct;
    }

    public CreateTrailerAdapter adapter;

    @Override
    public void loadData(Bundle savedInstanceState) {
        loadYuGaoList();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveId = getArguments().getString("live_id");
        title = getArguments().getString("title");
        adapter = new CreateTrailerAdapter();
        rc_create.setLayoutManager(new LinearLayoutManager(getContext()));
        rc_create.setAdapter(adapter);
        // Both push buttons take the same path; the new state comes from the row's current
        // is_tuisong when the request is built.
        adapter.addChildClickViewIds(R.id.tv_tui_song, R.id.tv_close_tui_song);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_tui_song:
                    case R.id.tv_close_tui_song:
                        selectedPosition = position;
                        selectedYuGao = CreateTrailerDialog.this.adapter.getItem(position);
                        // The push request needs a server timestamp, so this step only fetches the
                        // time; pushYuGao runs when that reply arrives.
                        refreshServerTime();
                        break;

                }
            }
        });
    }

    /**
     * Runs after the dialog exists, so its window can be sized: full width, a height that
     * AutoUtils scales from a design value of 800, anchored to the bottom.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(800));
        window.setGravity(Gravity.BOTTOM);
    }
    @OnClick({R.id.tv_cancel,R.id.tv_create})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_create:
                showStep2Dialog();
                break;
        }
    }
    private void loadYuGaoList(){
        presenter.postData("api/v198.live/zb_get_live_yugao_list.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("live_id", liveId)
                        .getParams(),
               LiveYuGaoListVo.class);
    }
    private void showYuGaoList(LiveYuGaoListVo t) {
        // Null and empty lists are treated alike: the data is cleared and the empty-page view is
        // shown.
        if (t.list == null||t.list.size()==0){
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(rc_create,R.mipmap.default_page_live,getString(R.string.s_zwcjyg)));
        }else
            adapter.setNewInstance(t.list);
    }
    private void showStep2Dialog(){
        // Passes this dialog as the success listener so that creating a trailer calls
        // onCreateSuccess here.
        DialogFragment dialog = CreateTrailerStep2Dialog.newInstance(this,liveId,title);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Shown on the activity's fragment manager, not on this dialog's child manager.
        dialog.show(getActivity().getSupportFragmentManager(), "LiveActivity");
    }

    /**
     * Last tapped row; it stays set from the server-time request until the push request is built.
     */
    public LiveYuGaoListVo.ListDTO selectedYuGao;
    public int selectedPosition;
    private void refreshServerTime() {
        // Shows the presenter's loading dialog while the time is fetched; the request carries no
        // body parameters.
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html",
                new RequestParams().getParams(),
                null,
                GetServerVo.class);
    }

    /**
     * Does nothing until a row has been tapped. The new state is the inverse of is_tuisong: 1
     * becomes 0 and any other value becomes 1, so a row with 0 is sent as 1. The same lyid, lrid,
     * state and timestamp go out both as plain fields and, with the user id, inside the rand_str
     * value built by EncryptedParams.
     */
    private void pushYuGao(long timestamp){
        if (selectedYuGao!=null){
            presenter.setNeedDialog(true);
            presenter.postData("api/v198.live/zb_set_tuisong_yugao.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("lyid", selectedYuGao.lyid)
                            .put("lrid", selectedYuGao.lrid)
                            .put("is_tuisong",selectedYuGao.is_tuisong==1?0:1)
                            .put("timestamp",timestamp)
                            .put("rand_str",new EncryptedParams()
                                    .putUserId()
                                    .put("timestamp",timestamp)
                                    .put("lyid",selectedYuGao.lyid)
                                    .put("is_tuisong",selectedYuGao.is_tuisong==1?0:1)
                                    .put("lrid",selectedYuGao.lrid)
                                    .toEncryptedJson())
                            .getParams(),
                    BaseVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/v198.live/zb_get_live_yugao_list.html")){
            showYuGaoList((LiveYuGaoListVo) vo);
        }else if (url.contains("api/common/get_server_time.html")){
            GetServerVo t = (GetServerVo) vo;
            pushYuGao(t.timestamp);
        }else if (url.contains("api/v198.live/zb_set_tuisong_yugao.html")){
            // Flips the tapped row locally, then reloads the list from the server.
            adapter.toggleTuiSong(selectedPosition);
            loadYuGaoList();
        }
    }

    @Override
    public void onCreateSuccess() {
        loadYuGaoList();
    }
}
