/*
 * Records stock receipts in inventoryTbl, each holding a product code, quantity, price, date and
 * update time. Reads list them joined with productTbl to pick up the product name. A single insert
 * and a bulkInsert each run inside one transaction on the DatabaseManager connection, which is
 * marked successful only after every row is written. So a failure partway through bulkInsert rolls
 * the whole batch back. Reads use raw SQL with the caller's condition substituted for the
 * WHERECLAUSE token, while update, delete and find return -1, -1 and null without touching the
 * database.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InventoryDAO extends InventorySummaryDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(InventoryDAO.class);
	/**
	 * Separate from the base class field of the same name. Holds the TO most recently converted so
	 * catch blocks can report errors on it, which in bulkInsert is the row being processed when
	 * the failure occurred.
	 */
	private InventoryTO obj;

	private InventoryTO convert(ObjectTO vo) throws Exception {
		return (InventoryTO)vo;
	}

	@Override
	public int insert(ObjectTO vo) throws Exception {
		SQLiteDatabase conn = null;

		int rowId = -1;
		try {
			obj = convert(vo);
			ContentValues values = new ContentValues();
			values.put("prodCode", obj.getProdCode());
			values.put("quantity", obj.getQuantity());
			values.put("price", obj.getPrice());
			// The date goes through InvUtilDate.convertDBFormat before storage, while select and
			// selectPage return the stored string as it is.
			values.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
			values.put("updatedTime", obj.getUpdatedTime());
			
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			
			rowId = (int)conn.insertOrThrow("inventoryTbl", null, values);
			// Commits only for a non-negative row id; otherwise the transaction stays unmarked and
			// endTransaction rolls it back.
			if (rowId >= 0) {
				conn.setTransactionSuccessful();
			}
		} catch(SQLException e) {
			// An SQLException is logged and recorded on the TO but not rethrown, so the caller
			// gets -1; other exceptions are rethrown.
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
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
		// Returns -1 without touching the database.
		return -1;
	}

	@Override
	public int delete(ObjectTO vo) throws Exception {
		return -1;
	}

	@Override
	public List<ObjectTO> select(String whereClauseCond, String[] whereClauseValues) {
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		try {
			// The caller's condition is joined with AND into the ON clause; a null
			// whereClauseCond becomes 1=1 and lists every receipt.
			String sql = "SELECT INV.prodCode, PRD.prodName, INV.quantity, " +
					"INV.price, INV.date, INV.updatedTime FROM inventoryTbl INV JOIN productTbl PRD" + 
					" ON INV.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY INV.updatedTime DESC"
					.replace("WHERECLAUSE", whereClauseCond == null ? "1=1" : whereClauseCond);
			
			SQLiteDatabase conn = DatabaseManager.getConnection();
			// The join is an inner join, so receipts whose prodCode has no productTbl row are left
			// out, and the newest updatedTime comes first.
			Cursor res = conn.rawQuery(sql, whereClauseValues);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					InventoryTO invTo = new InventoryTO();
					invTo.setProdCode(res.getString(0));
					invTo.setProdName(res.getString(1));
					// Columns are read by position in the SELECT list above. Integer.valueOf and
					// Double.valueOf throw on null or non-numeric text, which ends the loop with
					// the rows collected so far.
					invTo.setQuantity(Integer.valueOf(res.getString(2)));
					invTo.setPrice(Double.valueOf(res.getString(3)));
					invTo.setDate(res.getString(4));
					invTo.setUpdatedTime(res.getString(5));
					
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
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		// Checked before the try, so a non-positive page never opens a query.
		if (pageNo <= 0)
			return list;
		
		try {
			if (whereClauseCond == null)
				whereClauseCond = "1=1";
			
			// 5 records per page: "offset,count"
			String limit = String.format("%s,%s", 
					String.valueOf((pageNo - 1) * PAGE_LIMIT), 
					PAGE_LIMIT);
			
			// The trailing space after DESC keeps the appended LIMIT clause separate. For pageNo 2
			// the tail reads LIMIT PAGE_LIMIT,PAGE_LIMIT, which skips the first page. sortBy is
			// not used, so the order is always updatedTime descending.
			String sql = "SELECT INV.prodCode, PRD.prodName, INV.quantity, " +
					"INV.price, INV.date, INV.updatedTime FROM inventoryTbl INV JOIN productTbl PRD" + 
					" ON INV.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY INV.updatedTime DESC "
					.replace("WHERECLAUSE", whereClauseCond) + "LIMIT " + limit;
			
			SQLiteDatabase conn = DatabaseManager.getConnection();
			Cursor res = conn.rawQuery(sql, whereClauseValues);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
					InventoryTO invTo = new InventoryTO();
					invTo.setProdCode(res.getString(0));
					invTo.setProdName(res.getString(1));
					invTo.setQuantity(Integer.valueOf(res.getString(2)));
					invTo.setPrice(Double.valueOf(res.getString(3)));
					invTo.setDate(res.getString(4));
					invTo.setUpdatedTime(res.getString(5));
					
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
	public long selectCount(String whereClause, String[] whereClauseValues) {
		long noOfRecords = 0;
		try {
			if(whereClause == null)
				whereClause = "1=1";
			
			// Counts inventoryTbl alone, without the productTbl join used by select and
			// selectPage, so the total can include receipts those lists leave out; a null
			// whereClause becomes 1=1.
			String sql = "SELECT count(*) FROM inventoryTbl WHERE WHERECLAUSE ";
			sql = sql.replace("WHERECLAUSE", whereClause);
			
			SQLiteDatabase conn = DatabaseManager.getConnection();
			Cursor res = conn.rawQuery(sql, whereClauseValues);
			
			if (res.moveToFirst()) {
				while(!res.isAfterLast()) {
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
	public int bulkInsert(List<ObjectTO> objList) throws Exception {
		SQLiteDatabase conn = null;

		// Returned only after the whole batch commits, so on success it equals the list size. An
		// empty list commits an empty transaction and returns 0.
		int affectedRows = 0;
		try {
			conn = DatabaseManager.getConnection();
			// One transaction spans the whole loop, so the batch is all or nothing.
			conn.beginTransaction();
			
			for(ObjectTO vo : objList) {
				obj = convert(vo);
				ContentValues values = new ContentValues();
				values.put("prodCode", obj.getProdCode());
				values.put("quantity", obj.getQuantity());
				values.put("price", obj.getPrice());
				values.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
				values.put("updatedTime", obj.getUpdatedTime());
				
				int newRowId = (int)conn.insertOrThrow("inventoryTbl", null, values);
				// A negative id is turned into an exception so the loop stops and
				// setTransactionSuccessful is skipped, rolling back rows already written.
				if(newRowId < 0) {
					throw new Exception("Inventory Insert Failure");
				} else {
					affectedRows++;
				}
			}
			conn.setTransactionSuccessful();
		} catch(SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
			obj.setErrCode(e.getErrorCode());
			obj.setErrMessage(e.getMessage());
			// Unlike insert, both branches rethrow here, so the caller never receives a partial
			// count.
			throw e;
		} catch(Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			obj.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if(conn != null)
				conn.endTransaction();
		}
		
		return affectedRows;
	}
}
