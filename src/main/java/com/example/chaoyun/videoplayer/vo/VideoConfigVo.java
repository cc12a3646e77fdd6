package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class VideoConfigVo extends BaseVo implements Serializable {

    /***
     * is_open_block_chain int //是否开启区块链 0否  1是
     * video_compression	int //视频压缩   0不压缩  1二次压缩  2一次压缩
     * open_video_link	 int//是否开启小视频导购 1开启 0关闭
     * open_submit_video	 int	是否开启上传视频 1开启 0关闭
     * show_lq_hb	 int  //是否显示领取红包
     * show_tz_hb	 int   //是否显示投资红包
     * open_adver_hb	int		//是否开启墙外红包 1开启 0关闭
     * max_file_size	float  //视频上传文件大小 单位M
     */


    public int is_open_block_chain;
    /**
     * video_compression has three values, so a plain nonzero check would merge modes 1 and 2.
     */
    public int video_compression;
    public int open_video_link;
    public int open_submit_video;
    public int show_lq_hb;
    public int show_tz_hb;
    public int open_adver_hb;
    public float max_file_size;
}
