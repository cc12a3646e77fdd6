/*
 * Carries upload-storage settings: a token, a bucket and region, a validity window given by
 * start_time and expired_time, size and duration limits, and credential strings.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OssConfig extends BaseVo {

    public int type = 0;
    public String token;
    public String bucket_name;
    public String region_name;
    public long expired_time;
    public long start_time;
    public long maxsize; /*单位M*/
    public int max_time_length ;
    public String ababcde;
    public String dbdbdbd;
    public String secret_id;
    public String secret_key;

}
