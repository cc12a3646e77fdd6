/*
 * Wraps PictureSelector for MVP fragments. openPictureSelector first rebuilds the style objects
 * inside pictureConfig through applyPictureStyle. It then opens the gallery for all media types,
 * using the GlideImageLoader instance as image engine and a PictureResultCallback for the outcome.
 * The callback hands the chosen items to the abstract onPictureResult, while a cancel does
 * nothing. A subclass supplies onPictureResult and calls openPictureSelector with a size filter
 * value and a single/multiple flag.
 */
package app.ui.base;

import app.common.GlideImageLoader;
import app.ui.presenter.BasePresenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import androidx.core.content.ContextCompat;

import com.valrabex.wrapper.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 图片选择基类
 * 
 * 在 MVP Fragment 基础上集成 PictureSelector 图片选择功能。
 * 预配置选择器样式，子类只需实现 onPictureResult() 处理选择结果。
 * 
 * 核心功能:
 * 1. 预配置图片选择器 (主题色、按钮样式、底部导航栏)
 * 2. openPictureSelector() 自动设置结果回调
 * 
 * @see BaseMvpFragment 基础 MVP Fragment
 */
public abstract class BasePictureSelectFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
    /**
     * There is one style object per fragment. Each open replaces its title bar, bottom bar and
     * main styles, so changes made to those sub-styles elsewhere are overwritten.
     */
    public PictureSelectorStyle pictureConfig = new PictureSelectorStyle();

    /**
     * 打开图片选择器
     */
    public void openPictureSelector(long mineCode,boolean isSingle) {
        // 设置选择器样式
        applyPictureStyle();

        GlideImageLoader imageEngine = GlideImageLoader.getInstance();

        // isSingle drives four settings together. True gives at most 1 image and 1 video with
        // selection mode 1; false allows up to 9 of each with mode 2. The minimums are 0, the
        // camera entry is hidden, GIFs are allowed, and mineCode goes straight to
        // setFilterMaxFileSize.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(imageEngine)
                .setSelectorUIStyle(pictureConfig)
                .isDisplayCamera(false)
                .setMaxSelectNum(isSingle ? 1 : 9)
                .setMinSelectNum(0)
                .setMaxVideoSelectNum(isSingle ? 1 : 9)
                .setMinVideoSelectNum(0)
                .setFilterMaxFileSize(mineCode)
                .isGif(true)
                .setSelectionMode(isSingle?1:2)
                .forResult(new PictureResultCallback());
    }

    /**
     * 配置图片选择器样式
     */
    private void applyPictureStyle(){
        // 主页风格
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // Numbered badges appear on grid items but not in preview, and preview shows the
        // selected-items gallery.
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        // Colors, strings and sizes are resolved through context and getString at call time, so
        // this only works while the fragment has a context.
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // dip2px turns 52dp and 6dp into pixels for the screen density; for example, 52dp becomes
        // 104px at density 2.
        selectMainStyle.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(context, 52.0F));
        selectMainStyle.setPreviewSelectText(getString(R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(context, 6.0F));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        // 顶部标题栏风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // The cancel button is hidden and the album title is placed on the left.
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部导航栏风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        // The three sub-styles are attached only after they are fully built, so the config passed
        // to setSelectorUIStyle reflects this call.
        pictureConfig.setTitleBarStyle(titleBarStyle);
        pictureConfig.setBottomBarStyle(bottomNavBarStyle);
        pictureConfig.setSelectMainStyle(selectMainStyle);
    }

    /**
     * 图片选择结果回调 (子类必须实现)
     */
    public abstract void onPictureResult(List<LocalMedia> selectList);

    /**
     * 图片选择回调实现
     */
    public class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            String msg= "onResult"+result.size();
            // onPictureResult receives the library's list as is; subclasses should expect an empty
            // list, since both minimums are 0.
            onPictureResult(result);
        }

        /**
         * A cancel never reaches onPictureResult, so subclasses get no signal that the picker was
         * closed.
         */
        @Override
        public void onCancel() {
        }
    }
}
