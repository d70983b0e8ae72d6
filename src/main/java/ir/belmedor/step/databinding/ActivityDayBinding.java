/*
 * Keeps typed references to the views of the activity_day layout, so callers can use them without
 * looking each one up again. A caller gets an instance either from inflate, which inflates
 * R.layout.activity_day and passes the root to bind, or by calling bind on a view that is already
 * inflated. bind looks up each required child by id in a fixed order and throws on the first one
 * it cannot find. Only when every lookup succeeds does the private constructor store the views.
 * The root view is stored twice, as rootView and as mainParent, so getRoot and mainParent return
 * the same RelativeLayout.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implements ViewBinding, so generic code can reach the layout root through getRoot without
 * knowing the concrete field names below.
 */
public final class ActivityDayBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind sets it to the same cast root object it stores
   * in mainParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView adviceDayList;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout dayAdviceDividerContainer;

  @NonNull
  public final RelativeLayout dayBookDataContainer;

  @NonNull
  public final LinearLayout dayBookDividerContainer;

  @NonNull
  public final ImageView dayBookImage;

  @NonNull
  public final FrameLayout dayBookImageContainer;

  @NonNull
  public final TextView dayBookSummery;

  @NonNull
  public final LinearLayout dayBottomLayout;

  @NonNull
  public final TextView dayCourseTitle;

  @NonNull
  public final TextView dayGoToDay;

  @NonNull
  public final RelativeLayout dayNewsDataContainer;

  @NonNull
  public final LinearLayout dayNewsDividerContainer;

  @NonNull
  public final ImageView dayNewsImage;

  @NonNull
  public final FrameLayout dayNewsImageContainer;

  @NonNull
  public final TextView dayNewsSummery;

  @NonNull
  public final TextView dayNextBtn;

  /**
   * Typed as the app's own NoData class, so callers get its methods without casting; bind throws
   * ClassCastException if the view with this id is of another type.
   */
  @NonNull
  public final NoData dayNoData;

  @NonNull
  public final TextView dayPreviousBtn;

  @NonNull
  public final MaterialProgressBar dayProcess;

  @NonNull
  public final RelativeLayout dayProgressContainer;

  @NonNull
  public final MaterialProgressBar dayProgressDay;

  @NonNull
  public final MaterialProgressBar dayProgressTerm;

  @NonNull
  public final ObservableNestedScrollView dayScrollView;

  @NonNull
  public final TextView dayShowAllBookBtn;

  @NonNull
  public final TextView dayShowAllNewsBtn;

  @NonNull
  public final LinearLayout dayToolbar;

  @NonNull
  public final ImageView dayToolbarNavigationIcon;

  @NonNull
  public final TextView dayToolbarTitle;

  @NonNull
  public final RelativeLayout dayTopLayout;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for dayTopLayoutSolid below.
   */
  @NonNull
  public final View dayTopLayoutShadow;

  @NonNull
  public final View dayTopLayoutSolid;

  /**
   * Not found by id; bind fills it by casting the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainParent;

  @NonNull
  public final TextView txtAdviceTitle;

  @NonNull
  public final TextView txtBookTitle;

  @NonNull
  public final TextView txtDayCount;

  @NonNull
  public final TextView txtDayText;

  @NonNull
  public final TextView txtNewsTitle;

  @NonNull
  public final TextView txtTermCount;

  @NonNull
  public final TextView txtTermText;

  /**
   * Private, so bind is the only way to create an instance; there are no null checks here because
   * bind has already rejected every missing view before calling this.
   */
  private ActivityDayBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView adviceDayList,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout dayAdviceDividerContainer,
      @NonNull RelativeLayout dayBookDataContainer, @NonNull LinearLayout dayBookDividerContainer,
      @NonNull ImageView dayBookImage, @NonNull FrameLayout dayBookImageContainer,
      @NonNull TextView dayBookSummery, @NonNull LinearLayout dayBottomLayout,
      @NonNull TextView dayCourseTitle, @NonNull TextView dayGoToDay,
      @NonNull RelativeLayout dayNewsDataContainer, @NonNull LinearLayout dayNewsDividerContainer,
      @NonNull ImageView dayNewsImage, @NonNull FrameLayout dayNewsImageContainer,
      @NonNull TextView dayNewsSummery, @NonNull TextView dayNextBtn, @NonNull NoData dayNoData,
      @NonNull TextView dayPreviousBtn, @NonNull MaterialProgressBar dayProcess,
      @NonNull RelativeLayout dayProgressContainer, @NonNull MaterialProgressBar dayProgressDay,
      @NonNull MaterialProgressBar dayProgressTerm,
      @NonNull ObservableNestedScrollView dayScrollView, @NonNull TextView dayShowAllBookBtn,
      @NonNull TextView dayShowAllNewsBtn, @NonNull LinearLayout dayToolbar,
      @NonNull ImageView dayToolbarNavigationIcon, @NonNull TextView dayToolbarTitle,
      @NonNull RelativeLayout dayTopLayout, @NonNull View dayTopLayoutShadow,
      @NonNull View dayTopLayoutSolid, @NonNull RelativeLayout mainParent,
      @NonNull TextView txtAdviceTitle, @NonNull TextView txtBookTitle,
      @NonNull TextView txtDayCount, @NonNull TextView txtDayText, @NonNull TextView txtNewsTitle,
      @NonNull TextView txtTermCount, @NonNull TextView txtTermText) {
    // Every field is final and set exactly once, so a binding always refers to the views of the
    // one tree it was built from.
    this.rootView = rootView;
    this.adviceDayList = adviceDayList;
    this.contentFrame = contentFrame;
    this.dayAdviceDividerContainer = dayAdviceDividerContainer;
    this.dayBookDataContainer = dayBookDataContainer;
    this.dayBookDividerContainer = dayBookDividerContainer;
    this.dayBookImage = dayBookImage;
    this.dayBookImageContainer = dayBookImageContainer;
    this.dayBookSummery = dayBookSummery;
    this.dayBottomLayout = dayBottomLayout;
    this.dayCourseTitle = dayCourseTitle;
    this.dayGoToDay = dayGoToDay;
    this.dayNewsDataContainer = dayNewsDataContainer;
    this.dayNewsDividerContainer = dayNewsDividerContainer;
    this.dayNewsImage = dayNewsImage;
    this.dayNewsImageContainer = dayNewsImageContainer;
    this.dayNewsSummery = dayNewsSummery;
    this.dayNextBtn = dayNextBtn;
    this.dayNoData = dayNoData;
    this.dayPreviousBtn = dayPreviousBtn;
    this.dayProcess = dayProcess;
    this.dayProgressContainer = dayProgressContainer;
    this.dayProgressDay = dayProgressDay;
    this.dayProgressTerm = dayProgressTerm;
    this.dayScrollView = dayScrollView;
    this.dayShowAllBookBtn = dayShowAllBookBtn;
    this.dayShowAllNewsBtn = dayShowAllNewsBtn;
    this.dayToolbar = dayToolbar;
    this.dayToolbarNavigationIcon = dayToolbarNavigationIcon;
    this.dayToolbarTitle = dayToolbarTitle;
    this.dayTopLayout = dayTopLayout;
    this.dayTopLayoutShadow = dayTopLayoutShadow;
    this.dayTopLayoutSolid = dayTopLayoutSolid;
    this.mainParent = mainParent;
    this.txtAdviceTitle = txtAdviceTitle;
    this.txtBookTitle = txtBookTitle;
    this.txtDayCount = txtDayCount;
    this.txtDayText = txtDayText;
    this.txtNewsTitle = txtNewsTitle;
    this.txtTermCount = txtTermCount;
    this.txtTermText = txtTermText;
  }

  /**
   * Overrides the ViewBinding method with a narrower RelativeLayout return type, which saves
   * callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree is attached to nothing and its root
   * layout parameters are not built against any parent container.
   */
  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call below is made
   * on it with no check.
   */
  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is wanted. LayoutInflater
    // returns the parent instead of the layout root when it attaches, and bind needs the root.
    // Passing parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_day, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root after the parent's existing children.
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if bind throws, the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout. The root must be a RelativeLayout
   * and must contain every id looked up below, otherwise this method throws.
   */
  @NonNull
  public static ActivityDayBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labeled block on the first missing view, so the id reported
    // below is the one that was not found.
    int id;
    missingId: {
      id = R.id.advice_day_list;
      // findChildViewById returns a generic type, so the assignment inserts a cast. A view that
      // exists under this id but has another type raises ClassCastException here instead of going
      // to the missing-id path.
      RecyclerView adviceDayList = ViewBindings.findChildViewById(rootView, id);
      if (adviceDayList == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.day_advice_divider_container;
      LinearLayout dayAdviceDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayAdviceDividerContainer == null) {
        break missingId;
      }

      id = R.id.day_book_data_container;
      RelativeLayout dayBookDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayBookDataContainer == null) {
        break missingId;
      }

      id = R.id.day_book_divider_container;
      LinearLayout dayBookDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayBookDividerContainer == null) {
        break missingId;
      }

      id = R.id.day_book_image;
      ImageView dayBookImage = ViewBindings.findChildViewById(rootView, id);
      if (dayBookImage == null) {
        break missingId;
      }

      id = R.id.day_book_image_container;
      FrameLayout dayBookImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayBookImageContainer == null) {
        break missingId;
      }

      id = R.id.day_book_summery;
      TextView dayBookSummery = ViewBindings.findChildViewById(rootView, id);
      if (dayBookSummery == null) {
        break missingId;
      }

      id = R.id.day_bottom_layout;
      LinearLayout dayBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayBottomLayout == null) {
        break missingId;
      }

      id = R.id.day_course_title;
      TextView dayCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayCourseTitle == null) {
        break missingId;
      }

      id = R.id.day_go_to_day;
      TextView dayGoToDay = ViewBindings.findChildViewById(rootView, id);
      if (dayGoToDay == null) {
        break missingId;
      }

      id = R.id.day_news_data_container;
      RelativeLayout dayNewsDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayNewsDataContainer == null) {
        break missingId;
      }

      id = R.id.day_news_divider_container;
      LinearLayout dayNewsDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayNewsDividerContainer == null) {
        break missingId;
      }

      id = R.id.day_news_image;
      ImageView dayNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (dayNewsImage == null) {
        break missingId;
      }

      id = R.id.day_news_image_container;
      FrameLayout dayNewsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayNewsImageContainer == null) {
        break missingId;
      }

      id = R.id.day_news_summery;
      TextView dayNewsSummery = ViewBindings.findChildViewById(rootView, id);
      if (dayNewsSummery == null) {
        break missingId;
      }

      id = R.id.day_next_btn;
      TextView dayNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayNextBtn == null) {
        break missingId;
      }

      id = R.id.day_noData;
      NoData dayNoData = ViewBindings.findChildViewById(rootView, id);
      if (dayNoData == null) {
        break missingId;
      }

      id = R.id.day_previous_btn;
      TextView dayPreviousBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayPreviousBtn == null) {
        break missingId;
      }

      id = R.id.day_process;
      MaterialProgressBar dayProcess = ViewBindings.findChildViewById(rootView, id);
      if (dayProcess == null) {
        break missingId;
      }

      id = R.id.day_progress_container;
      RelativeLayout dayProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayProgressContainer == null) {
        break missingId;
      }

      id = R.id.day_progress_day;
      MaterialProgressBar dayProgressDay = ViewBindings.findChildViewById(rootView, id);
      if (dayProgressDay == null) {
        break missingId;
      }

      id = R.id.day_progress_term;
      MaterialProgressBar dayProgressTerm = ViewBindings.findChildViewById(rootView, id);
      if (dayProgressTerm == null) {
        break missingId;
      }

      id = R.id.day_scrollView;
      ObservableNestedScrollView dayScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dayScrollView == null) {
        break missingId;
      }

      id = R.id.day_showAll_book_btn;
      TextView dayShowAllBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayShowAllBookBtn == null) {
        break missingId;
      }

      id = R.id.day_showAll_news_btn;
      TextView dayShowAllNewsBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayShowAllNewsBtn == null) {
        break missingId;
      }

      id = R.id.day_toolbar;
      LinearLayout dayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dayToolbar == null) {
        break missingId;
      }

      id = R.id.day_toolbar_navigation_icon;
      ImageView dayToolbarNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayToolbarNavigationIcon == null) {
        break missingId;
      }

      id = R.id.day_toolbar_title;
      TextView dayToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayToolbarTitle == null) {
        break missingId;
      }

      id = R.id.day_top_layout;
      RelativeLayout dayTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayTopLayout == null) {
        break missingId;
      }

      id = R.id.day_top_layout_shadow;
      View dayTopLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (dayTopLayoutShadow == null) {
        break missingId;
      }

      id = R.id.day_top_layout_solid;
      View dayTopLayoutSolid = ViewBindings.findChildViewById(rootView, id);
      if (dayTopLayoutSolid == null) {
        break missingId;
      }

      // The root is cast, not looked up, so no id is recorded for it. A root that is not a
      // RelativeLayout throws ClassCastException here, but only once all earlier lookups have
      // passed. If an earlier view is missing, that missing id is reported first.
      RelativeLayout mainParent = (RelativeLayout) rootView;

      // Lookups resume after the root cast. Each one overwrites id, so a failure reports only the
      // id that failed.
      id = R.id.txt_advice_title;
      TextView txtAdviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAdviceTitle == null) {
        break missingId;
      }

      id = R.id.txt_book_title;
      TextView txtBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBookTitle == null) {
        break missingId;
      }

      id = R.id.txt_day_count;
      TextView txtDayCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDayCount == null) {
        break missingId;
      }

      id = R.id.txt_day_text;
      TextView txtDayText = ViewBindings.findChildViewById(rootView, id);
      if (txtDayText == null) {
        break missingId;
      }

      id = R.id.txt_news_title;
      TextView txtNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsTitle == null) {
        break missingId;
      }

      id = R.id.txt_term_count;
      TextView txtTermCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTermCount == null) {
        break missingId;
      }

      id = R.id.txt_term_text;
      TextView txtTermText = ViewBindings.findChildViewById(rootView, id);
      if (txtTermText == null) {
        break missingId;
      }

      // Arguments go by position and must match the constructor's parameter order exactly. Many
      // neighbours share a type, such as the TextViews, so swapping two would still compile but
      // would bind the wrong view. mainParent is passed twice: once as the root and once for its
      // own field.
      return new ActivityDayBinding(mainParent, adviceDayList, contentFrame,
          dayAdviceDividerContainer, dayBookDataContainer, dayBookDividerContainer, dayBookImage,
          dayBookImageContainer, dayBookSummery, dayBottomLayout, dayCourseTitle, dayGoToDay,
          dayNewsDataContainer, dayNewsDividerContainer, dayNewsImage, dayNewsImageContainer,
          dayNewsSummery, dayNextBtn, dayNoData, dayPreviousBtn, dayProcess, dayProgressContainer,
          dayProgressDay, dayProgressTerm, dayScrollView, dayShowAllBookBtn, dayShowAllNewsBtn,
          dayToolbar, dayToolbarNavigationIcon, dayToolbarTitle, dayTopLayout, dayTopLayoutShadow,
          dayTopLayoutSolid, mainParent, txtAdviceTitle, txtBookTitle, txtDayCount, txtDayText,
          txtNewsTitle, txtTermCount, txtTermText);
    }
    // Reached only by breaking out of the labeled block. getResourceName turns the numeric id into
    // a readable name. For example, if day_next_btn is absent, id still holds R.id.day_next_btn,
    // and the message ends in a name of the form package:id/day_next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with only some of
    // its views filled, which keeps every @NonNull field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
