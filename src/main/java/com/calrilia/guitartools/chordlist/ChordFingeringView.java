/*
 * Draws a chord diagram from the public chord and tuning fields: a grid with string 1 on the
 * right, crosses over muted strings and circles over open ones, finger dots and barre bars, the
 * starting fret number at the left when the chord goes above fret 4, and interval labels under the
 * strings. The paints are static, so every instance shares them. initColors sets their colors and
 * onSizeChanged scales strokes and text from the view width before onDraw uses them. A touch that
 * ends calls clickListener.
 */
package com.calrilia.guitartools.chordlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.e1_2;
import androidx.fragment.app.FragmentActivity;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.ukuleletools.R;

import sorting.NoteComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ColorResolver;

import chords.ChordNote;
import chords.Chord;
import chords.Tuning;

import theory.GuitarString;
import theory.FretLabel;

import common.ErrorReporter;

public class ChordFingeringView extends View {

    public static final Paint nutPaint = new Paint();
    public static final Paint fretPaint = new Paint();
    public static final Paint outlinePaint = new Paint();
    public static final Paint dotPaint = new Paint();
    public static final Paint fingerTextPaint = new Paint();
    public static final Paint stringLabelPaint = new Paint();
    public static final Paint barrePaint = new Paint();
    public static final Paint fretPositionPaint = new Paint();
    public static final Paint circlePaint = new Paint();
    public static final Paint mutedPaint = new Paint();

    /**
     * Must be non-null by the first onDraw, which reads its notes, mutedStrings, key and labelSet.
     */
    public Chord chord;
    public Tuning tuning;

    /**
     * Passed to e1_2.h in onDraw; the result sets the string count, the column spacing and the
     * size of the played-string array.
     */
    public final int displayMode;

    /**
     * Called from onTouchEvent when a touch ends; may be null.
     */
    public View.OnClickListener clickListener;

    // view properties
    public int padding;
    public final boolean showFingerNumbers;
    public final boolean showNoteNames;
    /**
     * Extra leftward shift of the start-fret number when a dot sits on the leftmost column of the
     * first row, so the two do not overlap.
     */
    public int labelOffset;
    public float dotSize;
    public float dotOffset;
    /**
     * Finger-dot radius; also sets how far left of the grid the start-fret number ends.
     */
    public int dotRadius;

    static {
        int bg = Color.parseColor("#FAFAFA");
        int feedbackBlue = Color.parseColor("#304FFE"); // indigo accent 700

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(bg);
        backgroundPaint.setAntiAlias(true);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(feedbackBlue);
        outlinePaint.setAntiAlias(true);

        nutPaint.setAntiAlias(true);
        fretPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        fingerTextPaint.setTextAlign(Paint.Align.CENTER);
        fingerTextPaint.setAntiAlias(true);

        stringLabelPaint.setTextAlign(Paint.Align.CENTER);
        stringLabelPaint.setAntiAlias(true);

        barrePaint.setAntiAlias(true);

        fretPositionPaint.setTextAlign(Paint.Align.RIGHT);
        fretPositionPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);

        mutedPaint.setStyle(Paint.Style.STROKE);
        mutedPaint.setAntiAlias(true);

