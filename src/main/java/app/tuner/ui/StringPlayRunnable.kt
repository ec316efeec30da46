package app.tuner.ui

import android.content.Context
import app.audio.AudioPlayer
import app.tuning.TuningUtils

/**
 * Background runnable that periodically reads the tuner state and, while a string is
 * selected, plays the tone of that string at most every 700 ms.
 */
class StringPlayRunnable(private val context: Context) : Runnable {
    /**
     * Starting at 0 lets the first selected string play without waiting.
     */
    private var lastPlayTime: Long = 0
    /**
     * Written by another thread to stop the loop; volatile makes the loop see the change.
     */
    @Volatile
    var running: Boolean = true

    override fun run() {
        while (running) {
            try {
                // The loop polls every 30 ms. An interrupt is ignored, so only running = false
                // ends it.
                Thread.sleep(30)
            } catch (ex: InterruptedException) {
                // ignored
            }

            val state = TuningUtils.getTunerState(context)
            val selectedStringIndex = state.selectedString
            val stringPitches = state.tuning.notes

            // -1 means no string is selected. After a play at 1000 ms, the next can happen no
            // earlier than 1701 ms.
            if (selectedStringIndex != -1 && System.currentTimeMillis() - lastPlayTime > 700) {
                lastPlayTime = System.currentTimeMillis()
                val pitch = stringPitches[selectedStringIndex]
                // The pitch for the selected index must be non-null, or !! throws on this thread.
                val midi = pitch!!.toMidi()
                val audioPlayer = AudioPlayer.getInstance(context)
                audioPlayer.playNote(midi)
            }
        }
    }
}
