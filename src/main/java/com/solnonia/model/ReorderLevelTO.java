package com.solnonia.model;

/**
 * A product whose warehouse stock is at or below its reorder level (reorderTbl).
 */
public class ReorderLevelTO extends ObjectTO {
    /**
     * These three fields are separate from ObjectTO's prodName and prodCode; setting one pair
     * leaves the other unchanged.
     */
    private String productName;
    private String productCode;
    /**
     * prodCode is UNIQUE in reorderTbl, so there is at most one row per product.
     */
    private int productQuantity;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public int getProductQuantity() { return productQuantity; }
    public void setProductQuantity(int productQuantity) { this.productQuantity = productQuantity; }
}
