/*
 * Handles productTbl rows keyed by prodCode through the shared DatabaseManager connection. insert,
 * update and delete each run one statement in their own transaction, which commits only if
 * setTransactionSuccessful is reached before endTransaction in finally. The read methods take
 * caller-built WHERE text with '?' markers bound from params. They log any failure and return what
 * they have, or 0 for counts, rather than throwing.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ProductTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductDAO extends BaseDAO {
	private static final Logger logger = LoggerFactory.getLogger(ProductDAO.class);
	/**
	 * Set at the start of each write so that its catch blocks can put the error code and message
	 * on the caller's object.
	 */
	private ProductTO obj;
	
	private ProductTO convert(ObjectTO baseObj) throws Exception {
		return (ProductTO) baseObj;
	}
	
	/**
	 * Unlike update, this writes prodCode too. It returns the row id narrowed to int, or -1 when a
	 * java.sql.SQLException is caught and recorded on the object.
	 */
	public int insert(ObjectTO baseObj) throws Exception {
		int rowId = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			ContentValues initialValues = new ContentValues();
			initialValues.put("prodCode", obj.getProdCode());
			initialValues.put("prodName", obj.getProdName());
			initialValues.put("manufacturer", obj.getManufacturer());
			initialValues.put("measurement", obj.getMeasurement());
			initialValues.put("quantity", obj.getQuantity());
			initialValues.put("buy", obj.getBuy());
			initialValues.put("sell", obj.getSell());
			initialValues.put("reorderLevel", obj.getReorderLevel());
			initialValues.put("image", obj.getImage());
			initialValues.put("status", obj.getStatus());
			initialValues.put("updatedTime", obj.getUpdatedTime());
			initialValues.put("hsnCode", obj.getHsnCode());
			initialValues.put("taxPercent", obj.getTaxPercent());
			
			db = DatabaseManager.getConnection();
			db.beginTransaction();
			rowId = (int) db.insertOrThrow("productTbl", null, initialValues);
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

	/**
	 * prodCode is the match key and is left out of the SET values, so update cannot change a
	 * product's code; a code that matches no row gives 0.
	 */
	public int update(ObjectTO baseObj) throws Exception {
		int updatedRows = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			ContentValues updatedValues = new ContentValues();
			
			updatedValues.put("prodName", obj.getProdName());
			updatedValues.put("manufacturer", obj.getManufacturer());
			updatedValues.put("measurement", obj.getMeasurement());
			updatedValues.put("quantity", obj.getQuantity());
			updatedValues.put("buy", obj.getBuy());
			updatedValues.put("sell", obj.getSell());
			updatedValues.put("reorderLevel", obj.getReorderLevel());
			updatedValues.put("image", obj.getImage());
			updatedValues.put("status", obj.getStatus());
			updatedValues.put("updatedTime", obj.getUpdatedTime());
			updatedValues.put("hsnCode", obj.getHsnCode());
			updatedValues.put("taxPercent", obj.getTaxPercent());
			
			db = DatabaseManager.getConnection();
			db.beginTransaction();
			// Binding prodCode as an argument rather than joining it into the SQL keeps quotes in
			// the code from breaking the statement.
			updatedRows = db.update("productTbl", updatedValues, "prodCode=?", 
					new String[]{obj.getProdCode()});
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

	/**
	 * Deletes by prodCode alone; fields other than the code are ignored, and the return is the
	 * number of rows removed (0 if none matched).
	 */
	public int delete(ObjectTO baseObj) throws Exception {
		int rows = -1;
		SQLiteDatabase db = null;
		try {
			obj = convert(baseObj);
			
			db = DatabaseManager.getConnection();
			db.beginTransaction();
			rows = db.delete("productTbl", "prodCode=?", new String[]{obj.getProdCode()});
			db.setTransactionSuccessful();
		} catch (SQLException sqlE) {
			logger.error("E9: Delete Error : " + sqlE.getErrorCode() + " : " + sqlE.getMessage());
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
		return rows;
	}

	/**
	 * Rows come back sorted by prodName, and each column is read by its position, so any change to
	 * productTbl's column order must be made here as well. The id is parsed from a string with
	 * Integer.valueOf; a null or non-numeric id throws, which ends the loop and returns only the
	 * rows read so far.
	 */
	public List<ObjectTO> select(String searchStr, String[] params) {
		List<ObjectTO> objList = new ArrayList<ObjectTO>();

		try {
			Cursor cursor = DatabaseManager.getConnection().query("productTbl", null,
					searchStr, params, null, null, "prodName");
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()) {
					ProductTO obj = new ProductTO();
					obj.setId(Integer.valueOf(cursor.getString(0)));
					obj.setProdCode(cursor.getString(1));
					obj.setProdName(cursor.getString(2));
					obj.setManufacturer(cursor.getString(3));
					obj.setMeasurement(cursor.getString(4));
					obj.setQuantity(cursor.getInt(5));
					obj.setBuy(cursor.getDouble(6));
					obj.setSell(cursor.getDouble(7));
					obj.setReorderLevel(cursor.getInt(8));
					obj.setImage(cursor.getString(9));
					obj.setStatus(cursor.getString(10));
					// column 11 (updatedTime) is not read back
					obj.setHsnCode(cursor.getInt(12));
					obj.setTaxPercent(cursor.getDouble(13));
					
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
	 * A pageNo of 0 or below yields an empty list without querying. Unlike the other DAOs, a null
	 * searchStr is passed through unchanged, which the query treats as no filter.
	 */
	public List<ObjectTO> selectPage(String searchStr, String[] params, int pageNo, String orderBy) {
		List<ObjectTO> objList = new ArrayList<ObjectTO>();
		
		try {
			// The default ordering is prodName. orderBy is passed directly as the ORDER BY text.
			String sortOrder = orderBy == null ? "prodName" : orderBy;
			if (pageNo > 0) {
				// offset,count with 5 rows per page
				String pageClause = String.format("%s,%s",
						String.valueOf((pageNo-1) * PAGE_LIMIT), PAGE_LIMIT);
				
				// The limit text is 'offset,count': with PAGE_LIMIT as the count, page 1 reads
				// from offset 0 and page 4 from 3 × PAGE_LIMIT, and each page maps columns the
				// same way select does.
				Cursor cursor = DatabaseManager.getConnection().query("productTbl", null,
						searchStr, params, null, null, sortOrder, pageClause);
				if(cursor.moveToFirst()){
					while(!cursor.isAfterLast()) {
						ProductTO obj = new ProductTO();
						obj.setId(Integer.valueOf(cursor.getString(0)));
						obj.setProdCode(cursor.getString(1));
						obj.setProdName(cursor.getString(2));
						obj.setManufacturer(cursor.getString(3));
						obj.setMeasurement(cursor.getString(4));
						obj.setQuantity(cursor.getInt(5));
						obj.setBuy(cursor.getDouble(6));
						obj.setSell(cursor.getDouble(7));
						obj.setReorderLevel(cursor.getInt(8));
						obj.setImage(cursor.getString(9));
						obj.setStatus(cursor.getString(10));
						obj.setHsnCode(cursor.getInt(12));
						obj.setTaxPercent(cursor.getDouble(13));
						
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

	/**
	 * Returns one column's values, sorted by that column; duplicates are kept because there is no
	 * DISTINCT. The same columnName is used both as the projection and as the ORDER BY, and the
	 * values are read as strings.
	 */
	public List<String> find(String columnName, String searchStr, String[] params) {
		List<String> objList = new ArrayList<String>();
		
		try {
			Cursor cursor = DatabaseManager.getConnection().query("productTbl", new String[]{columnName},
					searchStr, params, null, null, columnName);
			
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()) {
					objList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			logger.error("E9: Find Error : " + e.getMessage());
		}
		return objList;
	}

	/**
	 * The WHERE text is spliced in by replacing WHERECLAUSE, so a null searchStr counts every row
	 * through 1=1. For example, "status=?" with {"A"} runs SELECT count(*) FROM productTbl WHERE
	 * status=?. An error gives 0, the same as no matches.
	 */
	public long selectCount(String searchStr, String[] params) {
		long objCount = 0;
		
		try {
			String query = "SELECT count(*) FROM productTbl WHERE WHERECLAUSE ";
			String clause = searchStr == null ? "1=1" : searchStr;
			query = query.replace("WHERECLAUSE", clause);
			Cursor cursor = DatabaseManager.getConnection().rawQuery(query, params);
			if(cursor.moveToFirst()){
				// count(*) returns a single row, so this loop assigns objCount once.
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
