/*
 * Stores IntergralModel records through an ORMLite Dao taken from the shared DataBaseHelper. save
 * keeps writing into the row that queryFirst finds once that row carries the save flag, and
 * inserts a row otherwise. Every method catches its own exceptions, so callers get a blank model,
 * a one-item list or an empty list instead of an error, including after release has cleared the
 * dao.
 */
package com.hi.pejvv.db;

import android.content.Context;
import android.util.Log;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.IntergralModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class IntegralDao {
	private Dao<IntergralModel, Integer> dao;

	public IntegralDao(Context context){
		try {
			// If getDao throws, dao stays null and every later call fails inside its own try
			// block.
			dao = DataBaseHelper.getInstance(context).getDao(IntergralModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(IntergralModel model) {
		try {
			// queryFirst never returns null, so the isSave check below is reached even when the
			// table is empty.
			IntergralModel user = queryFirst();
			Log.i("Integral sqlite","size:"+queryAll().size()+"\tfirst :"
					+user.toString());
			if(user.isSave()){
				Log.i("Integral sqlite","update :"+model.toString());
				// Reusing the first row's id makes the write overwrite that row instead of adding
				// a second one.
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

	public void update(IntergralModel pkModel) {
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
			List<IntergralModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<IntergralModel> queryById(int id) {
		List<IntergralModel> models = new ArrayList<IntergralModel>();
		try {
			IntergralModel model = dao.queryForId(id);
			if (model != null) {
				models.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (models.size() == 0) {
			models.add(new IntergralModel());
		}
		return models;
	}
	
	public IntergralModel queryFirst() {
		IntergralModel model = new IntergralModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model==null?(new IntergralModel()):model ;
	}

	public List<IntergralModel> queryAll() {
		List<IntergralModel> models = new ArrayList<IntergralModel>();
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
