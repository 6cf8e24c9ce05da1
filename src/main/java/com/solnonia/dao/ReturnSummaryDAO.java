/*
 * Maps return-bill summaries between ReturnSummaryTO objects and the return summary table in the
 * device's SQLite database. Each write method casts the incoming object and keeps it in the
 * summary field. It then runs one statement inside a transaction and, on failure, copies the error
 * onto that object before rethrowing. select rebuilds objects from cursor columns by position,
 * while selectPage, selectCount and find return fixed values without querying.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReturnSummaryTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnSummaryDAO extends BaseDAO {
	
	private static final Logger logger = LoggerFactory.getLogger(ReturnSummaryDAO.class);
	
	/**
	 * Holds the object from the latest write call, so it is state shared across calls on one
	 * instance; a failed call records its error details here.
	 */
	private ReturnSummaryTO summary;
	
	/**
	 * Plain cast, so a ClassCastException escapes if the caller passes a different ObjectTO
	 * subtype.
	 */
	private ReturnSummaryTO convert(ObjectTO object) throws Exception {
		return (ReturnSummaryTO) object;
	}
	
	@Override
	public int insert(ObjectTO object) throws Exception {
		
	    int insertId;
	    SQLiteDatabase connection = null;
	    
	    try {
	    	
	    	summary = convert(object);
	        
	        ContentValues values = new ContentValues();
	        
	        values.put("billNo", summary.getBillNo());
	        values.put("custCode", summary.getCustCode());
		    values.put("date", summary.getDate());
		    
		    values.put("subTotal", summary.getSubTotal());
		    values.put("vatPercent", summary.getVatPer());
		    values.put("vatAmt", summary.getVatAmt());
		    values.put("saleTaxPercent", summary.getSaleTaxPer());
		    values.put("saleTaxAmt", summary.getSaleTaxAmt());
		    values.put("discountPercent", summary.getDiscountPer());
		    values.put("discountAmt", summary.getDiscountAmt());
		    values.put("totalAmount", summary.getTotalAmt());
		    // The return amount is stored in the paidAmt column, and select reads column 11 back
		    // into returnAmt.
		    values.put("paidAmt", summary.getReturnAmt());
		    values.put("balanceAmt", summary.getBalanceAmt());
		   
		    values.put("updatedTimeStamp", summary.getUpdatedTime());
	        
	        connection = DatabaseManager.getConnection();
	        
	        // endTransaction in the finally block commits only if setTransactionSuccessful was
	        // reached, so any throw before that rolls the insert back.
	        connection.beginTransaction();
	        
	        // insertOrThrow returns the new rowid as a long, and the cast to int keeps only its
	        // low 32 bits.
	        insertId = (int) connection.insertOrThrow("ReturnSummaryTbl", null, values);
	        
	        connection.setTransactionSuccessful();
	        
	    } catch (SQLException e) {
	    	logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
	    	// The error is written onto the caller's object so its code and message remain
	    	// readable after the rethrow.
	    	summary.setErrCode(e.getErrorCode());
	    	summary.setErrMessage(e.getMessage());
	    	throw e;
	    } catch (Exception e) {
	    	logger.error("E9: Insert Error : " + e.getMessage());
	    	summary.setErrMessage(e.getMessage());
	    	throw e;
	    } finally {
	    	// connection stays null if the cast or getConnection failed, and in that case no
	    	// transaction was begun that would need ending.
	    	if (connection != null) {
	    		connection.endTransaction();
	    	}
		}
	    
	   return insertId;
	}

	@Override
	public int update(ObjectTO object) throws Exception {
		
		int updatedRows;
		SQLiteDatabase connection = null;
		
		try {
			summary = convert(object);
			
			ContentValues values = new ContentValues();
			// Only amounts and rates change; bill number, customer, date and timestamp keep their
			// stored values.
			values.put("subTotal", summary.getSubTotal());
		    values.put("vatPercent", summary.getVatPer());
		    values.put("vatAmt", summary.getVatAmt());
		    values.put("saleTaxPercent", summary.getSaleTaxPer());
		    values.put("saleTaxAmt", summary.getSaleTaxAmt());
		    values.put("discountPercent", summary.getDiscountPer());
		    values.put("discountAmt", summary.getDiscountAmt());
		    values.put("totalAmount", summary.getTotalAmt());
		    values.put("paidAmt", summary.getReturnAmt());
		    values.put("balanceAmt", summary.getBalanceAmt());
			
			connection = DatabaseManager.getConnection();
			connection.beginTransaction();
			
			// Rows are matched on returnBillNo, bound as a string argument; the result is 0 when
			// no row has that number.
			updatedRows = connection.update("returnSummaryTbl", values, "returnBillNo=?", new String[]{String.valueOf(summary.getReturnBillNo())});
			
			connection.setTransactionSuccessful();
			
		} catch (SQLException e) {
			logger.error("E9: Update Error : " + e.getErrorCode() + " : " + e.getMessage());
			summary.setErrCode(e.getErrorCode());
			summary.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			summary.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (connection != null) {
				connection.endTransaction();
			}
		}
		
		return updatedRows;	
	}

	@Override
	public int delete(ObjectTO object) throws Exception {
		
		int deletedRows;
		SQLiteDatabase connection = null;
		
		try {
			summary = convert(object);
			connection = DatabaseManager.getConnection();
			
			// Removes every row whose returnBillNo equals the object's, which may be zero rows or
			// more than one.
			connection.beginTransaction();
			
			// right way to prevent SQL Injection
			deletedRows = connection.delete("returnSummaryTbl", "returnBillNo=?", new String[]{String.valueOf(summary.getReturnBillNo())});
			
			connection.setTransactionSuccessful();
			
		} catch (SQLException e) {
			logger.error("E9: Delete Error : " + e.getErrorCode() + " : " + e.getMessage());
			summary.setErrCode(e.getErrorCode());
			summary.setErrMessage(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error("E9: Update Error : " + e.getMessage());
			summary.setErrMessage(e.getMessage());
			throw e;
		} finally {
			if (connection != null) {
				connection.endTransaction();
			}
		}
		
		return deletedRows;
	}

	@Override
	public List<ObjectTO> select(String whereClause, String[] whereArgs) {
		
		List<ObjectTO> list = new ArrayList<ObjectTO>();
		
		try {
			SQLiteDatabase connection = DatabaseManager.getConnection();
			
			// Passing null for columns selects every column in table order, and the positional
			// getString calls below depend on that order; adding or reordering table columns
			// shifts every index.
			Cursor cursor = connection.query("returnSummaryTbl", null,
					whereClause, whereArgs, null, null, null);
	        
	        if (cursor.moveToFirst()) {
	        	
	            while (!cursor.isAfterLast()) {
	            	
	            	ReturnSummaryTO summaryTO = new ReturnSummaryTO();
	            	
	            	// Column 0 is the return bill number, column 13 the sale bill it returns
	            	// against. Integer.parseInt throws on null or non-numeric text.
	            	summaryTO.setBillNo(Integer.parseInt(cursor.getString(13)));
	            	summaryTO.setReturnBillNo(Integer.parseInt(cursor.getString(0)));
	            	summaryTO.setCustCode(cursor.getString(1));
	            	summaryTO.setDate(cursor.getString(2));
	            	
	            	// Double.valueOf throws on a null or non-numeric column, and the catch then
	            	// returns only the rows built before it.
	            	summaryTO.setSubTotal(Double.valueOf(cursor.getString(3)));
	            	summaryTO.setVatPer(Double.valueOf(cursor.getString(4)));
	            	summaryTO.setVatAmt(Double.valueOf(cursor.getString(5)));
	            	summaryTO.setSaleTaxPer(Double.valueOf(cursor.getString(6)));
	            	summaryTO.setSaleTaxAmt(Double.valueOf(cursor.getString(7)));
	            	summaryTO.setDiscountPer(Double.valueOf(cursor.getString(8)));
	            	summaryTO.setDiscountAmt(Double.valueOf(cursor.getString(9)));
	            	summaryTO.setTotalAmt(Double.valueOf(cursor.getString(10)));
	            	summaryTO.setReturnAmt(Double.valueOf(cursor.getString(11)));
	            	summaryTO.setBalanceAmt(Double.valueOf(cursor.getString(12)));
	            	
	            	list.add(summaryTO);
	            	cursor.moveToNext();
	            }
	        }
	        
	        cursor.close();
		} catch (Exception e) {
			// Errors are only logged, so a failed query and an empty table both yield an empty
			// list.
			logger.error("E9: Select Error : " + e.getMessage());	
		}
        
        return list;
	}
	
	@Override
	public List<ObjectTO> selectPage(String whereClause, String[] whereArgs,
			int page, String sortBy) {
		// Returns null rather than an empty list, so callers must check before iterating.
		return null;
	}
	
	@Override
	public long selectCount(String whereClause, String[] whereArgs) {
		// Always 0, whatever the where clause, because no query is run.
		return 0;
	}

	@Override
	public List<String> find(String fieldName, String whereClause,
			String[] whereArgs) {
		
		return null;
	}
}
