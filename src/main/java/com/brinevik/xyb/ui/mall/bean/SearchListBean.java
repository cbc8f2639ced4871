/*
 * Groups search hits into four typed lists: articles, help posts, mall goods and videos, each
 * wrapped in the same PostList shape.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Search results, one list per kind. */
public class SearchListBean {
    private PostList<ArticleListBean> articlePostList;
    private PostList<HelpListBean> helpPostList;
    private PostList<SeaechMallListBean> mallGoodsList;
    private PostList<VideoListBean> videoPostList;

    public PostList<ArticleListBean> getArticlePostList() {
        return articlePostList;
    }

    public PostList<HelpListBean> getHelpPostList() {
        return helpPostList;
    }

    public PostList<SeaechMallListBean> getMallGoodsList() {
        return mallGoodsList;
    }

    public PostList<VideoListBean> getVideoPostList() {
        return videoPostList;
    }

    /**
     * Generic wrapper whose only content is a list of T, so every result kind shares one shape;
     * getList returns null until the field is set.
     */
    public static class PostList<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
