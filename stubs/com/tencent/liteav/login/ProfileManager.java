// Stand-in for the TRTC calling module of TUIKit (com.tencent.liteav; never published, and TRTC is native): looks a user up in the IM profiles.
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public void getUserInfoByUserId(String userId, final GetUserInfoCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    callback.onFailed(-1, "no such user");
                    return;
                }
                V2TIMUserFullInfo info = infos.get(0);
                UserModel model = new UserModel();
                model.userId = info.getUserID();
                model.userName = info.getNickName();
                model.userAvatar = info.getFaceUrl();
                callback.onSuccess(model);
            }
        });
    }
}
