package gesture;

import android.widget.ImageView;

//ImageView内的点击监听
public interface PhotoTapListener {
    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param imageView The ImageView the user tapped.
     * @param x         - horizontal position of the tap.
     * @param y         - vertical position of the tap.
     */
    void onPhotoTap(ImageView imageView, float x, float y);
}
