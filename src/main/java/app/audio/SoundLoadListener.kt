package app.audio

import android.media.SoundPool

class SoundLoadListener(val player: AudioPlayer) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        // move sound from "pending" queue to "loaded"
        synchronized(player) {
            // Throws if sampleId was never queued in pendingSounds; both maps change under the
            // player lock.
            player.loadedSounds[player.pendingSounds[sampleId]!!] = sampleId
            player.pendingSounds.remove(sampleId)
        }
    }
}
