/*
 * Holds the totals of one return bill for the return screens and the database, linking it through
 * billNo to the sale bill it returns against.
 */
package com.solnonia.model;

/**
 * The summary of a return bill (returnSummaryTbl); custName and reason are only kept for the screens.
 */
public class ReturnSummaryTO extends ObjectTO {
    private int billNo;
    /**
     * returnBillNo is returnSummaryTbl's AUTOINCREMENT key, so the database assigns it on insert,
     * growing from 1 and never reusing the number of a deleted row.
     */
    private int returnBillNo;
    private String custName;
    private String custCode;
    /**
     * Must be yyyy-MM-dd for ranges over returnSummaryTbl.date to follow calendar order;
     * InvUtilDate.convertUIFormat turns it back into dd/MM/yyyy.
     */
    private String date;
    private String reason;
    /**
     * Amounts are doubles here, while returnSummaryTbl stores each of them as TEXT NOT NULL
     * DEFAULT 0, so full precision is kept and an unset amount reads back as 0 rather than null.
     */
    private double subTotal;
    private double vatPer;
    private double vatAmt;
    private double saleTaxPer;
    private double saleTaxAmt;
    /**
     * discountPer is a percent, not an amount: InvUtilAmt.calPercentage with 5 and 400 gives
     * "20.00".
     */
    private double discountPer;
    private double discountAmt;
    private double totalAmt;
    private double returnAmt;
    private double balanceAmt;

    public int getBillNo() { return billNo; }
    public void setBillNo(int billNo) { this.billNo = billNo; }
    public int getReturnBillNo() { return returnBillNo; }
    public void setReturnBillNo(int returnBillNo) { this.returnBillNo = returnBillNo; }
    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getCustCode() { return custCode; }
    public void setCustCode(String custCode) { this.custCode = custCode; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public void setReason(String reason) { this.reason = reason; }
    public double getSubTotal() { return subTotal; }
    public void setSubTotal(double subTotal) { this.subTotal = subTotal; }
    public double getVatPer() { return vatPer; }
    public void setVatPer(double vatPer) { this.vatPer = vatPer; }
    public double getVatAmt() { return vatAmt; }
    public void setVatAmt(double vatAmt) { this.vatAmt = vatAmt; }
    public double getSaleTaxPer() { return saleTaxPer; }
    public void setSaleTaxPer(double saleTaxPer) { this.saleTaxPer = saleTaxPer; }
    public double getSaleTaxAmt() { return saleTaxAmt; }
    public void setSaleTaxAmt(double saleTaxAmt) { this.saleTaxAmt = saleTaxAmt; }
    public double getDiscountPer() { return discountPer; }
    public void setDiscountPer(double discountPer) { this.discountPer = discountPer; }
    public double getDiscountAmt() { return discountAmt; }
    public void setDiscountAmt(double discountAmt) { this.discountAmt = discountAmt; }
    public double getTotalAmt() { return totalAmt; }
    public void setTotalAmt(double totalAmt) { this.totalAmt = totalAmt; }
    public double getReturnAmt() { return returnAmt; }
    public void setReturnAmt(double returnAmt) { this.returnAmt = returnAmt; }
    public double getBalanceAmt() { return balanceAmt; }
    public void setBalanceAmt(double balanceAmt) { this.balanceAmt = balanceAmt; }
}
