/*
 * Supplies the rows of a search result list that can hold four kinds of content: articles, help
 * posts, videos and mall goods. The mType field picks the layout. Mode 0 mixes them as one mall
 * row, up to two article rows, one two-card video row and then every help post. Modes 1 to 4 each
 * show one kind, one row per item, with an empty-state row when nothing at all was found. getSize
 * and getCount set the row count, getItemViewType maps each position to one of six holder types,
 * and onBindViewHolder turns the position back into a list index before an init method fills the
 * views. Those init methods also wire clicks that open detail screens or call the TypeChange and
 * OnClickListener callbacks; the data setters refresh the list, while setmType does not.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.HelpListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 图文 帮帮 视频 拼购 基础adapter
 */

public class RecommentSearchAdapter extends RecyclerView.Adapter {

    /**
     * Backing lists, one per content kind. setPostList copies into them. The single-list replace
     * setters make the adapter hold the caller's list object itself, so later appends and cleanAll
     * act on that caller's list.
     */
    private List<ArticleListBean> articlePostList = new ArrayList<>();
    private List<HelpListBean> helpPostList = new ArrayList<>();
    private List<VideoListBean> videoPostList = new ArrayList<>();
    private List<SeaechMallListBean> mallGoodsList = new ArrayList<>();
    /**
     * Used to load images, read strings and start activities. initMall casts it to BaseActivity,
     * so it must be one whenever the mall 'go' button can be tapped.
     */
    Context context;
    /**
     * Display mode: 0 is the mixed all-kinds layout; 1 mall, 2 articles, 3 videos and 4 help posts
     * each show one kind, as getCount shows. It is read on every count, type and bind call, so
     * changing it needs a full refresh.
     */
    private int mType = 0;
    /**
     * Search text passed as "selectName" to MallListActivity when the mall 'go' button is tapped;
     * it stays null until setEditName is called.
     */
    private String editName;
    private int count;
    private int size;
    /**
     * Optional. The 'more' buttons on the article and video headers call it with 2 and 3, the same
     * codes mType uses for those kinds.
     */
    private TypeChange mTypeChange;
    private boolean arType;
    /**
     * Receives recomment taps from single-video, article and mall rows. It is not null-checked, so
     * it must be set before any such button is tapped.
     */
    private OnClickListener onClickListener;

    public RecommentSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all four lists at once by copying the given elements into the adapter's own lists,
     * then refreshes the whole list. A null argument leaves that kind empty.
     */
    public void setPostList(List<ArticleListBean> articlePostList, List<HelpListBean> helpPostList,
                            List<VideoListBean> videoPostList, List<SeaechMallListBean> mallGoodsList) {
        this.articlePostList.clear();
        this.helpPostList.clear();
        this.videoPostList.clear();
        this.mallGoodsList.clear();
        if (articlePostList != null) {
            this.articlePostList.addAll(articlePostList);
        }
        if (helpPostList != null) {
            this.helpPostList.addAll(helpPostList);
        }
        if (videoPostList != null) {
            this.videoPostList.addAll(videoPostList);
        }
        if (mallGoodsList != null) {
            this.mallGoodsList.addAll(mallGoodsList);
        }
        this.notifyDataSetChanged();

    }

    /**
     * Keeps the caller's list as the backing list without copying it. A null argument is ignored
     * and causes no refresh. The other replace setters below behave the same way.
     */
    public void setArticlePostList(List<ArticleListBean> articlePostList) {
        if (articlePostList != null) {
            this.articlePostList = articlePostList;
            this.notifyDataSetChanged();
        }
    }

