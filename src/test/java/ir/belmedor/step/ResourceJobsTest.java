/*
 * Exercises a lesson resource's detail screen: its image, HTML body and audio players, translating
 * a selected word into the Leitner box, downloading its PDF, and its quiz. Screens are reached
 * through navigation helpers inherited from LessonScreens. Web-engine and download-service
 * responses are injected by hand through Robolectric shadows, then idle() runs the queued work
 * before asserting. Two app states are read directly: the static DetailActivity.mSelected and the
 * download row DatabaseHelper keeps per URL.
 */
package ir.belmedor.step;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.LeitnerModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.ui.activity.DetailActivity;
import ir.belmedor.step.ui.fragment.TranslateDialogFragment;
import ir.belmedor.step.util.FontUtils;

/** Jobs J10–J13: a resource's detail, translating a selected word, its PDF download, its questions. */
public class ResourceJobsTest extends LessonScreens {

    /** An audio row's title and the address its player plays. */
    private static String audio(RecyclerView list, int row) {
        // getChildAt counts laid-out children, so row is a position on screen, not in the adapter.
        // The result joins the row's title and its player's current media URI with a space.
        View v = list.getChildAt(row);
        return text(v, R.id.advice_title) + " " + ((PlayerControlView) v.findViewById(R.id.controller_audio)).getPlayer()
                .getCurrentMediaItem().localConfiguration.uri;
    }

    @Test
    public void detailShowsImageTitleBodyAndAudioPlayers() throws Exception {
        DetailActivity news = detail(today(course1()), R.id.day_news_data_container);
        assertEquals("News: Market and price", text(news, R.id.detail_resource_title));
        Object imageRequest = news.findViewById(R.id.detail_image).getTag();   // Glide's
        // The image view's tag holds the load request. Its private model field is read by
        // reflection to see which URL was asked for.
        Field model = imageRequest.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(media("resources/102_news_1.jpg"), model.get(imageRequest));
        WebView body = news.findViewById(R.id.detail_resource_text);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<h3>News: Market and price</h3>"));
        RecyclerView players = news.findViewById(R.id.advice_detail_list);
        // Both rows are checked: the normal reading and the slow one.
        waitFor(() -> players.getChildCount() == 2);
        assertEquals("News: Market and price " + media("audio/102_news_1.mp3"), audio(players, 0));
        assertEquals("Slow reading " + media("audio/102_news_1_slow.mp3"), audio(players, 1));
    }

    /** Lifts a finger off the body; the page's selection is then handed back as the web engine would. */
    private static TranslateDialogFragment select(DetailActivity detail, String word) {
        WebView body = detail.findViewById(R.id.detail_resource_text);
        // An ACTION_UP at (5, 5) makes the screen ask the page for its selection through
        // JavaScript. The word is fed to that callback JSON-encoded, because evaluateJavascript
        // hands results back as JSON.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(body).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(word));
        idle();
        // The sheet is looked up by its tag only after idle() has run the work the callback
        // queued.
        return (TranslateDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("MyDialogFragment");
    }

    private static String url(TranslateDialogFragment sheet) {
        return shadowOf((WebView) sheet.requireView().findViewById(R.id.translateView)).getLastLoadedUrl();
    }

    @Test
    public void selectedWordIsTranslatedByTheBackendAndAddedToLeitner() throws Exception {
        DetailActivity book = detail(today(course1()), R.id.day_book_data_container);
        TranslateDialogFragment sheet = select(book, "price");
        // Right after the sheet opens, mSelected is false. It turns true only after the Leitner
        // step below.
        assertFalse(DetailActivity.mSelected);
        assertEquals(ServiceHelper.BASE_URL + "/api/v2/translate/?word=price", url(sheet));
        String pageText;   // the stand-in's page at that address, as the sheet shows it
        // The sheet's URL is fetched directly and its tags are stripped, giving the plain text the
        // page shows.
        try (InputStream in = new URL(url(sheet)).openStream()) {
            pageText = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", "");
        }
        assertEquals("قیمت", pageText);
        WebView page = sheet.requireView().findViewById(R.id.translateView);
        loaded(page);
        // Pressing Leitner makes the sheet read its page through JavaScript, and feeding back the
        // fetched text stores the word with that meaning.
        sheet.requireView().findViewById(R.id.leitner).performClick();
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(pageText));
        idle();

        // Box 1 must hold exactly this one word with its meaning.
        List<LeitnerModel> box1 = LeitnerDB.getLeitnerDbInstance(book).leitnerDao().getLeitnerListWithStatus(1);
        assertEquals("price=قیمت", box1.get(0).getWord() + "=" + box1.get(0).getMean());
        assertEquals(1, box1.size());
        assertTrue(DetailActivity.mSelected);
        // A second selection must load the translate URL for the new word.
        assertEquals(ServiceHelper.BASE_URL + "/api/v2/translate/?word=market", url(select(book, "market")));
    }

