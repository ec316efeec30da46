/*
 * Draws a tuner display: a horizontal band holding a scrolling ruler of note labels and tick
 * marks, fixed needle triangles at the center, and note, frequency and status text. onSizeChanged
 * must run before onDraw can draw usefully, because it derives every layout value from the view
 * size and builds both needle paths. onDraw reads the notation and tuner state from TunerManager
 * on each frame, then draws a selected-string prompt, a no-sound message or the ruler, using
 * public fields that this class never changes itself. All Paint and Rect objects are static, so
 * every instance shares them and reconfigures them.
 */
package com.calrilia.guitartools.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.e1_2;

import com.calrilia.ukuleletools.R;

import display.DisplayUtils;

import music.GuitarString;
import music.NoteNotation;

import prefs.TunerManager;
import prefs.TunerState;

import util.ColorResolver;

public class TunerIndicatorView extends View {
    /**
     * The pixel distance between neighbouring note marks, set to a third of the view width, so
     * about three marks fit across the view.
     */
    public int tickSpacing;
    /**
     * The ruler position in note units, where x = (index - scrollOffset) * tickSpacing + centerX;
     * a value of 2.5 centers the view halfway between the marks for indices 2 and 3.
     */
    public float scrollOffset = 0.0f;
    /**
     * The ten drawn marks run from currentIndex - 5 to currentIndex + 4, and only this index's
     * label receives a highlight color.
     */
    public int currentIndex = 0;

    /**
     * These paints are static, so the constructor and onSizeChanged of whichever instance ran last
     * decide the colors and sizes for every view.
     */
    public static final Paint backgroundPaint = new Paint();
    public static final Paint borderPaint = new Paint();
    public static final Paint tickPaint = new Paint();
    public static final Paint noteTextPaint = new Paint();
    public static final Paint noteSubtextPaint = new Paint();
    public static final Paint needlePaint = new Paint();
    public static final Paint alertPaint = new Paint();
    public static final Paint centsPaint = new Paint();
    public static final Paint statusPaint = new Paint();
    public static final Paint stringPaint = new Paint();
    public static final Paint noSoundPaint = new Paint();
    /**
     * These pixel layout values are all computed in onSizeChanged and stay zero until the first
     * size change.
     */
    public int scaleHeight;
    public int scaleTop;
    public int scaleBottom;
    public int majorTickLength;
    public int minorTickLength;

    public final int textColor;
    public final int backgroundColor;
    public final String centsLabel;
    public final String noSoundText;
    public final String playingString1;
    public final String playingString2;
    public final String playingString3;

    /**
     * When false, the no-sound message replaces the ruler, except when a string is selected.
     */
    public boolean hasSound = false;
    /**
     * Switches the current note label and both needles between inTuneColor and accentColor.
     */
    public boolean inTune;
    public String noteName;
    public String frequencyText;
    public String statusText;

    /**
     * Scratch rectangles that are reused on each draw instead of being allocated per frame;
     * glyphBounds holds the size of "W" at the subtext size.
     */
    public static final android.graphics.Rect textBounds = new android.graphics.Rect();
    public static final android.graphics.Rect glyphBounds = new android.graphics.Rect();
    public int needleWidth;
    public float centsTextSize;
    public int bottomPadding;

    /**
     * Triangles with their bases on the top and bottom band edges at centerX; they are null until
     * the first onSizeChanged.
     */
    public android.graphics.Path upperNeedle;
    public android.graphics.Path lowerNeedle;

    public TunerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = ColorResolver.getColor(getContext(), R.color.indicator_text_color);
        int accent = DisplayUtils.accentColor;
        // Reads the theme's colorBackground and falls back to -1 (0xFFFFFFFF, opaque white) when
        // the attribute is absent; the array is recycled as soon as the color is read.
        TypedArray array = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        int color = array.getColor(0, -1);
        array.recycle();
        backgroundColor = color;
        backgroundPaint.setColor(ColorResolver.getColor(getContext(), R.color.indicator_background_color));
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setColor(textColor);
        tickPaint.setColor(textColor);
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        noteTextPaint.setAntiAlias(true);
        noSoundPaint.setTextAlign(Paint.Align.CENTER);
        noSoundPaint.setAntiAlias(true);
        noSoundPaint.setColor(textColor);

        stringPaint.setColor(textColor);
        stringPaint.setTextAlign(Paint.Align.CENTER);
        stringPaint.setAntiAlias(true);

        noteSubtextPaint.setTextAlign(Paint.Align.CENTER);
        noteSubtextPaint.setAntiAlias(true);

