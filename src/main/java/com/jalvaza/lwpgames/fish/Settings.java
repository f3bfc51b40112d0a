/*
 * Static helpers that keep user options in the libGDX Preferences store named "prefreences". Each
 * setter writes one key and flushes at once, and each getter reads the same key with a fallback
 * default: 0.6 for sound volume, 0.4 for music volume, true for sound_effect_on and false for
 * every other flag. A setter and its getter are linked only by the key literal they share, so a
 * mismatch silently returns the default. Every call goes through Gdx.app, so the libGDX
 * application has to be running.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * all sort of settings.
 *
 */
public class Settings {
    //音量
    public static void setSoundVolume(float volume) {
        // flush persists the change right away, so the value survives if the process is killed. No
        // clamping is done here; callers such as SoundManager clamp before storing.
        Gdx.app.getPreferences("prefreences").putFloat("sound_volume", volume).flush();
    }

    public static void setGuideFed(boolean show) {
        Gdx.app.getPreferences("prefreences").putBoolean("guide_fed", show).flush();
    }

    /**
     * Returns true until something writes sound_effect_on to this store as false.
     */
    public static boolean isSoundEffectOn() {
        return Gdx.app.getPreferences("prefreences").getBoolean("sound_effect_on", true);
    }

    public static void setMusicVolume(float volume) {
        Gdx.app.getPreferences("prefreences").putFloat("music_volume", volume).flush();
    }

    public static void setGuideLevelUp(boolean show) {
        Gdx.app.getPreferences("prefreences").putBoolean("guide_level_up", show).flush();
    }

    public static boolean isGuideFed() {
        return Gdx.app.getPreferences("prefreences").getBoolean("guide_fed", false);
    }

    /**
     * The three spell-dialog flags, for healing, freeze and rage, are stored under separate keys
     * and can be set independently.
     */
    public static void setPreventSpellHealingDialog(boolean preventSpell) {
        Gdx.app.getPreferences("prefreences").putBoolean("prevent_spell_healing_dialog", preventSpell).flush();
    }

    public static boolean isGuideLevelUp() {
        return Gdx.app.getPreferences("prefreences").getBoolean("guide_level_up", false);
    }


    public static void setPreventSpellFreezeDialog(boolean preventSpell) {
        Gdx.app.getPreferences("prefreences").putBoolean("prevent_spell_freeze_dialog", preventSpell).flush();
    }

    public static boolean isPreventSpellHealingDialog() {
        return Gdx.app.getPreferences("prefreences").getBoolean("prevent_spell_healing_dialog", false);
    }

    public static void setPreventSpellRageDialog(boolean preventSpell) {
        Gdx.app.getPreferences("prefreences").putBoolean("prevent_spell_rage_dialog", preventSpell).flush();
    }

    public static boolean isPreventSpellFreezeDialog() {
        return Gdx.app.getPreferences("prefreences").getBoolean("prevent_spell_freeze_dialog", false);
    }

    public static void setTipPurchaseFood(boolean tip) {
        Gdx.app.getPreferences("prefreences").putBoolean("tip_purchase_food", tip).flush();
    }

    public static boolean isPreventSpellRageDialog() {
        return Gdx.app.getPreferences("prefreences").getBoolean("prevent_spell_rage_dialog", false);
    }

    public static void setGuideShown(boolean show) {
        Gdx.app.getPreferences("prefreences").putBoolean("guide_shown", show).flush();
    }

    public static boolean isTipPurchaseFood() {
        return Gdx.app.getPreferences("prefreences").getBoolean("tip_purchase_food", false);
    }

    public static boolean isGuideShown() {
        return Gdx.app.getPreferences("prefreences").getBoolean("guide_shown", false);
    }

    public static float getSoundVolume() {
        // A stored value is returned unchanged, so a volume written outside SoundManager is not
        // clamped when read back.
        return Gdx.app.getPreferences("prefreences").getFloat("sound_volume", 0.6f);

    }

    public static float getMusicVolume() {
        return Gdx.app.getPreferences("prefreences").getFloat("music_volume", 0.4F);
    }
}
