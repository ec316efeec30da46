/*
 * Draws a horizontal tuner meter: a band between two rule lines with a scrolling row of note names
 * and tick marks under two fixed triangular markers at the centre. onMeasure must run before
 * onDraw, because it derives the band position, tick lengths, text sizes and marker paths from the
 * measured size. onDraw reads those fields, the public state fields (isActive, selectedIndex,
 * offsetFraction, inTune, labels) and a TunerState snapshot. It then draws one of three screens: a
 * three-line playing message when a string is selected in TunerState, a no-sound label when
 * inactive, or the scrolled scale.
 */
package com.calrilia.guitartuner.modes.tuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrilia.ukuleletools.R;

import d.i.c.a;

import app.toolkit.core.music.Note;
import app.toolkit.core.music.NoteNamer;
import app.toolkit.core.state.TunerState;
import app.toolkit.core.ui.ThemeColors;

public class TunerIndicatorView extends View
{
    /**
     * The paints and rects are static, so every instance shares them; constructing or measuring
     * one view changes the colours, sizes and stroke widths that any other instance draws with.
     */
    public static final Paint backgroundPaint = new Paint();
    public static final Paint centerLinePaint = new Paint();
    public static final Paint tickPaint = new Paint();
    public static final Paint noteTextPaint = new Paint();
    public static final Paint neighbourTextPaint = new Paint();
    public static final Paint needlePaint = new Paint();
    public static final Paint redPaint = new Paint();
    public static final Paint centsPaint = new Paint();
    public static final Paint statusPaint = new Paint();
    public static final Paint playingPaint = new Paint();
    public static final Paint noSoundPaint = new Paint();
    /**
     * Scratch rect, overwritten by each text measurement in onDraw; referenceBoundsRect instead
     * keeps the bounds of "W" at the neighbour text size, set in onMeasure and used to place
     * accidentals and octaves.
     */
    public static final Rect textBoundsRect = new Rect();
    public static final Rect referenceBoundsRect = new Rect();

    public String centsLabel;
    public String noSoundLabel;
    public String playingPrefix;
    public String playingLineTwo;
    public String playingLineThree;

    /**
     * Pixel layout values filled in by onMeasure; all are zero until the first measure pass.
     */
    public int topY;
    public int meterHeight;
    public int noteSpacing;
    /**
     * Acts as a fractional note index: the note whose index equals this value is drawn exactly at
     * the horizontal centre, under the markers.
     */
    public float offsetFraction = 0;
    public int selectedIndex = 0;
    public int majorTickLength;
    public int minorTickLength;
    public int markerWidth;
    public int bottomY;
    public Path topMarker;
    public Path bottomMarker;

    /**
     * When false and no string is selected in TunerState, only the no-sound label is drawn.
     */
    public boolean isActive = false;
    public boolean inTune;
    public int textColor;
    public int backgroundColor;
    public String topLabel;
    public String bottomLabel;
    public String statusText;

    public TunerIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // This local colour fills the meter band, while the field of the same name clears the
        // whole canvas.
        int backgroundColor = a.b(getContext(), R.color.indicator_background_color);
        this.textColor = a.b(getContext(), R.color.indicator_text_color);
        this.backgroundColor = ThemeColors.getBackground(getContext());

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerLinePaint.setColor(this.textColor);
        tickPaint.setColor(this.textColor);

        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        noteTextPaint.setAntiAlias(true);

        noSoundPaint.setTextAlign(Paint.Align.CENTER);
        noSoundPaint.setAntiAlias(true);
        noSoundPaint.setColor(this.textColor);

        playingPaint.setColor(this.textColor);
        playingPaint.setTextAlign(Paint.Align.CENTER);
        playingPaint.setAntiAlias(true);


        neighbourTextPaint.setTextAlign(Paint.Align.CENTER);
        neighbourTextPaint.setAntiAlias(true);

