/*
 * Handles printer settings through the DAO that DAOFactory returns for Const.DAO.PRINT. Insert,
 * update and select reach that DAO; delete and bulkInsert return false, selectCount returns 0 and
 * selectPage returns null without a DAO call. Writes catch every exception and answer false after
 * logging.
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
public class PrinterConfigBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(PrinterConfigBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        try {
            // Any exception, including the NullPointerException from a null DAO, is caught and
            // reported as false.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINT)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINT)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        return false;
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        // Not wrapped in a catch, so lookup or query failures propagate.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINT)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public long selectCount(String where, String[] params) {
        // Answers 0 without any query, whatever the where clause.
        return 0;
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        // Returns null rather than a list, so callers must check for null before iterating.
        return null;
    }

}
