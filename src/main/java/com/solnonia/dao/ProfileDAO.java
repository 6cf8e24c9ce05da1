/*
 * Saves and reads user profile rows in the SQLite table profileTbl. update writes the editable
 * contact fields, image, address, favourite flags and update time onto the row whose personalId
 * matches the profile's personal email. select maps every column of the matching rows back into
 * ProfileTO objects. Both methods get their handle from DatabaseManager.getConnection. insert,
 * delete, selectPage, find and selectCount touch no data and return 0 or null.
 */
package com.solnonia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ProfileTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileDAO extends BaseDAO {
    private static final Logger logger = LoggerFactory.getLogger(ProfileDAO.class);

    /**
     * Holds the profile converted by the latest update call, so its catch blocks can write the
     * error code and message onto it; it is null until update first runs.
     */
    private ProfileTO obj;

    /**
     * A plain cast, so any ObjectTO that is not a ProfileTO throws ClassCastException.
     */
    private ProfileTO convert(ObjectTO object) throws Exception {
        return (ProfileTO) object;
    }

    @Override
    public int insert(ObjectTO object) throws Exception {
        // No row is written, and the result is always 0.
        return 0;
    }

    @Override
    public int update(ObjectTO object) throws Exception {
        SQLiteDatabase database = null;
        // Stays -1 when the update fails before database.update returns a count.
        int result = -1;
        try {
            obj = convert(object);
            ContentValues vals = new ContentValues();
            vals.put("officeEmailId", obj.getoEmailId());
            vals.put("homeNo", obj.getHomeNo());
            vals.put("shopName", obj.getProfileImage());
            vals.put("address",  obj.getAddress());
            vals.put("pIdFav",  obj.getpIdFav());
            vals.put("oIdFav",  obj.getoIdFav());
            vals.put("mIdFav",  obj.getmIdFav());
            vals.put("hIdFav",  obj.gethIdFav());
            vals.put("updatedTime",  obj.getUpdatedTime());
            database = DatabaseManager.getConnection();
            database.beginTransaction();
            // Returns how many rows have a personalId equal to the personal email: 0 when none
            // match, which callers can tell apart from the -1 failure value.
            result = database.update("profileTbl", vals, "personalId=?", new String[]{obj.getpEmailId()});
            // endTransaction in finally commits only if this line was reached; otherwise the
            // update is rolled back.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.error("E9: Update Error : "+e.getErrorCode()+" : "+e.getMessage());
            // A java.sql.SQLException is recorded on the profile and not rethrown, so the caller
            // gets -1.
            obj.setErrCode(e.getErrorCode());
            obj.setErrMessage(e.getMessage());
        } catch (Exception e) {
            // Any other exception records only its message and is rethrown once finally has ended
            // the transaction.
            logger.error("E9: Update Error : "+e.getMessage());
            obj.setErrMessage(e.getMessage());
            throw e;
        } finally {
            // database is still null when convert or getConnection failed, and then no transaction
            // was begun, so none may be ended.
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
            // A null column list selects every column in table order, so the positional reads
            // below depend on profileTbl's layout: user name, full name, password, personal email,
            // office email, mobile, home number, image, address, then four flags.
            Cursor cursor = database.query("profileTbl", null, whereClause, args, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ProfileTO to = new ProfileTO();
                    to.setUserName(cursor.getString(0));
                    to.setFullName(cursor.getString(1));
                    to.setPassword(cursor.getString(2));
                    to.setpEmailId(cursor.getString(3));
                    to.setoEmailId(cursor.getString(4));
                    to.setMobileNo(cursor.getString(5));
                    to.setHomeNo(cursor.getString(6));
                    to.setProfileImage(cursor.getString(7));
                    to.setAddress(cursor.getString(8));
                    // Flags are stored as integers, and only 1 becomes true.
                    to.setpIdFav(cursor.getInt(9) == 1);
                    to.setoIdFav(cursor.getInt(10) == 1);
                    to.setmIdFav(cursor.getInt(11) == 1);
                    to.sethIdFav(cursor.getInt(12) == 1);
                    list.add(to);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are logged, and the rows read so far are returned, possibly an empty list but
            // never null.
            logger.error("E9: Select Error : "+e.getMessage());
        }
        return list;
    }

    @Override
    public int delete(ObjectTO object) throws Exception {
        return 0;
    }

    @Override
    public List<ObjectTO> selectPage(String whereClause, String[] args, int page, String orderBy) {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public List<String> find(String field, String whereClause, String[] args) {
        // Always returns null.
        return null;
    }

    @Override
    public long selectCount(String whereClause, String[] args) {
        // Always 0, whatever the table holds.
        return 0;
    }
}
