/*
 * Keeps one row per product in vehicleLoadSummaryTbl holding its name, code and quantity, with
 * update and delete matching on prodCode. insert, update and delete each cast the object into the
 * shared obj field and run one statement in their own transaction. On failure they set the message
 * on obj, plus the code in the SQLException branch, then rethrow. select reads rows back by column
 * position into new VechicleLoadSummaryTO objects, and VehicleLoadDAO extends this class but
 * overrides all of its public methods.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.VechicleLoadSummaryTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleLoadSummaryDAO extends BaseDAO {

	private static final Logger logger = LoggerFactory.getLogger(VehicleLoadSummaryDAO.class);
	/**
	 * Assigned at the start of each write and read in its catch blocks; being private, the
	 * VehicleLoadDAO subclass keeps its own.
	 */
	private VechicleLoadSummaryTO obj;

	private VechicleLoadSummaryTO convert(ObjectTO obj) throws Exception {

		return (VechicleLoadSummaryTO) obj;
	}

	@Override
	public int delete(ObjectTO baseObj) throws Exception {
		// Removes every row with the object's prodCode and returns how many; 0 when none match.
		int delCount = 0;
		SQLiteDatabase conn = null;
		try {
			obj = convert(baseObj);
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			String whereClause = "prodCode=?";
			delCount = conn.delete("vehicleLoadSummaryTbl", whereClause,
					new String[] { obj.getProdCode() });
			conn.setTransactionSuccessful();

		} catch (SQLException e) {
			logger.error("E9: Delete Error : " + e.getErrorCode() + " : " + e.getMessage());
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
			objContentValues.put("prodName", obj.getProdName());
			objContentValues.put("prodCode", obj.getProdCode());
			// No check for an existing prodCode is made here, so whether a duplicate is refused
			// depends on the table's constraints, and a refusal makes insertOrThrow throw.
			objContentValues.put("quantity", obj.getQuantity());
			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			rowID = (int) conn.insertOrThrow("vehicleLoadSummaryTbl", null, objContentValues);
			conn.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.error("E9: Insert Error : " + e.getErrorCode() + " : " + e.getMessage());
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

			// With null columns every column comes back in table order, and the reads below take
			// prodName, prodCode and quantity from the first three.
			Cursor dtlCursor = conn.query("vehicleLoadSummaryTbl", tblColumns, whereClause, whereArgs, null,
					null, null);

			VechicleLoadSummaryTO vehicleSummaryTO = null;
			dtlCursor.moveToFirst();
			while (!dtlCursor.isAfterLast()) {
				vehicleSummaryTO = new VechicleLoadSummaryTO();
				vehicleSummaryTO.setProdName(dtlCursor.getString(0));
				vehicleSummaryTO.setProdCode(dtlCursor.getString(1));
				// A null or non-integer quantity throws, and the catch logs it and returns the
				// rows added so far.
				vehicleSummaryTO.setQuantity(Integer.valueOf(dtlCursor.getString(2)));
				objList.add(vehicleSummaryTO);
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

			// Only quantity is written, replacing the stored value rather than adding to it, and
			// name and code stay as they are.
			objContentValues.put("quantity", obj.getQuantity());

			conn = DatabaseManager.getConnection();
			conn.beginTransaction();
			String whereClause = "prodCode=?";
			// The result is 0 when no row has that prodCode, and no row is inserted in that case.
			updateCount = conn.update("vehicleLoadSummaryTbl", objContentValues, whereClause,
					new String[] { obj.getProdCode() });
			conn.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.error("E9: Update Error : " + e.getErrorCode() + " : " + e.getMessage());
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
