package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.TempDataModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-row store for TempDataModel using the same first-row overwrite scheme.
 */
public class TempDataDao {
	private Dao<TempDataModel, Integer> dao;

	public TempDataDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(TempDataModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions are swallowed with no log, so a failed create or update goes unseen.
	 */
	public void save(TempDataModel wxUserInfoModel) {
		try {
			TempDataModel user = queryFirst();
			if(user.isSave()){
				wxUserInfoModel.setId(user.getId());
				wxUserInfoModel.setSave(true);
				dao.update(wxUserInfoModel);
			}else{
				wxUserInfoModel.setSave(true);
				dao.create(wxUserInfoModel);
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
	
	/**
	 * Only the update statement is built; it is never run.
	 */
	public void updateColumn(String key,Object value){
		try {
			dao.updateBuilder().updateColumnValue(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAll() {
		try {
			List<TempDataModel> wxUserInfoModel = queryAll();
			dao.delete(wxUserInfoModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never empty: no match or a failed query gives one blank TempDataModel.
	 */
	public List<TempDataModel> queryById(int id) {
		List<TempDataModel> wxUserInfoModel = new ArrayList<TempDataModel>();
		try {
			TempDataModel model = dao.queryForId(id);
			if (model != null) {
				wxUserInfoModel.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (wxUserInfoModel.size() == 0) {
			wxUserInfoModel.add(new TempDataModel());
		}
		return wxUserInfoModel;
	}
	
	/**
	 * Returns a fresh unsaved model when there are no rows, keeping save() from hitting null.
	 */
	public TempDataModel queryFirst() {
		TempDataModel wxUserInfoModel = new TempDataModel();
		try {
			wxUserInfoModel = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wxUserInfoModel==null?(new TempDataModel()):wxUserInfoModel ;
	}

	public List<TempDataModel> queryAll() {
		List<TempDataModel> wxUserInfoModel = new ArrayList<TempDataModel>();
		try {
			wxUserInfoModel = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wxUserInfoModel;
	}
	
	public void release() {
		if(dao!=null){
			dao=null;
		}
	}

}
