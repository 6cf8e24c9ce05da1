/*
 * Drives AccountBO, ProfileBO and PrintFileBO the way the profile and print screens do, on the
 * fresh database AppTestCase gives each test. One test checks that inserting an account also
 * creates a profile row that Cache reads back, and that a profile update keeps the account's own
 * fields. The other saves bill file records and pages them with the print screen's date and
 * file-name filter.
 */
package com.solnonia.bo;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintFileTO;
import com.solnonia.model.ProfileTO;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account with its profile, and the saved bill files listed by the print screen.
 */
public class AccountPrintFileTest extends AppTestCase {

    /**
     * Parameters bind in order: start date, end date, then a LIKE pattern for the file name; the
     * selects below pass the dates in yyyy-MM-dd form.
     */
    private static final String FILTER = "lastModifiedDate between ? and ? and fileName like ?";

    @Test
    public void anAccountGetsAProfileThatProfileBOUpdates() {
        addAccount("ravi@example.com", "ravi", "Ravi Kumar", "9876543210");
        AccountTO account = (AccountTO) BOFactory.getInstance(Const.BO.ACCOUNT)
                .select("emailId=?", new String[]{"ravi@example.com"}).get(0);
        // Cache looks the profile up by personal email; its user name, full name and mobile come
        // from the account just inserted.
        ProfileTO profile = Cache.loadProfileAccountDetails(account.getEmailId());
        assertEquals("ravi", profile.getUserName());
        assertEquals("Ravi Kumar", profile.getFullName());
        assertEquals("9876543210", profile.getMobileNo());

        // As ProfileActivity saves it: the fields on screen, keyed by the personal email.
        ProfileTO edited = new ProfileTO();
        edited.setpEmailId("ravi@example.com");
        edited.setHomeNo("0801234567");
        edited.setoEmailId("ravi@shop.example.com");
        edited.setAddress("12 Main St");
        edited.setProfileImage("/photos/ravi.jpg");
        edited.setpIdFav(true);
        edited.sethIdFav(true);
        // The edited profile carries no user name, full name or mobile, and the reads below show
        // the update leaves those account values as they were.
        assertTrue(BOFactory.getInstance(Const.BO.PROFILE).update(edited));

        profile = Cache.loadProfileAccountDetails("ravi@example.com");
        assertEquals("ravi", profile.getUserName());
        assertEquals("0801234567", profile.getHomeNo());
        assertEquals("ravi@shop.example.com", profile.getoEmailId());
        assertEquals("12 Main St", profile.getAddress());
        assertEquals("/photos/ravi.jpg", profile.getProfileImage());
        assertTrue(profile.getpIdFav() && profile.gethIdFav());
        // Only the personal and home favourites were set, so the office and mobile ones read back
        // false.
        assertFalse(profile.getoIdFav() || profile.getmIdFav());
    }

    @Test
    public void savedBillsPageByDateRangeAndNamePrefix() {
        // Dates are given day first, as d/M/yyyy; the asserts expect them back as yyyy-MM-dd, so
        // 5/1/2024 is stored as 2024-01-05.
        save("SALE_Shop_1.txt", "5/1/2024");
        save("RET_Shop_1.txt", "5/1/2024");
        save("SALE_Shop_2.txt", "5/1/2024");
        save("SALE_Shop_3.txt", "6/1/2024");
        ProcessBO files = BOFactory.getInstance(Const.BO.PRINTFILE);
        String[] sales = {"2024-01-05", "2024-01-05", "SALE%"};
        // The range 2024-01-05 to 2024-01-05 with SALE% matches only Shop_1 and Shop_2: the RET
        // file is excluded by name and Shop_3 by date.
        assertEquals(2, files.selectCount(FILTER, sales));
        List<ObjectTO> page = files.selectPage(FILTER, sales, 1, null);
        assertEquals(2, page.size());
        assertEquals("SALE_Shop_1.txt", ((PrintFileTO) page.get(0)).getFileName());
        assertEquals("2024-01-05", ((PrintFileTO) page.get(0)).getLastModifiedDate());
        // Moving the end to 2024-01-06 adds SALE_Shop_3 for a count of three, while RET% over the
        // same range finds the one return file.
        assertEquals(3, files.selectCount(FILTER, new String[]{"2024-01-05", "2024-01-06", "SALE%"}));
        assertEquals(1, files.selectPage(FILTER, new String[]{"2024-01-05", "2024-01-06", "RET%"}, 1, null).size());
    }

    /** Records a saved bill as SaleBillingActivity and ReturnBillingActivity do. */
    private static void save(String fileName, String date) {
        PrintFileTO file = new PrintFileTO();
        file.setFileName(fileName);
        file.setLastModifiedDate(date);
        assertTrue(BOFactory.getInstance(Const.BO.PRINTFILE).insert(file));
    }
}
