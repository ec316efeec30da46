/*
 * Draws a chord diagram: a five-row fret grid with vertical string lines, a cross or open circle
 * above each string, finger dots and barre lines, the starting fret number when the diagram does
 * not begin at the nut, and interval labels under the strings. onMeasure derives every size from
 * the view width and writes it into the static paints and instance fields that onDraw reads, so a
 * measure pass must come before drawing. The chord and tuning fields must be set before drawing:
 * onDraw reads the chord's fingers, muted strings, root and type, and asks the chord for each
 * string's note under the tuning. String 1 is drawn at the right edge, and higher string numbers
 * step left.
 */
package com.calrilia.guitartools.modes.chords;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.d_2;
import androidx.fragment.app.FragmentActivity;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.ukuleletools.R;

import compat.ResourceColors;

import java.util.ArrayList;
import java.util.Collections;

import music.Chord;
import music.ChordInterval;
import music.FingerPlacement;
import music.Note;
import music.Tuning;

import reporting.CrashReporter;

import sorting.FingeringComparator;

public class ChordFingeringView extends View  {

    /**
     * The paints are static, so every instance shares them. onMeasure and updateColors in any
     * instance change how all instances draw, and the last call wins.
     */
    public static final Paint nutPaint;
    public static final Paint gridPaint;
    public static final Paint borderPaint;
    public static final Paint fingerTextPaint;
    public static final Paint stringTextPaint;
    public static final Paint barrePaint;
    public static final Paint fretNumberPaint;
    public static final Paint strokePaint;
    public static final Paint mutedStringPaint;
    public static final Paint dotPaint;

    /**
     * Must be non-null before onDraw, because the finger, muted-string, root and type data drive
     * everything drawn after the grid.
     */
    public Chord chord;
    /**
     * Read only through chord.getNote when interval labels are shown.
     */
    public Tuning tuning;

    /**
     * Invoked from onTouchEvent when a finger lifts; it may stay null.
     */
    public View.OnClickListener clickListener;

    public int margin;
    public int dotRadius;
    /**
     * Diameter of the cross or open circle above the top line; markerOffset is the gap between
     * that line and the marker.
     */
    public float markerSize;
    public float markerOffset;
    /**
     * Extra leftward shift for the fret number when a first-row dot sits on the leftmost string
     * line.
     */
    public int textOffset;
    public int fingeringColor;

    /**
     * Both constructors turn on finger numbers and interval labels, then load colors from this
     * view's context into the shared paints.
     */
    public ChordFingeringView(FragmentActivity activity) {
        super(activity);
        int stringCount = GuitarToolsApplication.instrumentType;
        this.stringCount = 2;
        showFingerNumbers = true;
        showFingeringText = true;
        updateColors();
    }

