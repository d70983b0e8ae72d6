/*
 * Starts the advice list, study-partner contacts, product list, single product and comment screens
 * directly, with their intents or creator methods. Most tests first log in and let the splash sync
 * finish, so the local database holds what the splash stored. Rows are read by laying each
 * RecyclerView out at a fixed size, so that the rows to be read are bound. Offline and cache paths
 * are checked by cutting connectivity or moving a stored expiry, then comparing counts of answered
 * requests in the backend log. Reflection reaches a private fragment flag, a private MainActivity
 * method and an adapter's player list.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.ui.activity.AdviceActivity;
import ir.belmedor.step.ui.activity.CommentActivity;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.ProductActivity;
import ir.belmedor.step.ui.activity.SplashActivity;
import ir.belmedor.step.ui.activity.UsersContactActivity;
import ir.belmedor.step.ui.adapter.AdviceListAdapter;
import ir.belmedor.step.ui.customUi.SearchBox;
import ir.belmedor.step.ui.fragment.ProductsFragment;
import ir.belmedor.step.util.FontUtils;
import ir.belmedor.step.util.PreferenceHandler;

/** Issue 14: J31–J35, screens nothing in the navigation starts, started as their code offers. */
public class ExtraJobsTest extends AppTestCase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in, starts the app and lets the splash sync finish; returns the splash screen. */
    private static SplashActivity startApp() {
        // The login has to come before the launch, because the splash reads the stored user when
        // it starts.
        logIn();
        SplashActivity splash = launch();
        // The splash asking for its next screen is the sign that its sync has finished.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** Lays the whole list out and returns the text of view `id` in each row that has one. */
    private static List<String> texts(RecyclerView list, int id) {
        // An exact 1080 by 40000 pixel layout gives room to bind every row at once, so the child
        // count covers the whole adapter and not only the rows on screen. A longer list would be
        // cut off. Rows without the requested view are skipped, so the result can be shorter than
        // the child count.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(w, View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Requests the stand-in answered with data (a page past the end gets 404 and isn't counted). */
    private long requests(String path) {
        // Only lines ending in 200 are counted, so a page request answered 404 past the end adds
        // nothing.
        return backend.log().stream().filter(l -> l.contains(path + " -> 200")).count();
    }

    private static Intent nextStarted(Activity a) {
        // The intent is removed from the shadow's queue, so each call returns the next started
        // intent or null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void adviceListsEachCourseWithAudioAdvicesAndShowsThemOfflineFromTheCache() {
        startApp();
        Intent intent = new Intent(app(), AdviceActivity.class);
        RecyclerView list = start(AdviceActivity.class, intent).findViewById(R.id.advice_list);
        // The list fills from the server after the screen starts, so the test waits for the
        // adapter to have items.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        String audio = " " + backend.baseUrl() + "/media/audio/";
        List<String> online = adviceRows(list);
        // One course title row comes first, then advice rows as title plus the audio URL under the
        // backend's /media/audio/ path.
        assertEquals(List.of("Everyday English", "Advice: how to study this term" + audio + "101_advice_1.mp3",
                "Advice: review day" + audio + "101_advice_3.mp3",
                "Advice: how to study this term" + audio + "102_advice_1.mp3"), online);

        // no network on the device: the stored advices are shown and nothing is asked of the server
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long asked = requests("/api/v2/advice/");
        RecyclerView cached = start(AdviceActivity.class, intent).findViewById(R.id.advice_list);
        waitFor(() -> cached.getAdapter().getItemCount() > 0);
        assertEquals(online, adviceRows(cached));
        // The second screen shows the same rows while the count of answered advice requests stays
        // the same, so it read from the cache.
        assertEquals(asked, requests("/api/v2/advice/"));
    }

    @Test
    public void aDownloadedAdviceIsPlayedFromItsFileAndRowsBoundAgainKeepOnePlayerEach() throws Exception {
        startApp();
        File file = new File(app().getFilesDir(), "advice.mp3");
        // An empty file is enough, because only its path is stored in the status-2 download row.
        file.createNewFile();
        DownloadModel done = new DownloadModel();
        done.setDownLoadStatus(2);
        done.setDir(file.getPath());
        done.setUrl(backend.baseUrl() + "/media/audio/101_advice_1.mp3");
        DatabaseHelper.getInstance().insertDownloadingFile(done);

        RecyclerView list = start(AdviceActivity.class, new Intent(app(), AdviceActivity.class)).findViewById(R.id.advice_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        String played = "Advice: how to study this term " + android.net.Uri.fromFile(file);
        // Index 1 is the first advice, after the course title row. Its player plays the local file
        // URI instead of the network URL.
        assertEquals(played, adviceRows(list).get(1));

        // a finished download rebinds every row
        List<Player> before = rowPlayers(list);
        EventBus.getDefault().post(new DownloadModel());
        assertEquals(played, adviceRows(list).get(1));
        // The adapter's player list must hold exactly the players of the bound rows and none of
        // the players from before the rebind.
        List<Player> players = new ArrayList<>(((AdviceListAdapter) list.getAdapter()).players);
        assertEquals(rowPlayers(list).size(), players.size());
        assertTrue(players.containsAll(rowPlayers(list)));
        for (Player old : before) assertFalse(players.contains(old));
    }

    /**
     * Only rows with an audio controller give a player; course title rows give none.
     */
    private static List<Player> rowPlayers(RecyclerView list) {
        List<Player> players = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            PlayerControlView audio = list.getChildAt(i).findViewById(R.id.controller_audio);
            if (audio != null) players.add(audio.getPlayer());
        }
        return players;
    }

    /** Course title rows as they are; advice rows as "title audio-url". */
    private static List<String> adviceRows(RecyclerView list) {
        // Called only to lay the list out so every row is bound; its result is not needed.
        texts(list, R.id.advice_title);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView course = row.findViewById(R.id.advice_item_title);
            if (course != null) {
                rows.add(course.getText().toString());
            } else {
                PlayerControlView audio = row.findViewById(R.id.controller_audio);
                rows.add(((TextView) row.findViewById(R.id.advice_title)).getText() + " "
                        + audio.getPlayer().getCurrentMediaItem().localConfiguration.uri);
            }
        }
        return rows;
    }

    @Test
    public void studyPartnersAreListedSearchedAndTheUserRegistersEditsAndDeletesTheirOwn() {
        startApp();
        UsersContactActivity a = start(UsersContactActivity.class, UsersContactActivity.createIntent(app(), 1, "English"));
        RecyclerView list = a.findViewById(R.id.users_contact_list);
        View add = a.findViewById(R.id.btn_add_users);
        // Course 1 starts with two partner entries, none of them the user's, so the add button is
        // shown.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("reza.sample", "mina.test"), texts(list, R.id.user_skype_id));
        assertEquals(View.VISIBLE, add.getVisibility());

        ((SearchBox) a.findViewById(R.id.users_contact_search_box)).edtSearch.setText("mina");
        // Typing into the search box filters the rows at once, without waiting for a request.
        assertEquals(List.of("mina.test"), texts(list, R.id.user_skype_id));

        add.performClick();
        sendContactDialog("sara.skype", "Mornings");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The user's new entry leads the list, and the add button hides while the user has an
        // entry.
        assertEquals(List.of("sara.skype", "reza.sample", "mina.test"), texts(list, R.id.user_skype_id));
        assertEquals(List.of("Mornings"), texts(list, R.id.contact_description).subList(0, 1));
        assertEquals(View.GONE, add.getVisibility());

        list.getChildAt(0).findViewById(R.id.icon_edit).performClick();
        // A null description leaves the dialog's description field as it was filled.
        sendContactDialog("sara.step", null);
        waitFor(() -> texts(list, R.id.user_skype_id).get(0).equals("sara.step"));

        list.getChildAt(0).findViewById(R.id.icon_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, add.getVisibility());

        list.getChildAt(0).performClick();
        Intent skype = nextStarted(a);
        // A tap on a partner row starts a view intent for the partner's chat scheme.
        assertEquals(Intent.ACTION_VIEW, skype.getAction());
        assertEquals("skype:", skype.getDataString());
    }

    @Test
    public void aStudyPartnerRowUsedAgainOnScrollShowsOnlyItsNewEntry() {
        // The backend lives on across tests in the same sandbox, so the twelve course-3 entries
        // are added only once. Entry 0 belongs to user 1, the logged-in user, and has a
        // description; the others alternate between users 3 and 2 and have none.
        if (!backend.state("course_contacts").toString().contains("partner.0"))
            for (int i = 0; i < 12; i++)
                backend.add("course_contacts", JsonParser.parseString("{\"id\":" + (100 + i) + ",\"_course\":3,\"_user\":"
                        + (i == 0 ? 1 : 2 + i % 2) + ",\"skype_id\":\"partner." + i + "\",\"description\":\""
                        + (i == 0 ? "Mornings" : "") + "\"}").getAsJsonObject());
        startApp();
        UsersContactActivity a = start(UsersContactActivity.class, UsersContactActivity.createIntent(app(), 3, "Grammar"));
        RecyclerView list = a.findViewById(R.id.users_contact_list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A 300-pixel-high list binds only a few rows. Scrolling 50 pixels at a time for 40 steps
        // moves the list down by up to 2000 pixels, so rows leaving the top are rebound to other
        // entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // the user's own entry leads; rows leaving the top are used again for the entries below
        for (int step = 0; step < 40; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                boolean own = "partner.0".contentEquals(((TextView) row.findViewById(R.id.user_skype_id)).getText());
                // The edit and delete icons and the description must follow the entry each row now
                // shows; a reused row keeping the user's own state would fail here.
                assertEquals(own ? View.VISIBLE : View.GONE, row.findViewById(R.id.icon_edit).getVisibility());
                assertEquals(own ? View.VISIBLE : View.GONE, row.findViewById(R.id.icon_delete).getVisibility());
                assertEquals(own ? "Mornings" : "", ((TextView) row.findViewById(R.id.contact_description)).getText().toString());
            }
            list.scrollBy(0, 50);
        }
    }

    private static void sendContactDialog(String id, String description) {
        // The latest dialog is the one the add or edit click just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_id)).setText(id);
        if (description != null) ((EditText) d.findViewById(R.id.dialog_description)).setText(description);
        d.findViewById(R.id.dialog_users_btn_send).performClick();
    }

    @Test
    public void productsLoadPageByPageAndTheStoredListIsReusedForAnHour() throws Exception {
        // Eight more products, ids 7 to 14, make the full list 12 entries, so it spans two pages.
        for (int id = 7; id <= 14; id++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("title", "Product " + id);
            p.addProperty("product_price", "1000");
            p.addProperty("post_type", "product");
            backend.add("products", p);
        }
        logIn();
        MainActivity main = launchToMain();
        String archive = "/api/v4/post/archive/";

        RecyclerView list = showProducts(main);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollBy(0, 300);
        // The first page brings at least ten items, and scrolling asks for the next page until all
        // twelve are shown.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        List<String> titles = texts(list, R.id.productTitle);
        assertEquals(List.of("Printed workbook, term 1", "Product 14"), List.of(titles.get(0), titles.get(11)));
        // Waits until the first product's image has been fetched from the media host.
        waitFor(() -> backend.log().contains("GET /media/products/1.jpg -> 200"));

        // shown again within the hour: the stored list, nothing asked of the server
        long asked = requests(archive);
        RecyclerView cached = showProducts(main);
        // A new list view, yet the same titles and no new answered archive requests, shows the
        // stored list was reused.
        assertNotSame(list, cached);
        assertEquals(titles, texts(cached, R.id.productTitle));
        assertEquals(asked, requests(archive));
        cached.getChildAt(0).findViewById(R.id.recentProductParent).performClick();
        Intent product = nextStarted(main);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // The product screen gets the tapped product's id, 1, in productIdExtra.
        assertEquals(1, product.getIntExtra("productIdExtra", 0));

        // an hour after the first load (the app reads the wall clock, which a test can't move,
        // so the stored expiry is moved back instead) the list is asked of the server again
        PreferenceHandler.setProductTimeCache(main, System.currentTimeMillis() - 60_000);
        RecyclerView fresh = showProducts(main);
        // The expired store forces a new archive request, and the list refills its first page.
        waitFor(() -> requests(archive) > asked && fresh.getAdapter().getItemCount() >= 10);

        // the tab made again from the back stack after the hour starts its list from the first page;
        // the tab is left once no page of the shown list is still on its way
        waitFor(() -> {
            // Each check idles 200 ms of looper time, until no ProductsFragment is still waiting
            // for a page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !loading(main);
        });
        // Opening another tab and then popping the back stack makes the products tab again.
        main.findViewById(R.id.cardFile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expiry is moved back before the pop, so the tab made again finds the store expired.
        PreferenceHandler.setProductTimeCache(main, System.currentTimeMillis() - 60_000);
        main.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = main.findViewById(R.id.productsList);
        waitFor(() -> again.getAdapter().getItemCount() >= 10);
        again.scrollBy(0, 300);
        waitFor(() -> again.getAdapter().getItemCount() == 12);
        // Refilled from the first page, the list reaches the same twelve titles in the same order.
        assertEquals(titles, texts(again, R.id.productTitle));
    }

    private static boolean loading(MainActivity main) {
        try {
            // Reads the private isLoading flag of every ProductsFragment present; any one still
            // fetching makes the result true.
            Field isLoading = ProductsFragment.class.getDeclaredField("isLoading");
            isLoading.setAccessible(true);
            for (Fragment fragment : main.getSupportFragmentManager().getFragments())
                if (fragment instanceof ProductsFragment && isLoading.getBoolean(fragment)) return true;
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the products tab as MainActivity's own (unused) showProductsFragment does. */
    private static RecyclerView showProducts(MainActivity main) throws Exception {
        Method show = MainActivity.class.getDeclaredMethod("showProductsFragment", boolean.class, boolean.class);
        show.setAccessible(true);
        // The private method is called with true and false, then the looper is idled so the
        // fragment transaction and its first bind run.
        show.invoke(main, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.productsList);
    }

    @Test
    public void productShowsBodyPricesDateAndCountAndOpensTheShopAndItsComments() {
        startApp();
        // Opens product 1 of type product, with its title, image URL from the media host, a date,
        // and 0 as the last argument.
        ProductActivity p = start(ProductActivity.class, ProductActivity.Companion.createIntent(app(), 1, "product",
                "Printed workbook, term 1", backend.baseUrl() + "/media/products/1.jpg", "2024-03-01", 0));
        WebView body = p.findViewById(R.id.postBody);
        // The body arrives through loadDataWithBaseURL, so the test waits for that call.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("a plain description for the test shop"));
        TextView price = p.findViewById(R.id.postPrice);
        assertEquals(app().getString(R.string.toman, FontUtils.toPersianNumber("250000")), price.getText().toString());
        // The regular price is struck through, and the sale price is shown beside it; both read as
        // toman amounts in Persian digits.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(app().getString(R.string.toman, FontUtils.toPersianNumber("200000")),
                ((TextView) p.findViewById(R.id.postSalePrice)).getText().toString());
        assertEquals("2024-03-01", ((TextView) p.findViewById(R.id.postDate)).getText().toString());
        assertEquals(FontUtils.toPersianNumber(3), ((TextView) p.findViewById(R.id.postCommentCount)).getText().toString());

        p.findViewById(R.id.postPriceBox).performClick();
        // The price box opens the shop's add-to-cart page for product 1 in a view intent.
        assertEquals("https://shop.example.com/?add-to-cart=1", nextStarted(p).getDataString());
        p.findViewById(R.id.btnShowComment).performClick();
        Intent comments = nextStarted(p);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment button opens CommentActivity for the same post id.
        assertEquals(1, comments.getIntExtra("postIdExtra", 0));
    }

    @Test
    public void commentsAreListedAndACommentAndAReplyAreSentFromTheSendBox() {
        startApp();
        Intent intent = CommentActivity.Companion.createIntent(app(), 5);
        CommentActivity c = start(CommentActivity.class, intent);
        RecyclerView list = c.findViewById(R.id.commentsRecyclerList);
        // Post 5 starts with one comment.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Tip three works for me."), texts(list, R.id.commentContent));

        View box = c.findViewById(R.id.sendBox);
        View open = c.findViewById(R.id.btnSendComment);
        // The add button's container becomes visible once loading is done, and the test waits for
        // it before clicking.
        waitFor(() -> c.findViewById(R.id.btnSendContainer).getVisibility() == View.VISIBLE);
        open.performClick();
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        box.findViewById(R.id.btnSendBoxSend).performClick();
        assertEquals(app().getString(R.string.comment_helper),
                ((TextInputLayout) box.findViewById(R.id.sendBoxInputContent)).getError().toString());
        box.findViewById(R.id.btnSendBoxClose).performClick();
        waitFor(() -> box.getVisibility() == View.INVISIBLE);

        send(open, box, "Which tip comes first?");
        // The reply button of the first row opens the same box, so what is sent is a reply to that
        // comment.
        send(list.getChildAt(0).findViewById(R.id.btnCommentReply), box, "Mine too.");

        // a reply opened and closed unsent: the next comment from the add button is a comment of its own
        list.getChildAt(0).findViewById(R.id.btnCommentReply).performClick();
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        box.findViewById(R.id.btnSendBoxClose).performClick();
        waitFor(() -> box.getVisibility() == View.INVISIBLE);
        send(open, box, "Is there a fourth tip?");

        // A fresh screen reloads from the server. New top-level comments come first, newest first,
        // the older comment follows, and its reply comes after it. The last comment being
        // top-level shows that closing the unsent reply cleared its target.
        RecyclerView again = start(CommentActivity.class, intent).findViewById(R.id.commentsRecyclerList);
        waitFor(() -> again.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Is there a fourth tip?", "Which tip comes first?", "Tip three works for me.", "Mine too."),
                texts(again, R.id.commentContent));
    }

    /** Opens the send box with the given button, writes the comment and sends it. */
    private static void send(View opener, View box, String comment) {
        opener.performClick();
        // Waits for the box to appear before typing, and takes its hiding after send as the send
        // having been handled.
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        ((EditText) box.findViewById(R.id.sendBoxContent)).setText(comment);
        box.findViewById(R.id.btnSendBoxSend).performClick();
        waitFor(() -> box.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aLongCommentListLoadsEachPageOnce() {
        startApp();
        // The backend persists across tests in the sandbox, so the 55 comments on post 6 are added
        // only when fewer than 50 comments exist.
        if (backend.state("comments").size() < 50)
            for (int i = 1; i <= 55; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", 100 + i);
                c.addProperty("_post", 6);
                c.addProperty("name", "Reader");
                c.addProperty("content", "Comment " + i);
                c.addProperty("date", "2024-03-01");
                backend.add("comments", c);
            }
        RecyclerView list = start(CommentActivity.class, CommentActivity.Companion.createIntent(app(), 6))
                .findViewById(R.id.commentsRecyclerList);
        // The first page holds 50 comments.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        // the user scrolls to the end of each page: the second page loads, then paging ends
        waitFor(() -> {
            // Scrolling to the last item is what asks for the next page; it repeats until items
            // beyond 50 arrive.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > 50;
        });
        int[] scrolls = {0};
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Twenty-one more scrolls to the end give a repeated page request the chance to show
            // up.
            return scrolls[0]++ >= 20;
        });
        List<String> shown = texts(list, R.id.commentContent);
        assertEquals(55, shown.size());
        // 55 rows, all different, show the second page's five comments were appended once and no
        // page was loaded twice.
        assertEquals(55, new HashSet<>(shown).size());
    }
}
