/*
 * Reads and writes printFileTbl rows over the shared connection from DatabaseManager. insert
 * stores the file name, the date after InvUtilDate.convertDBFormat, and updatedTime in its own
 * transaction. select, selectPage and selectCount take caller-built WHERE text whose '?' markers
 * are bound from params. update and delete return 0 without touching the database.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintFileTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintFileDAO extends BaseDAO {
	private static final Logger logger = LoggerFactory.getLogger(PrintFileDAO.class);
	/**
	 * Set by insert before any database work so that its catch blocks can record error details; it
	 * is instance state shared by every call on this DAO.
	 */
	private PrintFileTO obj;
	
	private PrintFileTO convert(ObjectTO baseObj) throws Exception {
		return (PrintFileTO) baseObj;
	}
	
	/**
	 * Returns the new row id, or -1 when a java.sql.SQLException is caught, in which case its code
	 * and message go onto the object instead of being thrown; other exceptions are recorded and
	 * rethrown.
	 */
	public int insert(ObjectTO baseObj) throws Exception {
		int rowId = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			ContentValues initialValues = new ContentValues();
			initialValues.put("fileName", obj.getFileName());
			initialValues.put("lastModifiedDate", InvUtilDate.convertDBFormat(obj.getLastModifiedDate()));
			initialValues.put("updatedTime", obj.getUpdatedTime());

			db = DatabaseManager.getConnection();
			// endTransaction in finally commits only if setTransactionSuccessful was reached, so a
			// failure in between rolls the insert back.
			db.beginTransaction();
			rowId = (int) db.insertOrThrow("printFileTbl", null, initialValues);
			db.setTransactionSuccessful();
		} catch (SQLException sqlE) {
			logger.error("E9: Insert Error : " + sqlE.getErrorCode() + " : " + sqlE.getMessage());
			obj.setErrCode(sqlE.getErrorCode());
			obj.setErrMessage(sqlE.getMessage());
		} catch (Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(db != null)
				db.endTransaction();
		}
		return rowId;
	}

	public int update(ObjectTO baseObj) throws Exception {
		return 0;
	}

	public int delete(ObjectTO baseObj) throws Exception {
		return 0;
	}

	/**
	 * Fetches all columns and reads them by position, so the table must keep fileName first and
	 * lastModifiedDate second; the date string is read as stored. On failure the rows gathered so
	 * far are returned.
	 */
	public List<ObjectTO> select(String searchStr, String[] params) {
		List<ObjectTO> objList = new ArrayList<ObjectTO>();

		try {
			Cursor cursor = DatabaseManager.getConnection().query("printFileTbl", null, 
					searchStr, params, null, null, null);
			
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()) {
					PrintFileTO obj = new PrintFileTO();
					obj.setFileName(cursor.getString(0));
					obj.setLastModifiedDate(cursor.getString(1));
					objList.add(obj);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		return objList;
	}

	/**
	 * A pageNo of 0 or below returns an empty list without querying; a null orderBy sorts by
	 * fileName.
	 */
	public List<ObjectTO> selectPage(String searchStr, String[] params, int pageNo, String orderBy) {
		List<ObjectTO> objList = new ArrayList<ObjectTO>();
		try {
			String sortOrder = orderBy == null ? "fileName" : orderBy;
			if (pageNo > 0) {
				String clause = searchStr == null ? "1=1" : searchStr;
				// offset,count with 20 rows per page
				String pageClause = String.format("%s,%s",
						String.valueOf((pageNo-1) * FILE_PAGE_LIMIT), FILE_PAGE_LIMIT);
				
				// The limit text uses SQLite's 'offset,count' form: page 3 starts at offset 2 ×
				// FILE_PAGE_LIMIT.
				Cursor cursor = DatabaseManager.getConnection().query("printFileTbl", null, 
						clause, params, null, null, sortOrder, pageClause);
				
				if(cursor.moveToFirst()){
					while(!cursor.isAfterLast()) {
						PrintFileTO obj = new PrintFileTO();
						obj.setFileName(cursor.getString(0));
						obj.setLastModifiedDate(cursor.getString(1));
						objList.add(obj);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		return objList;
	}

	public List<String> find(String columnName, String searchStr, String[] params) {
		return null;
	}

	/**
	 * The WHERE text is spliced in by replacing WHERECLAUSE. For example, "fileName=?" with
	 * {"a.txt"} runs SELECT count(*) FROM printFileTbl WHERE fileName=?. An error is logged and
	 * gives 0, the same as no matches.
	 */
	public long selectCount(String searchStr, String[] params) {
		long objCount = 0;
		try {
			String query = "SELECT count(*) FROM printFileTbl WHERE WHERECLAUSE ";
			String clause = searchStr == null ? "1=1" : searchStr;
			query = query.replace("WHERECLAUSE", clause);
			Cursor cursor = DatabaseManager.getConnection().rawQuery(query, params);
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()) {
					objCount = Long.parseLong(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		return objCount;
	}
}
