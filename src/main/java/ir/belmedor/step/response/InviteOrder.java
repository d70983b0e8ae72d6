/*
 * One sale made with a seller code, returned page by page by getInviteOrder, with product title,
 * amount, commission and timestamp; it implements Serializable.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteOrder implements Serializable {

    /**
     * Read from the JSON key "product_title".
     */
    @SerializedName("product_title")
    private String title;
    private int amount;
    private int commission;
    private long timestamp;

    public int getAmount() {
        return amount;
    }

    public int getCommission() {
        return commission;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}
