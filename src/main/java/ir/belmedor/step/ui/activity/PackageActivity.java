/*
 * Shows one package, chosen by an int id carried in the launching Intent, with its title, price,
 * image, description and a grid of its terms, and opens a payment fragment from the buy button.
 * onCreate binds the views, draws the toolbar and starts a network fetch. A successful result is
 * rendered and written to the local database. A transport failure or a server error other than 401
 * falls back to the copy cached under the same id, and a 401 opens login instead. The packageModel
 * field and the toolbar title are both filled only by setValue.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.PurchaseHelper;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.TermListAdapter;
import ir.belmedor.step.ui.customUi.AdjustableImageView;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.RtlGridLayoutManager;
import ir.belmedor.step.ui.fragment.PayFragment;
import ir.belmedor.step.util.FontUtils;
import ir.belmedor.step.util.Logger;
import ir.belmedor.step.util.ViewUtils;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageActivity extends BaseActivity {

  /**
   * Key shared by createIntent and onCreate, so the writer and the reader of the id always agree.
   */
  private static final String PACKAGE_ID_EXTRA = "packageIdExtra";
  private PackageModel packageModel;
  private String packageTitle;
  private AdjustableImageView image;
  private ObservableNestedScrollView scrollView;
  private TextView txtTitle;
  private TextView description;
  private TextView price;
  private MaterialProgressBar loadProgress;
  private NoData noData;
  private RecyclerView termsList;
  private int packageId;

  private void buyPackage() {
    DialogHelper.showLoadingDialog(this);
  }

  /**
   * onCreate reads this id back with a default of 0 when the extra is absent.
   */
  public static Intent createIntent(Context context, int packageId) {
    Intent intent = new Intent(context, PackageActivity.class);
    intent.putExtra(PACKAGE_ID_EXTRA, packageId);
    return intent;
  }

  /**
   * A null dialog is a no-op, and any exception thrown by dismiss is printed and swallowed.
   */
  private void dismissDialog(MaterialDialog dialog) {
    if (dialog != null) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Every callback path hides the spinner first. The fallback order is network result, then the
   * database row for packageId, then a NoData view whose click runs this method again as a retry.
   */
  private void getTermsData() {
    showLoadProgress();
    ServiceHelper.getInstance()
        .getPakageTermList(packageId,
            new Callback<PackageModel>() {
              public void onFailure(Call<PackageModel> call, Throwable t) {
                try {
                  hideLoadProgress();
                  // On a transport failure, the package last stored for this id is shown. With
                  // nothing cached, the no-connection variant of NoData offers the retry.
                  PackageModel model = DatabaseHelper.getInstance()
                      .getPackage(PackageActivity.this.packageId);
                  if (model != null) {
                    PackageActivity.this.setValue(model, true);
                  } else {
                    PackageActivity.this.noData
                        .setNoConnectionNoData(new View.OnClickListener() {
                          public void onClick(View view) {
                            PackageActivity.this.getTermsData();
                          }
                        });
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              public void onResponse(Call<PackageModel> call, Response<PackageModel> response) {
                try {
                  hideLoadProgress();
                  // A 200 renders the body and refreshes the cache. A 401 opens login and leaves
                  // the cache alone. Any other code, for example 500, takes the same cached-copy
                  // path as onFailure, but uses the server-failed variant of NoData.
                  int code = response.code();
                  if (code != 200) {
                    if (code != 401) {
                      PackageModel model = DatabaseHelper.getInstance()
                          .getPackage(PackageActivity.this.packageId);
                      if (model != null) {
                        PackageActivity.this.setValue(model, true);
                      } else {
                        PackageActivity.this.noData
                            .setServerFailedNoData(new View.OnClickListener() {
                              public void onClick(View view) {
                                PackageActivity.this.getTermsData();
                              }
                            });
                      }
                    } else {
                      PackageActivity.this.showLoginActivity();
                    }
                  } else {
                    PackageActivity.this.setValue(response.body(), false);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
            });
  }

  /**
   * INVISIBLE keeps the bar's layout space, whereas showLoadProgress uses GONE for NoData.
   */
  private void hideLoadProgress() {
    this.loadProgress.setVisibility(View.INVISIBLE);
  }

  /**
   * Runs twice: once from onCreate, while packageTitle is still null, and again from setValue once
   * the title is known. The framework navigation icon is cleared and replaced by a custom back
   * image that finishes the activity.
   */
  private void initToolbar() {
    Toolbar toolbar = this.findViewById(R.id.toolbar_main);
    this.setSupportActionBar(toolbar);
    toolbar.setContentInsetsAbsolute(0, 0);
    toolbar.setNavigationIcon(null);
    TextView title = this.findViewById(R.id.toolbar_title);
    title.setText(this.packageTitle);
    ImageView navigationIcon = this.findViewById(R.id.toolbar_navigation_icon);
    navigationIcon.setImageDrawable(
        ContextCompat.getDrawable(this, R.drawable.ic_app_back));
    navigationIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        PackageActivity.this.finish();
      }
    });
    title.setVisibility(View.VISIBLE);
  }

  private void initView() {
    this.scrollView = this.findViewById(R.id.package_scrollView);
    this.image = this.findViewById(R.id.package_image);
    this.txtTitle = this.findViewById(R.id.package_title);
    this.description = this.findViewById(R.id.package_description);
    this.price = this.findViewById(R.id.package_price);
    this.loadProgress = this.findViewById(R.id.package_process);
    this.noData = this.findViewById(R.id.package_noData);
    TextView button = this.findViewById(R.id.package_buy_btn);
    button.setOnClickListener(view -> setPayment());
    this.termsList = this.findViewById(R.id.packages_term_list);
  }

  /**
   * A non-empty list replaces the entire cached TermModel table, not just this package's terms,
   * and is shown in a right-to-left grid whose column count comes from ViewUtils. An empty list
   * hides both the grid and its heading. The list must not be null, since size() is called on it
   * directly.
   */
  private void setTerms(List<TermModel> terms) {
    if (terms.size() > 0) {
      DatabaseHelper.getInstance().clearTable(TermModel.class);
      DatabaseHelper.getInstance().insertTermModels(terms);
      TermListAdapter adapter = new TermListAdapter(this, terms);
      this.termsList.setHasFixedSize(true);
      this.termsList.setLayoutManager(new RtlGridLayoutManager(this,
          ViewUtils.getGridNumColumns(this)));
      this.termsList.setItemAnimator(new DefaultItemAnimator());
      this.termsList.setAdapter(adapter);
    } else {
      this.termsList.setVisibility(View.GONE);
      this.findViewById(R.id.package_terms_title).setVisibility(View.GONE);
    }
  }

  /**
   * fromDatabase tells a cached copy (true) from a fresh server body (false). Both paths fill the
   * header views and then reveal the scroll view.
   */
  private void setValue(PackageModel packageModel, boolean fromDatabase) {
    this.packageModel = packageModel;
    packageTitle = this.packageModel.getTitle();
    initToolbar();
    this.txtTitle.setText(this.packageModel.getTitle());
    this.price
        .setText(this.getString(R.string.price, FontUtils.toPersianNumber(this.packageModel.getPrice())));
    if (!TextUtils.isEmpty(this.packageModel.getImageUrl())) {
      ImageLoaderHelper.loadAdjustImage(this, this.packageModel.getImageUrl(), this.image, 7);
    }

    this.description.setText(this.packageModel.getContent());
    // Cached packages hold their terms only as JSON, so the terms are parsed back here. When that
    // JSON is empty, setTerms is skipped and the terms section keeps its layout state.
    if (fromDatabase) {
      if (!TextUtils.isEmpty(this.packageModel.getTermsJson())) {
        this.setTerms(this.packageModel.getTermsFromJson());
      }
      this.scrollView.setVisibility(View.VISIBLE);
    } else {
      // The terms are serialized into the JSON field before storing, so a later offline load can
      // rebuild them. The old row for this id is removed first, so the cache keeps a single copy
      // per package.
      this.packageModel.setTermsJson(this.packageModel.convertTermToJson());
      DatabaseHelper.getInstance().removePackage(this.packageId);
      DatabaseHelper.getInstance().insertPackageModel(this.packageModel);
      this.setTerms(this.packageModel.getTerms());
      this.scrollView.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Hides any earlier NoData view, so a retry does not leave the error message showing beside the
   * spinner.
   */
  private void showLoadProgress() {
    this.noData.setVisibility(View.GONE);
    this.loadProgress.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces whatever is in contentFrame and tags it "payFragment". commitAllowingStateLoss lets
   * the commit run even after the activity has saved its state.
   */
  private void showPayFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_back_to_bottom);
    transaction.replace(R.id.contentFrame, fragment, "payFragment");
    transaction.commitAllowingStateLoss();
  }

  /**
   * Only request code 5788 is passed to the purchase helper; results with other codes get only the
   * first super call. Exceptions from the helper are printed and swallowed.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result of the in-app purchase flow
    if (requestCode == 5788) {
      try {
        boolean handled = PurchaseHelper.getInstance().getHelper()
            .handleActivityResult(requestCode, resultCode, data);
        if (!handled) {
          super.onActivityResult(requestCode, resultCode, data);
        } else {
          Logger.d("onActivityResult handled by IABUtil.");
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_package);
    this.disableDrawer();
    this.packageId = this.getIntent().getIntExtra(PACKAGE_ID_EXTRA, 0);
    this.initView();
    this.initToolbar();
    this.getTermsData();
  }

  /**
   * Reads packageModel, which is set only by setValue, and passes the title, image URL, SKU,
   * price, a literal 0 and the id into the fragment before showing it.
   */
  public void setPayment() {
    PayFragment payFragment = new PayFragment()
        .setValues(this.packageModel.getTitle(), this.packageModel.getImageUrl(),
            this.packageModel.getSku(), this.packageModel.getPrice(), 0,
            this.packageModel.getId());
    showPayFragment(payFragment);
  }
}
