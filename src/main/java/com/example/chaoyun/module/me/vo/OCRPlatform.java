/*
 * Wraps a single int pt platform value on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

//未选择平台
public class OCRPlatform extends BaseVo{
    public int pt;          // 公共平台
}
