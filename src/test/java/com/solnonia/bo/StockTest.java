/*
 * Moves one product, Soap with code P1 and reorder level 10, through the stock business objects.
 * Receipts raise warehouse stock, vehicle loads move quantity from the warehouse to the vehicle,
 * sales lower vehicle stock and returns raise it. Each write goes through bulkInsert with a list
 * built as the add screens build it, and the tests read back the single summary row per business
 * object or the Cache counts. Sale and return lists must end with their summary; a list without
 * one is refused whole. The helpers fix prices and amounts so totals such as 3 × 4115.25 =
 * 12345.75 can be checked exactly.
 */
package com.solnonia.bo;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.factory.DAOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.InventorySummaryTO;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.ReturnTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.SaleTO;
import com.solnonia.model.VechicleLoadSummaryTO;
import com.solnonia.model.VehicleLoadTO;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stock moving from the warehouse to the vehicle and out in sales and back in returns, with the
 * lists built as the add screens build them: lines, then the summary last.
 */
public class StockTest extends AppTestCase {

    /**
     * Taken once when the class loads, in the screen form dd/MM/yyyy that getCurrentDate returns.
     */
    private static final String TODAY = InvUtilDate.getCurrentDate();

    /**
     * JUnit runs the superclass freshApp first, so every test starts with Soap alone in a fresh
     * database.
     */
    @Before
    public void addSoap() {
        addProduct("P1", "Soap", 10, 12.5, 10, 3401, 18);
    }

    @Test
    public void inventoryBulkInsertRaisesWarehouseStockAndKeepsTheReorderList() throws Exception {
        // With a reorder level of 10, a receipt of 4 leaves Soap below it, so the check adds a
        // reorder row with quantity 4.
        receive(4, TODAY);
        InventorySummaryTO stock = (InventorySummaryTO) summary(Const.BO.INVENTORY_SUMMARY);
        assertEquals("Soap", stock.getProdName());
        assertEquals(4, stock.getQuantity());
        ReorderLevelTO reorder = (ReorderLevelTO) summary(Const.BO.REORDER);
        assertEquals("Soap", reorder.getProductName());
        assertEquals(4, reorder.getProductQuantity());

        // A second low receipt updates the product's reorder row; enough stock removes it.
        receive(3, TODAY);
        // 4 + 3 = 7 is still under 10; summary requires exactly one row, so the existing row was
        // updated rather than a second one added.
        assertEquals(7, ((ReorderLevelTO) summary(Const.BO.REORDER)).getProductQuantity());
        receive(5, TODAY);
        // 7 + 5 = 12 reaches the level of 10, so the reorder row is removed.
        assertEquals(12, (int) Cache.getInventoryStock("P1"));
        assertTrue(BOFactory.getInstance(Const.BO.REORDER).select(null, null).isEmpty());

        // After a restart the check loads the reorder levels itself, so low stock is still listed.
        load(5, TODAY);
        // freshApp clears the Cache and drops the connection but the stored rows stay, so
        // warehouse stock is 12 − 5 = 7, and a further receipt of 1 makes 8, still below 10.
        freshApp();
        receive(1, TODAY);
        assertEquals(8, ((ReorderLevelTO) summary(Const.BO.REORDER)).getProductQuantity());
    }

    @Test
    public void vehicleLoadMovesStockFromTheWarehouseToTheVehicle() {
        receive(20, TODAY);
        load(6, TODAY);
        load(2, TODAY);
        // 20 received less 6 and 2 loaded leaves 12 in the warehouse and 8 on the vehicle; each
        // load keeps its own row, so there are two.
        assertEquals(12, ((InventorySummaryTO) summary(Const.BO.INVENTORY_SUMMARY)).getQuantity());
        assertEquals(8, ((VechicleLoadSummaryTO) summary(Const.BO.VEHICLE_LOAD_SUMMARY)).getQuantity());
        assertEquals(8, (int) Cache.getVehicleStock("P1"));
        assertEquals(2, BOFactory.getInstance(Const.BO.VEHICLE_LOAD).select(null, null).size());
    }

