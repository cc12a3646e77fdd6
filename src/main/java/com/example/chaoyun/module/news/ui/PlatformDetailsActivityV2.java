/*
 * Lists the registered enterprise details of one platform as label/value rows. initView reads the
 * platform summary and saas id from the intent and sets up a vertical list. loadData posts the
 * enterprise-info request, and showContentView passes a matching reply to bindEnterpriseInfo. That
 * method pairs labels from a string array with the reply's fields, leaves out some empty optional
 * fields, and adds a footer view. A missing summary is tolerated: the title becomes empty and an
 * empty platform number is sent.
 */
package com.example.chaoyun.module.news.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cache.download.UiUtils;
import app.ui.listener.ViewHolderCallback;
import app.valrabex.core.adapter.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.news.adapter.PlatformDetailsV2Adapter;
import com.example.chaoyun.module.news.vo.PlatformDetailsV2Vo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class PlatformDetailsActivityV2 extends WrapperStatusActivity<CommonPresenter> {



    public PlatformBaseVo platformBaseVo;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public PlatformDetailsV2Adapter adapter;


    /**
     * Defaults to 0 when the launching intent has no saas_id extra.
     */
    public int saasId;

    public static Intent createIntent(Context context, PlatformBaseVo baseVo,int saasId) {
        return new Intent(context, PlatformDetailsActivityV2.class)
                .putExtra("platformBaseVo", baseVo)
                .putExtra("saas_id", saasId);

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent getIntent) {
        super.initView(savedInstanceState, mTitleView, getIntent);
        platformBaseVo = (PlatformBaseVo) getIntent().getSerializableExtra("platformBaseVo");
        saasId = getIntent().getIntExtra("saas_id", 0);
        // Unlike the first details page, a null summary is allowed here and gives an empty title.
        mTitleView.setTitle(platformBaseVo != null ? platformBaseVo.platform_name : "");
        adapter = new PlatformDetailsV2Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent getIntent) {
        requestEnterpriseInfo();
    }


    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/message/get_platform_enterprise_info.html")){
            bindEnterpriseInfo((PlatformDetailsV2Vo) vo);
        }
    }
    @Override
    public int getViewLayout() {
        return R.layout.activity_platform_details_v2;
    }


    private void bindEnterpriseInfo(PlatformDetailsV2Vo vo) {
        // Labels come by fixed index from R.array.s_arr_platform, so the array needs at least nine
        // entries; indices 0 to 6 and 8 are used and index 7 is not read here.
        String[] strings = UiUtils.getStringArray(R.array.s_arr_platform);
        List<PlatformDetailsV2Vo.Content> list = new ArrayList<>();
        list.add(new PlatformDetailsV2Vo.Content(strings[0], vo.enterprise_name));
        list.add(new PlatformDetailsV2Vo.Content(strings[1], vo.certification_time));
        list.add(new PlatformDetailsV2Vo.Content(strings[2], vo.business_license_no));
        // An empty general scope is shown as the s_nos string rather than dropped, so this row
        // always appears.
        list.add(new PlatformDetailsV2Vo.Content(strings[3], TextUtils.isEmpty(vo.general_business_scope) ? getString(R.string.s_nos) :vo.general_business_scope));
        // Permitted scope, build date and business term are added only when non-empty, so the list
        // has 5 to 8 rows depending on the reply.
        if (!TextUtils.isEmpty(vo.permitted_business_scope)){
            list.add(new PlatformDetailsV2Vo.Content(strings[4], vo.permitted_business_scope));
        }
        list.add(new PlatformDetailsV2Vo.Content(strings[5], vo.enterprise_type));
        if (!TextUtils.isEmpty(vo.enterprise_build_date)){
            list.add(new PlatformDetailsV2Vo.Content(strings[6], vo.enterprise_build_date));
        }
        if (!TextUtils.isEmpty(vo.enterprise_business_term)){
            list.add(new PlatformDetailsV2Vo.Content(strings[8], vo.enterprise_business_term));
        }
        // setNewInstance replaces any earlier rows with this list.
        adapter.setNewInstance(list);
        adapter.addFooterView(createFooterView());
    }

    private View createFooterView() {
        return getHelperView(mRecyclerView, R.layout.view_bottom, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
            }
        });
    }

    /**
     * The dialog flag is off for this request, and the reply is parsed as PlatformDetailsV2Vo and
     * routed back through showContentView by URL.
     */
    private void requestEnterpriseInfo(){
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_platform_enterprise_info.html",new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("platform_num", platformBaseVo!=null?platformBaseVo.platform_num:"")
                        .put("saas_id",saasId)
                        .getParams(),
                PlatformDetailsV2Vo.class);

    }
}
