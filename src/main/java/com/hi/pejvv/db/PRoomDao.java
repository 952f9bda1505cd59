/*
 * Stores PRoomModel rows, looked up by room number, in an ORMLite table from DataBaseHelper.
 * saveOrUpdate looks the room up with findByRoomId and either updates the matching row under its
 * id or inserts a new one. loadAll returns every row sorted newest first by the browse time.
 */
package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.home.PRoomModel;
import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PRoomDao {
	private Context context;
	private Dao<PRoomModel, Integer> 	dao;

	public PRoomDao(Context contex){
		this.context=contex;
		try {
			dao = DataBaseHelper.getInstance(contex).getDao(PRoomModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insert(PRoomModel item) {
		try {
			dao.create(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(PRoomModel item) {
		// findByRoomId returns null both for an unknown room and for a failed query, so a lookup
		// failure leads to an insert.
		PRoomModel roomModel = findByRoomId(item.getRoomId());
		if (roomModel!=null) {
			LogUtils.log("main", "qurelist  添加数据 删除 insert02:");
			item.setId(roomModel.getId());
			update(item);
		}else {
			LogUtils.log("main", "qurelist  直接添加数据  insert02:");
			insert(item);
		}
	}

	
	public void delete(PRoomModel item) {
		try {
			dao.delete(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void update(PRoomModel item) {
		try {
			dao.update(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<PRoomModel> loadAll() {
		List<PRoomModel> list =null;
		try {
			list = dao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list!=null)sortByCreateTime(list);
		// Returns null, not an empty list, when the query throws, for example after release.
		return list;
	}
	
	public PRoomModel findByRoomId(int roomId) {
		PRoomModel room = null;
		try {
			// When several rows share the roomId, only the first one in the returned list is used.
			List<PRoomModel> list = dao.queryForEq("roomId", roomId);
			if (list != null && list.size() > 0) {
				room = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return room;
	}
	


	
    /**
     * 根据创建时间降序排序
     */
    private void sortByCreateTime(List<PRoomModel> list) {
    	Collections.sort(list, new Comparator() {
			@Override
            public int compare(Object lhs, Object rhs) {
                return compareByCreateTime((PRoomModel) lhs, (PRoomModel) rhs);
            }

			public int compareByCreateTime(PRoomModel lhs, PRoomModel rhs) {
                try {
					// Larger times sort first: times 5, 9 and 7 come out as 9, 7, 5.
					if (lhs.getCreatBrowerTime() > rhs.getCreatBrowerTime()) {
						return -1;
					} else if (lhs.getCreatBrowerTime() < rhs.getCreatBrowerTime()) {
						return 1;
					} else {
						return 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
                // Reached only through the catch, so an exception while reading the times makes
                // the pair compare as equal.
                return 0;
            }
        });
    }

	public void release() {
		dao=null;
	}
}
