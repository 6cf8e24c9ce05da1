/*
 * Inserting this receipt's row fires inventoryTblInsert, which raises the product's warehouse
 * stock.
 */
package com.solnonia.model;

/**
 * One stock receipt into the warehouse (inventoryTbl).
 */
public class InventoryTO extends ObjectTO {
    /**
     * Must be yyyy-MM-dd for `between` ranges over inventoryTbl.date to follow calendar order.
     */
    private String date;
    private int quantity;
    private double price;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
