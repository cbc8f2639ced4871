package com.brinevik.xyb.entity;

import java.util.List;

/** Label list of the posting pages. */
public class LabelListEntity {
    /**
     * Labels reuse PostTagEntity, the same type as PostListEntity's tags.
     */
    private List<PostTagEntity> rows;

    public List<PostTagEntity> getRows() {
        return rows;
    }
}
