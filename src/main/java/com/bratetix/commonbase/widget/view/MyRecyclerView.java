/*
 * A RecyclerView subclass that only declares the two constructors and adds no behaviour.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The project's RecyclerView.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls when the view is declared in XML.
     */
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
