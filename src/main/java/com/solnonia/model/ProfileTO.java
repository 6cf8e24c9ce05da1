/*
 * Holds a user's profileTbl row, which accountTblInsert creates when an account is inserted. Field
 * names do not match the table's columns one to one.
 */
package com.solnonia.model;

/**
 * The signed-in user's profile: account fields, contact details, picture and favourite flags (profileTbl).
 */
public class ProfileTO extends ObjectTO {
    /**
     * userName, fullName, password and mobileNo start as copies of the account's values made by
     * accountTblInsert; no trigger in the schema carries later account edits over.
     */
    private String userName;
    private String fullName;
    private String password;
    private String pEmailId;
    private String oEmailId;
    private String mobileNo;
    private String homeNo;
    /**
     * Per the schema's note, this path is stored in profileTbl's shopName column, as the table has
     * no column named for the picture.
     */
    private String profileImage;
    private String address;
    /**
     * The four flags are booleans here but INTEGER columns pIdFav, oIdFav, mIdFav and hIdFav in
     * profileTbl, so they are converted to and from numbers on the way to and from the table.
     */
    private boolean pIdFav;
    private boolean oIdFav;
    private boolean mIdFav;
    private boolean hIdFav;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getpEmailId() { return pEmailId; }
    public void setpEmailId(String pEmailId) { this.pEmailId = pEmailId; }
    public String getoEmailId() { return oEmailId; }
    public void setoEmailId(String oEmailId) { this.oEmailId = oEmailId; }
    public String getMobileNo() { return mobileNo; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
    public String getHomeNo() { return homeNo; }
    public void setHomeNo(String homeNo) { this.homeNo = homeNo; }
    public String getProfileImage() { return profileImage; }
    public void setProfileImage(String profileImage) { this.profileImage = profileImage; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean getpIdFav() { return pIdFav; }
    public void setpIdFav(boolean pIdFav) { this.pIdFav = pIdFav; }
    public boolean getoIdFav() { return oIdFav; }
    public void setoIdFav(boolean oIdFav) { this.oIdFav = oIdFav; }
    public boolean getmIdFav() { return mIdFav; }
    public void setmIdFav(boolean mIdFav) { this.mIdFav = mIdFav; }
    public boolean gethIdFav() { return hIdFav; }
    public void sethIdFav(boolean hIdFav) { this.hIdFav = hIdFav; }
}