    @Test
    public void pdfDownloadIsQueuedMarkedDoneAndOpened() throws Exception {
        // as on a device, the public Download folder lies in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        DetailActivity book = detail(today(course1()), R.id.day_book_data_container);
        View download = book.findViewById(R.id.detail_download_book_btn);
        download.performClick();
        // Clicking download must request no runtime permission.
        assertNull(shadowOf(book).getLastRequestedPermission());   // SDK 35: the download service needs none
        String pdf = media("docs/102_2.pdf");
        DownloadModel row = DatabaseHelper.getInstance().getDownloaded(pdf);
        // Status 1 marks a queued download, and the request handed to DownloadManager must point
        // at the PDF's URL.
        assertEquals(1, row.getDownLoadStatus());
        DownloadManager.Request request = shadowOf(book.getSystemService(DownloadManager.class)).getRequest(row.getDownloadId());
        assertEquals(Uri.parse(pdf), shadowOf(request).getUri());

        // the system's download service writes the file and announces it
        File file = new File(row.getDir());
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        book.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, row.getDownloadId()));
        idle();
        assertEquals(2, DatabaseHelper.getInstance().getDownLoadStatus(pdf));

        // With status 2, the same button opens the file instead of downloading again. It starts a
        // chooser wrapping a VIEW intent for application/pdf on a content URI with read access
        // granted.
        download.performClick();
        Intent chooser = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " application/pdf content", view.getAction() + " " + view.getType() + " " + view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertNotNull(book.getContentResolver().openFileDescriptor(view.getData(), "r"));   // the viewer reads the file through it
    }

    /** The shown answers of the current question, by their text. */
    private static Map<String, View> answers(Activity quiz) {
        // Answers are keyed by their text and only visible buttons are included, so two answers
        // with equal text would collapse into one entry.
        Map<String, View> out = new HashMap<>();
        for (int id : new int[]{R.id.question_first_answer, R.id.question_second_answer, R.id.question_third_answer, R.id.question_fourth_answer})
            if (quiz.findViewById(id).getVisibility() == View.VISIBLE) out.put(text(quiz, id), quiz.findViewById(id));
        return out;
    }

    @Test
    public void questionsMarkEachAnswerAndUpdateThePercentages() {
        DayActivity last = day(term(course1(), "Term 1: Greetings"));
        // Tapping day cell 1 starts another day screen, reached through follow(last). Its book
        // resource shows the question button once the body has loaded.
        dayCell(dayGrid(last), 1).performClick();
        DetailActivity book = detail(day(follow(last)), R.id.day_book_data_container);
        loaded(book.findViewById(R.id.detail_resource_text));
        assertEquals(View.VISIBLE, book.findViewById(R.id.detail_show_question_btn).getVisibility());
        Activity quiz = tap(book, book.findViewById(R.id.detail_show_question_btn));
        waitFor(() -> quiz.findViewById(R.id.question_title).getVisibility() == View.VISIBLE);
        assertEquals("What does 'hello' mean?", text(quiz, R.id.question_title));
        Map<String, View> answers = answers(quiz);
        assertEquals(Set.of("A greeting", "A fruit", "A number", "A colour"), answers.keySet());
        // A wrong pick marks itself with wrong_btn_bg and the right answer with right_answer_bg.
        // The figure is compared through FontUtils.toPersianNumber so both sides use the same
        // digits.
        answers.get("A fruit").performClick();
        assertEquals(R.drawable.wrong_btn_bg, shadowOf(answers.get("A fruit").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.right_answer_bg, shadowOf(answers.get("A greeting").getBackground()).getCreatedFromResId());
        assertEquals(FontUtils.toPersianNumber(33), text(quiz, R.id.question_wrong_answer_count));

        // The second question shows only three answers, and picking the right one must set the
        // right-answer figure to 33.
        quiz.findViewById(R.id.question_next_btn).performClick();
        assertEquals("Pick the right reply to 'Good morning!'", text(quiz, R.id.question_title));
        assertEquals(3, answers(quiz).size());
        answers(quiz).get("Good morning!").performClick();
        assertEquals(FontUtils.toPersianNumber(33), text(quiz, R.id.question_right_answer_count));
    }
}
