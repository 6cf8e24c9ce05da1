/*
 * Declares the operations each business object offers on ObjectTO records: writes that report
 * success as a boolean, plus filtered, counted and paged reads.
 */
package com.solnonia.bo;

import com.solnonia.model.ObjectTO;

import java.util.List;

public interface ProcessBO {
    boolean insert(ObjectTO objectTO);
    boolean update(ObjectTO objectTO);
    boolean delete(ObjectTO objectTO);
    List<ObjectTO> select(String where, String[] whereParas);
    boolean bulkInsert(List<ObjectTO> objList);
    long selectCount(final String where, String[] whereParas);
    List<ObjectTO> selectPage(final String where, String[] params, final int page, String orderBy);
}
