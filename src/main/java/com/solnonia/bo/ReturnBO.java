/*
 * Handles return records by forwarding each operation to the data-access object the factory gives
 * for the return key. Single-record insert, update and delete map an exception to false with a
 * logged error. Reads hand back the data layer's result and let exceptions through. Bulk insert is
 * the one path with a side effect: when the data layer reports a positive count, it reloads the
 * vehicle-load summary cache.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.ObjectTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(ReturnBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        boolean status;
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).insert(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        boolean status;
        try {
            // Both an exception and a count of zero give false, and then the cache reload below is
            // skipped. For example, two inserted rows give 2 > 0, so status is true and the reload
            // runs.
            status = Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).bulkInsert(objList) > 0;
            if (status) {
                // A trigger put the stock back on the vehicle; the cached stock is read again.
                Cache.loadVehicleLoadSummaryCache();
            }
        } catch (Exception ex) {
            // This branch is also reached when the cache reload throws after the rows were already
            // stored, so false here does not prove that nothing was written.
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean update(ObjectTO record) {
        boolean status;
        try {
            // Unlike bulkInsert, this single-record path leaves the vehicle-load summary cache as
            // it is.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).update(record);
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
            // Delete also skips the cache reload. Success means only that the call did not throw.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).delete(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Delete Error");
        }

        return status;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.RETURN)).selectPage(selector, param, page, orderBy);
    }
}
