/*
 * Carries one accountTbl row between the screens and the database, with the row id inherited from
 * ObjectTO.
 */
package com.solnonia.model;

/**
 * A login account (accountTbl).
 */
public class AccountTO extends ObjectTO {
    private String userName;
    private String password;
    private String fullName;
    /**
     * Inserting an account fires accountTblInsert, which copies emailId into profileTbl's
     * personalId along with userName, fullName, password and mobileNo.
     */
    private String emailId;
    private String mobileNo;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getEmailId() { return emailId; }
    public void setEmailId(String emailId) { this.emailId = emailId; }
    public String getMobileNo() { return mobileNo; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
}
