/*
 * One tab of the print screen. It lists the print files saved between two dates, filtered by a
 * name prefix chosen from the tab index, and opens a full-screen preview when one is tapped.
 * onCreate reads the newInstance arguments, runs the search and wraps the result in a
 * NotesListAdapter. onViewCreated attaches that adapter and registers this fragment as its click
 * listener. A tap reads the named file from the app's private text directory and hands the title
 * and content to FullscreenDialogFragment, whose print button sends the content to the host
 * activity.
 */
package com.ui.inventory.print;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.FileUtils;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.PrintFile;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment implements NotesListAdapter.OnItemClickListener {

    private static final String ARG_SECTION_INDEX = "index";
    private static final String ARG_SECTION_FROMDATE = "from_date";
    private static final String ARG_SECTION_TODATE = "to_date";
    /**
     * These fields are static, so the page counter and page count are shared by every instance of
     * this fragment. Each search resets currentPage to 1 and overwrites pages.
     */
    private static int currentPage = 1;
    private static int pages;
    private String content = "";
    private String title = "";
    private static int position = -1;

    /**
     * Set in onViewCreated through getDir, which creates the private directory if needed. Tapped
     * file names are resolved against it.
     */
    private File directory;
    private String toDate;
    private String fromDate;
    private int index;
    private PageViewModel pageViewModel;
    private List<ObjectTO> notesList;
    private NotesListAdapter notesListAdapter;
    private String tabValue;

    public static PlaceholderFragment newInstance(final String fromDate, final String toDate, final int index) {
        final PlaceholderFragment fragment = new PlaceholderFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_SECTION_FROMDATE, fromDate);
        bundle.putString(ARG_SECTION_TODATE, toDate);
        bundle.putInt(ARG_SECTION_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        this.notesList = new ArrayList<>();
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_INDEX);
            fromDate = getArguments().getString(ARG_SECTION_FROMDATE);
            toDate = getArguments().getString(ARG_SECTION_TODATE);
        }
        pageViewModel.setIndex(index);
        // The search runs before the adapter is created, because onSearch replaces notesList with
        // a new list. The adapter wraps whatever list the field holds at construction, so
        // reversing these steps would show the empty list.
        if (fromDate != null || toDate != null) {
            onSearch(fromDate, toDate, this.index);
        }
        notesListAdapter = new NotesListAdapter(this.notesList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_printer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = view.findViewById(R.id.recycle_view_notes_list);
        directory = Objects.requireNonNull(getContext()).getDir("textDir", Context.MODE_PRIVATE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(notesListAdapter);
        notesListAdapter.setClickListener(this);
        // Keeps the latest value the view model publishes. Observing with this fragment as the
        // lifecycle owner stops updates once it is destroyed.
        pageViewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tabValue = s;
            }
        });
    }

    /**
     * search items to print
     *
     * @param fromDate fromDate
     * @param toDate   toDate
     */
    private void onSearch(final String fromDate, final String toDate, final int index) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        currentPage = 1;
        String fileName = null;
        // The name pattern is a SQL LIKE prefix: index 1 matches names starting with SALE and
        // index 2 names starting with RET. Any other index leaves the pattern null.
        if (index == 1) {
            fileName = "SALE%";
        } else if (index == 2) {
            fileName = "RET%";
        }
        // The total match count divided by 20 and rounded up gives the page count. For example, 45
        // files give 2.25, so 3 pages; the float division keeps the fraction that ceil needs.
        pages = (int) Math.ceil(Objects.requireNonNull(BOFactory.getInstance(Const.BO.PRINTFILE)).selectCount("lastModifiedDate between ? and ? and fileName like ?", new String[]{InvUtilDate.convertDBFormat(fromDate), InvUtilDate.convertDBFormat(toDate), fileName}) / 20f);
        // Only the first page is loaded here, with the same filter and date conversion as the
        // count.
        notesList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.PRINTFILE)).selectPage("lastModifiedDate between ? and ? and fileName like ?", new String[]{InvUtilDate.convertDBFormat(fromDate), InvUtilDate.convertDBFormat(toDate), fileName}, currentPage, null);
    }

    @Override
    public void onClick(String title, int position) {
        // The card's title is the file name, so it is used directly as the file to read inside
        // directory.
        this.title = title;
        try {
            // On a read error the stack trace is logged and no dialog opens, so no earlier file's
            // content is shown or printed under this title.
            this.content = FileUtils.getFileContents(new File(this.directory, this.title));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        showDialog();
    }

    private void showDialog() {
        FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();

        DialogFragment newFragment = FullscreenDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreateDialog reads.
        bundle.putString("TITLE", this.title);
        bundle.putString("CONTENT", this.content);
        newFragment.setArguments(bundle);

        newFragment.show(ft, "dialog");
    }

    public static class FullscreenDialogFragment extends DialogFragment {

        TextView title, content;
        String fileName, fileContent;

        static DialogFragment newInstance() {
            return new FullscreenDialogFragment();
        }

        @Override
        public void onStart() {
            super.onStart();

            // The dialog exists by onStart, so its window can be widened here to fill the screen
            // in both directions.
            Dialog dialog = getDialog();
            if (dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.full_screen_dialog, container, false);
            view.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            view.findViewById(R.id.button_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity must implement PrintFile, or this cast throws when the
                    // print button is pressed.
                    PrintFile printFile = (PrintFile) Objects.requireNonNull(getActivity());
                    printFile.print(getActivity(), fileContent);
                }
            });
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            title.setText(fileName);
            content.setText(fileContent);
            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The title bar must be removed before the dialog's content is set, so it is done here
            // rather than in onStart.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // DialogFragment creates its dialog before calling onCreateView, so these fields
                // are filled by the time onCreateView puts them into the text views.
                fileName = bundle.getString("TITLE");
                fileContent = bundle.getString("CONTENT");
            }
            return dialog;
        }
    }
}
