/*
 * Sets up one carousel section from a ContentDTO: initViews sizes and pads the container, picks
 * its background and corner rounding, then fills the Banner with the dataset images and starts it.
 * Slide taps are posted on the default EventBus as DatasetItem events rather than handled here.
 * Content arrives through the constructor, and loadData and showContentView are empty.
 */
package com.example.chaoyun.module.home;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;
import app.common.core.event.home.DatasetItem;

import widget.style.auto.layout.util.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

public class BannerFragment extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;

    @BindView(R.id.banners)
    public Banner banner;
    /**
     * Section configuration that initViews reads for sizes, colours, loop style and the slide
     * list; it is null when the no-argument constructor was used.
     */
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    public BannerFragment() {
    }

    public BannerFragment(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        this.content = content;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Without content no view is touched, so the section keeps the size and look of the
        // inflated layout.
        if (content == null) {
            return;
        }
        // height_type 1 forces a fixed design height of 380 scaled with AutoUtils; any other value
        // scales content.height instead, so height_type 0 with height 300 gives scaleHeight(300).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                content.height_type==1?AutoUtils.scaleHeight(380):AutoUtils.scaleHeight(content.height));
        // Margins and padding from content are applied as raw pixels, unlike the AutoUtils-scaled
        // height and side margins.
        params.setMargins(0, content.margin_top, 0, content.margin_bottom);
        rl_banner.setLayoutParams(params);
        rl_banner.setPadding(0, content.padding_top, 0, content.padding_bottom);

        banner.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.setMargins(AutoUtils.scaleWidth(30), 0, AutoUtils.scaleWidth(30), 0);
        banner.setLayoutParams(layoutParams);

        //背景
        switch (content.bg_type) {
            case 1:
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // bg_type 1 needs a colour string such as #RRGGBB.
                rl_banner.setBackgroundColor(Color.parseColor(content.bg_color));
                break;
            case 2:
                ImageLoader.loadImage(mContext, content.bg_img, rl_banner);
                break;
            default:
                break;
        }
        //样式
        banner.isAutoLoop(content.css_type == 1);
        //圆角
        switch (content.img_type) {
            // img_type 0 and 1 both give square corners, 2 uses img_radius, and any other value
            // leaves the Banner's own default radius.
            case 0:
            case 1:
                banner.setBannerRound(0f);
                break;
            case 2:
                banner.setBannerRound(content.img_radius);
                break;
            default:
                break;
        }
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new BannerImageAdapter<HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO>(content.dataset) {
                    @Override
                    public void onBindView(BannerImageHolder holder, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO data, int position, int size) {
                        // Each slide loads data.pic through Glide with a fixed 30-pixel
                        // rounded-corner transform that does not depend on the img_type setting
                        // above.
                        Glide.with(holder.itemView)
                                .load(data.pic)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                .into(holder.imageView);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener reads content.dataset at the bound position, so the
                                // posted event pairs css_type with the slide that was tapped;
                                // subscribers decide what the tap opens.
                                EventBus.getDefault()
                                        .post(new DatasetItem(content.css_type, content.dataset.get(position)));
                            }
                        });
                    }
                })
                .setIndicator(new CircleIndicator(getContext()));
        banner.setUserInputEnabled(true);
        banner.setScrollTime(800);
        // This runs after the css_type setting above and keeps it: only css_type 1 loops.
        banner.isAutoLoop(content.css_type == 1);
        banner.start();
        banner.setLoopTime(4000);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
