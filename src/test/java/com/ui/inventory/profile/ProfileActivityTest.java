/*
 * Exercises the profile screen through Robolectric. The signed-in account is put in the cache and
 * the activity shows it. An edit dialog changes the profile, a picture is taken or picked through
 * a result-returning activity, and pressing back stores everything. The stored profile is then
 * read back through Cache and the activity is reopened to show it again, so the test depends on
 * the order open, edit, picture, back. Saved pictures are counted in the app's private imageDir.
 */
package com.ui.inventory.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ProfileTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ProfileActivity: shows the signed-in account, edits the profile, stores it on back, and keeps a
 * picture taken or picked.
 */
public class ProfileActivityTest extends AppTestCase {

    /**
     * Replaced on each open(), so the helpers act on the latest instance.
     */
    private ProfileActivity activity;

    /**
     * Builds the activity through its lifecycle and drains the main looper so work posted during
     * creation has run before fields are read.
     */
    private void open() {
        activity = Robolectric.setupActivity(ProfileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the toggle buttons chkState1 to chkState4, in that order, into a four-element array.
     */
    private boolean[] favourites() {
        boolean[] on = new boolean[4];
        int[] ids = {R.id.chkState1, R.id.chkState2, R.id.chkState3, R.id.chkState4};
        for (int i = 0; i < 4; i++) on[i] = ((ToggleButton) activity.findViewById(ids[i])).isChecked();
        return on;
    }

    /**
     * Opens the edit dialog from the floating action button, fills it, confirms with the positive
     * button and drains the looper. In the dialog, officeFavourite drives chkState4 and
     * homeFavourite drives chkState2.
     */
    private void edit(String homeNo, String officeEmail, String address, boolean officeFavourite, boolean homeFavourite) {
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.home_no)).setText(homeNo);
        ((EditText) dialog.findViewById(R.id.ofz_email_id)).setText(officeEmail);
        ((EditText) dialog.findViewById(R.id.home_addr)).setText(address);
        ((ToggleButton) dialog.findViewById(R.id.chkState4)).setChecked(officeFavourite);
        ((ToggleButton) dialog.findViewById(R.id.chkState2)).setChecked(homeFavourite);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks "take a photo" or "choose from gallery" and returns the picture the other app hands back. */
    private void picture(int choice, Intent result) {
        // The chooser is an AlertDialog, and choice is the id of the option view to click. The
        // activity started for a result is then answered with RESULT_OK and the given result
        // intent, as the camera or gallery app would answer.
        activity.findViewById(R.id.profile_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /**
     * Lists the files in the private imageDir, where a taken or picked picture is expected to be
     * written.
     */
    private File[] savedPictures() {
        return activity.getDir("imageDir", Context.MODE_PRIVATE).listFiles();
    }

    @Test
    public void showsEditsAndStoresTheProfileWithItsPicture() {
        // The second argument is expected as the toolbar title and the fourth as the mobile number
        // shown.
        addAccount("ravi@example.com", "ravi", "Ravi Kumar", "9876543210");
        Cache.setAccountDetails((AccountTO) BOFactory.getInstance(Const.BO.ACCOUNT).select("emailId=?", new String[]{"ravi@example.com"}).get(0));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so a lookup for a camera app in
        // the Robolectric package manager finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        open();
        assertEquals("9876543210", text(R.id.mobile_no));
        assertEquals("ravi@example.com", text(R.id.email_id));
        assertEquals("ravi", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        edit("0801234567", "ravi@office.example", "4 Hill Street", false, false);
        // With both favourites off, chkState1 and chkState3 read on. After the next edit with both
        // on, the pattern flips to chkState2 and chkState4.
        assertArrayEquals(new boolean[]{true, false, true, false}, favourites());
        edit("0807654321", "ravi@work.example", "5 Hill Street", true, true);
        assertEquals("0807654321", text(R.id.home_no));
        assertArrayEquals(new boolean[]{false, true, false, true}, favourites());
        // The camera result carries a 200 by 100 bitmap in the data extra, and saving it must give
        // exactly one file.
        picture(R.id.take_pic, new Intent().putExtra("data", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(1, savedPictures().length);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());

        // Read back from storage through Cache by the account email, the profile must hold the
        // edited office email and the saved file's absolute path.
        ProfileTO stored = Cache.loadProfileAccountDetails("ravi@example.com");
        assertEquals("ravi@work.example", stored.getoEmailId());
        assertEquals(savedPictures()[0].getAbsolutePath(), stored.getProfileImage());

        open();
        assertEquals("0807654321", text(R.id.home_no));
        assertEquals("ravi@work.example", text(R.id.ofz_email_id));
        assertEquals("5 Hill Street", text(R.id.home_addr));
        assertArrayEquals(new boolean[]{false, true, false, true}, favourites());

        // A stored picture whose file is gone shows the default one (decodeFile gives null, as on
        // a device).
        assertTrue(savedPictures()[0].delete());
        // This setting stays in force for the rest of the test, so the gallery picture below has
        // to be a real encoded image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open();
        Uri picked = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 80 by 160 JPEG at quality 100 is registered as the content behind the gallery
        // URI, so the activity can read it through its ContentResolver.
        Bitmap.createBitmap(80, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        picture(R.id.upload_pic, new Intent().setData(picked));
        activity.onBackPressed();
        // After the delete, only the new picture is left in imageDir. Index 0 is therefore the
        // file the gallery choice saved, and it must be the stored path.
        assertEquals(savedPictures()[0].getAbsolutePath(), Cache.loadProfileAccountDetails("ravi@example.com").getProfileImage());
    }
}
