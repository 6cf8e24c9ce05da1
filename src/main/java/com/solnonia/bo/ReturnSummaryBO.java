/*
 * Gives read-only access to return summaries. The three select methods forward to the data-access
 * object the factory returns for the return-summary key, and every write method returns false
 * without calling it. Reads do no catching, so a null from the factory surfaces as a
 * NullPointerException from requireNonNull, and query failures reach the caller unchanged.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnSummaryBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(ReturnSummaryBO.class);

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
        // The DAO is fetched from the factory on every call; this class holds no reference to it.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY)).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY)).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY)).selectPage(selector, param, page, orderBy);
    }
}
