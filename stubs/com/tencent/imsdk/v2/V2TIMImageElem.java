// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): image message content; the sender's keeps its
// local path (getPath), a receiver's has none; the image is served over HTTP as the service serves the files sent (IMServer.upload),
// so each size of it answers that address.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        String uuid = java.util.UUID.randomUUID().toString();
        String url = IMServer.upload(path);
        for (int type = V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIM_IMAGE_TYPE_LARGE; type++) {
            imageList.add(new V2TIMImage(uuid + "_" + type, type, path, url));
        }
    }

    private V2TIMImageElem() {
    }

    /** The receiver's copy: the same images (address, size, type), no local path. */
    V2TIMImageElem received() {
        V2TIMImageElem c = new V2TIMImageElem();
        c.imageList.addAll(imageList);
        return c;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final String uuid;
        private final int type;
        private final String path;
        private final String url;

        V2TIMImage(String uuid, int type, String path, String url) {
            this.uuid = uuid;
            this.type = type;
            this.path = path;
            this.url = url;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return path == null ? 0 : (int) new java.io.File(path).length();
        }

        public int getWidth() {
            return bounds().outWidth;
        }

        public int getHeight() {
            return bounds().outHeight;
        }

        private android.graphics.BitmapFactory.Options bounds() {
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            if (path != null) {
                android.graphics.BitmapFactory.decodeFile(path, o);
            }
            o.outWidth = Math.max(o.outWidth, 0);
            o.outHeight = Math.max(o.outHeight, 0);
            return o;
        }
    }
}
