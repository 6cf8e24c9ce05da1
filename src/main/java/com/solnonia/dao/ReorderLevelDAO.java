/*
 * Keeps per-product reorder quantities in reorderTbl. insert adds a row with name, code, quantity
 * and update time. update and delete change or remove the row that matches a product code. select
 * lists rows by product name, and selectCount counts rows that match a caller's condition. Each
 * write runs in its own transaction, which finally always ends, and it commits only if
 * setTransactionSuccessful was reached. Failures are logged and written onto the object held in
 * obj. update rethrows both exception kinds, while insert and delete return -1 on a
 * java.sql.SQLException.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReorderLevelDAO extends BaseDAO {
    private static final Logger logger = LoggerFactory.getLogger(ReorderLevelDAO.class);

    /**
     * The object from the latest write call, kept so the catch blocks can attach error details to
     * it.
     */
    private ReorderLevelTO obj;

    /**
     * A plain cast, so any ObjectTO that is not a ReorderLevelTO throws ClassCastException.
     */
    private ReorderLevelTO convert(ObjectTO object) throws Exception {
        return (ReorderLevelTO) object;
    }

    @Override
    public int insert(ObjectTO object) throws Exception {
        SQLiteDatabase database = null;
        // Stays -1 if anything fails before the insert returns.
        int result = -1;
        try {
            obj = convert(object);
            ContentValues vals = new ContentValues();
            vals.put("prodName", obj.getProductName());
            vals.put("prodCode", obj.getProductCode());
            vals.put("quantity", obj.getProductQuantity());
            vals.put("updatedTime",  obj.getUpdatedTime());
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // insertOrThrow returns the new row id as a long, which is narrowed to int here. On an
            // error it throws android.database.SQLException, an unchecked type that the generic
            // catch logs and rethrows.
            result = (int)database.insertOrThrow("reorderTbl", null, vals);
            // Commits only when the row id is not negative; otherwise endTransaction rolls back.
            if (result >= 0) {
                database.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            logger.error("E9: Insert Error : "+e.getErrorCode()+" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        } catch (Exception e) {
            logger.error("E9: Insert Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        } finally {
            if(database != null) {
                database.endTransaction();
            }
        }
        return result;
    }

    @Override
    public int update(ObjectTO object) throws Exception {
        SQLiteDatabase database = null;
        int result = -1;
        try {
            obj = convert(object);
            ContentValues vals = new ContentValues();
            // Only the quantity changes; the name, code and update time stay as stored.
            vals.put("quantity", obj.getProductQuantity());
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // The product code is bound through String.valueOf, so a null code is bound as the
            // text "null". The result is the number of rows changed, 0 when no row has that code.
            result = database.update("reorderTbl", vals, "prodCode=?", new String[]{String.valueOf(obj.getProductCode())});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.error("E9: Update Error : "+e.getErrorCode()+" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
            // Unlike insert and delete, this rethrows the SQLException too, so the caller sees
            // every failure after the rollback.
            throw e;
        } catch (Exception e) {
            logger.error("E9: Update Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        } finally {
            if(database != null) {
                database.endTransaction();
            }
        }
        return result;
    }

    @Override
    public int delete(ObjectTO object) throws Exception {
        SQLiteDatabase database = null;
        int result = -1;
        try {
            obj = convert(object);
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // Returns the number of rows removed, 0 when no row has that code.
            result = database.delete("reorderTbl", "prodCode=?", new String[]{String.valueOf(obj.getProductCode())});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.error("E9: Delete Error : "+e.getErrorCode()+" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        } catch (Exception e) {
            logger.error("E9: Delete Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        } finally {
            if(database != null) {
                database.endTransaction();
            }
        }
        return result;
    }

    @Override
    public List<ObjectTO> select(String whereClause, String[] args) {
        List<ObjectTO> list = new ArrayList<>();
        try {
            SQLiteDatabase database = DatabaseManager.getConnection();
            // A null column list reads every column; rows are sorted by prodName and read by
            // position as name, code and quantity.
            Cursor cursor = database.query("reorderTbl", null, whereClause, args, null, null, "prodName");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ReorderLevelTO to = new ReorderLevelTO();
                    to.setProductName(cursor.getString(0));
                    to.setProductCode(cursor.getString(1));
                    // The quantity is parsed from text, so a null or non-numeric value throws and
                    // ends the loop; the rows collected before it are returned.
                    to.setProductQuantity(Integer.valueOf(cursor.getString(2)));
                    list.add(to);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.error("E9: Select Error : "+e.getMessage());
        }
        return list;
    }

    @Override
    public List<ObjectTO> selectPage(String whereClause, String[] args, int page, String orderBy) {
        // Returns null rather than a page of rows.
        return null;
    }

    @Override
    public List<String> find(String field, String whereClause, String[] args) {
        // Always returns null.
        return null;
    }

    @Override
    public long selectCount(String whereClause, String[] args) {
        long result = 0;
        try {
            SQLiteDatabase database = DatabaseManager.getConnection();
            // WHERECLAUSE is replaced as plain text by the caller's condition, or by 1=1 to count
            // every row when it is null, and args bind its ? marks. For example, "prodCode=?" with
            // args {"P1"} runs SELECT count(*) FROM reorderTbl WHERE prodCode=?.
            String sql = "SELECT count(*) FROM reorderTbl WHERE WHERECLAUSE ";
            sql = sql.replace("WHERECLAUSE", (whereClause == null ? "1=1" : whereClause));
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                // count(*) yields one row, so the loop keeps that single value; on any error the
                // result stays 0.
                while (!cursor.isAfterLast()) {
                    result = Long.parseLong(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.error("E9: Select Error : "+e.getMessage());
        }
        return result;
    }
}