    public void setHelpPostList(List<HelpListBean> helpPostList) {
        if (helpPostList != null) {
            this.helpPostList = helpPostList;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page of articles and ignores null. In mode 0 only the first two articles
     * ever get rows, so appending there adds no rows.
     */
    public void setArticlePostListAdd(List<ArticleListBean> post) {
        if (post != null) {
            this.articlePostList.addAll(post);
            this.notifyDataSetChanged();
        }
    }

    public void setVideoPostList(List<VideoListBean> videoPostList) {
        if (videoPostList != null) {
            this.videoPostList = videoPostList;
            this.notifyDataSetChanged();
        }
    }

    public void setMallGoodsList(List<SeaechMallListBean> mallGoodsList) {
        if (mallGoodsList != null) {
            this.mallGoodsList = mallGoodsList;
            this.notifyDataSetChanged();
        }
    }

    public void setMallGoodsListAdd(List<SeaechMallListBean> mallGoodsListAdd) {
        if (mallGoodsListAdd != null) {
            this.mallGoodsList.addAll(mallGoodsListAdd);
            this.notifyDataSetChanged();
        }
    }

    public void setHelpPostListAdd(List<HelpListBean> helpPostListAdd) {
        if (helpPostListAdd != null) {
            this.helpPostList.addAll(helpPostListAdd);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Maps the codes from getItemViewType to holders: 0 mall, 1 article, 2 two-card video row, 4
     * empty placeholder, 5 single video. Code 3 and any other code get a help-post holder.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new MallViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.recomment_adapter_search_mall_layout, parent, false));
                break;
            case 1:
                holder = new GraphicViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recomment_search_graphic, parent, false));
                break;
            case 2:
                holder = new VideoViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_video, parent, false));
                break;
            case 4:
                holder = new NullViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null_imageandtext, parent, false));
                break;
            case 5:
                holder = new VideoOneViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recomment_search_video, parent, false));
                break;
            default:
                holder = new HelpViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_help, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. Each branch converts the
        // adapter position back into an index into its own list.
        if (holder instanceof NullViewHolder) {
            initNull((NullViewHolder) holder);
        } else if (holder instanceof MallViewHodler) {
            MallViewHodler hodler = (MallViewHodler) holder;
            // In mode 0 the mall and video rows exist even when their list is empty, so here they
            // are hidden and shrunk to zero size. The visible branch must restore full-width
            // wrap-content params, because a recycled holder may have been shrunk earlier.
            if (null == mallGoodsList || mallGoodsList.size() == 0) {
                hodler.itemView.setVisibility(View.GONE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                hodler.itemView.setVisibility(View.VISIBLE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initMall(hodler, position);
            }

        } else if (holder instanceof GraphicViewHodler) {
            GraphicViewHodler hodler = (GraphicViewHodler) holder;
            if (null == articlePostList || articlePostList.size() == 0) {
                hodler.itemView.setVisibility(View.GONE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                hodler.itemView.setVisibility(View.VISIBLE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // In mode 0, position 0 is the mall row, so article rows 1 and 2 map to articles 0
                // and 1. In mode 2 the position is already the index.
                if (mType == 0) {
                    position--;
                }
                initGraphic(hodler, position, articlePostList.get(position));
            }


        } else if (holder instanceof VideoViewHodler) {
            VideoViewHodler hodler = (VideoViewHodler) holder;
            if (null == videoPostList || videoPostList.size() == 0) {
                hodler.itemView.setVisibility(View.GONE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                hodler.itemView.setVisibility(View.VISIBLE);
                hodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initVideo(hodler, position);
            }

        } else if (holder instanceof VideoOneViewHodler) {
            // Reached only in mode 3, where each row is one video indexed directly by position.
            initData((VideoOneViewHodler) holder, videoPostList.get(position), position);
        } else {
            // Returns without binding when there are no help posts. This happens, for example, in
            // mode 4 with no help posts but results of another kind, where the single counted row
            // gets a help holder.
            if (null == helpPostList || helpPostList.size() == 0) {
                return;
            }
            // In mode 0, help rows follow the mall row, up to two article rows and the video row.
            // With 3 articles, position 4 becomes 4 - 2 - 2 = 0, the first help post. With 1
            // article, position 3 becomes 3 - 1 - 2 = 0.
            if (mType == 0) {
                position = position - (articlePostList.size() > 2 ? 2 : articlePostList.size());
                position = position - 2;
            }
            initHelp((HelpViewHodler) holder, position, helpPostList.get(position));
        }

    }

    /**
     * Fills a single-video card and wires two clicks. The card opens VideoDetailActivity with the
     * id as "post_id", and the recomment button hands the bean to onClickListener.
     */
    private void initData(VideoOneViewHodler hodler, final VideoListBean bean, int position) {
        //头像
        ImageUtil.loadAvatar(context, bean.getAvatar(), 40,
                hodler.mAvatarImg, R.drawable.avatar_boys_default);

        //视频首页图
        ImageUtil.loadImage(context, bean.getRecommendPic(), 330, 170, hodler.mImgBg);

        //用户名
        hodler.mHeadTypeView.setData(new UserHeadBean(bean.getUserName(), bean.getIsTeacher() != 0, bean.getVipLevel(), TextUtils.isEmpty(bean.getVipName()),bean.getVipIcon()));

        //播放量
        hodler.mTxtPlayNum.setText(context.getString(R.string.play_num, bean.getPlayTimes()));

        //时长
        hodler.mTxtPlayTime.setText(bean.getVideoTimes());

        //描述内容
        hodler.mTxtContent.setText(bean.getTitle());

        hodler.mTabType.setText(bean.getPostTagName());

        //跳转到视频详情页
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen opens only when AppUtils.toNotLogin returns true; otherwise
                // the tap does nothing.
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    // An empty id becomes 0. Any other id must be numeric text, or Long.parseLong
                    // throws NumberFormatException inside the click handler.
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(bean.getId()) ? "0" : bean.getId()));
                    context.startActivity(intent);
                }

            }
        });
        hodler.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickReCommentVideo(bean);
            }
        });

    }

    /**
     * Fills the empty-state row shown when the search returned nothing in any list.
     */
    private void initNull(NullViewHolder holder) {
        holder.img.setImageResource(R.drawable.search_empty);
        holder.textView.setText("暂无任何数据");
    }

    /**
     * Binds one help post. The position argument is not used, because onBindViewHolder passes in
     * the entry already resolved.
     */
    private void initHelp(HelpViewHodler hodler, int position, final HelpListBean entity) {
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PostDetailActivity.class)
                        .putExtra("post_id", Long.parseLong(TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId())));
            }
        });
        ImageUtil.loadAvatar(context, entity.getAvatar(), 30, hodler.mAvatar, R.drawable.avatar_boys_default);
        // Stores the expanded or collapsed state on the entity itself. setText below passes
        // entity.isOpen() back, so a rebound row shows the post in the state the user left it.
        MoreTextView.OnOpenClickListener openListener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        UserHeadBean bean = new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0, entity.getVipLevel(), TextUtils.isEmpty(entity.getVipName()),entity.getVipIcon());
        hodler.mHeadtype.setData(bean);
        // getText colours the search keys in the content and returns the same SpannableString it
        // was given.
        SpannableString s = new SpannableString(entity.getContent());
        SpannableString text = getText(s, entity.getContent(), entity.getKeys());
        hodler.mMoretext.setText(text, openListener, entity.isOpen());
        // A post with no picture string hides the photo grid. Otherwise the grid is laid out for a
        // width that AppUtils.getPhotoWidth computes from the screen width.
        if (TextUtils.isEmpty(entity.getPics())) {
            hodler.mPhoto.setVisibility(View.GONE);
        } else {
            hodler.mPhoto.setVisibility(View.VISIBLE);
            int photoWidth = AppUtils.getPhotoWidth(context, context.getResources().getDisplayMetrics().widthPixels);
            hodler.mPhoto.setPostData(entity.getPics(), photoWidth);
        }
        hodler.mType.setText(entity.getPostTagName());

        hodler.mTime.setText(entity.getPostTime());
        hodler.mComment.setText(context.getString(R.string.answer_num, entity.getCommentNum()));
    }

    /**
     * Binds the two-card video row used in mode 0. The header with its 'more' button is shown only
     * in mode 0.
     */
    private void initVideo(VideoViewHodler hodler, int position) {
        if (mType == 0) {
            hodler.mHead.setVisibility(View.VISIBLE);
        } else {
            hodler.mHead.setVisibility(View.GONE);
        }
        hodler.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTypeChange) {
                    mTypeChange.typeChang(3);
                }
            }
        });
        final VideoListBean bean;
        final VideoListBean bean1;

        // Picks the left card (bean1) and the right card (bean). Outside mode 3 these are videos 0
        // and 1, and the right card is null when there is only one video.
        if (mType == 3) {
            bean1 = videoPostList.get(position);
            if (videoPostList.size() > position * 2 + 1) {
                bean = videoPostList.get(position * 2 + 1);
            } else {
                bean = null;
            }
        } else {
            bean1 = videoPostList.get(0);
            if (videoPostList.size() > 1) {
                bean = videoPostList.get(1);
            } else {
                bean = null;
            }
        }

        // The left card opens its video with the same login check and id handling as the right
        // card below.
        hodler.mVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(bean1.getId()) ? "0" : bean1.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // Thumbnail width shared by both cards: half the screen width in pixels, run through
        // AppUtils.dip2px, then reduced by 30. The height is fixed at 78.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        width = width / 2;
        width = AppUtils.dip2px(context, width);
        width = width - 30;
        ImageUtil.loadImage(context, bean1.getRecommendPic(), width, 78, hodler.mImg);
        //播放量
        hodler.mNumber.setText(context.getString(R.string.play_num, bean1.getPlayTimes()));
        // Formats the length as two fields split at 60, each padded to at least two digits: 125
        // gives "02:05" and 6000 gives "100:00". If anything here throws, the trace is printed and
        // the label keeps whatever text it had.
        try {
            String hour = String.valueOf(bean1.getVideoTime() / 60);
            String min = String.valueOf(bean1.getVideoTime() % 60);
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (min.length() == 1) {
                min = "0" + min;
            }
            hodler.mTime.setText(hour + ":" + min);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableString s = new SpannableString(bean1.getTitle());
        SpannableString text = getText(s, bean1.getTitle(), bean1.getKeys());
        hodler.mTitle.setText(text);
        // The right card is filled and made clickable only when a second video exists. m2 is made
        // visible again because a recycled row may have hidden it.
        if (null != bean) {
            ImageUtil.loadImage(context, bean.getRecommendPic(), width, 78, hodler.mImg1);
            hodler.mNumber1.setText(context.getString(R.string.play_num, bean.getPlayTimes()));
            try {
                String hour = String.valueOf(bean.getVideoTime() / 60);
                String min = String.valueOf(bean.getVideoTime() % 60);
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (min.length() == 1) {
                    min = "0" + min;
                }
                hodler.mTime1.setText(hour + ":" + min);
            } catch (Exception e) {
                e.printStackTrace();
            }

            hodler.mTitle1.setText(bean.getTitle());
            s = new SpannableString(bean.getTitle());
            SpannableString text1 = getText(s, bean.getTitle(), bean.getKeys());
            hodler.mTitle1.setText(text1);
            hodler.m2.setVisibility(View.VISIBLE);
            hodler.m2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(context)) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(bean.getId()) ? "0" : bean.getId()));
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the space the right card takes in the layout.
            hodler.m2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds one article row. The section header with the 'more' button appears only on the first
     * article of mode 0, after onBindViewHolder has turned the position into an article index.
     */
    private void initGraphic(GraphicViewHodler hodler, int position, final ArticleListBean articleListBean) {

        if (mType == 0 && position == 0) {
            hodler.mHead.setVisibility(View.VISIBLE);
        } else {
            hodler.mHead.setVisibility(View.GONE);
        }
        hodler.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTypeChange) {
                    mTypeChange.typeChang(2);
                }
            }
        });
        // Only relative1 opens the post, with the id parsed as in the other clicks; the recomment
        // button is wired separately below.
        hodler.relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(articleListBean.getId()) ? "0" : articleListBean.getId()));
                context.startActivity(intent);
            }
        });
        hodler.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickReCommentGraphic(articleListBean);
            }
        });
        SpannableString s = new SpannableString(articleListBean.getTitle());
        SpannableString text = getText(s, articleListBean.getTitle(), articleListBean.getKeys());
        hodler.mText.setText(text);

        ImageUtil.loadImage(context, articleListBean.getRecommendPic(), 100, 100, hodler.mImg);

        hodler.mTime.setText(articleListBean.getAddTime());

        hodler.mPraise.setText(context.getString(R.string.praise_num, articleListBean.getLikeNum()));
        hodler.mComment.setText(context.getString(R.string.comment_num, articleListBean.getCommentNum()));
    }


    /**
     * Binds the mall row. Mode 1 shows the goods item at this position, and every other mode shows
     * only the first item. The second slot r2 is always hidden, so the row stands for one product.
     */
    private void initMall(MallViewHodler hodler, int position) {
        if (mType == 0) {
            hodler.mHead.setVisibility(View.VISIBLE);
        } else {
            hodler.mHead.setVisibility(View.GONE);
        }
        final SeaechMallListBean bean;
        if (mType == 1) {
            bean = mallGoodsList.get(position);
        } else {
            bean = mallGoodsList.get(0);
        }

        // Opens the full mall list for the current search text, then finishes the hosting
        // activity. That activity must be a BaseActivity, or the cast throws ClassCastException.
        hodler.mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MallListActivity.class)
                        .putExtra("selectName", editName));
                ((BaseActivity) context).finish();
            }
        });
        ImageUtil.loadImage(context, bean.getThumbUrl(), 75, 75, hodler.mImg1);
        SpannableString s1 = new SpannableString(bean.getFullName());
        SpannableString text1 = getText(s1, bean.getFullName(), bean.getKeys());
        hodler.mName1.setText(text1);
        hodler.mMoney1.setText(bean.getDesc());

        hodler.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodsId is passed as getGoodsId returns it, without the numeric parse used for
                // post ids.
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId", bean.getGoodsId()));
            }
        });
        hodler.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickReCommentMall(bean);
            }
        });
        hodler.r2.setVisibility(View.GONE);
    }

    /**
     * Colours every occurrence of each keyword in content with the blue_zi colour and returns the
     * same SpannableString. keyword must not be null. content must be the text the SpannableString
     * was built from, since indexes found in content are applied to it.
     */
    private SpannableString getText(SpannableString spannableString, String content, List<String> keyword) {
        for (int i = 0; i < keyword.size(); i++) {
            String key = keyword.get(i);
            List<Integer> starts = new ArrayList<>();
            int index = 0;
            // Each pass searches again from index, which grows by one per pass, so the loop ends
            // once index passes the last match. A match is recorded once for each start at or
            // before it: "abab" with key "ab" gives starts 0, 2, 2.
            while (content.indexOf(key, index) != -1) {
                starts.add(content.indexOf(key, index));
                index++;
            }

            for (int j = 0; j < starts.size(); j++) {
                Integer start = starts.get(j);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncoloured.
                // The span ends at start plus the key length.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_zi)), start
                        , start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spannableString;
    }

    /**
     * In single-category mode, position 0 is the empty placeholder when no list has any data,
     * and in video mode also when there are no videos. Otherwise video mode uses type 5 and the
     * other modes use mType - 1 (mall 0, graphic 1, help 3).
     */
    @Override
    public int getItemViewType(int position) {
        //一个
        if (mType != 0) {
            if (position == 0 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
                return 4;
            }
            if (mType == 3) {
                return videoPostList.size() == 0 ? 4 : 5;
            }
            return mType - 1;
        }
        //全部
        if (position == 2 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
            return 4;
        }
        // Mode 0: position 0 is always the mall row, then come the article rows, the video row and
        // the help rows. With 3 articles that is 0 mall, 1 to 2 articles, 3 video, and 4 onward
        // help. When every list is empty, positions 0 and 1 get the mall and video types and are
        // hidden when bound, and position 2 is the placeholder.
        if (position == 0) {
            return 0;
        }
        if (getArType(position)) {
            return 1;
        }
        if (getIsType(position)) {
            return 2;
        }
        return 3;
    }

    /**
     * True for the single video row in mode 0, which sits right after the article rows. That is
     * position 1 with no articles, 2 with one article, and 3 with two or more.
     */
    private boolean getIsType(int position) {
        if (position >= 1) {
            if (null != articlePostList && articlePostList.size() != 0) {
                if (articlePostList.size() > 0 && articlePostList.size() < 2) {
                    return position == 2;
                } else {
                    return position == 3;
                }
            } else {
                return position == 1;
            }
        }
        return false;
    }

    /**
     * Row count comes from getSize, which adds the mode-0 placeholder row when nothing was found.
     */
    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * Rows per mode before the placeholder adjustment. Single-kind modes give one row per item,
     * raised to one when that list is empty, so the placeholder or a hidden holder still has a
     * row. Mode 0 gives a mall row, a video row, up to two article rows and every help post: 3
     * articles and 5 help posts give 2 + 5 + 2 = 9. Unknown modes give 0.
     */
    public int getCount() {
        int size;
        switch (mType) {
            case 1:
                if (mallGoodsList == null) {
                    return 0;
                }
                // One mall row per goods item, as initMall shows the item at its own position.
                size = mallGoodsList.size();
                if (size == 0) {
                    size = 1;
                }
                return size;
            case 2:
                if (articlePostList == null) {
                    return 0;
                }
                size = articlePostList.size();
                if (size == 0) {
                    size = 1;
                }
                return size;
            // Mode 3 rows are single-video cards, one per video.
            case 3:
                if (videoPostList == null) {
                    return 0;
                }
                size = videoPostList.size();
                if (size == 0) {
                    size = 1;
                }
                return size;
            case 4:
                size = helpPostList.size();
                if (size == 0) {
                    size = 1;
                }
                return size;
            case 0:
                if (null != helpPostList) {
                    size = 2 + helpPostList.size();
                } else {
                    size = 2;
                }
                if (null != articlePostList) {
                    size = size + (articlePostList.size() > 2 ? 2 : articlePostList.size());
                }
                return size;
            default:
                return 0;
        }
    }

    /**
     * Appends a further page to videoPostList for paging. The argument must not be null.
     */
    public void setVideoPostLisAdd(List<VideoListBean> videoPostLis) {
        this.videoPostList.addAll(videoPostLis);
        notifyDataSetChanged();
    }

    private boolean getArType(int position) {
        if (null == articlePostList || articlePostList.size() == 0) {

            return false;
        } else {
            if (position == 1) {
                return true;
            }
            return position == 2 && articlePostList.size() > 1;
        }
    }

    /**
     * Replaces any null list with an empty one before counting. With every list empty, mode 0
     * counts 2 rows (mall and video, both hidden), which is raised to 3 so position 2 can hold the
     * placeholder. Single-kind modes already count 1 in that case, and getItemViewType turns that
     * row into the placeholder.
     */
    public int getSize() {
        if (null == articlePostList) {
            articlePostList = new ArrayList<>();
        }
        if (null == helpPostList) {
            helpPostList = new ArrayList<>();
        }
        if (null == videoPostList) {
            videoPostList = new ArrayList<>();
        }
        if (null == mallGoodsList) {
            mallGoodsList = new ArrayList<>();
        }
        if (articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
            if (getCount() == 2) {
                return 3;
            }
            return getCount();
        } else {
            return getCount();
        }
    }

    /**
     * Holder for the two-card video row. mVideo1 with mImg, mNumber, mTime and mTitle is the left
     * card, m2 with the fields ending in 1 is the right card, and mHead with mMore form the
     * section header.
     */
    private class VideoViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        TextView mMore;
        RelativeLayout m2;
        RelativeLayout mHead;
        ImageView mImg;
        TextView mNumber;
        TextView mTime;
        TextView mTitle;
        RelativeLayout mVideo1;
        ImageView mImg1;
        TextView mNumber1;
        TextView mTime1;
        TextView mTitle1;

        VideoViewHodler(View itemView) {
            super(itemView);
            mMore = itemView.findViewById(R.id.item_search_video_more);
            m2 = itemView.findViewById(R.id.item_search_video_video2);
            mHead = itemView.findViewById(R.id.item_search_video_head);
            mImg = itemView.findViewById(R.id.item_search_video_img);
            mNumber = itemView.findViewById(R.id.item_search_video_number);
            mTime = itemView.findViewById(R.id.item_search_video_time);
            mTitle = itemView.findViewById(R.id.item_search_video_title);
            mVideo1 = itemView.findViewById(R.id.item_search_video_video1);
            mImg1 = itemView.findViewById(R.id.item_search_video_img1);
            mNumber1 = itemView.findViewById(R.id.item_search_video_number1);
            mTime1 = itemView.findViewById(R.id.item_search_video_time1);
            mTitle1 = itemView.findViewById(R.id.item_search_video_title1);
        }
    }


    /**
     * Holder for an article row. mHead is the section header shown only above the first article in
     * mode 0, and relative1 is the tappable body.
     */
    private class GraphicViewHodler extends RecyclerView.ViewHolder {
        View rootView;

        RelativeLayout mHead;
        RelativeLayout relative1;
        TextView mMore;
        ImageView mImg;
        TextView mText;
        TextView mShare;
        TextView mTime;
        TextView mComment;
        TextView mPraise;
        TextView txt_recomment;

        GraphicViewHodler(View view) {
            super(view);
            mHead = view.findViewById(R.id.item_search_graphic_head);
            relative1 = view.findViewById(R.id.relative1);
            mMore = view.findViewById(R.id.item_search_graphic_more);
            mImg = view.findViewById(R.id.item_search_graphic_img);
            mText = view.findViewById(R.id.item_search_graphic_text);
            mShare = view.findViewById(R.id.item_search_graphic_share);
            mTime = view.findViewById(R.id.item_search_graphic_time);
            mComment = view.findViewById(R.id.item_search_graphic_comment);
            mPraise = view.findViewById(R.id.item_search_graphic_praise);
            txt_recomment = view.findViewById(R.id.txt_recomment);
        }
    }

    /**
     * Holder for a help post; mMoretext is the expandable content text and mPhoto is the picture
     * grid.
     */
    private class HelpViewHodler extends RecyclerView.ViewHolder {
        View rootView;

        ImageView mAvatar;
        HeadTypeView mHeadtype;
        MoreTextView mMoretext;
        PostPhotoLayout mPhoto;
        TextView mType;
        TextView mTime;
        TextView mComment;

        HelpViewHodler(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.item_search_help_avatar);
            mHeadtype = view.findViewById(R.id.item_search_help_headtype);
            mMoretext = view.findViewById(R.id.item_search_help_moretext);
            mPhoto = view.findViewById(R.id.item_search_help_photo);
            mType = view.findViewById(R.id.item_search_help_type);
            mTime = view.findViewById(R.id.item_search_help_time);
            mComment = view.findViewById(R.id.item_search_help_comment);
        }
    }


    /**
     * Holder for the mall row, laid out with two product slots, r1 and r2, of which initMall fills
     * only r1.
     */
    class MallViewHodler extends RecyclerView.ViewHolder {

        View rootView;

        TextView mGo;
        RelativeLayout mHead;
        ImageView mImg1;
        TextView mName1;
        TextView mMoney1;
        ImageView mImg2;
        TextView mName2;
        TextView mMoney2;
        RelativeLayout r2;
        RelativeLayout r1;
        TextView txt_recomment;

        MallViewHodler(View view) {
            super(view);
            mGo = view.findViewById(R.id.item_search_mall_go);
            mHead = view.findViewById(R.id.item_search_mall_head);
            mImg1 = view.findViewById(R.id.item_search_mall_img1);
            mName1 = view.findViewById(R.id.item_search_mall_name1);
            mMoney1 = view.findViewById(R.id.item_search_mall_money1);
            mImg2 = view.findViewById(R.id.item_search_mall_img2);
            mName2 = view.findViewById(R.id.item_search_mall_name2);
            mMoney2 = view.findViewById(R.id.item_search_mall_money2);
            r2 = view.findViewById(R.id.rv2);
            r1 = view.findViewById(R.id.rv1);
            txt_recomment = view.findViewById(R.id.txt_recomment);
        }
    }


    /**
     * Holder for the empty-state row; initNull sets only img and textView.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView textView;
        private ImageView img_send_post;

        private NullViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img_null);
            textView = (TextView) view.findViewById(R.id.txt_content);
            img_send_post = (ImageView) view.findViewById(R.id.img_send_post);
        }
    }

    /**
     * Stores the search text used by the mall 'go' button; it does not refresh the list.
     */
    public void setEditName(String editName) {
        this.editName = editName;
    }

    /**
     * Changes the mode without refreshing. Row count, view types and index mapping all depend on
     * it, so the list must be refreshed, for example by a data setter, before it is rebound.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Empties every list in place without notifying the RecyclerView, so the caller has to refresh
     * afterwards. A list handed in through a replace setter is the caller's own object and is
     * emptied too.
     */
    public void cleanAll() {
        if (articlePostList != null) {
            articlePostList.clear();
        }
        if (helpPostList != null) {
            helpPostList.clear();
        }
        if (videoPostList != null) {
            videoPostList.clear();
        }
        if (mallGoodsList != null) {
            mallGoodsList.clear();
        }
    }

    /**
     * Called by the 'more' buttons with the mode code to switch to: 2 from the article header, 3
     * from the video header.
     */
    public interface TypeChange {
        void typeChang(int position);
    }

    /**
     * Optional; without it the 'more' buttons do nothing.
     */
    public void setmTypeChange(TypeChange mTypeChange) {
        this.mTypeChange = mTypeChange;
    }

    /**
     * Holder for a mode-3 single-video card, filled by initData; mTabType shows the post tag name.
     */
    public class VideoOneViewHodler extends RecyclerView.ViewHolder {
        private View rootView;
        // 头像
        private ImageView mAvatarImg;
        // 昵称+Vip+老师标识
        private HeadTypeView mHeadTypeView;
        // 视频标题
        private TextView mTxtContent;
        // 特色背景
        private RelativeLayout mLayBg;
        // 视频首页图
        private ImageView mImgBg;
        // 特色标签
        private TextView mTxtLable;
        // 播放图标
        private ImageView mImgPlay;
        // 播放量
        private TextView mTxtPlayNum;
        // 播放时长
        private TextView mTxtPlayTime;
        private TextView txt_recomment;
        private TextView mTabType;

        private VideoOneViewHodler(View view) {
            super(view);
            rootView = view;
            mAvatarImg = rootView.findViewById(R.id.avatar_img);
            mHeadTypeView = rootView.findViewById(R.id.head_type_view);
            mTabType = rootView.findViewById(R.id.tab_type);
            mTxtContent = rootView.findViewById(R.id.txt_content);
            mImgBg = rootView.findViewById(R.id.img_bg);
            mTxtLable = rootView.findViewById(R.id.txt_lable);
            mImgPlay = rootView.findViewById(R.id.img_play);
            mTxtPlayNum = rootView.findViewById(R.id.txt_playNum);
            mTxtPlayTime = rootView.findViewById(R.id.txt_playTime);
            mLayBg = rootView.findViewById(R.id.lay_bg);
            txt_recomment = rootView.findViewById(R.id.txt_recomment);
        }
    }

    /**
     * Sets the listener used only by the recomment buttons. Taps on the rows themselves open
     * detail screens directly.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each method receives the bean of the row whose recomment button was tapped: a single-video
     * card, an article row or the mall row.
     */
    public interface OnClickListener {
        /**
         * 单视频转发
         *
         * @param bean
         */
        void onClickReCommentVideo(VideoListBean bean);

        /**
         * 图文转发
         *
         * @param bean
         */
        void onClickReCommentGraphic(ArticleListBean bean);

        /**
         * 拼购转发
         *
         * @param bean
         */
        void onClickReCommentMall(SeaechMallListBean bean);

    }
}
