package app.network.endpoints;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.cytetra.HeadLetterUtils;

/**
 * Loads the signed-in user's IM friend list as FriendVo (sorted by head letter) and hands it to the
 * screen that asked last (one callback at a time).
 */
public class FriendManager {

    public interface FriendListCallback {
        void onFriendsLoaded(List<FriendVo> friends);
    }

    public static FriendListCallback friendListCallback;

    public static void setFriendListCallback(FriendListCallback callback) {
        friendListCallback = callback;
    }

    public static void loadFriendList() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                List<FriendVo> friends = new ArrayList<>();
                for (V2TIMFriendInfo user : v2TIMFriendInfos) {
                    V2TIMUserFullInfo info = user.getUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = user.getUserID();
                    friendVo.remark = user.getFriendRemark();
                    friendVo.nickName = info.getNickName();
                    friendVo.faceUrl = info.getFaceUrl();
                    friendVo.gender = info.getGender();
                    friendVo.selfSignature = info.getSelfSignature();
                    Map mp = info.getCustomInfo();
                    friendVo.appNo = mp != null && mp.get("appNo") != null ? new String((byte[]) mp.get("appNo")) : "";
                    friendVo.Location = mp != null && mp.get("Location") != null ? new String((byte[]) mp.get("Location")) : "";
                    friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    friends.add(friendVo);
                }
                Collections.sort(friends);
                if (friendListCallback != null) friendListCallback.onFriendsLoaded(friends);
            }

            @Override
            public void onError(int code, String desc) {
                String errorMessage = "getFriendList err code = " + code + ", desc = " + desc;
                Log.e("FriendManager", errorMessage);
                if (friendListCallback != null) friendListCallback.onFriendsLoaded(new ArrayList<FriendVo>());
            }
        });
    }
}
