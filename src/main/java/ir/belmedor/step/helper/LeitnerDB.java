package ir.belmedor.step.helper;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.belmedor.step.R;
import ir.belmedor.step.model.LeitnerModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room database holding only LeitnerModel rows. Changing that entity's columns requires raising
 * the version, or the schema check at open fails.
 */
@Database(entities = {LeitnerModel.class}, version = 1, exportSchema = false)
public abstract class LeitnerDB extends RoomDatabase {

    public abstract LeitnerDao leitnerDao();

    private static final int NUMBER_OF_THREADS = 4;
    public static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    private static LeitnerDB INSTANCE;

    // Lazy singleton, locked so that only one instance is built. Only the first caller's context
    // builds it. Main-thread queries are allowed, so DAO calls may run on the UI thread.
    public static synchronized LeitnerDB getLeitnerDbInstance(final Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context, LeitnerDB.class, context.getString(R.string.NAME_NOTE_DATABASE))
                    .allowMainThreadQueries().build();
        }
        return INSTANCE;
    }
}
