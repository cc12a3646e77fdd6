// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the V2 definitions the app uses.
package com.tencent.live2;

import java.util.ArrayList;

public class V2TXLiveDef {
    public enum V2TXLiveMode {
        TXLiveMode_RTMP,
        TXLiveMode_RTC
    }

    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected,
        V2TXLivePushStatusConnecting,
        V2TXLivePushStatusConnectSuccess,
        V2TXLivePushStatusReconnecting
    }

    public static final class V2TXLiveMixStream {
        public String userId;
        public String streamId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }

    public static final class V2TXLiveTranscodingConfig {
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public ArrayList<V2TXLiveMixStream> mixStreams;
    }

    public static final class V2TXLiveVideoFrame {
    }

    public static final class V2TXLiveAudioFrame {
    }

    public static final class V2TXLivePlayerStatistics {
    }
}
