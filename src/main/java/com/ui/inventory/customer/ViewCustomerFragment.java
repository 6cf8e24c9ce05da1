/*
 * Shows customers in a list that grows a page at a time, with five rows counted per page. The list
 * is filtered by name or code as the user types, and the host can edit, or this fragment can
 * delete, the row last tapped. onViewCreated loads the first page and the total count, from which
 * the page count is derived. The search listener redoes both for the filter, and the load-more
 * button fetches the next page with whichever filter is current. A row tap stores the index and
 * the customer, and the edit and delete menu items act on them only while an index is held. The
 * host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.ui.inventory.customer;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.ArrayList;
import java.util.List;

public class ViewCustomerFragment extends Fragment implements ViewCustomerAdapter.ItemClickListener {


    /**
     * Rows of the first page, fetched in onViewCreated and handed to the adapter; onClick reads
     * the tapped customer from it.
     */
    private List<ObjectTO> custModelList;

    /**
     * These are static, so page number, selected row and page count are shared by every instance;
     * onViewCreated starts each new list on page 1 with no row selected.
     */
    private static int currentPage = 1;
    private static int position = -1;
    private static int pages;
    /**
     * Number of matching customers, kept only to derive pages: for 12 rows, ceil(12 / 5f) =
     * ceil(2.4) = 3 pages.
     */
    private long totalCount;

    private ViewCustomerAdapter recyclerViewAdapter;
    private RecyclerView.LayoutManager recylerViewLayoutManager;


    /**
     * Host activity, set in onAttach and cleared in onDetach; the edit action reports the selected
     * customer through it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Current filter text; loadMore fetches with no filter while it is empty and with the LIKE
     * filter otherwise.
     */
    private String searchStr = "";

    /**
     * Customer of the row last tapped, read by the edit and delete actions while position is not
     * -1.
     */
    private CustomerTO customerTO;

    public ViewCustomerFragment() {
        // Required empty public constructor
    }


    /**
     * The "position" argument is the current static selection, not a value taken from the model;
     * onViewCreated clears the selection again.
     */
    public static ViewCustomerFragment newInstance(CustomerTO model, String action) {
        ViewCustomerFragment fragment = new ViewCustomerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("view", action);
        args.putString("custName",model.getCustName());
        args.putString("custCode",model.getProdCode());
        args.putString("custAddr",model.getAddress());
        args.putString("custArea",model.getArea());
        args.putString("custPhone1",model.getPhone1());
        args.putString("custPhone2",model.getPhone2());
        args.putString("custShopName",model.getShopName());
        args.putString("custTin",model.getTin());
        args.putDouble("custLang",model.getLongitude());
        args.putDouble("custLat",model.getLatitude());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the search, edit and delete items
        // appear.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.view_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // The host activity's searchable info lets the SearchView handle submitted queries.
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to the SearchView's default handling;
                // filtering already happens on every change in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchStr = newText;
                currentPage = 1;
                // The rows are replaced, so no row stays selected.
                position = -1;
                // The text is wrapped in % on both sides and bound as an argument, so it matches
                // anywhere in the name or code: typing 12 matches codes such as C120 and A512. An
                // empty text becomes %%, which matches every non-null value.
                totalCount = BOFactory.getInstance(Const.BO.CUSTOMER).selectCount("custName like ? or custCode like ?", new String[]{"%" + searchStr + "%", "%" + searchStr + "%"});
                // The page count is redone for the filtered total, so loadMore stops at the last
                // page of the filtered results.
                pages = (int) Math.ceil(totalCount / 5f);


                recyclerViewAdapter.addAll(BOFactory.getInstance(Const.BO.CUSTOMER).selectPage("custName like ? or custCode like ?", new String[]{"%" + searchStr + "%", "%" + searchStr + "%"}, currentPage, null));

                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_edit:
                // -1 means no row is selected, so a toast asks for a selection instead of acting
                // on customerTO.
                if (position == -1) {
                    Toast.makeText(getContext(), R.string.select_to_edit, Toast.LENGTH_LONG).show();
                } else {
                    mListener.onEditCustomer("viewCustomerFragment", customerTO);
                }

                break;
            case R.id.action_delete:

                if (position == -1) {
                    Toast.makeText(getContext(), R.string.select_to_delete, Toast.LENGTH_LONG).show();

                } else {
                    deleteCustomer(customerTO);
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Both handled items reach this line after break and return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes from the store first and changes the list only when that succeeds; on failure the
     * row and the selection stay as they were.
     */
    private void deleteCustomer(CustomerTO customer) {
        if (BOFactory.getInstance(Const.BO.CUSTOMER).delete(customer)) {
            Toast.makeText(getContext(), R.string.cust_delete, Toast.LENGTH_LONG).show();
            // Removes by the remembered position, so the list is only correct if the rows have not
            // shifted since the tap; the deleted customer is no longer selected.
            recyclerViewAdapter.removeItem(position);
            position = -1;
        } else {
            Toast.makeText(getContext(), R.string.delete_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup any handles to view objects here
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recylerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        Button btnMore = view.findViewById(R.id.load_more);
        custModelList = new ArrayList<>();
        // Counts all customers with no filter and shows page 1 with no row selected.
        currentPage = 1;
        position = -1;
        totalCount = BOFactory.getInstance(Const.BO.CUSTOMER).selectCount(null, null);
        custModelList = BOFactory.getInstance(Const.BO.CUSTOMER).selectPage(null, null, currentPage, null);
        // Uses the same rounding as the search path: 0 customers give 0 pages, so the load-more
        // button only shows the no-more-data toast.
        pages = (int) Math.ceil(totalCount / 5f);
        if (custModelList == null) {
            Toast.makeText(getContext(), R.string.no_record, Toast.LENGTH_LONG).show();
        } else {
            recyclerViewAdapter = new ViewCustomerAdapter(getActivity(), custModelList);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setClickListener(this);
        }

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });


    }


    private void loadMore() {
        // Fetches only while a page after the current one exists: with 3 pages, clicks go to page
        // 2, then page 3, then show the toast.
        if (currentPage + 1 <= pages) {
            currentPage++;

            // The filter and its arguments must match those counted in onQueryTextChange, or the
            // page count would not fit the pages fetched here.
            if (searchStr.isEmpty()) {
                recyclerViewAdapter.updateData(BOFactory.getInstance(Const.BO.CUSTOMER).selectPage(null, null, currentPage, null));
            } else {
                recyclerViewAdapter.updateData(BOFactory.getInstance(Const.BO.CUSTOMER).selectPage("custName like ? or custCode like ?", new String[]{"%" + searchStr + "%", "%" + searchStr + "%"}, currentPage, null));
            }

            // Scrolls to the last row so that the rows just added come into view.
            recylerViewLayoutManager.scrollToPosition(recyclerViewAdapter.getSize() - 1);
        } else {
            Toast.makeText(getContext(), R.string.no_more_data, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time because the edit action later calls mListener without a null
            // check.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so that a detached fragment does not keep its former host.
        mListener = null;
    }

    @Override
    public void onClick(View view, int position) {
        // Qualified with the class name because the parameter hides the static field.
        ViewCustomerFragment.position = position;
        // custModelList is the adapter's own list, so the index matches the row tapped.
        customerTO = (CustomerTO) custModelList.get(position);

    }


    /**
     * Implemented by the host activity; onEditCustomer gets the tag viewCustomerFragment and the
     * selected customer.
     */
    public interface OnFragmentInteractionListener {

        void onEditCustomer(String from, CustomerTO custModel);
    }
}
