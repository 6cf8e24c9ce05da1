/*
 * PrintFile reads macId from the first stored row, and when none exists stores the picked paired
 * device's name and Bluetooth address here.
 */
package com.solnonia.model;

/**
 * The configured printer (printConfigTbl).
 */
public class PrintConfigTO extends ObjectTO {
    private String printerName;
    private String macId;

    public String getPrinterName() { return printerName; }
    public void setPrinterName(String printerName) { this.printerName = printerName; }
    public String getMacId() { return macId; }
    public void setMacId(String macId) { this.macId = macId; }
}
