/*
 * Callback used by the list adapters to report a tapped row.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

/**
 * Click callback for one row of a list, given the row's view and its adapter position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
