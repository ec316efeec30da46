/*
 * Maps each MIDI number from 50 to 83 to the raw sound resource that AudioPlayer loads and plays
 * for it. The map is filled once in the static initializer, before any caller can read it, and
 * AudioPlayer.loadSounds walks all of its entries.
 */
package app.audio;

import com.calrilia.ukuleletools.R;

import java.util.HashMap;

/**
 * The reference tones: MIDI number to raw sound resource, for every note that a built-in tuning's
 * open strings or a chord fingering up to the 12th fret can sound.
 */
public final class SoundFiles {
    /**
     * A number without an entry is never loaded, so playNote stays silent for it; D3 (50) is the
     * lowest key and 83 the highest, 34 notes in all.
     */
    public static final HashMap<Integer, Integer> soundFiles = new HashMap<>();

    static {
        // Keys are consecutive MIDI numbers, one semitone apart.
        soundFiles.put(50, R.raw.note_50);
        soundFiles.put(51, R.raw.note_51);
        soundFiles.put(52, R.raw.note_52);
        soundFiles.put(53, R.raw.note_53);
        soundFiles.put(54, R.raw.note_54);
        soundFiles.put(55, R.raw.note_55);
        soundFiles.put(56, R.raw.note_56);
        soundFiles.put(57, R.raw.note_57);
        soundFiles.put(58, R.raw.note_58);
        soundFiles.put(59, R.raw.note_59);
        soundFiles.put(60, R.raw.note_60);
        soundFiles.put(61, R.raw.note_61);
        soundFiles.put(62, R.raw.note_62);
        soundFiles.put(63, R.raw.note_63);
        soundFiles.put(64, R.raw.note_64);
        soundFiles.put(65, R.raw.note_65);
        soundFiles.put(66, R.raw.note_66);
        soundFiles.put(67, R.raw.note_67);
        soundFiles.put(68, R.raw.note_68);
        soundFiles.put(69, R.raw.note_69);
        soundFiles.put(70, R.raw.note_70);
        soundFiles.put(71, R.raw.note_71);
        soundFiles.put(72, R.raw.note_72);
        soundFiles.put(73, R.raw.note_73);
        soundFiles.put(74, R.raw.note_74);
        soundFiles.put(75, R.raw.note_75);
        soundFiles.put(76, R.raw.note_76);
        soundFiles.put(77, R.raw.note_77);
        soundFiles.put(78, R.raw.note_78);
        soundFiles.put(79, R.raw.note_79);
        soundFiles.put(80, R.raw.note_80);
        soundFiles.put(81, R.raw.note_81);
        soundFiles.put(82, R.raw.note_82);
        soundFiles.put(83, R.raw.note_83);
    }
}
