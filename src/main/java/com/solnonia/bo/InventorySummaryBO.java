/*
 * Handles inventory summary records by delegating to the DAO that DAOFactory returns for
 * Const.DAO.INVENTORY_SUMMARY, looked up again on each call. Insert, update and delete answer true
 * on a normal return and false once an exception is caught and a fixed message logged. The select,
 * count and page reads return the DAO's result directly and do not catch its exceptions.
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
public class InventorySummaryBO implements ProcessBO{

    private static final Logger logger = LoggerFactory.getLogger(InventorySummaryBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        // requireNonNull sits inside the try, so a null DAO becomes a logged false like any other
        // failure.
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).insert(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).update(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).delete(objectTO);
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] params) {
        // Exceptions from the DAO or from a null lookup propagate rather than being logged.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).select(where, params);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        // Returns false with no DAO call.
        return false;
    }

    @Override
    public long selectCount(String where, String[] params) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).selectCount(where, params);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.INVENTORY_SUMMARY)).selectPage(where, params, page, orderBy);
    }
}
