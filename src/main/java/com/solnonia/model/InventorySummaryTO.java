package com.solnonia.model;

/**
 * Warehouse stock of one product (inventorySummaryTbl).
 */
public class InventorySummaryTO extends ObjectTO {
    /**
     * Kept by the triggers: receipts add to it and vehicle loads subtract, with nothing stopping
     * it going below 0.
     */
    private int quantity;

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
