/*
 * Handles customer records by sending each call to the DAO that DAOFactory gives for
 * Const.DAO.CUSTOMER, fetched anew on every call. Insert, update and delete report success as true
 * and catch every exception as false after logging a fixed message. The select methods pass the
 * where text and parameters straight through and do not catch errors.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"java:S106", "java:S107", "java:S1192"})
public class CustomerBO implements ProcessBO {
    private static final Logger logger = LoggerFactory.getLogger(CustomerBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        // A null DAO fails requireNonNull inside the try, so it ends here as false rather than
        // escaping to the caller.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).delete(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        // Unlike the writes, this read propagates any exception, including the
        // NullPointerException from a null DAO.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        // Gives false without calling the DAO.
        return false;
    }

    @Override
    public long selectCount(String where, String[] params) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).selectCount(where, params);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.CUSTOMER)).selectPage(where, params, page, orderBy);
    }
}
