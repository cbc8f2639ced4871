/*
 * Drives the search results list: one RecyclerView adapter shows mall goods, articles, videos and
 * help posts in five modes chosen by mType, where 0 is a combined page and 1 to 4 each show only
 * goods, articles, videos or help posts. getSize and getCount give the row count, and
 * getItemViewType maps each position to a view type code. onCreateViewHolder turns that code into
 * a holder, and onBindViewHolder turns the position back into an index in the matching list before
 * an init method fills the row. The four lists are shared state: setPostList copies into them, the
 * plain setters replace them with the caller's lists, the Add setters append, and each of these
 * refreshes the whole list. setmType does not refresh, so the host must set the mode before it
 * loads data or calls cleanAll.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brinevik.xyb.ui.group.HelpPostingActivity;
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
 * View type codes used by getItemViewType and onCreateViewHolder: 0 mall row, 1 article row, 2
 * two-video row, 3 help row, 4 empty-state row, 5 single video card. The two methods must stay in
 * agreement on these numbers.
 */
public class NewSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Page mode. 0 is the combined page; 1 goods, 2 articles, 3 videos and 4 help posts each show
     * one list. getCount, getItemViewType and the init methods all branch on it.
     */
    private int mType = 0;
    /**
     * The lists start as empty ArrayLists so that the unguarded size() calls in getSize and
     * getItemViewType work before any data arrives.
     */
    private List<ArticleListBean> articlePostList = new ArrayList<>();
    private List<HelpListBean> helpPostList = new ArrayList<>();
    private List<VideoListBean> videoPostList = new ArrayList<>();
    private List<SeaechMallListBean> mallGoodsList = new ArrayList<>();
    /**
     * Scratch total that getCount resets and rebuilds on every call.
     */
    private int count;
    private int size;
    /**
     * Current search text. The mall row's go link passes it to MallListActivity as "selectName".
     * It stays null until setEditName is called.
     */
    private String editName;

    public NewSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears all four lists and refills them with the given contents. The adapter keeps its own
     * list objects here, so later changes to the caller's lists are not seen.
     */
    public void setPostList(List<ArticleListBean> articlePostList, List<HelpListBean> helpPostList, List<VideoListBean> videoPostList, List<SeaechMallListBean> mallGoodsList) {
        this.articlePostList.clear();
        this.helpPostList.clear();
        this.videoPostList.clear();
        this.mallGoodsList.clear();
        // A null argument leaves that category empty instead of storing null.
        if (articlePostList != null)
            this.articlePostList.addAll(articlePostList);
        if (helpPostList != null) this.helpPostList.addAll(helpPostList);
        if (videoPostList != null) this.videoPostList.addAll(videoPostList);
        if (mallGoodsList != null) this.mallGoodsList.addAll(mallGoodsList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying it. From then on the adapter shares the
     * caller's list, so later Add calls and cleanAll modify that list. A null argument would break
     * getSize, which calls size() without a null check.
     */
    public void setArticlePostList(List<ArticleListBean> articlePostList) {
        this.articlePostList = articlePostList;
        notifyDataSetChanged();
    }

    public void setHelpPostList(List<HelpListBean> helpPostList) {
        this.helpPostList = helpPostList;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever article list is currently held and redraws every row, not only the new
     * ones.
     */
    public void setArticlePostListAdd(List<ArticleListBean> articlePostList) {
        this.articlePostList.addAll(articlePostList);
        notifyDataSetChanged();
    }

    /**
     * Shares the caller's list the same way setArticlePostList does.
     */
    public void setVideoPostList(List<VideoListBean> videoPostList) {
        this.videoPostList = videoPostList;
        notifyDataSetChanged();
    }

    /**
     * Shares the caller's list. In mode 1 each pair of entries forms one row.
     */
    public void setMallGoodsList(List<SeaechMallListBean> mallGoodsList) {
        this.mallGoodsList = mallGoodsList;
        notifyDataSetChanged();
    }

    public void setMallGoodsListAdd(List<SeaechMallListBean> mallGoodsList) {
        this.mallGoodsList.addAll(mallGoodsList);
        notifyDataSetChanged();
    }

    public void setHelpPostListAdd(List<HelpListBean> helpPostList) {
        this.helpPostList.addAll(helpPostList);
        notifyDataSetChanged();
    }

    /**
     * Optional listener fired by the "more" links on the article and video rows. Both click
     * handlers check it for null first.
     */
    private TypeChange mTypeChange;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The default branch sits before cases 4 and 5, but Java still matches 4 and 5 exactly.
        // Only type 3 and any unknown code fall through to the help holder.
        switch (viewType) {
            case 0:
                viewHolder = new MallViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_mall, parent, false));
                break;
            case 1:
                viewHolder = new GraphicViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_graphic, parent, false));
                break;
            case 2:
                viewHolder = new VideoViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_video, parent, false));
                break;
            default:
                viewHolder = new HelpViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_help, parent, false));
                break;
            case 4:
                viewHolder = new NullViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null_imageandtext, parent, false));
                break;
            case 5:
                viewHolder = new VideoOneViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item1, parent, false));
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Dispatches on the holder class, which getItemViewType chose, then turns the adapter
        // position into an index in the matching list.
        if (holder instanceof NullViewHolder) {
            initNull((NullViewHolder) holder);
        } else if (holder instanceof MallViewHodler) {
            MallViewHodler mallViewHodler = (MallViewHodler) holder;
            // On the combined page the mall row always has position 0, even with no goods. Setting
            // GONE together with 0x0 layout params collapses it so no gap is left.
            if (mallGoodsList == null || mallGoodsList.size() == 0) {
                mallViewHodler.itemView.setVisibility(View.GONE);
                mallViewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                mallViewHodler.itemView.setVisibility(View.VISIBLE);
                mallViewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initMall(mallViewHodler, i);
            }
        } else if (holder instanceof GraphicViewHodler) {
            GraphicViewHodler ghp = (GraphicViewHodler) holder;
            if (articlePostList == null || articlePostList.size() == 0) {
                ghp.itemView.setVisibility(View.GONE);
                ghp.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                ghp.itemView.setVisibility(View.VISIBLE);
                ghp.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // On the combined page position 0 is the mall row, so article rows start at
                // position 1. For example, position 2 becomes article index 1.
                if (mType == 0) {
                    i--;
                }
                initGraphic(ghp, i, articlePostList.get(i));
            }
        } else if (holder instanceof VideoViewHodler) {
            VideoViewHodler vhp = (VideoViewHodler) holder;
            if (videoPostList == null || videoPostList.size() == 0) {
                vhp.itemView.setVisibility(View.GONE);
                vhp.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                vhp.itemView.setVisibility(View.VISIBLE);
                vhp.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initVideo(vhp, i);
            }
        } else if (holder instanceof VideoOneViewHodler) {
            VideoOneViewHodler hoder = (VideoOneViewHodler) holder;
            // In mode 3 every position is one video, so the position is used directly as the
            // index.
            initData(hoder, videoPostList.get(i), i);
        } else {
            // With no help posts the holder is left unbound. This covers mode 4 with an empty help
            // list while other lists still hold data.
            if (helpPostList == null || helpPostList.size() == 0) {
                return;
            }
            // Combined-page layout: mall at 0, up to two articles, one video row, then help posts.
            // With 5 articles, position 4 gives 4 - 2 - 2 = 0, the first help post.
            if (mType == 0) {
                // skip the mall row, up to two article rows and the video row
                int size = articlePostList.size();
                if (size > 2) {
                    size = 2;
                }
                i = i - size - 2;
            }
            HelpViewHodler hvh = (HelpViewHodler) holder;
            initHelp(hvh, i, helpPostList.get(i));
        }
    }

    /**
     * Fills one full-width video card in mode 3. It shows the avatar (40), the 330x170 cover, the
     * user header, play count, duration text, title and tag, and a tap opens VideoDetailActivity.
     */
    private void initData(VideoOneViewHodler hoder, VideoListBean data, int i) {
        ImageUtil.loadAvatar(context, data.getAvatar(), 40, hoder.mAvatarImg, R.drawable.avatar_boys_default);
        ImageUtil.loadImage(context, data.getRecommendPic(), 330, 170, hoder.mImgBg);
        hoder.mHeadTypeView.setData(new UserHeadBean(data.getUserName(), data.getIsTeacher() != 0, data.getVipLevel(), TextUtils.isEmpty(data.getVipName()), data.getVipIcon()));
        hoder.mTxtPlayNum.setText(context.getString(R.string.play_num, data.getPlayTimes()));
        hoder.mTxtPlayTime.setText(data.getVideoTimes());
        hoder.mTxtContent.setText(data.getTitle());
        hoder.mTabType.setText(data.getPostTagName());

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when AppUtils.toNotLogin returns true. Otherwise
                // nothing happens here.
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    // An empty id is sent as post_id 0. Any other id must parse as a long.
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(data.getId()) ? "0" : data.getId()));
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Empty-state row. It shows the search_empty image and a fixed message, and its button opens
     * HelpPostingActivity after the same toNotLogin check that the video taps use.
     */
    private void initNull(NullViewHolder holder) {
        holder.img_send_post.setVisibility(View.VISIBLE);

        holder.img.setImageResource(R.drawable.search_empty);
        holder.textView.setText("\u65E0\u5339\u914D\u6570\u636E\uFF0C\u5C1D\u8BD5\u8F93\u5165\u66F4\u591A\u5173\u952E\u8BCD\u6216\u70B9\u51FB\u4E0B\u65B9\u53D1\u6C42\u52A9\u54A8\u8BE2");
        holder.img_send_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, HelpPostingActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds one help post. The index argument is not used, since the bean is passed in.
     */
    private void initHelp(HelpViewHodler hvh, int i, HelpListBean helpListBean) {
        hvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the video taps, this one opens PostDetailActivity without a toNotLogin
                // check.
                context.startActivity(new Intent(context, PostDetailActivity.class).putExtra("post_id", Long.parseLong(TextUtils.isEmpty(helpListBean.getId()) ? "0" : helpListBean.getId())));
            }
        });

        ImageUtil.loadAvatar(context, helpListBean.getAvatar(), 30, hvh.mAvatar, R.drawable.avatar_boys_default);
        // Saves the expanded or collapsed state on the bean. A recycled holder then restores it
        // through the isOpen() value passed to setText.
        MoreTextView.OnOpenClickListener o = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                helpListBean.setOpen(isOpen);
            }
        };
        hvh.mHeadtype.setData(new UserHeadBean(helpListBean.getUserName(), helpListBean.getIsTeacher() != 0, helpListBean.getVipLevel(), TextUtils.isEmpty(helpListBean.getVipName()), helpListBean.getVipIcon()));
        hvh.mMoretext.setText(getText(new SpannableString(helpListBean.getContent()), helpListBean.getContent(), helpListBean.getKeys()), o, helpListBean.isOpen());
        // The photo grid is hidden when the bean has no pics string. Otherwise it is laid out for
        // the current screen width.
        if (TextUtils.isEmpty(helpListBean.getPics())) {
            hvh.mPhoto.setVisibility(View.GONE);
        } else {
            hvh.mPhoto.setVisibility(View.VISIBLE);
            hvh.mPhoto.setPostData(helpListBean.getPics(), AppUtils.getPhotoWidth(context, context.getResources().getDisplayMetrics().widthPixels));
        }
        hvh.mType.setText(helpListBean.getPostTagName());
        hvh.mTime.setText(helpListBean.getPostTime());
        hvh.mComment.setText(context.getString(R.string.answer_num, helpListBean.getCommentNum()));
    }

    /**
     * Binds the row that holds up to two video previews side by side. Its header and "more" link
     * only show on the combined page.
     */
    private void initVideo(VideoViewHodler vhp, int i) {
        if (mType == 0) {
            vhp.mHead.setVisibility(View.VISIBLE);
        } else {
            vhp.mHead.setVisibility(View.GONE);
        }
        vhp.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 matches the video-only mode value, so a host can pass it on to setmType.
                if (mTypeChange != null)
                    mTypeChange.typeChang(3);
            }
        });
        VideoListBean vlb1, vlb2;
        if (mType == 3) {
            vlb1 = videoPostList.get(i);
            if (videoPostList.size() > (i * 2 + 1)) {
                vlb2 = videoPostList.get(i * 2 + 1);
            } else {
                vlb2 = null;
            }
        } else {
            // Outside mode 3 the row always previews the first two videos of the list.
            vlb1 = videoPostList.get(0);
            if (videoPostList.size() > 1) {
                vlb2 = videoPostList.get(1);
            } else {
                vlb2 = null;
            }
        }
        vhp.mVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(vlb1.getId()) ? "0" : vlb1.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // Both thumbnails use this size. Half the screen width in pixels goes through
        // AppUtils.dip2px and then loses 30, and the height is fixed at 78.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        int height = 78;
        width = AppUtils.dip2px(context, width) - 30;
        ImageUtil.loadImage(context, vlb1.getRecommendPic(), width, height, vhp.mImg);
        vhp.mNumber.setText(context.getString(R.string.play_num, vlb1.getPlayTimes()));
        // For example, 125 seconds gives "2" and "5", padded to "02:05". Minutes are not split
        // into hours, so 3725 seconds shows "62:05".
        try {
            // duration shown as mm:ss
            int minutes = vlb1.getVideoTime() / 60;
            int seconds = vlb1.getVideoTime() % 60;
            String s1 = String.valueOf(minutes);
            String s2 = String.valueOf(seconds);
            s1 = s1.length() == 1 ? "0" + s1 : s1;
            s2 = s2.length() == 1 ? "0" + s2 : s2;

            vhp.mTime.setText(s1 + ":" + s2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vhp.mTitle.setText(getText(new SpannableString(vlb1.getTitle()), vlb1.getTitle(), vlb1.getKeys()));
        // When there is no second video, the right slot is made INVISIBLE rather than GONE, so the
        // first preview keeps its half-width place.
        if (vlb2 != null) {
            ImageUtil.loadImage(context, vlb2.getRecommendPic(), width, height, vhp.mImg1);
            vhp.mNumber1.setText(context.getString(R.string.play_num, vlb2.getPlayTimes()));
            try {
                int minutes = vlb2.getVideoTime() / 60;
                int seconds = vlb2.getVideoTime() % 60;
                String s1 = String.valueOf(minutes);
                String s2 = String.valueOf(seconds);
                s1 = s1.length() == 1 ? "0" + s1 : s1;
                s2 = s2.length() == 1 ? "0" + s2 : s2;

                vhp.mTime1.setText(s1 + ":" + s2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vhp.mTitle1.setText(vlb2.getTitle());
            vhp.mTitle1.setText(getText(new SpannableString(vlb2.getTitle()), vlb2.getTitle(), vlb2.getKeys()));
            vhp.m2.setVisibility(View.VISIBLE);
            vhp.m2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(context)) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(vlb2.getId()) ? "0" : vlb2.getId()));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            vhp.m2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds one article. On the combined page the section header only shows above the first
     * article (index 0 after the shift in onBindViewHolder). In mode 2 it never shows.
     */
    private void initGraphic(GraphicViewHodler ghp, int i, ArticleListBean articleListBean) {
        if (mType == 0) {
            if (i == 0) {
                ghp.mHead.setVisibility(View.VISIBLE);
            } else {
                ghp.mHead.setVisibility(View.GONE);
            }
        } else {
            ghp.mHead.setVisibility(View.GONE);
        }
        ghp.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeChange != null)
                    mTypeChange.typeChang(2);
            }
        });
        ghp.relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(articleListBean.getId()) ? "0" : articleListBean.getId()));
                context.startActivity(intent);
            }
        });

        // The title is colored at each search keyword by getText, and the thumbnail is loaded at
        // 100x100.
        ghp.mText.setText(getText(new SpannableString(articleListBean.getTitle()), articleListBean.getTitle(), articleListBean.getKeys()));
        ImageUtil.loadImage(context, articleListBean.getRecommendPic(), 100, 100, ghp.mImg);
        ghp.mTime.setText(articleListBean.getAddTime());
        ghp.mPraise.setText(context.getString(R.string.praise_num, articleListBean.getLikeNum()));
        ghp.mComment.setText(context.getString(R.string.comment_num, articleListBean.getCommentNum()));
    }


    /**
     * Binds the row that holds up to two goods. The header only shows on the combined page, where
     * just the first two goods appear.
     */
    private void initMall(MallViewHodler mallViewHodler, int i) {
        if (mType == 0) {
            mallViewHodler.mHead.setVisibility(View.VISIBLE);
        } else {
            mallViewHodler.mHead.setVisibility(View.GONE);
        }
        SeaechMallListBean seaechMallListBean, seaechMallListBean1;
        // For example, with 5 goods row 2 takes index 4. Index 5 does not exist, so the right slot
        // r2 is hidden.
        if (mType == 1) {
            // each row shows two goods
            seaechMallListBean = mallGoodsList.get(i * 2);
            if (mallGoodsList.size() > i * 2 + 1) {
                seaechMallListBean1 = mallGoodsList.get(i * 2 + 1);
            } else {
                seaechMallListBean1 = null;
            }
        } else {
            seaechMallListBean = mallGoodsList.get(0);
            if (mallGoodsList.size() > 1) {
                seaechMallListBean1 = mallGoodsList.get(1);
            } else {
                seaechMallListBean1 = null;
            }
        }

        // Opens the full goods list for the current search text and finishes the host. The
        // adapter's context must be a BaseActivity for this cast to work.
        mallViewHodler.mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MallListActivity.class);
                intent.putExtra("selectName", editName);
                context.startActivity(intent);
                ((BaseActivity) context).finish();
            }
        });
        // Both goods thumbnails load at 75x75. Prices are formatted with the yuan_number string.
        ImageUtil.loadImage(context, seaechMallListBean.getThumbUrl(), 75, 75, mallViewHodler.mImg1);

        mallViewHodler.mName1.setText(getText(new SpannableString(seaechMallListBean.getFullName()), seaechMallListBean.getFullName(), seaechMallListBean.getKeys()));
        mallViewHodler.mMoney1.setText(context.getString(R.string.yuan_number, seaechMallListBean.getSellPrice()));
        mallViewHodler.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId", seaechMallListBean.getGoodsId()));
            }
        });
        if (seaechMallListBean1 != null) {
            ImageUtil.loadImage(context, seaechMallListBean1.getThumbUrl(), 75, 75, mallViewHodler.mImg2);
            mallViewHodler.mName2.setText(getText(new SpannableString(seaechMallListBean1.getFullName()), seaechMallListBean1.getFullName(), seaechMallListBean1.getKeys()));
            mallViewHodler.mName2.setText(seaechMallListBean1.getFullName());
            mallViewHodler.mMoney2.setText(context.getString(R.string.yuan_number, seaechMallListBean1.getSellPrice()));
            // The id is read into a local before the click handler is built, so the handler uses
            // this row's goods id.
            String id = seaechMallListBean1.getGoodsId();
            mallViewHodler.r2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId", id));
                }
            });
            mallViewHodler.r2.setVisibility(View.VISIBLE);
        } else {
            mallViewHodler.r2.setVisibility(View.GONE);
        }
    }

    // highlights every occurrence of each keyword in the text
    private SpannableString getText(SpannableString spannableString, String s, List<String> arrayList) {
        // For each keyword, every start position is collected first, then a blue_zi foreground
        // span of the keyword's length is set there. For example, s "abcab" with keyword "ab"
        // gives spans [0,2) and [3,5). Callers build the SpannableString from the same s, so the
        // positions match.
        for (int k = 0; k < arrayList.size(); k++) {
            String keyword = arrayList.get(k);
            List<Integer> lists = new ArrayList<>();

            int index = 0;

            // indexOf from index finds the next match at or after index. index moves forward by
            // one each pass, so the loop ends once index is past the last match.
            while (s.indexOf(keyword, index) != -1) {
                lists.add(s.indexOf(keyword, index));
                index++;
            }

            for (int a = 0; a < lists.size(); a++) {
                Integer integer = lists.get(a);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                // either end of the match.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_zi)), integer, integer + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;

    }

    @Override
    public int getItemViewType(int position) {
        int res = 0;
        // In modes 1 to 4, position 0 becomes the empty-state row when there is nothing to show.
        // Every other row uses the mode's own type: mode 3 uses 5, and the others use mType - 1.
        if (mType != 0) {
            if (mType == 3) {
                if (position == 0 && videoPostList.size() == 0) {
                    res = 4;
                } else {
                    res = 5;
                }
            } else {
                // Outside mode 3, the empty-state row appears only when all four lists are empty,
                // not just the list for the current mode.
                if (position == 0 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
                    res = 4;
                } else {
                    res = mType - 1;
                }
            }
        } else {

            // On the combined page with no results, getSize reports 3 rows. Positions 0 and 1
            // resolve to the mall and video rows, which bind as collapsed, and position 2 shows
            // the empty-state row.
            if (position == 2 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
                res = 4;
            } else {
                switch (position) {
                    case 0:
                        res = 0;
                        break;
                    default:
                        // Positions after 0 are checked in order: article rows first, then the
                        // single video row. Every later position becomes a help row.
                        if (getArType(position)) {
                            res = 1;

                        } else {
                            if (getIsType(position)) {
                                res = 2;
                            } else {
                                res = 3;

                            }
                        }
                }
            }

        }
        return res;
    }

    /**
     * Returns true only at the video row's position, which follows the articles. That is 1 with no
     * articles, 2 with one article, and 3 with two or more, since at most two articles are shown.
     */
    private boolean getIsType(int position) {
        boolean isType = false;
        if (position >= 1) {
            if (articlePostList == null || articlePostList.size() == 0) {
                if (position == 1) isType = true;
            } else if (articlePostList.size() > 0 && articlePostList.size() < 2) {
                if (position == 2) isType = true;
            } else {
                if (position == 3) isType = true;
            }
        }
        return isType;
    }

    /**
     * Row count comes from getSize, which adds the empty-state adjustment for the combined page.
     */
    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * Counts rows for the current mode. In modes 1 to 4 an empty list still gives 1, leaving a
     * slot for the empty-state row.
     */
    public int getCount() {
        count = 0;
        switch (mType) {
            case 0:
                if (helpPostList != null) {
                    // The fixed 2 covers the mall row and the video row, which take a position
                    // even when their lists are empty. For example, 5 articles and 3 help posts
                    // give 2 + 3 + 2 = 7 rows.
                    count += 2;
                    count += helpPostList.size();
                } else {
                    count += 2;
                }
                if (articlePostList != null) {
                    if (articlePostList.size() > 2) {
                        count += 2;
                    } else {
                        count += articlePostList.size();
                    }
                }
                break;
            case 1:
                if (mallGoodsList != null) {

                    // Two goods share a row, so this rounds up. For example, 5 goods give 2 + 1 =
                    // 3 rows.
                    count += mallGoodsList.size() / 2 + mallGoodsList.size() % 2;
                    if (count == 0) {
                        count++;
                    }
                }
                break;
            case 2:
                if (articlePostList != null) {
                    count += articlePostList.size();
                    if (count == 0) {
                        count++;
                    }
                }
                break;
            case 3:
                if (videoPostList != null) {
                    count += videoPostList.size();
                    if (count == 0) {
                        count++;
                    }
                }
                break;
            case 4:
                // Only this branch reads the help list without a null check.
                count += helpPostList.size();
                if (count == 0) {
                    count++;
                }
                break;
        }
        return count;
    }

    /**
     * Appends more videos. In mode 3 each one becomes its own row after the refresh.
     */
    public void setVideoPostLisAdd(List<VideoListBean> videoPostLis) {
        this.videoPostList.addAll(videoPostLis);
        notifyDataSetChanged();
    }

    /**
     * Article rows fill position 1 whenever any article exists, and position 2 only when there are
     * at least two.
     */
    private boolean getArType(int position) {
        boolean ar = false;
        if (articlePostList != null && articlePostList.size() != 0) {
            if (position == 1) {
                ar = true;
            } else {
                if (position == 2) {
                    if (articlePostList.size() > 1) {
                        ar = true;
                    }
                }
            }
        }
        return ar;
    }

    /**
     * getCount gives 2 on an empty combined page. Returning 3 adds position 2 for the empty-state
     * row that getItemViewType places there.
     */
    public int getSize() {
        int size = getCount();
        if (articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 && mallGoodsList.size() == 0) {
            if (size == 2)
                return 3;
            else
                return size;
        } else {
            return size;
        }
    }

    /**
     * Does not refresh rows. The value is read only when the go link is tapped.
     */
    public void setEditName(String editName) {
        this.editName = editName;
    }

    /**
     * Changing the mode does not call notifyDataSetChanged. The new layout takes effect on the
     * next data or clean call.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    private boolean arType;

    /**
     * Clears the held lists in place. If a replace setter gave the adapter a caller's list, that
     * list is emptied too.
     */
    public void cleanAll() {
        if (articlePostList != null)
            articlePostList.clear();
        if (helpPostList != null)
            helpPostList.clear();
        if (videoPostList != null)
            videoPostList.clear();
        if (mallGoodsList != null)
            mallGoodsList.clear();
        notifyDataSetChanged();
    }

    public void setmTypeChange(TypeChange mTypeChange) {
        this.mTypeChange = mTypeChange;
    }

    /**
     * Holder for the empty-state row used by initNull.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView textView;
        private ImageView img_send_post;

        private NullViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img_null);
            textView = (TextView) itemView.findViewById(R.id.txt_content);
            img_send_post = (ImageView) itemView.findViewById(R.id.img_send_post);
        }
    }

    /**
     * Holder for a row of up to two goods. r1 and r2 are the tappable left and right slots.
     */
    private class MallViewHodler extends RecyclerView.ViewHolder {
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
        }
    }

    /**
     * Holder for one article row. The section header and "more" link are only visible on the
     * combined page's first article.
     */
    private class GraphicViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout mHead;
        TextView mMore;
        ImageView mImg;
        TextView mText;
        TextView mShare;
        TextView mTime;
        TextView mComment;
        TextView mPraise;
        RelativeLayout relative1;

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
        }
    }

    /**
     * Holder for the two-video row. mVideo1 and m2 are the tappable left and right slots.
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

        VideoViewHodler(View view) {
            super(view);
            mMore = view.findViewById(R.id.item_search_video_more);
            m2 = view.findViewById(R.id.item_search_video_video2);
            mHead = view.findViewById(R.id.item_search_video_head);
            mImg = view.findViewById(R.id.item_search_video_img);
            mNumber = view.findViewById(R.id.item_search_video_number);
            mTime = view.findViewById(R.id.item_search_video_time);
            mTitle = view.findViewById(R.id.item_search_video_title);
            mVideo1 = view.findViewById(R.id.item_search_video_video1);
            mImg1 = view.findViewById(R.id.item_search_video_img1);
            mNumber1 = view.findViewById(R.id.item_search_video_number1);
            mTime1 = view.findViewById(R.id.item_search_video_time1);
            mTitle1 = view.findViewById(R.id.item_search_video_title1);
        }
    }

    /**
     * Holder for one help post. It has an expandable text view and an optional photo grid.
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
     * Callback from the "more" links. It receives 2 from the article row and 3 from the video row,
     * the same numbers as those modes' mType values.
     */
    public interface TypeChange {
        void typeChang(int type);
    }

    /**
     * Holder for the full-width video card used in mode 3 and bound by initData.
     */
    public class VideoOneViewHodler extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView mAvatarImg;
        private HeadTypeView mHeadTypeView;
        private TextView mTabType;
        private TextView mTxtContent;
        private ImageView mImgBg;
        private TextView mTxtLable;
        private ImageView mImgPlay;
        private TextView mTxtPlayNum;
        private TextView mTxtPlayTime;
        private RelativeLayout mLayBg;

        private VideoOneViewHodler(View itemView) {
            super(itemView);
            rootView = itemView;
            mAvatarImg = itemView.findViewById(R.id.avatar_img);
            mHeadTypeView = itemView.findViewById(R.id.head_type_view);
            mTabType = itemView.findViewById(R.id.tab_type);
            mTxtContent = itemView.findViewById(R.id.txt_content);
            mImgBg = itemView.findViewById(R.id.img_bg);
            mTxtLable = itemView.findViewById(R.id.txt_lable);
            mImgPlay = itemView.findViewById(R.id.img_play);
            mTxtPlayNum = itemView.findViewById(R.id.txt_playNum);
            mTxtPlayTime = itemView.findViewById(R.id.txt_playTime);
            mLayBg = itemView.findViewById(R.id.lay_bg);
        }
    }
}
