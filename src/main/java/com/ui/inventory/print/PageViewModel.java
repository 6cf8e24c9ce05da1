/*
 * Keeps a tab's index as live data and derives from it a label text for observers.
 */
package com.ui.inventory.print;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

/**
 * The state of one printed-bills tab: its index and a text naming it.
 */
public class PageViewModel extends ViewModel {

    private final MutableLiveData<Integer> index = new MutableLiveData<>();
    /**
     * Recomputed each time the index changes while text has an active observer; setIndex(2) gives
     * "Section 2".
     */
    private final LiveData<String> text = Transformations.map(index, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Section " + input;
        }
    });

    public void setIndex(int index) {
        // LiveData.setValue must be called on the main thread.
        this.index.setValue(index);
    }

    public LiveData<String> getText() {
        return text;
    }
}
