/*
 * One entry of the payment history returned as a list by the payment endpoint. It holds term and
 * product titles, amount, timestamp, a numeric status code with its text, and a reference id.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

public class Payment {
    @SerializedName("term_title")
    private String termTitle;
    private int amount;
    private long timestamp;
    @SerializedName("status_code")
    private int statusCode;
    /**
     * The JSON key "status" holds the text form, while "status_code" holds the number.
     */
    @SerializedName("status")
    private String statusDescription;
    @SerializedName("product_title")
    private String productTitle;
    private String refid;

    /**
     * Sets every field except productTitle, so objects built with this constructor have a null
     * product title; that field is only filled when an object is parsed from JSON.
     */
    public Payment(String termTitle, int amount, long timestamp, int statusCode, String statusDescription, String refid) {
        this.termTitle = termTitle;
        this.amount = amount;
        this.timestamp = timestamp;
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.refid = refid;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getRefid() {
        return refid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getTermTitle() {
        return termTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
