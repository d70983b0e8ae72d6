/*
 * Search bar layout inflated from search_box. Every text change and every IME search action passes
 * the current text to textSearchedListener. The clear button empties the field, and the keyboard
 * is shown or hidden through InputMethodManager. The open flag only records whether openSearchBox
 * or closeSearchBox was called last. textSearched must be called before the user types, because
 * both text paths call the listener without a null check.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.belmedor.step.R;

/**
 * {@code SearchBox} is a layout holding an {@link android.widget.EditText} that reports
 * typed and submitted text to a {@link TextSearchedListener}.
 */
public class SearchBox extends RelativeLayout implements View.OnClickListener, TextWatcher {

    public LinearLayout layoutSearch;

    public EditText edtSearch;
    public TextView imgSearch;

    public TextSearchedListener textSearchedListener;
    /**
     * Changed only by openSearchBox and closeSearchBox; clearing the text leaves it as is.
     */
    public boolean open;
    /**
     * Stored by backButtonClick.
     */
    public OnBackButtonClickListener backButtonClickListener;
    public TextView btnClear;
    public TextView btnBack;

    public SearchBox(Context context) {
        super(context);
        init();
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Uses the field's window token with no flags; the keyboard is hidden whichever view has focus
     * in that window.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edtSearch.getApplicationWindowToken(), 0);
    }

    private void init() {
        // Inflated without a parent, then added as this layout's child before listeners are
        // attached.
        View view = inflate(getContext(), R.layout.search_box, null);

        btnClear = view.findViewById(R.id.btn_search_clear);
        imgSearch = view.findViewById(R.id.img_search);
        layoutSearch = view.findViewById(R.id.layout_search);
        edtSearch = view.findViewById(R.id.edt_search);
        addView(view);

        // This object serves as both the clear button's click listener and the field's text
        // watcher.
        btnClear.setOnClickListener(this);
        edtSearch.addTextChangedListener(this);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the search action is consumed; other actions return false so default
                // handling continues. The keyboard is hidden before the listener gets the text.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // hide virtual keyboard
                    hideKeyboard();
                    textSearchedListener.onTextSearched(edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void backButtonClick(OnBackButtonClickListener backButtonClickListener) {
        this.backButtonClickListener = backButtonClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Clearing the text fires onTextChanged, which reports an empty string and makes btnClear
     * visible. btnClear must therefore be hidden after the clear, not before.
     */
    public void closeSearchBox() {
        open = false;
        hideKeyboard();
        edtSearch.getText().clear();
        btnClear.setVisibility(INVISIBLE);
        imgSearch.setVisibility(VISIBLE);

    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public void onClick(View view) {
        // As in closeSearchBox, the clear triggers onTextChanged, so btnClear is hidden
        // afterwards.
        if (view.getId() == R.id.btn_search_clear) {
            edtSearch.getText().clear();
            btnClear.setVisibility(INVISIBLE);
            hideKeyboard();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit, including one that leaves the field empty, so the clear button shows
        // even for empty text.
        btnClear.setVisibility(VISIBLE);
        textSearchedListener.onTextSearched(charSequence.toString());
    }

    public void openSearchBox() {
        // Starts a 500 ms slide-in of the inner layout and requests the keyboard at once; open is
        // set last.
        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(layoutSearch);
        showKeyboard();
        open = true;
    }

    public void setHint(String hint) {
        edtSearch.setHint(hint);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the soft keyboard opens for the focused view.
        edtSearch.requestFocus();
        imm.showSoftInput(edtSearch, 0);
    }

    public void textSearched(TextSearchedListener textSearchedListener) {
        this.textSearchedListener = textSearchedListener;
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClicked(View view);
    }

    public interface TextSearchedListener {
        void onTextSearched(String text);
    }
}
