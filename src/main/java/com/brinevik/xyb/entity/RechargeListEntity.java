/*
 * Recharge choices: each RowsBean pairs a long id with an amount, alongside the agreement url.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** Ingot recharge amounts and the agreement address. */
public class RechargeListEntity {
    private String agreementUrl;
    private List<RowsBean> rows;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One recharge amount. */
    public static class RowsBean {
        private long id;
        /**
         * A String, so any arithmetic on it needs parsing first.
         */
        private String money;

        public long getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }
    }
}
