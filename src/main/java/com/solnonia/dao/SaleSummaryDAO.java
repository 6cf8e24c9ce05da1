/*
 * Reads and writes saleSummaryTbl rows, one per bill number, for objects passed in as ObjectTO and
 * cast to SaleSummaryTO. Each write method casts its argument into the shared obj field and gets a
 * connection from DatabaseManager. It opens its own transaction, marks it successful only after
 * the SQLite call returns, and ends it in finally, so a thrown error rolls the change back. On
 * failure the message, plus the code in the SQLException branch, is set on obj before the
 * exception is rethrown. select builds new SaleSummaryTO objects from cursor columns read by
 * position.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.SaleSummaryTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleSummaryDAO extends BaseDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(SaleSummaryDAO.class);
	/**
	 * Assigned at the start of insert, update and delete and read in their catch blocks, so it is
	 * shared by every call made on the same instance.
	 */
	private SaleSummaryTO obj;
	
	/**
	 * A plain cast, so an object of another type throws ClassCastException and the caller's
	 * general catch branch logs and rethrows it.
	 */
	private SaleSummaryTO convert(ObjectTO obj) throws Exception {
    	
    	return (SaleSummaryTO) obj;
    }

	@Override
	public int delete(ObjectTO baseObj) throws Exception {
		// Number of rows removed; it stays 0 when no row has that bill number.
		int delCount = 0;
		SQLiteDatabase conn = null;
		try {
			obj = convert(baseObj);
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			String whereClause = "billNo=?" ;
			// Rows are matched on the object's bill number.
			delCount = conn.delete("saleSummaryTbl", whereClause, new String[] {String.valueOf(obj.getBillNo())});
			// Without this mark, endTransaction in finally rolls the delete back.
			conn.setTransactionSuccessful();
			
		} catch (SQLException e) {
			logger.error("E9: Delete Error : " + e.getErrorCode() + " : " +  e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			// conn is still null when the cast or getConnection fails, and then no transaction was
			// begun.
			if (conn != null) {
				conn.endTransaction();
			}
		}
		return delCount;
	}

	@Override
	public List<String> find(String fieldName, String whereClause, String[] whereArgs) {

		return null;
	}

	@Override
	public int insert(ObjectTO baseObj) throws Exception {
		int rowID = 0;
		SQLiteDatabase conn = null;
		try {
			obj = convert(baseObj);
			ContentValues objContentValues = new ContentValues();
			// billNo is not among the values, so the table fills that column itself.
			objContentValues.put("custCode", obj.getCustCode());
			objContentValues.put("date", obj.getDate());
			objContentValues.put("subTotal", obj.getSubTotal());
			objContentValues.put("discountPercent", obj.getDiscountPer());
			objContentValues.put("discountAmt", obj.getDiscountAmt());
			objContentValues.put("totalAmount", obj.getTotalAmt());
			objContentValues.put("receivedAmt", obj.getReceivedAmt());
			objContentValues.put("balanceAmt", obj.getBalanceAmt());
			objContentValues.put("updatedTimeStamp", obj.getUpdatedTime());
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			// insertOrThrow returns the new row id as a long, which is narrowed here to int.
			rowID =  (int) conn.insertOrThrow("saleSummaryTbl", null, objContentValues);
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
		return rowID;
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

			// With null columns the cursor holds every column in table order, so the indices below
			// depend on that order; columns 4 to 7 are skipped and the time stamp is never read
			// back.
			Cursor dtlCursor = conn.query("saleSummaryTbl", tblColumns, whereClause,
					whereArgs, null, null, null);

			
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and an empty list is returned.
			dtlCursor.moveToFirst();
			while (!dtlCursor.isAfterLast()) {
				SaleSummaryTO summaryTO = new SaleSummaryTO();
				// Cells are read as text and parsed, so a null or non-numeric cell throws; the
				// catch logs it and the rows added before it are still returned.
				summaryTO.setBillNo(Integer.parseInt(dtlCursor.getString(0)));
				summaryTO.setCustCode(dtlCursor.getString(1));
				summaryTO.setDate(dtlCursor.getString(2));
				summaryTO.setSubTotal(Double.valueOf(dtlCursor.getString(3)));
				summaryTO.setDiscountPer(Double.valueOf(dtlCursor.getString(8)));
				summaryTO.setDiscountAmt(Double.valueOf(dtlCursor.getString(9)));
				summaryTO.setTotalAmt(Double.valueOf(dtlCursor.getString(10)));
				summaryTO.setReceivedAmt(Double.valueOf(dtlCursor.getString(11)));
				summaryTO.setBalanceAmt(Double.valueOf(dtlCursor.getString(12)));				
				objList.add(summaryTO);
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
		int updateCount = 0;
		SQLiteDatabase conn = null;
		try {
			obj = convert(baseObj);
			ContentValues objContentValues = new ContentValues();

			objContentValues.put("subTotal", obj.getSubTotal());
			objContentValues.put("discountPercent", obj.getDiscountPer());
			objContentValues.put("discountAmt", obj.getDiscountAmt());
			objContentValues.put("totalAmount", obj.getTotalAmt());
			objContentValues.put("receivedAmt", obj.getReceivedAmt());
			objContentValues.put("balanceAmt", obj.getBalanceAmt());
			objContentValues.put("updatedTimeStamp", obj.getUpdatedTime());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			String whereClause = "billNo=?" ;
			// Matched on the bill number, as in delete. custCode and date are never changed by an
			// update.
			updateCount = conn.update("saleSummaryTbl", objContentValues, whereClause, new String[] {String.valueOf(obj.getBillNo())});
			// The result is the number of rows matched; 0 means no row had that bill number, and
			// no row is inserted in that case.
			conn.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.error("E9: Update Error : " + e.getErrorCode() + " : " +  e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (conn != null) {
				conn.endTransaction();
			}
		}
		return updateCount;
	}

	@Override
	public List<ObjectTO> selectPage(String whereClause, String[] whereArgs, int pageNo, String orderBy) {
		return null;
	}


}
