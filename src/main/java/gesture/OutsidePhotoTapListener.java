package gesture;

import android.widget.ImageView;

// ImageView以外区域的点击监听
public interface OutsidePhotoTapListener {
    /**
     * 当点击ImageView以外的区域时被调用。
     *
     * @param imageView ImageView被点击
     */
    void onOutsidePhotoTap(ImageView imageView);
}
