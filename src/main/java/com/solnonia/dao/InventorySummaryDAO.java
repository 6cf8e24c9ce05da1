/*
 * Keeps one quantity per product code in inventorySummaryTbl, alongside the product name. insert,
 * update and delete cast the incoming ObjectTO to InventorySummaryTO and run in a transaction on
 * the DatabaseManager connection, which commits only if setTransactionSuccessful is reached. On
 * any caught exception they write the message onto the TO and rethrow. select lists rows matching
 * the caller's condition, while find, selectPage and selectCount return null, null and 0.
 * InventoryDAO extends this class and overrides every one of these methods.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.InventorySummaryTO;
import com.solnonia.model.ObjectTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InventorySummaryDAO extends BaseDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(InventorySummaryDAO.class);
	/**
	 * Private, so the subclass InventoryDAO keeps its own field; holds the TO of the current write
	 * so the catch blocks can report errors on it.
	 */
	private InventorySummaryTO obj;

	private InventorySummaryTO convert(ObjectTO vo) throws Exception {
		return (InventorySummaryTO)vo;
	}

	@Override
	public int insert(ObjectTO vo) throws Exception {
		SQLiteDatabase conn = null;

		int rowId = -1;
		try {
			obj = convert(vo);
			ContentValues values = new ContentValues();
			values.put("prodName", obj.getProdName());
			values.put("prodCode", obj.getProdCode());
			values.put("quantity", obj.getQuantity());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			// A failed insert throws, leaving the transaction unmarked so the finally block rolls
			// it back; the long row id is narrowed to int.
			rowId = (int)conn.insertOrThrow("inventorySummaryTbl", null, values);
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch(Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(conn != null)
				conn.endTransaction();
		}
		
		return rowId;
	}
	
	@Override
	public int update(ObjectTO vo) throws Exception {
		SQLiteDatabase conn = null;

		int affectedRows = -1;
		try {
			obj = convert(vo);
			ContentValues values = new ContentValues();
			// Only quantity is written, and it replaces the stored value rather than adding to it.
			values.put("quantity", obj.getQuantity());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			// The row is found by prodCode; a code with no row returns 0 rather than throwing.
			affectedRows = conn.update("inventorySummaryTbl", values, "prodCode=?", 
					new String[] {obj.getProdCode()});
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Update Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch(Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(conn != null)
				conn.endTransaction();
		}
		
		return affectedRows;
	}

	@Override
	public int delete(ObjectTO vo) throws Exception {
		SQLiteDatabase conn = null;

		int affectedRows = -1;
		try {
			obj = convert(vo);
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			// Removes every row with that prodCode and returns how many were removed.
			affectedRows = conn.delete("inventorySummaryTbl", "prodCode=?", 
					new String[] {obj.getProdCode()});
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Delete Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			throw e;
		} catch(Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(conn != null)
				conn.endTransaction();
		}
		
		return affectedRows;
	}

	@Override
	public List<ObjectTO> select(String whereClauseCond, String[] whereClauseValues) {
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		try {
			SQLiteDatabase conn = DatabaseManager.getConnection();
			
			// No projection and no ORDER BY, so rows come back in SQLite's own order.
			Cursor res = conn.query("inventorySummaryTbl", null, whereClauseCond, 
					whereClauseValues, null, null, null);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					InventorySummaryTO invTo = new InventorySummaryTO();
					// Reads by position, so the table must declare prodName, prodCode and quantity
					// first, in that order. A non-numeric quantity throws and ends the loop with
					// the rows read so far.
					invTo.setProdName(res.getString(0));
					invTo.setProdCode(res.getString(1));
					invTo.setQuantity(Integer.valueOf(res.getString(2)));
					
					list.add(invTo);
					res.moveToNext();
				}   
			}
			
			res.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		
		return list;
	}
	
	@Override
	public List<String> find(String columnName, String whereClause, String[] whereClauseValues) {
		return null;
	}
	
	@Override
	public List<ObjectTO> selectPage(String whereClauseCond, String[] whereClauseValues, 
			int pageNo, String sortBy) {
		return null;
	}
	
	@Override
	public long selectCount(String whereClause, String[] whereClauseValues) {
		return 0;
	}
}
