/*
 * Wraps the shared ORMLite DAO for WechatAppletIdModel rows, which it gets from the DataBaseHelper
 * singleton. It offers single inserts, a batch upsert posted to a Handler, delete-all and two
 * queries. Most methods catch and print or swallow exceptions, so callers get empty lists or
 * silent no-ops instead of errors. queryByType never returns an empty list. release drops only
 * this wrapper's reference to the DAO.
 */
package com.hi.pejvv.db;

import android.content.Context;
import android.os.Handler;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.WechatAppletIdModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class WechatAppletIdDao {
    /**
     * Stays null when the helper lookup in the constructor throws, and release sets it back to
     * null.
     */
    private Dao<WechatAppletIdModel, Integer> dao;

    public WechatAppletIdDao(Context context) {
        try {
            dao = DataBaseHelper.getInstance(context).getDao(WechatAppletIdModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(WechatAppletIdModel model) {
        try {
            dao.create(model);
        } catch (Exception e) {

        }
    }

    public void saveAllAsync(List<WechatAppletIdModel> models) {
        // A Handler made with no arguments binds to the calling thread's Looper, so the batch runs
        // later on that same thread and not in the background; the calling thread must have a
        // Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DatabaseConnection databaseConnection = null;
                Savepoint startSavePoint = null;
                try {
                    databaseConnection = dao.startThreadConnection();
                    // Commit and rollback both use this savepoint, so one failing model undoes the
                    // whole batch.
                    startSavePoint = databaseConnection.setSavePoint(null);
                    dao.setAutoCommit(databaseConnection, false);
                    for (WechatAppletIdModel model : models) {
                        // createOrUpdate matches on the id, so a model whose id already exists
                        // replaces that row rather than adding one.
                        dao.createOrUpdate(model);
                    }
                    databaseConnection.commit(startSavePoint);
                } catch (Exception e) {
                    if (databaseConnection != null) {
                        try {
                            databaseConnection.rollback(startSavePoint);
                        } catch (Exception ignored) {
                        }
                    }
                } finally {
                    if (databaseConnection != null) {
                        try {
                            // Runs after either commit or rollback, so the thread connection is
                            // always handed back.
                            dao.endThreadConnection(databaseConnection);
                        } catch (Exception ignored) {
                        }
                    }
                }

            }
        });
    }

    public void deleteAll() {
        try {
            List<WechatAppletIdModel> roomList = queryAll();
            // Deletes exactly the rows queryAll returned; if that query failed, the list is empty.
            dao.delete(roomList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<WechatAppletIdModel> queryByType(int type) {
        List<WechatAppletIdModel> wechatAppletIdModelList = new ArrayList<>();
        try {
            wechatAppletIdModelList = dao.queryForEq("wechatAppletTypeCode", type);
        } catch (Exception e) {

        }
        // For example, a type with no rows, or a failed query, yields a list holding one
        // default-constructed model.
        if (wechatAppletIdModelList.size() == 0) {
            wechatAppletIdModelList.add(new WechatAppletIdModel());
        }
        return wechatAppletIdModelList;
    }

    public List<WechatAppletIdModel> queryAll() {
        List<WechatAppletIdModel> wechatAppletIdModelList = new ArrayList<>();
        try {
            wechatAppletIdModelList = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wechatAppletIdModelList;
    }

    /**
     * 释放dao的实例
     */
    public void release() {
        // Only this wrapper's reference is cleared; the helper and its cached DAO stay open.
        if (dao != null) {
            dao = null;
        }
    }
}
