// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the transfer settings: files from divisionForUpload bytes up go in parts (default 2 MB).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final long divisionForUpload;

    private TransferConfig(Builder builder) {
        this.divisionForUpload = builder.divisionForUpload;
    }

    public static class Builder {
        private long divisionForUpload = 2 * 1024 * 1024;

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
