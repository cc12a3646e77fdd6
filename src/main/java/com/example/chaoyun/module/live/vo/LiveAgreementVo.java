/*
 * Response model holding the agreement text in content.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class LiveAgreementVo extends BaseVo {

    /**
     * content : xjsxjukjffhjfghkhgmgxhgkmcxgmgkxgmcxjxmgxjmgcmihbcmsaqwrhgxcmgchjfhjvvbxmgmxngkgxciuybvbeb5656b7bj
     */

    public String content;
}
