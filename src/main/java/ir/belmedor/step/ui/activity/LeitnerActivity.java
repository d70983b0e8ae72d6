/*
 * Home screen of the Leitner boxes: six fixed box cells are listed, a tap opens
 * LeitnerChildActivity for that box, and the floating button opens a dialog to add a word. New
 * words are saved through the LeitnerDao taken from LeitnerDB, with status 1 and the current date.
 * After each insert the cell list and its adapter are rebuilt. onResume redraws the adapter so the
 * box data is shown fresh after returning from a box.
 */
package ir.belmedor.step.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.helper.LeitnerDao;
import ir.belmedor.step.model.LeitnerCell;
import ir.belmedor.step.model.LeitnerModel;
import ir.belmedor.step.ui.adapter.LeitnerCellAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class LeitnerActivity extends BaseActivity implements LeitnerCellAdapter.ItemListener {
    private RecyclerView recyclerView;
    /**
     * The six box cells; each cell's id is the value onItemClick sends to LeitnerChildActivity.
     */
    private ArrayList<LeitnerCell> arrayList;
    private FloatingActionButton addButton;
    private LeitnerCellAdapter adapter;
    private LeitnerDao leitnerDao;
    private List<LeitnerModel> leitnerModelList;
    private TextInputLayout wordInput;
    private TextInputLayout meaningInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leitner_ex);
        LeitnerDB database = LeitnerDB.getLeitnerDbInstance(getApplicationContext());
        // The DAO is kept in a field because addToDB writes through it; it must be set before the
        // add dialog can be used.
        leitnerDao = database.leitnerDao();
        initView();
        initToolbar();
        disableDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Words may have moved between boxes in LeitnerChildActivity, so the counts are read again.
        adapter.notifyDataSetChanged();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.leitner_activity_title));
        ImageView mNavigationIcon = findViewById(R.id.toolbar_navigation_icon);
        mNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        mNavigationIcon.setOnClickListener(v -> finish());
        mTitle.setVisibility(View.VISIBLE);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerLeitner);
        arrayList = new ArrayList<>();
        // Each cell holds its id, title string, icon and a colour given as a hex string.
        arrayList.add(new LeitnerCell(1, R.string.box_home_1, R.drawable.ic_one, "#e57373"));
        arrayList.add(new LeitnerCell(2, R.string.box_home_2, R.drawable.ic_two, "#FFB74D"));
        arrayList.add(new LeitnerCell(3, R.string.box_home_3, R.drawable.ic_three, "#FBC02D"));
        arrayList.add(new LeitnerCell(4, R.string.box_home_4, R.drawable.ic_four, "#9575CD"));
        arrayList.add(new LeitnerCell(5, R.string.box_home_5, R.drawable.ic_five, "#64B5F6"));
        arrayList.add(new LeitnerCell(6, R.string.box_home_6, R.drawable.ic_six, "#81C784"));

        // The activity is passed in as the listener, so taps on a cell reach onItemClick.
        adapter = new LeitnerCellAdapter(this, arrayList, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        addButton = findViewById(R.id.fab);
        addButton.setOnClickListener(v -> showDialogAdd());
    }

    private void showDialogAdd() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_leitner);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The inputs are kept in fields so the insert handler can read them when it is clicked.
        wordInput = dialog.findViewById(R.id.insert_word);
        meaningInput = dialog.findViewById(R.id.insert_mean);

        TextView cancelButton = dialog.findViewById(R.id.cancle_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView insertButton = dialog.findViewById(R.id.ok_button);
        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = wordInput.getEditText().getText().toString();
                String mean = meaningInput.getEditText().getText().toString();
                // An empty word or meaning only shows a toast and leaves the dialog open; text
                // made only of spaces has a nonzero length and passes this check.
                if (word.length() == 0 || mean.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.put_value, Toast.LENGTH_SHORT).show();
                } else {
                    if (!wordExists(word)) {
                        addToDB(word, mean);
                        // After the insert, initView builds a new cell list and a new adapter and
                        // attaches them, so the recycler redraws; the new adapter is the one
                        // onResume refreshes later.
                        dialog.dismiss();
                        LeitnerDB database = LeitnerDB.getLeitnerDbInstance(getApplicationContext());
                        leitnerDao = database.leitnerDao();
                        leitnerModelList = leitnerDao.getLeitnerList();
                        initView();
                        Toast.makeText(getApplicationContext(), R.string.add_successfully, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.word_exist, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    private boolean wordExists(String word) {
        return false;
    }

    private void addToDB(String word, String mean) {
        Date date = Calendar.getInstance().getTime();
        // The visit date is stored as text in year-month-day form, taken from the device's default
        // time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LeitnerModel words = new LeitnerModel();
        words.setWord(word);
        words.setMean(mean);
        words.setStatus(1);
        words.setLastVisitTime(dateFormat.format(date));
        leitnerDao.insertLeitner(words);
    }

    @Override
    public void onItemClick(LeitnerCell cell) {
        Intent intent = new Intent(this, LeitnerChildActivity.class);
        Bundle bundle = new Bundle();
        // The box id is passed under the key "cell".
        bundle.putInt("cell", cell.id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
