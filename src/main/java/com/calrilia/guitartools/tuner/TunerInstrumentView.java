/*
 * Draws a tuner's instrument panel: a scaled fretboard image with a row of note labels under it,
 * each label inside a circle joined by a line to a string end at the image's bottom edge, and lets
 * a tap on a label select or clear that string. updateLayout runs from onSizeChanged, derives
 * every size from the view size, and pre-renders the scaled fretboard into bitmap. onDraw reads
 * the current TunerState each frame and draws nothing until that bitmap exists. Touch handling
 * reuses the same startX and columnWidth geometry, so hits line up with what is drawn, and writes
 * the selection back through TunerManager.
 */
package com.calrilia.guitartools.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.e1_2;

import tunerstate.TunerState;
import tunerstate.TunerManager;

import com.calrilia.ukuleletools.R;

import instrument.GuitarString;

import display.DisplayUtils;

import colors.ColorResolver;

import images.FretboardImages;

import reporting.ErrorReporter;

import sounds.SoundFileRegistry;

public class TunerInstrumentView extends View
{
    /**
     * These paints are static, so every instance shares them; each constructor re-applies the same
     * anti-alias, alignment, typeface and style settings, and updateLayout sets their text sizes
     * and stroke widths.
     */
    final public static Paint normalTextPaint = new Paint();
    final public static Paint normalSmallTextPaint = new Paint();
    final public static Paint selectedTextPaint = new Paint();
    final public static Paint selectedSmallTextPaint = new Paint();
    final public static Paint normalLinePaint = new Paint();
    final public static Paint selectedLinePaint = new Paint();
    final public static Paint bitmapPaint = new Paint();
    /**
     * Reused by every onDraw call instead of allocating new Rects for each frame.
     */
    final public static Rect srcRect = new Rect();
    final public static Rect destRect = new Rect();
    public final int normalTextColor;
    public final int selectedTextColor;
    public final int backgroundColor;
    /**
     * Picks the string-end spacing divisor in updateLayout (11.9 when 1, otherwise 8.0) and is
     * passed to e1_2.h, whose result bounds the column loops in layout and touch handling.
     */
    public int mode;
    public final Rect noteTextBounds = new Rect();
    public final Rect referenceTextBounds = new Rect();
    /**
     * Highlighted in the active or inactive colour only while the tuner state has no selected
     * string; -1 matches no column.
     */
    public int selectedIndex = -1;
    public Bitmap bitmap;
    public float textSize;
    public int circleY;
    public int circleRadius;
    public int textBaselineY;
    public int labelOffset;
    public float startX;
    public int bitmapHeight;
    public int centerX;
    public int columnWidth;
    public int topOffset;
    public float stringSpacing;
    /**
     * Width over height of the fretboard image; it must be positive before the view is sized, or
     * updateLayout asks Bitmap.createBitmap for a zero-width bitmap.
     */
    public float aspectRatio;
    /**
     * Chooses between DisplayUtils.activeColor and inactiveColor for the selectedIndex highlight.
     */
    public boolean isActive;

    public TunerInstrumentView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        normalTextColor = ColorResolver.resolveColor(getContext(), R.color.indicator_text_color);
        selectedTextColor = ColorResolver.resolveColor(getContext(), R.color.selected_note_manual_color);

        // Background colour of the current theme, white if it is not set
        TypedArray attributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        backgroundColor = attributes.getColor(0, -1);
        attributes.recycle();

        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        normalSmallTextPaint.setAntiAlias(true);
        normalSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedSmallTextPaint.setAntiAlias(true);
        selectedSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedSmallTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        normalLinePaint.setAntiAlias(true);
        normalLinePaint.setStyle(Paint.Style.STROKE);

