/*
 * Draws a line chart on each onDraw in a fixed order. layoutChart asks the MappingManager for the
 * data ranges and measures labels to place the plot rectangle; then axes, lines, legends and the
 * highlight are painted against it. The MappingManager is built with the _rectMain object and
 * converts data values to pixels for each drawing step and for touch lookup. One Paint and one
 * Path are reused by every step, so each step sets the style, colour, width and text size it
 * relies on. With highlighting on, touches select the nearest data point and redraw.
 */
package com.zennelia.app.library.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennelia.app.library.data.Entry;
import com.zennelia.app.library.data.Line;
import com.zennelia.app.library.data.Lines;
import com.zennelia.app.library.manager.MappingManager;
import com.zennelia.app.library.model.Axis;
import com.zennelia.app.library.model.HighLight;
import com.zennelia.app.library.model.XAxis;
import com.zennelia.app.library.model.YAxis;
import com.zennelia.app.library.utils.Utils;

import java.util.List;

/**
 * 折线图: 左边y轴、下边x轴(标签和单位), 主区域_rectMain里画各条线, 上边是y轴单位和图例,
 * 高亮打开时触摸处最近的数据点和它的值.
 */
public class LineChart extends View {

    /**
     * Colour of the highlight line, dot and value box.
     */
    private static final int HIGHLIGHT_COLOR = Color.DKGRAY;

    /**
     * Kept as the same object and only updated with set(), never reassigned, as the MappingManager
     * was constructed with it.
     */
    private RectF _rectMain = new RectF();
    private MappingManager _MappingManager = new MappingManager(_rectMain);
    private XAxis _XAxis = new XAxis();
    private YAxis _YAxis = new YAxis();
    private HighLight _HighLight = new HighLight();
    private Lines _Lines = new Lines();

    private Paint _Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path _Path = new Path();
    /**
     * Heights of the top band (y unit and legends), the x label band and the x unit band; set in
     * layoutChart and read by the draw steps after it.
     */
    private float _TopArea, _XLabelArea, _XUnitArea;
    /**
     * Tick length, also used as the gap between ticks and labels.
     */
    private float _Tick = Utils.dp2px(3);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLight get_HighLight() {
        return _HighLight;
    }

    public XAxis get_XAxis() {
        return _XAxis;
    }

    public YAxis get_YAxis() {
        return _YAxis;
    }

    public MappingManager get_MappingManager() {
        return _MappingManager;
    }

    /** 之后加到lines里的线也会画出来 */
    public void setLines(Lines lines) {
        _Lines = lines;
        // The listener goes on the new Lines; postInvalidate lets a change from any thread
        // schedule a redraw.
        lines.set_OnChangeListener(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is redone on every draw, so a change of data, axis settings or size needs only an
        // invalidate.
        layoutChart();
        drawAxes(canvas);
        drawLines(canvas);
        drawLegends(canvas);
        drawHighLight(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With highlighting off, touches get the default View handling.
        if (!_HighLight.isEnable()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Down and move update the highlight; up and cancel leave it on the last point. Returning
        // true keeps the rest of the gesture coming here.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            _HighLight.set_Entry(nearestEntry(event.getX(), event.getY()));
            invalidate();
        }
        return true;
    }

    /** 求取值范围, 再留出标签、单位和图例的位置, 剩下的是主区域 */
    private void layoutChart() {
        MappingManager m = _MappingManager;
        // Ranges must be prepared before the min and max values below are read.
        m.prepare(_Lines);
        float yLabelWidth = 0, xLabelHalf = 0;
        _Paint.setTextSize(_YAxis.getLabelTextSize());
        // LABEL_PARTS + 1 labels, both ends included; the widest y label sets the left margin.
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            yLabelWidth = Math.max(yLabelWidth, _Paint.measureText(label(_YAxis, m.getMinY(), m.getMaxY(), i)));
        }
        _Paint.setTextSize(_XAxis.getLabelTextSize());
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            // Half the widest x label, since x labels are centred on their ticks and the first and
            // last would otherwise overhang the sides.
            xLabelHalf = Math.max(xLabelHalf, _Paint.measureText(label(_XAxis, m.getMinX(), m.getMaxX(), i)) / 2);
        }
        float legendTextSize = 0;
        for (Line line : _Lines.getLines()) {
            if (line.isDrawLegend() && line.getName() != null) {
                legendTextSize = Math.max(legendTextSize, line.getLegendTextSize());
            }
        }
        // Example: y label size 20, no legend, y unit dimen 10 gives max(10, 24) = 24.
        _TopArea = Math.max(_YAxis.getUnitDimen(), Math.max(_YAxis.getLabelTextSize(), legendTextSize) * 1.2f);
        _XLabelArea = Math.max(_XAxis.getLabelDimen(), _XAxis.getLabelTextSize() * 1.2f) + _Tick;
        // Without an x unit the band has no height.
        _XUnitArea = _XAxis.get_unit() == null ? 0 : Math.max(_XAxis.getUnitDimen(), _XAxis.getLabelTextSize() * 1.2f);
        // Left margin is the largest of the y axis label dimen, the widest y label plus two ticks
        // (tick mark and gap), and half an x label.
        float left = getPaddingLeft() + Math.max(Math.max(_YAxis.getLabelDimen(), yLabelWidth + 2 * _Tick), xLabelHalf);
        // Top also leaves one y label size of room for the top y label centred on the plot's top
        // edge.
        _rectMain.set(left, getPaddingTop() + _TopArea + _YAxis.getLabelTextSize(),
                getWidth() - getPaddingRight() - xLabelHalf, getHeight() - getPaddingBottom() - _XLabelArea - _XUnitArea);
    }

