/*
 * Checks the static helpers InputValidate, InvUtilAmt and InvUtilDate against fixed inputs and
 * their expected outputs.
 */
package com.solnonia.lib.util;

import com.solnonia.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input rules of the entry screens, the GST split of a bill line and the date formats.
 */
public class UtilityRulesTest extends AppTestCase {

    @Test
    public void inputRulesAcceptGoodAndRefuseBadOrEmptyText() {
        // The str, code, int and float checks return true when the text is refused, so good input
        // gives false and empty text gives true; phoneValidate instead returns true for an
        // acceptable number.
        assertFalse(InputValidate.strValidate("Soap-P1"));
        assertTrue(InputValidate.strValidate(""));
        assertFalse(InputValidate.codeValidate("C01"));
        assertTrue(InputValidate.codeValidate("C-01"));
        assertFalse(InputValidate.intValidate("12"));
        assertTrue(InputValidate.intValidate("0"));
        assertFalse(InputValidate.floatValidate("0.5"));
        assertTrue(InputValidate.floatValidate("-1"));
        assertTrue(InputValidate.phoneValidate("+919876543210"));
        assertFalse(InputValidate.phoneValidate("98765"));
        assertTrue(InputValidate.codeValidate("") && InputValidate.intValidate("") && InputValidate.floatValidate(""));
        assertFalse(InputValidate.phoneValidate(""));
    }

    @Test
    public void percentAndGstSplitOfAnInclusiveTotal() {
        // 10% of 250 is 25.00, formatted to two decimals.
        assertEquals("25.00", InvUtilAmt.calPercentage(10, 250));
        // For a tax-inclusive 118 at 18%, the net is 118 × 100 / 118 = 100.00 and 9.00 is half of
        // the 18 tax; at 5% on 100 the net is 95.24 and half of the 4.76 tax is 2.38.
        assertEquals("100.00", InvUtilAmt.calNetAmount(18, 118));
        assertEquals("9.00", InvUtilAmt.calGSTAmount(18, 118));
        assertEquals("95.24", InvUtilAmt.calNetAmount(5, 100));
        assertEquals("2.38", InvUtilAmt.calGSTAmount(5, 100));
    }

    @Test
    public void datesConvertBetweenScreenAndDatabaseFormats() {
        assertEquals("2024-01-05", InvUtilDate.convertDBFormat("05/01/2024"));
        assertEquals("05/01/2024", InvUtilDate.convertUIFormat("2024-01-05"));
        String today = InvUtilDate.getCurrentDate();
        assertTrue(today, today.matches("\\d\\d/\\d\\d/\\d{4}"));
        // getCurrentDateAndTime begins with today's date in the yyyy-MM-dd form.
        assertEquals(InvUtilDate.convertDBFormat(today), InvUtilDate.getCurrentDateAndTime().substring(0, 10));
    }
}