        centsPaint.setColor(textColor);
        centsPaint.setTextAlign(Paint.Align.CENTER);
        centsPaint.setAntiAlias(true);
        // Cents and status text take their sizes from dimension resources, while the note,
        // no-sound, subtext and string paints are sized later from scaleHeight.
        centsPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_freq_cents_text_size));

        statusPaint.setColor(DisplayUtils.accentColor);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_status_text_size));

        needlePaint.setColor(DisplayUtils.accentColor);
        needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needlePaint.setAntiAlias(true);
        alertPaint.setColor(Color.parseColor("#F44336"));

        centsLabel = getResources().getString(R.string.tuner_indicator_cents);
        noSoundText = getResources().getString(R.string.tuner_indicator_no_sound);
        playingString1 = getResources().getString(R.string.tuner_indicator_playing_string1);
        playingString2 = getResources().getString(R.string.tuner_indicator_playing_string2);
        playingString3 = getResources().getString(R.string.tuner_indicator_playing_string3);
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        NoteNotation glyph = TunerManager.getNoteNotation(getContext());
        TunerState state = TunerManager.getTunerState(getContext());
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int centerX = viewWidth / 2;

        // Fills the whole view first, then paints the band between scaleTop and scaleBottom and
        // edges it with lines in the text color.
        canvas.drawColor(backgroundColor);
        canvas.drawRect(0, scaleTop, viewWidth, scaleBottom, backgroundPaint);
        canvas.drawLine(0, scaleTop, viewWidth, scaleTop, borderPaint);
        canvas.drawLine(0, scaleBottom, viewWidth, scaleBottom, borderPaint);

        // A selected string takes priority over both sound states: three prompt lines are drawn
        // one text size apart, starting a third of the way down the band.
        if(state.selectedString != -1) {
            String[] labels = state.tuning.strings[state.selectedString].getLabels(glyph);
            String stringNote = labels[0];
            String order = labels[1];

            float textY = (float) (scaleTop + scaleHeight / 3);

            String textToDraw = playingString1 + stringNote + order;
            canvas.drawText(textToDraw, centerX, textY, stringPaint);
            canvas.drawText(playingString2, centerX, textY + stringPaint.getTextSize(), stringPaint);
            canvas.drawText(playingString3, centerX, textY + stringPaint.getTextSize() * 2, stringPaint);
        }
        else if(! hasSound) {
            noSoundPaint.getTextBounds(noSoundText, 0, noSoundText.length(), textBounds);
            // The baseline sits at the band center plus a third of the text height, so the message
            // appears roughly centered vertically.
            float textY = (float) (scaleTop + scaleHeight / 2);
            canvas.drawText(noSoundText, centerX, textY + textBounds.height() / 3, noSoundPaint);
        }
        else {
            // Example: with tickSpacing 300, centerX 450, scrollOffset 4 and index 5, startX =
            // 1200 - 450 = 750 and x = 1500 - 750 = 750, one spacing right of center.
            float scrollPixelOffset = scrollOffset * tickSpacing;
            float startX = scrollPixelOffset - centerX;

            // Ten marks spanning 10 * tickSpacing, about three and a third view widths, so when
            // scrollOffset is near currentIndex the marks extend past both edges.
            for (int i = -5; i < 5; i++) {
                int index = currentIndex + i;
                int x = (int) (index * tickSpacing - startX);
                // Negative indices still get tick marks but no label, because
                // GuitarString.forIndex is only called for index 0 and above.
                if (index >= 0) {
                    String[] parts = GuitarString.forIndex(index).getLabels(glyph);
                    String baseDrawnChar = parts[0];

                    String flatSymbol = parts[2];
                    String sharpSymbol = parts[1];

                    if (currentIndex == index) {
                        if (inTune) {
                            noteTextPaint.setColor(DisplayUtils.inTuneColor);
                            noteSubtextPaint.setColor(DisplayUtils.inTuneColor);

                        } else {
                            noteTextPaint.setColor(DisplayUtils.accentColor);
                            noteSubtextPaint.setColor(DisplayUtils.accentColor);
                        }
                    } else {
                        noteTextPaint.setColor(textColor);
                        noteSubtextPaint.setColor(textColor);
                    }
                    noteTextPaint.getTextBounds(baseDrawnChar, 0, baseDrawnChar.length(), textBounds);
                    // Centers the label's measured height on the band's midline; both halves use
                    // integer division before the sum.
                    float textY = scaleTop + scaleHeight / 2 + textBounds.height() / 2;


                    canvas.drawText(baseDrawnChar, x, textY, noteTextPaint);

                    // Symbols start to the right of the note label, offset by half the label width
                    // plus half the width of "W", with each half truncated to int.
                    float symbolOffsetX = x + (int) (textBounds.width() / 2) + (int) (glyphBounds.width() / 2);

                    // parts[1] is drawn only when it is non-empty, with its baseline near the top
                    // of the label; parts[2] is always drawn, a quarter of the glyph height below
                    // the label baseline.
                    if (sharpSymbol.length() > 0) {
                        canvas.drawText(sharpSymbol, symbolOffsetX, textY - textBounds.height() + glyphBounds.height() * 3 / 4, noteSubtextPaint);

                    }
                    canvas.drawText(flatSymbol, symbolOffsetX, textY + glyphBounds.height() / 4, noteSubtextPaint);
                }
                canvas.drawLine(x, scaleTop, x, scaleTop + majorTickLength, tickPaint);
                canvas.drawLine(x, scaleBottom, x, scaleBottom - majorTickLength, tickPaint);

                // Nine shorter minor ticks are drawn per mark from both band edges, using
                // minorTickLength instead of majorTickLength.
                for (int j = 1; j < 10; j++) {
                    float subX = e1_2.A(tickSpacing, j, 10, x);
                    canvas.drawLine(subX, scaleTop, subX, scaleTop + minorTickLength, tickPaint);
                    canvas.drawLine(subX, scaleBottom, subX, scaleBottom - minorTickLength, tickPaint);
                }
            }

            if(inTune) {
                needlePaint.setColor(DisplayUtils.inTuneColor);
            }
            else {
                needlePaint.setColor(DisplayUtils.accentColor);
            }

            canvas.drawPath(upperNeedle, needlePaint);
            canvas.drawPath(lowerNeedle, needlePaint);

            // The note name and frequency are drawn only when both are set; the frequency baseline
            // sits bottomPadding above the view bottom and the note name 1.2 cents text sizes
            // higher.
            if(noteName != null && frequencyText != null) {
                float drawY = viewHeight - bottomPadding - centsTextSize * 1.2f;
                canvas.drawText(noteName, centerX, drawY, centsPaint);

                drawY = viewHeight - bottomPadding;
                canvas.drawText(frequencyText, centerX, drawY, centsPaint);
            }

            if(statusText != null) {
                // The status baseline sits one status text size from the top, inside the 1.5-size
                // gap reserved above the band.
                float drawY = statusPaint.getTextSize();
                canvas.drawText(statusText, centerX, drawY, statusPaint);
            }
        }
    }

    @Override
    public final void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int centerX = viewWidth / 2;

        centsTextSize = centsPaint.getTextSize();

        // A wide sample frequency string is measured only to get its descent below the baseline,
        // which becomes bottomPadding for the frequency line in onDraw.
        float tHz = 12345.6f;
        String sampleTextHz = String.format("%.1fHz", tHz);
        Rect boundsHz = new Rect();
        centsPaint.getTextBounds(sampleTextHz, 0, sampleTextHz.length(), boundsHz);
        bottomPadding = boundsHz.bottom; // height (descent) below baseline

        // The band height is what remains after reserving 2.5 cents sizes below and 1.5 status
        // sizes above; for example, height 600 with both sizes 40 gives 600 - 100 - 60 = 440.
        scaleHeight = (int) ((viewHeight - centsTextSize * 2.5f)  - statusPaint.getTextSize() * 1.5f);
        // Line widths scale with the band, so a 440 px band gives strokes of about 7.3 px.
        borderPaint.setStrokeWidth(scaleHeight / 60f);
        tickPaint.setStrokeWidth(scaleHeight / 60f);

        tickSpacing = (int) (viewWidth / 3f);
        // scaleTop reads the border stroke width, so that width must be set before this line runs.
        scaleTop = (int) (borderPaint.getStrokeWidth() + statusPaint.getTextSize() * 1.5);
        scaleBottom = scaleTop + scaleHeight;
        majorTickLength = scaleHeight / 5;
        minorTickLength = scaleHeight / 9;
        needleWidth = scaleHeight / 4;
        alertPaint.setStrokeWidth(scaleHeight / 60f);

        // The note and no-sound text is half the band height, and the accidental subtext is 2.5
        // times smaller than the note text.
        noteTextPaint.setTextSize(scaleHeight / 2f);
        noSoundPaint.setTextSize(scaleHeight / 2f);
        noteSubtextPaint.setTextSize(noteTextPaint.getTextSize() / 2.5f);
        // "W" is measured once per size change, and onDraw uses its width and height to place the
        // accidental symbols.
        noteSubtextPaint.getTextBounds("W", 0, 1, glyphBounds);
        stringPaint.setTextSize(scaleHeight / 6f);

        int halfNeedle = needleWidth / 2;

        // Each needle is a closed triangle needleWidth wide at its band edge, with its tip
        // needleWidth - 1 pixels into the band at centerX.
        upperNeedle = new Path();
        upperNeedle.moveTo(centerX - halfNeedle, scaleTop);
        upperNeedle.lineTo(centerX + halfNeedle, scaleTop);
        upperNeedle.lineTo(centerX, scaleTop + needleWidth - 1);
        upperNeedle.lineTo(centerX - halfNeedle, scaleTop);
        upperNeedle.close();

        lowerNeedle = new Path();
        lowerNeedle.moveTo(centerX - halfNeedle, scaleBottom);
        lowerNeedle.lineTo(centerX + halfNeedle, scaleBottom);
        lowerNeedle.lineTo(centerX, scaleBottom - needleWidth + 1);
        lowerNeedle.lineTo(centerX - halfNeedle, scaleBottom);
        lowerNeedle.close();
    }
}
