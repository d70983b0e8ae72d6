/*
 * Seller account delivered inside SplashResponse. It holds the seller code, commission and
 * discount values, account balance, and counts and totals for sales and payouts. It implements
 * Serializable.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Seller implements Serializable {

    /**
     * The field name is spelled acountBalance, but parsing follows the annotated key
     * account_balance, so renaming the field leaves parsing unchanged while the annotation stays.
     */
    @SerializedName("account_balance")
    private int acountBalance;
    /**
     * code, commission and discount bind to JSON keys with the same names.
     */
    private String code;
    private int commission;
    private int discount;
    @SerializedName("paid_count")
    private int paidCount;
    @SerializedName("paid_total")
    private int paidTotal;
    @SerializedName("sales_count")
    private int salesCount;
    @SerializedName("sales_total")
    private int salesTotal;

    public int getAcountBalance() {
        return acountBalance;
    }

    public String getCode() {
        return code;
    }

    public int getCommission() {
        return commission;
    }

    public int getDiscount() {
        return discount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public int getPaidTotal() {
        return paidTotal;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public int getSalesTotal() {
        return salesTotal;
    }
}