        centsPaint.setColor(this.textColor);
        centsPaint.setTextAlign(Paint.Align.CENTER);
        centsPaint.setAntiAlias(true);
        centsPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_freq_cents_text_size));

        statusPaint.setColor(ThemeColors.outOfTune);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_status_text_size));

        needlePaint.setColor(ThemeColors.outOfTune);
        needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needlePaint.setAntiAlias(true);

        redPaint.setColor(Color.parseColor("#F44336"));

        centsLabel = getResources().getString(R.string.tuner_indicator_cents);
        noSoundLabel = getResources().getString(R.string.tuner_indicator_no_sound);
        playingPrefix = getResources().getString(R.string.tuner_indicator_playing_string1);
        playingLineTwo = getResources().getString(R.string.tuner_indicator_playing_string2);
        playingLineThree = getResources().getString(R.string.tuner_indicator_playing_string3);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // State is fetched on every frame, so a selection change in TunerState shows up on the
        // next redraw.
        NoteNamer noteNamer = TunerState.getNoteNamer(getContext());
        TunerState.Snapshot state = TunerState.getSnapshot(getContext());
        String statusText = this.statusText;

        canvas.drawColor(backgroundColor);

        int canvasWidth = getWidth();
        int centerX = canvasWidth / 2;
        int canvasHeight = getHeight();

        canvas.drawRect(0, topY, canvasWidth, bottomY, backgroundPaint);
        canvas.drawLine(0, topY, canvasWidth, topY, centerLinePaint);
        canvas.drawLine(0, bottomY, canvasWidth, bottomY, centerLinePaint);

        // An index of -1 in the snapshot means no string is selected.
        if (state.selectedIndex != -1)
        {
            // A string is selected: show the playing message
            String[] noteName = state.tuning.notes[state.selectedIndex].names(noteNamer);
            // The array from names() is read as base letter at 0, accidental at 1 and octave at 2.
            String noteBase = noteName[0];
            String octave = noteName[2];
            String accidental = noteName[1];

            // The message starts a third of the way down the band, and each further line sits one
            // text size lower.
            float textY = meterHeight / 3 + topY;
            String text = playingPrefix + noteBase + accidental;
            canvas.drawText(text, centerX, textY, playingPaint);
            canvas.drawText(playingLineTwo, centerX, textY + playingPaint.getTextSize(), playingPaint);
            canvas.drawText(playingLineThree, centerX, textY + playingPaint.getTextSize() * 2, playingPaint);

        }
        else if ( ! isActive)
        {
            // The label's bounds are measured so its baseline sits a third of the text height
            // below the band's middle, roughly centring it vertically.
            noSoundPaint.getTextBounds(noSoundLabel, 0, noSoundLabel.length(), textBoundsRect);
            canvas.drawText(noSoundLabel, centerX, topY + meterHeight / 2 + textBoundsRect.height() / 3, noSoundPaint);
        }
        else
        {
            // Each note's x is index * noteSpacing - offsetFraction * noteSpacing + centerX.
            // Example: centerX 450, noteSpacing 300, offsetFraction 24.25: note 24 lands at 375
            // and note 25 at 675, so the centre marker sits a quarter of the way from 24 to 25.
            float totalOffset = offsetFraction * noteSpacing;
            float relativeOffset = totalOffset - centerX;

            // Ten slots, from five notes below selectedIndex to four above; slots with a negative
            // index still get ticks but no label.
            for (int i = -5; i < 5; i++)
            {
                int index = selectedIndex + i;
                int offset = (int) ((index * noteSpacing) - relativeOffset);
                if (index >= 0)
                {
                    String[] noteName = Note.fromIndex(index).names(noteNamer);
                    String noteBase = noteName[0];
                    String octave = noteName[2];
                    String accidental = noteName[1];

                    Paint thisNoteTextPaint = noteTextPaint;
                    Paint thisNeighbourTextPaint = neighbourTextPaint;
                    // The paints are shared objects, so the colour must be set on every iteration:
                    // the selected note takes the in-tune or out-of-tune colour, and all others
                    // are reset to textColor.
                    if (selectedIndex == index)
                    {
                        if (inTune)
                        {
                            thisNeighbourTextPaint.setColor(ThemeColors.inTune);
                            thisNoteTextPaint.setColor(ThemeColors.inTune);
                        }
                        else
                        {
                            thisNeighbourTextPaint.setColor(ThemeColors.outOfTune);
                            thisNoteTextPaint.setColor(ThemeColors.outOfTune);
                        }
                    }
                    else
                    {
                        thisNoteTextPaint.setColor(textColor);
                        thisNeighbourTextPaint.setColor(textColor);
                    }

                    // The base letter's bounds drive both its vertical centring on the band and
                    // the x position of the smaller accidental and octave text.
                    noteTextPaint.getTextBounds(noteBase, 0, noteBase.length(), textBoundsRect);
                    canvas.drawText(noteBase, offset, topY + meterHeight / 2 + textBoundsRect.height() / 2, thisNoteTextPaint);
                    // Text is centre-aligned, so half the base width plus half the width of "W"
                    // puts the small text just to the right of the letter.
                    int accidentalX = textBoundsRect.width() / 2 + offset + referenceBoundsRect.width() / 2;
                    if (accidental.length() > 0)
                    {
                        // The accidental is raised like a superscript: its baseline is the top of
                        // the base glyph plus three quarters of the reference height.
                        canvas.drawText(accidental, accidentalX, topY + meterHeight / 2 + textBoundsRect.height() / 2 - textBoundsRect.height() + referenceBoundsRect.height() * 3 / 4, thisNeighbourTextPaint);
                    }
                    // The octave sits like a subscript, a quarter of the reference height below
                    // the base letter's baseline.
                    canvas.drawText(octave, accidentalX, topY + meterHeight / 2 + textBoundsRect.height() / 2 + referenceBoundsRect.height() / 4, thisNeighbourTextPaint);
                }

                // A major tick hangs from each rule line at every note position.
                canvas.drawLine(offset, topY, offset, topY + majorTickLength, tickPaint);
                canvas.drawLine(offset, bottomY, offset, bottomY - majorTickLength, tickPaint);

                // Nine minor ticks split each note spacing into tenths; with a spacing of 300 they
                // fall every 30 pixels.
                for (int tick = 1; tick < 10; tick++)
                {
                    int tickX = offset + noteSpacing * tick / 10;
                    canvas.drawLine(tickX, topY, tickX, topY + minorTickLength, tickPaint);
                    canvas.drawLine(tickX, bottomY, tickX, bottomY - minorTickLength, tickPaint);
                }
            }

            if (inTune)
            {
                needlePaint.setColor(ThemeColors.inTune);
            }
            else
            {
                needlePaint.setColor(ThemeColors.outOfTune);
            }
            canvas.drawPath(topMarker, needlePaint);
            canvas.drawPath(bottomMarker, needlePaint);


            // Both labels must be present. bottomLabel's baseline is the view's bottom edge, and
            // topLabel sits 1.2 text sizes above it.
            if (topLabel != null && bottomLabel != null)
            {
                canvas.drawText(topLabel, centerX, canvasHeight - centsPaint.getTextSize() * 1.2f, centsPaint);
                canvas.drawText(bottomLabel, centerX, canvasHeight, centsPaint);
            }

            if (statusText != null)
            {
                // The baseline is one text size from the top, inside the strip that onMeasure
                // reserves above topY.
                canvas.drawText(statusText, centerX, statusPaint.getTextSize(), statusPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Super sets the measured size, and every layout value below is derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int centerX = width / 2;

        // Space is reserved for two and a half cents-text sizes below and one and a half
        // status-text sizes above. Example: height 600 with both sizes 40 gives 600 - 100 - 60 =
        // 440.
        meterHeight = (int) (height - centsPaint.getTextSize() * 2.5f - statusPaint.getTextSize() * 1.5f);
        // Rule and tick thickness scale with the band; a 440-pixel band gives lines about 7.3
        // pixels wide.
        centerLinePaint.setStrokeWidth(meterHeight / 60f);
        tickPaint.setStrokeWidth(meterHeight / 60f);

        // Three note spacings fit across the width, so adjacent note names are a third of the view
        // apart.
        noteSpacing = (int) (width / 3f);

        // The band begins just below the status text strip, moved down by one line width so the
        // top rule is not clipped.
        topY = (int) (centerLinePaint.getStrokeWidth() + statusPaint.getTextSize() * 1.5);
        bottomY = topY + meterHeight;

        // Tick and marker sizes are fixed fractions of the band height: a fifth, a ninth and a
        // quarter.
        majorTickLength = meterHeight / 5;
        minorTickLength = meterHeight / 9;
        markerWidth = meterHeight / 4;

        redPaint.setStrokeWidth(meterHeight / 60f);

        noteTextPaint.setTextSize(meterHeight / 2f);
        noSoundPaint.setTextSize(meterHeight / 2f);

        // Accidental and octave text is 2.5 times smaller than the note letters, and "W" at that
        // size is measured as the reference box for placing them.
        neighbourTextPaint.setTextSize(noteTextPaint.getTextSize() / 2.5f);
        neighbourTextPaint.getTextBounds("W", 0, 1, referenceBoundsRect);

        playingPaint.setTextSize(meterHeight / 6f);


        final int halfWidth = markerWidth / 2;

        // The markers are triangles fixed at the centre: the top one points down from topY and the
        // bottom one points up from bottomY, with tips markerWidth - 1 into the band. Only the
        // scale beneath them moves.
        topMarker = new Path();
        topMarker.moveTo(centerX - halfWidth, topY);
        topMarker.lineTo(centerX + halfWidth, topY);
        topMarker.lineTo(centerX, topY + markerWidth - 1);
        topMarker.lineTo(centerX - halfWidth, topY);
        topMarker.close();

        bottomMarker = new Path();
        bottomMarker.moveTo(centerX - halfWidth, bottomY);
        bottomMarker.lineTo(centerX + halfWidth, bottomY);
        bottomMarker.lineTo(centerX, bottomY - markerWidth + 1);
        bottomMarker.lineTo(centerX - halfWidth, bottomY);
        bottomMarker.close();
    }


}
