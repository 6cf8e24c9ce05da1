package com.solnonia.model;

/**
 * Stock of one product on the vehicle (vehicleLoadSummaryTbl).
 */
public class VechicleLoadSummaryTO extends ObjectTO {
    /**
     * Product name and code come from ObjectTO; only the count is added.
     */
    private int quantity;

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
