package ir.belmedor.step.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ir.belmedor.step.R;
import ir.belmedor.step.databinding.BottomSheetDialogLayoutBinding;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.model.LeitnerModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.activity.DetailActivity;

/**
 * Bottom sheet for a word selected in DetailActivity. It shows the backend's translation page
 * for the word, and its leitner button adds the word to Leitner box 1.
 */
public class TranslateDialogFragment extends BottomSheetDialogFragment {

    private static final String WORD_KEY = "word";

    private BottomSheetDialogLayoutBinding binding;
    /**
     * True once the translation page has loaded without error, so its text can serve as the
     * meaning.
     */
    private boolean translationLoaded;

    /**
     * Used by the framework when it recreates the fragment; the word then comes from the
     * arguments.
     */
    public TranslateDialogFragment() {
    }

    public TranslateDialogFragment(String word) {
        Bundle args = new Bundle();
        args.putString(WORD_KEY, word);
        setArguments(args);
    }

    /**
     * Address of the translation page for a word, on the app's backend.
     */
    public static String getTranslateUrl(String word) {
        return ServiceHelper.BASE_URL + "/api/v2/translate/?word=" + Uri.encode(word);
    }

    private String getWord() {
        Bundle args = getArguments();
        String word = args == null ? null : args.getString(WORD_KEY);
        return word == null ? "" : word.trim();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = BottomSheetDialogLayoutBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // JavaScript is needed to read the page's text back as the meaning.
        binding.translateView.getSettings().setJavaScriptEnabled(true);
        // Keeps the page and its redirects inside the sheet instead of opening a browser, and
        // tracks whether the translation itself arrived.
        binding.translateView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Called for main-frame failures only, such as no connection.
                failed = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                translationLoaded = !failed;
            }
        });
        binding.translateView.loadUrl(getTranslateUrl(getWord()));
        binding.leitner.setOnClickListener(v -> addToLeitner());
    }

    /**
     * The meaning stored is the text of the translation page; while nothing has loaded, the word
     * itself.
     */
    private void addToLeitner() {
        binding.leitner.setEnabled(false);
        if (!translationLoaded) {
            saveAndClose(getWord());
            return;
        }
        binding.translateView.evaluateJavascript(
                "(function(){return document.body ? document.body.innerText : ''})()",
                value -> {
                    if (!isAdded()) {
                        return;
                    }
                    String mean = decodeJsString(value).trim();
                    saveAndClose(mean.isEmpty() ? getWord() : mean);
                });
    }

    private void saveAndClose(String mean) {
        insertLeitner(getWord(), mean);
        Toast.makeText(requireContext(), R.string.add_successfully, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * evaluateJavascript hands back its result JSON-encoded: a string arrives quoted and escaped,
     * and no result as null.
     */
    private static String decodeJsString(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        try {
            return new org.json.JSONArray("[" + value + "]").getString(0);
        } catch (org.json.JSONException e) {
            return value;
        }
    }

    private void insertLeitner(String word, String mean) {
        // Same row shape as LeitnerActivity's add dialog: box 1, visited today.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LeitnerModel leitnerModel = new LeitnerModel();
        leitnerModel.setWord(word);
        leitnerModel.setMean(mean);
        leitnerModel.setStatus(1);
        leitnerModel.setLastVisitTime(dateFormat.format(Calendar.getInstance().getTime()));
        LeitnerDB.getLeitnerDbInstance(requireContext().getApplicationContext()).leitnerDao()
                .insertLeitner(leitnerModel);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // DetailActivity stops offering translations while a sheet is open; closing it lets the
        // next selection open a new one.
        DetailActivity.mSelected = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
