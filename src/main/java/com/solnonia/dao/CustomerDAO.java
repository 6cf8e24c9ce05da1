/*
 * Stores and reads customer records in the customerTbl SQLite table through DatabaseManager's
 * shared connection. Each write casts the argument to CustomerTO, builds ContentValues from its
 * getters and runs one statement in its own transaction, recording SQL errors on that object.
 * custCode identifies the row for both update and delete. Reads map each cursor row to a
 * CustomerTO by column position and parse longitude and latitude from text. selectCount and
 * selectPage together let a caller page through customers by name, PAGE_LIMIT rows at a time,
 * while read errors are logged and swallowed.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerDAO extends BaseDAO {
    private static final Logger logger = LoggerFactory.getLogger(CustomerDAO.class);
    /**
     * The last object converted by a write method. Catch blocks set the error code and message on
     * it, so they reach the caller's own instance.
     */
    private CustomerTO obj;
    /**
     * A plain cast, so an argument that is not a CustomerTO fails with ClassCastException.
     */
    private CustomerTO convert(ObjectTO to) throws Exception {
        return (CustomerTO)to;
    }
    @Override
    public int insert(ObjectTO to) throws Exception {
        int id=-1;
        SQLiteDatabase db=null;

        try {
            obj=convert(to);
            ContentValues val = new ContentValues();
            // The key is written explicitly, so custCode comes from the caller rather than from
            // the table.
            val.put("custCode", obj.getCustCode());
            val.put("custName", obj.getCustName());
            val.put("shopName", obj.getShopName());
            val.put("address", obj.getAddress());
            val.put("area", obj.getArea());
            val.put("phone1", obj.getPhone1());
            val.put("phone2", obj.getPhone2());
            val.put("tin", obj.getTin());
            val.put("longitude", obj.getLongitude());
            val.put("latitude", obj.getLatitude());
            val.put("updatedTime", obj.getUpdatedTime());
            db = DatabaseManager.getConnection();
            // The insert commits only if setTransactionSuccessful runs. Otherwise endTransaction
            // in the finally block rolls it back.
            db.beginTransaction();
            // The long row ID from insertOrThrow is narrowed to int, and id remains -1 when a
            // java.sql.SQLException is caught.
            id=(int)db.insertOrThrow("customerTbl", null, val);
            db.setTransactionSuccessful();
        }catch (SQLException e){
            logger.error("E9: Insert Error : "+e.getErrorCode() +" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        }catch (Exception e){
            logger.error("E9: Insert Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        }finally {
            // db is null only if getConnection threw before a transaction began, and then there is
            // nothing to end.
            if(db!=null) {
                db.endTransaction();
            }
        }
        return id;

    }
    @Override
    public int update(ObjectTO to) throws Exception {
        int id=-1;
        SQLiteDatabase db=null;

        try {
            obj=convert(to);
            ContentValues val = new ContentValues();
            // custCode is left out of the values because it is the match key below, so this call
            // never changes a customer's code.
            val.put("custName", obj.getCustName());
            val.put("shopName", obj.getShopName());
            val.put("address", obj.getAddress());
            val.put("area", obj.getArea());
            val.put("phone1", obj.getPhone1());
            val.put("phone2", obj.getPhone2());
            val.put("tin", obj.getTin());
            val.put("longitude", obj.getLongitude());
            val.put("latitude", obj.getLatitude());
            val.put("updatedTime", obj.getUpdatedTime());
            db = DatabaseManager.getConnection();
            db.beginTransaction();
            // Returns the number of rows changed, 0 when no customer has that code.
            id=db.update("customerTbl", val, "custCode=?",  new String[] {obj.getCustCode()});
            db.setTransactionSuccessful();
        }catch (SQLException e){
            logger.error("E9: Update Error : "+e.getErrorCode() +" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        }catch (Exception e){
            logger.error("E9: Update Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        }finally {
            if(db!=null) {
                db.endTransaction();
            }
        }
        return id;

    }
    @Override
    public int delete(ObjectTO to) throws Exception {
        int id=-1;
        SQLiteDatabase db=null;

        try {
            obj=convert(to);
            db = DatabaseManager.getConnection();
            db.beginTransaction();
            // Deletes by the same custCode key as update and returns the number of rows removed.
            id=db.delete("customerTbl", "custCode=?",  new String[] {obj.getCustCode()});
            db.setTransactionSuccessful();
        }catch (SQLException e){
            logger.error("E9: Delete Error : "+e.getErrorCode() +" : "+e.getMessage());
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        }catch (Exception e){
            logger.error("E9: Update Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        }finally {
            if(db!=null) {
                db.endTransaction();
            }
        }
        return id;

    }

    @Override
    public List<ObjectTO> select(String whereClause, String[] whereArgs) {
        List<ObjectTO> toList = new ArrayList<>();
        Cursor cursor =null;
        try {

            SQLiteDatabase db = DatabaseManager.getConnection();
            cursor =
                    db.query("customerTbl", null, whereClause, whereArgs, null, null, "custName");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CustomerTO customer = new CustomerTO();
                    // Columns are read by position, so positions 0 to 9 must hold custCode through
                    // latitude. updatedTime is not copied back.
                    customer.setCustCode(cursor.getString(0));
                    customer.setCustName(cursor.getString(1));
                    customer.setShopName(cursor.getString(2));
                    customer.setAddress(cursor.getString(3));
                    customer.setArea(cursor.getString(4));
                    customer.setPhone1(cursor.getString(5));
                    customer.setPhone2(cursor.getString(6));
                    customer.setTin(cursor.getString(7));
                    // Coordinates are fetched as text and parsed. A value Double.valueOf cannot
                    // parse throws and ends the loop, and after logging the customers built so far
                    // are returned.
                    customer.setLongitude(Double.valueOf(cursor.getString(8)));
                    customer.setLatitude(Double.valueOf(cursor.getString(9)));
                    toList.add(customer);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.error("E9: Select Error : "+e.getMessage());
        }

        return toList;
    }
    @Override
    public long selectCount(String whereClause, String[] whereArgs) {
        long count=0;
        Cursor cursor=null;
        try {
            // The WHERE is built by text substitution, and a null clause becomes 1=1 so the
            // statement stays valid. For example, "area=?" yields SELECT count(*) FROM customerTbl
            // WHERE area=? with whereArgs bound to the placeholder.
            String whereTemplate=" WHERE WHERECLAUSE ";
            whereClause = (whereClause==null) ?"1=1":whereClause;
            String query = "SELECT count(*) FROM customerTbl"+whereTemplate.replace("WHERECLAUSE",whereClause);
            SQLiteDatabase db = DatabaseManager.getConnection();
            cursor =db.rawQuery(query, whereArgs);
            // count(*) yields exactly one row, so the loop reads a single value. On any failure
            // count stays 0.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    count=Long.parseLong(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.error("E9: Select Error : "+e.getMessage());
        }
        return count;
    }
    @Override
    public List<ObjectTO> selectPage(String whereClause, String[] whereArgs, int pageNo, String orderBy) {
        List<ObjectTO> toList = new ArrayList<>();
        Cursor cursor =null;
        try {

            // Defaults to ordering by customer name, the same as select, so pages follow the same
            // order.
            orderBy=(orderBy ==null)?"custName":orderBy;
            String limitQ = "";
            // Pages are numbered from 1. For example, pageNo 3 with PAGE_LIMIT 5 gives "10,5",
            // which skips 10 rows and returns rows 11 to 15.
            if (pageNo > 0) {
                // "offset,count" for the 1-based page number
                limitQ = String.format("%s,%s",
                        String.valueOf((pageNo - 1) * PAGE_LIMIT), PAGE_LIMIT);
            } else {
                // Zero or a negative page returns an empty list without touching the database.
                return toList;
            }
            SQLiteDatabase db = DatabaseManager.getConnection();
            // The limit string is passed as query's limit argument, becoming the LIMIT clause
            // after the ORDER BY.
            cursor = db.query("customerTbl", null, whereClause,
                    whereArgs, null, null, orderBy, limitQ);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CustomerTO customer = new CustomerTO();
                    customer.setCustCode(cursor.getString(0));
                    customer.setCustName(cursor.getString(1));
                    customer.setShopName(cursor.getString(2));
                    customer.setAddress(cursor.getString(3));
                    customer.setArea(cursor.getString(4));
                    customer.setPhone1(cursor.getString(5));
                    customer.setPhone2(cursor.getString(6));
                    customer.setTin(cursor.getString(7));
                    customer.setLongitude(Double.valueOf(cursor.getString(8)));
                    customer.setLatitude(Double.valueOf(cursor.getString(9)));
                    toList.add(customer);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.error("E9: Select Error : "+e.getMessage());
        }

        return toList;
    }
    @Override
    public List<String> find(String fieldName, String whereClause,  String[] whereArgs) {
        List<String> tos=new ArrayList<>();
        Cursor cursor=null;
        try {
            SQLiteDatabase db = DatabaseManager.getConnection();
            // Only fieldName is selected, and it is also the ORDER BY, so values come back
            // ascending with duplicates kept.
            cursor = db.query("customerTbl", new String[] {fieldName}, whereClause, whereArgs, null, null, fieldName);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tos.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch (Exception e){
            // On failure the caller gets the values read before the error, possibly none.
            logger.error("E9: Find Error : "+e.getMessage());
        }
        return tos;
    }
}
