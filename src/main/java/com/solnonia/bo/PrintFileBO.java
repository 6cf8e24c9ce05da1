/*
 * Handles print-file records through the DAO that DAOFactory returns for Const.DAO.PRINTFILE. Only
 * insert and the reads reach the DAO; update, delete and bulkInsert return false without touching
 * it. Insert turns any exception into a logged false, while reads let exceptions through.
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
public class PrintFileBO implements ProcessBO{
    private static final Logger logger = LoggerFactory.getLogger(PrintFileBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        // A null DAO or any DAO error is caught here and reported as false.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINTFILE)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        // Answers false without consulting any DAO, so callers get the same result as a failed
        // write.
        return false;
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        return false;
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        // This read has no try/catch, so a null DAO or query error throws to the caller.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINTFILE)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public long selectCount(String where, String[] params) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINTFILE)).selectCount(where, params);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRINTFILE)).selectPage(where, params, page, orderBy);
    }
}
