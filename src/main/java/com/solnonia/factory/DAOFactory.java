/*
 * Hands out one shared data-access object per DAO constant, typed as BaseDAO, and builds them the
 * same way as BOFactory. Each DAO sits in a private static holder class whose INSTANCE is created
 * by the JVM's class initialisation on first access, so construction is lazy, happens once and is
 * visible to all threads without locking. getInstance maps a constant to its holder and returns
 * null for anything it does not match, so callers must handle a null result.
 */
package com.solnonia.factory;

import com.solnonia.dao.AccountDAO;
import com.solnonia.dao.BaseDAO;
import com.solnonia.dao.CustomerDAO;
import com.solnonia.dao.HsnCodeDAO;
import com.solnonia.dao.InventoryDAO;
import com.solnonia.dao.InventorySummaryDAO;
import com.solnonia.dao.PrintFileDAO;
import com.solnonia.dao.PrinterConfigDAO;
import com.solnonia.dao.ProductDAO;
import com.solnonia.dao.ProfileDAO;
import com.solnonia.dao.ReorderLevelDAO;
import com.solnonia.dao.ReturnDAO;
import com.solnonia.dao.ReturnSummaryDAO;
import com.solnonia.dao.SaleDAO;
import com.solnonia.dao.SaleSummaryDAO;
import com.solnonia.dao.SequenceDAO;
import com.solnonia.dao.VehicleLoadDAO;
import com.solnonia.dao.VehicleLoadSummaryDAO;
import com.solnonia.enums.Const.DAO;

public class DAOFactory {

    /**
     * ProductDAO is constructed only when this holder is first touched through
     * getInstance(DAO.PRODUCT), and every later call returns that same object.
     */
    private static class ProductHolder{
        static final ProductDAO INSTANCE = new ProductDAO();
    }

    private static class InventoryHolder{
        static final InventoryDAO INSTANCE = new InventoryDAO();
    }

    private static class VehicleLoadHolder{
        static final VehicleLoadDAO INSTANCE = new VehicleLoadDAO();
    }

    private static class InventorySummaryHolder{
        static final InventorySummaryDAO INSTANCE = new InventorySummaryDAO();
    }

    private static class VehicleLoadSummaryHolder{
        static final VehicleLoadSummaryDAO INSTANCE = new VehicleLoadSummaryDAO();
    }

    private static class CustomerHolder{
        static final CustomerDAO INSTANCE = new CustomerDAO();
    }

    /**
     * saleHolder and saleSummaryHolder back DAO.SALE and DAO.SALE_SUMMARY, and getInstance uses
     * their lower-case names as they stand.
     */
    private static class saleHolder{
        static final SaleDAO INSTANCE = new SaleDAO();
    }

    private static class saleSummaryHolder{
        static final SaleSummaryDAO INSTANCE = new SaleSummaryDAO();
    }

    private static class ReturnHolder{
        static final ReturnDAO INSTANCE = new ReturnDAO();
    }

    private static class ReturnSummaryHolder{
        static final ReturnSummaryDAO INSTANCE = new ReturnSummaryDAO();
    }

    /**
     * Backs DAO.SEQUENCE, the only constant handled here that has no matching branch in
     * BOFactory.getInstance.
     */
    private static class SequenceHolder{
        static final SequenceDAO INSTANCE = new SequenceDAO();
    }

    private static class HsnCodeHolder{
        static final HsnCodeDAO INSTANCE = new HsnCodeDAO();
    }

    private static class AccountHolder{
        static final AccountDAO INSTANCE = new AccountDAO();
    }

    private static class ProfileHolder{
        static final ProfileDAO INSTANCE = new ProfileDAO();
    }

    /**
     * Backs DAO.PRINT, whose constant name differs from the PrinterConfigDAO it returns.
     */
    private static class PrinterConfigHolder{
        static final PrinterConfigDAO INSTANCE = new PrinterConfigDAO();
    }

    private static class PrintFileHolder{
        static final PrintFileDAO INSTANCE = new PrintFileDAO();
    }

    private static class ReorderHolder{
        static final ReorderLevelDAO INSTANCE = new ReorderLevelDAO();
    }

    /**
     * Walks an if-else chain using reference comparison, which is exact for enum constants, and
     * the first match returns its holder's INSTANCE. A null type, or a constant without a branch,
     * leaves baseDAO null.
     */
    public static BaseDAO getInstance(DAO type){
        BaseDAO baseDAO = null;
        if(type== DAO.PRODUCT)
            baseDAO = ProductHolder.INSTANCE;
        else if(type== DAO.INVENTORY)
            baseDAO = InventoryHolder.INSTANCE;
        else if(type== DAO.VEHICLE_LOAD)
            baseDAO = VehicleLoadHolder.INSTANCE;
        else if(type== DAO.INVENTORY_SUMMARY)
            baseDAO = InventorySummaryHolder.INSTANCE;
        else if(type== DAO.VEHICLE_LOAD_SUMMARY)
            baseDAO = VehicleLoadSummaryHolder.INSTANCE;
        else if(type== DAO.CUSTOMER)
            baseDAO = CustomerHolder.INSTANCE;
        else if(type== DAO.SALE)
            baseDAO = saleHolder.INSTANCE;
        else if(type== DAO.SALE_SUMMARY)
            baseDAO = saleSummaryHolder.INSTANCE;
        else if(type== DAO.RETURN)
            baseDAO = ReturnHolder.INSTANCE;
        else if(type== DAO.RETURN_SUMMARY)
            baseDAO = ReturnSummaryHolder.INSTANCE;
        else if(type== DAO.SEQUENCE)
            baseDAO = SequenceHolder.INSTANCE;
        else if(type== DAO.HSN_CODE)
            baseDAO = HsnCodeHolder.INSTANCE;
        else if(type== DAO.ACCOUNT)
            baseDAO = AccountHolder.INSTANCE;
        else if(type== DAO.PROFILE)
            baseDAO = ProfileHolder.INSTANCE;
        else if(type== DAO.PRINT)
            baseDAO = PrinterConfigHolder.INSTANCE;
        else if(type== DAO.PRINTFILE)
            baseDAO = PrintFileHolder.INSTANCE;
        else if(type== DAO.REORDER)
            baseDAO = ReorderHolder.INSTANCE;
        // Each returned object is a single shared instance, so state held inside a DAO is seen by
        // every caller.
        return baseDAO;
    }
}
