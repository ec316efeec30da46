/*
 * Draws a tuner display: a horizontal band whose major and minor ticks and note names scroll past
 * two fixed triangular pointers at the centre, with a status line above and frequency labels
 * below. onSizeChanged derives all geometry and the pointer paths from the view size, and onDraw
 * relies on them, so a size pass must come before drawing. On every draw, the notation style and
 * tuner state are read from TunerStore. When a string is being played it shows hint text; with no
 * sound it shows a message; otherwise it draws the scale positioned by scrollOffset and
 * currentNoteIndex. The public fields are inputs set from outside, and the static paints are
 * shared by all instances.
 */
package com.calrilia.guitartools.modes.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.d_2;

import com.calrilia.ukuleletools.R;

import compat.ResourceColors;

import music.Note;
import music.NotationStyle;

import tunerdata.TunerState;
import tunerdata.TunerStore;

import theme.ThemeColors;

public class TunerIndicatorView extends View {

    /**
     * Static paints and bounds are shared by every instance; the constructor and onSizeChanged of
     * any instance reconfigure them for all.
     */
    public static final Paint backgroundPaint = new Paint();
    public static final Paint linePaint = new Paint();
    public static final Paint tickPaint = new Paint();
    public static final Paint noteTextPaint = new Paint();
    public static final Paint centsPaint = new Paint();
    public static final Paint indicatorPaint = new Paint();
    public static final Paint errorPaint = new Paint();
    public static final Paint frequencyPaint = new Paint();
    public static final Paint statusPaint = new Paint();
    public static final Paint hintPaint = new Paint();
    public static final Paint messagePaint = new Paint();
    public static final Rect messageBounds = new Rect();
    public static final Rect glyphBounds = new Rect();

    /**
     * Triangles built in onSizeChanged; they stay null until the first size change.
     */
    public Path topPointer, bottomPointer;
    /**
     * Scale position in notes: the note whose index equals scrollOffset sits under the pointers,
     * so a fractional value places the pointers between two notes.
     */
    public float scrollOffset = 0;
    public int lineTop, lineBottom, scaleHeight, tickLength, minorTickLength, pointerWidth, bottomMargin, centsSpacing;
    /**
     * Centre of the ten-slot window drawn each frame, and the note that gets highlighted.
     */
    public int currentNoteIndex = 0;
    public boolean hasSound = false;
    /**
     * Chooses the in-tune color over the accent color for the highlighted note and the pointers.
     */
    public boolean inTune;
    /**
     * Drawn above the band when non-null, but only while sound is present and no string is being
     * played.
     */
    public String statusText;
    public int textColor;
    public int backgroundColor;

    /**
     * Drawn with bottomLabel as two lines below the band, and only when both are non-null.
     */
    public String topLabel;
    public String bottomLabel;
    public float frequencyTextSize;
    public String centsLabel, noSoundText;
    public String playingString1Text, playingString2Text, playingString3Text;

