/*
 * Hands out one shared business-object instance per BO constant, typed as ProcessBO. Each instance
 * lives in its own private static holder class, and the JVM initialises a holder class only on
 * first access to its INSTANCE field, once and with thread-safe publication, so each BO object is
 * built lazily on its first request and reused for the life of the process. getInstance is the
 * sole entry point: it maps a constant to its holder and returns null when nothing matches, which
 * is why the callers in Cache wrap the result in Objects.requireNonNull.
 */
package com.solnonia.factory;

import com.solnonia.bo.AccountBO;
import com.solnonia.bo.CustomerBO;
import com.solnonia.bo.HsnCodeBO;
import com.solnonia.bo.InventoryBO;
import com.solnonia.bo.InventorySummaryBO;
import com.solnonia.bo.PrintFileBO;
import com.solnonia.bo.PrinterConfigBO;
import com.solnonia.bo.ProcessBO;
import com.solnonia.bo.ProductBO;
import com.solnonia.bo.ProfileBO;
import com.solnonia.bo.ReorderLevelBO;
import com.solnonia.bo.ReturnBO;
import com.solnonia.bo.ReturnSummaryBO;
import com.solnonia.bo.SaleBO;
import com.solnonia.bo.SaleSummaryBO;
import com.solnonia.bo.VehicleLoadBO;
import com.solnonia.bo.VehicleLoadSummaryBO;
import com.solnonia.enums.Const.BO;

public class BOFactory {

    /**
     * Loading this class runs the ProductBO constructor, so no ProductBO exists until
     * getInstance(BO.PRODUCT) is first called; every holder below follows the same pattern.
     */
    private static class ProductHolder{
        static final ProductBO INSTANCE = new ProductBO();
    }

    private static class InventoryHolder{
        static final InventoryBO INSTANCE = new InventoryBO();
    }

    private static class VehicleLoadHolder{
        static final VehicleLoadBO INSTANCE = new VehicleLoadBO();
    }

    private static class InventorySummaryHolder{
        static final InventorySummaryBO INSTANCE = new InventorySummaryBO();
    }

    private static class VehicleLoadSummaryHolder{
        static final VehicleLoadSummaryBO INSTANCE = new VehicleLoadSummaryBO();
    }

    private static class CustomerHolder{
        static final CustomerBO INSTANCE = new CustomerBO();
    }

    private static class SaleHolder{
        static final SaleBO INSTANCE = new SaleBO();
    }

    private static class SaleSummaryHolder{
        static final SaleSummaryBO INSTANCE = new SaleSummaryBO();
    }

    private static class ReturnHolder{
        static final ReturnBO INSTANCE = new ReturnBO();
    }

    private static class ReturnSummaryHolder{
        static final ReturnSummaryBO INSTANCE = new ReturnSummaryBO();
    }

    private static class HsnCodeHolder{
        static final HsnCodeBO INSTANCE = new HsnCodeBO();
    }

    private static class AccountHolder{
        static final AccountBO INSTANCE = new AccountBO();
    }

    private static class ProfileHolder{
        static final ProfileBO INSTANCE = new ProfileBO();
    }

    /**
     * Serves BO.PRINT, so the holder and class names differ from the constant name.
     */
    private static class PrintConfigHolder{
        static final PrinterConfigBO INSTANCE = new PrinterConfigBO();
    }

    private static class PrintFileHolder{
        static final PrintFileBO INSTANCE = new PrintFileBO();
    }

    private static class ReorderHolder{
        static final ReorderLevelBO INSTANCE = new ReorderLevelBO();
    }

    /**
     * Compares by reference, which is exact for enum constants, and the first matching branch
     * wins, so each constant resolves to one holder. A null argument, or a constant added to BO
     * without a branch here, yields null.
     */
    public static ProcessBO getInstance(BO type){
        ProcessBO processBO = null;
        if(type==BO.PRODUCT)
            processBO = ProductHolder.INSTANCE;
        else if(type==BO.INVENTORY)
            processBO = InventoryHolder.INSTANCE;
        else if(type==BO.VEHICLE_LOAD)
            processBO = VehicleLoadHolder.INSTANCE;
        else if(type==BO.INVENTORY_SUMMARY)
            processBO = InventorySummaryHolder.INSTANCE;
        else if(type==BO.VEHICLE_LOAD_SUMMARY)
            processBO = VehicleLoadSummaryHolder.INSTANCE;
        else if(type==BO.CUSTOMER)
            processBO = CustomerHolder.INSTANCE;
        else if(type==BO.SALE)
            processBO = SaleHolder.INSTANCE;
        else if(type==BO.SALE_SUMMARY)
            processBO = SaleSummaryHolder.INSTANCE;
        else if(type==BO.RETURN)
            processBO = ReturnHolder.INSTANCE;
        else if(type==BO.RETURN_SUMMARY)
            processBO = ReturnSummaryHolder.INSTANCE;
        else if(type==BO.HSN_CODE)
            processBO = HsnCodeHolder.INSTANCE;
        else if(type==BO.ACCOUNT)
            processBO = AccountHolder.INSTANCE;
        else if(type==BO.PROFILE)
            processBO = ProfileHolder.INSTANCE;
        else if(type==BO.PRINT)
            processBO = PrintConfigHolder.INSTANCE;
        else if(type==BO.PRINTFILE)
            processBO = PrintFileHolder.INSTANCE;
        else if(type==BO.REORDER)
            processBO = ReorderHolder.INSTANCE;
        // Any later call with the same constant gets the identical object, so state kept inside a
        // BO is shared by every caller.
        return processBO;
    }
}
