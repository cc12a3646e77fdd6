package com.valrabex.wrapper.base.view;

import OooOOo0.OooO0o.OooO00o.OooOo00.OooOOOo.o0Oo0oo;
import app.cache.download.DownloadCache;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOOoo.o0OoOo0;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOOoo.oo000o;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo00.OooOO0O_2;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo00.OooOOO_2;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOoO.Oooo0;
import OooOOo0.OooOo0o.OooO00o.OooO00o.OooOoO.o00000;
import OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo0.o00Oo0;
import OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo00o.Oooo000;
import OooOOo0.Oooo00O.OooO00o.o00oO0o;
import OooOOo0.Oooo00O.OooO00o.o0OO00O;

import OooOoo0.OooO00o.OooO00o.o000;
import OooOoo0.OooO00o.OooO00o.o000O000;
import OooOoo0.OooO00o.OooO00o.o000OO;

import app.ui.base.ActivityHelper;
import app.common.GlideImageLoader;
import app.ui.presenter.BasePresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valrabex.wrapper.R;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class WrapperPickerActivity<P extends BasePresenter> extends WrapperSwipeActivity<P> {
    public Oooo000 selectorStyles = new Oooo000();
    public int cropWidth = -1;
    public int cropHeight = -1;

    /**
     * Builds the crop options for one crop session. It runs again on every crop through
     * createConfig, so the two cache deletions in getSandboxPath also repeat on every crop.
     */
    private o00oO0o.OooO00o buildSelectorConfig(boolean enableCropDefault) {
        o00oO0o.OooO00o configBuilder = new o00oO0o.OooO00o();
        configBuilder.OooOoO(true);
        configBuilder.Oooo00o(true);
        configBuilder.Oooo0(true);
        configBuilder.OooOO0O(enableCropDefault);
        // Both values stay -1 unless a subclass sets cropWidth and cropHeight before cropping
        // starts.
        configBuilder.OoooO0O(cropWidth, cropHeight);
        configBuilder.OooOo(getSandboxPath());
        configBuilder.OooO0O0(false);
        configBuilder.Oooo0O0(getMimeTypes());
        configBuilder.OooO0o0(false);
        configBuilder.OooO0o(false);
        configBuilder.OooOooo(100f);
        // 样式配置
        if (selectorStyles != null && selectorStyles.OooO0OO().o00O0O() != 0) {
            SelectMainStyle selectMainStyle = selectorStyles.OooO0OO();
            boolean previewSelectNumberStyle = selectMainStyle.o00o0O();
            int selectNormalBgStyle = selectMainStyle.o00O0O();
            configBuilder.OooO0OO(previewSelectNumberStyle);
            // When this check on the style value fails, the grey resource colour is used instead.
            if (o00Oo0.OooO0OO(selectNormalBgStyle)) {
                configBuilder.Oooo0OO(selectNormalBgStyle);
                configBuilder.Oooo0o(selectNormalBgStyle);
            } else {
                configBuilder.Oooo0OO(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
                configBuilder.Oooo0o(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = selectorStyles.OooO0Oo();
            if (o00Oo0.OooO0OO(titleBarStyle.OooOoO())) {
                configBuilder.OoooO00(titleBarStyle.OooOoO());
            } else {
                configBuilder.OoooO00(ContextCompat.getColor(mActivity, R.color.ps_color_white));
            }
        } else {
            configBuilder.Oooo0OO(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            configBuilder.Oooo0o(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            configBuilder.OoooO00(ContextCompat.getColor(mActivity, R.color.ps_color_white));
        }
        return configBuilder;
    }

    public static o00oO0o.OooO00o createConfig(WrapperPickerActivity host, boolean enableCropDefault) {
        return host.buildSelectorConfig(enableCropDefault);
    }

    /**
     * Always returns exactly two entries, in this order.
     */
    private String[] getMimeTypes() {
        String firstType = OooOO0O_2.OooOo0o();
        String secondType = OooOO0O_2.OooOoo0();
        return new String[]{firstType, secondType};
    }

    /**
     * The two fixed directories are emptied each time this runs, before the Sandbox path is
     * returned.
     */
    private String getSandboxPath() {
        // Clears old picture and compression caches before handing out the output directory
        deleteRecursively("/storage/emulated/0/Android/data/com.example.mediaapp/files/Pictures");
        deleteRecursively("/storage/emulated/0/Android/data/com.example.mediaapp/cache/luban_disk_cache");
        File externalFilesDir = mActivity.getExternalFilesDir("");
        File myDir = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The trailing separator lets callers append a file name directly.
        return myDir.getAbsolutePath() + java.io.File.separator;
    }

    /**
     * Builds fresh style objects and replaces the three styles in selectorStyles. The launch
     * methods call this before passing selectorStyles to the builder, so every launch starts from
     * these values.
     */
    private void applySelectorStyles() {
        // 选择器样式设置
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mActivity, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(mActivity, 52f));
        selectMainStyle.setPreviewSelectText(getString(R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(mActivity, 6f));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mActivity, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mActivity, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mActivity, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));

        selectorStyles.OooO(titleBarStyle);
        selectorStyles.OooO0oO(bottomNavBarStyle);
        selectorStyles.OooO0oo(selectMainStyle);
    }

    /**
     * Only progress, completion and error reach the callback. Start and cancel produce no callback
     * call.
     */
    private TransformationListener createTransformListener(VideoTransformCallback callback, String outputPath) {
        return new TransformationListener() {
            @Override
            public void onStarted(@NonNull String id) {
                String message = "onStarted  id= " + id;
            }

            @Override
            public void onProgress(@NonNull String id, float progress) {
                String message = "onProgress  id= " + id + "  progress=" + progress;
                // Progress is scaled to a whole percent and truncated. For example, 0.456 becomes
                // 45.
                callback.onProgress((int) (progress * 100));
            }

            @Override
            public void onCompleted(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                String message = "onCompleted  id= " + id;
                // Reports the output path chosen in compressVideo, not a path taken from the
                // transformation.
                callback.onSuccess(outputPath);
            }

            @Override
            public void onCancelled(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                String message = "onCancelled  id= " + id;
            }

            @Override
            public void onError(@NonNull String id, @Nullable Throwable cause, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                String message = "onError  id= " + id;
                callback.onError();
            }
        };

    }

    /**
     * Empties the directory at path but leaves the directory itself in place. Subdirectories are
     * emptied first and then deleted.
     */
    public void deleteRecursively(String path) {
        File file = new File(path);
        // A missing path does nothing.
        if (!file.exists()) {
            String message = "不存在" + path;
            return;
        }

        // If path is a plain file, list() returns null and the resulting exception is swallowed,
        // so nothing is deleted. Other failures are swallowed the same way.
        try {
            String[] list = file.list();
            int length = list.length;
            for (int i = 0; i < length; i++) {
                String child = list[i];
                File file1 = new File(path, child);
                if (file1.isDirectory()) {
                    deleteRecursively(file1.getAbsolutePath());
                    file1.delete();
                } else if (!file1.delete()) {
                    String message = "删除成功" + file1.getName();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The crop callback is attached only when cropEnabled is set, and the compress engine only
     * when compressEnabled is set. The two are independent here.
     */
    public void launchPicker(int maxSelection, boolean singleSelection, boolean previewEnabled, boolean cropEnabled, boolean compressEnabled, boolean autoRenameCrop) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        o0OoOo0 selectorCreator = oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO0OO())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(previewEnabled)
                .o00o0O(maxSelection)
                .o0000OO0(singleSelection ? 1 : 2);
        if (cropEnabled) {
            selectorCreator.OoooOoO(new PickerResultCallback(autoRenameCrop));
        }
        if (compressEnabled) {
            selectorCreator.OoooOOo(new RenameCompressEngine());
        }
        selectorCreator.OooO0o0(new ResultListener());
    }

    public void launchVideoPicker(long videoMaxSeconds, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO0Oo())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(enablePreview)
                .o00ooo(1)
                .o00oO0O(1)
                .o00000OO(10)
                .o00000Oo(3)
                .o0000O0(videoMaxSeconds)
                .o0000OO0(1)
                .OooO0o0(new ResultListener());
    }

    public void launchImagePicker(int imageCount, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO0Oo())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(enablePreview)
                .o00ooo(1)
                .o00oO0O(1)
                .o00000OO(10)
                .o00000Oo(3)
                .o0000OO0(1)
                .o0000oO(imageCount)
                .OooO0o0(new ResultListener());
    }

    /**
     * Does not call applySelectorStyles, so it uses whatever styles the last launch set. The
     * position indexes fileNamesList.
     */
    public void previewMediaList(int position, ArrayList<LocalMedia> fileNamesList) {
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0O()
                .OooOO0o(imageLoader)
                .OooOOo0(null)
                .OooOOOo(selectorStyles)
                .OooOOOO(-2)
                .OooO00o(true)
                .OooO0Oo(true)
                .OooO0o0(true)
                .OooO0oo(true)
                .OooOOo(position, false, fileNamesList);
    }

    /**
     * Wraps the single item in a one-element list and passes true where previewMediaList passes
     * false.
     */
    public void previewSingleMedia(int position, LocalMedia localMedia) {
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(localMedia);
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0O()
                .OooOO0o(imageLoader)
                .OooOOo0(null)
                .OooOOOo(selectorStyles)
                .OooOOOO(-2)
                .OooO00o(true)
                .OooO0Oo(true)
                .OooO0o0(true)
                .OooO0oo(true)
                .OooOOo(position, true, mediaList);
    }


    /**
     * Uses the same selectorStyles rebuild as the other launchers.
     */
    public void launchCameraPicker(int maxSelection, boolean singleSelection, boolean cropEnabled, int videoMaxSeconds) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO00o())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(cropEnabled)
                .o00ooo(maxSelection)
                .o00oO0O(0)
                .o00o0O(maxSelection)
                .o00oO0o(0)
                .o00000OO(10)
                .o00000Oo(3)
                .Oooo0oo(true)
                .o0000O0(videoMaxSeconds)
                .o0000OO0(singleSelection ? 1 : 2)
                .OooO0o0(new ResultListener());
    }

    public interface VideoTransformCallback {
        void onSuccess(String path);

        void onError();

        void onProgress(int progress);
    }

    /**
     * The width and height parameters are not read. The target format is always 480 by 720 AVC.
     */
    public void compressVideo(String localPath, int width, int height, int videoBitRate, VideoTransformCallback callback) {
        try {
            MediaTransformer mediaTransformer = new MediaTransformer(mActivity);
            // The output file name and videoId each come from a separate currentTimeMillis call,
            // so the two values may differ.
            java.io.File file = new java.io.File(DownloadCache.CACHE_DIR, System.currentTimeMillis() + ".mp4");
            if (!file.exists()) {
                file.createNewFile();
            }
            String path = file.getPath();
            String videoId = System.currentTimeMillis() + "";
            android.media.MediaFormat videoTargetFormat;
            videoTargetFormat = new android.media.MediaFormat();
            videoTargetFormat.setString(android.media.MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_WIDTH, 480);
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_HEIGHT, 720);
            // Integer division runs before the multiply. For example, 2,000,000 gives 200,000 and
            // then 120,000. Any bitrate below 10 gives 0.
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_BIT_RATE, (int) (videoBitRate / 10 * 0.6));
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, 0);
            mediaTransformer.transform(videoId, Uri.parse(localPath), path, videoTargetFormat, null, createTransformListener(callback, path), null);
        } catch (Exception exception) {
            String message = "exception" + exception;
        }

    }

    public abstract void onMediaSelected(List<LocalMedia> list);

    /**
     * resultCode goes to the same builder call, o0000oO, that receives imageCount in
     * launchImagePicker.
     */
    public void launchVideoPickerAt(long videoMaxSeconds, int resultCode, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO0Oo())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(enablePreview)
                .o00ooo(1)
                .o00oO0O(1)
                .o00000OO(10)
                .o00000Oo(3)
                .o0000O0(videoMaxSeconds)
                .o0000OO0(1)
                .o0000oO(resultCode)
                .OooO0o0(new ResultListener());
    }

    /**
     * Unlike launchPicker, this ties compression to cropping: the rename compress engine is
     * attached only when cropEnabled is set.
     */
    public void launchPickerWithCallback(int maxSelection, boolean singleSelection, boolean previewEnabled, boolean cropEnabled, boolean autoRenameCrop) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        o0OoOo0 selectorCreator = oo000o.OooO00o(mActivity)
                .OooOO0(OooOOO_2.OooO0OO())
                .Ooooooo(imageLoader)
                .o0000OO(selectorStyles)
                .OooOOO0(previewEnabled)
                .o00o0O(maxSelection)
                .o0000OO0(singleSelection ? 1 : 2); // 设置为单选模式 或者 多选模式
        if (cropEnabled) {
            selectorCreator.OoooOoO(new PickerResultCallback(autoRenameCrop)); // 设置 裁剪回调监听 自定义compress
            selectorCreator.OoooOOo(new RenameCompressEngine());
        }
        selectorCreator.OooO0o0(new ResultListener());
    }

    /**
     * Forwards each compressed file's absolute path to the listener under its key. On failure it
     * forwards null for that key. A null listener is skipped.
     */
    public static class CompressEngine implements OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo0o.OooOo00_2 {
        @Override
        public void OooO00o(Context context, ArrayList<Uri> list, Oooo0 listener) {
            o000OO.OooOOOO(context)
                    .OooOoO0(list)
                    .OooOOOo(100)
                    .OooOoo(new o000() {
                        @Override
                        public void OooO0O0(String key, java.io.File file) {
                            if (listener != null)
                                listener.OooO00o(key, file.getAbsolutePath());
                        }

                        @Override
                        public void OooO00o(String key, Throwable e) {
                            if (listener != null)
                                listener.OooO00o(key, null);
                        }

                        @Override
                        public void onStart() {

                        }
                    }).OooOOo();
        }
    }

    /**
     * Same as CompressEngine, but it also renames each output.
     */
    public static class RenameCompressEngine implements OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo0o.OooOo00_2 {
        @Override
        public void OooO00o(Context context, ArrayList<Uri> list, Oooo0 listener) {
            o000OO.OooOOOO(context)
                    .OooOoO0(list)
                    .OooOOOo(100)
                    .OooOooo(new o000O000() {
                        @Override
                        public String OooO00o(String source) {
                            // Keeps everything from the last dot, including the dot, and uses
                            // ".jpg" when there is no dot. For example, "photo.png" becomes the
                            // "CMP_"-prefixed name plus ".png".
                            int indexOf = source.lastIndexOf(".");
                            String ext = indexOf != -1 ? source.substring(indexOf) : ".jpg";
                            source = OooOOo0.OooOo0o.OooO00o.OooO00o.Oooo0.OooOO0.OooO0o0("CMP_") + ext;
                            return source;
                        }
                    }).OooOoo(new o000() {
                        @Override
                        public void OooO0O0(String key, java.io.File file) {
                            if (listener != null)
                                listener.OooO00o(key, file.getAbsolutePath());
                        }

                        @Override
                        public void OooO00o(String key, Throwable e) {
                            if (listener != null)
                                listener.OooO00o(key, null);
                        }

                        @Override
                        public void onStart() {

                        }
                    }).OooOOo();
        }
    }

    /**
     * Passes the selection straight to onMediaSelected. Cancel does nothing, so subclasses get no
     * call when the user backs out.
     */
    public class ResultListener implements o00000<LocalMedia> {

        @Override
        public void OooO00o(ArrayList<LocalMedia> result) {
            String message = "onResult" + result.size();
            onMediaSelected(result);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * enableCrop is passed to createConfig for each crop, so each crop session rebuilds its
     * options.
     */
    public class PickerResultCallback implements OooOOo0.OooOo0o.OooO00o.OooO00o.OooOo0o.Oooo000 {
        public boolean enableCrop;

        public PickerResultCallback(boolean enableCrop) {
            this.enableCrop = enableCrop;
        }

        @Override
        public void OooO00o(Fragment currentFragment, Uri currentLocalMedia, Uri outputUri, ArrayList<String> dataSource, int position) {
            o00oO0o.OooO00o configBuilder = createConfig(WrapperPickerActivity.this, enableCrop);
            o00oO0o clipper = o00oO0o.OooOO0o(currentLocalMedia, outputUri, dataSource);
            clipper.OooOo0O(configBuilder);
            clipper.OooOOO0(new o0OO00O() {
                @Override
                public void OooO00o(Context context, String url, ImageView imageView) {
                    // Loading is skipped when the context is no longer alive.
                    if (!ActivityHelper.isContextAlive(context)) {
                        return;
                    }
                    ((OooOOo0.OooO0o.OooO00o.OooOO0) Glide.with(context).OooO0O0(url).o0OO00O(180, 180)).o0000ooO(imageView);
                }

                @Override
                public void OooO0O0(Context context, Uri url, int maxWidth, int maxHeight, o0OO00O.OooO00o<Bitmap> call) {
                    ((OooOOo0.OooO0o.OooO00o.OooOO0) Glide.with(context).OooOo0().OooO0o0(url).o0OO00O(maxWidth, maxHeight))
                            .o0000oOO(new OooOOo0.OooO0o.OooO00o.OooOo00.OooOOOO.OooO<Bitmap>() {
                                @Override
                                public void OooOO0O(@NonNull Bitmap resource, @Nullable o0Oo0oo<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.OooO00o(resource);
                                    }
                                }

                                @Override
                                public void OooOO0(@Nullable Drawable placeholder) {
                                    if (call != null) {
                                        call.OooO00o(null);
                                    }
                                }
                            });
                }

            });
            // requireActivity throws if the fragment is not attached.
            clipper.OooOOo0(currentFragment.requireActivity(), currentFragment, position);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
