/*
 * Stores a voice item type and two bit flags in stateFlags: bit 1 means speaking and bit 2 means
 * muted. COIN_TYPES is one static set shared by every instance.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import java.util.HashSet;

public class VoiceComponent extends ResettableComponent {
    // 1 bit: speaking or not?, 2bit: manually turns off
    public int stateFlags = 0;
    public ItemType voice;
    public static HashSet<ItemType> COIN_TYPES = new CoinTypeSet();

    public VoiceComponent() {
    }

    public void setSpeaking(boolean speaking) {
        if (speaking) {
            stateFlags |= 1;
        } else {
            // This clears only bit 1, so the muted bit stays as it was.
            stateFlags &= (~1);
        }
    }

    public boolean isSpeaking() {
        return (stateFlags & 1) == 1;
    }

    public void setMuted(boolean b) {
        if (b) {
            stateFlags |= 2;
        } else {
            stateFlags &= (~2);
        }
    }

    public boolean isIdle() {
        // Mask 3 tests both bits. For example, stateFlags 2 (muted, not speaking) is not idle.
        return (stateFlags & 3) == 0;
    }

    @Override
    public void reset() {
        voice = null;
        stateFlags = 0;
    }
}