    /** 第i个标签: 取值范围等分点的文本 */
    private static String label(Axis axis, double min, double max, int i) {
        // Formats through the axis's own value adapter.
        return axis.get_ValueAdapter().value2String(value(min, max, i));
    }

    private static double value(double min, double max, int i) {
        // i runs from 0 to LABEL_PARTS, giving min first, max last and evenly spaced values
        // between; the arithmetic is in double, so nothing is truncated.
        return min + (max - min) * i / Axis.LABEL_PARTS;
    }

    /**
     * Axis lines run along the plot's bottom and left edges with ticks pointing outward, labels
     * beside the ticks and units in the bands layoutChart reserved.
     */
    private void drawAxes(Canvas canvas) {
        MappingManager m = _MappingManager;
        _Paint.setStyle(Paint.Style.STROKE);
        _Paint.setStrokeWidth(Utils.dp2px(1));
        _Paint.setColor(_XAxis.getAxisColor());
        canvas.drawLine(_rectMain.left, _rectMain.bottom, _rectMain.right, _rectMain.bottom, _Paint);
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            float x = m.valueToPixelX(value(m.getMinX(), m.getMaxX(), i));
            canvas.drawLine(x, _rectMain.bottom, x, _rectMain.bottom + _Tick, _Paint);
        }
        _Paint.setColor(_YAxis.getAxisColor());
        canvas.drawLine(_rectMain.left, _rectMain.top, _rectMain.left, _rectMain.bottom, _Paint);
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            float y = m.valueToPixelY(value(m.getMinY(), m.getMaxY(), i));
            canvas.drawLine(_rectMain.left - _Tick, y, _rectMain.left, y, _Paint);
        }

        _Paint.setStyle(Paint.Style.FILL);
        _Paint.setColor(_XAxis.getLabelColor());
        _Paint.setTextSize(_XAxis.getLabelTextSize());
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            float x = m.valueToPixelX(value(m.getMinX(), m.getMaxX(), i));
            // Centred in the label band below the tick marks.
            drawText(canvas, label(_XAxis, m.getMinX(), m.getMaxX(), i), x,
                    _rectMain.bottom + _Tick + (_XLabelArea - _Tick) / 2, Paint.Align.CENTER);
        }
        _Paint.setColor(_YAxis.getLabelColor());
        _Paint.setTextSize(_YAxis.getLabelTextSize());
        for (int i = 0; i <= Axis.LABEL_PARTS; i++) {
            float y = m.valueToPixelY(value(m.getMinY(), m.getMaxY(), i));
            // Right-aligned two ticks left of the axis: one for the mark, one as gap.
            drawText(canvas, label(_YAxis, m.getMinY(), m.getMaxY(), i), _rectMain.left - 2 * _Tick, y, Paint.Align.RIGHT);
        }

        if (_XAxis.get_unit() != null) {
            _Paint.setColor(_XAxis.getUnitColor());
            _Paint.setTextSize(_XAxis.getLabelTextSize());
            // Right-aligned under the plot's right end, in the x label size.
            drawText(canvas, _XAxis.get_unit(), _rectMain.right, _rectMain.bottom + _XLabelArea + _XUnitArea / 2, Paint.Align.RIGHT);
        }
        if (_YAxis.get_unit() != null) {
            _Paint.setColor(_YAxis.getUnitColor());
            _Paint.setTextSize(_YAxis.getLabelTextSize());
            // Left end of the top band, centred in it, sharing the band with legends drawn from
            // the right.
            drawText(canvas, _YAxis.get_unit(), getPaddingLeft(), getPaddingTop() + _TopArea / 2, Paint.Align.LEFT);
        }
    }

    /**
     * Each line is one path through its entries in list order, not x order; lines without entries
     * are skipped.
     */
    private void drawLines(Canvas canvas) {
        _Paint.setStrokeJoin(Paint.Join.ROUND);
        for (Line line : _Lines.getLines()) {
            List<Entry> entries = line.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            _Paint.setColor(line.getLineColor());
            _Paint.setStyle(Paint.Style.STROKE);
            _Paint.setStrokeWidth(line.getLineWidth());
            // Reset per line so separate lines are not joined.
            _Path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float x = _MappingManager.valueToPixelX(entries.get(i).getX());
                float y = _MappingManager.valueToPixelY(entries.get(i).getY());
                if (i == 0) {
                    _Path.moveTo(x, y);
                } else {
                    _Path.lineTo(x, y);
                }
            }
            canvas.drawPath(_Path, _Paint);
            // a single point has no segment to show, so it gets its circle
            if (line.isDrawCircle() || entries.size() == 1) {
                _Paint.setStyle(Paint.Style.FILL);
                for (Entry entry : entries) {
                    // Dot radius is the line width plus 1dp, so dots show on thick lines.
                    canvas.drawCircle(_MappingManager.valueToPixelX(entry.getX()), _MappingManager.valueToPixelY(entry.getY()),
                            line.getLineWidth() + Utils.dp2px(1), _Paint);
                }
            }
        }
    }

    /** 图例从右往左排在上边: 一段线色的短线和线名 */
    private void drawLegends(Canvas canvas) {
        // Walks backwards so the last line's legend ends at the right edge and earlier ones sit to
        // its left, each taking legendWidth.
        List<Line> lines = _Lines.getLines();
        float x = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + _TopArea / 2;
        for (int i = lines.size() - 1; i >= 0; i--) {
            Line line = lines.get(i);
            if (!line.isDrawLegend() || line.getName() == null) {
                continue;
            }
            x -= line.getLegendWidth();
            // Swatch is a third of the slot; the name starts 2dp after it.
            float swatch = line.getLegendWidth() / 3f;
            _Paint.setColor(line.getLineColor());
            _Paint.setStyle(Paint.Style.STROKE);
            _Paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(x, centerY, x + swatch, centerY, _Paint);
            _Paint.setStyle(Paint.Style.FILL);
            _Paint.setTextSize(line.getLegendTextSize());
            drawText(canvas, line.getName(), x + swatch + Utils.dp2px(2), centerY, Paint.Align.LEFT);
        }
    }

    /** 高亮点: 竖线、圆点和旁边框里的"x值  y值" */
    private void drawHighLight(Canvas canvas) {
        // Nothing is drawn while disabled, even if an entry is left from before.
        Entry entry = _HighLight.get_Entry();
        if (!_HighLight.isEnable() || entry == null) {
            return;
        }
        float x = _MappingManager.valueToPixelX(entry.getX());
        float y = _MappingManager.valueToPixelY(entry.getY());
        _Paint.setColor(HIGHLIGHT_COLOR);
        _Paint.setStyle(Paint.Style.STROKE);
        _Paint.setStrokeWidth(Utils.dp2px(1));
        canvas.drawLine(x, _rectMain.top, x, _rectMain.bottom, _Paint);
        _Paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, Utils.dp2px(4), _Paint);

        String text = _HighLight.getxValueAdapter().value2String(entry.getX()) + "  "
                + _HighLight.getyValueAdapter().value2String(entry.getY());
        _Paint.setTextSize(_YAxis.getLabelTextSize());
        float gap = Utils.dp2px(6), padding = Utils.dp2px(4);
        float width = _Paint.measureText(text) + 2 * padding;
        // One text line plus padding above and below.
        float height = _Paint.getTextSize() * 1.2f + 2 * padding;
        // The box goes right of the point unless it would pass the view's right edge, and above
        // unless it would pass the top. Example: x 300, view width 320, box 60 wide: 300 + 6 + 60
        // > 320, so left = 300 - 6 - 60 = 234.
        float left = x + gap + width > getWidth() ? x - gap - width : x + gap;
        float top = y - gap - height < 0 ? y + gap : y - gap - height;
        // The box uses the highlight colour still on the paint; only the text then switches to
        // white.
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), padding, padding, _Paint);
        _Paint.setColor(Color.WHITE);
        drawText(canvas, text, left + padding, top + height / 2, Paint.Align.LEFT);
    }

    /**
     * Centres text vertically on centerY: ascent is negative, so subtracting (ascent + descent) /
     * 2 moves the baseline down half the glyph height. The alignment is left on the shared paint
     * for the next caller to overwrite.
     */
    private void drawText(Canvas canvas, String text, float x, float centerY, Paint.Align align) {
        _Paint.setTextAlign(align);
        Paint.FontMetrics metrics = _Paint.getFontMetrics();
        canvas.drawText(text, x, centerY - (metrics.ascent + metrics.descent) / 2, _Paint);
    }

    /** 所有线的数据点里, 像素距离触摸处最近的 */
    private Entry nearestEntry(float x, float y) {
        // Compares squared pixel distances, so no square root is needed; ties keep the earlier
        // entry, and with no entries at all it returns null, which clears the highlight.
        Entry nearest = null;
        double best = Double.MAX_VALUE;
        for (Line line : _Lines.getLines()) {
            for (Entry entry : line.getEntries()) {
                double dx = _MappingManager.valueToPixelX(entry.getX()) - x;
                double dy = _MappingManager.valueToPixelY(entry.getY()) - y;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = entry;
                }
            }
        }
        return nearest;
    }
}
