/*
 * Stores single vehicle load entries, each a product code, quantity, date and update time, in
 * vechicleLoadTbl and reads them back joined with productTbl to add the product name. It extends
 * VehicleLoadSummaryDAO but overrides every public method that class declares, so none of the
 * summary-table code runs here; its private obj field is separate from the parent's. insert and
 * bulkInsert write inside a transaction, while select, selectPage and selectCount put the caller's
 * where clause into raw SQL in place of the WHERECLAUSE token. update and delete return -1 without
 * touching the table.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.VehicleLoadTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleLoadDAO extends VehicleLoadSummaryDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(VehicleLoadDAO.class);
	private VehicleLoadTO obj;
	
	private VehicleLoadTO convert(ObjectTO obj) throws Exception {
    	
    	return (VehicleLoadTO) obj;
    }

	@Override
	public List<String> find(String fieldName, String whereClause, String[] whereArgs) {

		return null;
	}

	@Override
	public int insert(ObjectTO baseObj) throws Exception {
		// -1 remains the result when the insert never assigns a row id.
		int rowID = -1;
		SQLiteDatabase conn = null;
		try {
			obj = convert(baseObj);
			ContentValues objContentValues = new ContentValues();
			objContentValues.put("prodCode", obj.getProdCode());
			objContentValues.put("quantity", obj.getQuantity());
			// The date is stored in the form InvUtilDate.convertDBFormat returns, and that stored
			// form is what select reads back.
			objContentValues.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
			objContentValues.put("updatedTime", obj.getUpdatedTime());
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			rowID =  (int) conn.insertOrThrow("vechicleLoadTbl", null, objContentValues);
			// The row is committed only for a non-negative row id; otherwise endTransaction in
			// finally rolls it back.
			if(rowID >= 0) {
				conn.setTransactionSuccessful();	
			}
		} catch (SQLException e) {
			// Unlike the general branch, this one does not rethrow, so the caller gets -1 and
			// finds the error on the object.
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " +  e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
		} catch (Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (conn != null) {
				conn.endTransaction();
			}
		}
		return rowID;
	}

	@Override
	public List<ObjectTO> select(String whereClause, String[] whereArgs) {
		
		List<ObjectTO> objList = new ArrayList<ObjectTO>();
		
		try {
			SQLiteDatabase conn = DatabaseManager.getConnection();
			String[] tblColumns = null;
			Cursor dtlCursor = conn.query("vechicleLoadTbl", tblColumns, whereClause,
					whereArgs, null, null, "updatedTime DESC");
			// The inner join leaves out loads whose prodCode has no productTbl row. The where
			// clause sits in the ON condition, which for an inner join filters as a WHERE would.
			// Result columns come back as prodCode, prodName, quantity, date, updatedTime,
			// matching the indices below.
			String statement = "SELECT VL.prodCode, PRD.prodName, "
					+ "VL.quantity, VL.date, VL.updatedTime FROM vechicleLoadTbl VL JOIN productTbl PRD ON "
					+ "VL.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY VL.updatedTime DESC";
			// whereClause is spliced into the SQL as text, and whereArgs bind its '?' markers. A
			// null whereClause becomes 1=1 and lists every load.
			statement = statement.replace("WHERECLAUSE", whereClause == null ? "1=1" : whereClause);
			dtlCursor.close();
			dtlCursor = conn.rawQuery(statement, whereArgs);
			
			dtlCursor.moveToFirst();
			
			while (!dtlCursor.isAfterLast()) {
				VehicleLoadTO vehicleTO = new VehicleLoadTO();
				vehicleTO.setProdCode(dtlCursor.getString(0));
				vehicleTO.setProdName(dtlCursor.getString(1));
				// A null or non-integer quantity throws, and the catch logs it and returns the
				// list built so far.
				vehicleTO.setQuantity(Integer.valueOf(dtlCursor.getString(2)));
				vehicleTO.setDate(dtlCursor.getString(3));
				vehicleTO.setUpdatedTime(dtlCursor.getString(4));
				objList.add(vehicleTO);
				dtlCursor.moveToNext();
			}
			dtlCursor.close();
			
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		
		return objList;
	}
	 /**
     * Returns one page of vehicle loads, newest first.
     */
	@Override
	public List<ObjectTO> selectPage(String selection,String[] selectionArgs, int pageNo, String orderBy) {

		List<ObjectTO> objList = new ArrayList<>();
		// Page numbers start at 1, so zero or a negative page returns an empty list without any
		// query.
		if (pageNo <= 0) {
			return objList;
		}
		try {
			String whereClause = selection;
			if (whereClause == null) {
				whereClause = "1=1";
			}
			// SQLite LIMIT takes offset, row count
			String limitString = String.format("%s,%s", String.valueOf((pageNo - 1) * PAGE_LIMIT), String.valueOf(PAGE_LIMIT));
			SQLiteDatabase conn = DatabaseManager.getConnection();
			String tblColumns[] = null;
			Cursor dtlCursor = conn.query("vechicleLoadTbl", tblColumns, whereClause, selectionArgs, null, null, "updatedTime DESC" );
			String statement = "SELECT VL.prodCode, PRD.prodName, VL.quantity, VL.date, VL.updatedTime FROM vechicleLoadTbl VL JOIN productTbl PRD ON VL.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY VL.updatedTime DESC LIMIT ";
			// Same join and column order as select, so the same indices apply; the limit text goes
			// after the ORDER BY.
			statement = statement.replace("WHERECLAUSE", whereClause) + limitString;
			dtlCursor.close();
			dtlCursor = conn.rawQuery(statement, selectionArgs);
			dtlCursor.moveToFirst();
			while (!dtlCursor.isAfterLast()) {
				VehicleLoadTO obj = new VehicleLoadTO();
				obj.setProdCode(dtlCursor.getString(0));
				obj.setProdName(dtlCursor.getString(1));
				obj.setQuantity(Integer.valueOf(dtlCursor.getString(2)));
				obj.setDate(dtlCursor.getString(3));
				obj.setUpdatedTime(dtlCursor.getString(4));
				objList.add(obj);
				dtlCursor.moveToNext();
			}
			dtlCursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}

		return objList;
	}
	
	@Override
	public int bulkInsert(List<ObjectTO> list) throws Exception {
		int insertedRows = 0;
		SQLiteDatabase conn = null;
		try {
			conn = DatabaseManager.getConnection();
			// One transaction covers the whole list, so a failure on any item rolls back every row
			// inserted before it and the method throws; on success the count equals the list size.
			conn.beginTransaction();
			for (ObjectTO baseObj : list) {
				obj = convert(baseObj);
				ContentValues objContentValues = new ContentValues();
				objContentValues.put("prodCode", obj.getProdCode());
				objContentValues.put("quantity", obj.getQuantity());
				objContentValues.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
				objContentValues.put("updatedTime", obj.getUpdatedTime());
				if((int) conn.insertOrThrow("vechicleLoadTbl", null, objContentValues) < 0) {
					throw new Exception("vechicleLoadTbl Insert Failure");
				}
				// An empty list commits nothing and returns 0.
				insertedRows++;
			}
			conn.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " +  e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (conn != null) {
				conn.endTransaction();
			}
		}
		return insertedRows;
	}
    /**
     * Counts vechicleLoadTbl alone, without the productTbl join, so the total can include loads
     * that select and selectPage leave out. The where clause therefore may not use the VL or PRD
     * aliases, and any error gives 0.
     */
    @Override
	public long selectCount(String selection,String[] selectionArgs) {
		long cnt = 0;
		try {
			SQLiteDatabase conn = DatabaseManager.getConnection();
			String whereClause = selection;
			if (whereClause == null) {
				whereClause = "1=1";
			}
			String statement = "SELECT count(*) FROM vechicleLoadTbl WHERE WHERECLAUSE ";
			statement = statement.replace("WHERECLAUSE", whereClause);
			Cursor dtlCursor = conn.rawQuery(statement, selectionArgs);
			dtlCursor.moveToFirst();
			
			// count(*) yields exactly one row, so this loop runs once.
			while (!dtlCursor.isAfterLast()) {
				cnt = Long.parseLong(dtlCursor.getString(0));
				dtlCursor.moveToNext();
			}
			dtlCursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}

		return cnt;
	}

	@Override
	public int update(ObjectTO baseObj) throws Exception {
		return -1;
	}

	@Override
	public int delete(ObjectTO baseObj) throws Exception {
		return -1;
	}

}
