/*
 * Routes profile records to the data-access object the factory returns for the profile key, but
 * only update and select reach it. The remaining operations answer false, zero or null without
 * calling it. Update turns any exception into a false result and a log line, while select lets
 * failures reach the caller.
 */
package com.solnonia.bo;

import com.solnonia.enums.Const;
import com.solnonia.factory.DAOFactory;
import com.solnonia.model.ObjectTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileBO implements ProcessBO {

    private static final Logger logger = LoggerFactory.getLogger(ProfileBO.class);

    @Override
    public boolean insert(ObjectTO record) {
        return false;
    }

    @Override
    public boolean bulkInsert(List<ObjectTO> objList) {
        return false;
    }

    @Override
    public boolean update(ObjectTO record) {
        boolean status;
        try {
            // requireNonNull makes a null from the factory throw here, and the catch below turns
            // that into false instead of letting a NullPointerException escape.
            Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PROFILE)).update(record);
            status = true;
        } catch (Exception ex) {
            status = false;
            logger.error("E10: update Error");
        }

        return status;
    }

    @Override
    public boolean delete(ObjectTO record) { return false; }

    @Override
    public List<ObjectTO> select(String selector, String[] param) {
        // This call has no try block, so a null from the factory or a failing query throws to the
        // caller rather than yielding an empty list.
        return Objects.requireNonNull(DAOFactory.getInstance(Const.DAO.PROFILE)).select(selector, param);
    }

    @Override
    public long selectCount(String selector, String[] param) { return 0; }

    @Override
    public List<ObjectTO> selectPage(String selector, String[] param, int page, String orderBy) {
        return null;
    }
}
