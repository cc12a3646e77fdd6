/*
 * Renders shared-content chat cards by parsing one custom-message JSON payload into four value
 * types and choosing a card by its messageType field. Checks run in a fixed order:
 * "shareLiveVideo", "sharePlatform", "shareNews", then "recommendVideo". The matching card is
 * filled in and the other handled cards are hidden. Each card's click starts an activity through
 * an implicit action built from AppState.defaultName, and each card's long click goes to the
 * shared onItemClickListener. layoutViews stores its arguments so that addMessageContentView, an
 * ICustomMessageViewGroup entry point, can replay the base layout when an outside view is
 * injected; layoutViews must therefore run first.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import app.valrabex.core.AppState;
import app.valrabex.core.EnhanceConfigHolder;
import app.cache.core.ImageLoader;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

public class MessageCustomV3Holder extends MessageContentHolder implements ICustomMessageViewGroup{

    public SelectableRoundedImageView iv_author_img_v2, iv_small_video, iv_small_video_user;
    public ImageView iv_imge_v2, iv_imge_v1, iv_imge_v3,iv_imge_v5;
    public TextView tv_describe_v1, tv_author_v1, tv_title_v1, tv_author_v2, tv_title_v2, tv_describe_v3, tv_title_v3, tv_title_v5, tv_describe_v5, tv_author_v5,tv_small_video_title,
            tv_small_video_user_name;
    public LinearLayout ll_custom_v1, ll_custom_v2, ll_custom_v3,ll_custom_v5;
    public RelativeLayout rl_imge_v3, ll_custom_v4;

    /**
     * Copies of the latest layoutViews arguments. They are kept only so addMessageContentView can
     * call the base layoutViews again without being passed them.
     */
    public MessageInfo mMessageInfo;
    public int mPosition;
    public boolean mEditor;
    public int misSimi;
    public boolean misComplaint;

    public MessageCustomV3Holder(View itemView) {
        super(itemView);
    }

    @Override
    public void addMessageContentView(View view) {
        // Hides every child of the root, then relays out the base content using the stored
        // arguments. If layoutViews has not yet run on this holder, these fields are still unset.
        hideAll();
        super.layoutViews(mMessageInfo, mPosition, mEditor, misSimi, misComplaint);
        if (view != null) {
            //设置添加布局前的子布局隐藏
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            //移除后再添加，防止布局重复添加崩溃
            msgContentFrame.removeView(view);
            // addView fails on a view that already has a parent; removing it from this frame first
            // covers the case where it was added here on an earlier call.
            msgContentFrame.addView(view);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        // Unlike addMessageContentView, this path does not replay the base layout, so the injected
        // view is left as the only visible child of the root.
        hideAll();
        if (view != null) {
           // 移除后再添加，防止布局重复添加崩溃
            ( (RelativeLayout)rootView).removeView(view);
            ( (RelativeLayout)rootView).addView(view);
        }
    }

    /**
     * Hides all direct children of the root, so it depends on rootView being a RelativeLayout; the
     * cast fails otherwise.
     */
    private void hideAll(){
        for (int i = 0; i < ((RelativeLayout)rootView).getChildCount(); i++) {
            ((RelativeLayout)rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_text_v3;
    }

    @Override
    public void initVariableViews() {
        // Views are grouped by suffix, one group per card: v1 news, v2 platform share, v3, v4
        // small video and v5 live video. ll_custom_v4 is a RelativeLayout despite its prefix.
        ll_custom_v1 = rootView.findViewById(R.id.ll_custom_v1);
        tv_title_v1 = rootView.findViewById(R.id.tv_title_v1);
        tv_describe_v1 = rootView.findViewById(R.id.tv_describe_v1);
        iv_imge_v1 = rootView.findViewById(R.id.iv_imge_v1);
        tv_author_v1 = rootView.findViewById(R.id.tv_author_v1);

        ll_custom_v2 = rootView.findViewById(R.id.ll_custom_v2);
        tv_title_v2 = rootView.findViewById(R.id.tv_title_v2);
        iv_imge_v2 = rootView.findViewById(R.id.iv_imge_v2);
        iv_author_img_v2 = rootView.findViewById(R.id.iv_author_img_v2);
        tv_author_v2 =  rootView.findViewById(R.id.tv_author_v2);

        ll_custom_v3 = rootView.findViewById(R.id.ll_custom_v3);
        tv_title_v3 = rootView.findViewById(R.id.tv_title_v3);
        tv_describe_v3 =  rootView.findViewById(R.id.tv_describe_v3);
        rl_imge_v3 =  rootView.findViewById(R.id.rl_imge_v3);
        iv_imge_v3 = rootView.findViewById(R.id.iv_imge_v3);

        ll_custom_v4 = rootView.findViewById(R.id.ll_custom_v4);
        iv_small_video =  rootView.findViewById(R.id.iv_small_video);
        tv_small_video_title = rootView.findViewById(R.id.tv_small_video_title);
        iv_small_video_user = rootView.findViewById(R.id.iv_small_video_user);
        tv_small_video_user_name = (TextView) rootView.findViewById(R.id.tv_small_video_user_name);

        ll_custom_v5 = (LinearLayout) rootView.findViewById(R.id.ll_custom_v5);
        tv_title_v5 = (TextView) rootView.findViewById(R.id.tv_title_v5);
        tv_describe_v5 = (TextView) rootView.findViewById(R.id.tv_describe_v5);
        iv_imge_v5 = (ImageView) rootView.findViewById(R.id.iv_imge_v5);
        tv_author_v5 = (TextView) rootView.findViewById(R.id.tv_author_v5);

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        ShareFriendVo shareFriendVo = null;
        ConsultingVo consultingVo = null;
        VideoListVo.ListBean mainVideoBean = null;
        LiveVideoDetailVo liveVideoDetailVo = null;
        // The same JSON string is parsed into all four types. Gson ignores fields a class does not
        // declare, so an object payload fills each one, and only messageType decides which branch
        // is taken.
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            String ds = new String(msg.getTimMessage().getCustomElem().getData());
            shareFriendVo = new Gson().fromJson(ds, ShareFriendVo.class);
            consultingVo = new Gson().fromJson(ds, ConsultingVo.class);
            mainVideoBean = new Gson().fromJson(ds, VideoListVo.ListBean.class);
            liveVideoDetailVo = new Gson().fromJson(ds,LiveVideoDetailVo.class);
        }


        // Branch order sets priority: the first matching messageType wins. If none matches, card
        // visibility is left unchanged and no click listener is set, but the long-click listeners
        // below are still attached.
        if (  liveVideoDetailVo != null && !TextUtils.isEmpty(liveVideoDetailVo.messageType) && liveVideoDetailVo.messageType.equals("shareLiveVideo")) {     //直播视频
            ll_custom_v1.setVisibility(View.GONE);
            ll_custom_v2.setVisibility(View.GONE);
            ll_custom_v4.setVisibility(View.GONE);
            ll_custom_v5.setVisibility(View.VISIBLE);

            tv_title_v5.setText(liveVideoDetailVo.share_title);
            tv_describe_v5.setText(liveVideoDetailVo.share_desc);
            ImageLoader.loadImage(TUIKit.getAppContext(), iv_imge_v5,liveVideoDetailVo.cover_img);
            tv_author_v5.setText(liveVideoDetailVo.nick_name);

            LiveVideoDetailVo finalLiveVideoDetailVo = liveVideoDetailVo;
            ll_custom_v5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is AppState.defaultName with the suffix appended.
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from an Activity.
                    Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".PlayVideoActivity.action.ENTER"));
                    intent.putExtra("lvid", finalLiveVideoDetailVo.lvid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            });

        }else if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType) && shareFriendVo.messageType.equals("sharePlatform")) {   //分享平台
            ll_custom_v1.setVisibility(View.GONE);
            ll_custom_v2.setVisibility(View.VISIBLE);
            ll_custom_v4.setVisibility(View.GONE);
            ll_custom_v5.setVisibility(View.GONE);

            tv_title_v2.setText(shareFriendVo.title);
            ImageLoader.loadImage(TUIKit.getAppContext(), iv_imge_v2, shareFriendVo.imgUrl);
            ImageLoader.loadImage(TUIKit.getAppContext(), iv_author_img_v2, shareFriendVo.platform_img);
            tv_author_v2.setText(shareFriendVo.platform_name);

            ShareFriendVo finalShareFriendVo = shareFriendVo;
            ll_custom_v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the web page parameters from the share payload; platform_number fills
                    // both platform_num and id.
                    WebParameterVo webParameterVo = new WebParameterVo();
                    webParameterVo.platform_num = finalShareFriendVo.platform_number;
                    webParameterVo.id = finalShareFriendVo.platform_number;
                    webParameterVo.title =  finalShareFriendVo.platform_name;
                    webParameterVo.loadUrl = finalShareFriendVo.url;
                    webParameterVo.imgUrl = finalShareFriendVo.imgUrl;
                    webParameterVo.is_cps = finalShareFriendVo.is_cps;
                    webParameterVo.platform_name = finalShareFriendVo.platform_name;
                    webParameterVo.platform_picture = finalShareFriendVo.platform_img;

                    // type 2 is passed to WebViewActivity here and in the news branch, so both
                    // open the page the same way.
                    Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".WebViewActivity.action.ENTER"));
                    intent.putExtra("webParameterVo", webParameterVo);
                    intent.putExtra("type", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            });
        }else if (consultingVo != null && !TextUtils.isEmpty(consultingVo.messageType) && consultingVo.messageType.equals("shareNews")) {      //咨询
            ll_custom_v1.setVisibility(View.VISIBLE);
            ll_custom_v2.setVisibility(View.GONE);
            ll_custom_v4.setVisibility(View.GONE);
            ll_custom_v5.setVisibility(View.GONE);
            tv_title_v1.setText(consultingVo.title);
            tv_describe_v1.setText(consultingVo.title);
            ImageLoader.loadImage(TUIKit.getAppContext(), iv_imge_v1, consultingVo.img,R.drawable.default_avatar_set_up_pinks);
            tv_author_v1.setText("" + consultingVo.author_name);

            ConsultingVo finalConsultingVo = consultingVo;
            ll_custom_v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.platform_num = "-1";
                        webParameterVo.id = finalConsultingVo.news_id;
                        webParameterVo.title =  finalConsultingVo.title;
                        webParameterVo.loadUrl = finalConsultingVo.url;
                        // Reduces img to an optional first image: a non-empty img becomes imgUrl,
                        // otherwise imgUrl is set to "".
                        List<String> imgArr = new ArrayList<>();
                        if (!TextUtils.isEmpty(finalConsultingVo.img)) {
                            imgArr.add(finalConsultingVo.img);
                        }

                        if (imgArr.size() != 0){
                            webParameterVo.imgUrl = imgArr.get(0);
                        }else {
                            webParameterVo.imgUrl = "";
                        }

                        Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".WebViewActivity.action.ENTER"));
                        intent.putExtra("webParameterVo", webParameterVo);
                        intent.putExtra("type", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                }
            });

        } else if (mainVideoBean != null && !TextUtils.isEmpty(mainVideoBean.messageType) && mainVideoBean.messageType.equals("recommendVideo")) {     //小视频
            ll_custom_v1.setVisibility(View.GONE);
            ll_custom_v2.setVisibility(View.GONE);
            ll_custom_v4.setVisibility(View.VISIBLE);
            ll_custom_v5.setVisibility(View.GONE);

            ImageLoader.loadImage(TUIKit.getAppContext(), iv_small_video, mainVideoBean.cover_image,R.drawable.curency_home_page_default_image);
            tv_small_video_title.setText(mainVideoBean.description);
            ImageLoader.loadImage(TUIKit.getAppContext(), iv_small_video_user, mainVideoBean.header_image,R.drawable.curency_home_page_default_image);
            tv_small_video_user_name.setText(mainVideoBean.nick_name);

            // Wraps the single video as a one-item list starting at position 0 and page 1, so the
            // video detail screen opens on this video. It is built on every bind but used only on
            // the V2 path below.
            VideoListEncapsulation videoListEncapsulation = new VideoListEncapsulation();
            videoListEncapsulation.position = 0;
            videoListEncapsulation.list = new ArrayList<>();
            videoListEncapsulation.list.add(mainVideoBean);
            videoListEncapsulation.category_id = -1;
            videoListEncapsulation.page = 1;
            videoListEncapsulation.max_vid = 0;

            VideoListVo.ListBean finalMainVideoBean = mainVideoBean;
            ll_custom_v4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cachePath equal to "5" selects VideoDetailsActivityV3, which receives only
                    // sy_video_id and type 1. Any other value, including empty, selects V2, which
                    // receives the wrapped list and type 7.
                    if (!TextUtils.isEmpty(EnhanceConfigHolder.cachePath) && EnhanceConfigHolder.cachePath.equals("5")) {
                        Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".VideoDetailsActivityV3.action.ENTER"));
                        intent.putExtra("video_id", finalMainVideoBean.sy_video_id);
                        intent.putExtra("type", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    }else{
                        Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".VideoDetailsActivityV2.action.ENTER"));
                        intent.putExtra("videoListEncapsulation", videoListEncapsulation);
                        intent.putExtra("type", 7);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    }
                }
            });
        }

        // Each card forwards long clicks to the shared item listener with this row's position and
        // message. Returning true consumes the event, so the card's click does not also fire.
        ll_custom_v2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onMessageLongClick(view, position, msg);
                return true;
            }
        });

        ll_custom_v1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onMessageLongClick(view, position, msg);
                return true;
            }
        });

        ll_custom_v4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onMessageLongClick(view, position, msg);
                return true;
            }
        });

        ll_custom_v5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onMessageLongClick(view, position, msg);
                return true;
            }
        });
    }

    @Override
    public void layoutViews(MessageInfo msg, int position, boolean mEditor, int misSimi, boolean misComplaint) {
        // Stores the arguments before delegating, so a later addMessageContentView can repeat this
        // same base layout.
        this.mMessageInfo = msg;
        this.mPosition = position;
        this.mEditor =mEditor;
        this.misSimi = misSimi;
        this.misComplaint = misComplaint;
        super.layoutViews(msg, position, mEditor, misSimi, misComplaint);
    }
}
