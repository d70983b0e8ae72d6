/*
 * Lists the tests of one course: createIntent packs the course id and title, onCreate reads them,
 * sets up an empty list and a toolbar showing the title, then fetches the course's tests. A 200
 * reply fills the adapter or, when the list is null or empty, shows a no-tests message; 401 opens
 * login and other failures show a retry view that re-runs the fetch. Order in onCreate matters:
 * processIntent must precede initToolbar, which formats courseTitle, and initView must precede the
 * fetch, whose callbacks use noData, the spinner and the adapter.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.model.TestModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.TestListAdapter;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestListActivity extends BaseActivity {

    /**
     * Keys shared by createIntent and processIntent; a missing id reads back as 0.
     */
    private static final String EXTRA_COURSE_ID_KEY = "courseIdKey";
    private static final String EXTRA_COURSE_TITLE_KEY = "courseTitleKey";

    private int courseId;
    private String courseTitle;
    private TestListAdapter adapter;

    private RecyclerView testList;
    private MaterialProgressBar loadProgress;

    private NoData noData;

    public static Intent createIntent(Context context, int courseId, String courseTitle) {
        Intent intent = new Intent(context, TestListActivity.class);
        intent.putExtra(EXTRA_COURSE_ID_KEY, courseId);
        intent.putExtra(EXTRA_COURSE_TITLE_KEY, courseTitle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        disableDrawer();
        processIntent();
        initView();
        initToolbar();
        getTestListData();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Zero insets and no built-in navigation icon let the custom title and back icon from the
        // toolbar layout span the full width; that custom icon closes the screen.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.test_list_toolbar_title, FontUtils.toPersianNumber(courseTitle)));
        ImageView toolbarNavigationIcon = findViewById(R.id.toolbar_navigation_icon);
        toolbarNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        toolbarNavigationIcon.setOnClickListener(v -> finish());
    }

    private void initView() {
        testList = findViewById(R.id.test_list);
        testList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list passed in and receives items later through addAll in
        // setValue.
        adapter = new TestListAdapter(this, null);
        testList.setAdapter(adapter);

        loadProgress = findViewById(R.id.test_list_process);
        noData = findViewById(R.id.test_list_noData);
    }

    private void processIntent() {
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID_KEY, 0);
        courseTitle = getIntent().getStringExtra(EXTRA_COURSE_TITLE_KEY);
    }

    private void getTestListData() {
        showLoadProgress();
        ServiceHelper.getInstance().getTestList(courseId, new Callback<List<TestModel>>() {
            @Override
            public void onResponse(Call<List<TestModel>> call, Response<List<TestModel>> response) {
                try {
                    // The spinner is hidden on every outcome; the retry views call this method
                    // again, and any exception while handling the reply is printed and swallowed.
                    hideLoadProgress();
                    switch (response.code()) {
                        case 200:
                            setValue(response.body());
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            noData.setServerFailedNoData(v -> getTestListData());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<TestModel>> call, Throwable t) {
                try {
                    hideLoadProgress();
                    noData.setNoConnectionNoData(v -> getTestListData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setValue(List<TestModel> list) {
        // noData was hidden by showLoadProgress, so the empty case sets its icon and message and
        // shows it again.
        if (list == null || list.size() == 0) {
            noData.setData(R.string.material_icon_test_final, R.string.test_list_no_test);
            noData.setVisibility(View.VISIBLE);
        } else {
            adapter.addAll(list);
        }
    }

    private void showLoadProgress() {
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoadProgress() {
        // INVISIBLE keeps the spinner's space in the layout.
        loadProgress.setVisibility(View.INVISIBLE);
    }

}