        selectedLinePaint.setAntiAlias(true);
        selectedLinePaint.setStyle(Paint.Style.STROKE);
    }

    public final void updateLayout()
    {
        int height = this.getHeight();
        int width = this.getWidth();

        // Text scales with height but is clamped between 13 and 25 dp; for example, a 440 px tall
        // view on a screen where 25 dp is 50 px keeps 40 px, giving labelOffset 22.
        textSize = (height / 11.0f);
        textSize = Math.min(textSize, DisplayUtils.dpToPx(25, this.getContext()));
        textSize = Math.max(textSize, DisplayUtils.dpToPx(13, this.getContext()));
        labelOffset = (int) (textSize * 0.55f);

        // The image gets what is left after the label band; continuing the example, 440 - 68 - 22
        // = 350 px.
        int fullBitmapHeight = (int) (height - textSize * 1.7f - labelOffset);
        bitmapHeight = fullBitmapHeight;
        int bitmapWidth = (int) (bitmapHeight * aspectRatio);
        // If the image at full height is wider than the view, it is shrunk to fit; with
        // aspectRatio 1 and width 300, height and width both become about 300, topOffset 25 and
        // labelOffset grows by 16.
        if (bitmapWidth > width)
        {
            float scale = (float) width / (float) bitmapWidth;
            bitmapHeight = (int) (scale * (float) bitmapHeight);
            bitmapWidth = (int) (scale * (float) bitmapWidth);

            // Share the height freed by the narrower image between the top and the labels
            topOffset = (fullBitmapHeight - bitmapHeight) / 2;
            labelOffset += (fullBitmapHeight - bitmapHeight) / 3;
        }
        else
        {
            topOffset = 0;
        }

        // A new bitmap is built on every size change, holding the fretboard already scaled so
        // onDraw only copies it.
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These locals shadow the static rects and map the whole source image onto the new bitmap.
        Rect srcRect = new Rect(0, 0, FretboardImages.fretboard.getWidth(), FretboardImages.fretboard.getHeight());
        Rect destRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        canvas.drawBitmap(FretboardImages.fretboard, srcRect, destRect, bitmapPaint);

        normalTextPaint.setTextSize(textSize);
        normalSmallTextPaint.setTextSize(textSize * 0.6f);
        selectedTextPaint.setTextSize(textSize);
        selectedSmallTextPaint.setTextSize(textSize * 0.6f);

        // The height and width of a small "W" serve as the reference for offsetting the small
        // labels in onDraw.
        normalSmallTextPaint.getTextBounds("W", 0, 1, referenceTextBounds);

        // Distance between the string ends at the bottom of the fretboard image
        stringSpacing = bitmapWidth / (mode == 1 ? 11.9f :8.0f);

        // Integer division, so a 300 px image gives 42 px columns.
        columnWidth = bitmapWidth / 7;
        textBaselineY = height - labelOffset;
        centerX = width / 2;
        // Centres the columns on the view: if e1_2.h(mode) returns 4, the centres sit at centerX -
        // 1.5, -0.5, +0.5 and +1.5 column widths.
        startX = centerX - (e1_2.h(mode) - 1) / 2.0f * columnWidth;
        normalLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1, this.getContext()));
        selectedLinePaint.setStrokeWidth(DisplayUtils.dpToPx(2, this.getContext()));
        // The circle centre sits a third of the text size above the note baseline, so the circle
        // surrounds the large note.
        circleY = textBaselineY - (int) (0.33f * textSize);
        circleRadius = (int) (textSize * 0.85f);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // Before the first onSizeChanged no layout exists, so nothing is drawn.
        if (bitmap == null)
        {
            return;
        }

        TunerState state = TunerManager.getState(this.getContext());
        canvas.drawColor(backgroundColor);
        int width = getWidth();
        int height = getHeight();

        // Draw fretboard
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        srcRect.set(0, 0, bitmapWidth, bitmapHeight);
        int destCenter = width / 2;
        int destLeft = destCenter - bitmap.getWidth() / 2;
        int destTop = topOffset;
        int destRight = destCenter + bitmap.getWidth() / 2;
        int destBottom = destTop + bitmap.getHeight();
        destRect.set(destLeft, destTop, destRight, destBottom);
        canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);

        // Draw notes
        float stringEndStartX = this.centerX - (e1_2.h(mode) - 1) / 2.0f * stringSpacing;
        // String ends are centred on centerX the same way columns are, but with stringSpacing in
        // place of columnWidth.
        for (int i = 0; i < e1_2.h(state.mode); i++)
        {
            float adjustedX = this.startX + columnWidth * i;
            float pointerLineEndX = stringEndStartX + stringSpacing * i;
            // Moves the large note left of the column centre by textSize / 6.5 (about 6 px at 40
            // px text), leaving room for the small labels on its right.
            float fudgeFactorCenterX = adjustedX - textSize / 6.5f;

            GuitarString guitarString = state.tuning.strings[i];
            String[] noteStrings = guitarString.getLabels(TunerManager.getNotationType(getContext()));
            // Label slots from getLabels: 0 is the large note, 1 the raised reference text (may be
            // null), 2 the lowered alternate text.
            String noteString = noteStrings[0];
            String alternateNoteString = noteStrings[2];
            String referenceNoteString = noteStrings[1];

            Paint textPaint;
            Paint smallTextPaint;
            int color;
            Paint linePaint;
            // A string selected in the tuner state wins and uses selectedTextColor; the view's own
            // selectedIndex is shown only while the state has nothing selected.
            if (i == state.selectedStringIndex)
            {
                textPaint = selectedTextPaint;
                smallTextPaint = selectedSmallTextPaint;
                color = selectedTextColor;
                linePaint = selectedLinePaint;
            }
            else if ((state.selectedStringIndex == -1) && (i == this.selectedIndex))
            {
                textPaint = selectedTextPaint;
                smallTextPaint = selectedSmallTextPaint;
                color = isActive ? DisplayUtils.activeColor : DisplayUtils.inactiveColor;
                linePaint = selectedLinePaint;
            }
            else
            {
                textPaint = normalTextPaint;
                smallTextPaint = normalSmallTextPaint;
                color = normalTextColor;
                linePaint = normalLinePaint;
            }

            textPaint.setColor(color);
            smallTextPaint.setColor(color);

            // Draw note text
            canvas.drawText(noteString, fudgeFactorCenterX, textBaselineY, textPaint);

            // Draw note text reference
            int len = noteString.length();
            textPaint.getTextBounds(noteString, 0, len, noteTextBounds);
            // Because every paint centres text, the small labels start half the note's width plus
            // half a "W" to the right of the note's centre.
            float x1 = fudgeFactorCenterX + noteTextBounds.width() / 2 + referenceTextBounds.width() / 2;
            if (referenceNoteString != null)
            {
                // Raised so the reference text lines up near the top of the large note.
                canvas.drawText(referenceNoteString, x1, textBaselineY - noteTextBounds.height() + 3 * referenceTextBounds.height() / 4, smallTextPaint);
            }

            // Draw alternate note text
            canvas.drawText(alternateNoteString, x1, textBaselineY + referenceTextBounds.height() / 4, smallTextPaint);

            // Draw marker line
            linePaint.setColor(color);
            canvas.drawCircle(adjustedX, circleY, circleRadius, linePaint);

            // Draw line from circle to fretboard
            float fretboardEndY = topOffset + this.bitmapHeight;
            // The line runs from the circle's edge, not its centre: with the circle at (100, 400),
            // radius 20, and the end at (130, 360), dx 30 and dy 40 give length 50, scale 0.4, and
            // a start of (112, 384).
            float dx = pointerLineEndX - adjustedX;
            float dy = circleY - fretboardEndY;
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            float scale = circleRadius / length;
            dx *= scale;
            dy *= scale;
            canvas.drawLine(adjustedX + dx, circleY - dy, pointerLineEndX, fretboardEndY, linePaint);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Events are consumed even when disabled, so they never reach parent views.
        if (!isEnabled())
        {
            return true;
        }

        int action = motionEvent.getActionMasked();
        int pointerIndex = motionEvent.getActionIndex();
        int y = (int) motionEvent.getY(pointerIndex);
        int x = (int) motionEvent.getX(pointerIndex);

        // Only react when a finger goes down
        if (!(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN))
        {
            return true;
        }

        // If the position is up high enough that's where the fretboard picture is but it's not a note spot
        if (y < topOffset + bitmapHeight)
        {
            return true;
        }

        // If the position is within a column, find it and flip it
        for (int i = 0; i < e1_2.h(mode); i++)
        {
            float adjustedX = (startX + columnWidth * i);
            // Strict bounds with columnWidth / 2 rounded down, so a tap exactly on a column edge
            // selects nothing.
            if (x > adjustedX - columnWidth / 2 && x < adjustedX + columnWidth / 2)
            {
                TunerState state = TunerManager.getState(this.getContext());
                // Tapping the selected column clears the selection by setting -1.
                if (state.selectedStringIndex == i)
                {
                    // It was already selected, deselect it
                    TunerManager.setSelectedString(-1);
                }
                else
                {
                    // Exact float comparison; any other reference pitch leaves the selection
                    // unchanged.
                    if (state.referenceFrequency == 440.0f)
                    {
                        GuitarString s = state.tuning.strings[i];
                        // Without a sound file for the string's MIDI value, the error is reported
                        // and the tap is ignored, with no redraw.
                        if (!SoundFileRegistry.soundFiles.containsKey(s.getMidiValue()))
                        {
                            ErrorReporter.getInstance(getContext());
                            Exception e = new Exception("onClickStringNote(" + i + ") soundfile missing midiVal=" + s.getMidiValue());
                            ErrorReporter.report(e);
                            return true;
                        }
                        ErrorReporter.getInstance(getContext());
                        s.getMidiValue();
                        TunerManager.setSelectedString(i);
                    }
                    else
                    {
                        // A string can only be selected at a reference pitch of 440 Hz
                        ErrorReporter.getInstance(getContext());
                        return true;
                    }
                }
                // onDraw fetches the state again, so the redraw shows the new selection.
                invalidate();
                return true;
            }
        }

        // Taps between or beyond columns are still consumed.
        return true;
    }
}
