/*
 * Holds the header figures of one sale bill as plain fields on ObjectTO: bill number, customer
 * name and code, date, and the subtotal, discount, total, received and balance amounts. Every
 * field has a getter and a setter, and nothing is computed or checked here.
 */
package com.solnonia.model;

/**
 * The summary of a sale bill (saleSummaryTbl).
 */
public class SaleSummaryTO extends ObjectTO {
    private int billNo;
    private String custName;
    private String custCode;
    private String date;
    private double subTotal;
    /**
     * The discount is kept both as a percentage and as an amount; this class does not derive one
     * from the other or keep them in step.
     */
    private double discountPer;
    private double discountAmt;
    /**
     * Total, received and balance are set independently; any sum relating them is for the caller
     * to keep.
     */
    private double totalAmt;
    private double receivedAmt;
    private double balanceAmt;

    public int getBillNo() { return billNo; }
    public void setBillNo(int billNo) { this.billNo = billNo; }
    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getCustCode() { return custCode; }
    public void setCustCode(String custCode) { this.custCode = custCode; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public double getSubTotal() { return subTotal; }
    public void setSubTotal(double subTotal) { this.subTotal = subTotal; }
    public double getDiscountPer() { return discountPer; }
    public void setDiscountPer(double discountPer) { this.discountPer = discountPer; }
    public double getDiscountAmt() { return discountAmt; }
    public void setDiscountAmt(double discountAmt) { this.discountAmt = discountAmt; }
    public double getTotalAmt() { return totalAmt; }
    public void setTotalAmt(double totalAmt) { this.totalAmt = totalAmt; }
    public double getReceivedAmt() { return receivedAmt; }
    public void setReceivedAmt(double receivedAmt) { this.receivedAmt = receivedAmt; }
    public double getBalanceAmt() { return balanceAmt; }
    public void setBalanceAmt(double balanceAmt) { this.balanceAmt = balanceAmt; }
}
