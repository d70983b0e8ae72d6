/*
 * Gson-mapped reply to a seller-code check that gives the seller id, the discount percent and
 * amount, and the original and reduced prices; it has only getters.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

public class CheckCode {
    @SerializedName("seller_id")
    private int sellerId;
    @SerializedName("discount_percent")
    private int discountPercent;
    /**
     * discount and price have no SerializedName, so they bind to JSON keys with the same names.
     */
    private int discount;
    private int price;
    @SerializedName("new_price")
    private int newPrice;

    public int getDiscount() {
        return discount;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getSellerId() {
        return sellerId;
    }
}
