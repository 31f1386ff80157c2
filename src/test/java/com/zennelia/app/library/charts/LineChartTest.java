/*
 * Exercises the line chart under Robolectric by rendering it into a 400 by 300 bitmap and reading
 * pixels back at points mapped through the chart's own MappingManager. The helpers build lines,
 * lay out and draw a chart, and send a single touch-down. The tests cover value-to-pixel mapping,
 * lines added after setLines, x-axis labels, and touch highlighting, with highlighting both on and
 * off.
 */
package com.zennelia.app.library.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.zennelia.app.library.adapter.DefaultValueAdapter;
import com.zennelia.app.library.adapter.IValueAdapter;
import com.zennelia.app.library.data.Entry;
import com.zennelia.app.library.data.Line;
import com.zennelia.app.library.data.Lines;
import com.zennelia.app.library.manager.MappingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which every getPixel check here
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

    /**
     * A 5 px stroke with no circles means a sampled pixel lies on a segment's stroke, not on a
     * point marker.
     */
    private static Line line(int color, Entry... entries) {
        Line line = new Line();
        line.setLineWidth(5);
        line.setDrawCircle(false);
        line.setLineColor(color);
        // Gives the line a growable copy rather than the fixed-size view that Arrays.asList
        // returns.
        line.setEntries(new ArrayList<>(Arrays.asList(entries)));
        return line;
    }

    private static Lines lines(Line... all) {
        Lines lines = new Lines();
        for (Line line : all) {
            lines.addLine(line);
        }
        return lines;
    }

    /**
     * The exact measure and layout give the chart its 400 by 300 bounds before drawing, so its
     * mapping is set for the draw. Each call draws onto a fresh transparent bitmap.
     */
    private static Bitmap draw(LineChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The casts truncate the mapped coordinates, so the sample is the pixel holding that value's
     * position.
     */
    private static int pixelAt(Bitmap bitmap, MappingManager m, double x, double y) {
        return bitmap.getPixel((int) m.valueToPixelX(x), (int) m.valueToPixelY(y));
    }

    /**
     * The result is whether the chart consumed the touch-down event.
     */
    private static boolean touch(LineChart chart, float x, float y) {
        return chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void mapsValuesOntoTheRectangleWithYUpAndPaddedByTheFatFactor() {
        // The rectangle is 100 px wide and 200 px high.
        MappingManager m = new MappingManager(new RectF(10, 20, 110, 220));
        m.setFatFactor(1.1f);
        m.prepare(lines(line(Color.RED, new Entry(0, 0), new Entry(10, 10))));

        // The x ends map exactly onto the rectangle's left and right edges, so the fat factor pads
        // only y.
        assertEquals(10, m.valueToPixelX(0), 1e-3);
        assertEquals(110, m.valueToPixelX(10), 1e-3);
        // The y midpoint holds after padding: (5 + 0.5) / 11 is one half, and 220 - 100 = 120.
        assertEquals(120, m.valueToPixelY(5), 1e-3);
        // y range 0..10 grows to -0.5..10.5, so 10 sits 0.5/11 of the height below the top
        assertEquals(220 - 200 * 10.5 / 11, m.valueToPixelY(10), 1e-3);
        assertEquals(220 - 200 * 0.5 / 11, m.valueToPixelY(0), 1e-3);
    }

    @Test
    public void drawsEachLineThroughItsMappedPointsAndALineAddedLater() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        Lines lines = lines(line(Color.RED, new Entry(0, 0), new Entry(10, 10)),
                line(Color.BLUE, new Entry(0, 8), new Entry(10, 8)));
        chart.setLines(lines);
        // The fat factor is set after setLines but before any draw.
        chart.get_MappingManager().setFatFactor(1.1f);
        draw(chart);
        // This line joins the Lines object the chart already holds, so the next draw must pick it
        // up without another setLines call.
        lines.addLine(line(Color.GREEN, new Entry(2, 1), new Entry(4, 3)));
        Bitmap bitmap = draw(chart);
        MappingManager m = chart.get_MappingManager();

        // Points (5,5) and (9,9) lie on the red diagonal, away from where it crosses the blue line
        // at (8,8).
        assertEquals(Color.RED, pixelAt(bitmap, m, 5, 5));
        assertEquals(Color.RED, pixelAt(bitmap, m, 9, 9));
        assertEquals(Color.BLUE, pixelAt(bitmap, m, 3, 8));
        // The green segment from (2,1) to (4,3) passes through (3,2).
        assertEquals(Color.GREEN, pixelAt(bitmap, m, 3, 2));
        // (8,3) is on no line, so the bitmap keeps its transparent 0 there.
        assertEquals(0, pixelAt(bitmap, m, 8, 3));
    }

    @Test
    public void xLabelsComeFromTheAdapterAtEvenPartsOfTheRange() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        final List<Double> asked = new ArrayList<>();
        chart.get_XAxis().set_ValueAdapter(new IValueAdapter() {
            @Override
            public String value2String(double value) {
                asked.add(value);
                return "";
            }
        });
        chart.setLines(lines(line(Color.RED, new Entry(0, 50), new Entry(30, 80), new Entry(72, 110))));
        draw(chart);

        // The x range 0 to 72 is split into six parts of 12, which gives seven labels. Only the
        // last seven values are checked because the adapter may also be asked during earlier
        // passes.
        assertEquals(Arrays.asList(0.0, 12.0, 24.0, 36.0, 48.0, 60.0, 72.0), asked.subList(asked.size() - 7, asked.size()));
        // With one decimal, 41.75 is expected to round up to 41.8.
        assertEquals("41.8", new DefaultValueAdapter(1).value2String(41.75));
    }

    @Test
    public void touchHighlightsTheNearestEntryAndDrawsItsMarker() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        Entry upper = new Entry(4, 9);
        chart.setLines(lines(line(Color.RED, new Entry(0, 1), new Entry(4, 2), new Entry(8, 3)),
                line(Color.BLUE, new Entry(0, 7), upper, new Entry(8, 10))));
        draw(chart);
        MappingManager m = chart.get_MappingManager();

        // The touch lands 6 px right of and 10 px below the blue entry (4,9). The red entry at x 4
        // sits at y 2, much farther down, so upper must be chosen.
        touch(chart, m.valueToPixelX(4) + 6, m.valueToPixelY(9) + 10);
        assertSame(upper, chart.get_HighLight().get_Entry());
        Bitmap bitmap = draw(chart);
        // the marker's dot covers the blue line at the chosen entry
        assertEquals(Color.DKGRAY, pixelAt(bitmap, m, 4, 9));

        LineChart off = new LineChart(RuntimeEnvironment.getApplication());
        // With highlighting disabled, a touch right on an entry must go unconsumed and leave no
        // highlighted entry.
        off.get_HighLight().setEnable(false);
        off.setLines(lines(line(Color.RED, new Entry(0, 1), new Entry(4, 2))));
        draw(off);
        assertFalse(touch(off, off.get_MappingManager().valueToPixelX(4), off.get_MappingManager().valueToPixelY(2)));
        assertNull(off.get_HighLight().get_Entry());
    }
}
