/*
 * A singleton ORMLite SQLite helper for the database azdb.db, managing nine model tables. onCreate
 * creates them all. onUpgrade drops all of them and creates them again, so any version bump
 * discards stored rows. getDao caches one DAO per simple class name. clearAllData empties the
 * tables with raw SQL and resets their sqlite_sequence counters. Adding a table means listing its
 * class in onCreate, onUpgrade and clearAllData.
 */
package com.hi.pejvv.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.LipstickEnableModel;
import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.model.TempNoChageModel;
import com.hi.pejvv.model.WechatAppletIdModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库帮助类
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "azdb.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which drops every table with its
     * data.
     */
    private static final int DB_VERSION = 14;
    /**
     * Set once by getInstance and never reset here, not even by close.
     */
    private static DataBaseHelper instance;

    /**
     * Keyed by getSimpleName, so entity classes are told apart only by their simple name.
     */
    private HashMap<String, Dao> daoCache = new HashMap<>();
    private static List<Class> tableClasses;

    /**
     * These class references drive the create, drop and clear lists below; the order of the create
     * list is the order in which the tables are built.
     */
    private Class roomModelClass = PRoomModel.class;
    private Class wechatAppletIdClass = WechatAppletIdModel.class;
    private Class tempDataClass = TempDataModel.class;
    private Class lipstickEnableClass = LipstickEnableModel.class;

    private Class intergralClass = IntergralModel.class;

    private Class luckyBoxEnableClass = LuckyBoxEnableModel.class;
    private Class mailTicketGiftShowClass = MailTicketGiftShowModel.class;
    private Class tempNoChageClass = TempNoChageModel.class;
    private Class luckyReceverNewClass = LuckyReceverNewModel.class;


    /**
     * 获取实例
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        // The context of the first caller is kept for the life of the process; contexts passed by
        // later callers are ignored.
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null) {
                    instance = new DataBaseHelper(context);
                }
            }
        }
        return instance;
    }

    public DataBaseHelper(Context context) {
        // A null CursorFactory makes SQLite use its default cursors.
        this(context, DB_NAME, null, DB_VERSION);
    }

    public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // If any createTable throws, the tables after it are not created; the exception is
            // only printed.
            TableUtils.createTable(connectionSource, roomModelClass);
            TableUtils.createTable(connectionSource, wechatAppletIdClass);
            TableUtils.createTable(connectionSource, tempDataClass);
            TableUtils.createTable(connectionSource, lipstickEnableClass);

            TableUtils.createTable(connectionSource, intergralClass);

            TableUtils.createTable(connectionSource, luckyBoxEnableClass);
            TableUtils.createTable(connectionSource, mailTicketGiftShowClass);
            TableUtils.createTable(connectionSource, tempNoChageClass);
            TableUtils.createTable(connectionSource, luckyReceverNewClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells dropTable to ignore errors such as a missing table, so the drop
            // goes on even where a table never existed.
            TableUtils.dropTable(connectionSource, roomModelClass, true);
            TableUtils.dropTable(connectionSource, wechatAppletIdClass, true);
            TableUtils.dropTable(connectionSource, tempDataClass, true);
            TableUtils.dropTable(connectionSource, lipstickEnableClass, true);
            TableUtils.dropTable(connectionSource, intergralClass, true);
            TableUtils.dropTable(connectionSource, luckyBoxEnableClass, true);
            TableUtils.dropTable(connectionSource, mailTicketGiftShowClass, true);
            TableUtils.dropTable(connectionSource, tempNoChageClass, true);
            TableUtils.dropTable(connectionSource, luckyReceverNewClass, true);
            // Every table is rebuilt empty no matter which version was installed; for example, an
            // upgrade from 13 to 14 and one from 1 to 14 end in the same state.
            onCreate(db, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按类名缓存dao
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    synchronized public Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        // The method is synchronized, so concurrent callers for the same class get the one cached
        // DAO rather than building two.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            // Builds the DAO on a cache miss and stores it, so later calls for that class return
            // the same object.
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    public void clearAllData() {
        try {
            // Each table gets a delete and then a sequence reset, run in this order; one
            // SQLException stops every later table from being cleared.
            Dao<PRoomModel, Integer> roomModelDao = instance.getDao(roomModelClass);
            roomModelDao.executeRaw("delete from PRoomModel");
            // Setting seq to 0 makes AUTOINCREMENT ids start again at 1; for a table with no
            // sqlite_sequence row, the update changes nothing.
            roomModelDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='PRoomModel'");

            Dao<WechatAppletIdModel, Integer> wechatAppletIdModelDao = instance.getDao(wechatAppletIdClass);
            wechatAppletIdModelDao.executeRaw("delete from WechatAppletIdModel");
            wechatAppletIdModelDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='WechatAppletIdModel'");

            Dao<TempDataModel, Integer> tempDataDao = instance.getDao(tempDataClass);
            tempDataDao.executeRaw("delete from TempDataModel");
            tempDataDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='TempDataModel'");

            Dao<LipstickEnableModel, Integer> lipstickEnableDao = instance.getDao(lipstickEnableClass);
            lipstickEnableDao.executeRaw("delete from LipstickEnableDao");
            lipstickEnableDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='LipstickEnableDao'");


            Dao<IntergralModel, Integer> intergralDao = instance.getDao(intergralClass);
            intergralDao.executeRaw("delete from IntergralModel");
            intergralDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='IntergralModel'");


            // Looks up the DAO with intergralClass; executeRaw runs the given SQL text whatever
            // entity the DAO belongs to.
            Dao<LuckyBoxEnableModel, Integer> luckyBoxEnableModelIntegerDao = instance.getDao(intergralClass);
            luckyBoxEnableModelIntegerDao.executeRaw("delete from LuckyBoxEnableModel");
            luckyBoxEnableModelIntegerDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='LuckyBoxEnableModel'");

            Dao<MailTicketGiftShowModel, Integer> mailTicketGiftShowModelIntegerDao = instance.getDao(mailTicketGiftShowClass);
            mailTicketGiftShowModelIntegerDao.executeRaw("delete from MailTicketGiftShowModel");
            mailTicketGiftShowModelIntegerDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='MailTicketGiftShowModel'");

            Dao<TempNoChageModel, Integer> tempNoChageModelIntegerDao = instance.getDao(tempNoChageClass);
            tempNoChageModelIntegerDao.executeRaw("delete from TempNoChageModel");
            tempNoChageModelIntegerDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='TempNoChageModel'");

            Dao<LuckyReceverNewModel, Integer> luckyReceverNewdao = instance.getDao(tempNoChageClass);
            luckyReceverNewdao.executeRaw("delete from LuckyReceverNewModel");
            luckyReceverNewdao.executeRaw("update sqlite_sequence SET seq = 0 where name ='LuckyReceverNewModel'");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void close() {
        super.close();
        Log.e("DataBaseHelper", "支付close:");
        // daoCache is not emptied here, so getDao keeps handing out the DAOs that were cached
        // before close.
        Iterator keys = daoCache.keySet().iterator();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            Dao dao = (Dao)daoCache.get(key);
        }
    }
}
