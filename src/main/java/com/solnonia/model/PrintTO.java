/*
 * Gathers what a printed sale or return bill needs: header values and amounts as ready-made text,
 * and its line items as lists of ObjectTO. It does not extend ObjectTO and maps to no table.
 */
package com.solnonia.model;

import java.util.List;

/**
 * The text fields and line lists of a sale or return bill as it is printed.
 */
public class PrintTO {
    private String custName;
    private String date;
    private String bilNo;
    /**
     * Amounts are kept as the text to be printed; InvUtilAmt's results fit here directly, with two
     * decimals and a '.' in every locale, e.g. calPercentage(5, 400) gives "20.00".
     */
    private String discountPer;
    private String discountAmt;
    private String subTotal;
    private String receivedAmt;
    private String balanceAmt;
    private String totalAmt;
    /**
     * The lists are typed as ObjectTO, so a reader must cast each entry to the subclass it holds,
     * as PrintFile does with PrintConfigTO.
     */
    private List<ObjectTO> saleTO;
    private List<ObjectTO> returnTO;
    private List<ObjectTO> gstTO;

    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getBilNo() { return bilNo; }
    public void setBilNo(String bilNo) { this.bilNo = bilNo; }
    public String getDiscountPer() { return discountPer; }
    public void setDiscountPer(String discountPer) { this.discountPer = discountPer; }
    public String getDiscountAmt() { return discountAmt; }
    public void setDiscountAmt(String discountAmt) { this.discountAmt = discountAmt; }
    public String getSubTotal() { return subTotal; }
    public void setSubTotal(String subTotal) { this.subTotal = subTotal; }
    public String getReceivedAmt() { return receivedAmt; }
    public void setReceivedAmt(String receivedAmt) { this.receivedAmt = receivedAmt; }
    public String getBalanceAmt() { return balanceAmt; }
    public void setBalanceAmt(String balanceAmt) { this.balanceAmt = balanceAmt; }
    public String getTotalAmt() { return totalAmt; }
    public void setTotalAmt(String totalAmt) { this.totalAmt = totalAmt; }
    public List<ObjectTO> getSaleTO() { return saleTO; }
    public void setSaleTO(List<ObjectTO> saleTO) { this.saleTO = saleTO; }
    public List<ObjectTO> getReturnTO() { return returnTO; }
    public void setReturnTO(List<ObjectTO> returnTO) { this.returnTO = returnTO; }
    public List<ObjectTO> getGstTO() { return gstTO; }
    public void setGstTO(List<ObjectTO> gstTO) { this.gstTO = gstTO; }
}
