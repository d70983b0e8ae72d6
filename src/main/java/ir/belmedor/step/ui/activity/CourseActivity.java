/*
 * Shows one course. The course id comes from the launching intent. onCreate builds the views and
 * toolbar and asks the server for the course, and onResume redraws from the locally stored copy
 * when one exists. Server replies and failures all end in setValue, which fills the title, image,
 * buttons and HTML description and passes the term list to setTerms. A 200 reply replaces the
 * stored course and its terms. A 401 opens login, and any other reply or a network failure falls
 * back to the stored course, or to a retry screen when none is stored.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.TermListAdapter;
import ir.belmedor.step.ui.customUi.AdjustableImageView;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.RtlGridLayoutManager;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;
import ir.belmedor.step.util.FontUtils;
import ir.belmedor.step.util.ViewUtils;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActivity extends BaseActivity {

    public static final String EXTRA_COURSE_TITLE = "course_title";
    /**
     * Only this key is read back, by processIntent, and createIntent only puts this one.
     */
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_IMAGE = "course_image";
    public static final String EXTRA_COURSE_DESCRIPTION = "course_description";
    private ObservableNestedScrollView scrollView;
    private TextView txtTitle;

    /**
     * Course id from the intent, 0 when the extra is missing. Every database lookup, request and
     * button action in this class is keyed on it.
     */
    private int id;
    private TextView txtTermsCount;
    private LinearLayout btnTelegram;
    private RecyclerView termsList;
    private AdjustableImageView imgCourse;
    private LinearLayout btnSkypeUsers;
    private CardView btnDayResource;
    private CardView btnFinalTest;
    /**
     * Stored so the Telegram button's listener opens the link from the latest setValue call.
     */
    private String telegram;
    private MaterialProgressBar loadProgress;
    private NoData noData;
    private VideoEnabledWebView descriptionWebView;
    private TextView btnTelegramText;
    private TextView btnSkypeUsersText;
    private TextView btnFinalTestText;
    private TextView btnDayResourceText;
    /**
     * Starts empty, so the first initToolbar call in onCreate shows a blank title until setValue
     * stores the course title and calls initToolbar again.
     */
    private String title = "";

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, id);
        return intent;
    }

    /**
     * Shows the spinner, then requests the course asynchronously. Both callbacks hide the spinner
     * first, so it goes away whatever the outcome. The retry lambdas given to noData call this
     * method again, which restarts the whole sequence.
     */
    private void getCourseFromServer() {
        showLoadProgress();
        ServiceHelper.getInstance().course(id, new Callback<CourseModel>() {
            @Override
            public void onResponse(Call<CourseModel> call, Response<CourseModel> response) {
                try {
                    hideLoadProgress();
                    // A 200 reply counts as fresh data (isOldCourse false), which setValue writes
                    // to the database. A 401 goes to login without touching the stored copy.
                    switch (response.code()) {
                        case 200: {
                            setValue(response.body(), false);
                            break;
                        }
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            // Any other code, for example 500, falls back to the stored course. If
                            // none exists, the no-data view shows a server-failed state whose
                            // retry repeats the request.
                            CourseModel courseModel = DatabaseHelper.getInstance().getCourseById(id);
                            if (courseModel != null) {
                                setValue(courseModel, true);
                            } else {
                                noData.setServerFailedNoData(v -> getCourseFromServer());
                            }
                            break;
                    }
                } catch (Exception e) {
                    // An exception while filling views, such as a null body on a 200 reply, is
                    // only logged, and the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CourseModel> call, Throwable t) {
                try {
                    hideLoadProgress();
                    // Same fallback as the default branch above, but the no-data view shows the
                    // no-connection state instead.
                    CourseModel courseModel = DatabaseHelper.getInstance().getCourseById(id);
                    if (courseModel != null) {
                        setValue(courseModel, true);
                    } else {
                        noData.setNoConnectionNoData(v -> getCourseFromServer());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideLoadProgress() {
        loadProgress.setVisibility(View.GONE);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Removes the default insets and navigation icon, and the layout's own back image and
        // title view are used instead.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);

        TextView txt = findViewById(R.id.toolbar_title);
        // Runs once with the empty title from onCreate and again from each setValue call with the
        // course title, with digits converted by FontUtils.
        txt.setText(FontUtils.toPersianNumber(title));
        ImageView back = findViewById(R.id.toolbar_navigation_icon);
        back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        back.setOnClickListener(v -> CourseActivity.this.finish());
        txt.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before getCourseFromServer, since showLoadProgress and both callbacks use these
     * fields. The web view is configured right after it is found.
     */
    private void initView() {
        scrollView = findViewById(R.id.course_scrollView);
        txtTitle = findViewById(R.id.course_title);
        descriptionWebView = findViewById(R.id.course_description);
        initializeWebView();
        txtTermsCount = findViewById(R.id.course_terms_count);
        btnTelegram = findViewById(R.id.btn_telegram);
        btnTelegramText = findViewById(R.id.btn_telegram_text);
        btnDayResource = findViewById(R.id.btn_day_resource);
        btnDayResourceText = findViewById(R.id.txt_day_resource);
        termsList = findViewById(R.id.course_term_list);
        imgCourse = findViewById(R.id.course_image);
        btnSkypeUsers = findViewById(R.id.btn_skype_users);
        btnSkypeUsersText = findViewById(R.id.txt_btn_skype_users);
        btnFinalTest = findViewById(R.id.btn_test_final);
        btnFinalTestText = findViewById(R.id.txt_btn_test_final);
        loadProgress = findViewById(R.id.course_process);
        noData = findViewById(R.id.course_noData);
    }

    /**
     * JavaScript, DOM storage and script-opened windows are enabled for the description HTML.
     * Images load automatically, and network resources are fetched without the cache.
     */
    private void initializeWebView() {
        descriptionWebView.getSettings().setLoadsImagesAutomatically(true);
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = descriptionWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        descriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        descriptionWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        descriptionWebView.getSettings().setBuiltInZoomControls(false);
        descriptionWebView.getSettings().setDomStorageEnabled(true);
        descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        //resources over plain HTTP are not loaded into the description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            descriptionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //Allows reading a uri file by a web view
        descriptionWebView.getSettings().setAllowFileAccess(true);

        descriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        descriptionWebView.setScrollbarFadingEnabled(true);
        // Link taps, load errors and certificate errors in the description go through
        // InsideWebViewClient below.
        descriptionWebView.setWebViewClient(new InsideWebViewClient());
    }

    /**
     * Wraps the server's HTML fragment in a full page with a right-to-left body and a font from
     * the app assets. It also adds rules that force images and videos to the page width with
     * automatic height.
     */
    private void loadWebView(String body) {
        body = "<!doctype html><html><head><meta charset=\"utf-8\"><style>@font-face {     font-family: MyFont;     src: url('file:///android_asset/fonts/IRANSansMobile.ttf') } body {font-family: MyFont; width:95%; direction: rtl} body p, body a, body span{font-size: 14px !important; text-align:right; margin;0; padding:0;}img, video{ width:99% !important; height:auto !important; margin:0 auto;} </style></head><body>" + body + "</body>\n" +
                "</html>";
        // The font is referenced by an absolute asset URL, so it does not rely on the null base
        // URL.
        descriptionWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);

    }

    /**
     * A missing extra yields 0, and the course with id 0 is then requested and looked up.
     */
    private void processIntent(Intent intent) {
        id = intent.getIntExtra(EXTRA_COURSE_ID, 0);
    }

    /**
     * A null list leaves the term section untouched, and an empty list hides the list and its
     * heading. A non-empty list replaces the stored TermModel rows and is bound to a right-to-left
     * grid whose column count comes from ViewUtils. In all three cases the scroll view is made
     * visible at the end, which is what reveals the course content.
     */
    private void setTerms(List<TermModel> terms) {
        if (terms != null) {
            if (terms.size() > 0) {
                // Clearing the whole table first means that afterwards it holds only this list,
                // even when the list came from the stored JSON.
                DatabaseHelper.getInstance().clearTable(TermModel.class);
                DatabaseHelper.getInstance().insertTermModels(terms);
                TermListAdapter termListAdapter = new TermListAdapter(this, terms);
                termsList.setHasFixedSize(true);
                termsList.setLayoutManager(new RtlGridLayoutManager(this, ViewUtils.getGridNumColumns(this)));
                termsList.setItemAnimator(new DefaultItemAnimator());
                termsList.setAdapter(termListAdapter);
            } else {
                termsList.setVisibility(View.GONE);
                findViewById(R.id.course_terms_title).setVisibility(View.GONE);
            }
        }

        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * isOldCourse is true when the course came from the database, so its terms are rebuilt from
     * stored JSON. It is false when the course came from the server, so the stored copy is
     * replaced. Called from onResume and from the server callbacks, often twice per visit.
     * Listeners are set with setOn...Listener, so each call replaces the previous ones instead of
     * stacking them.
     */
    private void setValue(CourseModel course, boolean isOldCourse) {
        this.title = course.getTitle();
        initToolbar();

        txtTitle.setText(course.getTitle());
        // The stored term status for this course gates three actions: the day-resource button's
        // visibility, the group link and the test list. Null means no status row exists for this
        // id.
        final TermStatusModel status = DatabaseHelper.getInstance().getTermStatusWithCourseId(id);
        if (status != null) {
            btnDayResource.setVisibility(View.VISIBLE);
        }
        btnSkypeUsers.setOnClickListener(v -> {
            // Only an unlocked status opens the group link with ACTION_VIEW. A missing or locked
            // status shows a refusal dialog that just dismisses itself.
            if (status != null && status.isUnlocked()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://t.me/+ExampleGroupInvite"));
                    startActivity(intent);
                } catch (Exception e) {
                    // If no app can handle the link, startActivity throws, and the exception is
                    // only logged.
                    e.printStackTrace();
                }
            } else {
                DialogHelper.showNoAllowSkypeListDialog(CourseActivity.this, R.string.no_allow_users_add, (dialog, which) -> dialog.dismiss());
            }

        });

        if (isOldCourse) {
            setTerms(course.getTermsFromJson());
        } else {
            // The order is delete, then serialize the terms into JSON, then insert. The JSON has
            // to be set before the insert so that onResume and the fallback paths can later
            // rebuild the list with getTermsFromJson.
            DatabaseHelper.getInstance().deleteCourseModelById(id);
            course.convertTermToJson();
            DatabaseHelper.getInstance().insertCourseModel(course);
            setTerms(course.getTerms());
        }

        // The count comes from the course's own field, not from the list size, and is shown in
        // Persian digits.
        txtTermsCount.setText(getString(R.string.course_terms_count, FontUtils.toPersianNumber(course.getTermsCount())));
        if (!TextUtils.isEmpty(course.getImage())) {
            ImageLoaderHelper.loadAdjustImage(this, course.getImage(), imgCourse, 7);
        }
        // The Telegram button appears only when a link exists. Its label is the server's text, or
        // a default string formatted with the course title.
        if (!TextUtils.isEmpty(course.getTelegram())) {
            btnTelegram.setVisibility(View.VISIBLE);
            telegram = course.getTelegram();
            if (!TextUtils.isEmpty(course.getTelegramBtnText())) {
                btnTelegramText.setText(course.getTelegramBtnText());
            } else {
                btnTelegramText.setText(getString(R.string.course_telegram_button_default_text, course.getTitle()));
            }
            btnTelegram.setOnClickListener(v -> IntentHelper.viewInBrowser(CourseActivity.this, telegram));
        }

        // Each button label keeps its layout default when the server sends empty or null text.
        if (!TextUtils.isEmpty(course.getSkypeBtnText())) {
            btnSkypeUsersText.setText(course.getSkypeBtnText());
        }

        if (!TextUtils.isEmpty(course.getTestBtnText())) {
            btnFinalTestText.setText(course.getTestBtnText());
        }

        if (!TextUtils.isEmpty(course.getTodayRescourceBtnText())) {
            btnDayResourceText.setText(course.getTodayRescourceBtnText());
        }

        btnDayResource.setOnClickListener(v -> showCurrentDayResource(id));


        // Unlike the group link, the test list only needs a status row to exist, not an unlocked
        // one. It receives this.title, which this call has just set.
        btnFinalTest.setOnClickListener(v -> {
            if (status != null) {
                startActivity(TestListActivity.createIntent(this, id, this.title));
            } else {
                DialogHelper.showNoAllowSkypeListDialog(CourseActivity.this, R.string.no_allow_show_test_list, (dialog, which) -> dialog.dismiss());
            }
        });

        // The description is loaded last, after every other view has been filled.
        loadWebView(course.getDescription());
    }

    /**
     * Hides any earlier error state, so a retry shows only the spinner.
     */
    private void showLoadProgress() {
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the layout comes first so findViewById works, the intent sets id before the
     * request, and the views are found before the callbacks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        disableDrawer();
        processIntent(getIntent());
        initView();
        initToolbar();
        getCourseFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a stored copy of the course is shown while
        // the server request is still pending. Its terms come from the stored JSON.
        CourseModel courseModel = DatabaseHelper.getInstance().getCourseById(id);
        if (courseModel != null) {
            setValue(courseModel, true);
        }
    }

    /**
     * As an inner class it can pass the enclosing activity to IntentHelper.openUrl. The private
     * constructor limits creation to CourseActivity.
     */
    public class InsideWebViewClient extends WebViewClient {
        private InsideWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        /**
         * Every navigation from the description is handed to IntentHelper.openUrl. Returning true
         * keeps the web view on the description page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IntentHelper.openUrl(CourseActivity.this, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, final int errorCode, String description, final String failingUrl) {
            // load errors are ignored
        }

        /**
         * Cancelling the handler stops the request on any certificate error, with no prompt to the
         * user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
