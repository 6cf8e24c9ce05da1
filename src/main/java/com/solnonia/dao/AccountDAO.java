/*
 * Maps account transfer objects to rows of the accountTbl SQLite table and back, using the shared
 * connection from DatabaseManager. Insert, update and delete each cast the incoming ObjectTO to
 * AccountTO and fill ContentValues from its getters. Each then runs its single statement inside
 * its own transaction and records SQL errors on that same object. Select and find walk a cursor
 * and swallow exceptions: they log the error and return whatever they had collected. Updates match
 * rows by userName but deletes match by emailId, so the object passed in needs the matching field
 * set.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ObjectTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountDAO extends BaseDAO {
    private static final Logger logger = LoggerFactory.getLogger(AccountDAO.class);
    /**
     * Holds the last object converted by a write method. The catch blocks write the error code and
     * message onto it, so the caller can read them from the instance it passed in.
     */
    private AccountTO obj;
    /**
     * A plain cast, so an argument that is not an AccountTO fails with ClassCastException.
     */
    private AccountTO convert(ObjectTO to) throws Exception {
        return (AccountTO) to;
    }
    @Override
    public int insert(ObjectTO to) throws Exception {
        // Stays -1 when a java.sql.SQLException is caught, so callers can treat -1 as a failed
        // insert.
        int id=-1;
        SQLiteDatabase db=null;

        try {
            obj=convert(to);
            ContentValues val = new ContentValues();
            val.put("userName", obj.getUserName());
            val.put("password", obj.getPassword());
            val.put("fullName", obj.getFullName());
            val.put("emailId", obj.getEmailId());
            val.put("mobileNo", obj.getMobileNo());
            val.put("updatedTime", obj.getUpdatedTime());
            db = DatabaseManager.getConnection();
            // The insert is committed only if setTransactionSuccessful is reached. Otherwise
            // endTransaction in the finally block rolls it back.
            db.beginTransaction();
            // insertOrThrow returns the new row ID as a long, which is narrowed to int here.
            id=(int)db.insertOrThrow("accountTbl", null, val);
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
            // db is still null if getConnection threw, and in that case no transaction was begun,
            // so there is none to end.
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
            val.put("userName", obj.getUserName());
            val.put("password", obj.getPassword());
            val.put("fullName", obj.getFullName());
            val.put("emailId", obj.getEmailId());
            val.put("mobileNo", obj.getMobileNo());
            val.put("updatedTime", obj.getUpdatedTime());
            db = DatabaseManager.getConnection();
            db.beginTransaction();
            // Returns the number of rows changed, 0 when no account has that userName. Because
            // userName is both the match key and a written value, this call cannot rename an
            // account.
            id=db.update("accountTbl", val, "userName=?",  new String[] {obj.getUserName()});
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
            // Rows are matched by emailId, not by userName as in update. The result is the number
            // of rows deleted.
            id=db.delete("accountTbl", "emailId=?",  new String[] {obj.getEmailId()});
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
                    db.query("accountTbl", null, whereClause, whereArgs, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    AccountTO account = new AccountTO();
                    // Columns are read by position starting at 1, so positions 1 to 5 must hold
                    // userName through mobileNo. updatedTime is not copied back.
                    account.setUserName(cursor.getString(1));
                    account.setPassword(cursor.getString(2));
                    account.setFullName(cursor.getString(3));
                    account.setEmailId(cursor.getString(4));
                    account.setMobileNo(cursor.getString(5));
                    toList.add(account);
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
            // Projects only fieldName and also sorts by it, so the result is that column's values
            // in ascending order, one entry per matching row with duplicates kept.
            cursor = db.query("accountTbl", new String[] {fieldName}, whereClause, whereArgs, null, null, fieldName);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tos.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch (Exception e){
            logger.error("E9: Find Error : "+e.getMessage());
        }
        return tos;
    }
    @Override
    public long selectCount(String whereClause, String[] whereArgs) {
        // Returns 0 whatever the arguments.
        return 0;
    }
    @Override
    public List<ObjectTO> selectPage(String whereClause, String[] whereArgs, int pageNo, String orderBy) {
        // Returns null, not an empty list.
        return null;
    }
}
