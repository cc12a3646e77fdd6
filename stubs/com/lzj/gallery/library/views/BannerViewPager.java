// Stand-in for ViewPagerGallery's BannerViewPager (com.lzj.gallery.library.views; JitPack, not served
// here), in the form this app calls it (its names are the callers'): a ViewPager of image pages, each
// with the given bitmap (the QR code) over the image's lower part, side pages showing at the edges.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends RelativeLayout {
    /** Page listener: onPageSelected on the page becoming the selected one, onPageClick on a tap on a page. */
    public interface PageListener {
        void onPageSelected(int position);

        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private Bitmap overlay;
    private int roundCorners;
    private PageListener listener;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The image addresses, whether side pages show (gallery), and the bitmap laid over each page. */
    public BannerViewPager setData(List<String> imageUrls, boolean gallery, Bitmap overlayBitmap) {
        urls.clear();
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        overlay = overlayBitmap;
        viewPager.setClipChildren(!gallery);
        return this;
    }

    /** The gap between pages and the inset of the middle page from the edges. */
    public BannerViewPager setPageMargins(int pageMargin, int sideMargin) {
        viewPager.setPageMargin(pageMargin);
        viewPager.setPadding(sideMargin, 0, sideMargin, 0);
        return this;
    }

    /** Rounded page corners, in pixels. */
    public BannerViewPager setRoundCorners(int radius) {
        roundCorners = radius;
        return this;
    }

    /** Builds the pages; called once the settings are made. */
    public BannerViewPager build() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(urls.get(position)).into(image);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (overlay != null) {
                    ImageView qr = new ImageView(container.getContext());
                    qr.setImageBitmap(overlay);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    page.addView(qr, lp);
                }
                if (roundCorners > 0) {
                    page.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorners);
                        }
                    });
                    page.setClipToOutline(true);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPageClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** Sets the page listener. */
    public BannerViewPager setPageListener(final PageListener pageListener) {
        listener = pageListener;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener == pageListener) {
                    pageListener.onPageSelected(position);
                }
            }
        });
        return this;
    }
}
