/*
 * Draws one chord diagram: a grid of strings and five fret rows, marks above the top edge, finger
 * dots and barre lines, an optional starting-fret number, and interval labels under each sounding
 * string. onSizeChanged derives every size as a fraction of the view width, storing some in
 * instance fields and some in static Paint objects shared by all instances; applyColors sets those
 * paints' colours at construction. onDraw reads chord, tuning and instrumentType and keeps a
 * per-string boolean array of what has been marked, so open-string circles only land on strings
 * with no other mark. Releasing a touch on the view calls clickListener.
 */
package com.calrilia.ukuleletools.chordlist;

import app.chords.ChordComparator;
import app.chords.FretRange;
import app.chords.Fingering;
import app.chords.Tuning;

import app.chords.tuning.Interval;
import app.chords.tuning.Pitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.calrilia.ukuleletools.R;

import app.utils.EnumSupport;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChordFingeringView extends View {

    /**
     * These paints are static, so colours and stroke sizes set by one instance apply to every
     * instance; the last view resized or constructed wins.
     */
    public static final Paint stringPaint = new Paint();
    public static final Paint gridPaint = new Paint();
    public static final Paint nutPaint = new Paint();
    public static final Paint dotPaint = new Paint();
    public static final Paint fingerTextPaint = new Paint();
    public static final Paint fretTextPaint = new Paint();
    public static final Paint barPaint = new Paint();
    public static final Paint fretNumberPaint = new Paint();
    public static final Paint outlinePaint = new Paint();
    public static final Paint mutePaint = new Paint();

    /**
     * Must be set before the first draw, since onDraw dereferences it without a null check.
     */
    public Fingering chord;

    /**
     * Passed to EnumSupport.stringCount to get the number of vertical string lines and the size of
     * the per-string arrays.
     */
    public final int instrumentType;
    public final boolean showFingerings;
    public final boolean showFingerLabels;

    public Tuning tuning;
    public View.OnClickListener clickListener;

    public int padding;
    public float markerSize;
    public float markerOffset;
    public int dotRadius;
    public int fretNumberOffset;

    static {
        barPaint.setAntiAlias(true);

        // red outline paint, not used for drawing
        Paint rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.RED);
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(1);
    }

    /**
     * All paints except the finger label take the same colour resource, so the finger numbers
     * drawn on top of filled dots use a separate colour to stay readable.
     */
    public final void applyColors() {
        fretNumberPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        stringPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        fretTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        barPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        outlinePaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        mutePaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color));
        fingerTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.fingering_view_finger_paint_color));
    }

    /**
     * Both constructors fix the instrument type 2 (the ukulele), enable labels and fingerings, and
     * apply colours immediately.
     */
    public ChordFingeringView(FragmentActivity activity) {
        super(activity);
        this.instrumentType = 2;
        this.showFingerLabels = true;
        this.showFingerings = true;
        applyColors();
    }

    public ChordFingeringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.instrumentType = 2;
        this.showFingerLabels = true;
        this.showFingerings = true;
        applyColors();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int strokeWidth = Math.round(w / 10f);
        Math.round(w / 20f);
        strokeWidth = Math.round(w / 10f);

        nutPaint.setStrokeWidth(strokeWidth);

        padding = Math.round((w / 5f));

        dotRadius = Math.round(w / 16f);
        fingerTextPaint.setTextSize(w / 12f);

        fretTextPaint.setTextSize(w / 11f);

        strokeWidth = Math.round(w / 25f);
        stringPaint.setStrokeWidth(strokeWidth);

        strokeWidth = Math.round(w / 50f);
        gridPaint.setStrokeWidth(strokeWidth);

        strokeWidth = Math.round(w / 30f);
        barPaint.setStrokeWidth(strokeWidth);


        markerSize = Math.round((w / 20f));
        markerOffset = Math.round((w / 20f));

        strokeWidth = Math.round(w / 70f);
        outlinePaint.setStrokeWidth(strokeWidth);

        strokeWidth = Math.round(w / 70f);
        mutePaint.setStrokeWidth(strokeWidth);

        fretNumberPaint.setTextSize(Math.round(w / 8f));

        fretNumberOffset = Math.round(w / 50f);
    }

    static {
        // Centre alignment makes the x passed to drawText the label's midpoint over its string;
        // the fret number is right-aligned so it ends just left of the grid.
        fingerTextPaint.setTextAlign(Paint.Align.CENTER);
        fretTextPaint.setTextAlign(Paint.Align.CENTER);
        fretNumberPaint.setTextAlign(Paint.Align.RIGHT);
        mutePaint.setStyle(Paint.Style.STROKE);
        fingerTextPaint.setAntiAlias(true);
        stringPaint.setAntiAlias(true);
        gridPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        fretTextPaint.setAntiAlias(true);
        fretNumberPaint.setAntiAlias(true);
        outlinePaint.setAntiAlias(true);
        mutePaint.setAntiAlias(true);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        int backgroundColorLight = Color.parseColor("#FAFAFA");
        backgroundPaint.setColor(backgroundColorLight);
        backgroundPaint.setAntiAlias(true);

        int backgroundColorDark = Color.parseColor("#304FFE");

        nutPaint.setStyle(Paint.Style.STROKE);
        nutPaint.setColor(backgroundColorDark);

        nutPaint.setAntiAlias(true);
    }

    /**
     * Draws a filled dot at the given row and string, then, when labels are on, the finger number
     * centred on it.
     */
    public final void drawFingerMarker(Canvas canvas, float x, float y, FretRange fretRange) {
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        if (showFingerLabels) {
            // Finger 0 is shown as the letter T instead of a number.
            String fingerText = fretRange.finger == 0 ? "T" : Integer.toString(fretRange.finger);
            // Adding a third of the text size lowers the baseline so the glyphs sit roughly
            // centred on y; the fret number uses the same offset.
            float textY = y + fingerTextPaint.getTextSize() / 3;
            canvas.drawText(fingerText, x, textY, fingerTextPaint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Requires chord to be set, and tuning too when showFingerings is on, since both are used
        // without null checks.
        int width = getWidth();
        int height = getHeight();

        // Holds this view's monitor for the whole pass, so code that changes chord or tuning while
        // synchronized on the view cannot interleave with drawing.
        synchronized (this) {
            int maxFret = 0;

            // Both ends of every range count, so a range from fret 3 to fret 5 raises maxFret to
            // 5.
            for (FretRange fretRange : chord.barres) {
                if (fretRange.fret > maxFret) {
                    maxFret = fretRange.fret;
                }
                if (fretRange.fretEnd > maxFret) {
                    maxFret = fretRange.fretEnd;
                }
            }

            // 100 starts above any real fret so the first range always lowers it; with no ranges
            // it stays 100, but maxFret is then 0 and the next check resets it to 1.
            int minFret = 100;

            for (FretRange fretRange : chord.barres) {
                if (fretRange.fret < minFret) {
                    minFret = fretRange.fret;
                }
                if (fretRange.fretEnd < minFret) {
                    minFret = fretRange.fretEnd;
                }
            }

            // Chords that reach no higher than fret 4 are drawn from fret 1; for example, ranges
            // at frets 5 and 7 give minFret 5, so the rows show frets 5 to 9 and a 5 is drawn at
            // the left.
            if (maxFret <= 4) {
                minFret = 1;
            }

            int left = padding;
            int right = width - padding;
            int top = padding;
            int bottom = height - padding;

            int topGraph = top;
            int bottomGraph = bottom;

            // With padding 40 on a 200-wide view, left is 40 and right 160, so a four-string count
            // gives deltaX 120 / 3 = 40.
            float deltaX = (right - left) / (float)(EnumSupport.stringCount(instrumentType) - 1);
            // Each of the five rows is one fret; the top edge is drawn with the thicker
            // stringPaint only when minFret is 1.
            float deltaY = (bottomGraph - topGraph) / 5f;

            // Start with top
            canvas.drawLine(
                    left - gridPaint.getStrokeWidth() / 2,
                    top,
                    right + gridPaint.getStrokeWidth() / 2,
                    top, minFret == 1 ? stringPaint : gridPaint);

            for (int i = 1; i < 5; i++) {
                float y = topGraph + i * deltaY;
                canvas.drawLine(left, y, right, y, gridPaint);
            }

            for (int i = 0; i < EnumSupport.stringCount(instrumentType); i++) {
                float x = left + i * deltaX;
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }

            // Render the muted strings and keep track of them so we don't render them again afterwards
            boolean[] markedStrings = new boolean[EnumSupport.stringCount(instrumentType)];
            for (int mutedString : chord.mutedStrings) {
                // Strings are numbered from the right: string 1 sits at right and each higher
                // number moves one deltaX left, so with right 160 and deltaX 40 string 3 is at x
                // 80.
                float crossX = right - (mutedString-1) * deltaX;
                // The cross is centred half a marker above a line markerOffset over the top edge,
                // the same centre used later for open-string circles.
                float crossY = top - markerOffset - markerSize / 2f;
                float crossSize = markerSize / 2f;
                float minX = crossX - crossSize;
                float minY = crossY - crossSize;
                float maxX = crossX + crossSize;
                float maxY = crossY + crossSize;
                canvas.drawLine(minX, minY, maxX, maxY, gridPaint);
                canvas.drawLine(minX, maxY, maxX, minY, gridPaint);
                // mutedString must lie from 1 to the string count, or this index throws; marking
                // it keeps the open-string circle off this string.
                markedStrings[mutedString-1] = true;
            }

            boolean showFretNumberAtLeft = false;

            List<FretRange> sortedList = new ArrayList<>(chord.barres);
            // Marker loops below skip strings already marked, so this sort order decides which
            // range's dot wins when two cover the same string.
            Collections.sort(sortedList, new ChordComparator(5));

            for (FretRange fretRange : sortedList) {

                // Rows are relative to minFret and markers sit mid-row: with minFret 3, fret 4
                // gives offset 1 and y = top + 1.5 * deltaY.
                int fretOffset = fretRange.fret - minFret;
                // A range covering more than one string is a barre, drawn as a line plus one dot
                // per string.
                boolean isBar = fretRange.startString != fretRange.endString;
                if (isBar) {
                    int barStart = fretRange.startString - 1;
                    int barEnd = fretRange.endString - 1;
                    float barY = top + fretOffset * deltaY + deltaY / 2f;
                    float barStartX = right - barStart * deltaX;
                    float barEndX = right - barEnd * deltaX;
                    canvas.drawLine(barStartX, barY, barEndX, barY, barPaint);

                    // Expects startString not greater than endString; otherwise only the bar line
                    // is drawn and no dots.
                    for (int stringNr = fretRange.startString; stringNr <= fretRange.endString; stringNr++) {
                        if (!markedStrings[stringNr - 1]) {
                            float x = right - (stringNr-1) * deltaX;
                            drawFingerMarker(canvas, x, top + fretOffset * deltaY + deltaY / 2f, fretRange);
                            markedStrings[stringNr - 1] = true;
                            // The highest-numbered string lies on the left edge, so a dot there in
                            // the first row would collide with the fret number; this flag pushes
                            // that number further left.
                            if (fretOffset == 0 && stringNr == EnumSupport.stringCount(instrumentType)) {
                                showFretNumberAtLeft = true;
                            }
                        }
                    }
                } else {
                    float x = right - (fretRange.startString-1) * deltaX;
                    drawFingerMarker(canvas, x, top + fretOffset * deltaY + deltaY / 2f, fretRange);
                    markedStrings[fretRange.startString-1] = true;
                    if (fretOffset == 0 && fretRange.startString == EnumSupport.stringCount(instrumentType)) {
                        showFretNumberAtLeft = true;
                    }
                }
            }
            // Any string still unmarked is open and gets a hollow circle, since mutePaint strokes
            // rather than fills; array index i stands for string i + 1.
            for (int i = 0; i < markedStrings.length; i++) {
                if (!markedStrings[i]) {
                    float x = right - i * deltaX;
                    float y = top - markerOffset;
                    float radius = markerSize / 2f;
                    // Offsetting the centre up by the radius puts the circle's bottom on the line
                    // markerOffset above the top edge.
                    canvas.drawCircle(x, y - radius, radius, mutePaint);
                }
            }

            // No fret number is drawn for diagrams starting at fret 1; otherwise minFret is drawn
            // beside the first row.
            if (minFret > 1) {
                float textX = left - dotRadius;
                if (showFretNumberAtLeft) {
                    textX -= fretNumberOffset;
                }
                float textY = top + deltaY / 2f;
                String text = String.valueOf(minFret);

                canvas.drawText(text, textX, textY + fretNumberPaint.getTextSize() / 3, fretNumberPaint);
            }

            if (showFingerings) {
                for (int stringNr = 1; stringNr <= EnumSupport.stringCount(instrumentType); stringNr++) {
                    Pitch note = chord.getNoteOnString(stringNr, tuning);
                    if (note != null) {
                        // noteIndex is the note's distance above the root within an octave; with
                        // MIDI 64 and root semitone 0 it is 64 % 12 = 4.
                        int noteNr = note.toMidi();
                        int noteIndex = (noteNr - chord.root.semitone) % 12;
                        String fingeringText = null;
                        // Index 0 is the root itself and is labelled 1 without consulting the
                        // intervals.
                        if (noteIndex == 0) {
                            fingeringText = "1";
                        } else {
                            for (Interval interval : chord.quality.intervals) {
                                // Intervals of an octave or more are matched against noteIndex +
                                // 12, so an interval of 14 semitones matches noteIndex 2; if
                                // several match, the last one in the list wins.
                                int targetIndex = interval.semitones() >= 12 ? noteIndex + 12 : noteIndex;
                                if (interval.semitones() == targetIndex) {
                                    fingeringText = interval.shortName();
                                }
                            }
                        }
                        // A note that matches no interval gets no label; instead an exception
                        // naming the chord and string is sent to analytics.
                        if (fingeringText == null) {
                            Analytics analytics = Analytics.getInstance(getContext());
                            Exception exception = new Exception("Fingering text null: chord=" + chord + ", stringNr=" + stringNr);
                            analytics.logException(exception);
                        } else {
                            float x = right - (stringNr-1)  * deltaX;
                            float y = bottom;

                            // The label's baseline sits one text height below the bottom edge,
                            // centred under its string.
                            canvas.drawText(fingeringText, x, y + fretTextPaint.getTextSize(), fretTextPaint);
                        }
                    }
                }
            }
        }
    }


    public Fingering getChord() {
        return chord;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        return true;
    }
}
