/*
 * Draws the instrument picture scaled to fit the view, with a note label for each string below it.
 * Each label gets a circle around it and a line from the circle to that string's position on the
 * picture. updateLayout sizes everything from the view size, aspectRatio, instrumentType and the
 * shared BitmapCache.bitmap, and onDraw draws nothing until that scaled image exists. Note names
 * and the selected string are read from the tuner state in TuningUtils on every draw. A tap on a
 * label toggles that string as selected in the tuner state, provided the reference frequency is
 * 440 and a sound file is available.
 */
package com.calrilia.ukuleletools.tuner;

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

import com.calrilia.ukuleletools.R;

import androidx.core.content.ContextCompat;

import app.chords.tuning.Instrument;
import app.chords.tuning.Pitch;

import app.tuning.PitchConfig;
import app.tuning.TuningUtils;

import app.util.DisplayUtil;

import app.singleton.BitmapCache;
import app.utils.EnumSupport;

import analytics.Analytics;

import app.audio.SoundFiles;

public class TunerInstrumentView extends View {

    /**
     * Static, so every instance of this view shares these paints; text sizes are set in
     * updateLayout and colors on every draw.
     */
    public static final Paint notePaint = new Paint();
    public static final Paint subNotePaint = new Paint();
    public static final Paint stringPaint = new Paint();
    public static final Paint subLabelPaint = new Paint();
    public static final Paint outlinePaint = new Paint();
    public static final Paint pointerPaint = new Paint();
    public static final Paint bitmapPaint = new Paint();
    /**
     * Reset on every draw rather than allocated there.
     */
    public static final Rect bitmapSrcRect = new Rect();
    public static final Rect bitmapDestRect = new Rect();
    public final int backgroundColor;
    public final int textColor;
    /**
     * Color of the label, circle and line for the string selected in the tuner state.
     */
    public final int selectedColor;
    public final Rect noteBounds = new Rect();
    public final Rect labelBounds = new Rect();
    public int stringGap;                      // space between the string labels
    public float stringSpacing;                // space between the nuts on the neck
    public int pressedString = -1;          // index of the string to highlight or -1 if none
    /**
     * Chooses the in-tune or neutral color for pressedString while no string is selected.
     */
    public boolean inTune;

    /**
     * aspectRatio and instrumentType must be set before layout, because updateLayout derives the
     * image width and label positions from them.
     */
    public float aspectRatio;
    /**
     * Baseline of the note labels, bottomMargin above the view's bottom edge.
     */
    public int labelY;
    public int centerX;
    /**
     * Vertical offset of the scaled image, zero unless the image was shrunk to fit the width.
     */
    public int bitmapTop;
    public int bitmapHeight;
    /**
     * Null until the first layout; onDraw draws nothing while it is null.
     */
    public Bitmap instrumentBitmap;
    /**
     * X of the first label; the labels are stringGap apart and centered on the view.
     */
    public float firstStringX;
    /**
     * Set a third of textSize above the label baseline, with a radius of 0.85 textSize, so the
     * circle surrounds the note name.
     */
    public int circleY;
    public int circleRadius;
    public int bottomMargin;
    public float textSize;
    /**
     * Passed to EnumSupport.stringCount for the number of labels; the value 1 also selects the
     * 11.9 spacing divisor in updateLayout.
     */
    public int instrumentType;

    public TunerInstrumentView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        textColor = ContextCompat.getColor(getContext(), R.color.indicator_text_color);

        selectedColor = ContextCompat.getColor(getContext(), R.color.selected_note_manual_color);

        TypedArray attributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        backgroundColor = attributes.getColor(0, Color.WHITE);
        attributes.recycle();

