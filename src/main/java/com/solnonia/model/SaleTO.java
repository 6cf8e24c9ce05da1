/*
 * Holds one sold-goods line as plain fields on ObjectTO: bill number, customer code, date,
 * quantity, HSN code, price, total and GST, with no calculation or checking of its own.
 */
package com.solnonia.model;

/**
 * One line of a sale bill (saleTbl).
 */
public class SaleTO extends ObjectTO {
    private int billNo;
    private String custCode;
    private String date;
    private int quantity;
    /**
     * Stored as an int, so leading zeros in a code are lost and a value beyond the int range
     * cannot be held.
     */
    private int hsnCode;
    private double price;
    private double total;
    private double gst;

    public int getBillNo() { return billNo; }
    public String getCustCode() { return custCode; }
    public void setCustCode(String custCode) { this.custCode = custCode; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getHsnCode() { return hsnCode; }
    public void setHsnCode(int hsnCode) { this.hsnCode = hsnCode; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getTotal() { return total; }
    public void setTotal(double total) { this.total = total; }
    public double getGst() { return gst; }
    public void setGst(double gst) { this.gst = gst; }
}
