/*
 * Keeps static in-memory copies of data read through BOFactory business objects: product prices,
 * tax, HSN codes and reorder levels, warehouse and vehicle stock, and the customer and HSN pick
 * lists. It also holds the sale and return maps and the account object that other code sets. Most
 * getters fill their collection lazily by calling the matching load method, which queries the BO
 * and rebuilds the collection. A reload happens only while the collection is empty, so after data
 * changes a caller must call the public load method itself. chkReorderLevel compares fresh
 * warehouse stock with cached reorder levels and writes or deletes reorder rows.
 */
package com.solnonia.lib.util;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.solnonia.enums.Const.BO;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.AccountTO;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.HsnTO;
import com.solnonia.model.ImageTO;
import com.solnonia.model.InventorySummaryTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ProductTO;
import com.solnonia.model.ProfileTO;
import com.solnonia.model.ReorderLevelTO;
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.VechicleLoadSummaryTO;
import com.ui.inventory.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Cache {

    /**
     * Set only through setReturnSalesCache, together with returnSummaryTO, and null until then;
     * getReturnSaleCache returns the caller's own map reference.
     */
    private static Map<Integer, List<ObjectTO>> returnSales;
    private static Map<Integer, List<ObjectTO>> sales;
    private static SaleSummaryTO saleSummaryTO;
    private static ReturnSummaryTO returnSummaryTO;

    /**
     * The five product maps are keyed by product code and are cleared and filled together by
     * loadProductCache, so they share the same key set.
     */
    private static final Map<String, Double> productBuyPriceMap = new HashMap<>();
    private static final Map<String, Double> productSellPriceMap = new HashMap<>();
    private static final Map<String, Integer> productHsnCodeMap = new HashMap<>();
    private static final Map<String, Integer> productReorderMap = new HashMap<>();
    private static final Map<String, Double> productGSTMap = new HashMap<>();
    /**
     * Entries are name-code strings such as Soap-P01, sorted alphabetically after each load; the
     * getters hand out this live list, not a copy.
     */
    private static final List<String> prodNameCodeList = new ArrayList<>();
    private static final List<ImageTO> prodImgList = new ArrayList<>();
    private static final List<String> custNameCodeList = new ArrayList<>();
    private static final List<String> custShopNameList = new ArrayList<>();
    private static final Map<String, Integer> inventorySummaryMap = new HashMap<>();
    private static final Map<String, Integer> vehicleLoadSummaryMap = new HashMap<>();
    private static final List<String> mainTitle = new ArrayList<>();
    private static final List<String> hsnCodeList = new ArrayList<>();
    private static AccountTO accountDetails;

    public static Map<Integer, List<ObjectTO>> getSaleCache() {
        return sales;
    }

    public static void setSalesCache(Map<Integer, List<ObjectTO>> sales, SaleSummaryTO saleSummaryTO) {
        Cache.sales = sales;
        Cache.saleSummaryTO = saleSummaryTO;
    }

    public static SaleSummaryTO getSaleSummary() {
        return Cache.saleSummaryTO;
    }

    public static Map<Integer, List<ObjectTO>> getReturnSaleCache() {
        return returnSales;
    }

    public static void setReturnSalesCache(Map<Integer, List<ObjectTO>> returnSales, ReturnSummaryTO returnSummaryTO) {
        Cache.returnSales = returnSales;
        Cache.returnSummaryTO = returnSummaryTO;
    }

    public static ReturnSummaryTO getReturnSummary() {
        return Cache.returnSummaryTO;
    }

    /**
     * Reloads only when the code is missing and the map is empty, so a code absent from a
     * populated map returns null without a query. For example, a first call for P01 finds an empty
     * map, loads all active products and looks up again, while a later call for an unknown P99
     * returns null at once. The other single-value product getters below follow the same rule.
     */
    public static Double getProductBuy(String productCode) {
        Double price = productBuyPriceMap.get(productCode);
        if (price == null && productBuyPriceMap.isEmpty()) {
            loadProductCache();
            price = productBuyPriceMap.get(productCode);
        }
        return price;
    }

    public static Double getProductSell(String productCode) {
        Double price = productSellPriceMap.get(productCode);
        if (price == null && productSellPriceMap.isEmpty()) {
            loadProductCache();
            price = productSellPriceMap.get(productCode);
        }
        return price;
    }

    public static Integer getProductHSNCode(String productCode){
        Integer hsn = productHsnCodeMap.get(productCode);
        if( hsn == null && productHsnCodeMap.isEmpty()){
            loadProductCache();
            hsn = productHsnCodeMap.get(productCode);
        }
        return hsn;
    }

    public static Double getProductGST(String productCode){
        Double tax = productGSTMap.get(productCode);
        if( tax == null && productGSTMap.isEmpty()){
            loadProductCache();
            tax = productGSTMap.get(productCode);
        }
        return tax;
    }

    /**
     * An empty list triggers a reload on every call, so when there are no active products each
     * call queries again.
     */
    public static List<String> getProductNameCodeList() {
        if (prodNameCodeList.isEmpty()) {
            loadProductCache();
        }
        return prodNameCodeList;
    }

    public static List<ImageTO> getProductImageList() {
        if (prodImgList.isEmpty()) {
            loadProductCache();
        }
        return prodImgList;
    }

    /**
     * Clears all seven product collections first, so a reload replaces entries rather than
     * appending. It then reads only rows whose status is Active, so inactive products look like
     * unknown codes to every getter.
     */
    public static void loadProductCache(){

        productBuyPriceMap.clear();
        prodNameCodeList.clear();
        productSellPriceMap.clear();
        prodImgList.clear();
        productGSTMap.clear();
        productHsnCodeMap.clear();
        productReorderMap.clear();

        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.PRODUCT)).select("status=?", new String[]{"Active"});
        for (ObjectTO to : list) {
            // Each cast to ProductTO relies on the PRODUCT BO returning only ProductTO rows; any
            // other type throws ClassCastException.
            String prodNameCode = to.getProdName() + "-" + to.getProdCode();
            prodNameCodeList.add(prodNameCode);
            productBuyPriceMap.put(to.getProdCode(), ((ProductTO) to).getBuy());
            productSellPriceMap.put(to.getProdCode(), ((ProductTO) to).getSell());
            productHsnCodeMap.put(to.getProdCode(), ((ProductTO) to).getHsnCode());
            productGSTMap.put(to.getProdCode(), ((ProductTO) to).getTaxPercent());
            productReorderMap.put(to.getProdCode(), ((ProductTO) to).getReorderLevel());
            // Images are decoded from the stored path at load time. BitmapFactory.decodeFile
            // returns null when the file cannot be decoded, and that null bitmap is still added to
            // the list.
            if(((ProductTO) to).getImage() != null){
                ImageTO imageTO = new ImageTO();
                imageTO.setImage(BitmapFactory.decodeFile(((ProductTO) to).getImage()));
                imageTO.setTitle(prodNameCode);
                prodImgList.add(imageTO);
            }
        }
        Collections.sort(prodNameCodeList);
    }

    public static Integer getInventoryStock(String prodCode) {
        Integer quantity = inventorySummaryMap.get(prodCode);
        if (quantity == null && inventorySummaryMap.isEmpty()) {
            loadInventorySummaryCache();
            quantity = inventorySummaryMap.get(prodCode);
        }
        return quantity;
    }

    /**
     * Public so that callers can force fresh stock after inventory changes; chkReorderLevel calls
     * it before each lookup.
     */
    public static void loadInventorySummaryCache(){
        inventorySummaryMap.clear();
        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.INVENTORY_SUMMARY)).select(null, null);
        for (ObjectTO to : list) {
            inventorySummaryMap.put(to.getProdCode(), ((InventorySummaryTO) to).getQuantity());
        }
    }

    public static Integer getVehicleStock(String prodCode) {
        Integer quantity = vehicleLoadSummaryMap.get(prodCode);
        if (quantity == null && vehicleLoadSummaryMap.isEmpty()) {
            loadVehicleLoadSummaryCache();
            quantity = vehicleLoadSummaryMap.get(prodCode);
        }
        return quantity;
    }

    public static void loadVehicleLoadSummaryCache() {
        vehicleLoadSummaryMap.clear();
        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.VEHICLE_LOAD_SUMMARY)).select(null, null);
        for (ObjectTO to : list) {
            vehicleLoadSummaryMap.put(to.getProdCode(), ((VechicleLoadSummaryTO) to).getQuantity());
        }
    }

    /**
     * Fills six fixed titles on the first call: pos 0 to 5 maps to Product, Warehouse Load,
     * Vehicle Load, Customer, Sale and Return, and any other pos throws IndexOutOfBoundsException.
     */
    public static String getMainTitle(int pos) {
        if (mainTitle.isEmpty()) {
            mainTitle.add("Product");
            mainTitle.add("Warehouse Load");
            mainTitle.add("Vehicle Load");
            mainTitle.add("Customer");
            mainTitle.add("Sale");
            mainTitle.add("Return");
            return mainTitle.get(pos);
        } else {
            return mainTitle.get(pos);
        }
    }

    public static List<String> getCustomerNameCodeList() {
        if (custNameCodeList.isEmpty()) {
            loadCustomerCache();
        }
        return custNameCodeList;
    }

    /**
     * Appends without clearing, so it relies on being reached only while the lists are empty. Both
     * lists get one entry per customer in a single pass, but only custNameCodeList is sorted;
     * custShopNameList keeps the query order.
     */
    private static void loadCustomerCache() {
        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.CUSTOMER)).select(null, null);
        for (ObjectTO to : list) {
            String custNameCode = ((CustomerTO) to).getCustName() + "-" + ((CustomerTO) to).getCustCode();
            String custShopName = ((CustomerTO) to).getShopName() + "-" + ((CustomerTO) to).getCustCode();
            custNameCodeList.add(custNameCode);
            custShopNameList.add(custShopName);
        }
        Collections.sort(custNameCodeList);
    }

    public static List<String> getHSNCodeList() {
        if (hsnCodeList.isEmpty()) {
            loadHSNCodeCache();
        }
        return hsnCodeList;
    }

    /**
     * Each entry joins the two HsnTO fields as hsnCode-roi, and entries are sorted as strings, so
     * 10-5 sorts before 9-12.
     */
    private static void loadHSNCodeCache() {
        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.HSN_CODE)).select(null, null);
        for (ObjectTO to : list) {
            String hsnCode = ((HsnTO) to).getHsnCode() + "-" + ((HsnTO) to).getRoi();
            hsnCodeList.add(hsnCode);
        }
        Collections.sort(hsnCodeList);
    }

    /**
     * Entries have the form shop-code, and splitting at the last hyphen keeps any hyphens inside
     * the shop name. For example, Ram-Stores-C07 with custCode C07 gives Ram-Stores. Returns null
     * when no entry matches, after a linear scan over all customers.
     */
    public static String getCustShopName(String custCode) {
        if (custShopNameList.isEmpty()) {
            loadCustomerCache();
        }

        for (String shopName : custShopNameList) {
            int pos = shopName.lastIndexOf("-");
            if (shopName.substring(pos + 1).equals(custCode)) {
                return shopName.substring(0, pos);
            }
        }
        return null;
    }

    public static void setAccountDetails(AccountTO accountDetails) {
        Cache.accountDetails = accountDetails;
    }

    /**
     * Returns whatever setAccountDetails last stored, or null before any call; nothing is read
     * from storage.
     */
    public static AccountTO loadAccountDetails() {
        return Cache.accountDetails;
    }

    /**
     * Copies each matching row's fields into one fresh ProfileTO. With several rows the last one
     * wins, and with none the result is an empty ProfileTO rather than null.
     */
    public static ProfileTO loadProfileAccountDetails(String personalId) {
        ProfileTO profileTO = new ProfileTO();
        List<ObjectTO> list = Objects.requireNonNull(BOFactory.getInstance(BO.PROFILE)).select("personalId=?", new String[]{personalId});
        if (!list.isEmpty()) {
            for (ObjectTO objectTO : list) {
                profileTO.setUserName(((ProfileTO) objectTO).getUserName());
                profileTO.setpEmailId(((ProfileTO) objectTO).getpEmailId());
                profileTO.setFullName(((ProfileTO) objectTO).getFullName());
                profileTO.setPassword(((ProfileTO) objectTO).getPassword());
                profileTO.setMobileNo(((ProfileTO) objectTO).getMobileNo());
                profileTO.setoEmailId(((ProfileTO) objectTO).getoEmailId());
                profileTO.setHomeNo(((ProfileTO) objectTO).getHomeNo());
                profileTO.setProfileImage(((ProfileTO) objectTO).getProfileImage());
                profileTO.setAddress(((ProfileTO) objectTO).getAddress());
                profileTO.setpIdFav(((ProfileTO) objectTO).getpIdFav());
                profileTO.setoIdFav(((ProfileTO) objectTO).getoIdFav());
                profileTO.setmIdFav(((ProfileTO) objectTO).getmIdFav());
                profileTO.sethIdFav(((ProfileTO) objectTO).gethIdFav());
            }
        }
        return profileTO;
    }

    /**
     * Inventory is reloaded for each list item so that every comparison sees current warehouse
     * stock, at the cost of one summary query per item.
     */
    public static void chkReorderLevel(List<ObjectTO> list) {
        for (ObjectTO to : list) {
            Cache.loadInventorySummaryCache();
            Integer inQty = inventorySummaryMap.get(to.getProdCode());
            // Reorder levels come from loadProductCache, which runs here if no getter has run it.
            Integer reorder = productReorderMap.get(to.getProdCode());
            if (reorder == null && productReorderMap.isEmpty()) {
                loadProductCache();
                reorder = productReorderMap.get(to.getProdCode());
            }

            // A reorder row is kept only while stock is at or below the reorder level: stock 5
            // with level 10 inserts or updates, and stock 12 deletes. If either value is null, the
            // else branch deletes.
            if (inQty != null && reorder != null && inQty <= reorder) {
                ReorderLevelTO reorderLevelTO = new ReorderLevelTO();
                String prodName = to.getProdName();
                // Drops the text after the last hyphen, so Soap-P01 becomes Soap; when pos is 0 or
                // -1, meaning a leading hyphen or none at all, the whole name is kept.
                int pos = prodName.lastIndexOf("-");
                if (pos > 0) {
                    reorderLevelTO.setProductCode(to.getProdCode().trim());
                    reorderLevelTO.setProductName(prodName.substring(0, pos));
                } else {
                    reorderLevelTO.setProductCode(to.getProdCode().trim());
                    reorderLevelTO.setProductName(prodName);
                }
                reorderLevelTO.setProductQuantity(inQty);
                reorderLevelTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
                // A failed insert whose error text contains UNIQUE constraint, meaning a row for
                // this code already exists, becomes an update with the new quantity and time;
                // other failures take no action.
                if(Objects.requireNonNull(BOFactory.getInstance(BO.REORDER)).insert(reorderLevelTO)){
                    Toast.makeText(Properties.context, R.string.reorder_insert, Toast.LENGTH_LONG).show();
                }else{
                    if(reorderLevelTO.getErrMessage().contains("UNIQUE constraint")){
                        Objects.requireNonNull(BOFactory.getInstance(BO.REORDER)).update(reorderLevelTO);
                    }
                }
            }else{
                ReorderLevelTO reorderLevelTO = new ReorderLevelTO();
                reorderLevelTO.setProductCode(to.getProdCode().trim());
                Objects.requireNonNull(BOFactory.getInstance(BO.REORDER)).delete(reorderLevelTO);
            }
        }
    }
}
