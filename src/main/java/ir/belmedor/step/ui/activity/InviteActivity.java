/*
 * Shows the signed-in user's seller code, discount, commission and sales totals, offers a share
 * action for an invite link, and lists the orders made with that code, paged from the server.
 * onCreate either restores the list, page number and last-page flag written by onSaveInstanceState
 * or fetches page 1. onScrollListener asks for the next page as the user nears the end.
 * getOrdersFromServer is gated by isLoading and isLastPage so at most one request runs at a time.
 * Its callback appends each non-empty page and advances pageNumber; a failure on page 1 shows the
 * NoData view, and a failure on a later page ends paging.
 */
package ir.belmedor.step.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.App;
import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.response.InviteOrder;
import ir.belmedor.step.response.Seller;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.InviteOrdersListAdapter;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.util.FontUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteActivity extends BaseActivity {
    private MaterialProgressBar listProgress;
    private MaterialProgressBar horizontalListProgress;
    private NoData noData;
    private RecyclerView ordersList;
    private InviteOrdersListAdapter ordersListAdapter;
    /**
     * Scrolling triggers a fetch only once the adapter holds at least this many rows, so a first
     * page shorter than 10 never leads to a second request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The next page is requested when the last visible row is within this many rows of the end of
     * the list.
     */
    private final int PAGINATION_OFFSET = 5;
    /**
     * Set while a request is in flight; both flags are checked by onScrolled and
     * getOrdersFromServer before starting a request.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Holds every order loaded so far, alongside the adapter; onCreate restores into this list and
     * copies it into the adapter.
     */
    private List<InviteOrder> items = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and advances only after a non-empty page arrives.
     */
    private int pageNumber = 1;
    private static final String ZARINPAL_REDIRECT_LINK = "https://downloads.example/download/step.apk";
    private static final String BAZAAR_REDIRECT_LINK = "https://cafebazaar.ir/app/ir.belmedor.step/?l=fa";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aactivity_invite);
        if (savedInstanceState != null) {
            // This may be null if saving failed in onSaveInstanceState. The refetch below then
            // starts a new list.
            items = (List<InviteOrder>) savedInstanceState.getSerializable("items");
            pageNumber = savedInstanceState.getInt("pageNumber");
            isLastPage = savedInstanceState.getBoolean("lastPage");
        }
        disableDrawer();
        initToolbar();
        initView();
        // A non-empty restored list is shown without any request, and paging carries on from the
        // restored pageNumber.
        if (items != null && items.size() > 0) {
            ordersListAdapter.clear();
            ordersListAdapter.addAll(items);
        } else {
            // Reset so that getOrdersFromServer passes its guards and starts at the first page.
            items = new ArrayList<>();
            pageNumber = 1;
            isLastPage = false;
            getOrdersFromServer();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.invite_activity_title));
        ImageView mNavigationIcon = findViewById(R.id.toolbar_navigation_icon);
        mNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        mNavigationIcon.setOnClickListener(v -> finish());
        mTitle.setVisibility(View.VISIBLE);
    }

    private void initView() {
        TextView textView = findViewById(R.id.invite_description);
        // When no seller can be read, the description, share button and totals keep their layout
        // defaults, but the order list is still set up and fetched.
        Seller seller = DatabaseHelper.getInstance().getUser().getSellerFromJson();
        if (seller != null) {
            final String sellerDescription = getString(R.string.invite_description, seller.getCode(), FontUtils.toPersianNumber(seller.getDiscount()), FontUtils.toPersianNumber(seller.getCommission()));
            textView.setText(sellerDescription);

            LinearLayout shareLayout = findViewById(R.id.invite_share_button);
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A paymentType of 1 selects BAZAAR_REDIRECT_LINK; every other value selects
                    // ZARINPAL_REDIRECT_LINK.
                    String redirectUrl = App.paymentType == 1 ? BAZAAR_REDIRECT_LINK : ZARINPAL_REDIRECT_LINK;
                    IntentHelper.shareUrl(InviteActivity.this, getString(R.string.invite_share_description, seller.getCode(), FontUtils.toPersianNumber(seller.getDiscount())), redirectUrl);
                }
            });
            textView = findViewById(R.id.invite_count);
            textView.setText(getString(R.string.invite_count_text, FontUtils.toPersianNumber(seller.getSalesCount())));
            textView = findViewById(R.id.invite_get);
            textView.setText(getString(R.string.price, FontUtils.toPersianNumber(seller.getSalesTotal())));
            textView = findViewById(R.id.invite_paid);
            textView.setText(getString(R.string.price, FontUtils.toPersianNumber(seller.getPaidTotal())));
        }
        ordersList = findViewById(R.id.orders_recyclerView);
        ordersListAdapter = new InviteOrdersListAdapter(this, null);
        ordersList.setLayoutManager(new LinearLayoutManager(this));
        ordersList.setItemAnimator(new DefaultItemAnimator());
        ordersList.setAdapter(ordersListAdapter);
        ordersList.addOnScrollListener(onScrollListener);
        listProgress = findViewById(R.id.orders_progress);
        horizontalListProgress = findViewById(R.id.orders_horizontal_progress);
        noData = findViewById(R.id.orders_noData);
        noData.setButtonColor(R.color.blue_500);
        // Retry clears all paging state, including isLoading, so the guards in getOrdersFromServer
        // cannot block the new first-page request.
        noData.setData(R.string.material_icon_WiFi, R.string.dialog_connection_failed, R.string.retry, v -> {
            pageNumber = 1;
            isLastPage = false;
            isLoading = false;
            getOrdersFromServer();
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isLoading || isLastPage)
                return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Example: with 10 rows loaded, 4 visible and the first visible at position 2, 4 + 2 +
            // 5 = 11 >= 10, so a fetch starts. The check firstVisibleItemPosition >= 0 rules out
            // the -1 returned when no row is visible.
            if ((visibleItemCount + firstVisibleItemPosition + PAGINATION_OFFSET) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                getOrdersFromServer();
            }
        }
    };

    private void getOrdersFromServer() {
        // The NoData view is hidden even when the guard below then skips the request.
        noData.setVisibility(View.GONE);
        if (isLoading || isLastPage)
            return;
        isLoading = true;

        // The first page uses the full-list progress bar; later pages use the horizontal bar, so
        // rows already shown stay visible.
        if (pageNumber == 1) {
            startProgress(listProgress);
        } else {
            startProgress(horizontalListProgress);
        }
        ServiceHelper.getInstance().getInviteOrders(pageNumber, new Callback<List<InviteOrder>>() {
            @Override
            public void onResponse(Call<List<InviteOrder>> call, Response<List<InviteOrder>> response) {
                stopProgress();
                isLoading = false;
                // A non-200 code or a missing body on page 1 shows the no-order message, which has
                // no retry button; on a later page it stops paging for this list.
                if (response.body() == null || response.code() != 200) {
                    if (pageNumber == 1) {
                        showNoOrderNoData();
                    } else {
                        isLastPage = true;
                    }
                    return;
                }
                List<InviteOrder> orders = response.body();
                // An empty page is read as a missing one: "no order" on page 1, the end of the list
                // on later pages.
                if (orders != null && orders.size() > 0) {
                    // The adapter and items are appended together, so the list saved in
                    // onSaveInstanceState and the list in items stay in step.
                    ordersListAdapter.addAll(orders);
                    items.addAll(orders);
                    pageNumber++;
                } else if (pageNumber == 1) {
                    showNoOrderNoData();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<List<InviteOrder>> call, Throwable t) {
                isLoading = false;
                stopProgress();
                if (pageNumber == 1) {
                    showDefaultNoData();
                } else {
                    isLastPage = true;
                }
            }
        });
    }

    private void startProgress(MaterialProgressBar progressBar) {
        try {
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bars are hidden because either one may be showing; INVISIBLE keeps their layout space.
     */
    private void stopProgress() {
        try {
            listProgress.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            horizontalListProgress.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoOrderNoData() {
        noData.setData(R.string.material_icon_bookmark, R.string.no_order_with_this_code);
        noData.setVisibility(View.VISIBLE);
    }

    private void showDefaultNoData() {
        // The retry data is set again here because showNoOrderNoData may have replaced the view's
        // contents since initView.
        noData.setData(R.string.material_icon_WiFi, R.string.dialog_connection_failed, R.string.retry, v -> {
            pageNumber = 1;
            isLastPage = false;
            isLoading = false;
            getOrdersFromServer();
        });
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The items entry is written first; if the cast or put throws, pageNumber and lastPage
            // are skipped. onCreate then reads 0 and false for them, and a null items list sends
            // it down the reset branch.
            outState.putSerializable("items", (Serializable) ordersListAdapter.getAllItems());
            outState.putInt("pageNumber", pageNumber);
            outState.putBoolean("lastPage", isLastPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
