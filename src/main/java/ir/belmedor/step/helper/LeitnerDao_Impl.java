/*
 * Implements LeitnerDao against the RoomDatabase passed in. The constructor builds three statement
 * adapters that hold the SQL and bind a LeitnerModel's fields by position, and each write method
 * wraps its adapter call in a transaction. The two reads bind arguments into a pooled
 * RoomSQLiteQuery, copy each cursor row into a new LeitnerModel, and close the cursor and release
 * the query in finally.
 */
package ir.belmedor.step.helper;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.belmedor.step.model.LeitnerModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LeitnerDao_Impl implements LeitnerDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfLeitnerModel;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLeitnerModel;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLeitnerModel;

    public LeitnerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLeitnerModel = new EntityInsertionAdapter<LeitnerModel>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a model with id 0 gets the next
                // AUTOINCREMENT id. Any other id is inserted as given, and OR ABORT fails on a
                // duplicate key.
                return "INSERT OR ABORT INTO `leitner_model`(`id`,`word`,`mean`,`status`,`lastVisitTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, LeitnerModel value) {
                // Positions 1 to 5 follow the column list above. Null strings are bound as NULL,
                // which the NOT NULL columns reject.
                stmt.bindLong(1, value.getId());
                if (value.getWord() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getWord());
                }

                if (value.getMean() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMean());
                }

                stmt.bindLong(4, value.getStatus());
                if (value.getLastVisitTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLastVisitTime());
                }
            }
        };
        this.__deletionAdapterOfLeitnerModel = new EntityDeletionOrUpdateAdapter<LeitnerModel>(__db) {
            public String createQuery() {
                // Only id is bound, so the model's other fields are ignored. An id that is not in
                // the table deletes nothing and raises no error.
                return "DELETE FROM `leitner_model` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LeitnerModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfLeitnerModel = new EntityDeletionOrUpdateAdapter<LeitnerModel>(__db) {
            public String createQuery() {
                // Rewrites every column of the matching row. The id is bound at position 1 as the
                // new value and at position 6 in the WHERE clause, so the key itself never
                // changes.
                return "UPDATE OR ABORT `leitner_model` SET `id` = ?,`word` = ?,`mean` = ?,`status` = ?,`lastVisitTime` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LeitnerModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getWord() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getWord());
                }

                if (value.getMean() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMean());
                }

                stmt.bindLong(4, value.getStatus());
                if (value.getLastVisitTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLastVisitTime());
                }

                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public void insertLeitner(LeitnerModel leitnerModel) {
        // Without setTransactionSuccessful, endTransaction rolls back. If insert throws, that call
        // is skipped and the table is left unchanged. The delete and update methods below follow
        // the same pattern.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfLeitnerModel.insert(leitnerModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void deleteLeitner(LeitnerModel leitnerModel) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfLeitnerModel.handle(leitnerModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void updateLeitner(LeitnerModel leitnerModel) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfLeitnerModel.handle(leitnerModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public List<LeitnerModel> getLeitnerListWithStatus(int status) {
        String _sql = "SELECT * FROM leitner_model WHERE status = ?";
        // Pooled query with one bind slot. It must be released in finally to go back to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        Cursor _cursor = this.__db.query(_statement);

        try {
            // Indices are looked up once, before the loop. getColumnIndexOrThrow fails if the
            // result lacks a column.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
            int _cursorIndexOfMean = _cursor.getColumnIndexOrThrow("mean");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("lastVisitTime");
            // Presized to the row count. No matching rows gives an empty list, never null.
            List _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                LeitnerModel _item = new LeitnerModel();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setWord(_cursor.getString(_cursorIndexOfWord));
                _item.setMean(_cursor.getString(_cursorIndexOfMean));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setLastVisitTime(_cursor.getString(_cursorIndexOfLastVisitTime));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<LeitnerModel> getLeitnerList() {
        String _sql = "Select * from leitner_model";
        // No bind arguments. Without ORDER BY, SQLite leaves the row order unspecified.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);

        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
            int _cursorIndexOfMean = _cursor.getColumnIndexOrThrow("mean");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("lastVisitTime");
            // Same row-to-model copy as getLeitnerListWithStatus, giving an empty list for an
            // empty table.
            List _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                LeitnerModel _item = new LeitnerModel();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setWord(_cursor.getString(_cursorIndexOfWord));
                _item.setMean(_cursor.getString(_cursorIndexOfMean));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setLastVisitTime(_cursor.getString(_cursorIndexOfLastVisitTime));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
