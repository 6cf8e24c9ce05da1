/*
 * Shows and edits the signed-in user's profile: onCreate fills the fields from the cached account
 * and the cached profile for that account's email, and shows the stored picture as a circle.
 * Tapping the picture offers the camera or a document picker. The result is cut to a 100x100
 * square, shown, written as a JPEG into an app-private folder, and its path is kept in
 * mCurrentPhotoPath. The floating button opens a dialog that copies edits back onto the screen
 * fields only. Nothing is persisted until back is pressed, when updateProfileDetails rebuilds a
 * ProfileTO from the fields and hands it to the profile business object.
 */
package com.ui.inventory.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.connect.MyReceiver;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ProfileTO;
import com.squareup.picasso.Picasso;
import com.ui.inventory.R;
import com.ui.inventory.common.CircleTransform;
import com.ui.inventory.common.GlideCircleTransformation;
import com.ui.inventory.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ProfileActivity  extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult; the three values differ so onActivityResult can
     * tell a camera result from either picker result.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int SELECT_PICTURE = 100;
    private static final int GALLERY_KITKAT_INTENT_CALLED = 101;
    private ImageView mProfileImage;
    private EditText mobileNo;
    private EditText homeNo;
    private EditText personalEmail;
    private EditText officeEmail;
    /**
     * Two favourite pairs: oIdFav/pIdFav for office versus personal email and hIdFav/mIdFav for
     * home versus mobile number; editProfile's Save leaves exactly one of each pair checked.
     */
    private ToggleButton oIdFav;
    private ToggleButton pIdFav;
    private ToggleButton hIdFav;
    private ToggleButton mIdFav;
    private EditText homeAddress;
    private ProfileTO profileTO;
    /**
     * Absolute path of the current picture, taken from the stored profile here or set by
     * saveImageFile; updateProfileDetails writes it back, and null means the default picture.
     */
    private String mCurrentPhotoPath;
    /**
     * Application context, used by Picasso in saveGalleryFile.
     */
    Context context;
    private final MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        // This receiver is registered once per creation and unregistered in onDestroy. The signal
        // receiver is registered in onResume and unregistered in onPause.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mProfileImage = findViewById(R.id.profile_image);
        mobileNo = findViewById(R.id.mobile_no);
        homeNo = findViewById(R.id.home_no);
        personalEmail = findViewById(R.id.email_id);
        officeEmail = findViewById(R.id.ofz_email_id);
        oIdFav = findViewById(R.id.chkState4);
        hIdFav = findViewById(R.id.chkState2);
        pIdFav = findViewById(R.id.chkState3);
        mIdFav = findViewById(R.id.chkState1);
        homeAddress = findViewById(R.id.home_addr);
        context = getApplicationContext();
        // Mobile number and personal email come from the account; the rest is looked up by that
        // email. If there is no account, profileTO stays null, the fields stay empty and no image
        // is loaded here.
        AccountTO accountTO = Cache.loadAccountDetails();
        if (accountTO != null) {
            mobileNo.setText(accountTO.getMobileNo());
            personalEmail.setText(accountTO.getEmailId());
            profileTO = Cache.loadProfileAccountDetails(accountTO.getEmailId());
        }
        if (profileTO != null) {
            toolbar.setTitle(profileTO.getUserName());
            homeNo.setText(profileTO.getHomeNo());
            officeEmail.setText(profileTO.getoEmailId());
            homeAddress.setText(profileTO.getAddress());
            pIdFav.setChecked(profileTO.getpIdFav());
            oIdFav.setChecked(profileTO.getoIdFav());
            hIdFav.setChecked(profileTO.gethIdFav());
            mIdFav.setChecked(profileTO.getmIdFav());
            String profileImage = profileTO.getProfileImage();
            if (profileImage == null) {
                // No stored picture: show the default one
                Picasso.with(this).load(R.drawable.profile_picture).into(mProfileImage);
            } else {
                mCurrentPhotoPath = profileImage;
                // The decoded file is squared by scalePreserveRatio, recompressed at JPEG quality
                // 100 into these bytes, and then handed to Glide so that GlideCircleTransformation
                // can crop it to a circle.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // decodeFile yields null for an unreadable path, and scalePreserveRatio then
                // returns null too, so the default picture is shown; the stored path is kept.
                Bitmap bm = BitmapFactory.decodeFile(profileImage);
                Bitmap circleBitmap = scalePreserveRatio(bm);
                if (circleBitmap == null) {
                    Picasso.with(this).load(R.drawable.profile_picture).into(mProfileImage);
                } else {
                    circleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    Glide.with(this).load(output.toByteArray()).asBitmap().transform(new GlideCircleTransformation(this)).into(mProfileImage);
                }
            }
        }
        mProfileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uploadImage();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfile();
            }
        });
    }

    /**
     * Handles the "GET_SIGNAL_STRENGTH" broadcast, whose extras carry a boolean "status" and a
     * "message". When status is false, it shows the message as a toast and opens a dialog whose OK
     * button finishes this activity. When status is true, it calls
     * MainActivity.displayInterstitial.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // requireNonNull throws if the intent carries no action, and the same applies to
            // missing extras on the next lines.
            if (Objects.requireNonNull(intent.getAction()).equals("GET_SIGNAL_STRENGTH")) {
                Bundle bundle = intent.getExtras();
                boolean status = Objects.requireNonNull(bundle).getBoolean("status");
                String networkMessage = bundle.getString("message");
                Log.e("network mesage", "" + networkMessage);
                if (!status) {
                    Toast.makeText(context, networkMessage, Toast.LENGTH_LONG).show();
                    try {
                        // The dialog is built with the context passed to onReceive, not the field
                        // of the same name. Any exception while building or showing it is only
                        // logged.
                        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.alertDialogpop).create();
                        alertDialog.setTitle("Network Information");
                        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again!");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        alertDialog.show();
                        Objects.requireNonNull(alertDialog.getWindow()).getAttributes();
                        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextSize(12);
                        positiveButton.setTextColor(Color.BLACK);
                    } catch (Exception e) {
                        Log.d("dialog", "Show Dialog: " + e.getMessage());
                    }
                } else {
                    MainActivity.displayInterstitial();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and released on pause, so a paused screen shows no dialog.
        this.registerReceiver(this.receiver, new IntentFilter("GET_SIGNAL_STRENGTH"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each resume and pause pair registers and
        // releases the signal receiver exactly once.
        unregisterReceiver(this.receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.mReceiver);
    }

    /**
     * Opens a dialog preloaded with the current home number, office email, address and the office
     * and home favourite toggles. Save copies the values back into the screen views only; they are
     * persisted later by updateProfileDetails.
     */
    private void editProfile() {
        View view = View.inflate(this, R.layout.edit_profile_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final EditText dialogHomeNo = view.findViewById(R.id.home_no);
        final EditText email = view.findViewById(R.id.ofz_email_id);
        final EditText addr = view.findViewById(R.id.home_addr);
        final ToggleButton dialogOIdFav = view.findViewById(R.id.chkState4);
        final ToggleButton dialogHIdFav = view.findViewById(R.id.chkState2);

        email.setText(officeEmail.getText().toString());
        addr.setText(homeAddress.getText().toString());
        dialogHomeNo.setText(homeNo.getText().toString());
        dialogOIdFav.setChecked(oIdFav.isChecked());
        dialogHIdFav.setChecked(hIdFav.isChecked());
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                homeNo.setText(dialogHomeNo.getText().toString());
                officeEmail.setText(email.getText().toString());
                homeAddress.setText(addr.getText().toString());
                // Both halves of each condition reduce to the dialog toggle alone, whatever pIdFav
                // was. If the dialog's office toggle is on, office becomes the favourite and
                // personal is cleared; otherwise personal becomes the favourite. For example,
                // dialog off with pIdFav off still ends with pIdFav on and oIdFav off.
                if ((dialogOIdFav.isChecked() && pIdFav.isChecked()) || (dialogOIdFav.isChecked() && !pIdFav.isChecked())) {
                    pIdFav.setChecked(false);
                    oIdFav.setChecked(true);

                } else if ((!dialogOIdFav.isChecked() && !pIdFav.isChecked()) || (!dialogOIdFav.isChecked() && pIdFav.isChecked())) {
                    pIdFav.setChecked(true);
                    oIdFav.setChecked(false);
                }
                // Same rule for the phone pair: the dialog's home toggle decides, and mobile takes
                // the favourite whenever home is off.
                if ((dialogHIdFav.isChecked() && mIdFav.isChecked()) || (dialogHIdFav.isChecked() && !mIdFav.isChecked())) {
                    mIdFav.setChecked(false);
                    hIdFav.setChecked(true);

                } else if ((!dialogHIdFav.isChecked() && !mIdFav.isChecked()) || (!dialogHIdFav.isChecked() && mIdFav.isChecked())) {
                    hIdFav.setChecked(false);
                    mIdFav.setChecked(true);
                }
            }
        });
        // Add the cancel button
        builder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        // The dialog is shown before its buttons are restyled because getButton returns the
        // buttons only after show has created them.
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).getAttributes();
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12);
        negativeButton.setTextColor(Color.BLACK);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(12);
        positiveButton.setTextColor(Color.BLACK);
    }

    /**
     * Builds a new ProfileTO from the current screen state rather than editing the one loaded in
     * onCreate, stamps the current date and time, and reports the boolean result of the update as
     * a toast.
     */
    private void updateProfileDetails() {
        ProfileTO profileTO = new ProfileTO();
        profileTO.setHomeNo(homeNo.getText().toString());
        profileTO.setoEmailId(officeEmail.getText().toString());
        profileTO.setAddress(homeAddress.getText().toString());
        profileTO.setProfileImage(mCurrentPhotoPath);
        profileTO.setMobileNo(mobileNo.getText().toString());
        profileTO.setpEmailId(personalEmail.getText().toString());
        profileTO.setoIdFav(oIdFav.isChecked());
        profileTO.setpIdFav(pIdFav.isChecked());
        profileTO.sethIdFav(hIdFav.isChecked());
        profileTO.setmIdFav(mIdFav.isChecked());
        profileTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        // requireNonNull throws if the factory returns no business object for Const.BO.PROFILE.
        boolean result = Objects.requireNonNull(BOFactory.getInstance(Const.BO.PROFILE)).update(profileTO);
        if (result) {
            Toast.makeText(this, R.string.profile_updated, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.update_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the last scaled bitmap, then offers two choices. Each choice starts its activity and
     * cancels this dialog, so the result arrives later in onActivityResult.
     */
    private void uploadImage() {
        rotatedBMP = null;
        View view = View.inflate(this, R.layout.upload_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();
        TextView takePhoto = view.findViewById(R.id.take_pic);
        TextView uploadPic = view.findViewById(R.id.upload_pic);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispatchTakePictureIntent();
                alert.cancel();
            }
        });
        uploadPic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openImageChooser();
                alert.cancel();
            }
        });
        alert.show();
        Objects.requireNonNull(alert.getWindow()).getAttributes();
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12);
        negativeButton.setTextColor(Color.BLACK);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        }
    }

    private void openImageChooser() {
        // Below KitKat the generic ACTION_GET_CONTENT chooser is used. From KitKat on,
        // ACTION_OPEN_DOCUMENT is used so that a persistable read grant can be taken on the
        // returned URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), SELECT_PICTURE);

        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
        }
    }

    /**
     * Holds the latest 100x100 bitmap from scalePreserveRatio, set by saveImageFile and cleared by
     * uploadImage.
     */
    private Bitmap rotatedBMP;

    /**
     * Routes by request code: a camera result goes straight to saveImageFile, and picker results
     * go through saveGalleryFile. A cancelled picker or camera saves nothing and keeps the old
     * picture and path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.i("StartUpActivity", "Photo Captured");
            // Without an output URI, the camera app returns a small thumbnail bitmap in the "data"
            // extra, and that thumbnail is what gets saved.
            rotatedBMP = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
            saveImageFile(rotatedBMP);

        } else if (requestCode == SELECT_PICTURE || requestCode == GALLERY_KITKAT_INTENT_CALLED) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == SELECT_PICTURE) {
                    Uri filePath = data.getData();
                    saveGalleryFile(filePath);

                } else if (requestCode == GALLERY_KITKAT_INTENT_CALLED) {
                    Uri filePath = data.getData();
                    // Only the read and write grant bits present on the returned intent are kept,
                    // since takePersistableUriPermission accepts only those flags.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Keep access to the picked document
                    getContentResolver().takePersistableUriPermission(Objects.requireNonNull(filePath), takeFlags);
                    saveGalleryFile(filePath);
                }
            }

        }
    }

    /**
     * Decodes the full picked image, saves a squared copy through saveImageFile, and then loads
     * the view again from the URI itself with CircleTransform, so both Glide and Picasso write
     * into mProfileImage. On IOException the stack trace is printed and the path is left
     * unchanged.
     */
    private void saveGalleryFile(Uri filePath) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

            saveImageFile(bitmap);
            Picasso.with(context)
                    .load(String.valueOf(filePath))
                    .transform(new CircleTransform()) // needed to apply transformation
                    .into(mProfileImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveImageFile(Bitmap bitmap) {
        // getDir returns the app-private "app_imageDir" folder and creates it if it is missing.
        File mydir = getDir("imageDir", Context.MODE_PRIVATE);
        // The file name has second resolution, so two pictures saved within the same second share
        // one name, and the later write replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        File fileWithinMyDir = new File(mydir, imageFileName); //Getting a file within the dir.
        mCurrentPhotoPath = fileWithinMyDir.getAbsolutePath();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The same quality-100 JPEG bytes are shown through Glide and written to disk, so the
        // saved file matches what is displayed.
        rotatedBMP = scalePreserveRatio(bitmap);
        rotatedBMP.compress(Bitmap.CompressFormat.JPEG, 100, output);
        Glide.with(this).load(output.toByteArray()).asBitmap().transform(new GlideCircleTransformation(this)).into(mProfileImage);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileWithinMyDir);
            out.write(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new 100x100 ARGB_8888 bitmap with the source scaled to fit and centred on black,
     * or null for a null source, which callers treat as "show the default picture".
     */
    private static Bitmap scalePreserveRatio(Bitmap source) {
        if (source != null) {
            int imageWidth = source.getWidth();
            int imageHeight = source.getHeight();

            int size = 100;
            // It first tries fitting the width to 100. If the height would then exceed 100, it
            // fits the height instead. For example, a 200x400 source gives 100x200 at scale 0.5,
            // which is too tall, so it is redone at scale 0.25 to give 50x100.
            float scaleWidth = ((float) size) / imageWidth;
            float scaleHeight = ((float) size) / imageHeight;
            int targetWidth = (int) Math.floor(imageWidth * scaleWidth);
            int targetHeight = (int) Math.floor(imageHeight * scaleWidth);

            if (targetWidth > size || targetHeight > size) {
                targetWidth = (int) Math.floor(imageWidth * scaleHeight);
                targetHeight = (int) Math.floor(imageHeight * scaleHeight);
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);

            // The canvas is filled with black first, so the band left beside a non-square image is
            // black rather than transparent.
            Bitmap dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

            // Center the scaled image on the square canvas
            float xCoord = 0;
            float yCoord = 0;
            // A wide or square image is centred vertically and a tall one horizontally. For
            // example, a 400x200 source scales to 100x50, has a ratio of 2, and is drawn at y =
            // (100 - 50) / 2 = 25.
            float bitmapRatio = targetWidth / (float) targetHeight;
            if (bitmapRatio >= 1) {
                yCoord = (size - targetHeight) / 2.0F;
            } else {
                xCoord = (size - targetWidth) / 2.0F;
            }

            canvas.drawBitmap(scaledBitmap, xCoord, yCoord, null);
            return dest;
        }
        return null;
    }

    /**
     * This is the only place the profile is persisted. super.onBackPressed starts finishing the
     * activity first, and the update and its toast follow. Leaving the screen any other way, such
     * as OK in the network dialog, does not save edits.
     */
    public void onBackPressed() {
        super.onBackPressed();
        updateProfileDetails();
    }

}