    public ChordFingeringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int stringCount = GuitarToolsApplication.instrumentType;
        this.stringCount = 2;
        showFingerNumbers = true;
        showFingeringText = true;
        updateColors();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        // Every size scales with the measured width. For w = 200: margin 40, dot radius
        // round(12.5) = 13, finger text 16.7, string text 18.2, nut stroke 8, grid stroke 4, barre
        // stroke 7, marker size and offset 10, fret number text 25, and text offset 4.
        float px = (float)w / 10.0f;
        int borderWidth = Math.round(px);
        float markerPx = (float)w / 20.0f;
        float gridPx = (float)w / 50.0f;
        borderPaint.setStrokeWidth(borderWidth);
        margin = Math.round((float)w / 5.0f);
        dotRadius = Math.round((float)w / 16.0f);
        fingerTextPaint.setTextSize((float)w / 12.0f);
        stringTextPaint.setTextSize((float)w / 11.0f);
        nutPaint.setStrokeWidth(Math.round((float)w / 25.0f));
        gridPaint.setStrokeWidth(Math.round((float)w / 50.0f));
        barrePaint.setStrokeWidth(Math.round((float)w / 30.0f));
        markerSize = Math.round(markerPx);
        markerOffset = Math.round(markerPx);
        strokePaint.setStrokeWidth(Math.round((float)w / 70.0f));
        mutedStringPaint.setStrokeWidth(Math.round((float)w / 70.0f));
        fretNumberPaint.setTextSize(Math.round((float)w / 8.0f));
        textOffset = Math.round(gridPx);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Drawing holds this view's monitor, so code that synchronizes on the view cannot overlap
        // a frame.
        synchronized (this) {
            int stringCount = d_2.h(this.stringCount);
            // Both start and end frets of every placement count toward the range. With no
            // placements, maxFret stays 0 and the next step resets minFret from its starting 100
            // to 1.
            int maxFret = 0;
            for (FingerPlacement fingerPlacement : chord.fingers) {
                if (fingerPlacement.startFret > maxFret) {
                    maxFret = fingerPlacement.startFret;
                }
                if (fingerPlacement.endFret > maxFret) {
                    maxFret = fingerPlacement.endFret;
                }
            }
            int minFret = 100;
            for (FingerPlacement fingerPlacement : chord.fingers) {
                if (fingerPlacement.startFret < minFret) {
                    minFret = fingerPlacement.startFret;
                }
                if (fingerPlacement.endFret < minFret) {
                    minFret = fingerPlacement.endFret;
                }
            }

            boolean stringShift = false;
            // A chord reaching no higher than fret 4 is shown from the nut (minFret 1). Otherwise
            // the window starts at the lowest fret used: frets 5 to 7 give a window from fret 5,
            // and the number 5 is drawn beside it.
            if (maxFret <= 4) {
                minFret = 1;
            }

            int left = margin;
            int right = w - margin;
            int top = margin;
            int bottom = h - margin;

            int fretCount = 5;
            // xGap divides the width between the first and last vertical lines; yGap divides the
            // height into five fret rows.
            float xGap = (float) (right - left) / (float) (stringCount - 1);
            float yGap = (float) (bottom - top) / (float) fretCount;

            // draw grid
            canvas.drawLine(left - gridPaint.getStrokeWidth() / 2, top, right + gridPaint.getStrokeWidth() / 2, top,
                    minFret == 1 ? nutPaint : gridPaint);
            // The top line above uses the thicker nut stroke only when the window starts at fret
            // 1. This loop draws the four interior row lines, and the vertical lines' ends close
            // the bottom.
            for (int i = 1; i < 5; i++) {
                float y = top + i * yGap;
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            for (int i = 0; i < d_2.h(this.stringCount); i++) {
                float x = left + i * xGap;
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }

            // Indexed by string number minus 1, this records which strings already carry a cross
            // or dot. Barres skip strings already claimed, and the open-circle pass marks only the
            // strings left unclaimed.
            boolean[] string_drawn = new boolean[stringCount];

            // mark muted strings with a cross
            for (int markedString : chord.mutedStrings) {
                // Crosses are centred one radius plus markerOffset above the top line. x uses the
                // same mapping as the rest of the diagram: string s sits at right - (s - 1) *
                // xGap.
                float radius = markerSize / 2.0f;
                float cx = (right - ((markedString - 1) * xGap));
                float cy = top - markerOffset - radius;
                canvas.drawLine(cx - radius, cy - radius, cx + radius, cy + radius, gridPaint);
                canvas.drawLine(cx - radius, cy + radius, cx + radius, cy - radius, gridPaint);
                string_drawn[markedString - 1] = true;
            }

            // draw fingers
            ArrayList<FingerPlacement> fingers = new ArrayList<>( chord.fingers);
            // Sorting a copy leaves chord.fingers untouched. The comparator's order decides which
            // placement claims a string first, since a barre only dots strings not yet claimed.
            Collections.sort(fingers, new FingeringComparator(this, 1));
            for (FingerPlacement fingerPlacement : fingers) {
                // Row within the window: with minFret 5, a placement at fret 6 gives row 1 and a
                // dot centre at top + 1.5 * yGap.
                int fingerFret = fingerPlacement.startFret - minFret;
                if (fingerPlacement.startString != fingerPlacement.endString) {
                    // draw the barre line
                    int firstString = fingerPlacement.startString - 1;
                    int lastString = fingerPlacement.endString - 1;
                    float yOffset = (fingerFret * yGap) + top + (yGap / 2.0f);
                    // The barre line spans from startString to endString even across strings that
                    // already have dots.
                    canvas.drawLine(right - firstString * xGap, yOffset, right - lastString * xGap, yOffset, barrePaint);

                    // loop through all strings covered by the barre and draw a dot on strings that have no mark yet
                    // string numbers are 1...n
                    for (int string = fingerPlacement.startString; string <= fingerPlacement.endString; string++) {
                        int index = string - 1;
                        if (!string_drawn[index]) {
                            drawFingerDot(canvas, right - index * xGap, yOffset, fingerPlacement);
                            string_drawn[index] = true;
                            // This flags a first-row dot on the string whose 1-based number equals
                            // stringCount. For that string x works out to left, so the fret number
                            // drawn beside the grid would collide with the dot.
                            if ( fingerFret == 0 && string == stringCount ) {
                                stringShift = true;
                            }
                        }
                    }
                } else {
                    int string = fingerPlacement.startString - 1;
                    float yOffset = (fingerFret * yGap) + top + (yGap / 2.0f);
                    drawFingerDot(canvas, right - string * xGap, yOffset, fingerPlacement);
                    string_drawn[string] = true;
                    // Same check as in the barre branch, written for the 0-based index:
                    // stringCount - 1 is the leftmost line.
                    if (fingerFret == 0 && string == stringCount - 1 ) {
                        stringShift = true;
                    }
                }
            }

            // mark remaining strings as open
            for (int string = 0; string < d_2.h(this.stringCount); string++) {
                if (!string_drawn[string]) {
                    float radius = markerSize / 2.0f;
                    float cx = (right - (string * xGap));
                    float cy = top - markerOffset - radius;
                    canvas.drawCircle(cx, cy, radius, mutedStringPaint);
                }
            }

            // draw fret number
            if (minFret > 1) {
                // The number is right-aligned just left of the grid, level with the first fret
                // row. Adding a third of the text size to the row centre places the digits roughly
                // centred on it.
                float cx = left - dotRadius;
                float fret_offset = yGap / 2.0f;
                if (stringShift) {
                    cx -= textOffset;
                }
                float cy = top + fret_offset + (fretNumberPaint.getTextSize() / 3.0f);

                canvas.drawText(String.valueOf(minFret), cx, cy, fretNumberPaint);
            }

            // draw interval labels below the strings
            if(showFingeringText) {
                for (int string = 1; string <= d_2.h(this.stringCount); string++) {
                    // Strings whose note comes back null get no label.
                    Note note = chord.getNote(string, tuning);
                    if (note == null) {
                        continue;
                    }
                    // floorMod keeps the interval in 0..11 even when the note index is below the
                    // root's: note 2 over root 9 gives floorMod(-7, 12) = 5.
                    int interval = Math.floorMod(note.getIndex() - chord.root.index, 12);
                    String intervalName = null;

                    if (interval == 0) {
                        intervalName = "1";
                    } else {
                        // Otherwise the last chord interval whose semitones match wins. Intervals
                        // of 12 or more are compared with interval + 12, so a 14-semitone interval
                        // labels a note 2 semitones above the root.
                        for (ChordInterval chordInterval : chord.type.intervals) {
                            // intervals beyond the octave are compared one octave up
                            int compared = chordInterval.getSemitones() >= 12 ? interval + 12 : interval;
                            if (chordInterval.getSemitones() == compared) {
                                intervalName = chordInterval.getName();
                            }
                        }
                    }
                    // A note that matches no interval gets no label and is reported as a non-fatal
                    // exception naming the chord and string number.
                    if (intervalName == null) {
                        CrashReporter crashlytics = CrashReporter.getInstance(getContext());
                        Exception ex = new Exception("Fingering text null: chord=" + chord + ", stringNr=" + string);
                        crashlytics.logException(ex);
                    } else {
                        float cx = right - (string - 1) * xGap;
                        float cy = bottom + stringTextPaint.getTextSize();
                        canvas.drawText(intervalName, cx, cy, stringTextPaint);
                    }
                }
            }
        }
    }

