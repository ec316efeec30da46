/*
 * Draws an instrument view: a scaled bitmap centred at the top, and for each string a note label
 * and a ring near the bottom, joined by a line to a point on the bitmap's lower edge. Tapping a
 * ring picks or clears the selected string. onMeasure calls updateLayout, which sizes the text,
 * builds the scaled bitmap and computes ring and line positions; onDraw returns early until that
 * bitmap exists. instrumentType and widthRatio must be set before layout, since the spacings
 * depend on them. Touches write the selection to TunerState and redraw, and onDraw reads the
 * selection and tuning back from a TunerState snapshot.
 */
package com.calrilia.guitartuner.modes.tuner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrilia.ukuleletools.R;

import d.i.b.f_2;
import d.i.c.a;

import app.toolkit.core.AppSettings;
import app.toolkit.core.sound.ToneStore;
import app.toolkit.core.music.InstrumentType;
import app.toolkit.core.music.Note;
import app.toolkit.core.state.TunerState;
import app.toolkit.core.ui.ThemeColors;

public class TunerInstrumentView extends View
{
    /**
     * Static paints shared by every instance; their colours are overwritten for each string as it
     * is drawn.
     */
    public static final Paint labelPaint = new Paint();
    public static final Paint labelSmallPaint = new Paint();
    public static final Paint notePaint = new Paint();
    public static final Paint noteSmallPaint = new Paint();
    public static final Paint stringPaint = new Paint();
    public static final Paint markerPaint = new Paint();
    public static final Paint bitmapPaint = new Paint();
    public static final Rect sourceRect = new Rect();
    public static final Rect destRect = new Rect();
    public final Rect textBounds;
    public final Rect referenceBounds;
    public float textSize;
    public int knobY;
    public int knobRadius;
    public int defaultColor;
    public int selectedColor;

    public InstrumentType instrumentType;
    public int stringSpacing;
    /**
     * When no string is selected, the string at this index is highlighted in the in-tune or
     * out-of-tune colour; -1 highlights none.
     */
    public int hoveredIndex = -1;
    /**
     * Width-to-height ratio for the scaled bitmap; drawWidth is drawHeight times this value.
     */
    public float widthRatio;
    public boolean inTune;
    public int backgroundColor;
    public Bitmap backgroundBitmap;
    public int bottomPadding;
    public int drawHeight;
    public int textBaseline;
    public float firstX;
    public float noteSpacing;
    public int centerX;

    public TunerInstrumentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        textBounds = new Rect();
        referenceBounds = new Rect();
        defaultColor = a.b(getContext(), R.color.indicator_text_color);
        selectedColor = a.b(getContext(), R.color.selected_note_manual_color);
        backgroundColor = ThemeColors.getBackground(getContext());

        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        notePaint.setAntiAlias(true);
        notePaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        labelSmallPaint.setAntiAlias(true);
        labelSmallPaint.setTextAlign(Paint.Align.CENTER);

