/*
 * Declares no fields of its own, so everything it carries comes from BaseVo.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SubmitVideoVo extends BaseVo {
}
