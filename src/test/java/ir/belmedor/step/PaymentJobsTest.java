/*
 * Drives the app from its start through buying and account screens, checking what each screen
 * shows against the backend's recorded state and request log. Each test logs in through home(),
 * reaches a screen by clicking visible text or list rows, and uses waitFor to poll until
 * asynchronous loads settle before asserting. The offline field and App.paymentType are switches
 * flipped mid-test. App.paymentType is static, so it is restored in a finally block. Helpers at
 * the bottom find views by text, click the nearest view with a listener, and turn ASCII digits and
 * Solar Hijri dates into Persian digits for comparison.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.ui.activity.InviteActivity;
import ir.belmedor.step.ui.activity.PackageActivity;
import ir.belmedor.step.ui.activity.PackageListActivity;
import ir.belmedor.step.ui.activity.PaymentListActivity;
import ir.belmedor.step.ui.fragment.PayFragment;
import ir.belmedor.step.util.bazzarUtil.IabHelper;
import ir.belmedor.step.util.bazzarUtil.IabResult;
import ir.belmedor.step.util.bazzarUtil.Purchase;

/** J15 pay, J16 packages, J20 payment history, J21 invite: from the app's start. */
@Config(qualifiers = "w400dp-h2400dp")
public class PaymentJobsTest extends AppTestCase {