    @Test
    public void saleBulkInsertNumbersTheBillAndLowersVehicleStock() {
        receive(20, TODAY);
        load(10, TODAY);
        ProcessBO sales = BOFactory.getInstance(Const.BO.SALE);
        SaleSummaryTO first = saleSummary(12345.67);
        // The summary goes last in the list, and bulkInsert sets the bill number on that same
        // object: 1 for the first bill and 2 for the next.
        assertTrue(sales.bulkInsert(Arrays.<ObjectTO>asList(saleLine(3, 4115.25), first)));
        assertEquals(1, first.getBillNo());
        SaleSummaryTO second = saleSummary(25);
        assertTrue(sales.bulkInsert(Arrays.<ObjectTO>asList(saleLine(2, 12.5), second)));
        assertEquals(2, second.getBillNo());
        // The vehicle had 10 loaded, and sales of 3 and 2 leave 5.
        assertEquals(5, vehicleStock());

        SaleSummaryTO read = (SaleSummaryTO) BOFactory.getInstance(Const.BO.SALE_SUMMARY)
                .select("billNo=?", new String[]{"1"}).get(0);
        assertEquals("C1", read.getCustCode());
        assertEquals(12345.67, read.getTotalAmt(), 0);
        // The values read back as saved: subtotal 12345.75 less the 0.08 discount is the 12345.67
        // total, and 12000 received leaves a balance of 345.67.
        assertEquals(12345.75, read.getSubTotal(), 0);
        assertEquals(345.67, read.getBalanceAmt(), 0);
        // The column is qualified as SAL.quantity, the form the sale select takes. The line total
        // is 3 × 4115.25 = 12345.75.
        List<ObjectTO> lines = sales.select("SAL.quantity=?", new String[]{"3"});
        assertEquals(12345.75, ((SaleTO) lines.get(0)).getTotal(), 0);

        // Lines without their summary write nothing.
        assertFalse(sales.bulkInsert(Arrays.<ObjectTO>asList(saleLine(1, 12.5), saleLine(1, 12.5))));
        assertFalse(sales.bulkInsert(Arrays.<ObjectTO>asList(saleLine(1, 12.5))));
        assertEquals(5, vehicleStock());
        assertEquals(2, BOFactory.getInstance(Const.BO.SALE_SUMMARY).select(null, null).size());
    }

    @Test
    public void returnBulkInsertNumbersTheReturnAndRaisesVehicleStock() {
        receive(20, TODAY);
        load(10, TODAY);
        ProcessBO returns = BOFactory.getInstance(Const.BO.RETURN);
        ReturnSummaryTO summary = returnSummary(12345.67);
        // As with sales, the summary comes last and gets its id set; 2 returned units bring
        // vehicle stock from 10 to 12.
        assertTrue(returns.bulkInsert(Arrays.<ObjectTO>asList(returnLine(2, TODAY), summary)));
        assertEquals(1, summary.getId());
        assertEquals(12, vehicleStock());

        ReturnSummaryTO read = (ReturnSummaryTO) summary(Const.BO.RETURN_SUMMARY);
        assertEquals(1, read.getReturnBillNo());
        assertEquals(12345.67, read.getTotalAmt(), 0);
        assertEquals(12000.5, read.getReturnAmt(), 0);
        assertEquals(1, returns.select(null, null).size());

        assertFalse(returns.bulkInsert(Arrays.<ObjectTO>asList(returnLine(1, TODAY), returnLine(1, TODAY))));
        assertFalse(returns.bulkInsert(Arrays.<ObjectTO>asList(returnLine(1, TODAY))));
        assertEquals(12, vehicleStock());
        assertEquals(1, BOFactory.getInstance(Const.BO.RETURN_SUMMARY).select(null, null).size());
    }

