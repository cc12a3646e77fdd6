/*
 * Response model carrying a single int live_video_to_user_index.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LiveVideoToUserIndexVo extends BaseVo {

    /**
     * live_video_to_user_index :
     */

    public int live_video_to_user_index;
}