    @Test
    public void packagesInGridThenPackageTermsAndBuyAlsoOffline() {
        FragmentActivity main = home();
        // With the network cut before opening, the package list must fall back to its no-data view
        // rather than a grid.
        offline = true;
        Activity list = open(main, "All packages");
        assertTrue(list instanceof PackageListActivity);
        View noData = list.findViewById(R.id.advice_noData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // Restoring the network and pressing the no-data view's retry button must then load both
        // packages into the grid.
        offline = false;
        noData.findViewById(R.id.button).performClick();
        RecyclerView grid = list.findViewById(R.id.advice_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Two columns are expected at the configured 400dp width.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Business English, all terms", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.package_title));

        // Row 0 opens the first package, whose title, price and description are checked once its
        // terms adapter exists.
        PackageActivity pkg = (PackageActivity) open(list, grid, 0);
        RecyclerView terms = pkg.findViewById(R.id.packages_term_list);
        waitFor(() -> terms.getAdapter() != null);
        assertEquals("Everyday English, all terms", text(pkg, R.id.package_title));
        assertEquals("۳۰۰۰۰۰ تومان", text(pkg, R.id.package_price));
        assertEquals("All three terms of Everyday English at a lower price.", text(pkg, R.id.package_description));
        assertEquals(3, terms.getAdapter().getItemCount());
        waitFor(() -> terms.findViewHolderForAdapterPosition(2) != null);
        // Tapping a term row starts the day screen for that term, and the buy sheet opened
        // afterwards still names the package.
        click(terms.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(DayActivity.class.getName(), shadowOf(pkg).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Everyday English, all terms", text(sheet(pkg).getView(), R.id.pay_title));

        // Going offline again and restarting both screens with their earlier intents shows that
        // the list, the terms, the scroll view and the price are rebuilt from data stored on the
        // first visit.
        offline = true;
        RecyclerView cached = start(PackageListActivity.class, list.getIntent()).findViewById(R.id.advice_list);
        waitFor(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 2);
        PackageActivity again = start(PackageActivity.class, pkg.getIntent());
        RecyclerView cachedTerms = again.findViewById(R.id.packages_term_list);
        waitFor(() -> cachedTerms.getAdapter() != null && cachedTerms.getAdapter().getItemCount() == 3);
        // A visible package_scrollView means the screen did not fall back to an empty state.
        assertEquals(View.VISIBLE, again.findViewById(R.id.package_scrollView).getVisibility());
        assertEquals("۳۰۰۰۰۰ تومان", text(again, R.id.package_price));
    }

    @Test
    public void discountThenGatewayForThatPrice() {
        PackageActivity pkg = (PackageActivity) open(home(), "Everyday package");
        PayFragment pay = sheet(pkg);
        View v = pay.getView();
        assertEquals("۳۰۰۰۰۰ تومان", text(v, R.id.pay_price));
        assertEquals(View.VISIBLE, v.findViewById(R.id.pay_image).getVisibility());

        // Pressing apply with an empty code field only shows a prompt toast.
        v.findViewById(R.id.discount_button).performClick();
        assertEquals(pkg.getString(R.string.enter_code_first), toastText());
        discount(v, "NOPE", pkg.getString(R.string.coupon_not_valid));
        // The accepted code takes 30000 off 300000, so the price reads 270000 and the old price
        // stays shown beside it.
        discount(v, "sara10", pkg.getString(R.string.coupon_successful, "۳۰۰۰۰"));
        assertEquals("۲۷۰۰۰۰ تومان", text(v, R.id.pay_price));
        assertEquals("۳۰۰۰۰۰ تومان", text(v, R.id.pay_old_price));

        // Paying closes the package screen and opens the gateway in a browser. The URL carries the
        // newest payment row's id and the discounted amount, for example /pay/<id>?amount=270000.
        v.findViewById(R.id.pay_btn).performClick();
        waitFor(pkg::isFinishing);
        Intent browser = shadowOf(pkg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The last row of the backend's payments state is the one just created, and it is still
        // unpaid at this point.
        JsonObject row = backend.state("payments").get(backend.state("payments").size() - 1).getAsJsonObject();
        assertEquals(backend.baseUrl() + "/pay/" + row.get("id").getAsInt() + "?amount=270000", browser.getDataString());
        assertEquals("unpaid", row.get("status").getAsString());
    }

    @Test
    public void storeBillingAnswersUnpaidAndServerRejectsAHandedPurchase() {
        PackageActivity pkg = (PackageActivity) open(home(), "Everyday package");
        int before = App.paymentType;
        // Value 1 switches the sheet to store billing. The earlier value is saved so the finally
        // block can restore this static for later tests.
        App.paymentType = 1;
        try {
            PayFragment pay = sheet(pkg);
            // The store billing path answers here without a purchase, so pressing pay only shows
            // the payment_failed toast.
            pay.getView().findViewById(R.id.pay_btn).performClick();
            assertEquals(pkg.getString(R.string.payment_failed), toastText());

            // Only this test hands the flow a paid store purchase; the stand-in server refuses it.
            pay.purchaseFinishedListener.onIabPurchaseFinished(
                    new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "paid in test"),
                    purchase("{\"packageName\":\"ir.belmedor.step\",\"productId\":\"package_1\",\"purchaseToken\":\"test-token\"}"));
            // The purchase goes to the backend's verify endpoint. Its 406 answer must become the
            // payment_not_valid toast, and the package screen must stay open.
            waitFor(() -> pkg.getString(R.string.payment_not_valid).equals(toastText()));
            assertTrue(backend.log().stream().anyMatch(l -> l.contains("/api/v2/bazaar/verify/ -> 406")));
            assertFalse(pkg.isFinishing());
        } finally {
            App.paymentType = before;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paymentHistoryWithPersianDatesAmountsAndMarks() {
        // Row 0 of the profile drawer opens the payment history.
        Activity list = drawer(home(), 0);
        assertTrue(list instanceof PaymentListActivity);
        List<JsonObject> mine = new ArrayList<>();
        // The expected rows are the payments of user 1, ordered newest first. Negating the
        // timestamp turns the ascending comparator into a descending one.
        for (JsonElement e : backend.state("payments")) {
            if (e.getAsJsonObject().get("_user").getAsInt() == 1) mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparingLong((JsonObject p) -> -p.get("timestamp").getAsLong()));
        RecyclerView rows = list.findViewById(R.id.payment_list);
        // The raw adapter type lets the test create and bind a holder for every position directly,
        // so rows off screen are checked without scrolling.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        waitFor(() -> a.getItemCount() == mine.size());
        for (int i = 0; i < mine.size(); i++) {
            RecyclerView.ViewHolder row = a.createViewHolder(rows, a.getItemViewType(i));
            a.bindViewHolder(row, i);
            JsonObject p = mine.get(i);
            int status = p.get("status_code").getAsInt();
            assertEquals(p.get("term_title").getAsString(), text(row.itemView, R.id.payment_title));
            // Status codes 0 and 100 show a tick, and every other code shows the other mark.
            assertEquals(status == 0 || status == 100 ? "✔" : "⊖", text(row.itemView, R.id.payment_status_icon));
            // Amounts are compared after digit conversion, so "270000" becomes "۲۷۰۰۰۰", followed
            // by the currency word.
            assertEquals(persianDigits(p.get("amount").getAsString()) + " تومان", text(row.itemView, R.id.payment_amount));
            long ts = p.get("timestamp").getAsLong();
            // rows under four days old show "right now", "yesterday" and the like instead
            if (System.currentTimeMillis() / 1000 - ts > 4 * 86400) {
                assertEquals("تاریخ: " + persianDate(ts), text(row.itemView, R.id.payment_date));
            }
        }
        // Requiring at least three matching rows keeps the loop from passing with nothing to
        // check.
        assertTrue(mine.size() >= 3);
    }

    @Test
    public void sellerSeesCodeFiguresSalesByPageAndShares() {
        Activity main = home();
        // The log size is taken before the screen opens, so only requests made from here on are
        // counted.
        int seen = backend.log().size();
        Activity invite = drawer(main, 1);
        assertTrue(invite instanceof InviteActivity);
        // The description must contain the code, then 10, then 20 in Persian digits. The (?s) flag
        // lets .* cross line breaks.
        assertTrue(text(invite, R.id.invite_description).matches("(?s).*SARA10.*۱۰.*۲۰.*"));
        assertEquals("۱۲ خرید", text(invite, R.id.invite_count));
        assertEquals("۱۶۴۷۰۰۰ تومان", text(invite, R.id.invite_get));
        assertEquals("۳۰۰۰۰ تومان", text(invite, R.id.invite_paid));

        RecyclerView sales = invite.findViewById(R.id.orders_recyclerView);
        // The first load must show at least 10 sales. Scrolling to position 9 must fetch the rest,
        // giving 12 sales after exactly three requests to the sales endpoint since the screen
        // opened.
        waitFor(() -> sales.getAdapter().getItemCount() >= 10);
        sales.scrollToPosition(9);
        waitFor(() -> sales.getAdapter().getItemCount() == 12
                && backend.log().subList(seen, backend.log().size()).stream().filter(l -> l.contains("/seller/sales/")).count() == 3);

        invite.findViewById(R.id.invite_share_button).performClick();
        // The share button starts a chooser, and the real share intent rides inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent.contains("SARA10") && sent.endsWith("https://downloads.example/download/step.apk"));
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in the seeded user and starts the app; returns the main screen after the splash sync. */
    private FragmentActivity home() {
        logIn();
        return launchToMain();
    }

    /** Clicks the home button with this text and starts what it opened. */
    private static Activity open(Activity from, String label) {
        // The label may appear only after data loads, so the view is polled for before clicking.
        waitFor(() -> find(from.getWindow().getDecorView(), label) != null);
        click(find(from.getWindow().getDecorView(), label));
        return follow(from);
    }

    /** Clicks row `pos` of the list and starts what it opened. */
    private static Activity open(Activity from, RecyclerView list, int pos) {
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        click(list.findViewHolderForAdapterPosition(pos).itemView);
        // Waiting for a started intent ensures the click handler has run before follow reads it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Opens the profile drawer and picks its row `pos`. */
    private static Activity drawer(Activity main, int pos) {
        main.findViewById(R.id.cardProfile).performClick();
        return open(main, main.findViewById(R.id.recycler_menu_items), pos);
    }

    /** Presses buy on the package screen and returns the payment sheet once it shows. */
    private static PayFragment sheet(PackageActivity pkg) {
        // Pressing buy before the title is filled would act on a package not yet loaded.
        waitFor(() -> !text(pkg, R.id.package_title).isEmpty());
        pkg.findViewById(R.id.package_buy_btn).performClick();
        // The fragment is added asynchronously and its view exists only after creation, so both
        // are awaited before it is returned.
        waitFor(() -> pkg.getSupportFragmentManager().findFragmentByTag("payFragment") != null
                && pkg.getSupportFragmentManager().findFragmentByTag("payFragment").getView() != null);
        return (PayFragment) pkg.getSupportFragmentManager().findFragmentByTag("payFragment");
    }

    private static void discount(View sheet, String code, String expected) {
        ((TextView) sheet.findViewById(R.id.discount_code)).setText(code);
        sheet.findViewById(R.id.discount_button).performClick();
        // Each result is reported only as a toast, so the helper waits until the toast text
        // matches.
        waitFor(() -> expected.equals(toastText()));
    }

    private static Purchase purchase(String json) {
        try {
            // The Purchase constructor throws a checked exception. Rethrowing it as AssertionError
            // fails the test without adding throws clauses.
            return new Purchase("inapp", json, "test-signature");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The Iranian (Solar Hijri) date of a server timestamp, as ICU gives it, in Persian digits. */
    private static String persianDate(long seconds) {
        // A fixed GMT+04:30 offset and the Persian calendar give the year, month and day that the
        // history rows print.
        android.icu.util.Calendar c = android.icu.util.Calendar.getInstance(
                android.icu.util.TimeZone.getTimeZone("GMT+04:30"), new android.icu.util.ULocale("fa_IR@calendar=persian"));
        c.setTimeInMillis(seconds * 1000L);
        // ICU months are zero-based, hence the +1. Locale.US keeps the digits ASCII so
        // persianDigits can map them, and %02d pads, so month 3 becomes "03".
        String d = String.format(Locale.US, "%04d/%02d/%02d", c.get(android.icu.util.Calendar.YEAR),
                c.get(android.icu.util.Calendar.MONTH) + 1, c.get(android.icu.util.Calendar.DAY_OF_MONTH));
        return persianDigits(d);
    }

    private static String persianDigits(String d) {
        StringBuilder b = new StringBuilder();
        // Each ASCII digit is shifted by its offset from '0' onto the Persian digits that start at
        // '۰'. Other characters, such as '/', pass through unchanged.
        for (char ch : d.toCharArray()) b.append(Character.isDigit(ch) ? (char) ('۰' + ch - '0') : ch);
        return b.toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View find(View v, String label) {
        // The search is depth-first from the given root. The first TextView whose whole text
        // equals the label wins, and null means no such view is shown.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest view around or inside it that takes clicks. */
    private static void click(View v) {
        // A listener on the view or inside it is preferred. Failing that, ancestors are walked
        // upward until one has a listener. If none is found, c stays null and performClick throws,
        // which fails the test.
        View c = clickable(v);
        for (View p = v; c == null && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) c = p;
        }
        c.performClick();
    }

    private static View clickable(View v) {
        // The view itself is checked before its children, in child order, so the outermost
        // clickable view on the first matching branch wins.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
