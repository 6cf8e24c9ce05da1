/*
 * Shows a finished sale as a bill and produces its printable text. On creation it takes the GST
 * list and the sale lines from the cached map and the totals from the cached sale summary, then
 * fills the header views, two RecyclerViews and a PrintTO. It builds the plain-text bill from that
 * PrintTO. On a first creation it saves the text as a file in app storage and records it through
 * the print-file business object. The print menu item passes the same text to print from
 * PrintFile.
 */
package com.ui.inventory.sale;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.PrintFile;
import com.solnonia.model.GstTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintFileTO;
import com.solnonia.model.PrintTO;
import com.solnonia.model.ProfileTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.SaleTO;
import com.ui.inventory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SaleBillingActivity extends PrintFile {

    private TextView
            custShopName, custName,
            date, billNo,
            subtotal, totalAmt,
            discount, discountAmt,
            receivedAmt, balanceAmt
    ;
    private RecyclerView.LayoutManager recylerViewLayoutManager, recylerViewLayoutManagerGst;
    private RecyclerView recyclerView, recyclerViewGst;
    private SaleBillingAdapter recyclerViewAdapter;
    private SaleGstBillAdatper recyclerViewAdapterGst;
    /**
     * Key 0 holds the GstTO list and key 1 the SaleTO list, as read in onCreate.
     */
    private Map<Integer, List<ObjectTO>> salesListMap;
    private PrintTO printSaleTO;
    private Context context;
    private List<ObjectTO> saleTOList, gstTOList;
    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;
    private ProfileTO profile;
    private SaleSummaryTO saleSummaryTO;
    /**
     * The plain-text bill shared by the save step and the print menu; it stays null when the cache
     * held no sale.
     */
    private String BILL;
    private ScrollView saleBillLayout;

    /**
     * The date fields are read once when the activity object is built and are later used as the
     * saved file's last-modified date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int mYear = calendar.get(Calendar.YEAR);
    private final int mMonth = calendar.get(Calendar.MONTH);
    private final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private PrintFileTO printFileTO;
    // True when the screen is recreated, e.g. on rotation, and its bill was already saved.
    private boolean recreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_billing);
        recreated = savedInstanceState != null;

        setActionBar();

        custShopName = findViewById(R.id.cust_shop_name_bill);
        custName = findViewById(R.id.cust_name);
        billNo = findViewById(R.id.bill_no);
        date = findViewById(R.id.sale_date);
        subtotal = findViewById(R.id.sale_subtotal);
        discount = findViewById(R.id.sale_discount_percent);
        discountAmt = findViewById(R.id.sale_discount_value);
        totalAmt = findViewById(R.id.sale_total_final);
        receivedAmt = findViewById(R.id.sale_received);
        balanceAmt = findViewById(R.id.sale_balance);

        recyclerView = findViewById(R.id.recycler_view_sale);
        saleBillLayout = findViewById(R.id.activity_sale_billing);

        recylerViewLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(recylerViewLayoutManager);

        recyclerViewGst = findViewById(R.id.recycler_view_gst);
        recylerViewLayoutManagerGst = new LinearLayoutManager(context);
        recyclerViewGst.setLayoutManager(recylerViewLayoutManagerGst);

        printSaleTO = new PrintTO();
        printFileTO = new PrintFileTO();
        // The bill is filled only when the cache has a GST list under key 0; otherwise the screen
        // stays empty, BILL stays null and no file is saved.
        salesListMap = Cache.getSaleCache();

        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        profile = Cache.loadProfileAccountDetails(currentUser.getEmail());

        if(salesListMap.get(0) != null && salesListMap.size() > 0) {
            gstTOList = salesListMap.get(0);
            saleTOList = salesListMap.get(1);
            saleSummaryTO = Cache.getSaleSummary();
            setBilingValues(gstTOList, saleTOList, saleSummaryTO);
        }

        // Measure and lay out the bill view so its drawing cache can be built
        saleBillLayout.setDrawingCacheEnabled(true);
        // The screen's width and the bill's whole height, so the drawing cache holds the bill.
        saleBillLayout.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        saleBillLayout.layout(0, 0, saleBillLayout.getMeasuredWidth(), saleBillLayout.getMeasuredHeight());
        // Done after the values are filled, so the measured height includes the listed rows and
        // totals.
        saleBillLayout.buildDrawingCache(true);

    }

    /**
     * Must run before the print text is built: it fills the views and copies every summary value,
     * as text, into printSaleTO, which setPrintString reads.
     */
    private void setBilingValues(List<ObjectTO> gstTOList,
                                 List<ObjectTO> saleTOList,
                                 SaleSummaryTO saleSummaryTO) {

        recyclerViewAdapter = new SaleBillingAdapter(saleTOList);
        recyclerView.setAdapter(recyclerViewAdapter);

        recyclerViewAdapterGst = new SaleGstBillAdatper(gstTOList);
        recyclerViewGst.setAdapter(recyclerViewAdapterGst);

        // Without a profile the shop name view keeps its layout text, which also becomes part of
        // the saved file name.
        if(profile != null) {
            custShopName.setText(profile.getFullName());
        }
        custName.setText(saleSummaryTO.getCustName());
        date.setText(saleSummaryTO.getDate());
        billNo.setText(String.valueOf(saleSummaryTO.getBillNo()));
        subtotal.setText(String.valueOf(saleSummaryTO.getSubTotal()));
        discount.setText(String.valueOf(saleSummaryTO.getDiscountPer()) + "%");
        discountAmt.setText(String.valueOf(saleSummaryTO.getDiscountAmt()));
        totalAmt.setText(String.valueOf(saleSummaryTO.getTotalAmt()));
        receivedAmt.setText(String.valueOf(saleSummaryTO.getReceivedAmt()));
        balanceAmt.setText(String.valueOf(saleSummaryTO.getBalanceAmt()));

        printSaleTO.setCustName(saleSummaryTO.getCustName());
        printSaleTO.setDate(saleSummaryTO.getDate());
        printSaleTO.setBilNo(String.valueOf(saleSummaryTO.getBillNo()));
        printSaleTO.setSaleTO(saleTOList);
        printSaleTO.setGstTO(gstTOList);
        printSaleTO.setDiscountPer(String.valueOf(saleSummaryTO.getDiscountPer()));
        printSaleTO.setDiscountAmt(String.valueOf(saleSummaryTO.getDiscountAmt()));
        printSaleTO.setSubTotal(String.valueOf(saleSummaryTO.getSubTotal()));
        printSaleTO.setReceivedAmt(String.valueOf(saleSummaryTO.getReceivedAmt()));
        printSaleTO.setBalanceAmt(String.valueOf(saleSummaryTO.getBalanceAmt()));
        printSaleTO.setTotalAmt(String.valueOf(saleSummaryTO.getTotalAmt()));
        setPrintString(printSaleTO);
    }

    private void setPrintString(PrintTO printSaleTO) {
        // Copies of the two lists are walked, so the loops below work on a fixed snapshot of the
        // rows.
        List<ObjectTO> cacheSaleTo = new ArrayList<>(printSaleTO.getSaleTO());
        List<ObjectTO> cacheGstTo = new ArrayList<>(printSaleTO.getGstTO());
        String lineSeperator = "--------------------------------";
        String prodName, price, quantity, total;

        // With no profile the bill starts with an empty name line.
        BILL = "\n\n";
        if(profile != null) {
            BILL = "\n" + profile.getFullName() + "\n";
        }
        BILL = BILL + "\n";
        BILL = BILL + "Bill No :  " + printSaleTO.getBilNo() + "\n";
        BILL = BILL + "Customer Name :  " + printSaleTO.getCustName() + "\n";
        BILL = BILL + "Date :  " + printSaleTO.getDate() + "\n\n";

        BILL = BILL + "Name    Price   Quantity   Total\n";
        BILL = BILL + lineSeperator+ "\n";

        for (int index = 0; index < cacheSaleTo.size(); index++) {
            SaleTO to  = (SaleTO) cacheSaleTo.get(index);
            // The product name is cut at its last hyphen, so a name such as Soap-12 prints as
            // Soap; every name must contain a hyphen for substring to work.
            int pos = to.getProdName().lastIndexOf("-");
            // Columns are separated by three spaces rather than padded, so columns only line up
            // when values have similar lengths.
            prodName = " " + to.getProdName().substring(0,pos) + "   ";
            price = " " + to.getPrice() + "   ";
            quantity = " " + to.getQuantity() + "   ";
            total = " " + to.getTotal() + "\n";
            BILL = BILL + prodName;
            BILL = BILL + price;
            BILL = BILL + quantity;
            BILL = BILL + total;
        }
        // The separator line is one dash longer here than above the column headings.
        lineSeperator = "---------------------------------";
        BILL = BILL + lineSeperator+ "\n";
        BILL = BILL + "Name    Price   CGST %    SGST %\n";
        lineSeperator = "--------------------------------";
        BILL = BILL + lineSeperator+ "\n";
        // Each GST row prints product name, net amount, CGST and SGST, reusing the local variables
        // from the sale loop.
        for (int index = 0; index < cacheGstTo.size(); index++) {
            GstTO to  = (GstTO) cacheGstTo.get(index);
            prodName = " " + to.getProdName() + "   ";
            price = " " + to.getNetAmount() + "   ";
            quantity = " " + to.getCgst() + "   ";
            total = " " + to.getSgst() + "\n";
            BILL = BILL + prodName;
            BILL = BILL + price;
            BILL = BILL + quantity;
            BILL = BILL + total;
        }
        lineSeperator = "---------------------------------";
        BILL = BILL + lineSeperator+ "\n";
        BILL = BILL + "SubTotal :                " + printSaleTO.getSubTotal() + "\n";
        BILL = BILL + "Discount % (-) :    " + printSaleTO.getDiscountPer() + "    "
                + printSaleTO.getDiscountAmt() + "\n";
        BILL = BILL + "Total Amount :            " + printSaleTO.getTotalAmt() + "\n";
        BILL = BILL + "Received Amount :         " + printSaleTO.getReceivedAmt() + "\n";
        BILL = BILL + "Balance Amount :          " + printSaleTO.getBalanceAmt() + "\n";

        // A recreated screen rebuilds BILL but does not save it again, so a rotation does not
        // produce a second file and record.
        if (!recreated) {
            saveSalesBill();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.print_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_print) {
            // Prints whatever BILL holds at the time of the tap.
            print(this, BILL);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.add_sale);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { SaleBillingActivity.this.finish(); }
            });
        }
    }

    private void saveSalesBill() {
        // The app-private directory textDir, created by getDir if it does not exist yet.
        String path = getApplicationContext().getDir("textDir", Context.MODE_PRIVATE).toString();
        // A 14-digit local timestamp down to the second, so bills saved in different seconds get
        // different file names.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // The name takes the form SALE_<shop name>_<timestamp>.txt, with the shop name taken from
        // the view as shown.
        String fileName = "SALE_"+ custShopName.getText().toString() +"_"+ timeStamp +".txt";
        File file = new File(path, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(BILL.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.file_not_saved, Toast.LENGTH_LONG).show();
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The record is inserted only for a file that was written.
        printFileTO.setFileName(fileName);
        // Calendar.MONTH counts from zero, hence the plus one: day 5, month value 0 gives 5/1/
        // followed by the year.
        printFileTO.setLastModifiedDate(mDay +"/"+ (mMonth+1) +"/"+ mYear);
        printFileTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        // The insert result only decides which toast is shown; the file stays on disk even when
        // the insert fails.
        boolean isInserted = BOFactory.getInstance(Const.BO.PRINTFILE).insert(printFileTO);
        if (isInserted) {
            Toast.makeText(this, R.string.file_saved, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.file_not_saved, Toast.LENGTH_LONG).show();
        }

    }
}
