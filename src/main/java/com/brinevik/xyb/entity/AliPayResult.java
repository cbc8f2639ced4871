/*
 * Parses a raw result string of ';'-separated key=value items and keeps only the resultStatus and
 * result values; any other key is ignored, and a null input leaves both fields null.
 */
package com.brinevik.xyb.entity;

/** Alipay's pay() answer, split into resultStatus and result. */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (rawResult == null) return;
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus=")) resultStatus = value(item);
            else if (item.startsWith("result=")) result = value(item);
        }
    }

    private static String value(String item) {
        // Takes the text after the first '=' and strips one leading '{' and one trailing '}', so
        // "result={ok}" gives "ok".
        return item.substring(item.indexOf('=') + 1).replaceAll("^\\{|\\}$", "");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
