/*
 * Serializable, with a getter and setter for each of its five String fields, so one screen can
 * fill it, pass it in an Intent extra and read it back. Every field starts null until set or
 * parsed; invoiceType is a String, so any type code is compared as text.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/** Invoice or receipt details of an order. */
public class InvoiceBean implements Serializable {
    private String invoice;
    private String invoiceContent;
    private String invoiceNumber;
    private String invoiceTitle;
    private String invoiceType;

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
}
