/*
 * Shows one day of a course term: book, news and advice resources, two progress rings for day and
 * term, and a header that collapses as the page scrolls. onCreate and onNewIntent copy the intent
 * extras into fields through processIntent, then initView binds the views and calls
 * getDayResource. getDayResource either shows resources cached in DatabaseHelper or asks the
 * server, and a 200 response is cached and passed to setValue, which fills each section. Other
 * statuses switch the NoData view to a payment, forbidden, locked or retry state. Moving to a
 * neighbouring day starts a new DayActivity and finishes this one, and between onStart and onStop
 * EventBus download and media events are forwarded to the advice adapter.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.belmedor.step.R;
import ir.belmedor.step.event.MediaPlayerEvents;
import ir.belmedor.step.helper.AnimationHelper;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.PermissionHelper;
import ir.belmedor.step.helper.PurchaseHelper;
import ir.belmedor.step.model.AdviceListItem;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.response.DayResourceResponse;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.AdviceListAdapter;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.ui.fragment.PayFragment;
import ir.belmedor.step.util.DeviceInfoPreferences;
import ir.belmedor.step.util.FontUtils;
import ir.belmedor.step.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for the book and news containers, their show-all buttons and
 * the next and previous buttons, and onClick tells them apart by view id; it is also passed to the
 * advice adapter.
 */
