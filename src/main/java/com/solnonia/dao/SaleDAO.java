/*
 * Stores and lists sale line items in saleTbl, joining productTbl to add product names when
 * reading. insert and bulkInsert write inside a transaction. bulkInsert expects the sale lines
 * followed by one SaleSummaryTO: it inserts that summary through the factory, takes the bill
 * number from the sequence table and stamps it on each line. select, selectPage and selectCount
 * splice the caller's where text into SQL and bind whereArgs to its placeholders, while update,
 * delete and find return fixed values without touching the database.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.SaleTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleDAO extends SaleSummaryDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(SaleDAO.class);
	
	/**
	 * Holds the last sale line converted by insert or bulkInsert; the catch blocks write failure
	 * details onto it.
	 */
	private SaleTO sale;
	
	private SaleTO convert(ObjectTO object) throws Exception {
		return (SaleTO) object;
	}
	
	@Override
	public int insert(ObjectTO object) throws Exception {
		
	    // Starts at -1, so when the SQLException branch logs without rethrowing, the method
	    // returns -1.
	    int insertId = -1;
	    SQLiteDatabase connection = null;
	    
	    try {
	    	sale = convert(object);
	        
	        ContentValues values = new ContentValues();
	        
	        values.put("billNo", sale.getBillNo());
	        values.put("custCode", sale.getCustCode());
	        values.put("total", sale.getTotal());
	        values.put("date", sale.getDate());
		    
		    values.put("prodCode", sale.getProdCode());
		    values.put("quantity", sale.getQuantity());
		    values.put("price", sale.getPrice());
		    values.put("date", sale.getDate());
		    values.put("updatedTimeStamp", sale.getUpdatedTime());
	        
	        connection = DatabaseManager.getConnection();
	        
	        connection.beginTransaction();
	        
	        insertId = (int) connection.insertOrThrow("saleTbl", null, values);
	        
	        // A non-negative rowid marks success; otherwise the transaction ends without being
	        // committed.
	        if ( insertId >= 0 ) {
		        connection.setTransactionSuccessful();
	        }
	        
	    } catch (SQLException e) {
	    	// This branch logs the error and records it on the sale but does not rethrow, so the
	    	// caller gets -1 instead of an exception.
	    	logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
	    	sale.setErrCode(e.getErrorCode());
	    	sale.setErrMessage(e.getMessage());
	    } catch (Exception e) {
	    	logger.error("E9: Insert Error : " + e.getMessage());
	    	sale.setErrMessage(e.getMessage());
	    	throw e;
	    } finally {
	    	if (connection != null) {
	    		connection.endTransaction();
	    	}
		}
	    
	   return insertId;
	}

	@Override
	public int update(ObjectTO object) throws Exception {
		// Returns -1 without touching the database.
		return -1;	
	}

	@Override
	public int delete(ObjectTO object) throws Exception {
		return -1;
	}

	@Override
	public List<ObjectTO> select(String whereClause, String[] whereArgs) {
		
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		try {
			SQLiteDatabase connection = DatabaseManager.getConnection();
			
			// The inner join leaves out sale lines whose prodCode has no productTbl row, and the
			// ordering puts the newest updatedTimeStamp first.
			String selectQuery = "SELECT SAL.prodCode, PRD.prodName, SAL.custCode, SAL.quantity, SAL.price, SAL.total, SAL.date, SAL.updatedTimeStamp " +
			   		"FROM saleTbl SAL JOIN productTbl PRD ON SAL.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY SAL.updatedTimeStamp DESC";
				   	// The caller's where text is spliced in after the join condition, joined by
				   	// AND. A null where clause becomes 1=1 and lists every line.
				   	selectQuery = selectQuery.replace("WHERECLAUSE", (whereClause == null ? "1=1" : whereClause));
			
			// whereArgs fill the ? placeholders in the caller's where text, in order.
			Cursor cursor = connection.rawQuery(selectQuery, whereArgs);
	        
	        if (cursor.moveToFirst()) {
	        	
	            while (!cursor.isAfterLast()) {
	            	
	            	SaleTO saleTO = new SaleTO();
	            	
	            	saleTO.setProdCode(cursor.getString(0));
	            	saleTO.setProdName(cursor.getString(1));
	            	saleTO.setCustCode(cursor.getString(2));
	            	
	            	// Integer.valueOf and Double.valueOf throw on null or non-numeric text, and
	            	// the catch then returns the lines read so far.
	            	saleTO.setQuantity(Integer.valueOf(cursor.getString(3)));
	            	saleTO.setPrice(Double.valueOf(cursor.getString(4)));
	            	
	            	saleTO.setTotal(Double.parseDouble(cursor.getString(5)));
	            	saleTO.setDate(cursor.getString(6));
	            	saleTO.setUpdatedTime(cursor.getString(7));
	            	
	            	list.add(saleTO);
	            	cursor.moveToNext();
	            }
	        }
	        
	        cursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());	
		}
        
        return list;
	}
	
	@Override
	public List<ObjectTO> selectPage(final String whereClause, final String[] whereArgs,
			int page, final String sortBy) {
		
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		// Pages count from 1, so a zero or negative page returns an empty list without running a
		// query.
		if (page <= 0) {
			return list;
		}
		
		try {
			SQLiteDatabase connection = DatabaseManager.getConnection();
			
			String selectClause =  "SELECT SAL.prodCode, PRD.prodName, SAL.custCode, SAL.quantity, SAL.price, SAL.total, SAL.date, SAL.updatedTimeStamp " +
				   		"FROM saleTbl SAL JOIN productTbl PRD ON SAL.prodCode = PRD.prodCode AND WHERECLAUSE ORDER BY SAL.updatedTimeStamp DESC LIMIT ";
			
			String selectQuery = ( whereClause == null ? selectClause.replace("WHERECLAUSE", "1=1") : selectClause.replace("WHERECLAUSE", whereClause) );
				   	
			// calculate limit: start point
			int start = (page - 1) * PAGE_LIMIT;
			// Builds SQLite's "LIMIT offset,count" form; for example, page 3 with a PAGE_LIMIT of
			// 10 gives start 20 and LIMIT 20,10, which returns rows 21 to 30.
			String limit = String.format("%s,%s", String.valueOf(start), PAGE_LIMIT);
				   	 
		   	// append limit to select query 
			selectQuery += limit;
			
			Cursor cursor = connection.rawQuery(selectQuery, whereArgs);
	        
	        if (cursor.moveToFirst()) {
	        	
	            while (!cursor.isAfterLast()) {
	            	
	            	SaleTO saleTO = new SaleTO();
	            	
	            	saleTO.setProdCode(cursor.getString(0));
	            	saleTO.setProdName(cursor.getString(1));
	            	saleTO.setCustCode(cursor.getString(2));
	            	
	            	saleTO.setQuantity(Integer.valueOf(cursor.getString(3)));
	            	saleTO.setPrice(Double.valueOf(cursor.getString(4)));
	            	
	            	saleTO.setTotal(Double.parseDouble(cursor.getString(5)));
	            	saleTO.setDate(cursor.getString(6));
	            	saleTO.setUpdatedTime(cursor.getString(7));
	            	
	            	list.add(saleTO);
	            	cursor.moveToNext();
	            }
	        }
	        
	        cursor.close();
		} catch (Exception e) {
			logger.error("E9: Select Error : " + e.getMessage());	
		}
        
        return list;
	}
	
	@Override
	public int bulkInsert(List<ObjectTO> list) throws Exception {
		
		int count = 0;
		
		SQLiteDatabase connection = null;
		
		try {
			connection = DatabaseManager.getConnection();
			
			connection.beginTransaction();
			
			// A usable list needs at least one sale line plus the trailing summary; with fewer,
			// the method returns 0 and the transaction ends uncommitted, having written nothing.
			if (list.isEmpty() || list.size() <= 1) {
				return count;
			}
			
			// The last element must be the SaleSummaryTO, since any other type there makes this
			// cast throw.
			SaleSummaryTO saleSummaryTO = (SaleSummaryTO) list.get((list.size() - 1));
			
			if (saleSummaryTO != null) {
				
				// insert sale summary
				int saleId = DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).insert(saleSummaryTO);
				
				// sequence for sale summary
				List<ObjectTO> sequenceList = DAOFactory.getInstance(Const.DAO.SEQUENCE).select("name=?", 
						new String[] { "saleSummaryTbl" });
				
				// Lines are written only if the summary insert returned a positive id and a
				// sequence row for saleSummaryTbl exists; otherwise the transaction still commits
				// and the method returns 0.
				if (saleId > 0 && sequenceList != null && sequenceList.size() > 0) {
					
					// get and set bill no generated from sequence table
					saleSummaryTO.setBillNo(sequenceList.get(0).getId());
					
					// insert sale items
					for (ObjectTO saleObject: list) {
						
						// Skips the summary so that only sale lines reach the SaleTO cast.
						if (saleObject instanceof SaleSummaryTO) {
							continue;
						}
						
						sale = convert(saleObject);
					        
					    ContentValues values = new ContentValues();
					        
					    // Every line takes its bill number from the sequence row via the summary,
					    // not from its own billNo.
					    values.put("billNo", saleSummaryTO.getBillNo());
					    values.put("custCode", sale.getCustCode());
					    values.put("total", sale.getTotal());
					    values.put("date", sale.getDate());
						    
						values.put("prodCode", sale.getProdCode());
						values.put("quantity", sale.getQuantity());
						values.put("price", sale.getPrice());
						values.put("date", sale.getDate());
						values.put("updatedTimeStamp", sale.getUpdatedTime());
						
						// Throwing here means setTransactionSuccessful is never reached, so every
						// line already inserted in this transaction is rolled back.
						if ((int) connection.insertOrThrow("saleTbl", null, values) < 0) {
							throw new Exception("sale Insert Failure");
						}
							
						// The count excludes the summary; for example, four lines plus a summary
						// returns 4.
						++count;
					}
				}
			}
			
			connection.setTransactionSuccessful();
			
		} catch (SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
			sale.setErrCode(e.getErrorCode());
			sale.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Insert Error : " + e.getMessage());
			sale.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (connection != null) {
				connection.endTransaction();
			}
		}
		
		return count;
	}
	
	@Override
	public List<String> find(String fieldName, String whereClause,
			String[] whereArgs) {
		
		// Returns null rather than an empty list.
		return null;
	}
	
	@Override	
	public long selectCount(final String whereClause, String[] whereArgs) {
		
		long count = 0;
		
		try {
			SQLiteDatabase connection = DatabaseManager.getConnection();
			
			// There is no join here, so unlike select this counts lines that have no product row;
			// the where text must name saleTbl columns without the SAL alias.
			String selectClause =  "SELECT count(*) FROM saleTbl WHERE WHERECLAUSE ";
			
			String selectQuery = ( whereClause == null ? selectClause.replace("WHERECLAUSE", "1=1") : selectClause.replace("WHERECLAUSE", whereClause) );
				   	
			Cursor cursor = connection.rawQuery(selectQuery, whereArgs);
	        
	        if (cursor.moveToFirst()) {
	        	
	            // count(*) yields a single row, and the loop keeps the last value it reads.
	            while (!cursor.isAfterLast()) {
	            	
	            	count = Long.parseLong(cursor.getString(0));
	            	
	            	cursor.moveToNext();
	            }
	        }
	        
	        cursor.close();
		} catch (Exception e) {
			// On error 0 is returned, the same value as an empty result.
			logger.error("E9: Select Error : " + e.getMessage());	
		}
        
        return count;
	}
}
