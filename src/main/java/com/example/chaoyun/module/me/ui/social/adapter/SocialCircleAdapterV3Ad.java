package com.example.chaoyun.module.me.ui.social.adapter;

import app.me.favorite.ReplyView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.vo.GlobalListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Social-circle feed with ad slots. Each row is a GlobalListVo.NewsHelp: id 0 holds a post
 * (GlobalListVo.ListDTO, bound like SocialCircleAdapter), id 10001 holds an ad slot
 * (GlobalListVo.Ad, rows with is_ad == 1). The ad slot stays collapsed while no ad is filled.
 */
public class SocialCircleAdapterV3Ad extends BaseQuickAdapter<GlobalListVo.NewsHelp, BaseRecyclerHolder> implements LoadMoreModule {

  public static final int TYPE_POST = 0;
  public static final int TYPE_AD = 10001;

  public FragmentActivity activity;
  public ReplyView listener;
  public List<FriendBean> friends;

  /**
   * Binds the post rows, so both feeds show a post the same way.
   */
  private final SocialCircleAdapter postBinder;

  /**
   * Backing list handed to setNewInstance every time; append adds to it, set replaces it with a new list.
   */
  public List<GlobalListVo.NewsHelp> newsHelpList = new ArrayList<>();

  public SocialCircleAdapterV3Ad(FragmentActivity activity, ReplyView listener, List<FriendBean> friends) {
    super(R.layout.item_social_circle);
    this.activity = activity;
    this.listener = listener;
    this.friends = friends;
    this.postBinder = new SocialCircleAdapter(listener, friends);
  }

  private GlobalListVo.NewsHelp newsHelp(int id, Object value) {
    GlobalListVo.NewsHelp newsHelp = new GlobalListVo.NewsHelp();
    newsHelp.id = id;
    newsHelp.value = value;
    return newsHelp;
  }

  private List<GlobalListVo.NewsHelp> toNewsHelps(List<GlobalListVo.ListDTO> list) {
    List<GlobalListVo.NewsHelp> helps = new ArrayList<>();
    if (list == null) return helps;
    for (GlobalListVo.ListDTO dto : list) {
      if (dto.is_ad == 1) {
        GlobalListVo.Ad ad = new GlobalListVo.Ad();
        ad.is_ad = dto.is_ad;
        helps.add(newsHelp(TYPE_AD, ad));
      } else {
        helps.add(newsHelp(TYPE_POST, dto));
      }
    }
    return helps;
  }

  /**
   * Replaces the feed with the first page.
   */
  public void setNewsList(GlobalListVo results) {
    newsHelpList = toNewsHelps(results.list);
    setNewInstance(newsHelpList);
  }

  /**
   * Adds a later page behind the rows already shown.
   */
  public void appendNewsList(GlobalListVo results) {
    addData(toNewsHelps(results.list));
  }

  /**
   * Inserts posts (e.g. the one just published) at position.
   */
  public void insertNewsList(int position, List<GlobalListVo.ListDTO> list) {
    addData(position, toNewsHelps(list));
  }

  @Override
  public int getDefItemViewType(int position) {
    return getData().get(position).id;
  }

  @NonNull
  @Override
  public BaseRecyclerHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == TYPE_AD) {
      return createBaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_information_advertising, parent, false));
    }
    return super.onCreateDefViewHolder(parent, viewType);
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    postBinder.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void convert(BaseRecyclerHolder helper, GlobalListVo.NewsHelp item) {
    if (item.id == TYPE_POST && item.value instanceof GlobalListVo.ListDTO) {
      postBinder.convert(helper, (GlobalListVo.ListDTO) item.value);
    } else if (item.value instanceof GlobalListVo.Ad) {
      // No ad is filled: the slot stays collapsed.
      GlobalListVo.Ad ad = (GlobalListVo.Ad) item.value;
      ViewGroup container = helper.getView(R.id.list_adContainer);
      container.removeAllViews();
      container.setVisibility(ad.isShowAd ? View.VISIBLE : View.GONE);
    }
  }

  public int selectedPosition = -1;

  /**
   * Only one post shows as downloading: the previously selected row is reset to false before the
   * new position is set.
   */
  public void updateDownloadState(int position, boolean isDownload) {
    if (selectedPosition != -1 && selectedPosition < getData().size()
            && getItem(selectedPosition).value instanceof GlobalListVo.ListDTO) {
      ((GlobalListVo.ListDTO) getItem(selectedPosition).value).isDownload = false;
      notifyItemChanged(selectedPosition);
    }
    selectedPosition = position;
    if (getItem(position).value instanceof GlobalListVo.ListDTO) {
      ((GlobalListVo.ListDTO) getItem(position).value).isDownload = isDownload;
    }
    notifyItemChanged(position);
  }

  public void onReset() {
    postBinder.onReset();
  }

  /**
   * Resumes the filled ads; none is filled while the ad platforms answer no fill.
   */
  public void resumeAd() {
    for (GlobalListVo.NewsHelp help : getData()) {
      if (help.value instanceof GlobalListVo.Ad && ((GlobalListVo.Ad) help.value).ad != null) {
        ((GlobalListVo.Ad) help.value).ad.resume();
      }
    }
  }

  public void destroyAd() {
    for (GlobalListVo.NewsHelp help : getData()) {
      if (help.value instanceof GlobalListVo.Ad && ((GlobalListVo.Ad) help.value).ad != null) {
        ((GlobalListVo.Ad) help.value).ad.destroy();
      }
    }
  }
}
