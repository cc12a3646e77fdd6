/*
 * Holds an upload check result: a tip string, an int is_submit flag and a video_compression
 * string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class DayMaxLimitVo extends BaseVo {
    public String tip;   //mp4,MP4,3gp,3GP,rmvb,RMVB,flv,FLV,mov,MOV,avi,AVI,wmv,WMV,wma,WMA,exe,EXE,mkv,MKV,js,JS
    //格式
    public int is_submit;   //可否上传

    public String video_compression;
}
