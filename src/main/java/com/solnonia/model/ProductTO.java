/*
 * Holds one productTbl row; id, prodCode and prodName come from ObjectTO, and prodCode is UNIQUE
 * in the table.
 */
package com.solnonia.model;

/**
 * A product with prices, stock, tax and image path (productTbl).
 */
public class ProductTO extends ObjectTO {
    private String manufacturer;
    private String measurement;
    /**
     * A path string stored in productTbl.image, not the picture itself; ImageTO carries a loaded
     * Bitmap.
     */
    private String image;
    private String status;
    private int quantity;
    private int reorderLevel;
    /**
     * InputValidate.intValidate allows at most nine significant digits, so an accepted entry such
     * as "999999999" fits this int.
     */
    private int hsnCode;
    private double buy;
    private double sell;
    /**
     * As a GST rate for InvUtilAmt: with 18 and a total of 118, calNetAmount gives "100.00" and
     * calGSTAmount gives "9.00" for each of CGST and SGST.
     */
    private double taxPercent;

    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getMeasurement() { return measurement; }
    public void setMeasurement(String measurement) { this.measurement = measurement; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getReorderLevel() { return reorderLevel; }
    public void setReorderLevel(int reorderLevel) { this.reorderLevel = reorderLevel; }
    public int getHsnCode() { return hsnCode; }
    public void setHsnCode(int hsnCode) { this.hsnCode = hsnCode; }
    public double getBuy() { return buy; }
    public void setBuy(double buy) { this.buy = buy; }
    public double getSell() { return sell; }
    public void setSell(double sell) { this.sell = sell; }
    public double getTaxPercent() { return taxPercent; }
    public void setTaxPercent(double taxPercent) { this.taxPercent = taxPercent; }
}
