/*
 * Shows course advice as a list of course titles, each followed by that course's advice items. On
 * create, it fetches from the service when connected. Offline, it rebuilds the list from advice
 * models cached in the database, and falls back to the service if that cache is empty. A
 * successful response is stored in the database and then flattened into adapter rows. Between
 * onStart and onStop, EventBus events refresh rows after a download and pass media-player state to
 * the adapter, whose player is released on pause and on stop.
 */
package ir.belmedor.step.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.event.MediaPlayerEvents;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.helper.PermissionHelper;
import ir.belmedor.step.model.AdviceListItem;
import ir.belmedor.step.model.AdviceModel;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.AdviceListAdapter;
import ir.belmedor.step.ui.customUi.NoData;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdviceActivity extends BaseActivity {
    private RecyclerView adviceList;
    private MaterialProgressBar loadProgress;
    private AdviceListAdapter adviceListAdapter;
    private NoData noData;

    /**
     * Chooses the data source: network first, then the database cache. With neither available it
     * still calls the service, so the user gets the no-connection view with a retry button instead
     * of a blank list.
     */
    private void getAdvices() {
        if (GeneralHelper.isConnectedToNetwork(AdviceActivity.this)) {
            getAdvicesData();
        } else {
            // getAllAdviceModel returns a count of cached rows, so only a positive count takes the
            // offline path.
            if (DatabaseHelper.getInstance().getAllAdviceModel() > 0) {
                setValueOffline(DatabaseHelper.getInstance().getAdvicesModel());
            } else {
                getAdvicesData();
            }
        }
    }

    /**
     * Runs one service request. Status 200 fills the list, 401 opens the login screen, and any
     * other code shows the server-failure view. A transport failure shows the no-connection view.
     * Any exception inside either callback is printed and swallowed.
     */
    private void getAdvicesData() {
        showLoadProgress();
        ServiceHelper.getInstance().advice(new Callback<List<AdviceModel>>() {
            @Override
            public void onResponse(Call<List<AdviceModel>> call, Response<List<AdviceModel>> response) {
                try {
                    hideLoadProgress();
                    switch (response.code()) {
                        case 200:
                            setValue(response.body());
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            // The retry listener re-enters this method, and showLoadProgress then
                            // hides the error view again.
                            noData.setServerFailedNoData(view -> getAdvicesData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdviceModel>> call, Throwable t) {
                try {
                    hideLoadProgress();
                    noData.setNoConnectionNoData(view -> getAdvicesData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideLoadProgress() {
        loadProgress.setVisibility(View.INVISIBLE);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.advice_activity_title));
        ImageView toolbarNavigationIcon = findViewById(R.id.toolbar_navigation_icon);
        toolbarNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        //back button listener
        toolbarNavigationIcon.setOnClickListener(view -> finish());
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    private void initView() {
        adviceList = findViewById(R.id.advice_list);
        adviceList.setLayoutManager(new LinearLayoutManager(this));
        adviceList.setItemAnimator(new FadeInUpAnimator());
        adviceList.setHasFixedSize(true);
        // The adapter starts with null data; rows arrive later through addAll in setValue or
        // setValueOffline.
        adviceListAdapter = new AdviceListAdapter(this, null, this);
        adviceList.setAdapter(adviceListAdapter);
        loadProgress = findViewById(R.id.advice_process);
        noData = findViewById(R.id.advice_noData);
    }

    /**
     * Builds the offline rows from the JSON string stored by setValue, not from the live advice
     * list. An empty cache list leaves the adapter untouched.
     */
    private void setValueOffline(List<AdviceModel> adviceModel) {
        List<AdviceListItem> adviceListItems = new ArrayList<>();
        if (!adviceModel.isEmpty()) {
            for (AdviceModel advices : adviceModel) {
                // View type 1 is a title row and 2 is an advice row. For example, two courses with
                // 3 and 0 advices yield 5 rows: title, three advices, title.
                adviceListItems.add(AdviceListItem.createCourseTitle(1, advices.getCourseTitle()));
                for (ResourceModel advice : advices.getCourseAdvicesFromJson()) {
                    adviceListItems.add(AdviceListItem.createCourseAdvice(2, advice));
                }
            }
            adviceListAdapter.addAll(adviceListItems);
            adviceListAdapter.notifyDataSetChanged();
        }
    }

    private void showLoadProgress() {
        // Hides any earlier error view so it doesn't sit under the spinner during a retry.
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        disableDrawer();
        // initView must run before getAdvices, because the request callbacks use the adapter,
        // loadProgress and noData.
        initView();
        initToolbar();
        getAdvices();
    }

    @Subscribe
    public void onDownloadedFile(DownloadModel model){
        // A finished download can change how any row looks, so every row is rebound.
        adviceListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onMediaStateChanged(MediaPlayerEvents events) {
        // EventBus's default posting mode delivers on the sender's thread, so adapter work is
        // moved to the UI thread. Events with an empty media URL are ignored.
        runOnUiThread(() -> {
            try {
                if (!TextUtils.isEmpty(events.getMediaUrl()) && (adviceListAdapter != null)) {
                    adviceListAdapter.setAudioData(events);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on both pause and stop, so audio doesn't outlive the visible
        // screen.
        adviceListAdapter.releasePlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code is handled here; any other code goes to the superclass. An
        // empty grantResults, as happens with a cancelled request, throws on [0] and is caught below.
        if (requestCode == PermissionHelper.STORAGE_PERMISSION_REQUEST_CODE) {
            try {
                // Only a granted result reaches the adapter; a denial is silently ignored.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    adviceListAdapter.getResult(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the activity is started; onStop unregisters to balance
        // this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        adviceListAdapter.releasePlayer();
    }

    /**
     * Each model's advice list is serialized into its JSON field before insertion, which is what
     * setValueOffline later reads back. A null body throws here and is caught by the try in
     * onResponse.
     */
    public void setValue(List<AdviceModel> listResponse) {
        for (AdviceModel advices : listResponse) {
            advices.setCourseAdvicesJson(advices.convertcourseAdvicesToJson());
            DatabaseHelper.getInstance().insertAdviceModel(advices);
        }
        List<AdviceListItem> adviceListItems = new ArrayList<>();
        if (!listResponse.isEmpty()) {
            for (AdviceModel advices : listResponse) {
                adviceListItems.add(AdviceListItem.createCourseTitle(1, advices.getCourseTitle()));
                // The online path reads the parsed advice list directly, while the offline path
                // decodes the stored JSON.
                for (ResourceModel advice : advices.getCourseAdvices()) {
                    adviceListItems.add(AdviceListItem.createCourseAdvice(2, advice));
                }
            }
            adviceListAdapter.addAll(adviceListItems);
            adviceListAdapter.notifyDataSetChanged();
        }
    }
}
