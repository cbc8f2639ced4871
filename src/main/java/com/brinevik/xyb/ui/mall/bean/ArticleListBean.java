/*
 * Read-only article data: every field is private with a getter, and no setter or constructor
 * assigns it, so values arrive only by reflection, as Gson parsing does.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Article post in the search results. */
public class ArticleListBean {
    private String addTime;
    private int commentNum;
    private String id;
    private List<String> keys;
    private int likeNum;
    private String recommendPic;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getId() {
        return id;
    }

    public List<String> getKeys() {
        return keys;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public String getTitle() {
        return title;
    }
}
