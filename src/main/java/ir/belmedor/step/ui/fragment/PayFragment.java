/*
 * Shows a purchase screen for a term or package, lets the user apply a discount code, and starts
 * payment by one of two routes chosen by App.paymentType. The caller must fill the fields through
 * setValues before the view is created, because initView reads title, image and price. A
 * successful discount check replaces price and extends sku, so later purchase and verification
 * calls use the discounted values. Route 1 runs in-app billing: connect, buy sku, verify the
 * purchase with the server, then consume it and post a sticky event. Every other value asks the
 * server for a payment link and opens it in a browser.
 */
package ir.belmedor.step.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import ir.belmedor.step.App;
import ir.belmedor.step.R;
import ir.belmedor.step.event.PackageBought;
import ir.belmedor.step.event.TermBought;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.helper.PurchaseHelper;
import ir.belmedor.step.model.PurchaseItem;
import ir.belmedor.step.response.CheckCode;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.activity.BaseActivity;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.FontUtils;
import ir.belmedor.step.util.Logger;
import ir.belmedor.step.util.bazzarUtil.IabHelper;
import ir.belmedor.step.util.bazzarUtil.Purchase;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayFragment extends Fragment {
    private int termId;
    private int packageId;
    private String title;
    /**
     * Sent unchanged in paymentRequest, so it holds whatever text the discount button last read,
     * even if the server rejected that code.
     */
    private String discountCode = "";
    private String image;
    private TextView txtPrice;
    private TextView txtOldPrice;
    private EditText edtDiscountCode;
    private TextView btnDiscount;
    /**
     * Billing product id; each successful discount check appends "_" plus the discount percent.
     */
    private String sku;
    /**
     * Shown in txtPrice and sent as the fee; a successful discount check overwrites it with the
     * new price.
     */
    private int price;
    /**
     * Only a successful discount check assigns this, so without one checkBazaarPayment receives
     * the int default 0.
     */
    private int sellerId;
    /**
     * Shared by every network step; each call overwrites it, and dismissLoadingDialog only closes
     * the latest one.
     */
    private MaterialDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView title = view.findViewById(R.id.pay_title);
        title.setText(this.title);
        ImageView imageView = view.findViewById(R.id.pay_image);
        ImageLoaderHelper.loadImage(getActivity(), image, imageView, 3);
        txtPrice = view.findViewById(R.id.pay_price);
        txtOldPrice = view.findViewById(R.id.pay_old_price);
        // INVISIBLE rather than GONE keeps the old price's layout space until a discount succeeds.
        txtOldPrice.setVisibility(View.INVISIBLE);
        // The price is converted to Persian digits before being placed into the R.string.price
        // template.
        txtPrice.setText(getString(R.string.price, FontUtils.toPersianNumber(price)));
        edtDiscountCode = view.findViewById(R.id.discount_code);
        btnDiscount = view.findViewById(R.id.discount_button);
        btnDiscount.setOnClickListener(view1 -> {
            // validateDiscountCode also copies the text into discountCode, so it must run before
            // checkCodeWithServer reads that field.
            if (!validateDiscountCode()) {
                Toaster.show(getActivity(), getString(R.string.enter_code_first));
            } else {
                checkCodeWithServer();
            }
        });
        switch (App.paymentType) {
            case 1:
                view.findViewById(R.id.pay_btn).setOnClickListener(view12 -> {
                    // Only connects here; setupFinishedListener receives the result and starts the
                    // actual purchase when setup succeeds.
                    PurchaseHelper.getInstance().connectToIab(getActivity(), setupFinishedListener);

                });
                break;

            // Case 2 and every unknown value both use the browser payment route.
            case 2:
                view.findViewById(R.id.pay_btn).setOnClickListener(view1 -> buyPackageFromZarinPal());
                break;

            default:
                view.findViewById(R.id.pay_btn).setOnClickListener(view13 -> buyPackageFromZarinPal());
                break;
        }

        // Tapping the background or the close icon both remove this fragment.
        view.findViewById(R.id.parent).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.pay_close).setOnClickListener(v -> closeFragment());
    }

    private boolean validateDiscountCode() {
        // Reassigned on every tap, so an empty field also resets discountCode to empty text.
        discountCode = edtDiscountCode.getText().toString();
        return !TextUtils.isEmpty(discountCode);
    }


    /**
     * Returns this so creation and setup can be chained. packageId greater than zero later selects
     * PackageBought over TermBought.
     */
    public PayFragment setValues(String title, String image, String sku, int price, int termId, int packageId) {
        this.title = title;
        this.image = image;
        this.sku = sku;
        this.price = price;
        this.termId = termId;
        this.packageId = packageId;
        return this;
    }

    private void buyPackageFromZarinPal() {
        loadingDialog = DialogHelper.showLoadingDialog(getActivity());
        ServiceHelper.getInstance().paymentRequest(termId, packageId, discountCode, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The catch absorbs failures such as getString throwing when the fragment is
                // already detached as the callback arrives.
                try {
                    dismissLoadingDialog();
                    // A 200 body is the payment URL. The host activity is then finished, so the
                    // payment outcome is not handled in this fragment.
                    switch (response.code()) {
                        case 200:
                            IntentHelper.viewInBrowser(getActivity(), response.body());
                            getActivity().finish();
                            break;
                        case 401:
                            ((BaseActivity) getActivity()).showLoginActivity();
                            break;
                        default:
                            Toaster.show(getActivity(), getString(R.string.connection_failed));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    dismissLoadingDialog();
                    Toaster.show(getActivity(), getString(R.string.internet_connection_failed));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkCodeWithServer() {
        loadingDialog = DialogHelper.showLoadingDialog(getActivity());
        ServiceHelper.getInstance().checkDiscountCode(termId, packageId, discountCode, new Callback<CheckCode>() {
            @Override
            public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                try {
                    dismissLoadingDialog();
                    // Example: sku "t1" with a discount percent of 20 becomes "t1_20"; a second
                    // successful check would make it "t1_20_20".
                    if (response.code() == 200) {
                        sellerId = response.body().getSellerId();
                        price = response.body().getNewPrice();
                        sku = sku + "_" + response.body().getDiscountPercent();
                        Toaster.show(getActivity(), getString(R.string.coupon_successful, FontUtils.toPersianNumber(response.body().getDiscount())));
                        txtOldPrice.setText(getString(R.string.price, FontUtils.toPersianNumber(response.body().getPrice())));
                        // OR-ing keeps the view's existing paint flags and adds only the
                        // strike-through.
                        txtOldPrice.setPaintFlags(txtOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtOldPrice.setVisibility(View.VISIBLE);
                        txtPrice.setText(getString(R.string.price, FontUtils.toPersianNumber(response.body().getNewPrice())));
                    } else if (response.code() == 404) {
                        Toaster.show(getActivity(), getString(R.string.coupon_not_valid), 4000);
                    } else {
                        Toaster.show(getActivity(), getString(R.string.connection_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckCode> call, Throwable t) {
                try {
                    dismissLoadingDialog();
                    Toaster.show(getActivity(), getString(R.string.internet_connection_failed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void buyPackageFromBazzar() {
        try {
            // The item carries the current, possibly discounted, price and sku; the dev key is
            // generated from the finished item, so it must be built after every setter call.
            PurchaseItem purchaseItem = new PurchaseItem();
            purchaseItem.setFee(price);
            purchaseItem.setValue(100);
            purchaseItem.setSkU(sku);
            PurchaseHelper.getInstance().purchasedItem(getActivity(), purchaseItem, purchaseFinishedListener, PurchaseHelper.generateDevKey(purchaseItem));
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(getActivity(), getString(R.string.payment_failed));
        }
    }

    /**
     * On setup failure this dismisses whatever loading dialog was last stored, because the pay
     * button shows none of its own.
     */
    public IabHelper.OnIabSetupFinishedListener setupFinishedListener = result -> {
        try {
            if (result.isSuccess()) {
                buyPackageFromBazzar();
            } else {
                dismissLoadingDialog();
                Toaster.show(getActivity(), getString(R.string.payment_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Only successful purchases continue; any other result is ignored here. Rebuilding Purchase
     * parses the original JSON, which is where JSONException can come from.
     */
    public IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = (result, purchase) -> {
        if (result.isSuccess()) {
            try {
                checkPurchaseWithBazzar(new Purchase(purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadingDialog();
                Toaster.show(getActivity(), getString(R.string.payment_failed));
            }
        }
    };

    private void checkPurchaseWithBazzar(Purchase purchased) {
        // The loading dialog stays open through a 200 response and is closed by
        // consumeFinishedListener after the consume succeeds.
        Logger.d("PAYMENT => " + purchased.getOriginalJson());
        loadingDialog = DialogHelper.showLoadingDialog(getActivity());
        // The purchase token and the current price, term and package ids go to the server, which
        // decides whether the purchase counts.
        ServiceHelper.getInstance().checkBazaarPayment(sellerId, purchased.getPackageName(), purchased.getSku(), purchased.getToken(), price, termId, packageId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        PurchaseHelper.getInstance().consumedItem(purchased, consumeFinishedListener);
                    } else if (response.code() == 406) {

                        Toaster.show(getActivity(), getString(R.string.payment_not_valid), 4000);
                        dismissLoadingDialog();
                    } else {
                        // Any other status, or a network failure, offers a retry with the same
                        // Purchase, which has not been consumed yet and so can still be verified.
                        showRetryDialog(purchased);
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    showRetryDialog(purchased);
                    dismissLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posting sticky lets subscribers that register later still receive the bought term or
     * package. The screen then goes back and shows the success toast.
     */
    public IabHelper.OnConsumeFinishedListener consumeFinishedListener = (purchase, result) -> {
        if (result.isSuccess()) {
            dismissLoadingDialog();
            try {
                if (packageId > 0) {
                    EventBus.getDefault().postSticky(new PackageBought(packageId));
                } else {
                    EventBus.getDefault().postSticky(new TermBought(termId));
                }
                getActivity().onBackPressed();
                Toaster.show(getActivity(), getString(R.string.payment_successful));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Toaster.show(getActivity(), getString(R.string.payment_failed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private void showRetryDialog(Purchase purchased) {
        // A retry repeats the whole server verification, including a new loading dialog.
        DialogHelper.showTryAgainDialog(getActivity(), R.string.payment_server_failed, (dialog, which) -> {
            checkPurchaseWithBazzar(purchased);
        });

    }

    /**
     * The try guards against loadingDialog still being null when no network step has run yet.
     */
    private void dismissLoadingDialog() {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeFragment() {
        // The commit is scheduled rather than immediate, so the fragment stays attached until the
        // transaction runs.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
