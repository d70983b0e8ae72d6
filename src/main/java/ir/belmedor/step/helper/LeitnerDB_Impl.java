/*
 * Room database for the single leitner_model table. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates the table and room_master_table on first open, drops the table when asked,
 * checks the live schema against the expected columns, and forwards create and open events to
 * registered callbacks. clearAllTables empties the table in a transaction, then checkpoints and
 * vacuums. leitnerDao hands out one lazily built LeitnerDao_Impl per database instance.
 */
package ir.belmedor.step.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LeitnerDB_Impl extends LeitnerDB {

    // volatile so that the unlocked fast path in leitnerDao sees a DAO that another thread fully
    // built under the lock.
    private volatile LeitnerDao _leitnerDao;


    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The first string after the delegate is
        // the same one createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Notifies the registered callbacks that the database was created.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null)
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
                        mCallbacks.get(_i).onCreate(_db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the only entity table; room_master_table is not touched here.
                _db.execSQL("DROP TABLE IF EXISTS `leitner_model`");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the callbacks run, and the invalidation tracker is started on this
                // same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null)
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
                        mCallbacks.get(_i).onOpen(_db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns mirror LeitnerModel. Because word, mean and lastVisitTime are NOT NULL,
                // a model with any of those strings null fails the insert or update with a
                // constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `leitner_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `mean` TEXT NOT NULL, `status` INTEGER NOT NULL, `lastVisitTime` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42, however often tables are
                // created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"01b35df307b646a1d110f3b327d6643f\")");
            }

            // Checks that the existing table matches the expected schema.
            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape: five columns, all NOT NULL, with id as primary key position 1,
                // and no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsLeitnerModel = new HashMap<String, TableInfo.Column>(5);
                _columnsLeitnerModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLeitnerModel.put("word", new TableInfo.Column("word", "TEXT", true, 0));
                _columnsLeitnerModel.put("mean", new TableInfo.Column("mean", "TEXT", true, 0));
                _columnsLeitnerModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsLeitnerModel.put("lastVisitTime", new TableInfo.Column("lastVisitTime", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLeitnerModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLeitnerModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLeitnerModel = new TableInfo("leitner_model", _columnsLeitnerModel, _foreignKeysLeitnerModel, _indicesLeitnerModel);
                final TableInfo _existingLeitnerModel = TableInfo.read(_db, "leitner_model");
                // Any mismatch, such as a missing column or changed type, throws with both shapes
                // in the message instead of letting queries run on a wrong schema.
                if (!_infoLeitnerModel.equals(_existingLeitnerModel)) {
                    throw new IllegalStateException("Migration didn't properly handle leitner_model(ir.belmedor.step.model.LeitnerModel).\n"
                            + " Expected:\n" + _infoLeitnerModel + "\n"
                            + " Found:\n" + _existingLeitnerModel);
                }
            }
        }, "01b35df307b646a1d110f3b327d6643f", "4ae8834bb8244965a6032966dcadb13d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Watches only leitner_model, so observers hear about changes to that table alone.
        return new InvalidationTracker(this, "leitner_model");
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls unless the builder allowed main-thread queries, which
        // LeitnerDB does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `leitner_model`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction so the delete is already committed. The FULL checkpoint
            // moves WAL contents into the main file, and VACUUM runs only outside a transaction
            // because SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LeitnerDao leitnerDao() {
        if (_leitnerDao != null) {
            return _leitnerDao;
        } else {
            synchronized (this) {
                if (_leitnerDao == null) {
                    _leitnerDao = new LeitnerDao_Impl(this);
                }
                return _leitnerDao;
            }
        }
    }
}