        noteSmallPaint.setAntiAlias(true);
        noteSmallPaint.setTextAlign(Paint.Align.CENTER);
        noteSmallPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        stringPaint.setAntiAlias(true);
        stringPaint.setStyle(Paint.Style.STROKE);

        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.STROKE);
    }

    public void updateLayout(int canvasWidth, int canvasHeight)
    {
        // Text size is a tenth of the height, clamped between 13 and 25 dp. Example: height 440
        // gives 40 pixels, kept if that lies inside the clamp range.
        textSize = canvasHeight / 11f;
        textSize = Math.min(textSize, ThemeColors.dpToPx(25, getContext()));
        textSize = Math.max(textSize, ThemeColors.dpToPx(13, getContext()));

        // With textSize 40: padding is 22 and drawHeight is 440 - 68 - 22 = 350, which leaves room
        // for the labels under the bitmap.
        bottomPadding = (int) (textSize * .55f);
        drawHeight = (int) (canvasHeight - textSize * 1.7f - bottomPadding);

        int drawWidth = (int) (drawHeight * widthRatio);


        // A new scaled bitmap is built on every layout pass and reused by each draw until the next
        // measure.
        backgroundBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(backgroundBitmap);
        Rect sourceRect = new Rect(0, 0, f_2.o.getWidth(), f_2.o.getHeight());
        Rect destRect = new Rect(0, 0, drawWidth, drawHeight);
        bitmapCanvas.drawBitmap(f_2.o, sourceRect, destRect, bitmapPaint);

        labelPaint.setTextSize(textSize);
        labelSmallPaint.setTextSize(textSize * 0.6f);

        notePaint.setTextSize(textSize);
        noteSmallPaint.setTextSize(textSize * 0.6f);
        labelSmallPaint.getTextBounds("W", 0, 1, referenceBounds);

        // Spacing of the line endpoints along the bitmap's bottom edge, narrower for GUITAR than
        // for other instrument types.
        noteSpacing = drawWidth / (instrumentType == InstrumentType.GUITAR ? 11.9f : 8);

        // Rings are spaced a seventh of drawWidth apart whatever the string count.
        stringSpacing = drawWidth / (7);
        textBaseline = canvasHeight - bottomPadding;

        centerX = canvasWidth / 2;

        // Centres the ring row: for 4 strings the first ring is 1.5 spacings left of centre.
        // Example: drawWidth 700 and centerX 450 give rings at 300, 400, 500 and 600.
        firstX = centerX - stringSpacing * ((instrumentType.stringCount - 1) / 2.0f);

        stringPaint.setStrokeWidth(ThemeColors.dpToPx(1, getContext()));
        markerPaint.setStrokeWidth(ThemeColors.dpToPx(2, getContext()));

        // The ring centre is a third of a text size above the baseline, with a radius of 0.85 text
        // sizes, so each ring encloses its label.
        knobY = textBaseline - (int) (textSize * 0.33f);
        knobRadius = (int) (textSize * 0.85f);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (backgroundBitmap == null)
        {
            // Not measured yet
            return;
        }

        TunerState.Snapshot state = TunerState.getSnapshot(getContext());

        canvas.drawColor(backgroundColor);

        int canvasWidth = getWidth();

        // These are the static rects, not the locals in updateLayout; the bitmap is drawn unscaled
        // and centred horizontally at the top.
        sourceRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        destRect.set(canvasWidth / 2 - backgroundBitmap.getWidth() / 2, 0, canvasWidth / 2 + backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight());
        canvas.drawBitmap(backgroundBitmap, sourceRect, destRect, bitmapPaint);

        // Line endpoints are centred on centerX using noteSpacing, so they fan in or out relative
        // to the rings.
        float startOffset = centerX - ((instrumentType.stringCount - 1) / 2.0f * noteSpacing);

        for (int i = 0; i < state.instrument.stringCount; i++)
        {
            // Render the text label for each string
            float lineX = firstX + stringSpacing * i;
            float noteX = startOffset + i * noteSpacing;
            // The base letter is shifted left of the ring centre by textSize / 6.5, leaving room
            // for the accidental and octave drawn to its right.
            float textBaselineX = lineX - textSize / 6.5f;

            String[] noteName = state.tuning.notes[i].names(TunerState.getNoteNamer(this.getContext()));
            String noteBase = noteName[0];
            String octave = noteName[2];
            String accidental = noteName[1];
            Paint noteTextPaint = labelPaint;
            Paint neighbourTextPaint = labelSmallPaint;
            Paint thisMarkerPaint = stringPaint;

            int color;

            // The selected string gets the bold paints and selectedColor; with nothing selected,
            // the hovered string gets the bold paints and the tuning colour; every other string
            // keeps the regular paints and defaultColor.
            if (i == state.selectedIndex)
            {
                noteTextPaint = notePaint;
                neighbourTextPaint = noteSmallPaint;
                color = selectedColor;
                thisMarkerPaint = markerPaint;
            }
            else if (state.selectedIndex == -1 && i == hoveredIndex)
            {
                noteTextPaint = notePaint;
                neighbourTextPaint = noteSmallPaint;
                color = inTune ? ThemeColors.inTune : ThemeColors.outOfTune;
                thisMarkerPaint = markerPaint;
            }
            else
            {
                color = defaultColor;
            }

            // The colour is set on the shared paint on every iteration, so a highlight never
            // carries over to the next string.
            noteTextPaint.setColor(color);
            neighbourTextPaint.setColor(color);
            canvas.drawText(noteBase, textBaselineX, textBaseline, noteTextPaint);
            noteTextPaint.getTextBounds(noteBase, 0, noteBase.length(), textBounds);
            // Same placement as the meter: the accidental is raised like a superscript and the
            // octave lowered like a subscript, beside the base letter.
            float accidentalX = textBaselineX + textBounds.width() / 2 + referenceBounds.width() / 2;

            if (accidental != null)
            {
                canvas.drawText(accidental, accidentalX, textBaseline - textBounds.height() + referenceBounds.height() * 3 / 4, neighbourTextPaint);
            }

            canvas.drawText(octave, accidentalX, textBaseline + referenceBounds.height() / 4, neighbourTextPaint);
            thisMarkerPaint.setColor(color);
            canvas.drawCircle(lineX, knobY, knobRadius, thisMarkerPaint);

            // Moves the line's start from the ring centre to its edge, knobRadius along the
            // direction toward the endpoint. Example: knobY 405, drawHeight 350, deltaX 0 and
            // radius 34 give a start at y 371.
            float deltaX = noteX - lineX;
            float deltaY = knobY - drawHeight;
            float length = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            float percentage = knobRadius / length;
            float needleStartX = percentage * deltaX + lineX;
            float needleStartY = knobY - percentage * deltaY;
            canvas.drawLine(needleStartX, needleStartY, noteX, drawHeight, thisMarkerPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayout(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A disabled view still consumes the touch but does nothing with it.
        if( ! isEnabled())
        {
            return true;
        }
        int action = event.getActionMasked();

        // The coordinates come from the pointer that triggered this action, so a second finger is
        // handled as well as the first.
        int pointerIndex = event.getActionIndex();
        int y = (int) event.getY(pointerIndex);
        int x = (int) event.getX(pointerIndex);
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
        {
            if(y < drawHeight)
            {
                // Only paying attention to touch in the lower part of the view.
               return true;
            }

            // The hit zone runs half a spacing to each side, exclusive and with integer halving.
            // With spacing 100 and a ring at 300, x from 251 to 349 hits.
            for (int i = 0; i < instrumentType.stringCount; i++)
            {
                float lineX = firstX + i * stringSpacing;
                // Hit area extends 1/2 x the string spacing to each side
                if (x > lineX - stringSpacing / 2 && x < lineX + stringSpacing / 2)
                {
                    TunerState.Snapshot state = TunerState.getSnapshot(getContext());
                    // Tapping the string that is already selected clears the selection.
                    if(state.selectedIndex == i)
                    {
                        TunerState.setSelectedIndex(-1);
                    }
                    else
                    {
                        // A new selection is only made when the reference frequency is 440 and a
                        // tone is stored under the note's name; otherwise the method returns
                        // without changing state or redrawing.
                        if (state.referenceFrequency != 440)
                        {
                            AppSettings.getInstance(getContext());
                            return true;
                        }
                        Note note = state.tuning.notes[i];
                        // Check that a tone is stored for this string
                        if (!ToneStore.getInstance(getContext()).tones.containsKey(note.getName()))
                        {
                            AppSettings.getInstance(getContext());
                            note.getName();
                            return true;
                        }
                        AppSettings.getInstance(getContext());
                        note.getName();
                        TunerState.setSelectedIndex(i);
                    }
                    // Only this view is invalidated here; other views pick up the new selection
                    // from TunerState when they next draw.
                    invalidate();
                    return true;
                }
            }
        }

        // Every event is consumed, including moves, ups and touches that miss all strings.
        return true;
    }
}
