/*
 * Plain holder of share settings; every field is public and keeps its default until assigned.
 */
package app.valrabex.core;

import android.app.Activity;

public class ShareParams {

    public int type;
    public Activity activity;
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    public ShareParams() {
    }
}
