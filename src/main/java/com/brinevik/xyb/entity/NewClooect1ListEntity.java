package com.brinevik.xyb.entity;

/** Wrapper of a favourites page from the new host. */
public class NewClooect1ListEntity {
    /**
     * The page sits one level down, under response.
     */
    private ResponseEntity response;

    public ResponseEntity getResponse() {
        return response;
    }
}
