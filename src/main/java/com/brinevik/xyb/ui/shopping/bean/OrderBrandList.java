package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

/** Brand part of an order, passed on for a refund. */
public class OrderBrandList implements Serializable {
}