    public TunerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The band is filled with this resource color, while the whole canvas is cleared with the
        // theme's colorBackground.
        int backgroundColor = ResourceColors.getColor(getContext(), R.color.indicator_background_color);
        int textColor = ResourceColors.getColor(getContext(), R.color.indicator_text_color);
        this.textColor = textColor;
        // resolve the theme's window background color
        TypedArray array = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        // If the theme does not define colorBackground, the default -1 is opaque white as an ARGB
        // int.
        this.backgroundColor = array.getColor(0, -1);
        array.recycle();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(textColor);
        tickPaint.setColor(textColor);
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        noteTextPaint.setAntiAlias(true);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setAntiAlias(true);
        messagePaint.setColor(textColor);
        hintPaint.setColor(textColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setAntiAlias(true);
        centsPaint.setTextAlign(Paint.Align.CENTER);
        centsPaint.setAntiAlias(true);
        frequencyPaint.setColor(textColor);
        frequencyPaint.setTextAlign(Paint.Align.CENTER);
        frequencyPaint.setAntiAlias(true);
        // Both text sizes are set here because onSizeChanged reads them to size the band.
        frequencyPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_freq_cents_text_size));
        int accentColor = ThemeColors.accentColor;
        statusPaint.setColor(accentColor);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_status_text_size));
        indicatorPaint.setColor(accentColor);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setAntiAlias(true);
        errorPaint.setColor(Color.parseColor("#F44336"));

        centsLabel = getResources().getString(R.string.tuner_indicator_cents);
        noSoundText = getResources().getString(R.string.tuner_indicator_no_sound);
        playingString1Text = getResources().getString(R.string.tuner_indicator_playing_string1);
        playingString2Text = getResources().getString(R.string.tuner_indicator_playing_string2);
        playingString3Text = getResources().getString(R.string.tuner_indicator_playing_string3);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        final int h = getHeight();
        final int w = getWidth();
        int centerX = w / 2;

        // Measure frequency text
        frequencyTextSize = frequencyPaint.getTextSize();
        String sample = String.format("%.1fHz", 12345.6f);
        Rect bounds = new Rect();
        frequencyPaint.getTextBounds(sample, 0, sample.length(), bounds);
        bottomMargin = bounds.bottom;

        // Reserves room for the status line above the band and two frequency lines below it. For
        // example, h = 600 with both text sizes 40 gives 600 - 100 - 60 = 440, so strokes are
        // about 7.3, major ticks 88, minor ticks 48, and pointers 110 wide.
        scaleHeight = (int)(h - 2.5f * frequencyTextSize - statusPaint.getTextSize() * 1.5f);
        linePaint.setStrokeWidth(scaleHeight / 60f);
        tickPaint.setStrokeWidth(scaleHeight / 60f);

        // One semitone spans a third of the width, so about three notes show at once.
        centsSpacing = (int)(w / 3f);

        // Leaves one and a half status text heights plus a stroke width above the band; onDraw
        // puts the status baseline one text size from the top.
        lineTop = (int)(linePaint.getStrokeWidth() + 1.5 * statusPaint.getTextSize());
        lineBottom = lineTop + scaleHeight;
        tickLength = scaleHeight / 5;
        minorTickLength = scaleHeight / 9;
        pointerWidth = scaleHeight / 4;
        errorPaint.setStrokeWidth(scaleHeight / 60f);
        noteTextPaint.setTextSize(scaleHeight / 2f);
        messagePaint.setTextSize(scaleHeight / 2f);
        centsPaint.setTextSize(noteTextPaint.getTextSize() / 2.5f);
        // The bounds of "W" in the small paint are used in onDraw to place accidentals and symbols
        // beside the note letter.
        centsPaint.getTextBounds("W", 0, 1, glyphBounds);
        hintPaint.setTextSize(scaleHeight / 6f);

        int halfWidth = pointerWidth / 2;
        // The top pointer points down from lineTop and the bottom pointer points up from
        // lineBottom. Both are pointerWidth wide, centred on centerX, and pointerWidth - 1 tall.
        topPointer = new Path();
        topPointer.moveTo(centerX - halfWidth, lineTop);
        topPointer.lineTo(centerX + halfWidth, lineTop);
        topPointer.lineTo(centerX, lineTop + pointerWidth - 1);
        topPointer.lineTo(centerX - halfWidth, lineTop);
        topPointer.close();

        bottomPointer = new Path();
        bottomPointer.moveTo(centerX - halfWidth, lineBottom);
        bottomPointer.lineTo(centerX + halfWidth, lineBottom);
        bottomPointer.lineTo(centerX, lineBottom - pointerWidth + 1);
        bottomPointer.lineTo(centerX - halfWidth, lineBottom);
        bottomPointer.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Reading state on each frame lets a redraw pick up the latest playing string and tuning.
        NotationStyle notationStyle = TunerStore.getNotationStyle(getContext());
        TunerState tunerState = TunerStore.getTunerState(getContext());
        String statusText = this.statusText;

        // Draw the background and border lines
        canvas.drawColor(backgroundColor);
        final int w = getWidth();
        final int h = getHeight();
        final int centerX = w / 2;
        canvas.drawRect(0, lineTop, w, lineBottom, backgroundPaint);
        canvas.drawLine(0, lineTop, w, lineTop, linePaint);
        canvas.drawLine(0, lineBottom, w, lineBottom, linePaint);

        // -1 means no string is being played. Any other value indexes tuning.notes directly and
        // must be in range.
        if( tunerState.playingString != -1 ) {
            String[] noteStrings = tunerState.tuning.notes[tunerState.playingString].getNameParts(notationStyle);
            String firstPart = noteStrings[0];
            String secondPart = noteStrings[1];
            // Three hint lines, one hint text size apart, starting a third of the way down the
            // band.
            float y = lineTop + (scaleHeight / 3);
            String string;
            string = playingString1Text + firstPart + secondPart;
            canvas.drawText(string, centerX, y, hintPaint);

            canvas.drawText(playingString2Text, centerX, y + hintPaint.getTextSize(), hintPaint);
            canvas.drawText(playingString3Text, centerX, y + 2 * hintPaint.getTextSize(), hintPaint);
        } else {
            if( !hasSound ) {
                Paint paint = messagePaint;
                String text = noSoundText;
                paint.getTextBounds(text, 0, text.length(), messageBounds);
                // Adding a third of the text height to the band centre puts the message roughly
                // centred vertically.
                canvas.drawText(noSoundText, centerX, lineTop + (scaleHeight / 2) + (messageBounds.height() / 3), messagePaint);
            } else {
                // Note n lands at x = n * centsSpacing - noteOffset = centerX + (n - scrollOffset)
                // * centsSpacing. For example, centsSpacing 300, centerX 450 and scrollOffset
                // 40.25 put note 40 at 375, a quarter spacing left of the pointers.
                float noteOffset = (scrollOffset * centsSpacing) - centerX;
                // Ten slots, from currentNoteIndex - 5 to currentNoteIndex + 4. Slots with a
                // negative index still get ticks but no label.
                for (int i = -5; i < 5; i++) {
                    int x = (int) ((i + currentNoteIndex) * centsSpacing - noteOffset);
                    int noteIndex = currentNoteIndex + i;
                    if (noteIndex >= 0) {
                        Note note = Note.fromIndex(noteIndex);

                        String[] parts = note.getNameParts(notationStyle);
                        String noteText = parts[0], symbol = parts[2], modifier = parts[1];
                        // Colors are reset for each note because the paints are shared and the
                        // highlighted note changes them.
                        noteTextPaint.setColor(textColor);
                        centsPaint.setColor(textColor);
                        if (currentNoteIndex == noteIndex) {
                            if (inTune) {
                                noteTextPaint.setColor(ThemeColors.inTuneColor);
                                centsPaint.setColor(ThemeColors.inTuneColor);
                            } else {
                                noteTextPaint.setColor(ThemeColors.accentColor);
                                centsPaint.setColor(ThemeColors.accentColor);
                            }
                        }
                        noteTextPaint.getTextBounds(noteText, 0, noteText.length(), messageBounds);
                        // Half the letter height below the band centre puts the baseline so the
                        // letter sits centred in the band.
                        float y = lineTop + (scaleHeight / 2) + (messageBounds.height() / 2);
                        canvas.drawText(noteText, x, y, noteTextPaint);

                        // Modifier and symbol go in the smaller cents paint just right of the
                        // letter: the modifier near the letter's top, and the symbol a quarter
                        // glyph height below the baseline.
                        int symbolX = x + messageBounds.width() / 2 + glyphBounds.width() / 2;
                        if (modifier.length() > 0) {
                            canvas.drawText(modifier, symbolX, y - messageBounds.height() + (3 * glyphBounds.height()) / 4, centsPaint);
                        }
                        canvas.drawText(symbol, symbolX, y + glyphBounds.height() / 4, centsPaint);
                    }

                    // A major tick at each note position reaches in from both band edges.
                    canvas.drawLine(x, lineTop, x, lineTop + tickLength, tickPaint);
                    canvas.drawLine(x, lineBottom, x, lineBottom - tickLength, tickPaint);
                    // Nine shorter ticks follow each note, one per value of fraction from 1 to 9,
                    // with x taken from d_2.j.
                    for (int fraction = 1; fraction < 10; fraction++) {
                        float tickX = d_2.j(centsSpacing, fraction, 10, x);
                        canvas.drawLine(tickX, lineTop, tickX, lineTop + minorTickLength, tickPaint);
                        canvas.drawLine(tickX, lineBottom, tickX, lineBottom - minorTickLength, tickPaint);
                    }
                }

                if (inTune) {
                    indicatorPaint.setColor(ThemeColors.inTuneColor);
                } else {
                    indicatorPaint.setColor(ThemeColors.accentColor);
                }
                canvas.drawPath(topPointer, indicatorPaint);
                canvas.drawPath(bottomPointer, indicatorPaint);

                // Draw frequency text
                if (topLabel != null && bottomLabel != null) {
                    // The bottom label's baseline sits at bottomMargin above the view's bottom,
                    // and the top label is 1.2 frequency text sizes higher.
                    int y = h - bottomMargin;
                    canvas.drawText(topLabel, centerX, y - 1.2f * (frequencyTextSize), frequencyPaint);
                    canvas.drawText(bottomLabel, centerX, y, frequencyPaint);
                }
                // Uses the snapshot taken at the start of onDraw; the baseline is one status text
                // size from the top, inside the space lineTop reserves.
                if( statusText != null ) {
                    canvas.drawText(statusText, centerX, statusPaint.getTextSize(), statusPaint);
                }
            }
        }
    }
}
