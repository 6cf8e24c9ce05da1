package com.solnonia.model;

/**
 * One load of stock from the warehouse onto the vehicle (vechicleLoadTbl).
 */
public class VehicleLoadTO extends ObjectTO {
    /**
     * Product name, code and update time come from ObjectTO; AddVehicleLoadActivity fills them.
     */
    private String date;
    private int quantity;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
