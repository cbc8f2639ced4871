package com.brinevik.xyb.entity;

/** A search bar ad: its title is the search box's hint. */
public class SearchBannerEntity {
    /**
     * Only the title is kept from each search ad.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
