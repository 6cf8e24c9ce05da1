package com.solnonia.lib.util.connect;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnonia.lib.util.Properties;

/**
 * Hands out the one shared open database; the first call creates it, with its schema, from
 * Properties.context.
 */
public class DatabaseManager {

    /**
     * The one handle every caller shares; nothing in this class closes it.
     */
    private static SQLiteDatabase connection;

    /**
     * Tables are read by column position (SELECT *), so the column order here is part of the DAOs'
     * contract. Columns parsed with Integer/Double.valueOf are NOT NULL DEFAULT 0, and the amounts
     * among them are TEXT: a cursor's getString gives a REAL cut to 6 significant digits (12345.67
     * reads "12345.7"). The stock and profile rows that no screen writes are kept by the triggers.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE productTbl (id INTEGER PRIMARY KEY, prodCode TEXT UNIQUE, prodName TEXT,"
            + " manufacturer TEXT, measurement TEXT, quantity INTEGER, buy REAL, sell REAL, reorderLevel INTEGER,"
            + " image TEXT, status TEXT, updatedTime TEXT, hsnCode INTEGER, taxPercent REAL)",
        "CREATE TABLE customerTbl (custCode TEXT UNIQUE, custName TEXT, shopName TEXT, address TEXT, area TEXT,"
            + " phone1 TEXT, phone2 TEXT, tin TEXT, longitude TEXT NOT NULL DEFAULT 0,"
            + " latitude TEXT NOT NULL DEFAULT 0, updatedTime TEXT)",
        "CREATE TABLE hsnCodeTbl (hsnCode INTEGER NOT NULL UNIQUE, rateOfInterest TEXT NOT NULL DEFAULT 0,"
            + " description TEXT, updatedTime TEXT)",
        "CREATE TABLE accountTbl (id INTEGER PRIMARY KEY, userName TEXT, password TEXT, fullName TEXT,"
            + " emailId TEXT, mobileNo TEXT, updatedTime TEXT)",
        // shopName holds the profile image path (ProfileDAO writes it there).
        "CREATE TABLE profileTbl (userName TEXT, fullName TEXT, password TEXT, personalId TEXT,"
            + " officeEmailId TEXT, mobileNo TEXT, homeNo TEXT, shopName TEXT, address TEXT, pIdFav INTEGER,"
            + " oIdFav INTEGER, mIdFav INTEGER, hIdFav INTEGER, updatedTime TEXT)",
        "CREATE TABLE inventoryTbl (prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0,"
            + " price TEXT NOT NULL DEFAULT 0, date TEXT, updatedTime TEXT)",
        "CREATE TABLE inventorySummaryTbl (prodName TEXT, prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE vechicleLoadTbl (prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0, date TEXT,"
            + " updatedTime TEXT)",
        "CREATE TABLE vehicleLoadSummaryTbl (prodName TEXT, prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE reorderTbl (prodName TEXT, prodCode TEXT UNIQUE, quantity INTEGER NOT NULL DEFAULT 0,"
            + " updatedTime TEXT)",
        // Columns 4 to 7 are never written nor read; they keep the positions SaleSummaryDAO skips.
        "CREATE TABLE saleSummaryTbl (billNo INTEGER PRIMARY KEY AUTOINCREMENT, custCode TEXT, date TEXT,"
            + " subTotal TEXT NOT NULL DEFAULT 0, vatPercent REAL, vatAmt REAL, saleTaxPercent REAL,"
            + " saleTaxAmt REAL, discountPercent TEXT NOT NULL DEFAULT 0, discountAmt TEXT NOT NULL DEFAULT 0,"
            + " totalAmount TEXT NOT NULL DEFAULT 0, receivedAmt TEXT NOT NULL DEFAULT 0,"
            + " balanceAmt TEXT NOT NULL DEFAULT 0, updatedTimeStamp TEXT)",
        "CREATE TABLE saleTbl (billNo INTEGER, custCode TEXT, prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0,"
            + " price TEXT NOT NULL DEFAULT 0, total TEXT NOT NULL DEFAULT 0, date TEXT, updatedTimeStamp TEXT)",
        // The new return bill number is looked up in sqlite_sequence under this exact name.
        "CREATE TABLE returnSummaryTbl (returnBillNo INTEGER PRIMARY KEY AUTOINCREMENT, custCode TEXT,"
            + " date TEXT, subTotal TEXT NOT NULL DEFAULT 0, vatPercent TEXT NOT NULL DEFAULT 0,"
            + " vatAmt TEXT NOT NULL DEFAULT 0, saleTaxPercent TEXT NOT NULL DEFAULT 0,"
            + " saleTaxAmt TEXT NOT NULL DEFAULT 0, discountPercent TEXT NOT NULL DEFAULT 0,"
            + " discountAmt TEXT NOT NULL DEFAULT 0, totalAmount TEXT NOT NULL DEFAULT 0,"
            + " paidAmt TEXT NOT NULL DEFAULT 0, balanceAmt TEXT NOT NULL DEFAULT 0, billNo INTEGER,"
            + " updatedTimeStamp TEXT)",
        "CREATE TABLE returnTbl (sid INTEGER, billNo INTEGER, returnBillNo INTEGER, reason TEXT, custCode TEXT,"
            + " prodCode TEXT, quantity INTEGER NOT NULL DEFAULT 0, price TEXT NOT NULL DEFAULT 0,"
            + " total TEXT NOT NULL DEFAULT 0, date TEXT, updatedTimeStamp TEXT)",
        "CREATE TABLE printFileTbl (fileName TEXT, lastModifiedDate TEXT, updatedTime TEXT)",
        "CREATE TABLE printConfigTbl (printerName TEXT, macId TEXT, updatedTime TEXT)",
        // Stock received adds to the warehouse, creating the product's row on its first receipt.
        "CREATE TRIGGER inventoryTblInsert AFTER INSERT ON inventoryTbl BEGIN"
            + " INSERT INTO inventorySummaryTbl (prodName, prodCode, quantity)"
            + " SELECT (SELECT prodName FROM productTbl WHERE prodCode = NEW.prodCode), NEW.prodCode, 0"
            + " WHERE NOT EXISTS (SELECT 1 FROM inventorySummaryTbl WHERE prodCode = NEW.prodCode);"
            + " UPDATE inventorySummaryTbl SET quantity = quantity + NEW.quantity WHERE prodCode = NEW.prodCode;"
            + " END",
        // A vehicle load moves stock from the warehouse onto the vehicle.
        "CREATE TRIGGER vechicleLoadTblInsert AFTER INSERT ON vechicleLoadTbl BEGIN"
            + " UPDATE inventorySummaryTbl SET quantity = quantity - NEW.quantity WHERE prodCode = NEW.prodCode;"
            + " INSERT INTO vehicleLoadSummaryTbl (prodName, prodCode, quantity)"
            + " SELECT (SELECT prodName FROM productTbl WHERE prodCode = NEW.prodCode), NEW.prodCode, 0"
            + " WHERE NOT EXISTS (SELECT 1 FROM vehicleLoadSummaryTbl WHERE prodCode = NEW.prodCode);"
            + " UPDATE vehicleLoadSummaryTbl SET quantity = quantity + NEW.quantity WHERE prodCode = NEW.prodCode;"
            + " END",
        // A sale takes stock off the vehicle, a return puts it back.
        "CREATE TRIGGER saleTblInsert AFTER INSERT ON saleTbl BEGIN"
            + " UPDATE vehicleLoadSummaryTbl SET quantity = quantity - NEW.quantity WHERE prodCode = NEW.prodCode;"
            + " END",
        "CREATE TRIGGER returnTblInsert AFTER INSERT ON returnTbl BEGIN"
            + " UPDATE vehicleLoadSummaryTbl SET quantity = quantity + NEW.quantity WHERE prodCode = NEW.prodCode;"
            + " END",
        // Each new account gets the profile row that ProfileDAO updates and reads by personalId.
        "CREATE TRIGGER accountTblInsert AFTER INSERT ON accountTbl BEGIN"
            + " INSERT INTO profileTbl (personalId, userName, fullName, password, mobileNo)"
            + " VALUES (NEW.emailId, NEW.userName, NEW.fullName, NEW.password, NEW.mobileNo);"
            + " END"
    };

    /**
     * Returns the shared database. The first call creates inventory.db and runs SCHEMA when the
     * file does not exist yet.
     */
    public static SQLiteDatabase getConnection() {
        // The check is not synchronized: two threads making the first call at the same time could
        // each open a helper.
        if (connection == null) {
            // Version 1 fixed: onCreate runs only for a new file. A higher version runs onUpgrade
            // instead, which changes nothing, so schema edits never reach an existing database.
            connection = new SQLiteOpenHelper(Properties.context, "inventory.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs in order inside the helper's creation transaction, so a failing
                    // statement leaves no half-made schema. A trigger's table must come before its
                    // CREATE TRIGGER. Trigger rules: a vehicle load, sale or return for a product
                    // with no summary row updates nothing. Quantities may go below 0. A summary
                    // row's prodName is copied once, on the first receipt or load, and later
                    // renames do not reach it. A trigger error undoes its insert.
                    for (String sql : SCHEMA) {
                        db.execSQL(sql);
                    }
                }

                // Empty: no migration happens, and old tables are kept as they are.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        // Only the writable database is kept; the helper object itself is dropped.
        return connection;
    }
}
