/*
 * Reads SQLite's sqlite_sequence table, which holds, in columns name and seq, the last
 * AUTOINCREMENT value handed out for each table. Only select touches the database; it turns each
 * matching row into an ObjectTO whose id is that row's seq value.
 */
package com.solnonia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequenceDAO extends BaseDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(SequenceDAO.class);

	@Override
	public int delete(ObjectTO baseObj) throws Exception {
		return 0;
	}

	@Override
	public List<String> find(String fieldName, String whereClause, String[] whereArgs) {

		return null;
	}

	@Override
	public int insert(ObjectTO baseObj) throws Exception {
		return 0;
	}
    
	@Override
	public long selectCount(String whereClause, String[] whereArgs) {
		return 0;
	}

	@Override
	public List<ObjectTO> select(String whereClause, String[] whereArgs) {
		
		List<ObjectTO> objList = new ArrayList<ObjectTO>();
		
		try {
			SQLiteDatabase conn = DatabaseManager.getConnection();
			String[] tblColumns = null;

			// A condition on the name column narrows the result to one table's counter; a null
			// whereClause lists every table.
			Cursor dtlCursor = conn.query("sqlite_sequence", tblColumns, whereClause,
					whereArgs, null, null, null);

			ObjectTO objTO = null;
			dtlCursor.moveToFirst();
			while (!dtlCursor.isAfterLast()) {
				objTO = new ObjectTO();
				// Column 1 is seq; a table that has never had a row inserted has no entry here, so
				// the list for it is empty.
				objTO.setId(Integer.valueOf(dtlCursor.getString(1)));
				objList.add(objTO);
				dtlCursor.moveToNext();
			}
			dtlCursor.close();
			
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		
		return objList;
	}

	@Override
	public int update(ObjectTO baseObj) throws Exception {
		return 0;
	}

	@Override
	public List<ObjectTO> selectPage(String whereClause, String[] whereArgs, int pageNo, String orderBy) {
		return null;
	}


}
