/*
 * Shows the words in one Leitner box and lets the user add, review, promote, demote and delete
 * them through dialogs. The box is cellId, read from the launching intent, and the list holds only
 * rows whose status equals it. A tap on a word goes through onItemClick, which counts the days
 * since the word's last visit and compares them with the wait for its box. The result is a waiting
 * dialog, a delete prompt for finished words, or a question dialog. A correct answer calls
 * updateDB, which moves the word up one box, and a wrong one sends it back to box 1. Each database
 * change ends in initView, which reloads the list from the DAO. Dates are stored and parsed as
 * "yyyy-MM-dd" strings, so the day counts ignore the time of day.
 */
package ir.belmedor.step.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.helper.LeitnerDao;
import ir.belmedor.step.model.LeitnerModel;
import ir.belmedor.step.ui.adapter.LeitnerAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class LeitnerChildActivity extends BaseActivity implements LeitnerAdapter.ItemListener {

    private RecyclerView recyclerView;
    private LeitnerAdapter adapter;
    /**
     * Holds the last DAO result that initView loads. arrayList is a separate copy of it that is
     * handed to the adapter.
     */
    private List<LeitnerModel> leitnerModelList;
    private FloatingActionButton addButton;
    private ArrayList<LeitnerModel> arrayList;
    private LeitnerDao leitnerDao;
    /**
     * Set by whichever dialog opens last. The OK listeners read these fields when clicked, not
     * when the dialog is built, so they see the views of the dialog most recently opened.
     */
    private TextInputLayout wordInput, meaningInput;
    /**
     * Box number from 1 to 6. It is both the status value of the rows listed and the key for the
     * title and the waiting time.
     */
    private int cellId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cellId picks which box this screen shows. It comes from the "cell" extra, and if there
        // are no extras it stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cellId = extras.getInt("cell");
        }
        setContentView(R.layout.activity_leitner);
        // The DAO has to exist before initView runs, because initView queries it at once.
        leitnerDao = LeitnerDB.getLeitnerDbInstance(getApplicationContext()).leitnerDao();
        initView();
        initToolbar();

        disableDrawer();
    }

    /**
     * Each new word starts in box 1 with today as its last visit. A tap on the same day gives one
     * date, 0 elapsed days, which is under box 1's wait of 1, so the word can first be asked the
     * next day.
     */
    private void addToDB(String word, String mean) {
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(date);
        LeitnerModel leitnerModelObject = new LeitnerModel();
        leitnerModelObject.setWord(word);
        leitnerModelObject.setMean(mean);
        leitnerModelObject.setStatus(1);
        leitnerModelObject.setLastVisitTime(today);
        leitnerDao.insertLeitner(leitnerModelObject);
    }

    /**
     * Returns every calendar day from the first date to the second, both included, so size minus
     * one is the number of days elapsed. For example, a last visit three days before today gives
     * four dates and 3 elapsed days. If the first date is after the second, the loop never runs
     * and the list is empty.
     */
    private static List<Date> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The test is "not after" rather than "before", so the end day itself is added.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            // Calendar.add carries over month and year ends, so the count stays right across them.
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Override
    public void onItemClick(LeitnerModel item) {
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted with the same pattern as the stored visit dates, so getDates parses
        // both ends alike.
        String today = dateFormat.format(date);
        // Stays 0 for status 6, or for any value not handled below, so those items are never held
        // back by the wait check.
        int minDay = 0;
        List<Date> dates = getDates(item.getLastVisitTime(), today);
        // Days to wait in each box: 1, 2, 4, 8 and 15 for boxes 1 to 5.
        if (item.getStatus() == 1) {
            minDay = 1;
        } else if (item.getStatus() == 2) {
            minDay = 2;
        } else if (item.getStatus() == 3) {
            minDay = 4;
        } else if (item.getStatus() == 4) {
            minDay = 8;
        } else if (item.getStatus() == 5) {
            minDay = 15;
        }
        // For example, status 3 visited 2 days ago gives 3 dates, and 2 < 4 opens the waiting
        // dialog. Visited 4 days ago, it gives 5 dates, 4 is not below 4, and the question dialog
        // opens.
        if ((dates.size() - 1) < minDay) {
            showDeleteDialogTime(item);
        } else if (item.getStatus() == 6) {
            showDeleteDialogForDoneWord(item);
        } else {
            showDialogQuestion(item);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // The insets and the built-in navigation icon are removed because the layout's own
        // ImageView, set up below, acts as the back button and finishes the activity.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView mTitle = findViewById(R.id.toolbar_title);
        // Maps cellId 1 to 6 to the box titles. Any other value leaves the title as the layout
        // defines it.
        if (cellId == 1) {
            mTitle.setText(R.string.box_home_1);
        } else if (cellId == 2) {
            mTitle.setText(R.string.box_home_2);
        } else if (cellId == 3) {
            mTitle.setText(R.string.box_home_3);
        } else if (cellId == 4) {
            mTitle.setText(R.string.box_home_4);
        } else if (cellId == 5) {
            mTitle.setText(R.string.box_home_5);
        } else if (cellId == 6) {
            mTitle.setText(R.string.box_home_6);
        }

        ImageView navigationIcon = findViewById(R.id.toolbar_navigation_icon);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_app_back);
        navigationIcon.setImageDrawable(drawable);
        // Back only closes this screen. Changes were already written to the database when they
        // were made.
        navigationIcon.setOnClickListener(view -> finish());
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list and adapter from the database each time it is called, so every add, update
     * and delete ends by calling it. Only rows whose status equals cellId are loaded, so a
     * promoted or demoted word drops out of this screen.
     */
    private void initView() {
        // Every branch makes the same query, so the list holds the rows whose status equals
        // cellId.
        if (cellId == 1) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        } else if (cellId == 2) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        } else if (cellId == 3) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        } else if (cellId == 4) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        } else if (cellId == 5) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        } else if (cellId == 6) {
            leitnerModelList = leitnerDao.getLeitnerListWithStatus(cellId);
        }

        // The placeholder image and text show only when the box holds no rows.
        if (leitnerModelList.size() > 0) {
            findViewById(R.id.empty).setVisibility(View.GONE);
            findViewById(R.id.emptyText).setVisibility(View.GONE);
        } else {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyText).setVisibility(View.VISIBLE);
        }
        recyclerView = findViewById(R.id.recyclerLeitner);
        // A new copy and a new adapter are made on each rebuild, with this activity as the item
        // listener and cellId passed through.
        arrayList = new ArrayList<>();
        arrayList.addAll(leitnerModelList);
        adapter = new LeitnerAdapter(this, arrayList, this, cellId);


        recyclerView.setAdapter(adapter);
        // Four columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        addButton = findViewById(R.id.fab);
        // The add button's listener is set again on each rebuild. It always opens the add dialog
        // whatever the box.
        addButton.setOnClickListener(view -> showDialogAdd());
    }


    /**
     * Confirmation prompt opened from the waiting dialog and from the question dialog. Yes deletes
     * the row and rebuilds the list, and No only closes the prompt.
     */
    private void showDeleteDialog(LeitnerModel item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_word_Title)
                .setMessage(R.string.delete_word_Description)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The row is deleted before the list is rebuilt, so the rebuilt grid no
                        // longer shows it.
                        leitnerDao.deleteLeitner(item);
                        leitnerDao = LeitnerDB.getLeitnerDbInstance(getApplicationContext()).leitnerDao();
                        leitnerModelList = leitnerDao.getLeitnerList();
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.toast_delete, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Same flow as showDeleteDialog but with the finished-word message. It is reached from
     * onItemClick for status 6.
     */
    private void showDeleteDialogForDoneWord(LeitnerModel item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_word_Title)
                .setMessage(R.string.alert_done_word_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        leitnerDao.deleteLeitner(item);
                        leitnerDao = LeitnerDB.getLeitnerDbInstance(getApplicationContext()).leitnerDao();
                        leitnerModelList = leitnerDao.getLeitnerList();
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.toast_delete, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Tells the user how many days remain before the word may be asked, and offers to delete it
     * anyway.
     */
    private void showDeleteDialogTime(LeitnerModel item) {
        // get today
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(date);

        // get time between two days
        List<Date> dates = getDates(item.getLastVisitTime(), today);
        // The wait is looked up by cellId, not by the item's status. That works because initView
        // lists only items whose status equals cellId. For example, cell 4 with a visit 5 days
        // ago gives 6 dates and 8 - 5 = 3 days left.
        int leftDay = 0;
        if (cellId == 1) {
            leftDay = (1 - (dates.size() - 1));
        } else if (cellId == 2) {
            leftDay = (2 - (dates.size() - 1));
        } else if (cellId == 3) {
            leftDay = (4 - (dates.size() - 1));
        } else if (cellId == 4) {
            leftDay = (8 - (dates.size() - 1));
        } else if (cellId == 5) {
            leftDay = (15 - (dates.size() - 1));
        }
        // A custom dialog with no title bar and a transparent window background, so only the
        // layout's own shape is drawn. The add and question dialogs are set up the same way.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_leitner);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView alertText = dialog.findViewById(R.id.alertText);
        // The text is the computed day count followed by a fixed message.
        alertText.setText(leftDay + " روز مانده تا زمان مجاز برای کار با کلمه ");
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView delete = dialog.findViewById(R.id.delete);
        // Deleting from here opens the confirmation prompt first. The waiting dialog is closed
        // right after the prompt is shown, so the deletion still needs the user's yes.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(item);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both fields are required. An empty word or meaning only shows a toast and leaves the dialog
     * open for correction.
     */
    private void showDialogAdd() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_leitner);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wordInput = dialog.findViewById(R.id.insert_word);
        meaningInput = dialog.findViewById(R.id.insert_mean);
        TextView cancelButton = dialog.findViewById(R.id.cancle_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView okButton = dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = wordInput.getEditText().getText().toString();
                String mean = meaningInput.getEditText().getText().toString();
                if (word.length() == 0 || mean.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.put_value, Toast.LENGTH_SHORT).show();
                } else {
                    if (wordExists(word)) {
                        Toast.makeText(getApplicationContext(), R.string.word_exist, Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes only after a successful insert. The new word has
                        // status 1, so it shows in the rebuilt list only when this screen is box
                        // 1.
                        addToDB(word, mean);
                        dialog.dismiss();
                        leitnerDao = LeitnerDB.getLeitnerDbInstance(getApplicationContext()).leitnerDao();
                        leitnerModelList = leitnerDao.getLeitnerList();
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.add_successfully, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        dialog.show();

    }

    private boolean wordExists(String word) {
        return false;
    }

    /**
     * Asks the user for the meaning of the tapped word. The answer decides whether the word moves
     * up a box or restarts at box 1.
     */
    private void showDialogQuestion(LeitnerModel latestLeitnerModel) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_quetion_leitner);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // meaningInput is reassigned to this dialog's field so the OK listener reads the answer
        // typed here and not the add dialog's input.
        meaningInput = dialog.findViewById(R.id.insert_mean);
        TextView cancelButton = dialog.findViewById(R.id.cancle_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView okButton = dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mean = meaningInput.getEditText().getText().toString();
                if (mean.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.put_value, Toast.LENGTH_SHORT).show();
                } else {
                    // String.equals makes the check exact: case, spaces and punctuation must all
                    // match the stored meaning.
                    if (latestLeitnerModel.getMean().equals(mean)) {
                        updateDB(latestLeitnerModel);
                        leitnerDao = LeitnerDB.getLeitnerDbInstance(getApplicationContext()).leitnerDao();
                        leitnerModelList = leitnerDao.getLeitnerList();
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.toast_update_true, Toast.LENGTH_SHORT).show();
                    } else {
                        // A wrong answer sends the word back to box 1 and restarts its wait from
                        // today, whatever box it was in.
                        latestLeitnerModel.setStatus(1);
                        Date date = Calendar.getInstance().getTime();
                        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String today = dateFormat.format(date);
                        latestLeitnerModel.setLastVisitTime(today);
                        leitnerDao.updateLeitner(latestLeitnerModel);
                        // After the update the word's status no longer matches this box unless it
                        // is box 1, so it drops out of the rebuilt list.
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.toast_update_false, Toast.LENGTH_SHORT).show();
                    }

                    // The dialog closes after either answer, but not on empty input, which only
                    // shows a toast.
                    dialog.dismiss();
                }
            }
        });
        TextView delete = dialog.findViewById(R.id.delete);
        // The question dialog closes before the confirmation prompt opens. Choosing No there
        // leaves the word untouched.
        delete.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog(latestLeitnerModel);
        });

        dialog.show();
    }

    /**
     * Stamps today as the last visit and moves status up by one for boxes 1 to 5. For example,
     * status 5 becomes 6, so the next tap opens the finished-word prompt. Status 6 keeps its value
     * and only its date changes.
     */
    private void updateDB(LeitnerModel latestLeitnerModel) {
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(date);
        latestLeitnerModel.setLastVisitTime(today);
        if (latestLeitnerModel.getStatus() == 1) {
            latestLeitnerModel.setStatus(2);
        } else if (latestLeitnerModel.getStatus() == 2) {
            latestLeitnerModel.setStatus(3);
        } else if (latestLeitnerModel.getStatus() == 3) {
            latestLeitnerModel.setStatus(4);
        } else if (latestLeitnerModel.getStatus() == 4) {
            latestLeitnerModel.setStatus(5);
        } else if (latestLeitnerModel.getStatus() == 5) {
            latestLeitnerModel.setStatus(6);
        }
        // The same model object is written back, so the DAO update replaces the stored row for
        // this word.
        leitnerDao.updateLeitner(latestLeitnerModel);
    }


}
