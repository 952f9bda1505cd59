/*
 * Stores app-local state in two ways: each model class has its own database table behind a DAO,
 * read back with queryFirst and written with save, while lists go into SharedPreferences as JSON
 * strings. The update helpers read the stored TempDataModel, change one field and save it back, so
 * they depend on readTempData returning the row that saveTempData writes. A new DAO is created for
 * each call, and the class itself holds no state.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hi.game.model.FeatureFlag;
import com.hi.pejvv.db.IntegralDao;
import com.hi.pejvv.db.LipstickEnableDao;
import com.hi.pejvv.db.LuckyBoxEnableDao;
import com.hi.pejvv.db.LuckyReceverNewDao;
import com.hi.pejvv.db.MailTicketGiftShowDao;
import com.hi.pejvv.db.TempDataDao;
import com.hi.pejvv.db.TempNoChangeDao;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.LipstickEnableModel;
import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.model.TempNoChageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的数据：各model存数据库(每张表一行)，列表存为json
 */
public class PreFile {

    public static TempDataModel readTempData(Context context) {
        return new TempDataDao(context).queryFirst();
    }

    public static void saveTempData(Context context, TempDataModel model) {
        new TempDataDao(context).save(model);
    }

    /**
     * 修改一个功能开关并保存
     */
    public static void updateTempDataValue(Context context, boolean value, FeatureFlag flag) {
        // Read-modify-write: every other field of the stored row keeps its value.
        TempDataModel model = readTempData(context);
        // Only two flags are handled; any other FeatureFlag saves the row unchanged.
        if (flag == FeatureFlag.IS_LUCKY_BOX) {
            model.setIS_LUCKY_BOX(value);
        } else if (flag == FeatureFlag.IS_PROCESS_PATCH) {
            model.setIS_PATCH_PROCESS(value);
        }
        saveTempData(context, model);
    }

    public static TempNoChageModel readTempNoChage(Context context) {
        return new TempNoChangeDao(context).queryFirst();
    }

    /**
     * 保存限时特惠是否进行中
     */
    public static void saveTimeTemp(Context context, boolean show) {
        // Same read-modify-write pattern as updateTempDataValue, changing only the limited-offer
        // field.
        TempDataModel model = readTempData(context);
        model.setIS_LIMITED(show);
        saveTempData(context, model);
    }

    public static LuckyReceverNewModel readLuckyReceverNew(Context context) {
        return new LuckyReceverNewDao(context).queryFirst();
    }

    public static void saveLuckyReceverNew(Context context, LuckyReceverNewModel model) {
        new LuckyReceverNewDao(context).save(model);
    }

    public static MailTicketGiftShowModel readMailTickeGift(Context context) {
        return new MailTicketGiftShowDao(context).queryFirst();
    }

    public static void saveMailTicketGift(Context context, MailTicketGiftShowModel model) {
        new MailTicketGiftShowDao(context).save(model);
    }

    public static LipstickEnableModel readLipstickEnable(Context context) {
        return new LipstickEnableDao(context).queryFirst();
    }

    public static void saveLipstickEnable(Context context, LipstickEnableModel model) {
        new LipstickEnableDao(context).save(model);
    }

    public static IntergralModel readIntergral(Context context) {
        return new IntegralDao(context).queryFirst();
    }

    public static void saveIntergral(Context context, IntergralModel model) {
        new IntegralDao(context).save(model);
    }

    public static void saveLuckyBox(Context context, LuckyBoxEnableModel model) {
        new LuckyBoxEnableDao(context).save(model);
    }

    public static <T> List<T> readList(Context context, String fileName, String key, Class<T> clazz) {
        // fileName and key must match those that writeList used for the same list.
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        // A missing key gives a fresh empty list instead of null; stored JSON is parsed into
        // elements of clazz.
        return json == null ? new ArrayList<T>() : JSON.parseArray(json, clazz);
    }

    public static void writeList(Context context, String fileName, String key, List list) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following readList already sees the new list.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
