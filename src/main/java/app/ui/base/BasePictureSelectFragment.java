package app.ui.base;

import app.common.GlideImageLoader;
import app.ui.presenter.BasePresenter;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOOoo.oo000o;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOoO.o00000;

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
     * One config object lives per fragment. applyPictureStyle sets its three styles again on every
     * open.
     */
    public OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo00o.Oooo000 pictureConfig = new OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo00o.Oooo000();

    /**
     * 打开图片选择器
     */
    public void openPictureSelector(long mineCode,boolean isSingle) {
        // 设置选择器样式
        applyPictureStyle();

        // A single shared loader instance is used for every open.
        GlideImageLoader imageEngine = GlideImageLoader.getInstance();

        // Every mode-dependent argument in this chain comes from isSingle. When changing single or
        // multi behaviour, update those ternaries together.
        oo000o.OooO0O0(context)
                .OooOO0(OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo00.OooOOO_2.OooO00o())
                .Ooooooo(imageEngine)
                .o0000OO(pictureConfig)
                .OooOOO0(false)
                .o00ooo(isSingle ? 1 : 9)
                .o00oO0O(0)
                .o00o0O(isSingle ? 1 : 9)
                .o00oO0o(0)
                .o0000O0(mineCode)
                .Oooo0oo(true)
                .o0000OO0(isSingle?1:2)
                .OooO0o0(new PictureResultCallback());
    }

    /**
     * 配置图片选择器样式
     */
    private void applyPictureStyle(){
        // 主页风格
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // A new SelectMainStyle is built on each call, so nothing carries over from an earlier
        // open.
        selectMainStyle.o0000ooO(true);
        selectMainStyle.o0000Oo0(false);
        selectMainStyle.o0000OO(true);
        selectMainStyle.o0000o0o(R.drawable.ps_default_num_selector);
        selectMainStyle.o0000OOO(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.o0000oO0(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.o0000oOo(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.o0000oOO(getString(R.string.ps_send));
        selectMainStyle.o00000O(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.o00000Oo(OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo0.OooOO0O_2.OooO00o(context, 52.0F));
        selectMainStyle.o0000OoO(getString(R.string.ps_select));
        selectMainStyle.o0000o0O(14);
        selectMainStyle.o0000o0(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.o0000OOo(OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo0.OooOO0O_2.OooO00o(context, 6.0F));
        selectMainStyle.o0000o(R.drawable.ps_select_complete_bg);
        selectMainStyle.o000(getString(R.string.ps_send_num));
        selectMainStyle.o000O000(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.o000OO(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.o0000O0(true);
        selectMainStyle.o0000Oo(true);
        selectMainStyle.o00000(false);

        // 顶部标题栏风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.Oooo(true);
        titleBarStyle.Oooo0OO(true);
        titleBarStyle.OoooOo0(R.drawable.ps_album_bg);
        titleBarStyle.Oooooo(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.OoooOOo(R.drawable.ps_ic_normal_back);

        // 底部导航栏风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.OoooOoO(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.OoooOoo(getString(R.string.ps_preview));
        bottomNavBarStyle.Ooooo00(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.Ooooo0o(16);
        bottomNavBarStyle.OoooooO(false);
        bottomNavBarStyle.OooooO0(getString(R.string.ps_preview_num));
        bottomNavBarStyle.OooooOO(ContextCompat.getColor(context, R.color.ps_color_white));
        // The three styles are placed on the shared config only after all of them are fully set.
        pictureConfig.OooO(titleBarStyle);
        pictureConfig.OooO0oO(bottomNavBarStyle);
        pictureConfig.OooO0oo(selectMainStyle);
    }

    /**
     * 图片选择结果回调 (子类必须实现)
     */
    public abstract void onPictureResult(List<LocalMedia> selectList);

    /**
     * 图片选择回调实现
     */
    public class PictureResultCallback implements o00000<LocalMedia> {
        @Override
        public void OooO00o(ArrayList<LocalMedia> result) {
            String msg= "onResult"+result.size();
            onPictureResult(result);
        }

        @Override
        public void onCancel() {
        }
    }
}
