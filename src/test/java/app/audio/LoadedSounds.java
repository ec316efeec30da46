/*
 * Reports every sound the player still has pending as loaded on the shadow pool, each map value
 * being a key into SoundFiles.soundFiles. It then clears the play record, so tests see only the
 * plays that come after.
 */
package app.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.robolectric.shadows.ShadowSoundPool;

/** Finishes loading the player's sounds, as SoundPool does on a device, and forgets what was played. */
public final class LoadedSounds {
    public static ShadowSoundPool load(Context context) {
        AudioPlayer player = AudioPlayer.getInstance(context);
        ShadowSoundPool pool = shadowOf(player.getSoundPool());
        // The loop walks a copy of the pending entries, so the map may change while loads are
        // reported.
        for (Map.Entry<Integer, Integer> pending : new ArrayList<>(player.getPendingSounds().entrySet())) {
            pool.notifyResourceLoaded(SoundFiles.soundFiles.get(pending.getValue()), true);
        }
        pool.clearPlayed();
        return pool;
    }
}
