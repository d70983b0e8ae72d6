/*
 * Keeps the app's local SQLite database through ORMLite. One shared instance from getInstance
 * opens it at schema version 6: onCreate builds every table on a fresh install, and onUpgrade
 * carries older files forward step by step. Each table is reached through a private getter that
 * builds its RuntimeExceptionDao on first use and caches it in a field. Most query methods catch
 * SQLException, print the trace and return a fallback such as null, 0, "" or an empty object;
 * plain DAO calls let ORMLite's runtime exceptions through. Insert methods use createOrUpdate,
 * most of them inside callBatchTasks, and clear and delete methods empty tables or remove the
 * file.
 */
package ir.belmedor.step.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.belmedor.step.App;
import ir.belmedor.step.model.AdviceModel;
import ir.belmedor.step.model.BannerModel;
import ir.belmedor.step.model.ConfigModel;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.FAQModel;
import ir.belmedor.step.model.MusicModel;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.model.PagesModel;
import ir.belmedor.step.model.ProductsModel;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.model.UserOpinionModel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name passed to the open helper and reused by deleteDatabase and exportDatabaseToSD, so
     * all three point at the same database file.
     */
    private static final String DATABASE_NAME = "zaban_plan";
    /**
     * Raising this makes the open helper call onUpgrade with the stored version as oldVersion, so
     * each bump needs a matching step there; onCreate must also build the full current schema for
     * fresh installs.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * DAO cache, one field per table: each field starts null and is filled by its getter on first
     * use, so code should go through the getters rather than read the fields.
     */
    private RuntimeExceptionDao<TermModel, Integer> termModelDao;
    private RuntimeExceptionDao<PackageModel, Integer> packageModelDao;
    private RuntimeExceptionDao<UserModel, Integer> userModelDao;
    private RuntimeExceptionDao<ConfigModel, Integer> configDao;
    private RuntimeExceptionDao<ResourceModel, Integer> resourceDao;
    private RuntimeExceptionDao<BannerModel, Integer> bannerModelDao;
    private RuntimeExceptionDao<CourseModel, Integer> courseModelDao;
    private RuntimeExceptionDao<DownloadModel, Integer> downloadModelDao;
    private RuntimeExceptionDao<TermStatusModel, Integer> termStatusModelDao;
    private RuntimeExceptionDao<AdviceModel, Integer> adviceModelDao;
    private RuntimeExceptionDao<QuestionModel, Integer> questionModelDao;
    private RuntimeExceptionDao<FAQModel, Integer> faqDao;
    private RuntimeExceptionDao<UserOpinionModel, Integer> userOpinionModelDao;
    private RuntimeExceptionDao<ProductsModel, Integer> productModelDao;
    private RuntimeExceptionDao<PagesModel, Integer> pagesModelDao;
    private RuntimeExceptionDao<MusicModel, Integer> musicDao;

    /**
     * Private so getInstance is the only way in; the application context from App is used, so the
     * helper is not tied to any screen's lifetime.
     */
    private DatabaseHelper() {
        super(App.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DatabaseHelper instance;

    /**
     * The first call builds the helper, and every later call returns that same object, so all DAO
     * caches and the connection source are shared app-wide.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    /**
     * Runs only when no database file exists yet, and creates the tables in the listed order.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A single try covers all sixteen createTable calls, so an SQLException stops the
        // remaining ones. It is only printed, which leaves the database at version 6 with the
        // later tables missing.
        try {
            TableUtils.createTable(connectionSource, TermModel.class);
            TableUtils.createTable(connectionSource, PackageModel.class);
            TableUtils.createTable(connectionSource, BannerModel.class);
            TableUtils.createTable(connectionSource, UserModel.class);
            TableUtils.createTable(connectionSource, ConfigModel.class);
            TableUtils.createTable(connectionSource, ResourceModel.class);
            TableUtils.createTable(connectionSource, CourseModel.class);
            TableUtils.createTable(connectionSource, DownloadModel.class);
            TableUtils.createTable(connectionSource, TermStatusModel.class);
            TableUtils.createTable(connectionSource, AdviceModel.class);
            TableUtils.createTable(connectionSource, QuestionModel.class);
            TableUtils.createTable(connectionSource, FAQModel.class);
            TableUtils.createTable(connectionSource, UserOpinionModel.class);
            TableUtils.createTable(connectionSource, ProductsModel.class);
            TableUtils.createTable(connectionSource, PagesModel.class);
            TableUtils.createTable(connectionSource, MusicModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The steps are cumulative: each block tests oldVersion on its own, so an old file runs every
     * later block in turn. For example, oldVersion 3 runs the ==3 block, then the <=4 block with
     * its >=3 extras, then the <=5 block with its >=3 extras.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // A version 1 file gets new user_model and term_model columns first. package_model is then
        // created from the current PackageModel class, so it already holds every column that class
        // defines.
        if (oldVersion == 1) {
            // Each ALTER group commits as one unit: setTransactionSuccessful before endTransaction
            // is what makes SQLite keep the changes rather than roll them back.
            database.beginTransaction();
            database.execSQL("ALTER TABLE user_model ADD COLUMN fullname TEXT ");
            database.execSQL("ALTER TABLE user_model ADD COLUMN phone TEXT ");
            database.execSQL("ALTER TABLE user_model ADD COLUMN sellerJson TEXT ");
            database.execSQL("ALTER TABLE term_model ADD COLUMN sku TEXT ");
            database.setTransactionSuccessful();
            database.endTransaction();
            try {
                TableUtils.createTable(connectionSource, PackageModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Runs for versions 1 and 2. It adds courseId to term_model, then creates four tables from
        // their current classes; those new tables need no column changes in the later steps.
        if (oldVersion <= 2) {
            database.beginTransaction();
            database.execSQL("ALTER TABLE term_model ADD COLUMN courseId INTEGER ");
            // A package_model made by the version 1 step above already has termsJson.
            if (oldVersion == 2)
                database.execSQL("ALTER TABLE package_model ADD COLUMN termsJson TEXT ");
            database.setTransactionSuccessful();
            database.endTransaction();
            // The four createTable calls share one try, so a failure in one skips the rest, and
            // the exception is only printed.
            try {
                TableUtils.createTable(connectionSource, CourseModel.class);
                TableUtils.createTable(connectionSource, DownloadModel.class);
                TableUtils.createTable(connectionSource, TermStatusModel.class);
                TableUtils.createTable(connectionSource, AdviceModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // course_model and term_status_model made by the version 2 step already have every column
        // that the steps below add to them, so those columns are added only from version 3 on.
        if (oldVersion == 3) {
            // Only a version 3 file has a course_model made before these two columns existed;
            // files from 1 or 2 get them from the createTable in the step above.
            database.beginTransaction();
            database.execSQL("ALTER TABLE course_model ADD COLUMN courseOrder INTEGER ");
            database.execSQL("ALTER TABLE course_model ADD COLUMN telegramBtnText TEXT ");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // Runs for versions 1 through 4. resource_model gets meta, secAudio and secAudioTitle in
        // every case, while the course_model and term_status_model columns are added only when
        // those tables predate version 4.
        if (oldVersion <= 4) {
            database.beginTransaction();
            // For oldVersion 1 or 2, course_model was just built from the current class and
            // already has these columns; adding them again would make SQLite reject the duplicate
            // column.
            if (oldVersion >= 3) {
                database.execSQL("ALTER TABLE course_model ADD COLUMN testBtnText TEXT ");
                database.execSQL("ALTER TABLE course_model ADD COLUMN skypeBtnText TEXT ");
                database.execSQL("ALTER TABLE course_model ADD COLUMN todayRescourceBtnText TEXT ");
            }
            database.execSQL("ALTER TABLE resource_model ADD COLUMN meta TEXT ");
            if (oldVersion >= 3) {
                database.execSQL("ALTER TABLE term_status_model ADD COLUMN isUnlocked BOOLEAN");
                database.execSQL("ALTER TABLE term_status_model ADD COLUMN currentTermOrder INTEGER");
            }
            database.execSQL("ALTER TABLE resource_model ADD COLUMN secAudio TEXT ");
            database.execSQL("ALTER TABLE resource_model ADD COLUMN secAudioTitle TEXT ");
            database.setTransactionSuccessful();
            database.endTransaction();
            try {
                // question_model first appears at version 5, so every file older than that gets it
                // here from the current QuestionModel class.
                TableUtils.createTable(connectionSource, QuestionModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Runs for any file older than version 6, which means the last step runs on every upgrade
        // that reaches this method.
        if (oldVersion <= 5) {
            database.beginTransaction();
            // banner_model is dropped rather than altered, so stored banners are lost and the
            // table is rebuilt below from the current BannerModel class.
            database.execSQL("DROP TABLE IF EXISTS banner_model");
            // Same guard as in the step above: only a course_model that came from version 3 or 4
            // lacks category and myCourseJson.
            if (oldVersion >= 3) {
                database.execSQL("ALTER TABLE course_model ADD COLUMN category INTEGER ");
                database.execSQL("ALTER TABLE course_model ADD COLUMN myCourseJson TEXT ");
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            // BannerModel must come first because its table was just dropped; a failure there
            // skips the five new tables after it in this try.
            try {
                TableUtils.createTable(connectionSource, BannerModel.class);
                TableUtils.createTable(connectionSource, FAQModel.class);
                TableUtils.createTable(connectionSource, UserOpinionModel.class);
                TableUtils.createTable(connectionSource, ProductsModel.class);
                TableUtils.createTable(connectionSource, PagesModel.class);
                TableUtils.createTable(connectionSource, MusicModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same lazy pattern as every getter below: getRuntimeExceptionDao is called once, and later
     * calls return the cached DAO. Its methods throw unchecked exceptions instead of SQLException.
     */
    private RuntimeExceptionDao<TermModel, Integer> getTermModelDao() {
        if (termModelDao == null) {
            termModelDao = getRuntimeExceptionDao(TermModel.class);
        }
        return termModelDao;
    }

    private RuntimeExceptionDao<PackageModel, Integer> getPackageModelDao() {
        if (packageModelDao == null) {
            packageModelDao = getRuntimeExceptionDao(PackageModel.class);
        }
        return packageModelDao;
    }

    private RuntimeExceptionDao<FAQModel, Integer> getFAQModelDao() {
        if (faqDao == null) {
            faqDao = getRuntimeExceptionDao(FAQModel.class);
        }
        return faqDao;
    }

    private RuntimeExceptionDao<UserOpinionModel, Integer> getUserOpinionModelDao() {
        if (userOpinionModelDao == null) {
            userOpinionModelDao = getRuntimeExceptionDao(UserOpinionModel.class);
        }
        return userOpinionModelDao;
    }

    private RuntimeExceptionDao<ProductsModel, Integer> getProductModelDao() {
        if (productModelDao == null) {
            productModelDao = getRuntimeExceptionDao(ProductsModel.class);
        }
        return productModelDao;
    }

    private RuntimeExceptionDao<BannerModel, Integer> getBannerModelDao() {
        if (bannerModelDao == null) {
            bannerModelDao = getRuntimeExceptionDao(BannerModel.class);
        }
        return bannerModelDao;
    }

    private RuntimeExceptionDao<UserModel, Integer> getUserModelDao() {
        if (userModelDao == null) {
            userModelDao = getRuntimeExceptionDao(UserModel.class);
        }
        return userModelDao;
    }

    private RuntimeExceptionDao<ConfigModel, Integer> getConfigModelDao() {
        if (configDao == null) {
            configDao = getRuntimeExceptionDao(ConfigModel.class);
        }
        return configDao;
    }

    private RuntimeExceptionDao<ResourceModel, Integer> getResourceModelDao() {
        if (resourceDao == null) {
            resourceDao = getRuntimeExceptionDao(ResourceModel.class);
        }
        return resourceDao;
    }

    private RuntimeExceptionDao<PagesModel, Integer> getPagesModelDao() {
        if (pagesModelDao == null) {
            pagesModelDao = getRuntimeExceptionDao(PagesModel.class);
        }
        return pagesModelDao;
    }

    private RuntimeExceptionDao<MusicModel, Integer> getMusicModelDao() {
        if (musicDao == null) {
            musicDao = getRuntimeExceptionDao(MusicModel.class);
        }
        return musicDao;
    }

    private RuntimeExceptionDao<AdviceModel, Integer> getAdviceModelDao() {
        if (adviceModelDao == null) {
            adviceModelDao = getRuntimeExceptionDao(AdviceModel.class);
        }
        return adviceModelDao;
    }

    private RuntimeExceptionDao<TermStatusModel, Integer> getTermStatusModelDao() {
        if (termStatusModelDao == null) {
            termStatusModelDao = getRuntimeExceptionDao(TermStatusModel.class);
        }
        return termStatusModelDao;
    }

    private RuntimeExceptionDao<DownloadModel, Integer> getDownloadModelDao() {
        if (downloadModelDao == null) {
            downloadModelDao = getRuntimeExceptionDao(DownloadModel.class);
        }
        return downloadModelDao;
    }

    private RuntimeExceptionDao<CourseModel, Integer> getCourseModelDao() {
        if (courseModelDao == null) {
            courseModelDao = getRuntimeExceptionDao(CourseModel.class);
        }
        return courseModelDao;
    }


    private RuntimeExceptionDao<QuestionModel, Integer> getQuestionModelDao() {
        if (questionModelDao == null) {
            questionModelDao = getRuntimeExceptionDao(QuestionModel.class);
        }
        return questionModelDao;
    }

    /**
     * Empties only the seven listed tables. Packages, courses, downloads, questions, FAQs,
     * opinions, products, pages and music rows stay, and the schema itself is kept.
     */
    public void clearAllTables() {
        clearTables(TermModel.class, BannerModel.class, UserModel.class, ConfigModel.class, ResourceModel.class, TermStatusModel.class, AdviceModel.class);
    }

    /**
     * Replaces the helper's shared connectionSource field with a new AndroidConnectionSource on
     * the writable database before clearing. Tables are cleared in argument order, and an
     * SQLException stops at that table with the later ones left full.
     */
    public void clearTables(final Class... tables) {
        SQLiteDatabase database = getWritableDatabase();
        connectionSource = new AndroidConnectionSource(database);
        try {
            for (Class table : tables)
                TableUtils.clearTable(connectionSource, table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the database file through the application context. The cached instance and DAO
     * fields are not reset here.
     */
    public void deleteDatabase() {
        App.getAppContext().deleteDatabase(DATABASE_NAME);
    }

    /**
     * Single-table form of clearTables, with the same swap of the shared connectionSource field.
     */
    public void clearTable(final Class table) {
        SQLiteDatabase database = getWritableDatabase();
        connectionSource = new AndroidConnectionSource(database);
        try {
            TableUtils.clearTable(connectionSource, table);
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    public List<TermModel> getAllTerms() {
        return getTermModelDao().queryForAll();
    }

    /**
     * Returns every term whose courseId column equals the argument. An empty list means no match,
     * while null means the query failed.
     */
    public List<TermModel> getTermsWithCourseId(int courseId) {
        QueryBuilder<TermModel, Integer> queryBuilder = getTermModelDao().queryBuilder();
        List<TermModel> models = null;
        try {
            models = queryBuilder.where().eq("courseId", courseId).query();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return models;
    }

    /**
     * Counts in SQL rather than loading rows. The long from countOf is cast to int, and 0 is
     * returned both for no match and for a failed query.
     */
    public int getAllTermsCount(int courseId) {
        QueryBuilder<TermModel, Integer> queryBuilder = getTermModelDao().queryBuilder();
        long count = 0;
        try {
            count = queryBuilder.where().eq("courseId", courseId).countOf();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return (int) count;
    }

    /**
     * queryForFirst yields null when no term matches, so the preset empty TermModel is returned
     * only when the query throws.
     */
    public TermModel getTermWithCourseId(int courseId) {
        QueryBuilder<TermModel, Integer> queryBuilder = getTermModelDao().queryBuilder();
        TermModel model = new TermModel();
        try {
            model = queryBuilder.where().eq("courseId", courseId).queryForFirst();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return model;
    }


    /**
     * Same as getTermWithCourseId but on term_status_model: null when nothing matches, the fresh
     * object only on SQLException.
     */
    public TermStatusModel getTermStatusWithCourseId(int courseId) {
        QueryBuilder<TermStatusModel, Integer> queryBuilder = getTermStatusModelDao().queryBuilder();
        TermStatusModel model = new TermStatusModel();
        try {
            model = queryBuilder.where().eq("courseId", courseId).queryForFirst();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return model;
    }


    public List<PackageModel> getAllPackages() {
        return getPackageModelDao().queryForAll();
    }

    public List<ProductsModel> getAllProducts() {
        return getProductModelDao().queryForAll();
    }

    public List<FAQModel> getFAQModels() {
        return getFAQModelDao().queryForAll();
    }

    public List<UserOpinionModel> getUserOpinionModels() {
        return getUserOpinionModelDao().queryForAll();
    }

    public PackageModel getPackage(int orderId) {
        return getPackageModelDao().queryForId(orderId);
    }

    public List<BannerModel> getAllBanners() {
        return getBannerModelDao().queryForAll();
    }

    /**
     * Sorts by the order column descending (false means descending in ORMLite) and asks for
     * DISTINCT rows. The result is null if the query fails.
     */
    public List<BannerModel> getAllBannersSortByOrder() {
        QueryBuilder<BannerModel, Integer> queryBuilder = getBannerModelDao().queryBuilder();
        List<BannerModel> queryResult = null;
        try {
            queryResult = queryBuilder
                    .orderBy("order", false)
                    .distinct()
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    /**
     * queryForId gives null for a missing id. The catch is on Exception because this DAO throws
     * runtime exceptions, and in that case an unsaved empty MusicModel comes back.
     */
    public MusicModel getMusicModel(int id) {
        try {
            return getMusicModelDao().queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
            return new MusicModel();
        }
    }

    /**
     * Looks the product up by primary key, so wcId must hold the id value the rows were stored
     * with; a missing id yields null.
     */
    public ProductsModel getProductById(int wcId) {
        return getProductModelDao().queryForId(wcId);
    }

    public PagesModel getPageById(int id) {
        return getPagesModelDao().queryForId(id);
    }

    public void deletePagesById(int id) {
        getPagesModelDao().deleteById(id);
    }

    public TermModel getTerm(int id) {
        return getTermModelDao().queryForId(id);
    }

    public ResourceModel getResource(int id) {
        return getResourceModelDao().queryForId(id);
    }

    /**
     * Returns the rows in table order; getConfigValueByKey is the lookup by key.
     */
    public List<ConfigModel> getAllConfigs() {
        return getConfigModelDao().queryForAll();
    }

    /**
     * Uses the first row whose key equals cKey. A missing key or a query failure returns "".
     */
    public String getConfigValueByKey(String cKey) {
        QueryBuilder<ConfigModel, Integer> queryBuilder = getConfigModelDao().queryBuilder();
        try {
            List<ConfigModel> configModels = queryBuilder.where().eq("key", cKey).query();
            if (!configModels.isEmpty())
                return configModels.get(0).getValue();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Treats the first row of user_model as the current user. With an empty table it returns a new
     * UserModel that is not saved, so callers need insertUser to store one.
     */
    public UserModel getUser() {
        List<UserModel> list = getUserModelDao().queryForAll();
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return new UserModel();
    }

    /**
     * Selects rows for the given term whose day range covers the day, with fromDay <= day <= toDay
     * and both ends included. For example, a row with fromDay 3 and toDay 7 matches day 3, 5 or 7
     * but not day 8. An empty list comes back on failure.
     */
    public List<ResourceModel> getDayResource(int term, int day) {
        QueryBuilder<ResourceModel, Integer> queryBuilder = getResourceModelDao().queryBuilder();
        try {
            Where<ResourceModel, Integer> w = queryBuilder.where();
            w.eq("term", term);
            w.and();
            w.le("fromDay", day);
            w.and();
            w.ge("toDay", day);
            return queryBuilder.query();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The long count is cast to int, as in the two count methods below.
     */
    public int getAllCourseCount() {
        return (int) getCourseModelDao().countOf();
    }

    public int getAllAdviceModel() {
        return (int) getAdviceModelDao().countOf();
    }

    public int getAllQuestionModel() {
        return (int) getQuestionModelDao().countOf();
    }

    public List<AdviceModel> getAdvicesModel() {
        return getAdviceModelDao().queryForAll();
    }

    /**
     * Sorts questions by order ascending (true means ascending); null is returned if the query
     * fails.
     */
    public List<QuestionModel> getQuestionModel() {
        QueryBuilder<QuestionModel, Integer> queryBuilder = getQuestionModelDao().queryBuilder();
        List<QuestionModel> queryResult = null;
        try {
            queryResult = queryBuilder
                    .orderBy("order", true)
                    .distinct()
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    public void deleteDownloadedFile(int id) {
        getDownloadModelDao().deleteById(id);
    }

    /**
     * Courses are sorted by courseOrder ascending with DISTINCT; null on failure.
     */
    public List<CourseModel> getAllCourses() {
        QueryBuilder<CourseModel, Integer> queryBuilder = getCourseModelDao().queryBuilder();
        List<CourseModel> queryResult = null;
        try {
            queryResult = queryBuilder
                    .orderBy("courseOrder", true)
                    .distinct()
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    /**
     * Matches the category column, not the primary key: it returns all courses in that category,
     * or null on SQLException.
     */
    public List<CourseModel> getCourseCategoriesById(int category) {
        try {
            return getCourseModelDao().queryBuilder().where().eq("category", category).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public CourseModel getCourseById(int id) {
        return getCourseModelDao().queryForId(id);
    }

    /**
     * Deletes every course whose category equals id, using the list from getCourseCategoriesById
     * as the rows to delete.
     */
    public void deleteCategoryCoursesById(int id) {
        getCourseModelDao().delete(getCourseCategoriesById(id));
    }

    public void deleteCourseModelById(int id) {
        getCourseModelDao().deleteById(id);
    }

    /**
     * Returns the stored directory of the first record for url, or "" when there is no record or
     * the query fails.
     */
    public String getDownloadedFileDir(String url) {
        try {
            DownloadModel downloadModel = getDownloadModelDao().queryBuilder().where().eq("url", url).queryForFirst();
            return downloadModel == null ? "" : downloadModel.getDir();
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * queryForFirst gives null when no record has this url; the empty DownloadModel is returned
     * only when the query throws.
     */
    public DownloadModel getDownloaded(String url) {
        try {
            return getDownloadModelDao().queryBuilder().where().eq("url", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new DownloadModel();
    }

    public void updatedDownloaded(DownloadModel downloadModel) {
        getDownloadModelDao().update(downloadModel);
    }

    /**
     * Status is read from the first record for the url. The stored value is returned only while
     * its file still exists, so this call can delete rows as a side effect.
     */
    public int getDownLoadStatus(String url) {
        DownloadModel downloadModel = null;
        try {
            downloadModel = getDownloadModelDao().queryBuilder().where().eq("url", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (downloadModel != null) {
            // A record whose file is gone from storage is dropped and reported as not downloaded
            if (GeneralHelper.checkFileInStorageDirectory(downloadModel.getDir())) {
                return downloadModel.getDownLoadStatus();
            } else {
                deleteDownloadedFile(downloadModel.getId());
                return 0;
            }
        }
        // Returns 0 both when there is no record and when the lookup fails.
        return 0;
    }

    /**
     * Matches the downloadId column, not the table's primary key. A missing match gives null, and
     * a query failure gives an empty DownloadModel.
     */
    public DownloadModel getDownloadedFile(long id) {
        try {
            return getDownloadModelDao().queryBuilder().where().eq("downloadId", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new DownloadModel();
    }

    /**
     * Copies the raw database file byte for byte to the top of external storage under the same
     * file name. The source path is built from the package name in the app's private databases
     * folder.
     */
    public static void exportDatabaseToSD(Context context) {
        try {
            final String inFileName = "/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME;
            final String outFileName = Environment.getExternalStorageDirectory().getPath() + "/" + DATABASE_NAME;
            InputStream input = new FileInputStream(inFileName);
            OutputStream output = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop; each pass writes only the
            // length actually read, so a short last chunk such as 300 of 1024 bytes is copied
            // exactly.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts the course when its id is not stored yet and updates that row
     * otherwise. The Callable's return value is ignored, hence null.
     */
    public void insertCourseModel(final CourseModel courseModel) {
        getCourseModelDao().callBatchTasks(new Callable<CourseModel>() {
            @Override
            public CourseModel call() throws Exception {
                getCourseModelDao().createOrUpdate(courseModel);
                return null;
            }
        });
    }

    /**
     * Same insert-or-update pattern as insertCourseModel, keyed by the download record's id.
     */
    public void insertDownloadingFile(final DownloadModel downloadModel) {
        getDownloadModelDao().callBatchTasks(new Callable<DownloadModel>() {
            @Override
            public DownloadModel call() throws Exception {
                getDownloadModelDao().createOrUpdate(downloadModel);
                return null;
            }
        });
    }

    public void insertAdviceModel(final AdviceModel adviceModel) {
        getAdviceModelDao().callBatchTasks(new Callable<AdviceModel>() {
            @Override
            public AdviceModel call() throws Exception {
                getAdviceModelDao().createOrUpdate(adviceModel);
                return null;
            }
        });
    }

    /**
     * Single-row form, run without callBatchTasks.
     */
    public void insertOrUpdateResource(final ResourceModel resourceModel) {
        getResourceModelDao().createOrUpdate(resourceModel);
    }

    /**
     * All rows go through one callBatchTasks call, so ORMLite runs them as a batch rather than
     * committing each row on its own. Each row is inserted or updated by id.
     */
    public void insertOrUpdateResource(final List<ResourceModel> resourceModels) {
        getResourceModelDao().callBatchTasks(new Callable<ResourceModel>() {
            @Override
            public ResourceModel call() throws Exception {
                for (ResourceModel model : resourceModels) {
                    getResourceModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Saves each question by id inside one batch; getQuestionModel reads them back in order.
     */
    public void insertQuestionModel(final List<QuestionModel> questionModel) {
        getQuestionModelDao().callBatchTasks(new Callable<QuestionModel>() {
            @Override
            public QuestionModel call() throws Exception {
                for (QuestionModel model : questionModel) {
                    getQuestionModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Saves term status rows by id inside one batch.
     */
    public void insertTermStatus(final List<TermStatusModel> termStatusModels) {
        getTermStatusModelDao().callBatchTasks(new Callable<TermStatusModel>() {
            @Override
            public TermStatusModel call() throws Exception {
                for (TermStatusModel model : termStatusModels) {
                    getTermStatusModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Inserts the user or updates the row with the same id. getUser only reads the first row, so a
     * second id would not replace the one it returns.
     */
    public void insertUser(final UserModel userModel) {
        getUserModelDao().createOrUpdate(userModel);
    }

    public void insertPackageModel(final PackageModel packageModel) {
        getPackageModelDao().callBatchTasks(new Callable<PackageModel>() {
            @Override
            public PackageModel call() throws Exception {
                getPackageModelDao().createOrUpdate(packageModel);
                return null;
            }
        });
    }

    public void insertProductModel(final ProductsModel productsModel) {
        getProductModelDao().callBatchTasks(new Callable<ProductsModel>() {
            @Override
            public ProductsModel call() throws Exception {
                getProductModelDao().createOrUpdate(productsModel);
                return null;
            }
        });
    }

    public void insertMusicModels(final MusicModel musicModel) {
        getMusicModelDao().callBatchTasks(new Callable<MusicModel>() {
            @Override
            public MusicModel call() throws Exception {
                getMusicModelDao().createOrUpdate(musicModel);
                return null;
            }
        });
    }

    public void insertPagesModel(final PagesModel pagesModel) {
        getPagesModelDao().callBatchTasks(new Callable<PagesModel>() {
            @Override
            public PagesModel call() throws Exception {
                getPagesModelDao().createOrUpdate(pagesModel);
                return null;
            }
        });
    }

    /**
     * Saves config rows by id in one batch. getConfigValueByKey reads the first row per key, so
     * two ids with the same key leave the lookup using whichever comes first.
     */
    public void insertConfigModels(final List<ConfigModel> configModels) {
        getConfigModelDao().callBatchTasks(new Callable<ConfigModel>() {
            @Override
            public ConfigModel call() throws Exception {
                for (ConfigModel model : configModels) {
                    getConfigModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    public void insertPackageModels(final List<PackageModel> packageModels) {
        getPackageModelDao().callBatchTasks(new Callable<PackageModel>() {
            @Override
            public PackageModel call() throws Exception {
                for (PackageModel model : packageModels) {
                    getPackageModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    public void insertProductsModels(final List<ProductsModel> productsModels) {
        getProductModelDao().callBatchTasks(new Callable<ProductsModel>() {
            @Override
            public ProductsModel call() throws Exception {
                for (ProductsModel model : productsModels) {
                    getProductModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Saves banners by id in one batch; getAllBannersSortByOrder returns them by order.
     */
    public void insertBannerModels(final List<BannerModel> bannerModels) {
        getBannerModelDao().callBatchTasks(new Callable<BannerModel>() {
            @Override
            public BannerModel call() throws Exception {
                for (BannerModel model : bannerModels) {
                    getBannerModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Saves a list of courses by id in one batch; the single-course form is insertCourseModel.
     */
    public void insertCourseModels(final List<CourseModel> courseModels) {
        getCourseModelDao().callBatchTasks(new Callable<CourseModel>() {
            @Override
            public CourseModel call() throws Exception {
                for (CourseModel model : courseModels) {
                    getCourseModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * Saves terms by id in one batch; getTermsWithCourseId later picks them by courseId.
     */
    public void insertTermModels(final List<TermModel> termModels) {
        getTermModelDao().callBatchTasks(new Callable<TermModel>() {
            @Override
            public TermModel call() throws Exception {
                for (TermModel model : termModels) {
                    getTermModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    public void insertFAQModels(final List<FAQModel> faqModels) {
        getFAQModelDao().callBatchTasks(new Callable<FAQModel>() {
            @Override
            public FAQModel call() throws Exception {
                for (FAQModel model : faqModels) {
                    getFAQModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    public void insertUserOpinionModels(final List<UserOpinionModel> userOpinionModels) {
        getUserOpinionModelDao().callBatchTasks(new Callable<UserOpinionModel>() {
            @Override
            public UserOpinionModel call() throws Exception {
                for (UserOpinionModel model : userOpinionModels) {
                    getUserOpinionModelDao().createOrUpdate(model);
                }
                return null;
            }
        });
    }

    /**
     * update matches by the model's id and changes nothing when that id is not stored; the insert
     * methods are the ones that create rows.
     */
    public void updateCourse(CourseModel courseModel) {
        getCourseModelDao().update(courseModel);
    }

    public void updatePackageModel(PackageModel packageModel) {
        getPackageModelDao().update(packageModel);
    }

    public void updateTerm(TermModel termModel) {
        getTermModelDao().update(termModel);
    }

    /**
     * Deletes the package by primary key, so orderId has to be the value getPackage looks up.
     */
    public void removePackage(int orderId) {
        getPackageModelDao().deleteById(orderId);
    }

    public void updateUser(UserModel user) {
        getUserModelDao().update(user);
    }

    public void updateProduct(ProductsModel productsModel) {
        getProductModelDao().update(productsModel);
    }
    /**
     * Writes back every mapped field of the resource by id, not just the directory.
     */
    public void updateResourceDir(ResourceModel resourceModel) {
        getResourceModelDao().update(resourceModel);
    }
}
