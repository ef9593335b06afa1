/*
 * Settings screen, opened from the cash tab for a result. The music and sound switches show "on" unless
 * MUSIC_CLOSED / SOUND_EFFECT_CLOSED say closed, and their listeners write those flags (music also tells
 * MainActivity through PlaceholderModel). The rows open the user agreement, the privacy policy and the customer
 * service page; logout (LogoutRunnable) removes the token and user and finishes with RESULT_OK, on which the cash
 * tab sends the user back to the splash screen.
 */
package com.pelvirio.wswdw.module.general.ui

import android.os.Bundle
import ad.bridge.MmkvStore
import app.model.base.ViewRef
import app.ui.listeners.CustomerServiceClickListener
import app.ui.listeners.LogoutRunnable
import app.ui.listeners.MusicSwitchListener
import app.ui.listeners.PrivacyPolicyClickListener
import app.ui.listeners.SettingsCloseListener
import app.ui.listeners.SoundSwitchListener
import app.ui.listeners.UserAgreementClickListener
import com.pelvirio.wswdw.databinding.ActivitySettingsBinding
import com.pelvirio.wswdw.module.base.BaseActivity

class SettingsActivity : BaseActivity() {

    override fun createPresenter(): ViewRef<*>? = null

    override fun createBinding(): ActivitySettingsBinding = ActivitySettingsBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val b = binding as ActivitySettingsBinding
        b.ivBack.setOnClickListener(SettingsCloseListener(this))
        // The stored state is shown before the listeners are set, so showing it writes nothing.
        b.settingsMusicSwitch.isChecked = !MmkvStore.getBoolean("MUSIC_CLOSED")
        b.settingsSoundSwitch.isChecked = !MmkvStore.getBoolean("SOUND_EFFECT_CLOSED")
        b.settingsMusicSwitch.setOnCheckedChangeListener(MusicSwitchListener.instance)
        b.settingsSoundSwitch.setOnCheckedChangeListener(SoundSwitchListener.instance)
        b.settingsUserAgreement.setOnClickListener(UserAgreementClickListener(this))
        b.settingsPrivacyPolicy.setOnClickListener(PrivacyPolicyClickListener(this))
        b.settingsCustomerService.setOnClickListener(CustomerServiceClickListener(this))
        b.settingsLogout.setOnClickListener { LogoutRunnable(this).run() }
    }
}
