package app.audio

import android.media.SoundPool

class SoundLoadListener(val manager: AudioPlayer) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        // move sound from "pending" queue to "loaded"
        synchronized(manager) {
            // Throws if sampleId was never queued in pendingSounds; both maps change under the
            // manager lock.
            manager.loadedSounds[manager.pendingSounds[sampleId]!!] = sampleId
            manager.pendingSounds.remove(sampleId)
        }
    }
}
