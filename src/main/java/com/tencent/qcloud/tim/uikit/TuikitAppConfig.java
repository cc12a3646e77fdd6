/*
 * Holds one process-wide red envelope configuration in a static field, so every caller shares the
 * same value and any caller can replace it through the setter.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

public class TuikitAppConfig {
    public static RedEnvelopeVo redEnvelopeVo;//app红包配置


    public static RedEnvelopeVo getRedEnvelope() {
        return redEnvelopeVo;
    }

    public static void setRedEnvelope(RedEnvelopeVo redEnvelopeVo) {
        TuikitAppConfig.redEnvelopeVo = redEnvelopeVo;
    }
}
