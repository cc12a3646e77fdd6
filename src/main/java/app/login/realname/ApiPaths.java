/*
 * Collects the relative server endpoint paths the app calls as string constants, so request code
 * refers to one name per endpoint instead of repeating literals. Each value begins with "api/" and
 * has no leading slash. Some paths have a plain module segment such as "video" or "user", while
 * others carry a versioned segment such as "v160.video". That segment is part of the literal path
 * and must be kept exactly as written.
 */
package app.login.realname;

/**
 * @apiNote API接口路径常量类，集中管理所有API接口路径
 */
public class ApiPaths {
    // 点赞视频相关API
    public static final String AGREE_VIDEO_PATH = "api/v160.video/agree_video.html";

    // 关注视频列表相关API
    public static final String ATTENTION_VIDEO_LIST_PATH = "api/video/get_attention_video_list.html";

    // 关注用户相关API
    public static final String ATTENTION_USER_PATH = "api/user/attention_user.html";

    // 分类视频列表相关API
    public static final String CATEGORY_VIDEO_LIST_PATH = "api/video/get_category_video_list.html";

    // 分类列表相关API
    public static final String CATEGORY_LIST_PATH = "api/video/get_category_list.html";

    // 同城视频列表相关API
    public static final String CITY_VIDEO_LIST_PATH = "api/video/get_city_video_list.html";

    // 省市列表相关API
    public static final String PROVINCE_CITY_LIST_PATH = "api/common/get_province_city_list.html";

    // 评论视频相关API
    public static final String COMMENT_VIDEO_PATH = "api/v207.video/comment_video.html";

    /**
     * Fetches the recommended video list under the unversioned "api/video" segment.
     */
    public static final String RECOMMEND_VIDEO_LIST_PATH = "api/video/get_recommend_video_list.html";
    // 收藏视频相关API
    public static final String FAVORITE_VIDEO_PATH = "api/video/favorite_video.html";
    // 回复直播相关API
    public static final String REPLY_LIVE_PATH = "api/v160.live/reply_live.html";

    /**
     * Shares its file name with POST_SEE_REWARD_PATH but sits under the live module rather than
     * the video module, so the two constants must not be swapped.
     */
    public static final String LIVE_POST_SEE_REWARD_PATH = "api/v160.live/post_see_reward.html";
// 点赞视频列表相关API
    public static final String LIKE_VIDEO_LIST_PATH = "api/video/get_user_like_video_play_list.html";
    // 获取投稿配置相关API
    public static final String POST_CONFIG_PATH = "api/video/get_post_config.html";

    // 提交投稿视频相关API
    public static final String SUBMIT_VIDEO_PATH = "api/v181.video/submit_video.html";
    /**
     * Video-side counterpart of LIVE_POST_SEE_REWARD_PATH, with the same file name under the
     * versioned video segment.
     */
    public static final String POST_SEE_REWARD_PATH = "api/v160.video/post_see_reward.html";

    /**
     * Lives under the same versioned video segment as POST_SEE_REWARD_PATH.
     */
    public static final String REWARD_PATH = "api/v160.video/get_reward.html";

    // 提交投稿视频列表相关API
    public static final String SUBMIT_VIDEO_LIST_PATH = "api/video/get_user_submit_video_play_list.html";
    // 分享视频相关API
    public static final String SHARE_VIDEO_PATH = "api/v160.video/share_video.html";
    // 分享直播间相关API
    public static final String SHARE_LIVE_ROOM_PATH = "api/v160.live/share_live_room.html";

    // 用户视频列表相关API
    public static final String USER_VIDEO_LIST_PATH = "api/user/get_user_video_list.html";

// 获取视频有效配置相关API
    public static final String VIDEO_EFFECTIVE_CONFIG_PATH = "api/common/get_video_effective_config.html";
    /**
     * Unlike COMMENT_VIDEO_PATH, which posts a comment under a versioned segment, this reads the
     * comment list from the plain "api/video" segment.
     */
    public static final String VIDEO_COMMENT_LIST_PATH = "api/video/get_video_comment_list.html";
}
