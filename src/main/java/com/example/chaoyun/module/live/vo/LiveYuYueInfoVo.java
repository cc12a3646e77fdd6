/*
 * Response model for reservation info: an int show flag plus lyid, lrid, title and datetime
 * strings.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LiveYuYueInfoVo extends BaseVo {

    /**
     * show : 1
     * lyid :
     * lrid :
     * title :
     * datetime :
     */

    public int show;
    public String lyid;
    public String lrid;
    public String title;
    public String datetime;
}
