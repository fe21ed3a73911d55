/*
 * Stand-in for the SmartTable library (com.bin.david.form), which no registry serves: only the
 * members this app calls. Draws rows of a class annotated with @SmartTable as a grid: one column
 * per @SmartColumn field (ordered by id, headed by name), with an optional title line and
 * optional row/column sequence numbers.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint();
    private String title = "";
    private final List<String> headers = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.BLACK);
        line.setColor(Color.GRAY);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setData(List<T> data) {
        headers.clear();
        rows.clear();
        if (!data.isEmpty()) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table =
                    type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            title = table == null ? "" : table.name();
            List<Field> fields = new ArrayList<>();
            for (Field field : type.getDeclaredFields()) {
                if (field.getAnnotation(SmartColumn.class) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            Collections.sort(fields, (a, b) -> Integer.compare(
                    a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id()));
            for (Field field : fields) {
                headers.add(field.getAnnotation(SmartColumn.class).name());
            }
            for (T item : data) {
                String[] row = new String[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    try {
                        row[i] = String.valueOf(fields.get(i).get(item));
                    } catch (IllegalAccessException e) {
                        row[i] = "";
                    }
                }
                rows.add(row);
            }
        }
        requestLayout();
        invalidate();
    }

    private List<String[]> grid() {
        List<String[]> grid = new ArrayList<>();
        List<String> header = new ArrayList<>(headers);
        if (config.showYSequence) header.add(0, "");
        grid.add(header.toArray(new String[0]));
        for (int r = 0; r < rows.size(); r++) {
            List<String> row = new ArrayList<>();
            if (config.showYSequence) row.add(String.valueOf(r + 1));
            Collections.addAll(row, rows.get(r));
            grid.add(row.toArray(new String[0]));
        }
        if (config.showXSequence) {
            String[] sequence = new String[grid.get(0).length];
            for (int c = 0; c < sequence.length; c++) sequence[c] = String.valueOf((char) ('A' + c));
            grid.add(0, sequence);
        }
        return grid;
    }

    private float rowHeight() {
        return text.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lines = grid().size() + (config.showTableTitle ? 1 : 0);
        int height = (int) Math.ceil(lines * rowHeight()) + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String[]> grid = grid();
        float h = rowHeight();
        float y = 0;
        if (config.showTableTitle) {
            canvas.drawText(title, (getWidth() - text.measureText(title)) / 2, y + h * 0.65f, text);
            y += h;
        }
        int columns = grid.get(0).length;
        // Every column gets the same share of the view's width, and the loop below cuts any text
        // that does not fit one character at a time from its end. The SmartTable library instead
        // measures each column to its widest text and lets the table scroll when the columns are
        // wider than the view.
        float w = columns == 0 ? getWidth() : getWidth() / (float) columns;
        for (String[] row : grid) {
            canvas.drawLine(0, y, getWidth(), y, line);
            for (int c = 0; c < row.length; c++) {
                String cell = row[c];
                while (cell.length() > 1 && text.measureText(cell) > w - 4) cell = cell.substring(0, cell.length() - 1);
                canvas.drawText(cell, c * w + (w - text.measureText(cell)) / 2, y + h * 0.65f, text);
            }
            y += h;
        }
        canvas.drawLine(0, y, getWidth(), y, line);
        for (int c = 0; c <= columns; c++) {
            float x = Math.min(c * w, getWidth() - 1);
            canvas.drawLine(x, config.showTableTitle ? h : 0, x, y, line);
        }
    }
}
