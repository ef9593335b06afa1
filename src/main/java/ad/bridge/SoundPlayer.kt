package ad.bridge

import android.media.MediaPlayer
import com.pelvirio.wswdw.App

/**
 * Plays one sound resource at a time. load releases any previous player and creates a new one;
 * play starts it unless muted or already playing; release stops and frees it.
 */
class SoundPlayer {
    var muted: Boolean = false
    var player: MediaPlayer? = null

    fun load(resId: Int): SoundPlayer {
        player?.release()
        // MediaPlayer.create returns null on failure, which turns play into a no-op.
        player = MediaPlayer.create(App.instance, resId)
        return this
    }

    fun play() {
        if (player == null) return
        if (!muted && player?.isPlaying == false) {
            player?.start()
        }
    }

    fun release() {
        player?.stop()
        player?.release()
        player = null
    }
}
