package ir.belmedor.step.util.bazzarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the store describes it: its JSON (the INAPP_PURCHASE_DATA) and the
 * store's signature of that JSON. The JSON is kept unchanged, because the server verifies the
 * purchase from it.
 */
public class Purchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String packageName;
    private final String sku;
    private final String token;

    /**
     * @param itemType         the item type, for example "inapp"
     * @param jsonPurchaseInfo the purchase JSON with packageName, productId and purchaseToken
     * @param signature        the store's signature of jsonPurchaseInfo
     * @throws JSONException if jsonPurchaseInfo is not a JSON object
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        packageName = json.optString("packageName");
        sku = json.optString("productId");
        // Older responses name the token "token" instead of "purchaseToken".
        token = json.optString("token", json.optString("purchaseToken"));
    }

    public String getItemType() {
        return itemType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
