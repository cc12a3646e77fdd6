package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows one image full screen: the image path or URL in the "image_data" extra. */
public class PhotoViewActivity extends Activity {
    public static final String IMAGE_DATA = "image_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String uri = getIntent().getStringExtra(IMAGE_DATA);
        if (uri == null && getIntent().getData() != null) {
            uri = getIntent().getData().toString();
        }
        if (uri != null) {
            Glide.with(this).load(uri.startsWith("/") ? Uri.fromFile(new java.io.File(uri)) : Uri.parse(uri)).into(imageView);
        }
        imageView.setOnClickListener(v -> finish());
    }
}