        Paint errorPaint = new Paint();
        errorPaint.setStyle(Paint.Style.STROKE);
        errorPaint.setColor(Color.RED);
        errorPaint.setAntiAlias(true);
        errorPaint.setStrokeWidth(1.0f);

    }

    /**
     * Layout-inflation constructor; fixes displayMode at 2 and turns on finger numbers and note
     * labels before loading colors.
     */
    public ChordFingeringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultFlag = GuitarToolsApplication.DEFAULT_FLAG;
        displayMode = 2;
        showFingerNumbers = true;
        showNoteNames = true;
        initColors();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // all sizes are relative to the view width
        float width = (float) w;

        // For a width of 300 this gives a 12 px nut, 6 px frets, padding 60 and dotRadius 19
        // (18.75 rounded).
        nutPaint.setStrokeWidth(Math.round(width / 25.0f));
        fretPaint.setStrokeWidth(Math.round(width / 50.0f));

        outlinePaint.setStrokeWidth(Math.round(width / 10.0f));
        padding = Math.round(width / 5.0f);
        dotRadius = Math.round(width / 16.0f);

        fingerTextPaint.setTextSize(width / 12.0f);
        stringLabelPaint.setTextSize(width / 11.0f);
        barrePaint.setStrokeWidth(Math.round(width / 30.f));

        dotSize = Math.round(width / 20.0f);
        dotOffset = Math.round(width / 20.0f);

        circlePaint.setStrokeWidth(Math.round(width / 70.0f));
        mutedPaint.setStrokeWidth(Math.round(width / 70.0f));

        fretPositionPaint.setTextSize(Math.round(width / 8.0f));
        labelOffset = Math.round(width / 50.0f);

    }

    /**
     * Sets colors only, so it needs no size; every paint except fingerTextPaint gets the same line
     * color.
     */
    public final void initColors() {
        int paintColor = ColorResolver.resolveColor(getContext(), R.color.fingering_view_paint_color);
        int fingerPaintColor = ColorResolver.resolveColor(getContext(), R.color.fingering_view_finger_paint_color);

        nutPaint.setColor(paintColor);
        fretPaint.setColor(paintColor);
        dotPaint.setColor(paintColor);
        stringLabelPaint.setColor(paintColor);
        barrePaint.setColor(paintColor);
        fretPositionPaint.setColor(paintColor);
        circlePaint.setColor(paintColor);
        mutedPaint.setColor(paintColor);
        fingerTextPaint.setColor(fingerPaintColor);
    }

    public ChordFingeringView(FragmentActivity activity) {
        super(activity);
        int defaultFlag = GuitarToolsApplication.DEFAULT_FLAG;
        displayMode = 2;
        showFingerNumbers = true;
        showNoteNames = true;
        initColors();
    }

    public Chord getChord() {
        return this.chord;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        synchronized (this) {
            int noFrets = e1_2.h(displayMode);

            // With no notes this stays 0, which later forces the grid to start at the nut.
            int highestFret = 0;
            for (ChordNote note : (List<ChordNote>) chord.notes) {
                if (note.fret > highestFret) {
                    highestFret = note.fret;
                }
                if (note.endFret > highestFret) {
                    highestFret = note.endFret;
                }
            }
            // Starts at 100 so the first note's fret or endFret replaces it.
            int lowestFret = 100;
            for (ChordNote note : (List<ChordNote>) chord.notes) {
                if (note.fret < lowestFret) {
                    lowestFret = note.fret;
                }
                if (note.endFret < lowestFret) {
                    lowestFret = note.endFret;
                }
            }
            // Otherwise the grid starts at the lowest used fret: notes on frets 5 to 7 give
            // lowestFret 5, rows for frets 5 to 9 and a label "5".
            if (highestFret <= 4) {
                // stay at the nut
                lowestFret = 1;
            }
            int leftPos = padding;
            int rightPos = width - padding;
            int topPos = padding;
            int bottomPos = height - padding;

            // Columns are spaced so noFrets lines span leftPos to rightPos; the grid always has
            // five rows between topPos and bottomPos.
            float stepX = ((rightPos - leftPos) / (float) (noFrets - 1));
            float stepY = ((bottomPos - topPos) / 5.0f);

            // draw nut (thick only if fret 1 is displayed)
            canvas.drawLine(leftPos - fretPaint.getStrokeWidth() / 2.0f, topPos, rightPos + fretPaint.getStrokeWidth() / 2.0f, topPos, lowestFret == 1 ? nutPaint : fretPaint);
            // draw fret positions
            for (int r = 1; r < 5; r++) {
                // Only the four inner row lines; the bottom edge at bottomPos is not drawn as a
                // line.
                canvas.drawLine(leftPos, topPos + r * stepY, rightPos, topPos + r * stepY, fretPaint);
            }
            // draw strings
            for (int r = 0; r < e1_2.h(displayMode); r++) {
                // String 1 is at rightPos and higher numbers move left, the same mapping used for
                // crosses, dots, circles and labels.
                canvas.drawLine(leftPos + r * stepX, topPos, leftPos + r * stepX, bottomPos, fretPaint);
            }
            // Records whether a dot sits on the leftmost column in the first row, which pushes the
            // start-fret number further left.
            boolean oneFretDrawn = lowestFret == 1;
            // Marks strings that already have a cross or a dot; indexed by string number minus
            // one, so string numbers must lie in 1..noFrets.
            boolean[] stringsPlayed = new boolean[noFrets];
            // draw muted strings indicator
            for (int mutedString : chord.mutedStrings) {
                float size2 = dotSize / 2.0f;
                // cross on top of the grid (next to the nut)
                float x = rightPos - ((mutedString - 1) * stepX);
                float y = topPos - dotOffset - size2;
                canvas.drawLine(x - size2, y - size2, x + size2, y + size2, fretPaint);
                canvas.drawLine(x - size2, y + size2, x + size2, y - size2, fretPaint);
                // A muted string counts as played, so it gets no open circle and barres skip it.
                stringsPlayed[mutedString - 1] = true;
            }

            // order the notes
            ArrayList<ChordNote> chordNotes = new ArrayList<>((List<ChordNote>) chord.notes);
            // Order matters: a barre draws dots only on strings no earlier item has marked, so the
            // first note on a string keeps its dot.
            Collections.sort(chordNotes, new NoteComparator(4));

            for (ChordNote chordNote : chordNotes) {
                int fretPos = chordNote.fret - lowestFret;
                if (chordNote.firstString != chordNote.lastString) {
                    // barre
                    canvas.drawLine(rightPos - (chordNote.firstString - 1) * stepX, topPos + (fretPos * stepY) + (stepY / 2.0f), rightPos - (chordNote.lastString - 1) * stepX, topPos + (fretPos * stepY) + (stepY / 2.0f), barrePaint);
                    // A barre over strings 1 to 3 with string 2 already marked draws dots on 1 and
                    // 3 only, though the bar spans all three.
                    for (int z = chordNote.firstString; z <= chordNote.lastString; z++) {
                        if (!stringsPlayed[z - 1]) {
                            drawNote(canvas, rightPos - (z - 1) * stepX, topPos + (fretPos * stepY) + (stepY / 2.0f), chordNote);
                            stringsPlayed[z - 1] = true;
                            if (fretPos == 0 && z == noFrets) {
                                oneFretDrawn = true;
                            }
                        }
                    }
                } else {
                    // note
                    drawNote(canvas, rightPos - (chordNote.firstString - 1) * stepX, topPos + (fretPos * stepY) + (stepY / 2.0f), chordNote);
                    stringsPlayed[chordNote.firstString - 1] = true;
                    if (fretPos == 0 && chordNote.firstString == noFrets) {
                        oneFretDrawn = true;
                    }
                }
            }
            // draw indicator of open (head) position
            for (int stringNr = 0; stringNr < e1_2.h(displayMode); stringNr++) {
                // Any string with neither a cross nor a dot is open and gets a hollow circle above
                // the grid.
                if (!stringsPlayed[stringNr]) {
                    float radius = dotSize / 2.0f;
                    canvas.drawCircle(rightPos - stringNr * stepX, topPos - dotOffset - radius, radius, mutedPaint);
                }
            }

            // draw fret-x label
            if (lowestFret > 1) {
                // fretPositionPaint is right-aligned, so the number ends one dot radius left of
                // the grid, plus labelOffset when a first-row dot there would touch it.
                float startX = leftPos - dotRadius;
                if (oneFretDrawn) {
                    startX -= labelOffset;
                }
                Paint paint = fretPositionPaint;
                // Adding a third of the text size to the row centre roughly centres the digits
                // vertically on the first row.
                float y = topPos + stepY / 2.0f + paint.getTextSize() / 3.0f;
                canvas.drawText(String.valueOf(lowestFret), startX, y, paint);
            }
            // draw the labels below the strings
            if (showNoteNames) {
                for (int stringNr = 1; stringNr <= e1_2.h(displayMode); stringNr++) {
                    GuitarString string = chord.getString(stringNr, tuning);
                    if (string != null) {
                        String fingering = null;
                        // Java's % keeps the sign of the dividend, so floorMod keeps the result 0
                        // to 11. A result of 0 (the base note) is labelled "1".
                        int fretNeeded = Math.floorMod(string.getNote() - chord.key.baseNote, 12);
                        // For example a string note of 2 with a base note of 9 gives floorMod(-7,
                        // 12) = 5, where % would give -7.
                        if (fretNeeded == 0) {
                            fingering = "1";
                        } else {
                            for (FretLabel label : chord.labelSet.labels) {
                                // For labels at fret 12 or above the interval is compared plus 12,
                                // so a note 7 semitones above the base note matches a label at
                                // fret 7 or at fret 19.
                                int fretCompared = label.getFret() >= 12 ? fretNeeded + 12 : fretNeeded;
                                if (label.getFret() == fretCompared) {
                                    // No break, so when several labels match, the last one in the
                                    // list wins.
                                    fingering = label.getText();
                                }
                            }
                        }
                        if (fingering == null) {
                            // A missing label is reported and that column left blank rather than
                            // drawing null.
                            ErrorReporter.getInstance(getContext()).logException(new Exception("Fingering text null: chord=" + chord + ", stringNr=" + stringNr));
                        } else {
                            canvas.drawText(fingering, rightPos - (stringNr - 1) * stepX, (bottomPos + stringLabelPaint.getTextSize()), stringLabelPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a filled dot of dotRadius at the column and row centre computed in onDraw, with the
     * finger number on it when enabled.
     */
    public final void drawNote(Canvas canvas, float x, float y, ChordNote note) {
        // draw circle
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        // draw note finger
        if (showFingerNumbers) {
            String text = "";
            if (note.finger == 0) {
                text = "T";
            } else {
                text = String.valueOf(note.finger);
            }
            Paint paint = fingerTextPaint;
            canvas.drawText(text, x, y + ((float) paint.getTextSize() / 3.0f), paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps later events coming to this
        // view, so ACTION_UP arrives and counts as a click.
        boolean result = true; // consume event
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return result;
    }

}
