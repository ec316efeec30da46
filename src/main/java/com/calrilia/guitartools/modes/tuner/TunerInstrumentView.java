/*
 * Draws the tuner's instrument picture with a note label and a circle under each string, and lets
 * a tap below the picture select or deselect a string. onSizeChanged calls updateLayout, which
 * scales the instrument image into the buffer bitmap and derives the sizes and positions that
 * onDraw and onTouchEvent read; onDraw draws nothing until that has run. Each draw and tap reads
 * the shared TunerState from TunerStore, and a tap changes that state through onClickStringNote
 * before redrawing. The Paint and Rect objects are static, so all instances share them.
 */
package com.calrilia.guitartools.modes.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.d_2;

import com.calrilia.ukuleletools.R;

import compat.ColorCompat;

import images.Images;

import music.Note;

import reporting.CrashReporter;

import sound.SoundFiles;

import tunerdata.TunerState;

import tunerdata.TunerStore;

import ui.ThemeColors;

public class TunerInstrumentView extends View {
    /**
     * Reads the theme's colorBackground, falling back to white, and recycles the TypedArray once
     * read; the static paints get their alignment, bold face and stroke style here, while their
     * sizes and colors are set later by updateLayout and onDraw.
     */
    public TunerInstrumentView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inactiveTextColor = ColorCompat.getColor(getContext(), R.color.indicator_text_color);
        selectedColor = ColorCompat.getColor(getContext(), R.color.selected_note_manual_color);
        int[] arr = {android.R.attr.colorBackground};
        TypedArray attributes = getContext().obtainStyledAttributes(null, arr);
        backgroundColor = attributes.getColor(0, Color.WHITE);
        attributes.recycle();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        boldTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        boldSmallTextPaint.setAntiAlias(true);
        boldSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        boldSmallTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        inactiveStrokePaint.setAntiAlias(true);
        inactiveStrokePaint.setStyle(Paint.Style.STROKE);
        selectedStrokePaint.setAntiAlias(true);
        selectedStrokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Derives every layout value from the current size; widthRatio must be set first, since a zero
     * ratio gives a zero-width bitmap and Bitmap.createBitmap throws. Example: h = 330 gives a
     * text size of 30 (if inside the 13 to 25 dp bounds), bottom space 51, label offset 16 and
     * bitmap height 263.
     */
    public final void updateLayout() {
        int h = getHeight();
        int widgetWidth = getWidth();
        float textHeight = h / 11f;
        final int maxTextSize = 25;
        noteTextSize = Math.min(textHeight, ThemeColors.dpToPx(maxTextSize, getContext()));
        // enforces a minimum text size
        final int minTextSize = 13;
        noteTextSize = Math.max(noteTextSize, ThemeColors.dpToPx(minTextSize, getContext()));
        float textBottomSpace = 1.7f *  noteTextSize;
        labelOffset = (int) (0.55f *  noteTextSize);
        bitmapHeight = (int) (h - textBottomSpace - labelOffset);
        int bitmapWidth = (int) (widthRatio * bitmapHeight);
        // When the scaled image is wider than the view it is shrunk to fit; with height 263,
        // widthRatio 0.5 and width 100, the 131 px width becomes about 100 and the height 200 (the
        // int compound assignment truncates), leaving 63 px of which half goes to topOffset (31)
        // and a third to labelOffset (16 becomes 37).
        if (bitmapWidth > widgetWidth) {
            float ratio = ((float) widgetWidth) / bitmapWidth;
            bitmapHeight *= ratio;
            bitmapWidth *= ratio;
            topOffset = ((int) (h - textBottomSpace - labelOffset) - bitmapHeight) / 2;
            // The right side is evaluated with the unshifted labelOffset, so this line and
            // topOffset split the same spare height.
            labelOffset += ((int) (h - textBottomSpace - labelOffset) - bitmapHeight) / 3;
        }
        else {
            topOffset = 0;
        }
        // The scaled image is drawn once into buffer here so onDraw only copies it; each call
        // makes a new bitmap.
        buffer = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas pixCanvas = new Canvas(buffer);
        Rect src = new Rect(0, 0, Images.instrumentBitmap.getWidth(), Images.instrumentBitmap.getHeight());
        Rect dst = new Rect(0, 0, bitmapWidth, bitmapHeight);
        pixCanvas.drawBitmap(Images.instrumentBitmap, src, dst, bitmapPaint);
        textPaint.setTextSize(noteTextSize);
        smallTextPaint.setTextSize(0.6f * noteTextSize);
        boldTextPaint.setTextSize(noteTextSize);
        boldSmallTextPaint.setTextSize(0.6f * noteTextSize);
        // The size of a small-text W is kept in letterBounds and used by onDraw to offset the
        // octave and letter parts beside the note name.
        smallTextPaint.getTextBounds("W", 0, 1, letterBounds);
        // stringSpacing spaces the line ends along the image bottom, while stringStep spaces the
        // circles and the touch slots; both scale with the bitmap width.
        stringSpacing = (float) bitmapWidth / (instrumentType == 1 ? 11.9f : 8);
        stringStep = (int) (bitmapWidth / 7f);
        textBaseline = h - labelOffset;
        centerX = widgetWidth / 2;
        // Centers the row of circles on the view: with n from d_2.h(instrumentType), the same
        // bound the touch loop uses, n = 4 and a step of 50 put the first circle at centerX minus
        // 75.
        firstStringX = centerX - ((float) (d_2.h(instrumentType) - 1) / 2) * stringStep;

        inactiveStrokePaint.setStrokeWidth(ThemeColors.dpToPx(1, getContext()));
        selectedStrokePaint.setStrokeWidth(ThemeColors.dpToPx(2, getContext()));
        final float textToTuningLabelSpace = 0.33f * noteTextSize;
        final float tuningLabelRadius = 0.85f * noteTextSize;
        // The circles sit a third of a text size above the note baseline.
        circleY = textBaseline - (int) textToTuningLabelSpace;
        circleRadius = (int) (tuningLabelRadius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // buffer is null until the first size change runs updateLayout.
        if (buffer == null) {
            return;
        }
        TunerState state = TunerStore.getState(getContext());
        canvas.drawColor(backgroundColor);
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        int bw = buffer.getWidth();
        int bh = buffer.getHeight();
        bitmapSourceRect.set(0, 0, bw, bh);
        int bx = canvasWidth / 2;
        int bmpWidthHalf = buffer.getWidth() / 2;
        int dt = topOffset;
        int bb = topOffset + buffer.getHeight();
        // The buffer is centered horizontally and placed topOffset below the top.
        bitmapDestRect.set(bx - bmpWidthHalf, dt, bx + bmpWidthHalf, bb);
        canvas.drawBitmap(buffer, bitmapSourceRect, bitmapDestRect, bitmapPaint);
        // Line ends are centered like the circles but spaced by stringSpacing, so the lines fan
        // from the circles to points along the image's bottom edge.
        float tuningLabelStart = centerX - ((float) (d_2.h(instrumentType) - 1) / 2) *  stringSpacing;
        for (int stringIndex = 0; stringIndex < d_2.h(state.instrumentType); stringIndex++) {
            float stringX = firstStringX + stringIndex * stringStep;
            float tuningLabelX = tuningLabelStart + stringIndex *  stringSpacing;
            String noteText, octaveText, letterText;
            Paint usePaint, useTextPaint, useSmallTextPaint;
            int color;
            // yCorrect holds an x coordinate: the note name is centered slightly left of the
            // circle, then the position moves right by half the name's width plus half a small W
            // to place the octave part above and the letter part at the baseline.
            float yCorrect = stringX -  noteTextSize / 6.5f;
            // Part 0 is the note name, part 1 the octave and part 2 the letter part; the octave
            // may be null, and then only the letter part is drawn beside the name.
            String[] st = state.tuning.notes[stringIndex].getNameParts(TunerStore.getNoteNaming(getContext()));
            noteText = st[0];
            letterText = st[2];
            octaveText = st[1];
            // The selected string is drawn bold in selectedColor; when no string is selected the
            // manualNoteIndex string is drawn bold instead, its color switched by highlighted; the
            // rest use the thin inactive paints.
            if (stringIndex == state.selectedString) {
                color = selectedColor;
                usePaint = selectedStrokePaint;
                useTextPaint = boldTextPaint;
                useSmallTextPaint = boldSmallTextPaint;
            }
            else if (state.selectedString == -1 && stringIndex == manualNoteIndex) {
                color = highlighted ? ThemeColors.manualHighlightColor : ThemeColors.manualColor;
                usePaint = selectedStrokePaint;
                useTextPaint = boldTextPaint;
                useSmallTextPaint = boldSmallTextPaint;
            }
            else {
                color = inactiveTextColor;
                usePaint = inactiveStrokePaint;
                useTextPaint = textPaint;
                useSmallTextPaint = smallTextPaint;
            }
            useTextPaint.setColor(color);
            useSmallTextPaint.setColor(color);
            canvas.drawText(noteText, yCorrect, textBaseline, useTextPaint);
            int textWidth = noteText.length();
            useTextPaint.getTextBounds(noteText, 0, textWidth, noteBounds);
            yCorrect += noteBounds.width() / 2;
            yCorrect += + letterBounds.width() / 2;

            if (octaveText != null) {
                int hpos = textBaseline - noteBounds.height();
                canvas.drawText(octaveText, yCorrect, hpos + letterBounds.height() * 3 / 4, useSmallTextPaint);
            }
            canvas.drawText(letterText, yCorrect, textBaseline + letterBounds.height() / 4, useSmallTextPaint);
            usePaint.setColor(color);
            canvas.drawCircle(stringX, circleY, circleRadius, usePaint);

            // tune line
            float tuningLabelBase = topOffset + bitmapHeight;
            // The line runs from the circle's edge to the label point: dirVec points from the
            // circle center toward it with y flipped, and scaling by radius over length gives the
            // edge point. E.g. a circle at (100, 300) with radius 20 and an end at (100, 200)
            // gives length 100 and a start at (100, 280).
            float[] dirVec = new float[2];
            dirVec[0] = tuningLabelX - stringX;
            dirVec[1] = circleY - tuningLabelBase;
            float len = (float) Math.sqrt(dirVec[0] * dirVec[0] + dirVec[1] * dirVec[1]);
            float factor = circleRadius / len;
            float lineStartX = stringX + factor * dirVec[0];
            float lineStartY = circleY - factor * dirVec[1];
            canvas.drawLine(lineStartX, lineStartY, tuningLabelX, tuningLabelBase, usePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change rebuilds the layout and buffer before the next draw.
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (isEnabled()) {
            int action = event.getActionMasked();
            int index = event.getActionIndex();
            int y = (int) event.getY(index);
            int x = (int) event.getX(index);

            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:
                    // Touches on the image are consumed with no action; only the strip below it
                    // maps to strings.
                    if (y < topOffset + bitmapHeight) {
                        return true;
                    }
                    // A touch selects the string whose slot, one stringStep wide and centered on
                    // its circle, contains x; a touch outside every slot does nothing.
                    for (int stringIndex = 0; stringIndex < d_2.h(instrumentType); stringIndex++) {
                        float xCenter = firstStringX + stringIndex * stringStep;
                        float halfStep = stringStep / 2;
                        if (x > xCenter - halfStep && x < xCenter + halfStep) {
                            onClickStringNote(stringIndex);
                            return true;
                        }
                    }
                    break;
            }
        }

        // Every event is reported as handled, including when the view is disabled.
        return true;
    }

    // if selected string pressed deselects it, otherwise plays note
    void onClickStringNote(int stringIndex) {
        // Tapping the selected string replaces TunerStore.state with a copy whose selected string
        // is -1, reading the current state and replacing it while holding the lock on
        // TunerStore.class.
        TunerState state = TunerStore.getState(getContext());
        if (state.selectedString == stringIndex) {
            synchronized (TunerStore.class) {
                TunerState current = TunerStore.state;
                TunerStore.state = new TunerState(current.instrumentType, current.referenceFrequency, current.tuning, -1);
            }
        }
        else {
            // Otherwise the string is selected only when the reference frequency is exactly 440
            // and SoundFiles has an entry for the note's MIDI value; a missing entry is logged
            // through CrashReporter, and both early returns skip invalidate.
            if (state.referenceFrequency != 440.0f) {
                CrashReporter.getInstance(getContext());
                return;
            }
            Note note = state.tuning.notes[stringIndex];
            int midiVal = note.getMidiValue();
            if (!SoundFiles.files.containsKey(midiVal)) {
                CrashReporter.getInstance(getContext());
                Exception e = new Exception("onClickStringNote(" + stringIndex + ") soundfile missing midiVal=" + midiVal);
                CrashReporter.logException(e);
                return;
            }
            CrashReporter.getInstance(getContext());
            TunerStore.selectString(stringIndex);
        }
        invalidate();
    }

    /**
     * Layout values are written by updateLayout and read by onDraw and onTouchEvent;
     * instrumentType, widthRatio and highlighted are not assigned in this class, and
     * manualNoteIndex keeps its default of -1 here, which matches no string.
     */
    public int instrumentType;
    public Bitmap buffer;
    public int manualNoteIndex = -1, stringStep;
    public float noteTextSize, firstStringX, stringSpacing, widthRatio;
    public int topOffset, inactiveTextColor, selectedColor, backgroundColor, labelOffset, textBaseline,
            circleRadius, circleY, bitmapHeight, centerX;
    public boolean highlighted;
    public final Rect noteBounds = new Rect(), letterBounds = new Rect();

    /**
     * Static, so every instance shares these paints and the text sizes from the latest
     * updateLayout apply to all of them.
     */
    public static final Paint textPaint = new Paint(), smallTextPaint = new Paint(), boldTextPaint = new Paint(),
            boldSmallTextPaint = new Paint();
    public static final Paint inactiveStrokePaint = new Paint(), selectedStrokePaint = new Paint();
    public static final Paint bitmapPaint = new Paint();
    /**
     * Reused by onDraw on each frame instead of allocating new rectangles.
     */
    public static final Rect bitmapSourceRect = new Rect(), bitmapDestRect = new Rect();

}
