package com.example.chaoyun.videoplayer.vo;

import java.io.Serializable;

/**
 * Description:发布视频vo
 */
public class ReleasedVideoVo implements Serializable {

    /**
     * Starts at -1, not 0, so a value that was never set can be told apart from a 0 id.
     */
    public int category_id = -1; // 视频栏目id ，int类型，必填
    public String video_file;//视频url ，string类型，必填
    public String description; //视频描述 ，string类型，选填
    public String cover_image; //视频封面图，string类型，必填
    public int extend_mode = 1; //链接或商品类型 ，int类型，选填  1:链接   2:商品
    public String extend_title ;//扩展信息标题，string类型，如果extend_mode传1，此参数必填
    public String extend_url ;//扩展信息链接，string类型，如果extend_mode传1，此参数必填
     public String external_id;//商品id ,string类型 ，如果extend_mode传1，此参数必填, 商品id从商品选择接口查询的来
    public int extend_icon = 1; //购物车图标1显示，0不显示，默认1显示
    public String city_code; //市县编码，没有下级行政单位，直接传省份编码 string类型，必填
    public String province_code; //省份编码，string类型，选填
    public String pay_password ;//支付密码 string类型，has_hb为1，此参数必填
    public long hb_time_len ;//视频时长 ,long类型，如果有红包，此参数必填
    public int video_width = 1080;//视频宽度 ,int类型，如果有红包，必填  默认1080
    public int video_height = 1920;//视频高度 ,int类型，如果有红包，必填  默认1920
    public int video_duration = 15 ; // 视频时长，int类型，如果有红包，必填   默认15
    /**
     * Defaults to 0, so no red packet unless set.
     */
    public int has_hb ;//是否现金红包，0否，1是 int类型 ，必填
    /**
     * hb_money is a double, so amounts like 0.1 are not exact. Round before display or comparison.
     */
    public double hb_money ;//红包总金额 ，double类型，如果有总红包，此参数必填
    public int hb_num ;//红包个数 ，int类型，如果有总红包，此参数必填
    public int hb_mode = 1 ;//红包生成模式 ，int类型，如果有总红包，此参数必填  默认1
    public int hb_type ;//现金红包ID ，int类型，必填
    public String hb_remark ;//红包说明 ，string类型，如果有总红包，此参数必填
    public double latitude ;//纬度，必填
    public double longitude ;//经度，必填
}
