// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): a call member.
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
}