    @Test
    public void summaryUpdateAndDeleteFindTheirBill() throws Exception {
        receive(20, TODAY);
        load(10, TODAY);
        assertTrue(BOFactory.getInstance(Const.BO.SALE).bulkInsert(Arrays.<ObjectTO>asList(saleLine(1, 25), saleSummary(25))));
        assertTrue(BOFactory.getInstance(Const.BO.RETURN).bulkInsert(Arrays.<ObjectTO>asList(returnLine(1, TODAY), returnSummary(25))));

        SaleSummaryTO sale = (SaleSummaryTO) summary(Const.BO.SALE_SUMMARY);
        sale.setBalanceAmt(0.5);
        // These calls go straight to the DAOs, which return the number of rows changed; 1 shows
        // that update and delete found the bill from the summary read back.
        assertEquals(1, DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).update(sale));
        assertEquals(0.5, ((SaleSummaryTO) summary(Const.BO.SALE_SUMMARY)).getBalanceAmt(), 0);
        assertEquals(1, DAOFactory.getInstance(Const.DAO.SALE_SUMMARY).delete(sale));
        assertTrue(BOFactory.getInstance(Const.BO.SALE_SUMMARY).select(null, null).isEmpty());

        ReturnSummaryTO ret = (ReturnSummaryTO) summary(Const.BO.RETURN_SUMMARY);
        ret.setReturnAmt(25);
        ret.setDiscountPer(10);
        assertEquals(1, DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY).update(ret));
        assertEquals(25, ((ReturnSummaryTO) summary(Const.BO.RETURN_SUMMARY)).getReturnAmt(), 0);
        assertEquals(10, ((ReturnSummaryTO) summary(Const.BO.RETURN_SUMMARY)).getDiscountPer(), 0);
        assertEquals(1, DAOFactory.getInstance(Const.DAO.RETURN_SUMMARY).delete(ret));
        assertTrue(BOFactory.getInstance(Const.BO.RETURN_SUMMARY).select(null, null).isEmpty());
    }

    @Test
    public void dateRangeSearchFindsRowsSavedInTheScreensFormat() {
        // Dates are in the screen form dd/MM/yyyy; only the 20/12/2023 rows fall inside the
        // 01/12/2023 to 31/01/2024 range searched below.
        receive(20, "20/12/2023");
        receive(5, "05/02/2024");
        load(4, "20/12/2023");
        load(3, "05/02/2024");
        ReturnSummaryTO summary = returnSummary(10);
        summary.setDate("20/12/2023");
        assertTrue(BOFactory.getInstance(Const.BO.RETURN).bulkInsert(
                Arrays.<ObjectTO>asList(returnLine(1, "20/12/2023"), returnLine(2, "05/02/2024"), summary)));

        // The view screens search "date between ? and ?" with the picked dates in the database form.
        String[] range = {InvUtilDate.convertDBFormat("01/12/2023"), InvUtilDate.convertDBFormat("31/01/2024")};
        // Each of the three business objects has two rows, one of them in range, so both the count
        // and the first page must give 1.
        for (Const.BO bo : new Const.BO[]{Const.BO.INVENTORY, Const.BO.VEHICLE_LOAD, Const.BO.RETURN}) {
            assertEquals(bo.name(), 1, BOFactory.getInstance(bo).selectCount("date between ? and ?", range));
            List<ObjectTO> page = BOFactory.getInstance(bo).selectPage("date between ? and ?", range, 1, null);
            assertEquals(bo.name(), 1, page.size());
        }
        InventoryTO received = (InventoryTO) BOFactory.getInstance(Const.BO.INVENTORY)
                .selectPage("date between ? and ?", range, 1, null).get(0);
        // The stored date comes back in database form and converts back to the date the screen
        // saved.
        assertEquals("20/12/2023", InvUtilDate.convertUIFormat(received.getDate()));
        assertEquals(12345.67, received.getPrice(), 0);
        ReturnTO returned = (ReturnTO) BOFactory.getInstance(Const.BO.RETURN)
                .selectPage("date between ? and ?", range, 1, null).get(0);
        assertEquals(1, returned.getQuantity());
        // The in-range return line has quantity 1, so its total is 1234.56 × 1.
        assertEquals(1234.56, returned.getTotal(), 0);
    }

    /** Receives stock as AddInventoryActivity saves it, with its reorder check. */
    private static void receive(int quantity, String date) {
        InventoryTO inventory = soap(new InventoryTO());
        inventory.setQuantity(quantity);
        // A fixed price, so the date-range test can check that it reads back exactly.
        inventory.setPrice(12345.67);
        inventory.setDate(date);
        List<ObjectTO> list = new ArrayList<ObjectTO>(Arrays.asList(inventory));
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).bulkInsert(list));
        // After the insert, the same list goes to the reorder check that the screen runs after
        // saving.
        Cache.chkReorderLevel(list);
    }

    private static void load(int quantity, String date) {
        VehicleLoadTO load = soap(new VehicleLoadTO());
        load.setQuantity(quantity);
        load.setDate(date);
        assertTrue(BOFactory.getInstance(Const.BO.VEHICLE_LOAD).bulkInsert(Arrays.<ObjectTO>asList(load)));
    }

    private static SaleTO saleLine(int quantity, double price) {
        SaleTO sale = soap(new SaleTO());
        sale.setCustCode("C1");
        sale.setPrice(price);
        sale.setQuantity(quantity);
        // The total is price × quantity, so saleLine(3, 4115.25) gives 12345.75, the same as the
        // summary's subtotal.
        sale.setTotal(price * quantity);
        sale.setDate(TODAY);
        return sale;
    }

    private static SaleSummaryTO saleSummary(double total) {
        SaleSummaryTO summary = new SaleSummaryTO();
        summary.setCustCode("C1");
        summary.setDate(TODAY);
        // Only the total varies per call; subtotal 12345.75 less the 0.08 discount gives the
        // 12345.67 the first bill passes.
        summary.setSubTotal(12345.75);
        summary.setDiscountAmt(0.08);
        summary.setTotalAmt(total);
        summary.setReceivedAmt(12000);
        summary.setBalanceAmt(345.67);
        summary.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        return summary;
    }

    private static ReturnTO returnLine(int quantity, String date) {
        ReturnTO line = soap(new ReturnTO());
        line.setCustCode("C1");
        line.setReason("Damaged");
        line.setPrice(1234.56);
        line.setQuantity(quantity);
        line.setTotal(1234.56 * quantity);
        line.setDate(date);
        return line;
    }

    private static ReturnSummaryTO returnSummary(double total) {
        ReturnSummaryTO summary = new ReturnSummaryTO();
        summary.setCustCode("C1");
        summary.setDate(TODAY);
        summary.setSubTotal(total);
        summary.setTotalAmt(total);
        // The return amount is fixed at 12000.5 whatever total is passed.
        summary.setReturnAmt(12000.5);
        summary.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        return summary;
    }

    /** The product and time the add screens put on every line they build. */
    private static <T extends ObjectTO> T soap(T row) {
        // Lines carry the name-code text the pick list shows, as well as the code itself.
        row.setProdName("Soap-P1");
        row.setProdCode("P1");
        row.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        return row;
    }

    /** The single row a summary business object holds for Soap. */
    private static ObjectTO summary(Const.BO bo) {
        // Fails the test, naming the business object, unless exactly one row exists.
        List<ObjectTO> rows = BOFactory.getInstance(bo).select(null, null);
        assertEquals(bo.name(), 1, rows.size());
        return rows.get(0);
    }

    private static int vehicleStock() {
        return ((VechicleLoadSummaryTO) summary(Const.BO.VEHICLE_LOAD_SUMMARY)).getQuantity();
    }
}
