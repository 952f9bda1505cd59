/*
 * Persists LipstickEnableModel rows through an ORMLite Dao from DataBaseHelper. save overwrites
 * the first stored row once that row carries the save flag, and otherwise creates one. Failures
 * are caught inside each method, so queries fall back to a blank model or an empty list.
 */
package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.LipstickEnableModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class LipstickEnableDao {
	private Dao<LipstickEnableModel, Integer> dao;

	public LipstickEnableDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(LipstickEnableModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(LipstickEnableModel mModel) {
		try {
			LipstickEnableModel user = queryFirst();
			if(user.isSave()){
				mModel.setId(user.getId());
				mModel.setSave(true);
				// Goes through this class's update, which prints a failure, while a create failure
				// below ends in save's empty catch.
				update(mModel);
			}else{
				mModel.setSave(true);
				dao.create(mModel);
			}
		} catch (Exception e) {
		}
	}

	public void update(LipstickEnableModel model) {
		try {
			dao.update(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除表中的所有数据
	 */
	public void deleteAll() {
		try {
			List<LipstickEnableModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LipstickEnableModel queryFirst() {
		LipstickEnableModel model = new LipstickEnableModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty table (null first row) or a failed query both give a fresh blank model.
		return model==null?(new LipstickEnableModel()):model ;
	}

	public List<LipstickEnableModel> queryAll() {
		List<LipstickEnableModel> models = new ArrayList<>();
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
