/*
 * Stores TempNoChageModel rows through an ORMLite Dao from DataBaseHelper, and runs the empty
 * onFinish hook from the finally blocks of save, deleteAll and queryFirst. save overwrites the
 * first row once it carries the save flag, and inserts otherwise. busy is set at the start of save
 * and reset by queryFirst.
 */
package com.hi.pejvv.db;

import android.content.Context;
import android.util.Log;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.TempNoChageModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class TempNoChangeDao {
	private Dao<TempNoChageModel, Integer> dao;
	/**
	 * Set to 1 by save and back to 0 in the finally block of queryFirst.
	 */
	private int busy;

	public TempNoChangeDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(TempNoChageModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(TempNoChageModel model) {
		try {
			busy =1;
			// This call resets busy to 0 and runs onFinish before the write below begins.
			TempNoChageModel user = queryFirst();
			Log.i("Integral sqlite","size:"+queryAll().size()+"\tfirst :"
					+user.toString());
			if(user.isSave()){
				Log.i("Integral sqlite","update :"+model.toString());
				model.setId(user.getId());
				model.setSave(true);
				dao.update(model);
			}else{
				model.setSave(true);
				dao.create(model);
			}
			
		} catch (Exception e) {

		}finally {
			// Together with the queryFirst call above, one save runs onFinish twice.
			onFinish();
		}
	}

	public void update(TempNoChageModel pkModel) {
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
			List<TempNoChageModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			onFinish();
		}
	}

	public List<TempNoChageModel> queryById(int id) {
		List<TempNoChageModel> models = new ArrayList<TempNoChageModel>();
		try {
			TempNoChageModel found = dao.queryForId(id);
			if (found != null) {
				models.add(found);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (models.size() == 0) {
			models.add(new TempNoChageModel());
		}
		return models;
	}
	
	public TempNoChageModel queryFirst() {
		TempNoChageModel model = new TempNoChageModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			onFinish();
			busy = 0;
		}
		return model==null?(new TempNoChageModel()):model ;
	}

	public List<TempNoChageModel> queryAll() {
		List<TempNoChageModel> models = new ArrayList<TempNoChageModel>();
		try {
			models = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	/**
	 * Empty hook that is public and can be overridden; it runs after deleteAll and queryFirst, and
	 * twice for each save.
	 */
	public void onFinish() {
	}

}
