/*
 * Reads and writes rows of hsnCodeTbl, each keyed by an integer hsnCode with a rate, a description
 * and an update time, on the connection from DatabaseManager. Each write casts the incoming
 * ObjectTO to HsnTO and runs in a transaction. The endTransaction call in the finally block
 * commits that transaction only when setTransactionSuccessful was reached. Failures are reported
 * back onto the same TO through setErrCode and setErrMessage. Reads build HsnTO lists from
 * cursors, and selectCount and selectPage together let a caller page through the table.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.HsnTO;
import com.solnonia.model.ObjectTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HsnCodeDAO extends BaseDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(HsnCodeDAO.class);
	/**
	 * Holds the TO of the latest write call so the catch blocks can attach error details to the
	 * caller's object; each write overwrites it.
	 */
	private HsnTO obj;

	/**
	 * Unchecked cast, so callers must pass an HsnTO or the call fails here.
	 */
	private HsnTO convert(ObjectTO vo) throws Exception {
		return (HsnTO)vo;
	}

	@Override
	public int insert(ObjectTO vo) throws Exception {
		SQLiteDatabase conn = null;

		// Stays -1 when an SQLException is caught, because that branch logs and records the error
		// without rethrowing; any other exception propagates to the caller.
		int rowId = -1;
		try {
			obj = convert(vo);
			ContentValues values = new ContentValues();
			values.put("hsnCode", obj.getHsnCode());
			values.put("rateOfInterest", obj.getRoi());
			values.put("description", obj.getDesc());
			values.put("updatedTime", obj.getUpdatedTime());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			// insertOrThrow returns the new row id as a long, narrowed to int here. It throws
			// rather than returning -1, so the commit marker below is reached only after a row was
			// written.
			rowId = (int)conn.insertOrThrow("hsnCodeTbl", null, values);
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
		} catch(Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			// conn is still null if the failure came before getConnection, so there is no
			// transaction to end. Otherwise endTransaction rolls back unless
			// setTransactionSuccessful ran.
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
			// hsnCode is left out of the values because it is the key in the WHERE clause, so an
			// existing code cannot be changed through update.
			values.put("rateOfInterest", obj.getRoi());
			values.put("description", obj.getDesc());
			values.put("updatedTime", obj.getUpdatedTime());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			// Matches on hsnCode bound as a string argument; a code with no row gives 0 affected
			// rows, not -1.
			affectedRows = conn.update("hsnCodeTbl", values, "hsnCode=?", 
					new String[] {String.valueOf(obj.getHsnCode())});
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Update Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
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
			
			// Removes every row with that hsnCode and returns how many went, 0 when none match.
			affectedRows = conn.delete("hsnCodeTbl", "hsnCode=?", 
					new String[] {String.valueOf(obj.getHsnCode())});
			
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Delete Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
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
			
			// A null projection returns all table columns, sorted ascending by hsnCode.
			Cursor res = conn.query("hsnCodeTbl", null, whereClauseCond, 
					whereClauseValues, null, null, "hsnCode");
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					HsnTO hsnTo = new HsnTO();
					// Reads by position, so the table's first three columns must be hsnCode,
					// rateOfInterest and description in that order, and updatedTime is not copied.
					// A non-numeric value throws, which ends the loop, and the rows built so far
					// are returned.
					hsnTo.setHsnCode(Integer.parseInt(res.getString(0)));
					hsnTo.setRoi(Double.parseDouble(res.getString(1)));
					hsnTo.setDesc(res.getString(2));
					
					list.add(hsnTo);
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
		List<String> values = new ArrayList<String>();
		try {
			SQLiteDatabase conn = DatabaseManager.getConnection();
			// columnName is both the single projected column and the sort key, so values come back
			// ordered by themselves, duplicates included.
			Cursor res = conn.query("hsnCodeTbl", new String[]{columnName}, whereClause, whereClauseValues, 
					null, null, columnName);
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					values.add(res.getString(0));
					res.moveToNext();
				} 
			}
			res.close();
		} catch (Exception e) {
			logger.error("E9: Find Error : " + e.getMessage());
		}
		
		return values;
	}

	@Override
	public long selectCount(String whereClause, String[] whereClauseValues) {
		long noOfRecords = 0;
		try {
			// 1=1 keeps the WHERE keyword valid when no filter is given, so every row is counted.
			if(whereClause == null)
				whereClause = "1=1";
			
			String sql = "SELECT count(*) FROM hsnCodeTbl WHERE WHERECLAUSE ";
			// The caller's clause is spliced in as text, and its ? placeholders are then bound
			// from whereClauseValues by rawQuery.
			sql = sql.replace("WHERECLAUSE", whereClause);
			
			SQLiteDatabase conn = DatabaseManager.getConnection();
			Cursor res = conn.rawQuery(sql, whereClauseValues);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					// count(*) yields one row, so the loop runs once; 0 is returned if the query
					// fails.
					noOfRecords = Long.parseLong(res.getString(0));
					res.moveToNext();
				}   
			}
			
			res.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		
		return noOfRecords;
	}

	@Override
	public List<ObjectTO> selectPage(String whereClauseCond, String[] whereClauseValues, 
			int pageNo, String sortBy) {
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		try {
			if (sortBy == null)
				sortBy = "hsnCode";
			
			// Page numbers start at 1, so 0 or a negative number returns an empty list without
			// querying.
			if (pageNo <= 0)
				return list;
			
			// 5 records per page: "offset,count"
			String limit = String.format("%s,%s", 
					String.valueOf((pageNo - 1) * PAGE_LIMIT), 
					PAGE_LIMIT);

			// The limit string is offset then count: pageNo 3 skips 2*PAGE_LIMIT rows and returns
			// at most PAGE_LIMIT, ordered by sortBy, or by hsnCode when sortBy is null.
			SQLiteDatabase conn = DatabaseManager.getConnection();
			Cursor res = conn.query("hsnCodeTbl", null, whereClauseCond, 
					whereClauseValues, null, null, sortBy, limit);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					HsnTO hsnTo = new HsnTO();
					// Same positional mapping as select, with the same dependence on column order.
					hsnTo.setHsnCode(Integer.parseInt(res.getString(0)));
					hsnTo.setRoi(Double.parseDouble(res.getString(1)));
					hsnTo.setDesc(res.getString(2));
					
					list.add(hsnTo);
					res.moveToNext();
				}   
			}
			
			res.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());
		}
		
		return list;
	}
}
