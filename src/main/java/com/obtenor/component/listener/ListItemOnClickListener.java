/*
 * Receives a click on a list row as the row's view and its position.
 */
package com.obtenor.component.listener;

import android.view.View;

public interface ListItemOnClickListener {
    void onClick(View row, int position);
}
