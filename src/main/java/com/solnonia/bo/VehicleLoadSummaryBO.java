/*
 * Gives read-only access to vehicle-load summaries. Only the select, count and page queries reach
 * the data-access object the factory returns for the vehicle-load-summary key, and the four write
 * methods return false. These queries go straight to the data layer on each call; this class does
 * not read from the summary cache.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleLoadSummaryBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(VehicleLoadSummaryBO.class);

    @Override
    public boolean insert(ObjectTO record) { return false; }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public boolean update(ObjectTO record) {
        return false;
    }

    @Override
    public boolean delete(ObjectTO record) {
        return false;
    }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        // A null from the factory or a query failure throws straight to the caller, since nothing
        // here catches.
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD_SUMMARY).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) {
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD_SUMMARY).selectCount(selector, param);
    }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return DAOFactory.getInstance(Const.DAO.VEHICLE_LOAD_SUMMARY).selectPage(selector, param, page, orderBy);
    }
}
