/*
 * Keeps printer settings (name and MAC id) in printConfigTbl using the shared DatabaseManager
 * connection. insert and update each run one write in their own transaction, which commits only
 * when setTransactionSuccessful is reached before endTransaction in finally. select maps rows back
 * to PrintConfigTO. delete and selectCount return 0, and selectPage and find return null, all
 * without querying.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintConfigTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrinterConfigDAO extends BaseDAO {
	private static final Logger logger = LoggerFactory.getLogger(PrinterConfigDAO.class);
	
	/**
	 * Holds the object last passed to insert or update so their catch blocks can record the error
	 * code and message on it.
	 */
	private PrintConfigTO obj;
	
	private PrintConfigTO convert(ObjectTO baseObj) throws Exception {
		return (PrintConfigTO) baseObj;
	}
	
	/**
	 * Returns the new row id narrowed to int, or -1 after a caught java.sql.SQLException, whose
	 * details are stored on the object instead of being thrown. Other exceptions are recorded and
	 * rethrown.
	 */
	public int insert(ObjectTO baseObj) throws Exception {
		int rowId = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			ContentValues initialValues = new ContentValues();
			initialValues.put("printerName", obj.getPrinterName());
			initialValues.put("macId", obj.getMacId());
			initialValues.put("updatedTime", obj.getUpdatedTime());
			
			db = DatabaseManager.getConnection();
			db.beginTransaction();
			rowId = (int) db.insertOrThrow("printConfigTbl", null, initialValues);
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
		int updatedRows = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			ContentValues updatedValues = new ContentValues();
			
			updatedValues.put("printerName", obj.getPrinterName());
			updatedValues.put("macId", obj.getMacId());
			updatedValues.put("updatedTime", obj.getUpdatedTime());
			
			db = DatabaseManager.getConnection();
			db.beginTransaction();
			// There is no WHERE clause, so every row in printConfigTbl receives these values; the
			// returned count is the number of rows changed.
			updatedRows = db.update("printConfigTbl", updatedValues, null, null);
			db.setTransactionSuccessful();
		} catch (SQLException sqlE) {
			logger.error("E9: Update Error : " + sqlE.getErrorCode() + " : " + sqlE.getMessage());
			obj.setErrCode(sqlE.getErrorCode());
			obj.setErrMessage(sqlE.getMessage());
		} catch (Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(db != null)
				db.endTransaction();
		}
		return updatedRows;
	}

	public int delete(ObjectTO baseObj) throws Exception {
		return 0;
	}

	/**
	 * Reads columns by position, so printerName must be first and macId second in the table. A
	 * null searchStr returns every row; an error returns whatever was read before it.
	 */
	public List<ObjectTO> select(String searchStr, String[] params) {
		List<ObjectTO> objList = new ArrayList<ObjectTO>();

		try {
			Cursor cursor = DatabaseManager.getConnection().query("printConfigTbl", null, 
					searchStr, params, null, null, null);
			
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()) {
					PrintConfigTO obj = new PrintConfigTO();
					obj.setPrinterName(cursor.getString(0));
					obj.setMacId(cursor.getString(1));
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

	public List<ObjectTO> selectPage(String searchStr, String[] params, int pageNo, String orderBy) {
		return null;
	}

	public List<String> find(String columnName, String searchStr, String[] params) {
		return null;
	}

	public long selectCount(String searchStr, String[] params) {
		return 0;
	}
}
