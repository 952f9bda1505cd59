/*
 * Reads and writes LuckyBoxEnableModel rows through an ORMLite Dao from DataBaseHelper. save
 * checks the first stored row: if its save flag is set, the new model takes that row's id and
 * overwrites it, and otherwise a new row is created. Each method handles its own exceptions and
 * returns blank or empty results instead of throwing.
 */
package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxEnableDao {
	private Dao<LuckyBoxEnableModel, Integer> dao;

	public LuckyBoxEnableDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(LuckyBoxEnableModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(LuckyBoxEnableModel pkModel) {
		try {
			LuckyBoxEnableModel user = queryFirst();
			if(user.isSave()){
				// Example: a first row with id 3 and the flag set gives the incoming model id 3,
				// so dao.update rewrites row 3.
				pkModel.setId(user.getId());
				pkModel.setSave(true);
				dao.update(pkModel);
			}else{
				pkModel.setSave(true);
				dao.create(pkModel);
			}
		} catch (Exception e) {
		}
	}

	public void update(LuckyBoxEnableModel model) {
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
			List<LuckyBoxEnableModel> models = queryAll();
			// Removes exactly the rows that queryAll returned, and if that query failed the list
			// passed here is empty.
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按id查询，无结果时返回含一个空对象的列表
	 */
	public List<LuckyBoxEnableModel> queryById(int id) {
		List<LuckyBoxEnableModel> models = new ArrayList<>();
		try {
			LuckyBoxEnableModel model = dao.queryForId(id);
			if (model != null) {
				models.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached both when no row has this id and when the lookup threw, so a missing row looks
		// the same as a blank model.
		if (models.size() == 0) {
			models.add(new LuckyBoxEnableModel());
		}
		return models;
	}

	public LuckyBoxEnableModel queryFirst() {
		LuckyBoxEnableModel model = new LuckyBoxEnableModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model==null?(new LuckyBoxEnableModel()):model ;
	}

	public List<LuckyBoxEnableModel> queryAll() {
		List<LuckyBoxEnableModel> models = new ArrayList<>();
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
