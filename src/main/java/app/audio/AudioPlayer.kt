/*
 * Loads every reference tone into one SoundPool and plays one on request by MIDI number.
 * getInstance starts any missing loads on each call, so callers need no separate setup step.
 * playNote looks notes up in loadedSounds. The load-complete listener set in init is given this
 * player and its two maps.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Plays the reference tones of [SoundFiles] through one SoundPool.
 */
class AudioPlayer private constructor() {
    /**
     * Six streams let up to six tones overlap.
     */
    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(6)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        .build()

    /** sample id to MIDI number, while the sample loads */
    val pendingSounds = HashMap<Int, Int>()

    /** MIDI number to sample id, once loaded */
    val loadedSounds = HashMap<Int, Int>()

    init {
        soundPool.setOnLoadCompleteListener(SoundLoadListener(this))
    }

    /** Starts loading every sound that is neither loaded nor loading. */
    @Synchronized
    fun loadSounds(context: Context) {
        for ((midi, resId) in SoundFiles.soundFiles) {
            // A note that is loaded or still loading is skipped, so repeated getInstance calls
            // never load a sound twice.
            if (!loadedSounds.containsKey(midi) && !pendingSounds.containsValue(midi)) {
                // load returns the sample id at once, before the data is ready; keying by that id
                // lets a completion callback, which gets only the id, find the MIDI number.
                pendingSounds[soundPool.load(context, resId, 1)] = midi
            }
        }
    }

    /** Plays the note; a note whose sound is not loaded yet stays silent. */
    fun playNote(midi: Int) {
        // The map is read under the same lock that loadSounds holds.
        val sampleId = synchronized(this) { loadedSounds[midi] } ?: return
        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }

    companion object {
        @JvmField
        val instance = AudioPlayer()

        @JvmStatic
        fun getInstance(context: Context): AudioPlayer {
            // Only the application context is passed on, so the singleton never holds an activity.
            instance.loadSounds(context.applicationContext)
            return instance
        }
    }
}
