/*
 * Saves the sound-effect switch: logs set_up_sound_200 and stores the inverse of the checked
 * state, so switching on writes SOUND_EFFECT_CLOSED as false.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import ad.bridge.AnalyticsTracker;
import ad.bridge.MmkvStore;

public final class SoundSwitchListener  implements CompoundButton.OnCheckedChangeListener {
    public static final SoundSwitchListener instance = new SoundSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AnalyticsTracker.INSTANCE.trackEvent("set_up_sound_200");
        MmkvStore.INSTANCE.put("SOUND_EFFECT_CLOSED", !checked);
    }
}
