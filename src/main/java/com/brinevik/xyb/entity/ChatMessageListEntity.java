package com.brinevik.xyb.entity;

import java.util.List;

/** A page of chat messages. */
public class ChatMessageListEntity {
    private List<ChatMessageEntity> rows;

    /**
     * rows has no setter, so only deserialization or reflection can fill it.
     */
    public List<ChatMessageEntity> getRows() {
        return rows;
    }
}
