/*
 * Data holder for a login flag and a login type. The type stays 0 when the one-argument
 * constructor is used.
 */
package com.example.chaoyun.videoplayer.event;

public class LoginSuccessEvent {
    public boolean isLogin;
    public int loginType;

    public LoginSuccessEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public LoginSuccessEvent(boolean isLogin, int loginType) {
        this.isLogin = isLogin;
        this.loginType = loginType;
    }
}
