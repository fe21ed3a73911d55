/*
 * Stand-in for the SmartTable library (com.bin.david.form), which no registry serves: only the
 * members this app calls. Display switches of a SmartTable.
 */
package com.bin.david.form.core;

public class TableConfig {
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean showTableTitle = true;

    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        showTableTitle = show;
        return this;
    }
}
