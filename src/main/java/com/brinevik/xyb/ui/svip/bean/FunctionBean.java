package com.brinevik.xyb.ui.svip.bean;

/** SVIP function shown in the SVIP dialog. */
public class FunctionBean {
}
