/*
 * Writes vehicle-load records through the factory's data-access object for the vehicle-load key
 * and keeps the vehicle-load summary cache in step with them. Insert, update and delete reload
 * that cache after every call that does not throw. Bulk insert reloads it only when the data layer
 * reports a positive count. Any exception in the write or the reload yields false with a logged
 * error; reads forward straight to the data layer and let exceptions through.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.ObjectTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleLoadBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(VehicleLoadBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        boolean status;
        try {
            DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).insert(record);
            // The reload runs after the write so it reads the stored row. If the reload throws,
            // the record is already saved yet the method returns false.
            Cache.loadVehicleLoadSummaryCache();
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
            // Zero inserted rows gives false and skips the reload. An exception from either the
            // insert or the reload lands in the catch.
            status = DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).bulkInsert(objList) > 0;
            if (status) {
                Cache.loadVehicleLoadSummaryCache();
            }
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Insert Error");
        }

        return status;
    }

    @Override
    public boolean update(ObjectTO record) {
        boolean status;
        try {
            DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).update(record);
            // The cache is reloaded even when the update changed no rows, because success is
            // judged only by the absence of an exception.
            Cache.loadVehicleLoadSummaryCache();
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
            DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).delete(record);
            // The reload follows the delete for the same reason as in insert and update, and a
            // failure here also reports false after the row is gone.
            Cache.loadVehicleLoadSummaryCache();
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: Delete Error");
        }

        return status;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD).selectPage(selector, param, page, orderBy);
    }
}
