/*
 * Draws the tuner's pitch display: a horizontal band holding a sliding scale of note names and
 * ticks, fixed center arrows, frequency lines below and a status line above. onSizeChanged derives
 * every band, tick, arrow and text size from the view size, and onDraw relies on those values.
 * Callers set notePosition, currentNote, hasSound, inTune and the text fields. onDraw reads those
 * fields together with the shared tuner state from TuningUtils. A selected string or a missing
 * sound replaces the scale with a message. The Paint objects are static, so all instances of the
 * view share and reconfigure them.
 */
package com.calrilia.ukuleletools.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrilia.ukuleletools.R;

import androidx.core.content.ContextCompat;

import app.chords.tuning.Instrument;
import app.chords.tuning.Pitch;

import app.tuning.PitchConfig;
import app.tuning.TuningUtils;

import app.util.DisplayUtil;

public class TunerIndicatorView extends View {

    /**
     * Static, so every instance shares these paints; the constructor resets colors and alignment
     * and onSizeChanged sets sizes, leaving the values from whichever instance ran last.
     */
    public static final Paint barPaint = new Paint();
    public static final Paint linePaint = new Paint();
    public static final Paint tickPaint = new Paint();
    public static final Paint notePaint = new Paint();
    public static final Paint subNotePaint = new Paint();
    public static final Paint arrowPaint = new Paint();
    public static final Paint redPaint = new Paint();
    public static final Paint frequencyPaint = new Paint();
    public static final Paint statusPaint = new Paint();
    public static final Paint playingPaint = new Paint();
    public static final Paint centsPaint = new Paint();
    /**
     * Scratch rectangles reused by onDraw for text measurements; referenceBounds holds the size of
     * a "W" in the small-text paint, measured in onSizeChanged.
     */
    public static final Rect textBounds = new Rect();
    public static final Rect referenceBounds = new Rect();
    public final int backgroundColor;
    public final int textColor;
    public final String centsLabel;
    public final String noSoundLabel;
    public final String playingLabel1;
    public final String playingLabel2;
    public final String playingLabel3;
    public float notePosition = 0f;    // fractional note position shown at the center
    public int currentNote = 0;    // midi number of the highlighted note
    /**
     * When false and no string is selected, onDraw shows only the no-sound message instead of the
     * scale.
     */
    public boolean hasSound = false;
    /**
     * Vertical geometry of the band, zero until onSizeChanged runs; stringsBottom is always
     * stringsTop plus stringsHeight.
     */
    public int stringsTop;
    public int stringsBottom;
    public int stringsHeight;
    public int shortTickLength;
    public int longTickLength;
    /**
     * Horizontal distance between neighbouring MIDI notes on the scale, a third of the view width,
     * so about three notes fit across.
     */
    public int tickSpacing;
    public int arrowSize;
    public float frequencyTextSize;
    public int frequencyTextHeight;
    /**
     * Triangles with their base on the band's top and bottom edges, pointing inward toward the
     * middle at the horizontal center.
     */
    public Path topArrow;
    public Path bottomArrow;
    /**
     * Both must be non-null for the frequency lines to be drawn; one alone is not shown.
     */
    public String upperText;
    public String lowerText;
    /**
     * Switches the highlighted note and the arrows from the neutral color to the in-tune color.
     */
    public boolean inTune;
    /**
     * Drawn at the top of the view when non-null; onDraw reads it once into a local.
     */
    public String statusText;

    public TunerIndicatorView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        final int barColor = ContextCompat.getColor(getContext(), R.color.indicator_background_color);
        textColor = ContextCompat.getColor(getContext(), R.color.indicator_text_color);

        // Passing a null attribute set reads colorBackground from the context's theme, falling
        // back to white; the TypedArray is recycled right after, as its API requires.
        TypedArray attributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        backgroundColor = attributes.getColor(0, Color.WHITE);
        attributes.recycle();

        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint.setColor(textColor);
        tickPaint.setColor(textColor);

        notePaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setAntiAlias(true);
        centsPaint.setTextAlign(Paint.Align.CENTER);
        centsPaint.setAntiAlias(true);
        centsPaint.setColor(textColor);
        playingPaint.setColor(textColor);
        playingPaint.setTextAlign(Paint.Align.CENTER);
        playingPaint.setAntiAlias(true);
        subNotePaint.setTextAlign(Paint.Align.CENTER);
        subNotePaint.setAntiAlias(true);

        frequencyPaint.setColor(textColor);
        frequencyPaint.setTextAlign(Paint.Align.CENTER);
        frequencyPaint.setAntiAlias(true);
        // onSizeChanged reads this size back as frequencyTextSize to reserve room below the band.
        frequencyPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_freq_cents_text_size));

        statusPaint.setColor(DisplayUtil.NEUTRAL_COLOR);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_status_text_size));

        arrowPaint.setColor(DisplayUtil.NEUTRAL_COLOR);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint.setAntiAlias(true);

        redPaint.setColor(Color.parseColor("#F44336"));

        centsLabel = getResources().getString(R.string.tuner_indicator_cents);
        noSoundLabel = getResources().getString(R.string.tuner_indicator_no_sound);

        playingLabel1 = getResources().getString(R.string.tuner_indicator_playing_string1);
        playingLabel2 = getResources().getString(R.string.tuner_indicator_playing_string2);
        playingLabel3 = getResources().getString(R.string.tuner_indicator_playing_string3);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every vertical size comes from the height; only tickSpacing and the center come from the
        // width.
        final int height = getHeight();
        final int width = getWidth();
        final int centerX = width / 2;

        frequencyTextSize = frequencyPaint.getTextSize();

        // Measures a sample frequency string; textBounds.bottom is how far its lowest glyph
        // reaches below the baseline, later used to lift the bottom frequency line clear of the
        // view's edge.
        String measuredFrequency = String.format("%.1fHz", 12345.6f);
        Rect textBounds = new Rect();
        frequencyPaint.getTextBounds(measuredFrequency, 0, measuredFrequency.length(), textBounds);
        frequencyTextHeight = textBounds.bottom;

        // The band takes the height left after reserving 2.5 frequency text sizes below and 1.5
        // status text sizes above; for example height 600 with both text sizes 40 gives 600 - 100
        // - 60 = 440.
        stringsHeight = (int) ((height - frequencyTextSize * 2.5f) - statusPaint.getTextSize() * 1.5f);

        // Line and tick widths scale with the band, so a 440-pixel band gives 440 / 60, about 7.3
        // pixels.
        linePaint.setStrokeWidth(stringsHeight / 60f);
        tickPaint.setStrokeWidth(stringsHeight / 60f);

        tickSpacing = (int) (width / 3f);

        // The band starts below the status area plus one line width, so the top border is not
        // clipped; 7.3 + 60 gives stringsTop 67 and stringsBottom 507.
        stringsTop = (int) (linePaint.getStrokeWidth() + statusPaint.getTextSize() * 1.5);
        stringsBottom = stringsTop + stringsHeight;

        // With a 440-pixel band, whole-note ticks are 88 long, tenth ticks 48 long and the arrows
        // 110 tall.
        longTickLength = stringsHeight / 5;
        shortTickLength = stringsHeight / 9;

        arrowSize = stringsHeight / 4;

        redPaint.setStrokeWidth(stringsHeight / 60f);

        // Note names are half the band high, and the octave and third name parts are 2.5 times
        // smaller; the "W" measured here sets the parts' offsets in onDraw.
        notePaint.setTextSize(stringsHeight / 2f);
        centsPaint.setTextSize(stringsHeight / 2f);
        subNotePaint.setTextSize(notePaint.getTextSize() / 2.5f);
        subNotePaint.getTextBounds("W", 0, 1, referenceBounds);
        playingPaint.setTextSize(stringsHeight / 6f);

        final int arrowHalfWidth = arrowSize / 2;

        // The apex sits arrowSize - 1 pixels in from the edge, so each triangle reaches into the
        // band.
        topArrow = new Path();
        topArrow.moveTo(centerX - arrowHalfWidth, stringsTop);
        topArrow.lineTo(centerX + arrowHalfWidth, stringsTop);
        topArrow.lineTo(centerX, stringsTop + arrowSize - 1);
        topArrow.lineTo(centerX - arrowHalfWidth, stringsTop);
        topArrow.close();

        bottomArrow = new Path();
        bottomArrow.moveTo(centerX - arrowHalfWidth, stringsBottom);
        bottomArrow.lineTo(centerX + arrowHalfWidth, stringsBottom);
        bottomArrow.lineTo(centerX, stringsBottom - arrowSize + 1);
        bottomArrow.lineTo(centerX - arrowHalfWidth, stringsBottom);
        bottomArrow.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Fetched from TuningUtils on every draw, so a change of naming or tuning shows on the
        // next redraw.
        Instrument noteNames = TuningUtils.getNoteNames(getContext());
        PitchConfig tunerState = TuningUtils.getTunerState(getContext());
        String statusText = this.statusText;

        canvas.drawColor(backgroundColor);
        final int width = getWidth();
        final int height = getHeight();
        final int centerX = width / 2;

        // The band fill is drawn before its border lines so the borders stay on top; everything
        // after draws over the band.
        canvas.drawRect(0, stringsTop, width, stringsBottom, barPaint);

        canvas.drawLine(0, stringsTop, width, stringsTop, linePaint);
        canvas.drawLine(0, stringsBottom, width, stringsBottom, linePaint);

        // A selected string other than -1 indexes a pitch of the tuning. Only the three playing lines
        // are drawn, and the method returns before the scale is drawn.
        int pitchIndex = tunerState.selectedString;
        if (pitchIndex != -1) {
            // selectedString must be a valid index into the tuning's notes here.
            Pitch pitch = tunerState.tuning.notes[pitchIndex];
            String[] nameParts = pitch.nameParts(noteNames);
            String noteName = nameParts[0];
            String octave = nameParts[1];
            // stringsHeight / 3 is integer division; the three lines start a third of the way down
            // the band and are one text size apart.
            final float baseY = stringsTop + stringsHeight / 3;
            final String playingLabel = playingLabel1 + noteName + octave;
            canvas.drawText(playingLabel, centerX, baseY, playingPaint);
            canvas.drawText(playingLabel2, centerX, baseY + playingPaint.getTextSize(), playingPaint);
            canvas.drawText(playingLabel3, centerX, baseY + 2 * playingPaint.getTextSize(), playingPaint);
            return;
        }

        // Reached only when no string is selected; the message is centered in the band with the
        // large cents paint, its baseline lowered by a third of the text height.
        if (!hasSound) {
            String label = noSoundLabel;
            centsPaint.getTextBounds(label, 0, label.length(), textBounds);
            int baseY = stringsTop + (int) (stringsHeight / 2f);
            canvas.drawText(label, centerX, baseY + (textBounds.height() / 3), centsPaint);
            return;
        }

        // draw the values sliding across the screen depending on pitch

        float offset = (notePosition * tickSpacing) - centerX;

        // draw the note names and their markers
        for (int i = -5; i < 5; i++) {
            // Ten notes from five below to four above currentNote. x works out to (midi -
            // notePosition) * tickSpacing + centerX; for example, notePosition 69.25, midi 69,
            // tickSpacing 360 and centerX 540 give x = 450.
            int midiIndex = currentNote + i;
            int x = (int) ((midiIndex * tickSpacing) - offset);

            // Negative MIDI numbers, reached when currentNote is below 5, get no label but still
            // get the ticks below.
            if (midiIndex >= 0) {
                Pitch pitch = Pitch.fromMidi(midiIndex);
                String[] noteValues = pitch.nameParts(noteNames);
                String noteName = noteValues[0];
                String octave = noteValues[1];
                String subNoteName = noteValues[2];

                // Only the note under the arrows is colored by inTune, and its neighbours use the
                // plain text color; the shared paints are recolored on every pass.
                if (currentNote == midiIndex) {
                    if (inTune) {
                        notePaint.setColor(DisplayUtil.IN_TUNE_COLOR);
                        subNotePaint.setColor(DisplayUtil.IN_TUNE_COLOR);
                    } else {
                        notePaint.setColor(DisplayUtil.NEUTRAL_COLOR);
                        subNotePaint.setColor(DisplayUtil.NEUTRAL_COLOR);
                    }
                } else {
                    notePaint.setColor(textColor);
                    subNotePaint.setColor(textColor);
                }

                notePaint.getTextBounds(noteName, 0, noteName.length(), textBounds);
                int baseY = stringsTop + (int) (stringsHeight / 2f);

                // Adding half the measured glyph height to the band's middle centers the note name
                // vertically.
                float y = baseY + (textBounds.height() / 2);
                canvas.drawText(noteName, x, y, notePaint);

                // The small parts start half a "W" to the right of the note name's right edge.
                int textX = x + textBounds.width() / 2;
                textX += referenceBounds.width() / 2;
                // An empty octave string is skipped; the second name part sits near the top of the
                // note name and the third just below its baseline.
                if (octave.length() > 0) {
                    canvas.drawText(octave, textX, y - textBounds.height() + referenceBounds.height() * 3 / 4, subNotePaint);
                }
                canvas.drawText(subNoteName, textX, y + referenceBounds.height() / 4, subNotePaint);
            }

            final float xPos = x;
            canvas.drawLine(xPos, stringsTop, xPos, stringsTop + longTickLength, tickPaint);
            canvas.drawLine(xPos, stringsBottom, xPos, stringsBottom - longTickLength, tickPaint);

            // Nine short ticks split the space to the next note into tenths, for example 36-pixel
            // steps when tickSpacing is 360; n * tickSpacing / 10 is integer arithmetic.
            for (int n = 1; n < 10; n++) {
                float xPos2 = xPos + (n * tickSpacing / 10);
                canvas.drawLine(xPos2, stringsTop, xPos2, stringsTop + shortTickLength, tickPaint);
                canvas.drawLine(xPos2, stringsBottom, xPos2, stringsBottom - shortTickLength, tickPaint);
            }
        }

        // The arrows take the same color as the highlighted note.
        if (inTune) {
            arrowPaint.setColor(DisplayUtil.IN_TUNE_COLOR);
        } else {
            arrowPaint.setColor(DisplayUtil.NEUTRAL_COLOR);
        }

        // draw the arrows at the top and bottom
        canvas.drawPath(topArrow, arrowPaint);
        canvas.drawPath(bottomArrow, arrowPaint);

        if (upperText != null && lowerText != null) {
            // draw the two frequency text lines at the bottom
            float baseY = height - frequencyTextHeight;
            // The lower line's baseline is lifted by frequencyTextHeight so its descenders stay
            // inside the view, and the upper line sits 1.2 text sizes above it.
            float y1 = baseY - (frequencyTextSize * 1.2f);
            float y2 = baseY;
            canvas.drawText(upperText, centerX, y1, frequencyPaint);
            canvas.drawText(lowerText, centerX, y2, frequencyPaint);
        }

        // A baseline equal to the status text size puts the text inside the area reserved above
        // the band.
        if (statusText != null) {
            // draw the status text at the top
            canvas.drawText(statusText, centerX, statusPaint.getTextSize(), statusPaint);
        }
    }
}
