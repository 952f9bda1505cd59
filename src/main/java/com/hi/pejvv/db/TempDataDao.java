/*
 * Holds TempDataModel rows in an ORMLite table taken from DataBaseHelper. save overwrites the
 * first row once it carries the save flag, and creates a row otherwise. Reads catch their own
 * errors and return a blank model, a one-item list or an empty list.
 */
package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.TempDataModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class TempDataDao {
	private Dao<TempDataModel, Integer> dao;

	public TempDataDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(TempDataModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(TempDataModel model) {
		// Any failure in this method, including a null dao, ends the save without writing a row
		// and without a log.
		try {
			TempDataModel user = queryFirst();
			// An empty table makes queryFirst return a fresh model, and that model's flag picks
			// the branch.
			if(user.isSave()){
				model.setId(user.getId());
				model.setSave(true);
				dao.update(model);
			}else{
				model.setSave(true);
				dao.create(model);
			}
		} catch (Exception e) {

		}
	}

	public void update(TempDataModel pkModel) {
		try {
			dao.update(pkModel);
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

	public void deleteAll() {
		try {
			List<TempDataModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<TempDataModel> queryById(int id) {
		List<TempDataModel> models = new ArrayList<TempDataModel>();
		try {
			TempDataModel model = dao.queryForId(id);
			if (model != null) {
				models.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (models.size() == 0) {
			models.add(new TempDataModel());
		}
		return models;
	}
	
	public TempDataModel queryFirst() {
		TempDataModel model = new TempDataModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The null check covers an empty table, and the catch covers a failed query or a released
		// dao.
		return model==null?(new TempDataModel()):model ;
	}

	public List<TempDataModel> queryAll() {
		List<TempDataModel> models = new ArrayList<TempDataModel>();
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
