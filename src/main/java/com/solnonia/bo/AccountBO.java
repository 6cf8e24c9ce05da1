/*
 * Handles account records by passing each call to the DAO that DAOFactory returns for
 * Const.DAO.ACCOUNT, looked up again on every call. Writes turn any exception, a null DAO
 * included, into a logged error and a false result, while the reads let exceptions reach the
 * caller. No state is shared between calls beyond the logger.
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
public class AccountBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(AccountBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        // Objects.requireNonNull makes a null factory result throw NullPointerException, which
        // this catch treats like any DAO failure; the caught exception is not given to the logger,
        // only a fixed message.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).delete(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] parameters) {
        // There is no try/catch here, so a null DAO or a failing query throws instead of yielding
        // an empty list.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).select(where, parameters);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        // Returns false at once without looking up any DAO.
        return false;
    }

    @Override
    public long selectCount(String where, String[] whereParas) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).selectCount(where, whereParas);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.ACCOUNT)).selectPage(where, params, page, orderBy);
    }

}
