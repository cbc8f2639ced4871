package com.brinevik.xyb.ui.group;

/** App icon entry of the home page. */
public class NewAppList {
}
