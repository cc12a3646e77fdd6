// Stand-in for the Aliyun ID-verification (face) SDK's page callbacks (manual AAR, not served).
package com.dtf.face.api;

public interface IDTFragmentCallBack {
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
