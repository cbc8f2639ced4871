package com.brinevik.xyb.ui.find.bean;

/** City entry compared by the address and phone list beans. */
public class CityBean {
}
