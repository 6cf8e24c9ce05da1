/*
 * Shows a finished return bill read from the shared Cache, writes it out as a text file and
 * records that file through the print-file business object. onCreate finds the views, then, if the
 * cache holds a GST list, setBilingValues fills both lists and the summary fields and copies the
 * same values into a PrintTO. setPrintString turns that PrintTO into the plain-text BILL and, on a
 * first creation only, calls saveReturnBill. The print menu item hands BILL to the inherited print
 * method, so it prints whatever text the last build produced.
 */
package com.ui.inventory.returnproduct;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.PrintFile;
import com.solnonia.model.GstTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintFileTO;
import com.solnonia.model.PrintTO;
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.ReturnTO;
import com.ui.inventory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ReturnBillingActivity extends PrintFile {

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewGst;
    private TextView custShopName;
    private TextView custName;
    private TextView date;
    private TextView subtotal;
    private TextView discount;
    private TextView discountAmt;
    private TextView totalAmt;
    private TextView returnAmt;
    private TextView balanceAmt;
    private Context context;
    private TextView billNo;
    private PrintTO printTO;
    private List<ObjectTO> returnTOList;
    /**
     * Plain-text bill built by setPrintString; it stays null when the cache held no GST list,
     * since nothing else assigns it.
     */
    private String BILL;
    private PrintFileTO printFileTO;
    /**
     * Captured once when the activity object is constructed, so the saved record carries the day
     * the screen was created; Calendar.MONTH counts from 0, which saveReturnBill corrects by
     * adding 1.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int mYear = calendar.get(Calendar.YEAR);
    private final int mMonth = calendar.get(Calendar.MONTH);
    private final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    // True when the screen is recreated, e.g. on rotation, and its bill was already saved.
    private boolean recreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_billing);
        // Set before any bill is built, because setPrintString reads it to decide whether to save.
        recreated = savedInstanceState != null;
        setActionBar();

        custShopName = findViewById(R.id.cust_shop_name_bill);
        custName = findViewById(R.id.cust_name);
        billNo = findViewById(R.id.bill_no);
        date = findViewById(R.id.return_date);
        subtotal = findViewById(R.id.return_subtotal);
        discount = findViewById(R.id.return_discount_percent);
        discountAmt = findViewById(R.id.return_discount_value);
        totalAmt = findViewById(R.id.return_total_final);
        returnAmt = findViewById(R.id.return_paid);
        balanceAmt = findViewById(R.id.return_balance);

        recyclerView = findViewById(R.id.recycler_view_return);
        final ScrollView mainLayout = findViewById(R.id.activity_return_billing);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recyclerViewGst = findViewById(R.id.recycler_view_gst);
        LinearLayoutManager layoutManagerGst = new LinearLayoutManager(context);
        recyclerViewGst.setLayoutManager(layoutManagerGst);

        printTO = new PrintTO();
        printFileTO = new PrintFileTO();

        // key 0 holds the GST rows, key 1 the returned items
        Map<Integer, List<ObjectTO>> returnBillingCacheMap = Cache.getReturnSaleCache();
        // Both lists come from the same cache map; when key 0 has no list nothing is bound, the
        // screen stays empty, BILL stays null and no file is saved.
        if (returnBillingCacheMap.get(0) != null && returnBillingCacheMap.size() > 0) {
            List<ObjectTO> gstTOList = returnBillingCacheMap.get(0);
            returnTOList = returnBillingCacheMap.get(1);

            ReturnSummaryTO returnSummaryTO = Cache.getReturnSummary();

            // Must run after the views and printTO above exist, since it writes into both.
            setBilingValues(gstTOList, returnTOList, returnSummaryTO);
        }

        // Measures the scroll content at exactly the screen width with unlimited height and lays
        // it out at that size, so the drawing cache built next covers the whole bill and not only
        // the part visible on screen.
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());
        mainLayout.buildDrawingCache(true);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.add_return);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow only closes the screen; it does not save or build anything
                    // further.
                    finish();
                }
            });
        }
    }

    private void setBilingValues(List<ObjectTO> gstTOList, List<ObjectTO> returnTOList, ReturnSummaryTO returnSummaryTO) {
        // The adapters get the cached lists themselves and printTO gets the same references, so
        // the screen and the printed text show the same rows.
        ReturnBilingAdapter sRAdapter = new ReturnBilingAdapter(returnTOList);
        recyclerView.setAdapter(sRAdapter);

        ReturnGstBillAdapter sRAdapterGst = new ReturnGstBillAdapter(gstTOList);
        recyclerViewGst.setAdapter(sRAdapterGst);

        // The shop name is looked up in Cache by customer code rather than taken from the summary;
        // setPrintString later reads it back from this TextView, so this line has to run before
        // the bill is built.
        custShopName.setText(Cache.getCustShopName(returnSummaryTO.getCustCode()));
        custName.setText(returnSummaryTO.getCustName());
        date.setText(returnSummaryTO.getDate());
        billNo.setText(String.valueOf(returnSummaryTO.getBillNo()));
        subtotal.setText(String.valueOf(returnSummaryTO.getSubTotal()));
        discount.setText(returnSummaryTO.getDiscountPer() + "%");
        discountAmt.setText(String.valueOf(returnSummaryTO.getDiscountAmt()));
        totalAmt.setText(String.valueOf(returnSummaryTO.getTotalAmt()));
        returnAmt.setText(String.valueOf(returnSummaryTO.getReturnAmt()));
        balanceAmt.setText(String.valueOf(returnSummaryTO.getBalanceAmt()));

        printTO.setCustName(returnSummaryTO.getCustName());
        printTO.setDate(returnSummaryTO.getDate());
        printTO.setBilNo(String.valueOf(returnSummaryTO.getBillNo()));

        printTO.setReturnTO(returnTOList);
        printTO.setGstTO(gstTOList);
        printTO.setDiscountPer(String.valueOf(returnSummaryTO.getDiscountPer()));
        printTO.setDiscountAmt(String.valueOf(returnSummaryTO.getDiscountAmt()));
        printTO.setSubTotal(String.valueOf(returnSummaryTO.getSubTotal()));
        // The summary's returned amount is stored as the received amount, which the text bill
        // prints under "Received Amount".
        printTO.setReceivedAmt(String.valueOf(returnSummaryTO.getReturnAmt()));
        printTO.setBalanceAmt(String.valueOf(returnSummaryTO.getBalanceAmt()));
        printTO.setTotalAmt(String.valueOf(returnSummaryTO.getTotalAmt()));

        // Called last, once printTO holds every value it reads.
        setPrintString(printTO);
    }

    private void setPrintString(PrintTO printTO) {
        // Copies of the two lists are iterated; each element is cast, so the item list must hold
        // ReturnTO and the GST list GstTO.
        List<?> returnTOList = new ArrayList<>(printTO.getReturnTO());
        List<?> gstTOList = new ArrayList<>(printTO.getGstTO());

        // The bill always starts with "\n" and the shop name.
        BILL = "\n" + custShopName.getText().toString() + "\n";
        BILL = BILL + "\n";
        BILL = BILL + "Bill No :  " + printTO.getBilNo() + "\n";
        BILL = BILL + "Customer Name :  " + printTO.getCustName() + "\n";
        BILL = BILL + "Date :  " + printTO.getDate() + "\n\n";
        BILL = BILL + "Name    Price   Quantity   Total\n";
        BILL = BILL + "--------------------------------\n";
        for (int j = 0; j < returnTOList.size(); j++) {
            ReturnTO returnTO = (ReturnTO) returnTOList.get(j);

            // Same shortening as the bill rows: the text before the last '-', and a name without
            // '-' makes substring throw StringIndexOutOfBoundsException.
            int pos = returnTO.getProdName().lastIndexOf("-");
            String shortTarget = returnTO.getProdName().substring(0, pos);

            BILL = BILL + " " + shortTarget + "   ";
            BILL = BILL + " " + returnTO.getPrice() + "   ";
            BILL = BILL + " " + returnTO.getQuantity() + "   ";
            BILL = BILL + " " + returnTO.getTotal() + "\n";
        }
        BILL = BILL + "---------------------------------\n";
        BILL = BILL + "Name    Price   CGST %    SGST %\n";
        BILL = BILL + "--------------------------------\n";
        for (int i = 0; i < gstTOList.size(); i++) {
            GstTO gstTO = (GstTO) gstTOList.get(i);
            BILL = BILL + " " + gstTO.getProdName() + "   ";
            // The second GST column carries the net amount under the "Price" heading.
            BILL = BILL + " " + gstTO.getNetAmount() + "   ";
            BILL = BILL + " " + gstTO.getCgst() + "   ";
            BILL = BILL + " " + gstTO.getSgst() + "\n";

        }
        BILL = BILL + "---------------------------------\n";
        BILL = BILL + "SubTotal :                " + printTO.getSubTotal() + "\n";
        // The discount percent and its amount share one line.
        BILL = BILL + "Discount % (-) :    " + printTO.getDiscountPer() + "    " + printTO.getDiscountAmt() + "\n";
        BILL = BILL + "Total Amount :            " + printTO.getTotalAmt() + "\n";
        BILL = BILL + "Received Amount :         " + printTO.getReceivedAmt() + "\n";
        BILL = BILL + "Balance Amount :          " + printTO.getBalanceAmt() + "\n";

        // Saving runs each time a return opens the screen, so each visit writes a new file and a
        // new record; a screen recreated for the same return does not save it again.
        if (!recreated) {
            saveReturnBill();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.print_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_print) {
            // Prints the text built at creation; when no return was cached, BILL is still null
            // here.
            print(this, BILL);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveReturnBill() {
        // getDir creates the private directory when it is missing; Android names it with an "app_"
        // prefix.
        File path = getApplicationContext().getDir("textDir", Context.MODE_PRIVATE);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        // The timestamp has one-second resolution, so two saves for the same shop within one
        // second get the same name and FileOutputStream overwrites the earlier file.
        String dateString = dateFormat.format(new Date());

        // The name follows RET_<shop>_<timestamp>.txt, with the shop text taken from the view
        // unchanged.
        String filename = "RET_" + custShopName.getText().toString() + "_" + dateString + ".txt";
        File writePath = new File(path, filename);

        OutputStream out = null;
        try {
            out = new FileOutputStream(writePath);
            // BILL is written in the platform's default charset.
            out.write(BILL.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.file_not_saved, Toast.LENGTH_LONG).show();
            // On any write failure the method returns right after the toast, so no print-file
            // record is inserted for a file that was not written; the finally block still closes
            // the stream.
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        printFileTO.setFileName(filename);
        // Uses the day captured at construction; for example mDay 5 and mMonth 2 give "5/3/"
        // followed by the year.
        printFileTO.setLastModifiedDate(mDay + "/" + (mMonth + 1) + "/" + mYear);
        printFileTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        // requireNonNull turns a missing business object into a NullPointerException here; the
        // boolean from insert decides which toast shows.
        boolean status = Objects.requireNonNull(BOFactory.getInstance(Const.BO.PRINTFILE)).insert(printFileTO);

        if (status) {
            Toast.makeText(this, R.string.file_saved, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.file_not_saved, Toast.LENGTH_LONG).show();
        }
    }
}
