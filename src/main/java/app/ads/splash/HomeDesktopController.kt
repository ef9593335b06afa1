/*
 * Drives the home official banner. It forwards status values to the status view and runs a
 * level-up effect. The sound and light start at once, and the icon scales 1000 ms later for 800
 * ms. ImageFadeListener receives the animator, this controller and the new level's desk icon, which
 * it swaps in past 60% of the scale.
 */
package app.ads.splash

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.media.MediaPlayer
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.FragmentHomeBinding
import com.shuke.cyyhja.R
import ad.bridge.MmkvStore

/**
 * 首页官职横幅控制器：更新状态显示，并播放桌面升级动画（音效 + 光效 + 图标缩放）。
 */
class HomeDesktopController(val binding: FragmentHomeBinding) {

    /**
     * Starts at -1 before any status is assigned.
     */
    var status: Int = -1
    var animating = false

    fun updateStatus(value: Int) {
        binding.officialBanner.statusView.setStatus(value)
    }

    /** The desk icon of an official level (ic_official_level_0 to ic_official_level_14). */
    private fun levelIcon(level: Int): Int {
        val context = binding.root.context
        return context.resources.getIdentifier("ic_official_level_${level.coerceIn(0, 14)}", "drawable", context.packageName)
    }

    fun playDesktopAnimation(level: Int) {
        val player = MediaPlayer.create(App.getInstance(), R.raw.desktop_upgrade)
        // SOUND_EFFECT_CLOSED 为 true 时不播放音效
        val sound = MmkvStore.mmkv?.decodeBool("SOUND_EFFECT_CLOSED", false) ?: false
        // MediaPlayer.create returns null when the resource cannot be prepared, so the null check
        // skips sound instead of crashing.
        if (player != null && !sound) {
            player.setOnCompletionListener { it.release() }
            if (!player.isPlaying) player.start()
        } else {
            player?.release()
        }
        binding.officialBanner.lightView.playAnimation()
        // The scale overshoots: it grows from 0.6 to 1.4, then settles back to 1.0.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.4f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.4f, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(binding.officialBanner.desktopIv, scaleX, scaleY)
        animator.addUpdateListener(ImageFadeListener(animator, this, levelIcon(level)))
        animator.duration = 800L
        // The delay makes the scale finish 1800 ms after the call.
        animator.startDelay = 1000L
        animator.start()
    }
}
