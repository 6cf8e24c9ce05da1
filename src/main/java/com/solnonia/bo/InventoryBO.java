/*
 * Handles inventory records through the DAO that DAOFactory returns for Const.DAO.INVENTORY,
 * fetched once per call. Single-row writes give true when the DAO returns normally and false after
 * logging when it throws. bulkInsert also goes to the DAO and judges success from the count it
 * reports. Reads pass their where clause, parameters, page and ordering straight on and let
 * exceptions propagate.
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
public class InventoryBO implements ProcessBO{

    private static final Logger logger = LoggerFactory.getLogger(InventoryBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        try {
            // Any exception here, a null DAO included, is logged with a fixed message and reported
            // as false.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).delete(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> list) {
        // The DAO result is read as a row count: 3 gives true, 0 gives false, so a call that
        // inserts nothing looks the same as a caught failure.
        try {
            return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).bulkInsert(list) > 0;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public long selectCount(String where, String[] whereParas) {
        // No catch here, so a missing DAO or failing count query throws to the caller.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).selectCount(where, whereParas);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY)).selectPage(where, params, page, orderBy);
    }
}
