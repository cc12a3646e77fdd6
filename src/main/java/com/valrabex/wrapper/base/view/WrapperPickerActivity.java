/*
 * Opens the PictureSelector gallery, camera and preview screens and hands the picked media to
 * subclasses through onMediaSelected. Every launch method first rebuilds the shared selectorStyles
 * through applySelectorStyles, then configures a PictureSelector builder and attaches a
 * ResultListener. The image launchers may also attach PickerResultCallback for UCrop cropping and
 * RenameCompressEngine for Luban compression. Cropping gets its UCrop options from
 * buildSelectorConfig, which reads selectorStyles and the cropWidth and cropHeight fields and
 * prepares a Sandbox output directory. compressVideo runs apart from the pickers: it re-encodes a
 * video with LiTr and reports progress and the output path through a VideoTransformCallback.
 */
package com.valrabex.wrapper.base.view;

import app.cache.download.DownloadCache;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;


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

/**
 * Subclasses implement onMediaSelected; the rest is shared picker setup. Every builder and colour
 * lookup uses mActivity from the parent as its context.
 */
public abstract class WrapperPickerActivity<P extends BasePresenter> extends WrapperSwipeActivity<P> {
    /**
     * Shared style object. applySelectorStyles overwrites its title bar, bottom bar and main
     * styles on each launch. The preview methods reuse whatever it last held, and
     * buildSelectorConfig reads it back for the crop screen colours.
     */
    public PictureSelectorStyle selectorStyles = new PictureSelectorStyle();
    /**
     * Aspect ratio parts passed to UCrop withAspectRatio. They are read again each time a crop
     * starts, so a change made before a crop takes effect for that crop; unless they are set, they
     * stay -1.
     */
    public int cropWidth = -1;
    public int cropHeight = -1;

    /**
     * Builds the UCrop options for one crop. The options give a free-style crop frame with hidden
     * bottom controls, write output into the Sandbox directory and list GIF and WebP as skip
     * types. Colours come from selectorStyles when its main style has a nonzero status bar colour;
     * otherwise the bars are grey and the widgets white.
     */
    private UCrop.Options buildSelectorConfig(boolean enableCropDefault) {
        UCrop.Options configBuilder = new UCrop.Options();
        configBuilder.setHideBottomControls(true);
        configBuilder.setFreeStyleCropEnabled(true);
        configBuilder.setShowCropFrame(true);
        // This flag only decides whether the dimmed layer is drawn as a circle. It arrives from
        // PickerResultCallback.enableCrop, which holds the autoRenameCrop argument of the launch
        // methods.
        configBuilder.setCircleDimmedLayer(enableCropDefault);
        configBuilder.withAspectRatio(cropWidth, cropHeight);
        // getSandboxPath empties the two external directories it lists before it returns the path.
        // It runs on every call, so this happens on every crop start.
        configBuilder.setCropOutputPathDir(getSandboxPath());
        configBuilder.isCropDragSmoothToCenter(false);
        configBuilder.setSkipCropMimeType(getMimeTypes());
        configBuilder.isForbidCropGifWebp(false);
        configBuilder.isForbidSkipMultipleCrop(false);
        configBuilder.setMaxScaleMultiplier(100f);
        // 样式配置
        if (selectorStyles != null && selectorStyles.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle selectMainStyle = selectorStyles.getSelectMainStyle();
            // The dark status bar flag is copied across even when the colour below fails
            // validation and grey is used instead.
            boolean previewSelectNumberStyle = selectMainStyle.isDarkStatusBarBlack();
            int selectNormalBgStyle = selectMainStyle.getStatusBarColor();
            configBuilder.isDarkStatusBarBlack(previewSelectNumberStyle);
            // One validated colour drives both the status bar and the toolbar, so the two always
            // match in this branch.
            if (StyleUtils.checkStyleValidity(selectNormalBgStyle)) {
                configBuilder.setStatusBarColor(selectNormalBgStyle);
                configBuilder.setToolbarColor(selectNormalBgStyle);
            } else {
                configBuilder.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
                configBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = selectorStyles.getTitleBarStyle();
            // The toolbar widget colour follows the gallery title text colour and falls back to
            // white when StyleUtils rejects it.
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                configBuilder.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                configBuilder.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
            }
        } else {
            configBuilder.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            configBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            configBuilder.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
        }
        return configBuilder;
    }

    /**
     * Static entry point that takes the activity explicitly. PickerResultCallback calls it with
     * WrapperPickerActivity.this, so a new options object is built for each crop.
     */
    public static UCrop.Options createConfig(WrapperPickerActivity host, boolean enableCropDefault) {
        return host.buildSelectorConfig(enableCropDefault);
    }