    /**
     * Fills a dot of radius dotRadius and, when finger numbers are on, writes the finger number
     * centred in it, showing finger 0 as T. The baseline sits a third of the text size below the
     * centre so the glyphs look centred.
     */
    public final void drawFingerDot(Canvas canvas, float x, float y, FingerPlacement fingerPlacement) {
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        if (showFingerNumbers) {
            String fingerNr = (fingerPlacement.finger == 0) ? "T" : String.valueOf(fingerPlacement.finger);
            canvas.drawText(fingerNr, x, y + (fingerTextPaint.getTextSize() / 3.0f), fingerTextPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return true;
    }

    public Chord getChord() {
        return chord;
    }

    static {
        // Runs once per class load. Colors (apart from the fixed border color) come later from
        // updateColors and sizes from onMeasure, so this block mostly sets style, alignment and
        // anti-aliasing.
        int borderColor = Color.parseColor("#FAFAFA");
        int fingeringViewColor = Color.parseColor("#304FFE");

        nutPaint = new Paint();
        gridPaint = new Paint();
        Paint fillPaint = new Paint();
        borderPaint = new Paint();
        dotPaint = new Paint();
        fingerTextPaint = new Paint();
        stringTextPaint = new Paint();
        barrePaint = new Paint();
        fretNumberPaint = new Paint();
        strokePaint = new Paint();
        mutedStringPaint = new Paint();
        Paint missingStringPaint = new Paint();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(borderColor);
        fillPaint.setAntiAlias(true);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(fingeringViewColor);
        borderPaint.setAntiAlias(true);

        nutPaint.setAntiAlias(true);
        gridPaint.setAntiAlias(true);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        // Centre alignment lets drawText take the dot or string x directly.
        fingerTextPaint.setTextAlign(Paint.Align.CENTER);
        fingerTextPaint.setAntiAlias(true);

        stringTextPaint.setTextAlign(Paint.Align.CENTER);
        stringTextPaint.setAntiAlias(true);

        barrePaint.setAntiAlias(true);

        // Right alignment makes the x passed in onDraw the right edge of the fret number.
        fretNumberPaint.setTextAlign(Paint.Align.RIGHT);
        fretNumberPaint.setAntiAlias(true);

        strokePaint.setAntiAlias(true);

        mutedStringPaint.setStyle(Paint.Style.STROKE);
        mutedStringPaint.setAntiAlias(true);

        missingStringPaint.setStyle(Paint.Style.STROKE);
        missingStringPaint.setColor(Color.RED);
        missingStringPaint.setAntiAlias(true);
        missingStringPaint.setStrokeWidth(1);
    }

    /**
     * Both constructors set this and showFingerNumbers to true.
     */
    public final boolean showFingeringText;
    public final boolean showFingerNumbers;
    public final int stringCount;

    /**
     * Resolves two colors from this view's context and writes them into the shared paints. Finger
     * numbers get the second color so they can differ from the dot drawn beneath them in the
     * first.
     */
    public final void updateColors() {
        fingeringColor = ResourceColors.getColor(getContext(), R.color.fingering_view_paint_color);
        int fingerVoicingColor = ResourceColors.getColor(getContext(), R.color.fingering_view_finger_paint_color);
        nutPaint.setColor(fingeringColor);
        gridPaint.setColor(fingeringColor);
        dotPaint.setColor(fingeringColor);
        stringTextPaint.setColor(fingeringColor);
        barrePaint.setColor(fingeringColor);
        fretNumberPaint.setColor(fingeringColor);
        strokePaint.setColor(fingeringColor);
        mutedStringPaint.setColor(fingeringColor);
        fingerTextPaint.setColor(fingerVoicingColor);
    }
}
