/*
 * Fetches the user's payments from the server and shows them in a vertical list with a fade-in-up
 * animation. onCreate binds the views, draws the toolbar and starts the request. A 401 opens
 * login. A transport failure or any other non-200 code shows the server-failed NoData view with a
 * retry, and a null or empty list shows a no-payments message.
 */
package ir.belmedor.step.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.response.Payment;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.PaymentListAdapter;
import ir.belmedor.step.ui.customUi.NoData;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentListActivity extends BaseActivity {

  private MaterialProgressBar loadProgress;
  private NoData noData;
  private PaymentListAdapter adapter;
  private RecyclerView paymentList;

  /**
   * Both callbacks hide the spinner first. Their retry listeners call this method again, which
   * hides NoData and shows the spinner before re-sending the request.
   */
  private void getPayment() {
    showLoadProgress();
    ServiceHelper.getInstance().payment(new Callback<List<Payment>>() {
      // A transport failure uses the same server-failed view as a bad status code, not a separate
      // no-connection view.
      public void onFailure(Call<List<Payment>> call, Throwable t) {
        try {
          hideLoadProgress();
          noData.setServerFailedNoData(new View.OnClickListener() {
            public void onClick(View view) {
              getPayment();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      public void onResponse(Call<List<Payment>> call, Response<List<Payment>> response) {
        try {
          hideLoadProgress();
          int code = response.code();
          if (code != 200) {
            if (code != 401) {
              noData.setServerFailedNoData(new View.OnClickListener() {
                public void onClick(View view) {
                  getPayment();
                }
              });
            } else {
              showLoginActivity();
            }
          } else {
            setValue(response.body());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });
  }

  private void hideLoadProgress() {
    this.loadProgress.setVisibility(View.INVISIBLE);
  }

  private void initToolbar() {
    Toolbar toolbar = this.findViewById(R.id.toolbar_main);
    this.setSupportActionBar(toolbar);
    toolbar.setContentInsetsAbsolute(0, 0);
    toolbar.setNavigationIcon(null);
    TextView title = this.findViewById(R.id.toolbar_title);
    title.setText(this.getString(R.string.payment_activity_title));
    ImageView navigationIcon = this.findViewById(R.id.toolbar_navigation_icon);
    navigationIcon.setImageDrawable(
        ContextCompat.getDrawable(this, R.drawable.ic_app_back));
    navigationIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        finish();
      }
    });
    title.setVisibility(View.VISIBLE);
  }

  private void initView() {
    this.paymentList = this.findViewById(R.id.payment_list);
    this.paymentList.setLayoutManager(new LinearLayoutManager(this));
    this.paymentList.setItemAnimator(new FadeInUpAnimator());
    // The adapter is created empty, with null data, and attached before the first request.
    // setValue later fills it through addAll.
    this.adapter = new PaymentListAdapter(this, null);
    this.paymentList.setAdapter(this.adapter);
    this.loadProgress = this.findViewById(R.id.payment_process);
    this.noData = this.findViewById(R.id.payment_noData);
  }

  /**
   * NoData is hidden with GONE, so it takes no space while the spinner is visible.
   */
  private void showLoadProgress() {
    this.noData.setVisibility(View.GONE);
    this.loadProgress.setVisibility(View.VISIBLE);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_payment_list);
    this.disableDrawer();
    this.initView();
    this.initToolbar();
    this.getPayment();
  }

  /**
   * Null or empty input, for example an empty JSON array, leaves the list blank and shows NoData
   * with a money icon and a no-payments title. Otherwise the payments are appended to the adapter.
   */
  public void setValue(List<Payment> payments) {
    if (payments != null && payments.size() != 0) {
      this.adapter.addAll(payments);
    } else {
      this.noData.setData(R.string.material_icon_money,
          R.string.payment_activity_noData_title);
      this.noData.setVisibility(View.VISIBLE);
    }

  }
}
