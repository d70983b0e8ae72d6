// Stands in for the Cafe Bazaar in-app billing service. The store's billing service is not
// available to this app, so nothing here binds to it: setup reports "billing unavailable", a
// purchase flow ends at once with a failed result and no Purchase, and consuming fails. No
// purchase ever completes through this class.
package ir.belmedor.step.util.bazzarUtil;

import android.app.Activity;
import android.content.Intent;

/**
 * In-app billing helper with the listener interfaces of the Cafe Bazaar IAB helper. Every
 * operation answers as a device without the store's billing service would.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * The answer to every operation: the store's billing service is not there.
     */
    private static final IabResult UNAVAILABLE = new IabResult(
            BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");

    /**
     * Called once setup has finished; result.isSuccess() tells whether billing can be used.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Called when a purchase flow ends. The purchase is null unless the result is a success.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Called when consuming a purchase has finished.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Reports at once that billing is unavailable.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(UNAVAILABLE);
    }

    /**
     * Ends at once with a failed result and no purchase. Nothing is started, so no activity
     * result with this request code follows.
     *
     * @param extraData developer payload the store would return with the purchase
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(UNAVAILABLE, null);
    }

    /**
     * Returns whether the result belonged to a purchase flow of this helper. None is ever
     * pending, so it is always false and the activity handles the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Fails at once: the purchase stays unconsumed.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, UNAVAILABLE);
    }
}
