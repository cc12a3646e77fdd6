package com.example.chaoyun.module.home.ui;

/**
 * Category editor of the short-video tab: the channel editor over the "small_video" list, kept
 * with the "modified_small_video_classification" flag.
 */
public class EditVideoDialog extends EditChannelDialog {

    public static EditVideoDialog newInstance(ChannelChangeListener listener) {
        EditVideoDialog dialog = new EditVideoDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected String cacheKey() {
        return "small_video";
    }

    @Override
    protected String modifiedKey() {
        return "modified_small_video_classification";
    }
}
