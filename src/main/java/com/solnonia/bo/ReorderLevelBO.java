/*
 * Passes reorder-level records through to the data-access object the factory returns for the
 * reorder key, with a fresh lookup on each call and no state kept between calls. Write operations
 * report success as a boolean: true once the call returns without throwing, and false with a
 * logged error otherwise. Reads return the data layer's result directly and let exceptions
 * propagate. Bulk insert does not reach the data layer and returns false.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReorderLevelBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(ReorderLevelBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        boolean status;
        // Success is decided only by the absence of an exception; nothing the data layer returns
        // from insert is examined, so a write that stores nothing still yields true.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).insert(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public boolean update(ObjectTO record) {
        boolean status;
        try {
            // A null from the factory makes requireNonNull throw, and that NullPointerException
            // lands in the catch like any data error, giving false.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).update(record);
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
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).delete(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Delete Error");
        }

        return status;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        // Unlike the write methods, the reads have no catch, so a null DAO or query failure
        // reaches the caller as an exception.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.REORDER)).selectPage(selector, param, page, orderBy);
    }
}
