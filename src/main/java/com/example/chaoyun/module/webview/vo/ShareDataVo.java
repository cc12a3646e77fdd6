/*
 * Serializable share payload: title, url, image URL, description, and an int drawable_imgUrl.
 */
package com.example.chaoyun.module.webview.vo;

import java.io.Serializable;

public class ShareDataVo implements Serializable {

    public String title;
    public String url;
    public String imgUrl;
    public String describe;
    public int drawable_imgUrl;
}
