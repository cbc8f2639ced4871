package com.brinevik.xyb.ui.find.bean;

/** Preferential part of a mall order. */
public class PreferentialEntity {
}
