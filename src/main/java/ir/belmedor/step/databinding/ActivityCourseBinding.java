/*
 * Exposes the activity_course layout as nineteen typed, final view fields plus the root, including
 * custom views such as VideoEnabledWebView, AdjustableImageView, ObservableNestedScrollView and
 * NoData. Both inflate overloads inflate the layout and pass the root to bind. bind walks the ids
 * one by one in a fixed order and stops at the first absent view with a NullPointerException
 * carrying its resource name. Only when every lookup succeeds does it call the private
 * constructor, so a returned binding never has a null field. getRoot hands back the RelativeLayout
 * that served as the search root.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityCourseBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; it is the view given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnDayResource;

  @NonNull
  public final LinearLayout btnSkypeUsers;

  @NonNull
  public final LinearLayout btnTelegram;

  @NonNull
  public final TextView btnTelegramText;

  @NonNull
  public final CardView btnTestFinal;

  @NonNull
  public final VideoEnabledWebView courseDescription;

  @NonNull
  public final AdjustableImageView courseImage;

  @NonNull
  public final NoData courseNoData;

  @NonNull
  public final MaterialProgressBar courseProcess;

  @NonNull
  public final ObservableNestedScrollView courseScrollView;

  @NonNull
  public final RecyclerView courseTermList;

  @NonNull
  public final TextView courseTermsCount;

  @NonNull
  public final TextView courseTermsTitle;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final View topLayoutDivider;

  @NonNull
  public final TextView txtBtnSkypeUsers;

  @NonNull
  public final TextView txtBtnTestFinal;

  @NonNull
  public final TextView txtDayResource;

  /**
   * Parameters are positional and many share a type, so a swapped TextView pair such as
   * courseTermsCount and courseTermsTitle would still compile. The argument order in bind must
   * match this list exactly.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnDayResource, @NonNull LinearLayout btnSkypeUsers,
      @NonNull LinearLayout btnTelegram, @NonNull TextView btnTelegramText,
      @NonNull CardView btnTestFinal, @NonNull VideoEnabledWebView courseDescription,
      @NonNull AdjustableImageView courseImage, @NonNull NoData courseNoData,
      @NonNull MaterialProgressBar courseProcess, @NonNull ObservableNestedScrollView courseScrollView,
      @NonNull RecyclerView courseTermList, @NonNull TextView courseTermsCount,
      @NonNull TextView courseTermsTitle, @NonNull TextView courseTitle, @NonNull View toolbarShadow,
      @NonNull View topLayoutDivider, @NonNull TextView txtBtnSkypeUsers,
      @NonNull TextView txtBtnTestFinal, @NonNull TextView txtDayResource) {
    this.rootView = rootView;
    this.btnDayResource = btnDayResource;
    this.btnSkypeUsers = btnSkypeUsers;
    this.btnTelegram = btnTelegram;
    this.btnTelegramText = btnTelegramText;
    this.btnTestFinal = btnTestFinal;
    this.courseDescription = courseDescription;
    this.courseImage = courseImage;
    this.courseNoData = courseNoData;
    this.courseProcess = courseProcess;
    this.courseScrollView = courseScrollView;
    this.courseTermList = courseTermList;
    this.courseTermsCount = courseTermsCount;
    this.courseTermsTitle = courseTermsTitle;
    this.courseTitle = courseTitle;
    this.toolbarShadow = toolbarShadow;
    this.topLayoutDivider = topLayoutDivider;
    this.txtBtnSkypeUsers = txtBtnSkypeUsers;
    this.txtBtnTestFinal = txtBtnTestFinal;
    this.txtDayResource = txtDayResource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, giving a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false. This
    // keeps the returned view the layout root that bind searches and casts; attaching to the
    // parent is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break always leaves id naming the view that failed.
    // For example, if course_image is missing, the six lookups before it succeed, the break fires
    // with id equal to R.id.course_image, and the message names course_image. The later lookups
    // are never tried.
    missingId: {
      id = R.id.btn_day_resource;
      CardView btnDayResource = ViewBindings.findChildViewById(rootView, id);
      if (btnDayResource == null) {
        break missingId;
      }

      id = R.id.btn_skype_users;
      LinearLayout btnSkypeUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnSkypeUsers == null) {
        break missingId;
      }

      id = R.id.btn_telegram;
      LinearLayout btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      id = R.id.btn_telegram_text;
      TextView btnTelegramText = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegramText == null) {
        break missingId;
      }

      id = R.id.btn_test_final;
      CardView btnTestFinal = ViewBindings.findChildViewById(rootView, id);
      if (btnTestFinal == null) {
        break missingId;
      }

      id = R.id.course_description;
      // findChildViewById is generic, and Java casts its result to the declared type at this
      // assignment. A view of another class under this id throws ClassCastException rather than
      // taking the missing-id path.
      VideoEnabledWebView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.course_image;
      AdjustableImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_noData;
      NoData courseNoData = ViewBindings.findChildViewById(rootView, id);
      if (courseNoData == null) {
        break missingId;
      }

      id = R.id.course_process;
      MaterialProgressBar courseProcess = ViewBindings.findChildViewById(rootView, id);
      if (courseProcess == null) {
        break missingId;
      }

      // The scroll view is looked up like any other child; it is held here only as a reference for
      // the caller.
      id = R.id.course_scrollView;
      ObservableNestedScrollView courseScrollView = ViewBindings.findChildViewById(rootView, id);
      if (courseScrollView == null) {
        break missingId;
      }

      id = R.id.course_term_list;
      RecyclerView courseTermList = ViewBindings.findChildViewById(rootView, id);
      if (courseTermList == null) {
        break missingId;
      }

      id = R.id.course_terms_count;
      TextView courseTermsCount = ViewBindings.findChildViewById(rootView, id);
      if (courseTermsCount == null) {
        break missingId;
      }

      id = R.id.course_terms_title;
      TextView courseTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTermsTitle == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      // Declared as a plain View, so this lookup accepts any view class registered under
      // toolbar_shadow.
      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // This id is camelCase in resources, unlike most ids here, so the error message for it reads
      // topLayoutDivider.
      id = R.id.topLayoutDivider;
      View topLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutDivider == null) {
        break missingId;
      }

      id = R.id.txt_btn_skype_users;
      TextView txtBtnSkypeUsers = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnSkypeUsers == null) {
        break missingId;
      }

      id = R.id.txt_btn_test_final;
      TextView txtBtnTestFinal = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnTestFinal == null) {
        break missingId;
      }

      // Last lookup; passing this check means all nineteen views were found.
      id = R.id.txt_day_resource;
      TextView txtDayResource = ViewBindings.findChildViewById(rootView, id);
      if (txtDayResource == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have already succeeded.
      return new ActivityCourseBinding((RelativeLayout) rootView, btnDayResource, btnSkypeUsers,
          btnTelegram, btnTelegramText, btnTestFinal, courseDescription, courseImage, courseNoData,
          courseProcess, courseScrollView, courseTermList, courseTermsCount, courseTermsTitle,
          courseTitle, toolbarShadow, topLayoutDivider, txtBtnSkypeUsers, txtBtnTestFinal,
          txtDayResource);
    }
    // Converts the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
