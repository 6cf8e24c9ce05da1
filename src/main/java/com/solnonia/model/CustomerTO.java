/*
 * Holds one customerTbl row; the id, product and error fields come from ObjectTO and have no
 * customerTbl column.
 */
package com.solnonia.model;

/**
 * A customer with shop, contact and location (customerTbl).
 */
public class CustomerTO extends ObjectTO {
    /**
     * custCode is UNIQUE in customerTbl, so the database refuses a second row with the same code.
     */
    private String custCode;
    private String custName;
    private String shopName;
    private String address;
    private String area;
    /**
     * InputValidate.phoneValidate accepts 10 to 13 digits with an optional leading +, e.g.
     * "+911234567890".
     */
    private String phone1;
    private String phone2;
    private String tin;
    /**
     * Kept as doubles here, while customerTbl stores them as TEXT NOT NULL DEFAULT 0, so a row
     * saved without a location reads back as 0.
     */
    private double longitude;
    private double latitude;

    public String getCustCode() { return custCode; }
    public void setCustCode(String custCode) { this.custCode = custCode; }
    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getPhone1() { return phone1; }
    public void setPhone1(String phone1) { this.phone1 = phone1; }
    public String getPhone2() { return phone2; }
    public void setPhone2(String phone2) { this.phone2 = phone2; }
    public String getTin() { return tin; }
    public void setTin(String tin) { this.tin = tin; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
}
