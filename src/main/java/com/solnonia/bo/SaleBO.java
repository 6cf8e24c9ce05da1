/*
 * Forwards sale records to the data-access object the factory returns for the sale key, looked up
 * fresh on each call. Writes return true when the call completes, and false with a logged error on
 * any exception. Reads return the data layer's result and let exceptions propagate. After a bulk
 * insert that reports a positive row count, the vehicle-load summary cache is reloaded.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.ObjectTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(SaleBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        boolean status;
        try {
            // The factory result is used without requireNonNull; a null would still throw a
            // NullPointerException on this call, which the catch turns into false.
            DAOFactory.getInstance(Const.DAO.SALE).insert(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        boolean status;
        try {
            // Only a positive count triggers the reload. For example, 0 rows gives false with no
            // reload, while 3 rows gives true and a reload.
            status = DAOFactory.getInstance(Const.DAO.SALE).bulkInsert(objList) > 0;
            if (status) {
                // A trigger took the sold stock off the vehicle; the cached stock is read again.
                Cache.loadVehicleLoadSummaryCache();
            }
        } catch (Exception ex) {
            // This branch is also reached if the cache reload fails after the rows were stored, so
            // the caller sees false for a write that did happen.
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean update(ObjectTO record) {
        boolean status;
        try {
            DAOFactory.getInstance(Const.DAO.SALE).update(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: update Error");
        }

        return status;
    }

    @Override
    public boolean delete(ObjectTO record) {
        boolean status;
        try {
            DAOFactory.getInstance(Const.DAO.SALE).delete(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Delete Error");
        }

        return status;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        // There is no catch here, so a null factory result or a query error propagates to the
        // caller.
        return DAOFactory.getInstance(Const.DAO.SALE).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return DAOFactory.getInstance(Const.DAO.SALE).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return DAOFactory.getInstance(Const.DAO.SALE).selectPage(selector, param, page, orderBy);
    }
}
