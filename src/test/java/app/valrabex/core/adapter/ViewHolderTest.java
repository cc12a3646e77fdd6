package app.valrabex.core.adapter;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewHolderTest {

    @Test
    public void theSizedLoadAsksForThatSize() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setId(View.generateViewId());
        row.addView(image);

        new ViewHolder(row).loadImageWithSize(context, image.getId(), "http://127.0.0.1:1/a.png", 120, 80);
        ImageView sized = new ImageView(context);
        Glide.with(context).load("http://127.0.0.1:1/a.png").override(120, 80).into(sized);
        assertTrue(request(image).isEquivalentTo(request(sized)));
    }

    static Request request(ImageView view) {
        return (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    }
}
