// Stands in for the Cafe Bazaar in-app billing service, through util.bazzarUtil.IabHelper: the
// store's billing service is not available to this app, so setup always reports "billing
// unavailable" and no purchase completes here.
package ir.belmedor.step.helper;

import android.app.Activity;
import android.content.Context;

import ir.belmedor.step.model.PurchaseItem;
import ir.belmedor.step.util.bazzarUtil.IabHelper;
import ir.belmedor.step.util.bazzarUtil.Purchase;

/**
 * Single entry point for Cafe Bazaar in-app purchases. It owns the IabHelper, so the screen that
 * started a purchase can hand its activity result to the same helper.
 */
public class PurchaseHelper {

    /**
     * Request code of the purchase flow. DayActivity and PackageActivity forward only this code
     * to {@link IabHelper#handleActivityResult}.
     */
    public static final int PURCHASE_REQUEST_CODE = 5788;

    private static PurchaseHelper instance;

    private IabHelper helper;

    private PurchaseHelper() {
    }

    public static PurchaseHelper getInstance() {
        if (instance == null) {
            instance = new PurchaseHelper();
        }
        return instance;
    }

    /**
     * Null until connectToIab has been called.
     */
    public IabHelper getHelper() {
        return helper;
    }

    /**
     * Creates a new helper and starts its setup. The listener learns whether billing can be used;
     * without the store's billing service the context is not needed.
     */
    public void connectToIab(Context context, IabHelper.OnIabSetupFinishedListener listener) {
        helper = new IabHelper();
        helper.startSetup(listener);
    }

    /**
     * Starts buying the item's SKU. Call it only after a successful setup.
     *
     * @param devKey developer payload, see {@link #generateDevKey(PurchaseItem)}
     */
    public void purchasedItem(Activity activity, PurchaseItem item,
                              IabHelper.OnIabPurchaseFinishedListener listener, String devKey) {
        helper.launchPurchaseFlow(activity, item.getSkU(), PURCHASE_REQUEST_CODE, listener, devKey);
    }

    /**
     * Developer payload sent with a purchase: the SKU, fee and value of the item, joined by ":".
     * For example, SKU "pack1_20" with fee 40000 and value 100 gives "pack1_20:40000:100".
     */
    public static String generateDevKey(PurchaseItem item) {
        return item.getSkU() + ":" + item.getFee() + ":" + item.getValue();
    }

    /**
     * Consumes a purchase that the server has accepted, so the same SKU can be bought again.
     */
    public void consumedItem(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        helper.consumeAsync(purchase, listener);
    }
}
