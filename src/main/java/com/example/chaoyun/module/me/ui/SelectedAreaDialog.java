/*
 * A bottom-anchored dialog that walks the user through up to four region levels (province, city,
 * district, street) and hands the chosen codes and names to a listener. Each list tap records the
 * item at the adapter's current level, clears every deeper level, and posts a request for the next
 * level keyed by the chosen code. The presenter's reply arrives in showContentView, which matches
 * the request path, stores the model in regionData and calls the matching show method to refill
 * the adapter and reveal that level's tab. Selection ends in submitResult when a street is picked,
 * when a city is picked under TYPE_CITY, or when a district or street list comes back empty.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.SelectedAreaAdapter;
import com.example.chaoyun.module.me.vo.RegionAllVo;

import java.util.ArrayList;
import java.util.List;

import widget.style.auto.layout.util.AutoUtils;

public class SelectedAreaDialog extends BaseMvpDialogFragment<CommonPresenter> {
    // Selection type that finishes once a city has been picked
    public static int TYPE_CITY=1;
    /**
     * Any type other than TYPE_CITY, including this default, runs the selection down to street
     * level.
     */
    public static int DEFAULT_TYPE=0;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_province)
    public TextView tvProvince;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_county)
    public TextView tvCounty;

    /**
     * Both arrays are indexed by level, 0 to 3 (province, city, district, street), matching
     * tabViews; the click handler writes the tapped level's index and blanks every higher one.
     */
    public String[] names = new String[4];
    public String[] codes = new String[4];
    /**
     * Filled in initViews in the order province, city, area, county, so a tab's position equals
     * the level index used for names and codes.
     */
    public List<TextView> tabViews=new ArrayList<>();
    /**
     * Holds only the most recent response; each branch of showContentView replaces it before
     * refilling the adapter.
     */
    public RegionAllVo regionData;
    public SelectedAreaAdapter adapter;
    public OnAreaSelectedListener listener;
    public int selectType;


    public interface OnAreaSelectedListener{
        void onAreaSelected(String[] codes,String names);
    }

    /**
     * Joins all four names with single spaces, blanks included, so a selection that stopped at
     * city level, with names {"A","B","",""}, yields "A B  " with two trailing spaces, while codes
     * is passed as the array itself.
     */
    private void submitResult() {
        StringBuffer stringBuffer=null;


        for (int i = 0; i <names.length ; i++) {
            if (stringBuffer==null){
                stringBuffer=new StringBuffer();
                stringBuffer.append(names[i]);
            }else {
                stringBuffer.append(" ");
                stringBuffer.append(names[i]);
            }
        }

        stringBuffer.toString();

        listener.onAreaSelected(codes,stringBuffer.toString());
        dismiss();
    }

    /**
     * The tab at index shows the "please select" prompt, tabs after it are hidden and emptied, and
     * earlier tabs are left as they are; the names and codes arrays are not touched here.
     */
    private void resetTabsFrom(int index){
        for (int i = 0; i < tabViews.size(); i++) {
            if (i!=index){
                if (i>index){
                    tabViews.get(i).setVisibility(View.GONE);
                    tabViews.get(i).setText("");
                }
            }else {
                tabViews.get(i).setText(getString(R.string.s_please_select));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selected_area;
    }

    /**
     * The listener is placed straight on the field, while the type travels in the arguments bundle
     * under "type_selected" and is read back in initViews.
     */
    public static SelectedAreaDialog newInstance(OnAreaSelectedListener listener,int type){
        SelectedAreaDialog selectedAreaDialog=new SelectedAreaDialog();
        Bundle bundle=new Bundle();
        selectedAreaDialog.listener=listener;
        bundle.putInt("type_selected",type);
        selectedAreaDialog.setArguments(bundle);
        return selectedAreaDialog;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        loadProvinceList();
    }

    /**
     * Top-level request with a fixed country_id of 1; the reply is routed by its path in
     * showContentView to showProvinces.
     */
    private void loadProvinceList() {
        presenter.setNeedDialog(true);
        presenter.postData("api/user/get_address_province_list.html", new RequestParams().getParams(),
                new BaseParams().put("country_id", 1).getParams(), RegionAllVo.class);
    }

    /**
     * Each loader posts the parent level's code under its own key (city_code here, province_code
     * for cities, district_code for streets), and the title argument is not sent.
     */
    private void loadDistrictList(String code,String title) {
        presenter.setNeedDialog(true);
        presenter.postData("api/user/get_address_district_list.html", new RequestParams().getParams(),
                new BaseParams().put("city_code", code).getParams(), RegionAllVo.class);
    }

    private void loadCityList(String code,String title) {
        presenter.setNeedDialog(true);
        presenter.postData("api/user/get_address_city_list.html", new RequestParams().getParams(),
                new BaseParams().put("province_code", code).getParams(), RegionAllVo.class);
    }

    private void loadStreetList(String code,String title) {
        presenter.setNeedDialog(true);
        presenter.postData("api/user/get_address_street_list.html", new RequestParams().getParams(),
                new BaseParams().put("district_code", code).getParams(), RegionAllVo.class);
    }

    @Override
    public void initViews(Bundle savedBundle) {
        // Falls back to DEFAULT_TYPE when the bundle has no "type_selected" entry.
        selectType= getArguments().getInt("type_selected",DEFAULT_TYPE);
        tabViews.add(tvProvince);
        tabViews.add(tvCity);
        tabViews.add(tvArea);
        tabViews.add(tvCounty);
        adapter=new SelectedAreaAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The level comes from the adapter, which the last show method configured through
                // setAreaType; the switch below treats 0 to 3 as province to street.
                int areaLevel = SelectedAreaDialog.this.adapter.getAreaLevel();
                String areaName = SelectedAreaDialog.this.adapter.getItem(position).area_name;

                // Example: tapping a city at level 1 stores its name and code at index 1 and
                // labels tab 1, sets indices 2 and 3 to "" with their tabs back on the prompt, and
                // leaves index 0 unchanged.
                for (int i = 0; i < names.length; i++) {
                    if (i==areaLevel){

                        names[i]=areaName;
                        codes[i]=SelectedAreaDialog.this.adapter.getAreaCode(position);
                        tabViews.get(i).setText(areaName);
                    }else if (i>areaLevel){
                        names[i]="";
                        codes[i]="";
                        tabViews.get(i).setText(getString(R.string.s_please_select));
                    }
                }


                final String code=SelectedAreaDialog.this.adapter.getAreaCode(position);
                // Picks the next request from the tapped level; a city tap under TYPE_CITY and any
                // street tap end the selection instead.
                switch (areaLevel){
                    case 0:
                        loadCityList(code,areaName);
                        break;
                    case 1:
                        if (selectType==TYPE_CITY){
                            submitResult();
                        }else {
                            loadDistrictList(code,areaName);
                        }
                        break;
                    case 2:
                        loadStreetList(code,areaName);
                        break;
                    case 3:
                        submitResult();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the window to full width and a height from AutoUtils.getPercentHeight1px(1088),
        // pinned to the bottom of the screen.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeight1px(1088));
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.tv_county,R.id.iv_close})
    public void onViewClicked(View view) {
        // A tab tap steps back to that level and reloads its list from the parent code stored
        // earlier; the county tab has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_province:
                resetTabsFrom(0);
                loadProvinceList();
                break;
            case R.id.tv_city:
                resetTabsFrom(1);
                loadCityList(codes[0],names[0]);
                break;
            case R.id.tv_area:
                resetTabsFrom(2);
                loadDistrictList(codes[1],names[1]);
                break;
            default:
                break;
        }
    }

    /**
     * Each show method sets the adapter's area type, swaps in the new list and reveals that
     * level's tab.
     */
    private void showProvinces(){
        adapter.setAreaType("Province");
        adapter.setNewInstance(regionData.data);
        tabViews.get(0).setVisibility(View.VISIBLE);
    }

    private void showCities(){

        adapter.setAreaType("City");
        adapter.setNewInstance(regionData.data);
        tabViews.get(1).setVisibility(View.VISIBLE);
    }

    private void showDistricts(){
        // A null or empty district list finishes with what has been chosen so far instead of
        // showing an empty level.
        if (regionData.data==null||regionData.data.size()==0){
            submitResult();
        }else {
            adapter.setAreaType("Area");
            adapter.setNewInstance(regionData.data);
            tabViews.get(2).setVisibility(View.VISIBLE);
        }

    }

    private void showCounties(){
        // Likewise, a null or empty street list finishes the selection at district level.
        if (regionData.data==null||regionData.data.size()==0){
            submitResult();
        }else {
            adapter.setAreaType("County");
            adapter.setNewInstance(regionData.data);
            tabViews.get(3).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showContentView(String actionName, BaseVo model) {
        // Replies are told apart only by a substring match on the request path, so each branch
        // pairs with exactly one load method.
        if (actionName.contains("api/user/get_address_province_list.html")){
            regionData=(RegionAllVo)model;
            showProvinces();
        }else if (actionName.contains("api/user/get_address_city_list.html")){
            regionData=(RegionAllVo)model;
            showCities();
        }else if (actionName.contains("api/user/get_address_district_list.html")){
            regionData=(RegionAllVo)model;
            showDistricts();
        }else if (actionName.contains("api/user/get_address_street_list.html")){
            regionData=(RegionAllVo)model;
            showCounties();
        }
    }
}
