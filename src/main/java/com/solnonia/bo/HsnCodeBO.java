/*
 * Handles HSN_CODE records by forwarding each operation to the DAO that DAOFactory returns for
 * Const.DAO.HSN_CODE, requested anew on each call. Write methods answer true on a normal return
 * and false after logging when anything is thrown. Read methods hand back whatever the DAO returns
 * and let its exceptions, or a null-DAO NullPointerException, pass to the caller.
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
public class HsnCodeBO implements ProcessBO {
    private static final Logger logger = LoggerFactory.getLogger(HsnCodeBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        // The catch covers both a null DAO and any DAO error; the log line names only the
        // operation.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).delete(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        // The where string and params go to the DAO unchanged; no exception handling wraps this
        // call.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        // Answers false immediately; no DAO is reached.
        return false;
    }
    @Override
    public long selectCount(String where, String[] params) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).selectCount(where, params);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.HSN_CODE)).selectPage(where, params, page, orderBy);
    }
}
