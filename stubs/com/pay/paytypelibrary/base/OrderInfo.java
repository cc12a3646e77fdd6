// Stand-in for the Sandpay cashier (com.pay.paytypelibrary; a manual AAR, not served here): the order details the cashier hands back for paying through a WeChat mini program.
package com.pay.paytypelibrary.base;

public class OrderInfo {
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String tokenId;
    private String miniProgramType;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
