/*
 * Handles product records through the DAO that DAOFactory returns for Const.DAO.PRODUCT, looked up
 * per call. Each successful insert, update or delete is followed by Cache.loadProductCache so
 * cached product data is rebuilt after the change. Writes catch every exception and return false
 * after logging; reads return the DAO's result directly and do not catch exceptions.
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

@SuppressWarnings({"java:S106", "java:S107", "java:S1192"})
public class ProductBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(ProductBO.class);

    @Override
    public boolean insert(ObjectTO objectTO) {
        try {
            // The cache reload runs only after the DAO call returns, so a failed write leaves the
            // cache as it was.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).insert(objectTO);
            // If the reload throws after the row was written, the catch still returns false even
            // though the insert took effect.
            Cache.loadProductCache();
            return true;
        } catch (Exception e) {
            logger.error("E10: Insert Error");
            return false;
        }
    }

    @Override
    public boolean update(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).update(objectTO);
            Cache.loadProductCache();
            return true;
        } catch (Exception e) {
            logger.error("E10: update Error");
            return false;
        }
    }

    @Override
    public boolean delete(ObjectTO objectTO) {
        try {
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).delete(objectTO);
            // Reloading after a delete is what drops the removed product from the cached data.
            Cache.loadProductCache();
            return true;
        } catch (Exception e) {
            logger.error("E10: Delete Error");
            return false;
        }
    }

    @Override
    public List<ObjectTO> select(String where, String[] parameters) {
        // Reads go to the DAO, not the cache, and exceptions here reach the caller.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).select(where, parameters);
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        // Returns false without inserting anything or reloading the cache.
        return false;
    }

    @Override
    public long selectCount(String where, String[] whereParas) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).selectCount(where, whereParas);
    }

    @Override
    public List<ObjectTO> selectPage(String where, String[] params, int page, String orderBy) {
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PRODUCT)).selectPage(where, params, page, orderBy);
    }

}
