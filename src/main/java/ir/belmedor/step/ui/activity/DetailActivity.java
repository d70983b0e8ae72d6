/*
 * Shows one resource, looked up in the local database by the id carried in the launching intent.
 * It renders the resource's HTML inside a styled page in a web view, along with its image and
 * title. It can download or open the resource's PDF and lists up to two audio entries through the
 * advice adapter. The header collapses as the page scrolls. When a touch is released, the selected
 * page text is read through JavaScript and offered for translation. onCreate must call
 * processIntent before initView, because initView reads the database with resourceId. EventBus
 * delivers download and media-state events to the adapter only between onStart and onStop.
 */
package ir.belmedor.step.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.event.MediaPlayerEvents;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.helper.PermissionHelper;
import ir.belmedor.step.model.AdviceListItem;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.ui.adapter.AdviceListAdapter;
import ir.belmedor.step.ui.customUi.ObservableScrollView;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;
import ir.belmedor.step.ui.fragment.TranslateDialogFragment;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends BaseActivity {
    /**
     * Extra key that createIntent writes and processIntent reads back, so the two must stay in
     * step.
     */
    private static final String EXTRA_RESOURCE_ID_KEY = "resourceIdKey";
    /**
     * Static, so it is shared by every instance of this activity. This class only sets it to
     * false, right after showing a translation dialog. While it is false, touch releases skip the
     * selection lookup.
     */
    public static boolean mSelected=true;
    private ImageView resourceImage;
    private VideoEnabledWebView resourceText;
    private TextView resourceTitle;
    private RecyclerView advice;
    private LinearLayout downloadBookBtn;
    private LinearLayout downloadAudioBtn;
    /**
     * Set by processIntent, and 0 when the intent carries no id extra.
     */
    private int resourceId;
    private TextView toolbarTitle;
    private AdviceListAdapter adviceListAdapter;
    private ObservableScrollView scrollView;
    private RelativeLayout topLayout;
    /**
     * Fraction of the header collapse, from 0 (expanded) to 1 (collapsed), recomputed on each
     * scroll event.
     */
    private float scrollPercent;
    private View topLayoutShadow;
    private View topLayoutSolidView;
    private LinearLayout toolbar;
    private TextView showQuestionsBtn;

    /**
     * Bounds value into [min, max], for example clamp(250, 0, 200) gives 200 and clamp(-5, 0, 200)
     * gives 0. If min exceeds max, the result is always min.
     */
    private float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_RESOURCE_ID_KEY, id);
        return intent;
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.detail_toolbar);
        toolbarTitle = findViewById(R.id.detail_toolbar_title);
        ImageView navigationIcon = findViewById(R.id.detail_toolbar_navigation_icon);
        navigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        // The back icon finishes the activity rather than navigating up.
        navigationIcon.setOnClickListener(v -> finish());
    }

    private void initView() {
        scrollView = findViewById(R.id.detail_scrollView);

        topLayout = findViewById(R.id.detail_top_layout);
        topLayoutShadow = findViewById(R.id.detail_top_layout_shadow);
        topLayoutSolidView = findViewById(R.id.detail_top_layout_solid);

        resourceTitle = findViewById(R.id.detail_resource_title);
        resourceText = findViewById(R.id.detail_resource_text);

        // Must come after resourceText is assigned, because it configures that view directly.
        initializeWebView();
        resourceImage = findViewById(R.id.detail_image);
        showQuestionsBtn = findViewById(R.id.detail_show_question_btn);
        downloadBookBtn = findViewById(R.id.detail_download_book_btn);
        advice = findViewById(R.id.advice_detail_list);
        // The adapter starts with no items; setValue adds the audio rows later.
        adviceListAdapter = new AdviceListAdapter(this, null, this);
        advice.setAdapter(adviceListAdapter);
        advice.setLayoutManager(new LinearLayoutManager(this));
        advice.setHasFixedSize(true);
        advice.setItemAnimator(new DefaultItemAnimator());
        // Must run before setValue, which writes to toolbarTitle.
        initToolbar();

        // Posting defers the listener setup until after layout, so topLayout.getHeight() returns
        // the measured height instead of 0.
        topLayout.post(this::setupScrollListener);
        setValue(DatabaseHelper.getInstance().getResource(resourceId));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeWebView() {
        resourceText.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is required for the evaluateJavascript call that reads the selection.
        resourceText.getSettings().setJavaScriptEnabled(true);
        resourceText.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        resourceText.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        resourceText.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        resourceText.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        resourceText.getSettings().setBuiltInZoomControls(false);
        resourceText.getSettings().setDomStorageEnabled(true);
        // Transparent, so the activity background shows behind the rendered text.
        resourceText.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceText.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These three settings stop the page from reading device files through file URLs. The
        // android_asset font URL in loadWebView is not covered by them.
        resourceText.getSettings().setAllowFileAccess(false);
        resourceText.getSettings().setAllowFileAccessFromFileURLs(false);
        resourceText.getSettings().setAllowUniversalAccessFromFileURLs(false);
        resourceText.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        resourceText.setScrollbarFadingEnabled(true);
        resourceText.setWebViewClient(new InsideWebViewClient());
        // On touch release, read the selected text from the page and offer a translation for it
        resourceText.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the release of a touch triggers the lookup, so a long-press selection is
                // complete by then.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mSelected) {
                        // The callback receives the result as a JSON string literal, so a
                        // selection of hello arrives as "hello" with quotes, and an empty
                        // selection arrives as a pair of quotes.
                        resourceText.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        showSelectionDialog(DetailActivity.this, s);
                                    }
                                });
                    }
                }
                // Returning false lets the web view still handle the event for scrolling and
                // selection.
                return false;
            }
        });
    }

    /**
     * Wraps an HTML fragment in a full document. The document loads the bundled font, right-aligns
     * text at 14px, and scales images and videos to the page width.
     */
    private void loadWebView(String content) {
        final String mimeType = "text/html";
        final String encoding = "UTF-8";
        String html = "<!doctype html>" +
                "<html><head>" +
                "<meta charset=\"utf-8\">" +
                "<style>" +
                "@font-face {" +
                "     font-family: MyFont;" +
                "     src: url('file:///android_asset/fonts/IRANSansMobile.ttf')" +
                " }" +

                " body {font-family: MyFont; width:90%; } " +
                "body p, body a, body span{font-size: 14px !important; text-align:right; margin;0; padding:0;}" +
                "img, video{ width:99% !important; height:auto !important; margin:0 auto;} " +
                "</style>" +
                "</head>" +
                "<body>" +
                content +
                "</body>\n" +
                "</html>";
        // The page is passed as data with no base URL, so any links and images inside the content
        // load from their own absolute URLs.
        resourceText.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }


    public static TextView getShowQuestionsBtn(DetailActivity detailActivity) {
        return detailActivity.showQuestionsBtn;
    }

    /**
     * Static entry point that the selection callback uses to reach this activity's dialog logic.
     */
    public static void showSelectionDialog(DetailActivity detailActivity, String key) {
        detailActivity.showBottomSheetDialog(key);
    }

    public class InsideWebViewClient extends WebViewClient {
        private InsideWebViewClient() {}

        @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page attempts, such as a tapped link, goes to
            // IntentHelper.openUrl. Returning true keeps the web view on the current content.
            IntentHelper.openUrl(DetailActivity.this, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The questions button appears only once the content has rendered. When setValue hides
            // the web view and loads nothing, this method never makes the button visible.
            getShowQuestionsBtn(DetailActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any resource with a certificate error is not loaded.
            handler.cancel();
        }
    }

    private void processIntent() {
        resourceId = getIntent().getIntExtra(EXTRA_RESOURCE_ID_KEY, 0);
    }

    private void setValue(ResourceModel item) {
        ImageLoaderHelper.loadImage(this, item.getImageUrl(), resourceImage);
        resourceTitle.setText(item.getTitle());
        // The full content is preferred and the summary is the fallback. With neither present, the
        // text area is removed from the layout.
        if (!TextUtils.isEmpty(item.getContent())) {
            loadWebView(item.getContent());
        } else if (!TextUtils.isEmpty(item.getSummary())) {
            loadWebView(item.getSummary());
        } else {
            resourceText.setVisibility(View.GONE);
        }
        toolbarTitle.setText(item.getTitle());
        showQuestionsBtn.setOnClickListener(v -> startActivity(QuestionActivity.createIntent(this, item.getId())));

        if (!TextUtils.isEmpty(item.getDocUrl())) {
            downloadBookBtn.setVisibility(View.VISIBLE);
            downloadBookBtn.setOnClickListener(v -> {
                // A status of 0 leads to the download path and 2 leads to opening the stored file.
                // Any other status does nothing on click.
                if (DatabaseHelper.getInstance().getDownLoadStatus(item.getDocUrl()) == 0) {
                    if (GeneralHelper.isConnectedToNetwork(this)) {
                        if (PermissionHelper.checkStoragePermissionGranted(this)) {
                            // The file is saved with a .pdf extension under the resource's title.
                            GeneralHelper.downloadFile(this, item.getId(), item.getDocUrl(), item.getTitle(), ".pdf");
                        } else {
                            // For the storage request code, onRequestPermissionsResult replays this
                            // click once permission is granted.
                            PermissionHelper.requestStoragePermission(this);
                        }
                    } else {
                        Toaster.show(this, getString(R.string.internet_connection_failed));
                    }
                } else if (DatabaseHelper.getInstance().getDownLoadStatus(item.getDocUrl()) == 2) {
                    File file = new File(DatabaseHelper.getInstance().getDownloadedFileDir(item.getDocUrl()));
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    // A file:// Uri may not leave the app from API 24 on; the viewer gets a content
                    // Uri with read access instead.
                    target.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),"application/pdf");
                    // The read grant lets the chosen viewer open the content Uri. NO_HISTORY keeps
                    // the viewer out of the back stack once the user leaves it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // A chooser is shown on every open, so no default PDF app is fixed.
                    Intent intent = Intent.createChooser(target, "Open File");
                    startActivity(intent);
                }
            });
        }

        ArrayList<AdviceListItem> adviceItems = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getAudioUrl())) {
            adviceItems.add(AdviceListItem.createCourseAdvice(3, item));
        }
        if (!TextUtils.isEmpty(item.getSecondAudioUrl())) {
            // The second audio is wrapped in its own ResourceModel with the same id and image,
            // plus the second audio and its title. This gives it a separate row in the adapter.
            ResourceModel secondAudio = new ResourceModel();
            secondAudio.setId(resourceId);
            secondAudio.setImage(item.getImage());
            secondAudio.setAudio(item.getSecAudio());
            secondAudio.setTitle(item.getSecAudioTitle());
            adviceItems.add(AdviceListItem.createCourseAdvice(3, secondAudio));
        }

        // The list is shown only when there is at least one audio. With both URLs set, it shows
        // two rows.
        if (adviceItems.size() > 0) {
            advice.setVisibility(View.VISIBLE);
            adviceListAdapter.addAll(adviceItems);
        }
    }


    private void setupScrollListener() {
        // Each setup starts from the top with the header fully expanded.
        scrollView.smoothScrollTo(0, 0);
        scrollPercent = 0;
        final float toolbarHeight = getResources().getDimension(R.dimen.actionbar_height);
        // Distance the header can travel before only a toolbar's height of it remains. For
        // example, a 300px header with a 56px toolbar gives 244.
        final float maxScroll = topLayout.getHeight() - toolbarHeight;

        scrollView.setOnScrollListener((scrollView1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float scroll = clamp(scrollY, 0, maxScroll);
            topLayout.setTranslationY(-scroll);
            topLayoutShadow.setTranslationY(-scroll);
            // With maxScroll 244, scrollY 122 gives 0.5: the solid view sits at half opacity and
            // the title fades to 0.5.
            scrollPercent = clamp(scrollY / maxScroll, 0, 1);
            topLayoutSolidView.setAlpha(scrollPercent);
            resourceTitle.setAlpha(1 - scrollPercent);
            // The toolbar stays invisible until the collapse passes 80%, then jumps to the
            // collapse value. For example, scrollY 220 gives about 0.9.
            if (scrollPercent > 0.8F) {
                toolbar.setAlpha(scrollPercent);
            } else {
                toolbar.setAlpha(0);
            }
        });
    }


    private void showBottomSheetDialog(String word) {
        // Matches the JSON form of an empty selection, so taps that select nothing open no dialog.
        if (!word.equals("\"\"")) {
            // All quote marks are stripped, including any inside the selected text itself.
            TranslateDialogFragment dialog = new TranslateDialogFragment(word.replaceAll("\"", ""));
            dialog.show(getSupportFragmentManager(), "MyDialogFragment");
            // Clearing the shared flag stops later touch releases from opening further dialogs.
            mSelected=false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Order matters here: the layout must exist before views are found, and processIntent must
        // set resourceId before initView queries the database.
        disableDrawer();
        processIntent();
        initView();
    }

    @Subscribe
    public void onDownloadedFile(DownloadModel ev) {
        // Redraws every row so each one reflects any change in download state.
        adviceListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onMediaStateChanged(final MediaPlayerEvents audioEvents) {
        // Subscribers run on whichever thread posted the event, so the adapter update is moved to
        // the UI thread.
        runOnUiThread(() -> {
            try {
                // Events without a media URL are ignored, as are events arriving before the
                // adapter exists.
                if (!TextUtils.isEmpty(audioEvents.getMediaUrl()) && adviceListAdapter != null) {
                    adviceListAdapter.setAudioData(audioEvents.getState(), audioEvents.getMediaUrl(), audioEvents.getCurrentPosition(), audioEvents.getDuration());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        adviceListAdapter.releasePlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionHelper.STORAGE_PERMISSION_REQUEST_CODE: {
                try {
                    // An empty results array, as from an interrupted request, throws and is caught
                    // here.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Replays the download click, which re-checks the download status and
                        // network before starting the download.
                        downloadBookBtn.callOnClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Other request codes go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here, paired with unregistration in onStop, limits event delivery to the
        // time the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The player is released here as well, in case onStop follows without the pause having
        // freed it.
        adviceListAdapter.releasePlayer();
    }
}
