/*
 * Records returned goods in returnTbl and reads them back joined with productTbl to get product
 * names. bulkInsert is the batch write: it inserts the ReturnSummaryTO at the end of the list
 * through the DAO factory, reads the summary's sequence entry, and stamps that number as sid on
 * every return line it inserts in its transaction. insert writes one line without a sid. select
 * and selectPage list lines newest first, selectPage in pages of PAGE_LIMIT rows, and selectCount
 * counts lines. update and delete return -1, and find returns null.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.ReturnTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnDAO extends ReturnSummaryDAO {
    private static final Logger logger = LoggerFactory.getLogger(ReturnDAO.class);

    /**
     * The return line converted most recently, used by the catch blocks to carry error details; in
     * bulkInsert it is the last line reached.
     */
    private ReturnTO obj;

    /**
     * A plain cast, so a ReturnSummaryTO or any other type passed here throws ClassCastException.
     */
    private ReturnTO convert(ObjectTO object) throws Exception {
        return (ReturnTO) object;
    }

    @Override
    public int insert(ObjectTO object) throws Exception {
        SQLiteDatabase database = null;
        int result = -1;
        try {
            obj = convert(object);
            ContentValues vals = new ContentValues();
            vals.put("billNo", obj.getBillNo());
            vals.put("returnBillNo", obj.getReturnBillNo());
            vals.put("reason", obj.getReason());
            vals.put("custCode", obj.getCustCode());
            vals.put("total", obj.getTotal());
            // The date is converted to the stored format by InvUtilDate.convertDBFormat before it
            // is written.
            vals.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
            vals.put("prodCode", obj.getProdCode());
            vals.put("quantity", obj.getQuantity());
            vals.put("price", obj.getPrice());
            vals.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
            vals.put("updatedTimeStamp",  obj.getUpdatedTime());
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // A negative row id leaves the transaction unmarked, so endTransaction rolls the
            // insert back and -1 comes back.
            result = (int)database.insertOrThrow("returnTbl", null, vals);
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
        // No rows are touched; the result is always -1.
        return -1;
    }

    @Override
    public int delete(ObjectTO object) throws Exception {
        // No rows are removed; the result is always -1.
        return -1;
    }

    @Override
    public List<ObjectTO> select(String whereClause, String[] args) {
        List<ObjectTO> list = new ArrayList<>();
        try {
            SQLiteDatabase database = DatabaseManager.getConnection();
            // The caller's condition replaces WHERECLAUSE inside the JOIN's ON clause, and null
            // becomes 1=1. Because this is an inner join, lines whose product code is not in
            // productTbl are dropped. The columns are read by position: code, product name,
            // customer, quantity, price, total, date, timestamp.
            String sql = "SELECT RET.prodCode, PRD.prodName, RET.custCode,  RET.quantity, RET.price, RET.total, RET.date, RET.updatedTimeStamp "+
                    "FROM returnTbl RET "+
                    "JOIN productTbl PRD ON RET.prodCode = PRD.prodCode AND WHERECLAUSE "+
                    "ORDER BY RET.updatedTimeStamp DESC";
            sql = sql.replace("WHERECLAUSE", (whereClause == null ? "1=1" : whereClause));
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ReturnTO to = new ReturnTO();
                    to.setProdCode(cursor.getString(0));
                    to.setProdName(cursor.getString(1));
                    to.setCustCode(cursor.getString(2));
                    // The numeric columns are parsed from strings, so a null or malformed value
                    // throws and the list keeps only the rows read before it.
                    to.setQuantity(Integer.valueOf(cursor.getString(3)));
                    to.setPrice(Double.valueOf(cursor.getString(4)));
                    to.setTotal(Double.parseDouble(cursor.getString(5)));
                    to.setDate(cursor.getString(6));
                    to.setUpdatedTime(cursor.getString(7));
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
        List<ObjectTO> list = new ArrayList<>();
        // Pages are numbered from 1, and a zero or negative page returns an empty list without
        // querying.
        if (page <= 0) {
            return list;
        }
        try {
            // Page 1 gives offset 0, and page 3 gives offset 2×PAGE_LIMIT. SQLite's "LIMIT
            // offset,count" skips that many rows and returns up to PAGE_LIMIT.
            int offset = (page-1) * PAGE_LIMIT;
            String limit = String.format("%s,%s", String.valueOf(offset), PAGE_LIMIT);
            SQLiteDatabase database = DatabaseManager.getConnection();
            String sql = "SELECT RET.prodCode, PRD.prodName, RET.custCode, RET.quantity, RET.price, RET.total, RET.date, RET.updatedTimeStamp "+
                    "FROM returnTbl RET "+
                    "JOIN productTbl PRD ON RET.prodCode = PRD.prodCode AND WHERECLAUSE "+
                    "ORDER BY RET.updatedTimeStamp DESC LIMIT ";
            sql = sql.replace("WHERECLAUSE", (whereClause == null ? "1=1" : whereClause));
            // The limit is appended after the trailing LIMIT keyword, so the query ends "DESC
            // LIMIT offset,PAGE_LIMIT".
            sql = sql + limit;
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ReturnTO to = new ReturnTO();
                    to.setProdCode(cursor.getString(0));
                    to.setProdName(cursor.getString(1));
                    to.setCustCode(cursor.getString(2));
                    to.setQuantity(Integer.valueOf(cursor.getString(3)));
                    to.setPrice(Double.valueOf(cursor.getString(4)));
                    to.setTotal(Double.parseDouble(cursor.getString(5)));
                    to.setDate(cursor.getString(6));
                    to.setUpdatedTime(cursor.getString(7));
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
    public int bulkInsert(List<ObjectTO> objectList) throws Exception {
        SQLiteDatabase database = null;
        int count = 0;
        try {
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // With fewer than two entries nothing is written, the transaction is not marked
            // successful, and 0 is returned.
            if (!objectList.isEmpty() && objectList.size() > 1) {
                ReturnSummaryTO returnSummary = (ReturnSummaryTO)objectList.get(objectList.size()-1);
                if (returnSummary != null) {
                    // The summary goes through the factory's summary DAO. requireNonNull throws
                    // NullPointerException if the factory returns null, which aborts the whole
                    // batch.
                    int result = Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY)).insert(returnSummary);
                    // The sequence entry named returnSummaryTbl supplies the id that is stored on
                    // the summary and used as sid for every line.
                    List<ObjectTO> seqList = Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.SEQUENCE)).select("name=?", new String[]{"returnSummaryTbl"});
                    // If the summary insert returned 0 or less, or no sequence entry exists, no
                    // line is written, yet the transaction is still marked successful and 0 is
                    // returned.
                    if (result > 0 && seqList != null && seqList.size() > 0) {
                        int seq = seqList.get(0).getId();
                        returnSummary.setId(seq);
                        for (ObjectTO objectTO : objectList) {
                            // The summary is skipped here, and every other element must be a
                            // ReturnTO.
                            if (objectTO instanceof ReturnSummaryTO) {
                                continue;
                            }
                            obj = convert(objectTO);
                            ContentValues vals = new ContentValues();
                            vals.put("sid", seq);
                            vals.put("billNo", obj.getBillNo());
                            vals.put("custCode", obj.getCustCode());
                            vals.put("reason", obj.getReason());
                            vals.put("total", obj.getTotal());
                            vals.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
                            vals.put("prodCode", obj.getProdCode());
                            vals.put("quantity", obj.getQuantity());
                            vals.put("price", obj.getPrice());
                            vals.put("date", InvUtilDate.convertDBFormat(obj.getDate()));
                            vals.put("updatedTimeStamp", obj.getUpdatedTime());
                            // A negative row id is turned into an exception, so the rethrow in the
                            // generic catch rolls back every line inserted in this transaction.
                            long row = database.insertOrThrow("returnTbl", null, vals);
                            if (row < 0) {
                                throw new Exception("sale Insert Failure");
                            }
                            count++;
                        }
                    }
                }
                // Reached whenever the size check passed and nothing threw.
                database.setTransactionSuccessful();
            }
        } catch (SQLException sqle) {
            logger.error("E9: Insert Error : "+sqle.getErrorCode()+" : "+sqle.getMessage());
            // Both catch blocks annotate obj and rethrow, so the caller sees the failure after the
            // rollback.
            obj.setErrCode(sqle.getErrorCode());
            obj.setErrMessage(sqle.getMessage());
            throw sqle;
        } catch (Exception e) {
            logger.error("E9: Insert Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        } finally {
            if(database != null) {
                database.endTransaction();
            }
        }
        return count;
    }

    @Override
    public List<String> find(String distinctField, String whereClause, String[] args) {
        // Always returns null.
        return null;
    }

    @Override
    public long selectCount(String whereClause, String[] args) {
        long result = 0;
        try {
            SQLiteDatabase database = DatabaseManager.getConnection();
            // Unlike select, this count does not join productTbl, so lines whose product code is
            // missing there are still counted. A null condition becomes 1=1.
            String sql = "SELECT count(*) FROM returnTbl WHERE WHERECLAUSE ";
            sql = sql.replace("WHERECLAUSE", (whereClause == null ? "1=1" : whereClause));
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // count(*) yields one row; on any error the result stays 0.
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
