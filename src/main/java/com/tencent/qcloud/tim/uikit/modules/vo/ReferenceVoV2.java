/*
 * Typed form of a quoted message. Each field holds one kind of quoted content: text, consulting
 * card, image, video or shared link.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.util.List;

/**
 * 引用消息Vo2
 */
public class ReferenceVoV2 {

    public TextElem textElem;
    public ConsultingVo consultingVo;
    public ImageElem imageElem;
    public VideoElem videoElem;
    public ShareFriendVo shareFriendVo;

    public static class TextElem {

        public String text;
    }

    /**
     * Numeric video fields are boxed, so a missing value is null rather than 0.
     */
    public static class VideoElem {

        public String videoType;
        public String snapshotPath;
        public String videoUUID;
        public Integer videoSize;
        public Integer duration;
        public String snapshotUUID;
        public Integer snapshotWidth;
        public Integer snapshotHeight;
        public Integer snapshotSize;
        public String videoPath;

    }

    /**
     * An image keeps its path plus a list of variants, each with its own type, size, dimensions
     * and url.
     */
    public static class ImageElem {

        public String path;
        public List<ImageListDTO> imageList;

        public static class ImageListDTO {

            public Integer type;
            public Integer size;
            public String uuid;
            public Integer width;
            public Integer height;
            public String url;

        }
    }
}