        notePaint.setAntiAlias(true);
        notePaint.setTextAlign(Paint.Align.CENTER);
        stringPaint.setAntiAlias(true);
        stringPaint.setTextAlign(Paint.Align.CENTER);
        stringPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        subNotePaint.setAntiAlias(true);
        subNotePaint.setTextAlign(Paint.Align.CENTER);
        subLabelPaint.setAntiAlias(true);
        subLabelPaint.setTextAlign(Paint.Align.CENTER);
        subLabelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change rebuilds the scaled bitmap and all positions.
        updateLayout();
    }

    public final void updateLayout() {
        int height = getHeight();
        int width = getWidth();

        // Text size is an eleventh of the height, clamped to between 13 and 25 dp converted to
        // pixels.
        textSize = height / 11f;
        textSize = Math.min(textSize, DisplayUtil.dipToPixels(25, getContext()));
        textSize = Math.max(textSize, DisplayUtil.dipToPixels(13, getContext()));

        bottomMargin = (int) (textSize * 0.55f);
        // The image gets the height left after 1.7 text sizes and the bottom margin, and its width
        // follows aspectRatio.
        bitmapHeight = (int) (height - textSize * 1.7f - bottomMargin);
        int bitmapWidth = (int) (aspectRatio * bitmapHeight);

        // An image wider than the view is scaled down to the view width; for example height 550,
        // textSize 50 and aspectRatio 2 give 438 by 876, and a 438-wide view scales by 0.5 to 438
        // by 219, with bitmapTop 109 and bottomMargin 27 + 73 = 100.
        if (bitmapWidth > width) {
            int fullHeight = bitmapHeight;
            float scaleFactor = width / (float) bitmapWidth;
            bitmapHeight = (int) (bitmapHeight * scaleFactor);
            bitmapWidth = (int) (bitmapWidth * scaleFactor);

            // share the height freed by scaling between the top and the bottom margin
            int freeHeight = fullHeight - bitmapHeight;
            bitmapTop = freeHeight / 2;
            bottomMargin += freeHeight / 3;
        } else {
            bitmapTop = 0;
        }

        // A new ARGB bitmap is made on every layout and the shared source image is stretched into
        // it, so BitmapCache.bitmap must be loaded before the first layout.
        instrumentBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(instrumentBitmap);
        Rect srcRect = new Rect(0, 0, BitmapCache.bitmap.getWidth(), BitmapCache.bitmap.getHeight());
        Rect destRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        canvas.drawBitmap(BitmapCache.bitmap, srcRect, destRect, bitmapPaint);

        notePaint.setTextSize(textSize);
        subNotePaint.setTextSize(textSize * 0.6f);
        stringPaint.setTextSize(textSize);
        subLabelPaint.setTextSize(textSize * 0.6f);
        // The size of a "W" in the small paint sets where the second and third name parts sit
        // beside each note name.
        subNotePaint.getTextBounds("W", 0, 1, labelBounds);

        // stringSpacing separates the line ends on the picture and the wider stringGap separates
        // the labels, so the lines fan out from the picture toward the label row.
        stringSpacing = (float) bitmapWidth / (instrumentType == 1 ? 11.9f : 8.0f);
        stringGap = bitmapWidth / 7;
        labelY = height - bottomMargin;

        centerX = width / 2;
        // Centers the labels; with four strings, stringGap 60 and centerX 200, firstStringX is 200
        // - 1.5 * 60 = 110, giving labels at 110, 170, 230 and 290.
        firstStringX = centerX - (EnumSupport.stringCount(instrumentType) - 1) / 2.0f * stringGap;

        float outlineStrokeWidth = DisplayUtil.dipToPixels(1, getContext());
        outlinePaint.setStrokeWidth(outlineStrokeWidth);
        float pointerStrokeWidth = DisplayUtil.dipToPixels(2, getContext());
        pointerPaint.setStrokeWidth(pointerStrokeWidth);

        circleY = labelY - (int) (0.33f * textSize);
        circleRadius = (int) (textSize * 0.85f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (instrumentBitmap != null) {
            PitchConfig tunerState = TuningUtils.getTunerState(getContext());

            canvas.drawColor(backgroundColor);

            final int width = getWidth();

            int srcLeft = 0;
            int srcTop = 0;
            int srcRight = instrumentBitmap.getWidth();
            int srcBottom = instrumentBitmap.getHeight();
            bitmapSrcRect.set(srcLeft, srcTop, srcRight, srcBottom);

            // Centers the image horizontally; both edges use integer halves of the widths.
            int destLeft = width / 2 - instrumentBitmap.getWidth() / 2;
            int destTop = bitmapTop;
            int destRight = width / 2 + instrumentBitmap.getWidth() / 2;
            int destBottom = bitmapTop + instrumentBitmap.getHeight();
            bitmapDestRect.set(destLeft, destTop, destRight, destBottom);
            canvas.drawBitmap(instrumentBitmap, bitmapSrcRect, bitmapDestRect, bitmapPaint);

            // The line ends on the picture are centered the same way as the labels, but with
            // stringSpacing.
            float firstNutX = centerX - (EnumSupport.stringCount(instrumentType) - 1) / 2.0f * stringSpacing;

            // one label and pointer for each string
            for (int i = 0; i < EnumSupport.stringCount(instrumentType); i++) {
                float stringX = firstStringX + i * stringGap;
                float nutX = firstNutX + i * stringSpacing;
                // The note name is drawn textSize / 6.5 left of the string's center, with its
                // smaller parts placed to its right.
                float posX = stringX - (textSize / 6.5f);

                // The tuning must hold at least as many notes as stringCount returns for
                // instrumentType.
                Pitch pitch = tunerState.tuning.notes[i];
                Instrument noteNames = TuningUtils.getNoteNames(getContext());
                String[] nameParts = pitch.nameParts(noteNames);
                String noteName = nameParts[0];
                String subNoteName = nameParts[2];
                String octave = nameParts[1];

                int color;
                Paint currentNotePaint;
                Paint currentSubNotePaint;
                Paint currentOutlinePaint;
                // bold look for the selected string or the highlighted string, otherwise the plain look
                if (i == tunerState.selectedString) {
                    color = selectedColor;
                    currentNotePaint = stringPaint;
                    currentSubNotePaint = subLabelPaint;
                    currentOutlinePaint = pointerPaint;
                } else if (tunerState.selectedString == -1 && i == pressedString) {
                    color = inTune ? DisplayUtil.IN_TUNE_COLOR : DisplayUtil.NEUTRAL_COLOR;
                    currentNotePaint = stringPaint;
                    currentSubNotePaint = subLabelPaint;
                    currentOutlinePaint = pointerPaint;
                } else {
                    color = textColor;
                    currentNotePaint = notePaint;
                    currentSubNotePaint = subNotePaint;
                    currentOutlinePaint = outlinePaint;
                }
                // Colors are set on every pass because the chosen paints are shared between
                // strings and instances.
                currentNotePaint.setColor(color);
                currentSubNotePaint.setColor(color);

                canvas.drawText(noteName, posX, labelY, currentNotePaint);
                currentNotePaint.getTextBounds(noteName, 0, noteName.length(), noteBounds);

                // The second and third name parts start half a "W" to the right of the note name's
                // right edge; the second sits near the name's top and the third just below its
                // baseline.
                float namePartsX = posX + noteBounds.width() / 2;
                namePartsX += labelBounds.width() / 2;
                // draw the second name part above, if there is one
                if (octave != null) {
                    canvas.drawText(
                            octave,
                            namePartsX,
                            labelY - noteBounds.height() + labelBounds.height() * 3 / 4,
                            currentSubNotePaint);
                }

                // draw the third name part below
                canvas.drawText(subNoteName, namePartsX, labelY + labelBounds.height() / 4, currentSubNotePaint);

                currentOutlinePaint.setColor(color);
                float centerXCirc = stringX;
                float centerYCirc = circleY;
                canvas.drawCircle(centerXCirc, centerYCirc, circleRadius, currentOutlinePaint);
                // The line runs from the circle's edge to the string's position on the image's
                // bottom edge, with the vector scaled by radius / length; center (110, 500), end
                // (150, 470) and radius 25 give length 50, ratio 0.5 and a start at (130, 485).
                float startX = nutX;
                float startY = bitmapTop + bitmapHeight;
                float dx = startX - centerXCirc;
                float dy = startY - centerYCirc;
                float length = (float) Math.sqrt(dx * dx + dy * dy);
                float ratio = circleRadius / length;
                float circleStartX = centerXCirc + dx * ratio;
                float circleStartY = centerYCirc + dy * ratio;
                canvas.drawLine(circleStartX, circleStartY, nutX, startY, currentOutlinePaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int actionType = event.getActionMasked();
            int pointerIndex = event.getActionIndex();
            int touchedPosY = (int) event.getY(pointerIndex);
            int touchedPosX = (int) event.getX(pointerIndex);

            if (actionType == MotionEvent.ACTION_DOWN || actionType == MotionEvent.ACTION_POINTER_DOWN) {
                // only respond to basic down/pointer_down actions on the bottom (note name) area
                if (touchedPosY >= bitmapTop + bitmapHeight) {
                    // Each label's hit band reaches stringGap / 2 (integer division) to either
                    // side, with strict bounds; stringGap 60 gives 140 < x < 200 for a label at
                    // 170, so a touch exactly halfway between two labels selects neither.
                    for (int i = 0; i < EnumSupport.stringCount(instrumentType); i++) {
                        float xPos = firstStringX + i * stringGap;

                        // the touch hits this string's label
                        if (touchedPosX > (xPos - stringGap / 2) && touchedPosX < (xPos + stringGap / 2)) {
                            onClickStringNote(i);
                            // At most one string is handled per touch.
                            break;
                        }
                    }
                }
            }

            // Returning true for every event, including the down, keeps the rest of the gesture
            // coming to this view.
            return true;
        } else {
            return true;  // return true here to prevent propagation
        }
    }

    /**
     * Called when the user touches the note label of a string.
     *
     * @param stringNo index of the touched string
     */
    private void onClickStringNote(int stringNo) {
        // Tapping the string that is already selected clears the selection back to -1.
        PitchConfig tunerState = TuningUtils.getTunerState(getContext());

        // If the note was already selected then unselect it, otherwise select it
        if (tunerState.selectedString == stringNo) {
            // Clears the shared selection through TuningUtils; onDraw reads it back from the tuner
            // state.
            TuningUtils.setSelectedString(-1);
        } else {
            // The comparison is exact, so any other value returns without selecting or redrawing.
            if (tunerState.frequency != 440.0f) {
                // selecting is only possible with a reference frequency of A=440
                Analytics.getInstance(getContext());
                return;
            }

            // Check that a sound is available for this pitch
            Pitch pitch = tunerState.tuning.notes[stringNo];

            // Sound files are keyed by MIDI number; a missing file logs an exception and returns,
            // leaving the selection unchanged and the view not redrawn.
            if (!SoundFiles.soundFiles.containsKey(pitch.toMidi())) {
                Analytics.getInstance(getContext());
                Analytics.logException(new Exception("onClickStringNote(" + stringNo + ") soundfile missing midiVal=" + pitch.toMidi()));
                return;
            }
            Analytics.getInstance(getContext());
            // The tuner state holds a single index, so selecting a string replaces any earlier
            // selection.
            TuningUtils.setSelectedString(stringNo);
        }

        // redraw the view
        invalidate();
    }

}
