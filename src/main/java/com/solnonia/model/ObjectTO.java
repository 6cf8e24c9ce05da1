/*
 * Shared base of the transfer objects that extend it, giving them a row id, product code and name,
 * an error code and message, and an update time, so DAOs and screens can pass any of them as
 * ObjectTO.
 */
package com.solnonia.model;

/**
 * Base transfer object: row id, product code and name, last error and update time.
 */
public class ObjectTO {
    private int id;
    private String prodCode;
    private String prodName;
    private int errCode;
    private String errMessage;
    /**
     * InvUtilDate.getCurrentDateAndTime gives yyyy-MM-dd HH:mm:ss, the form PrintFile stores for a
     * chosen printer, so these values sort in time order.
     */
    private String updatedTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getProdCode() { return prodCode; }
    public void setProdCode(String prodCode) { this.prodCode = prodCode; }
    public String getProdName() { return prodName; }
    public void setProdName(String prodName) { this.prodName = prodName; }
    public int getErrCode() { return errCode; }
    public void setErrCode(int errCode) { this.errCode = errCode; }
    public String getErrMessage() { return errMessage; }
    public void setErrMessage(String errMessage) { this.errMessage = errMessage; }
    public String getUpdatedTime() { return updatedTime; }
    public void setUpdatedTime(String updatedTime) { this.updatedTime = updatedTime; }
}
