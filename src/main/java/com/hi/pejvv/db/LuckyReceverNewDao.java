/*
 * Keeps LuckyReceverNewModel rows in an ORMLite table obtained from DataBaseHelper. save writes
 * over the first stored row once it is flagged as saved, and inserts otherwise. Queries never
 * throw: a missing or failed lookup gives a blank model, a one-item list holding a blank model, or
 * an empty list.
 */
package com.hi.pejvv.db;

import android.content.Context;
import android.util.Log;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class LuckyReceverNewDao {
	private Dao<LuckyReceverNewModel, Integer> dao;

	public LuckyReceverNewDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(LuckyReceverNewModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(LuckyReceverNewModel pkModel) {
		try {
			LuckyReceverNewModel user = queryFirst();
			// The logs below read the table again (queryAll a second time for the size) before
			// anything is written, so they show the state before this save.
			List<LuckyReceverNewModel> list =queryAll();
			Log.i("LuckyRecev ","model:"+pkModel.toString());
			Log.i("LuckyRecev ","size:"+queryAll().size()+"\tallsize:"+list.size()+"\tfirst :"
					+user.toString()+"\nlist:"+list.toString());
			if(user.isSave()){
				pkModel.setId(user.getId());
				pkModel.setSave(true);
				dao.update(pkModel);
				// Reads the first row back after the update to log what was stored.
				Log.i("LuckyRecev ","first1:"+queryFirst().toString());
			}else{
				pkModel.setSave(true);
				dao.create(pkModel);
			}
		} catch (Exception e) {
			// Unlike IntegralDao.save, a failure here is printed.
			e.printStackTrace();
		}
	}

	public void update(LuckyReceverNewModel model) {
		try {
			dao.update(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateColumn(String key,Object value){
		try {
			dao.updateBuilder().updateColumnValue(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除表中的所有数据
	 */
	public void deleteAll() {
		try {
			List<LuckyReceverNewModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按列值查询，无结果时返回含一个空对象的列表
	 */
	public List<LuckyReceverNewModel> queryById(int id) {
		List<LuckyReceverNewModel> models = new ArrayList<>();
		try {
			LuckyReceverNewModel model = dao.queryForId(id);
			if (model != null) {
				models.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: queryById(7) with no row 7 returns a list of size 1 holding a new blank model,
		// never an empty list.
		if (models.size() == 0) {
			models.add(new LuckyReceverNewModel());
		}
		return models;
	}

	public LuckyReceverNewModel queryFirst() {
		LuckyReceverNewModel model = new LuckyReceverNewModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model==null?(new LuckyReceverNewModel()):model ;
	}

	public List<LuckyReceverNewModel> queryAll() {
		List<LuckyReceverNewModel> models = new ArrayList<>();
		try {
			models = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}
	
	public void release() {
		if(dao!=null){
			dao=null;
		}
	}

}
