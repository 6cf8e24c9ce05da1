package com.solnonia.model;

/**
 * An HSN code with its tax rate and description (hsnCodeTbl).
 */
public class HsnTO extends ObjectTO {
    /**
     * NOT NULL and UNIQUE in hsnCodeTbl; intValidate keeps it to nine digits so it fits an int.
     */
    private int hsnCode;
    private double roi;
    private String desc;

    public int getHsnCode() { return hsnCode; }
    public void setHsnCode(int hsnCode) { this.hsnCode = hsnCode; }
    public double getRoi() { return roi; }
    public void setRoi(double roi) { this.roi = roi; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
