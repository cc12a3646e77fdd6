/*
 * View contract for favorites screens. A presenter calls onInit and then pushes ready lists of
 * text favorites, IM favorites, consultings or share-friends to be shown.
 */
package app.me.favorite;

import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.List;

public interface FavoriteView {
    public void onInit();

    public void showTextFavorites(List<TextFavoriteListVo.ListDTO> favoriteListVoList);

    public void showImFavorites(List<ImFavoriteVo.ListDTO> favoriteListVoList);

    public void showConsultings(List<ConsultingVo> consultingVoList);

    public void showShareFriends(List<ShareFriendVo> consultingVoList);
}
