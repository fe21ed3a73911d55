/*
 * Builds Word reports by opening a .docx template from assets, chosen by analysis method,
 * replacing bracketed field keys with their values, putting a PNG of the chart where the chart
 * marker stood, and writing the result to the app's external files directory. Both public methods
 * go through fill, which encodes the chart once and runs replace over the body paragraphs and,
 * when asked, over every paragraph in every table cell. Failures are logged and shown as a toast,
 * not thrown, so callers get no other failure signal.
 */
package com.obtenor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.obtenor.Constants;
import com.obtenor.TJVIBAPP;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报告：assets 中的 .docx 模板（按分析方法选取）填入【…】字段与图表，
 * 写到 getExternalFilesDir(null)/outFileName（ReportActivity 在此列出报告）
 */
public class PoiUtil {

    // 模板中放图表的位置
    public static final String CHART_FIELD = "【图表】";
    // 图表在报告中的宽度（磅）
    private static final double CHART_WIDTH = 420;
    // 分析方法 -> 模板文件（方法名拼音首字母，同方法图标；aapt 只收 ASCII 文件名）
    private static final Map<String, String> TEMPLATES = new HashMap<>();

    static {
        // Keys are the Constants method names; a templateName missing from this map passes null to
        // the asset lookup in fill.
        TEMPLATES.put(Constants.METHOD_FFT, "flybh.docx");
        TEMPLATES.put(Constants.METHOD_DAMPING, "gsznb.docx");
        TEMPLATES.put(Constants.METHOD_CENSUS, "syzbtj.docx");
        TEMPLATES.put(Constants.METHOD_VSA, "ssdpg.docx");
        TEMPLATES.put(Constants.METHOD_HUMAN, "rgjz.docx");
    }

    // 把控件画成图片
    public static Bitmap loadBitmapFromView(View v) {
        // Draws at the view's current size, so the view must already be laid out; createBitmap
        // throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent parts of the view white in the PNG instead of
        // clear.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    // 替换正文段落中的字段，图表放在【图表】处
    public static void replaceFieldsWithImage(Bitmap chart, Context c, String templateName, String outFileName,
                                              Map<String, String> fields) {
        fill(chart, c, templateName, outFileName, fields, false);
    }

    // 同上，字段也在表格中（时域指标统计）
    public static void replaceFieldsInTablesWithImage(Bitmap chart, Context c, String templateName, String outFileName,
                                                      Map<String, String> fields) {
        fill(chart, c, templateName, outFileName, fields, true);
    }

    private static void fill(Bitmap chart, Context c, String templateName, String outFileName,
                             Map<String, String> fields, boolean withTables) {
        // Writes to the app-specific external directory; an existing file with this name is
        // overwritten.
        File out = new File(TJVIBAPP.getApplication().getExternalFilesDir(null), outFileName);
        try (InputStream in = c.getAssets().open(TEMPLATES.get(templateName));
             XWPFDocument doc = new XWPFDocument(in)) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The quality argument is ignored for lossless PNG. The bytes are encoded once here
            // and reused for every paragraph.
            chart.compress(Bitmap.CompressFormat.PNG, 100, png);
            for (XWPFParagraph p : doc.getParagraphs()) {
                replace(p, fields, chart, png.toByteArray());
            }
            // getParagraphs returns only body-level paragraphs, so text inside tables is reached
            // only through this nested walk.
            if (withTables) {
                for (XWPFTable table : doc.getTables()) {
                    for (XWPFTableRow row : table.getRows()) {
                        for (XWPFTableCell cell : row.getTableCells()) {
                            for (XWPFParagraph p : cell.getParagraphs()) {
                                replace(p, fields, chart, png.toByteArray());
                            }
                        }
                    }
                }
            }
            // Output is opened only after all replacements finish, so an exception in them leaves
            // any earlier file with this name untouched.
            try (OutputStream os = new FileOutputStream(out)) {
                doc.write(os);
            }
        } catch (Exception e) {
            LogUtil.e("报告输出失败: " + e);
            ToastUtil.show("报告输出失败");
        }
    }

    // 一个段落的文字合到第一段 run 中再替换，字段被 Word 拆到几个 run 里也能找到
    private static void replace(XWPFParagraph p, Map<String, String> fields, Bitmap chart, byte[] png)
            throws Exception {
        // Paragraphs without an opening bracket are skipped, so their runs and formatting stay as
        // they were.
        String text = p.getText();
        if (!text.contains("【")) {
            return;
        }
        // Each key is replaced everywhere in the merged text, and a null value becomes empty text.
        // The order follows the map's iteration order, which matters only if a value contains
        // another key.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text = text.replace(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        // The marker is checked after field replacement, so a field value containing it also
        // places the chart. Example: a paragraph reading only 【图表】 ends with empty text and the
        // picture in its first run.
        boolean withChart = text.contains(CHART_FIELD);
        text = text.replace(CHART_FIELD, "");
        List<XWPFRun> runs = p.getRuns();
        // Removing from the last run down to index 1 avoids skipping runs as indexes shift; the
        // first run survives and its formatting applies to the whole merged text.
        for (int i = runs.size() - 1; i > 0; i--) {
            p.removeRun(i);
        }
        // setText with position 0 replaces the run's existing text instead of appending to it.
        XWPFRun run = runs.isEmpty() ? p.createRun() : runs.get(0);
        run.setText(text, 0);
        if (withChart) {
            // Keeps the bitmap's aspect ratio: a 1000x500 bitmap gives 420 by 210 points, which
            // are converted to EMU for the picture size.
            double height = CHART_WIDTH * chart.getHeight() / chart.getWidth();
            run.addPicture(new ByteArrayInputStream(png), Document.PICTURE_TYPE_PNG, "chart.png",
                    Units.toEMU(CHART_WIDTH), Units.toEMU(height));
        }
    }
}
