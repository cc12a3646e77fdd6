/*
 * Supplies a ViewPager with one zoomable PhotoView per image address in the list. Each page's
 * image is loaded through ImageLoader when the pager asks for that page, and the view is removed
 * when the page is destroyed. Taps and long presses on a page go to the callback passed in: a tap
 * calls its dismiss, and a long press hands it that page's address.
 */
package app.photo.pager;

import app.cache.core.ImageLoader;
import app.ui.dialog.input.InputDialogCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public List<String> images;
    public Context context;
    public InputDialogCallback popup;

    public PhotoPagerAdapter(Context context, List<String> images, InputDialogCallback popup) {
        this.images = images;
        this.context = context;
        this.popup = popup;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Loads with the adapter's own context rather than the container's. Position indexes
        // images directly, so the list must keep each live page's entry in place.
        ImageLoader.display(context, photoView, images.get(position));
        container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Reports the address of this page's image, using the captured position. Returning
                // false leaves the long press unconsumed.
                popup.onInputConfirm(images.get(position));
                return false;
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single tap calls dismiss on the callback.
                popup.dismiss();
            }
        });

        return photoView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the PhotoView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
