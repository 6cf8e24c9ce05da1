/*
 * Declares the contract shared by the table-specific data-access classes: where-clause queries,
 * single-column lookup, insert, update, delete, counting and paging, all working on the common
 * ObjectTO type.
 */
package com.solnonia.dao;

import com.solnonia.model.ObjectTO;

import java.util.List;

public abstract class BaseDAO {
    /**
     * Rows per page; CustomerDAO.selectPage derives its offset and row count from it.
     */
    public static final int PAGE_LIMIT=5;
    public static final int FILE_PAGE_LIMIT=20;
    public abstract List<ObjectTO> select(final String whereClause, final String[] whereArgs);
    public abstract List<String> find(String fieldName, final String whereClause, final String[] whereArgs);
    public abstract int insert(ObjectTO to) throws Exception;
    /**
     * A subclass that does not override this reports -1 and leaves the list untouched.
     */
    public int bulkInsert(List<ObjectTO> tos) throws Exception {
        return -1;
    };
    public abstract int update(ObjectTO to) throws Exception;
    public abstract int delete(ObjectTO to) throws Exception;
    public abstract long selectCount(final String whereClause, final String[] whereArgs);
    public abstract List<ObjectTO> selectPage(String whereClause, String[] whereArgs, int pageNo, String orderBy);
}
