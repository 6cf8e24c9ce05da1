/*
 * Gives read-only access to sale summaries through the factory's data-access object for the
 * sale-summary key. Insert, bulk insert, update and delete return false without reaching it. The
 * select, count and page methods forward their arguments unchanged and return whatever the data
 * layer gives. Any exception, including a NullPointerException from a null factory result, passes
 * to the caller.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleSummaryBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(SaleSummaryBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        return false;
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public boolean update(ObjectTO record) {
        return false;
    }

    @Override
    public boolean delete(ObjectTO record) {
        return false;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        // Selector and param go through untouched, so their meaning is set entirely by the
        // sale-summary DAO.
        return DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).selectPage(selector, param, page, orderBy);
    }
}
