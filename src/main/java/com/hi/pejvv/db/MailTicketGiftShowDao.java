/*
 * Stores MailTicketGiftShowModel rows through an ORMLite Dao from DataBaseHelper. save chooses
 * between overwriting and inserting by the first row's save flag, and logs the table size and the
 * first row under the same tag the integral store uses. Every method catches its own exceptions,
 * so after a failed setup or a release the reads return blank or empty values.
 */
package com.hi.pejvv.db;

import android.content.Context;
import android.util.Log;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class MailTicketGiftShowDao {
	private Dao<MailTicketGiftShowModel, Integer> dao;

	public MailTicketGiftShowDao(Context context){
		try {
			dao = DataBaseHelper.getInstance(context).getDao(MailTicketGiftShowModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(MailTicketGiftShowModel model) {
		try {
			MailTicketGiftShowModel user = queryFirst();
			// queryAll runs here only to log the count, which adds a second query before the
			// write.
			Log.i("Integral sqlite","size:"+queryAll().size()+"\tfirst :"
					+user.toString());
			if(user.isSave()){
				Log.i("Integral sqlite","update :"+model.toString());
				// The first row's id makes dao.update target that row, so repeated saves keep
				// rewriting it.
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

	public void update(MailTicketGiftShowModel model) {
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

	public void deleteAll() {
		try {
			List<MailTicketGiftShowModel> models = queryAll();
			dao.delete(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the row up by its id; an empty result gives one blank model.
	 */
	public List<MailTicketGiftShowModel> queryById(int id) {
		List<MailTicketGiftShowModel> models = new ArrayList<>();
		try {
			MailTicketGiftShowModel model = dao.queryForId(id);
			if (model != null) {
				models.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Covers both a missing id and a thrown query, because the catch also leaves the list
		// empty.
		if (models.size() == 0) {
			models.add(new MailTicketGiftShowModel());
		}
		return models;
	}
	
	public MailTicketGiftShowModel queryFirst() {
		MailTicketGiftShowModel model = new MailTicketGiftShowModel();
		try {
			model = dao.queryBuilder().queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model==null?(new MailTicketGiftShowModel()):model ;
	}

	public List<MailTicketGiftShowModel> queryAll() {
		List<MailTicketGiftShowModel> models = new ArrayList<>();
		try {
			models = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}
	
	public void release() {
		// Once dao is null, every method's call on it throws inside its try, so reads fall back to
		// blank results and writes are skipped.
		if(dao!=null){
			dao=null;
		}
	}

}
