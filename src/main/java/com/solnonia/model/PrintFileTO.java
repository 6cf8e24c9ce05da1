/*
 * Describes one printFileTbl row of fileName, lastModifiedDate and updatedTime; content has no
 * column in printFileTbl.
 */
package com.solnonia.model;

/**
 * A saved bill file (printFileTbl).
 */
public class PrintFileTO extends ObjectTO {
    private String fileName;
    private String lastModifiedDate;
    private String content;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getLastModifiedDate() { return lastModifiedDate; }
    public void setLastModifiedDate(String lastModifiedDate) { this.lastModifiedDate = lastModifiedDate; }
    public String getContent() { return content; }
}
