/*
 * Serializable share option shown in a list, with a selection state and a collection state.
 */
package com.example.chaoyun.module.webview.vo;

import java.io.Serializable;

public class ShareVo implements Serializable {
    public int id;
    public String name;
    public String webId;
    public int img;
    public boolean isSelected;
    public boolean isCollection;//是否收藏 true已收藏 false未收藏

    /**
     * Arguments come in the order webId, id, img, name, which differs from the field order;
     * isSelected and isCollection stay false.
     */
    public ShareVo(String webId, int id, int img, String name) {
        this.webId = webId;
        this.id = id;
        this.img = img;
        this.name = name;
    }
}