public class DayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; createIntent writes and processIntent reads each value under the same
     * constant, so a key changed in one place must change in both.
     */
    private static final String EXTRA_COURSE_ID = "courseIdKey";
    private static final String EXTRA_TERM_ID = "termNumKey";
    private static final String EXTRA_TERM_DAY = "termDayKey";
    private static final String EXTRA_TERM_TITLE = "termTitleKey";
    private static final String EXTRA_TOTAL_TERM = "totalTermKey";
    private static final String EXTRA_TERM_TOTAL_DAY = "termTotalDayKey";
    private static final String EXTRA_TERM_TODAY = "termTodayKey";
    /**
     * Shared by the day ring and the term ring so both animations run for the same length.
     */
    private final int PROGRESS_ANIMATION_DURATION = 500;
    private ObservableNestedScrollView scrollView;
    private RelativeLayout topLayout, progressContainer;
    private View topLayoutSolid, topLayoutShadow;
    /**
     * Fraction of the header collapse from 0 to 1, recomputed on each scroll event and reset to 0
     * whenever setupScrollListener runs.
     */
    private float scrollPercent;
    private MaterialProgressBar dayProgress, termProgress, loadProgress, adviceAudioLoading;
    private TextView dayNumText, termNumText, btnNextDay, txtCourseTitle, btnGoToDay,
            btnPreviousDay, toolbarTitle, adviceButtonIcon, adviceAudioTime, adviceTitle;
    private NoData noData;
    private LinearLayout toolbar, btnDownloadAdvice;
    private RecyclerView advice;
    private AdviceListAdapter adviceListAdapter;
    private static final int DAY_UNLOCK_ALARM = 88758;
    /**
     * Used as a case label in both server callbacks, where a locked body also carries the time
     * left until the day opens.
     */
    private static final int HTTP_LOCKED = 423;
    private RelativeLayout bookContainer, newsContainer;
    /**
     * bookResourceId and newsResourceId are set by setBook and setNews and read by onClick to open
     * DetailActivity; they stay 0 until a resource of that type has been shown.
     */
    private int newsResourceId, bookResourceId, adviceAudioState;
    private TextView txtBookTitle, bookSummary, txtNewsTitle, newsSummary, txtAdviceTitle;
    private ImageView bookImage, newsImage;
    /**
     * Filled by processIntent. termDay counts from 1, and the next and previous buttons keep it
     * within 1..termTotalDay; today equal to 1 makes getDayData use the course-only endpoint.
     */
    private int termId, termDay, today, courseId, termTotalDay, totalTerm;
    private String termTitle, adviceAudioUrl, adviceAudioDir;
    private boolean isPlayAudio = true;

    /**
     * The term id is stored under the "termNumKey" extra and read back into termId.
     */
    public static Intent createIntent(Context context, int courseId, String termTitle,
                                      int totalTerm, int termId, int termTotalDay,
                                      int day, int today) {
        // Both day-navigation methods of this class pass 0 for today, so only a caller outside
        // this class that passes 1 sends the new screen to the today endpoint.
        Intent intent = new Intent(context, DayActivity.class);
        intent.putExtra(EXTRA_TERM_TITLE, termTitle);
        intent.putExtra(EXTRA_TOTAL_TERM, totalTerm);
        intent.putExtra(EXTRA_TERM_ID, termId);
        intent.putExtra(EXTRA_TERM_TOTAL_DAY, termTotalDay);
        intent.putExtra(EXTRA_TERM_DAY, day);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_TERM_TODAY, today);
        return intent;
    }

    /**
     * Shifts the value so originalStart maps to 0 and scales by originalEnd over the range width;
     * for example extend(0.75, 0.5, 1) gives 0.25 * (1 / 0.5) = 0.5.
     */
    private float extend(float mappedValue, float originalStart, float originalEnd) {
        return ((mappedValue - originalStart) * (originalEnd / (originalEnd - originalStart)));
    }

    /**
     * Limits value to the range, assuming min is not above max; clamp(250, 0, 200) gives 200 and
     * clamp(-10, 0, 200) gives 0.
     */
    private float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * today equal to 1 asks for the day by course id alone; any other value asks for the exact
     * termId and termDay.
     */
    private void getDayData() {
        if (today == 1) {
            getDayResourceFromServer();
        } else {
            getTermDayResourceFromServer();
        }
    }

    /**
     * Online, the server is always asked. Offline, cached resources are shown only when the stored
     * term status has reached this day and the cache has at least one resource; for example with
     * current day 5, day 3 comes from the cache but day 7 still goes to the server, whose failure
     * callback then shows the no-connection view.
     */
    private void getDayResource() {
        TermStatusModel termStatus = DatabaseHelper.getInstance().getTermStatusWithCourseId(courseId);
        if (GeneralHelper.isConnectedToNetwork(this)) {
            getDayData();

        } else if (termStatus != null) {
            if (termStatus.getCurrentDay() >= termDay) {
                List<ResourceModel> resourceModels = DatabaseHelper.getInstance().getDayResource(termId, termDay);
                if (resourceModels != null && resourceModels.size() > 0) {
                    setValue(resourceModels);
                } else {
                    getDayData();
                }
            } else {
                getDayData();
            }
        } else {
            getDayData();
        }
    }

    /**
     * Shows the loader, which also hides any earlier NoData state, then requests the course's
     * current day.
     */
    private void getDayResourceFromServer() {
        showLoadProgress();
        ServiceHelper.getInstance().dayResource(courseId, new Callback<DayResourceResponse>() {
            @Override
            public void onResponse(@NonNull Call<DayResourceResponse> call,
                                   @NonNull Response<DayResourceResponse> response) {
                try {
                    // The loader is hidden before the body is read. If the status switch throws,
                    // the exception is only printed and the loader does not stay visible.
                    hideLoadProgress();
                    // The status comes from the response body, or from the HTTP code when an error
                    // response has no body. The values follow HTTP meanings: 401 restarts from the
                    // splash screen, 402 asks for payment, 403 is forbidden and 423 is locked until
                    // a time.
                    switch (response.body() != null ? response.body().getStatus() : response.code()) {
                        case 200:
                            // Resources are cached before they are shown so a later offline visit
                            // to this day can take the cache path in getDayResource.
                            DatabaseHelper.getInstance().insertOrUpdateResource(response.body().getResources());
                            setValue(response.body().getResources());
                            if (response.body().getTermStatuses() != null)
                                updateTermStatus(response.body().getTermStatuses());
                            break;
                        case 401:
                            // The splash screen is started and this screen finished, so back
                            // navigation does not return to the unauthorised day.
                            startActivity(new Intent(DayActivity.this, SplashActivity.class));
                            finish();
                            break;
                        case 402:
                            setPaymentNoData();
                            break;
                        case 403:
                            setForbiddenNoData();
                            break;
                        case HTTP_LOCKED:
                            setLockedNoData(response.body().getTimeToUnlock());
                            break;
                        default:
                            // Any status not listed gets a retry that runs the whole choice in
                            // getDayResource again, so a retry made offline may show cached data
                            // instead.
                            noData.setServerFailedNoData(view -> getDayResource());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DayResourceResponse> call, @NonNull Throwable t) {
                try {
                    hideLoadProgress();
                    // Network or parsing failures give the no-connection view, whose retry also
                    // goes through getDayResource.
                    noData.setNoConnectionNoData(view -> getDayResource());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles responses like getDayResourceFromServer, but a 200 here also moves the user's stored
     * current day forward.
     */
    private void getTermDayResourceFromServer() {
        showLoadProgress();
        ServiceHelper.getInstance().termDayResource(courseId, termId, termDay, new Callback<DayResourceResponse>() {
            @Override
            public void onResponse(@NonNull Call<DayResourceResponse> call, @NonNull Response<DayResourceResponse> response) {
                try {
                    hideLoadProgress();
                    switch (response.body() != null ? response.body().getStatus() : response.code()) {
                        case 200:
                            UserModel userModel = DatabaseHelper.getInstance().getUser();
                            // The stored day only rises: with current day 4, opening day 6 stores
                            // 6, while opening day 3 leaves 4.
                            if (userModel.getCurrentDay() < termDay) {
                                userModel.setCurrentDay(termDay);
                                DatabaseHelper.getInstance().updateUser(userModel);
                            }
                            DatabaseHelper.getInstance().insertOrUpdateResource(response.body().getResources());
                            setValue(response.body().getResources());
                            if (response.body().getTermStatuses() != null)
                                updateTermStatus(response.body().getTermStatuses());
                            break;
                        case 401:
                            startActivity(new Intent(DayActivity.this, SplashActivity.class));
                            finish();
                            break;
                        case 402:
                            setPaymentNoData();
                            break;
                        case 403:
                            setForbiddenNoData();
                            break;
                        case HTTP_LOCKED:
                            setLockedNoData(response.body().getTimeToUnlock());
                            break;
                        default:
                            // Same retry path as the today request, starting again from
                            // getDayResource rather than repeating this call.
                            noData.setServerFailedNoData(view -> getDayResource());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DayResourceResponse> call, @NonNull Throwable t) {
                try {
                    hideLoadProgress();
                    noData.setNoConnectionNoData(view -> getDayResource());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The table is cleared before the insert, so afterwards it holds only the list from this
     * response; swapping the two calls would delete the fresh rows.
     */
    private void updateTermStatus(List<TermStatusModel> termStatuses) {
        DatabaseHelper.getInstance().clearTable(TermStatusModel.class);
        DatabaseHelper.getInstance().insertTermStatus(termStatuses);
    }

    /**
     * With 30 days in the term, day 30 shows the last-day toast and stays. Otherwise the new
     * screen gets today 0 so it uses the term-day endpoint, and finish keeps one day screen in the
     * stack.
     */
    private void goToNextDay() {
        int newDay = termDay + 1;
        if (newDay > termTotalDay) {
            Toaster.show(this, getString(R.string.day_activity_last_dat));
            return;
        }
        startActivity(DayActivity.createIntent(this, courseId, termTitle, totalTerm,
                termId, termTotalDay, newDay, 0));
        finish();
    }

    /**
     * Day 1 shows the first-day toast and stays. It is also the action of the locked NoData view,
     * so a locked day leads back one day.
     */
    private void goToPrevDay() {
        int newDay = termDay - 1;
        if (newDay < 1) {
            Toaster.show(this, getString(R.string.day_activity_first_dat));
            return;
        }
        startActivity(DayActivity.createIntent(this, courseId, termTitle, totalTerm,
                termId, termTotalDay, newDay, 0));
        finish();
    }

    private void hideLoadProgress() {
        loadProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The navigation icon is drawn in its X state in white, and tapping it closes the screen.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.day_toolbar);

        toolbarTitle = findViewById(R.id.day_toolbar_title);
        toolbarTitle.setText(termTitle);

        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this,
                getResources().getColor(R.color.white),
                MaterialMenuDrawable.Stroke.THIN);
        materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
        ImageView toolbarNavigationIcon = findViewById(R.id.day_toolbar_navigation_icon);
        toolbarNavigationIcon.setImageDrawable(materialMenu);
        toolbarNavigationIcon.setOnClickListener(v -> finish());
    }

    /**
     * Any exception during setup shows a crash toast, closes the screen and sends a crash report.
     * onNewIntent runs this again, which binds the views again, builds a new adapter and reloads
     * the day.
     */
    private void initView() {
        try {
            scrollView = findViewById(R.id.day_scrollView);
            topLayout = findViewById(R.id.day_top_layout);
            topLayoutSolid = findViewById(R.id.day_top_layout_solid);
            topLayoutShadow = findViewById(R.id.day_top_layout_shadow);
            progressContainer = findViewById(R.id.day_progress_container);
            dayNumText = findViewById(R.id.txt_day_count);
            dayProgress = findViewById(R.id.day_progress_day);
            termNumText = findViewById(R.id.txt_term_count);
            termProgress = findViewById(R.id.day_progress_term);
            btnNextDay = findViewById(R.id.day_next_btn);
            btnPreviousDay = findViewById(R.id.day_previous_btn);
            txtCourseTitle = findViewById(R.id.day_course_title);
            btnGoToDay = findViewById(R.id.day_go_to_day);
            loadProgress = findViewById(R.id.day_process);
            noData = findViewById(R.id.day_noData);
            bookContainer = findViewById(R.id.day_book_data_container);
            bookImage = findViewById(R.id.day_book_image);
            bookSummary = findViewById(R.id.day_book_summery);
            txtBookTitle = findViewById(R.id.txt_book_title);
            newsContainer = findViewById(R.id.day_news_data_container);
            newsImage = findViewById(R.id.day_news_image);
            newsSummary = findViewById(R.id.day_news_summery);
            txtNewsTitle = findViewById(R.id.txt_news_title);
            advice = findViewById(R.id.advice_day_list);
            txtAdviceTitle = findViewById(R.id.txt_advice_title);
            // The adapter starts with no items; setAdvice adds them once advice resources arrive.
            adviceListAdapter = new AdviceListAdapter(this, null, this);
            advice.setAdapter(adviceListAdapter);
            advice.setLayoutManager(new LinearLayoutManager(this));
            advice.setHasFixedSize(true);
            advice.setItemAnimator(new DefaultItemAnimator());

            findViewById(R.id.day_showAll_book_btn).setOnClickListener(this);
            findViewById(R.id.day_showAll_news_btn).setOnClickListener(this);
            btnNextDay.setOnClickListener(this);
            btnPreviousDay.setOnClickListener(this);

            initToolbar();

            // Posted so the scroll setup runs after layout, when topLayout and progressContainer
            // have real heights for the collapse distance and the pivots.
            topLayout.post(this::setupScrollListener);

            // The course title is set only when the course is in the local database; otherwise the
            // text view keeps its layout value.
            if (DatabaseHelper.getInstance().getCourseById(courseId) != null) {
                CourseModel course = DatabaseHelper.getInstance().getCourseById(courseId);
                txtCourseTitle.setText(course.getTitle());
            }

            // The dialog lists every day of the term, for example 1 to 30 when termTotalDay is 30,
            // along with termId.
            btnGoToDay.setOnClickListener(view -> {
                List<Integer> days = new ArrayList<>();
                for (int i = 1; i <= termTotalDay; i++) {
                    days.add(i);
                }
                try {
                    DialogHelper.showDayListDialog(DayActivity.this, days, termId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Loading starts last because the callbacks and setValue use the views found above.
            getDayResource();
        } catch (Exception e) {
            Toast.makeText(DayActivity.this, R.string.toast_crash, Toast.LENGTH_SHORT).show();
            finish();
            // Sends the message, stack trace text and device info; a reply of any code is ignored,
            // and only a failed send shows a toast.
            ServiceHelper.getInstance().reportCrash(e.getMessage(), Arrays.toString(e.getStackTrace()), DeviceInfoPreferences.getDeviceInfo(), new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    switch (response.code()) {
                        case 200:
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Toast.makeText(DayActivity.this, R.string.internet_connection_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * setValue calls this only with a non-empty list, and the section title comes from the first
     * advice's meta. Every advice becomes a list item through createCourseAdvice with 2, and the
     * adapter is refreshed once after all are added.
     */
    private void setAdvice(List<ResourceModel> resource) {
        txtAdviceTitle.setText(resource.get(0).getMeta());
        findViewById(R.id.day_advice_divider_container).setVisibility(View.VISIBLE);
        advice.setVisibility(View.VISIBLE);
        ArrayList<AdviceListItem> listItems = new ArrayList<>();
        if (!resource.isEmpty()) {
            for (ResourceModel resourceModel : resource) {
                listItems.add(AdviceListItem.createCourseAdvice(2, resourceModel));
            }
            adviceListAdapter.addAll(listItems);
            adviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setValue calls this for each BOOK resource, so when there are several the last one decides
     * the title, image, summary and the id that clicks open.
     */
    private void setBook(ResourceModel model) {
        bookResourceId = model.getId();
        txtBookTitle.setText(model.getMeta());
        findViewById(R.id.day_book_divider_container).setVisibility(View.VISIBLE);
        bookContainer.setVisibility(View.VISIBLE);
        bookContainer.setOnClickListener(this);
        ImageLoaderHelper.loadImage(this, model.getImageUrl(), bookImage, 3);
        bookSummary.setText(model.getSummary());
        // Posted so the summary has its measured height; the line count is height over line height
        // in integer division, so 180 px at 24 px per line allows 7 lines and no line is cut off.
        bookSummary.post(() -> {
            try {
                int numberOfLine = bookSummary.getHeight() / bookSummary.getLineHeight();
                bookSummary.setMaxLines(numberOfLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The percentage is truncated: day 7 of 30 gives 700 / 30 = 23.
     */
    private void setDayProgress() {
        dayNumText.setText(FontUtils.toPersianNumber(termDay));
        int dayProgressValue = (int) ((termDay * 100f) / termTotalDay);
        AnimationHelper
                .makeDeterminateCircularPrimaryProgressAnimator(dayProgress, dayProgressValue,
                        PROGRESS_ANIMATION_DURATION).start();
    }

    /**
     * The button calls showCurrentDayResource for this course and then closes this screen.
     */
    private void setForbiddenNoData() {
        noData.setData(getString(R.string.material_icon_lock),
                getString(R.string.day_activity_block_description),
                getString(R.string.today_resource_title),
                view -> {
                    showCurrentDayResource(courseId);
                    finish();
                });
        noData.setVisibility(View.VISIBLE);
    }

    /**
     * time is divided by 3600 into whole hours for the long text, so 9000 shows 2; values up to
     * 3600 use the general lock text.
     */
    private void setLockedNoData(int time) {
        String description = getString(R.string.day_activity_lock_description);
        if (time > 3600) {
            description = getString(R.string.day_activity_lock_long_description,
                    FontUtils.toPersianNumber(time / 3600));
        }
        noData.setData(getString(R.string.material_icon_timer),
                description,
                getString(R.string.day_activity_return_prev_day),
                view -> goToPrevDay());
        noData.setVisibility(View.VISIBLE);
    }

    private void setNews(ResourceModel model) {
        newsResourceId = model.getId();
        txtNewsTitle.setText(model.getMeta());
        findViewById(R.id.day_news_divider_container).setVisibility(View.VISIBLE);
        newsContainer.setVisibility(View.VISIBLE);
        newsContainer.setOnClickListener(this);
        ImageLoaderHelper.loadImage(this, model.getImageUrl(), newsImage, 3);
        newsSummary.setText(model.getSummary());
        newsSummary.post(() -> {
            try {
                int numberOfLine = newsSummary.getHeight() / newsSummary.getLineHeight();
                newsSummary.setMaxLines(numberOfLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The price shown comes from the term as stored locally, and the button opens the payment
     * sheet for that same term.
     */
    private void setPaymentNoData() {
        TermModel termModel = DatabaseHelper.getInstance().getTerm(termId);
        noData.setDataPeyment(getString(R.string.material_icon_shopping_cart),
                getString(R.string.day_activity_payment_requirement, FontUtils.toPersianNumber(termModel.getPrice())),
                getString(R.string.day_activity_payment_button),
                view -> setPayment(termModel));
        noData.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a PayFragment from the term's title, image, sku, price and id, passing 0 as the last
     * value.
     */
    public void setPayment(TermModel termModel) {
        showPayFragment(new PayFragment().setValues(termModel.getTitle(),
                termModel.getImageUrl(), termModel.getSku(), termModel.getPrice(),
                termModel.getId(), 0));
    }

    /**
     * The ring shows the term's order over totalTerm, truncated: term 3 of 12 gives 25.
     */
    private void setTermProgress() {
        TermModel term = DatabaseHelper.getInstance().getTerm(termId);
        termNumText.setText(FontUtils.toPersianNumber(term.getOrder()));
        int termProgressValue = (int) ((term.getOrder() * 100f) / totalTerm);
        AnimationHelper
                .makeDeterminateCircularPrimaryProgressAnimator(termProgress, termProgressValue,
                        PROGRESS_ANIMATION_DURATION).start();
    }

    /**
     * Makes the content area visible, animates both rings and sends each resource to its section,
     * collecting advice so the list is built in one pass. Any exception, including one from the
     * progress or section setters, closes the screen and sends a crash report.
     */
    private void setValue(List<ResourceModel> resourceModels) {
        try {
            List<ResourceModel> adviceModels = new ArrayList<>();
            scrollView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            topLayoutShadow.setVisibility(View.VISIBLE);
            setTermProgress();
            setDayProgress();
            for (ResourceModel model : resourceModels) {
                // Only BOOK, NEWS and ADVICE are handled; resources of other types are skipped. A
                // null type makes the string switch throw, which is handled by the catch below.
                switch (model.getType()) {
                    case "BOOK":
                        setBook(model);
                        break;
                    case "NEWS":
                        setNews(model);
                        break;
                    case "ADVICE":
                        adviceModels.add(model);
                        break;
                }
            }
            if (!adviceModels.isEmpty()) {
                setAdvice(adviceModels);
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.toast_crash, Toast.LENGTH_SHORT).show();
            finish();
            ServiceHelper.getInstance().reportCrash(e.getMessage(),
                    Arrays.toString(e.getStackTrace()),
                    DeviceInfoPreferences.getDeviceInfo(), new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call,
                                               @NonNull Response<ResponseBody> response) {
                            switch (response.code()) {
                                case 200:
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call,
                                              @NonNull Throwable t) {
                            Toast.makeText(DayActivity.this,
                                    R.string.internet_connection_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * The collapse distance is the header height minus the action bar height; with a 300 px header
     * and 56 px bar it is 244. At y = 122 the header moves up 122 px and scrollPercent is 0.5, so
     * the rings and day buttons are half size and half faded while the solid header background is
     * half opaque.
     */
    private void setupScrollListener() {
        scrollView.smoothScrollTo(0, 0);
        scrollPercent = 0;
        // The pivot is set to the centre so the scaling below shrinks the progress rings towards
        // their middle.
        progressContainer.setPivotX(progressContainer.getWidth() / 2);
        progressContainer.setPivotY(progressContainer.getHeight() / 2);
        float actionBarSize = getResources().getDimension(R.dimen.actionbar_height);
        float progressSize = topLayout.getHeight() - actionBarSize;
        scrollView.setOnScrollListener((x, y, oldX, oldY) -> {
            topLayout.setTranslationY(-clamp(y, 0, progressSize));
            topLayoutShadow.setTranslationY(-clamp(y, 0, progressSize));
            scrollPercent = clamp(y / progressSize, 0, 1);
            // The toolbar stays invisible until more than 80 percent of the collapse, then appears
            // at that alpha and rises to fully opaque.
            if (scrollPercent > 0.8f) {
                toolbar.setAlpha(scrollPercent);
            } else {
                toolbar.setAlpha(0);
            }
            progressContainer.setAlpha(1 - scrollPercent);
            progressContainer.setScaleX(1 - scrollPercent);
            progressContainer.setScaleY(1 - scrollPercent);
            btnGoToDay.setAlpha(1 - scrollPercent);
            btnGoToDay.setScaleX(1 - scrollPercent);
            btnGoToDay.setScaleY(1 - scrollPercent);
            btnNextDay.setAlpha(1 - scrollPercent);
            btnPreviousDay.setAlpha(1 - scrollPercent);
            topLayoutSolid.setAlpha(scrollPercent);
        });
    }

    /**
     * Missing extras fall back to 12 terms, 30 days, id 1 for the term and course, day 1 and today
     * 0; a missing title leaves termTitle null.
     */
    private void processIntent(Intent mainIntent) {
        termTitle = mainIntent.getStringExtra(EXTRA_TERM_TITLE);
        totalTerm = mainIntent.getIntExtra(EXTRA_TOTAL_TERM, 12);
        termTotalDay = mainIntent.getIntExtra(EXTRA_TERM_TOTAL_DAY, 30);
        termId = mainIntent.getIntExtra(EXTRA_TERM_ID, 1);
        termDay = mainIntent.getIntExtra(EXTRA_TERM_DAY, 1);
        courseId = mainIntent.getIntExtra(EXTRA_COURSE_ID, 1);
        today = mainIntent.getIntExtra(EXTRA_TERM_TODAY, 0);
    }

    /**
     * NoData is hidden first so the loader never shows over an earlier error or lock message.
     */
    private void showLoadProgress() {
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The payment fragment replaces whatever is in contentFrame under the tag payFragment.
     * commitAllowingStateLoss commits even after the state has been saved instead of throwing, and
     * the change may then be lost if the activity is restored.
     */
    private void showPayFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_back_to_bottom);
        transaction.replace(R.id.contentFrame, fragment, "payFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5788) {
            try {
                // Pass on the activity result to the helper for handling
                if (!PurchaseHelper.getInstance().getHelper()
                        .handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                } else {
                    Logger.d("onActivityResult handled by IABUtil.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The book show-all button and the book container both open DetailActivity with
     * bookResourceId, and the news pair does the same with newsResourceId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_showAll_book_btn:
            case R.id.day_book_data_container: {
                startActivity(DetailActivity.createIntent(this, bookResourceId));
                break;
            }
            case R.id.day_showAll_news_btn:
            case R.id.day_news_data_container: {
                startActivity(DetailActivity.createIntent(this, newsResourceId));
                break;
            }
            case R.id.day_next_btn: {
                goToNextDay();
                break;
            }
            case R.id.day_previous_btn: {
                goToPrevDay();
            }
        }
    }

    /**
     * The layout must be set before initView looks up views, and processIntent must run first
     * because initView and the loaders read courseId, termId, termDay and termTitle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day);
        disableDrawer();
        processIntent(getIntent());
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any DownloadModel event redraws the whole advice list; events only arrive between onStart
     * and onStop.
     */
    @Subscribe
    public void onDownloadedFile(DownloadModel event) {
        adviceListAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter update is moved to the UI thread because the event may be posted from another
     * thread. Events without a media URL are ignored.
     */
    @Subscribe
    public void onMediaStateChanged(MediaPlayerEvents event) {
        runOnUiThread(() -> {
            try {
                if (!TextUtils.isEmpty(event.getMediaUrl())) {
                    if (adviceListAdapter != null) {
                        adviceListAdapter.setAudioData(event.getState(),
                                event.getMediaUrl(),
                                event.getCurrentPosition(),
                                event.getDuration());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * A new intent reuses this instance: its extras replace the fields and initView rebuilds the
     * screen and loads the new day.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
        initView();
    }

    /**
     * The adapter's player is released here and again in onStop, so playback stops when the screen
     * loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        adviceListAdapter.releasePlayer();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // For the storage request code, an empty grantResults array, as when the request is
        // interrupted, throws inside the try and is ignored. A denial does nothing.
        if (requestCode == PermissionHelper.STORAGE_PERMISSION_REQUEST_CODE) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    adviceListAdapter.getResult(true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Redraws the advice list each time the screen returns, so the items are refreshed after a
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        adviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Registration here and unregistration in onStop form a pair, so the subscriber methods only
     * get events while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        adviceListAdapter.releasePlayer();
    }

}
