package com.solnonia.model;

/**
 * GST lines of a bill: net amount and the CGST and SGST shares per product.
 */
public class GstTO extends ObjectTO {
    private double netAmount;
    /**
     * One half-share of the GST in an inclusive total, as calGSTAmount computes: 118 at 18% gives
     * 9.00 each on a net of 100.00.
     */
    private double cgst;
    private double sgst;

    public double getNetAmount() { return netAmount; }
    public void setNetAmount(double netAmount) { this.netAmount = netAmount; }
    public double getCgst() { return cgst; }
    public void setCgst(double cgst) { this.cgst = cgst; }
    public double getSgst() { return sgst; }
    public void setSgst(double sgst) { this.sgst = sgst; }
}