    /**
     * GIF and WebP MIME types from PictureMimeType, passed to setSkipCropMimeType in
     * buildSelectorConfig.
     */
    private String[] getMimeTypes() {
        String firstType = PictureMimeType.ofGIF();
        String secondType = PictureMimeType.ofWEBP();
        return new String[]{firstType, secondType};
    }

    private String getSandboxPath() {
        // Clears old picture and compression caches before handing out the output directory
        deleteRecursively("/storage/emulated/0/Android/data/com.example.mediaapp/files/Pictures");
        deleteRecursively("/storage/emulated/0/Android/data/com.example.mediaapp/cache/luban_disk_cache");
        // The Sandbox directory lives under the app's external files root. mkdirs runs only when
        // the directory is missing, and its boolean result is not checked.
        File externalFilesDir = mActivity.getExternalFilesDir("");
        File myDir = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The separator is appended so that setCropOutputPathDir receives a path ending in a
        // directory separator.
        return myDir.getAbsolutePath() + java.io.File.separator;
    }

    /**
     * Builds new main, title bar and bottom bar styles and installs them into selectorStyles,
     * replacing any earlier ones. Every launch method calls it first, so each picker starts from
     * the same look. Colours and strings are resolved through mActivity and getString.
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
        // Preview gallery items are 52dp, converted to pixels for the current display density.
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

        // These setters replace the objects inside the shared style, so a later
        // buildSelectorConfig or preview call sees these values.
        selectorStyles.setTitleBarStyle(titleBarStyle);
        selectorStyles.setBottomBarStyle(bottomNavBarStyle);
        selectorStyles.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Adapts LiTr's TransformationListener to a VideoTransformCallback for one transform. Progress
     * goes on as a whole percentage, completion reports the outputPath fixed when the listener was
     * made, and an error calls onError. onStarted and onCancelled only build log strings, so a
     * cancelled transform never reaches the callback.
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
                // LiTr reports progress as a fraction of 1; multiplying by 100 and casting
                // truncates, so 0.457f becomes 45.
                callback.onProgress((int) (progress * 100));
            }

            @Override
            public void onCompleted(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                String message = "onCompleted  id= " + id;
                // The path comes from compressVideo rather than from LiTr, so it is the file
                // created there before the transform began.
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
     * Deletes everything inside path but leaves path itself. A missing path returns at once. If
     * path is a plain file, File.list returns null, the resulting exception is caught and nothing
     * is removed. Exceptions are caught and ignored, and a failed file delete only builds a
     * message string.
     */
    public void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            String message = "不存在" + path;
            return;
        }

        try {
            String[] list = file.list();
            int length = list.length;
            for (int i = 0; i < length; i++) {
                String child = list[i];
                File file1 = new File(path, child);
                if (file1.isDirectory()) {
                    deleteRecursively(file1.getAbsolutePath());
                    // A directory is deleted only after the recursion has emptied it, because
                    // File.delete fails on a non-empty directory.
                    file1.delete();
                } else if (!file1.delete()) {
                    String message = "删除成功" + file1.getName();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the image gallery. maxSelection caps the count, and singleSelection picks mode 1 over
     * 2. previewEnabled turns on the camera entry through isDisplayCamera. cropEnabled attaches
     * PickerResultCallback, and compressEnabled attaches RenameCompressEngine independently of it.
     * autoRenameCrop only reaches the crop options, where it toggles the circular dimmed layer.
     */
    public void launchPicker(int maxSelection, boolean singleSelection, boolean previewEnabled, boolean cropEnabled, boolean compressEnabled, boolean autoRenameCrop) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelectionModel selectorCreator = PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(previewEnabled)
                .setMaxSelectNum(maxSelection)
                .setSelectionMode(singleSelection ? 1 : 2);
        if (cropEnabled) {
            selectorCreator.setCropEngine(new PickerResultCallback(autoRenameCrop));
        }
        if (compressEnabled) {
            selectorCreator.setCompressEngine(new RenameCompressEngine());
        }
        // forResult starts the selector; results come back later in ResultListener, which calls
        // onMediaSelected.
        selectorCreator.forResult(new ResultListener());
    }

    /**
     * Opens the video gallery for exactly one item. videoMaxSeconds is passed to
     * setFilterMaxFileSize. Camera recording is held between 3 and 10 seconds whatever the
     * arguments are.
     */
    public void launchVideoPicker(long videoMaxSeconds, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(enablePreview)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setRecordVideoMaxSecond(10)
                .setRecordVideoMinSecond(3)
                .setFilterMaxFileSize(videoMaxSeconds)
                .setSelectionMode(1)
                .forResult(new ResultListener());
    }

    /**
     * Opens the video gallery with exactly one required item and 3 to 10 second recording;
     * imageCount is passed to setFilterVideoMaxSecond.
     */
    public void launchImagePicker(int imageCount, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(enablePreview)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setRecordVideoMaxSecond(10)
                .setRecordVideoMinSecond(3)
                .setSelectionMode(1)
                .setFilterVideoMaxSecond(imageCount)
                .forResult(new ResultListener());
    }

    /**
     * Shows fileNamesList in full-screen preview, starting at position. It does not call
     * applySelectorStyles, so it uses whatever selectorStyles currently holds. No video player
     * engine is set and isUseSystemVideoPlayer is on. The second startActivityPreview argument is
     * false here and true in previewSingleMedia.
     */
    public void previewMediaList(int position, ArrayList<LocalMedia> fileNamesList) {
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(imageLoader)
                .setVideoPlayerEngine(null)
                .setSelectorUIStyle(selectorStyles)
                .setLanguage(-2)
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .isUseSystemVideoPlayer(true)
                .startActivityPreview(position, false, fileNamesList);
    }

    /**
     * Wraps the one item in a new one-element list, so position indexes that list and 0 is its
     * only entry.
     */
    public void previewSingleMedia(int position, LocalMedia localMedia) {
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(localMedia);
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(imageLoader)
                .setVideoPlayerEngine(null)
                .setSelectorUIStyle(selectorStyles)
                .setLanguage(-2)
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .isUseSystemVideoPlayer(true)
                .startActivityPreview(position, true, mediaList);
    }


    /**
     * Opens a mixed image and video gallery. The same maxSelection caps both images and videos
     * with a minimum of 0. GIFs are included, recording stays between 3 and 10 seconds, and
     * videoMaxSeconds goes to setFilterMaxFileSize. cropEnabled only feeds isDisplayCamera; no
     * crop or compress engine is attached here.
     */
    public void launchCameraPicker(int maxSelection, boolean singleSelection, boolean cropEnabled, int videoMaxSeconds) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(cropEnabled)
                .setMaxSelectNum(maxSelection)
                .setMinSelectNum(0)
                .setMaxVideoSelectNum(maxSelection)
                .setMinVideoSelectNum(0)
                .setRecordVideoMaxSecond(10)
                .setRecordVideoMinSecond(3)
                .isGif(true)
                .setFilterMaxFileSize(videoMaxSeconds)
                .setSelectionMode(singleSelection ? 1 : 2)
                .forResult(new ResultListener());
    }

    /**
     * Receives the results of compressVideo: onProgress with an integer percentage while the
     * transform runs, then onSuccess with the output path, or onError.
     */
    public interface VideoTransformCallback {
        void onSuccess(String path);

        void onError();

        void onProgress(int progress);
    }

    /**
     * Re-encodes localPath to H.264 (AVC) into a new .mp4 in DownloadCache.CACHE_DIR, named from
     * the current time. The output is always 480 by 720, whatever width and height are passed. Any
     * exception during setup, including from creating the file, is caught and reported through
     * callback.onError. Once transform has been called, results arrive through
     * createTransformListener.
     */
    public void compressVideo(String localPath, int width, int height, int videoBitRate, VideoTransformCallback callback) {
        try {
            MediaTransformer mediaTransformer = new MediaTransformer(mActivity);
            // The output file name and videoId each come from a separate currentTimeMillis call,
            // so the two values may differ. CACHE_DIR stays null until the cache is first made.
            DownloadCache.getInstance();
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
            // Integer division happens before the 0.6 factor. A videoBitRate of 2,000,005 gives
            // 200,000 and then 120,000, so the target is about 6 percent of the input with the
            // last digit dropped.
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_BIT_RATE, (int) (videoBitRate / 10 * 0.6));
            // MediaFormat treats an I-frame interval of 0 as a stream in which every frame is a
            // key frame.
            videoTargetFormat.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, 0);
            // Uri.parse reads localPath as a URI string. The two null arguments are the audio
            // target format and the transformation options.
            mediaTransformer.transform(videoId, Uri.parse(localPath), path, videoTargetFormat, null, createTransformListener(callback, path), null);
        } catch (Exception exception) {
            String message = "exception" + exception;
            callback.onError();
        }

    }

    /**
     * Called with the selector's result list each time any launch method completes a pick; it is
     * not called on cancel.
     */
    public abstract void onMediaSelected(List<LocalMedia> list);

    /**
     * resultCode goes to the same builder call, setFilterVideoMaxSecond, that receives imageCount in
     * launchImagePicker.
     */
    public void launchVideoPickerAt(long videoMaxSeconds, int resultCode, boolean enablePreview) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(enablePreview)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setRecordVideoMaxSecond(10)
                .setRecordVideoMinSecond(3)
                .setFilterMaxFileSize(videoMaxSeconds)
                .setSelectionMode(1)
                .setFilterVideoMaxSecond(resultCode)
                .forResult(new ResultListener());
    }

    /**
     * Works like launchPicker, except that compression is tied to cropping: RenameCompressEngine
     * is attached only when cropEnabled is true, and there is no separate compress flag.
     */
    public void launchPickerWithCallback(int maxSelection, boolean singleSelection, boolean previewEnabled, boolean cropEnabled, boolean autoRenameCrop) {
        applySelectorStyles();
        GlideImageLoader imageLoader = GlideImageLoader.getInstance();
        PictureSelectionModel selectorCreator = PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageLoader)
                .setSelectorUIStyle(selectorStyles)
                .isDisplayCamera(previewEnabled)
                .setMaxSelectNum(maxSelection)
                .setSelectionMode(singleSelection ? 1 : 2); // 设置为单选模式 或者 多选模式
        if (cropEnabled) {
            selectorCreator.setCropEngine(new PickerResultCallback(autoRenameCrop)); // 设置 裁剪回调监听 自定义compress
            selectorCreator.setCompressEngine(new RenameCompressEngine());
        }
        selectorCreator.forResult(new ResultListener());
    }

    /**
     * Luban compression for the selector without a rename listener. Each key is answered through
     * the listener: with the compressed file's absolute path on success, or with null on error.
     * ignoreBy(100) sets the size, in kilobytes, below which Luban leaves an image as it is.
     */
    public static class CompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener listener) {
            Luban.with(context)
                    .load(list)
                    .ignoreBy(100)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onSuccess(String key, java.io.File file) {
                            if (listener != null)
                                listener.onCallback(key, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(String key, Throwable e) {
                            if (listener != null)
                                listener.onCallback(key, null);
                        }

                        @Override
                        public void onStart() {

                        }
                    }).launch();
        }
    }

    /**
     * Same compression as CompressEngine, plus a rename listener that gives each output a
     * generated CMP_ name.
     */
    public static class RenameCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener listener) {
            Luban.with(context)
                    .load(list)
                    .ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String source) {
                            // The extension is taken from the last dot, so a source ending in
                            // photo.png keeps .png and a source with no dot gets .jpg. The base
                            // name is always replaced by DateUtils.getCreateFileName with the CMP_
                            // prefix.
                            int indexOf = source.lastIndexOf(".");
                            String ext = indexOf != -1 ? source.substring(indexOf) : ".jpg";
                            source = DateUtils.getCreateFileName("CMP_") + ext;
                            return source;
                        }
                    }).setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onSuccess(String key, java.io.File file) {
                            if (listener != null)
                                listener.onCallback(key, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(String key, Throwable e) {
                            // On error the key is still answered, with null in place of a
                            // compressed path.
                            if (listener != null)
                                listener.onCallback(key, null);
                        }

                        @Override
                        public void onStart() {

                        }
                    }).launch();
        }
    }

    /**
     * Passes selector results to the abstract onMediaSelected. A cancel is ignored, so subclasses
     * hear only about completed selections.
     */
    public class ResultListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            String message = "onResult" + result.size();
            onMediaSelected(result);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Crop engine for the image launchers. Each onStartCrop builds fresh UCrop options, so
     * cropWidth, cropHeight and selectorStyles are read when the crop starts, not at launch.
     * enableCrop only reaches setCircleDimmedLayer.
     */
    public class PickerResultCallback implements CropFileEngine {
        public boolean enableCrop;

        public PickerResultCallback(boolean enableCrop) {
            this.enableCrop = enableCrop;
        }

        @Override
        public void onStartCrop(Fragment currentFragment, Uri currentLocalMedia, Uri outputUri, ArrayList<String> dataSource, int position) {
            UCrop.Options configBuilder = createConfig(WrapperPickerActivity.this, enableCrop);
            UCrop clipper = UCrop.of(currentLocalMedia, outputUri, dataSource);
            clipper.withOptions(configBuilder);
            // UCrop loads images through this engine. The String overload loads a 180 by 180 image
            // and does nothing if the context is no longer alive. The Uri overload decodes a
            // bitmap capped at maxWidth by maxHeight and hands it to the callback.
            clipper.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ActivityHelper.isContextAlive(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }
                            });
                }

            });
            // Starts UCrop from the hosting fragment's activity; requireActivity throws if the
            // fragment is no longer attached.
            clipper.start(currentFragment.requireActivity(), currentFragment, position);
        }
    }


    /**
     * Only delegates to the parent; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
