/*
 * Keeps the sound-effect slider, its number label and the SoundManager's effect volume in step;
 * each change reads panel.effectSlider rather than the actor argument.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.jalvaza.lwpgames.fish.SoundManager;

@SuppressWarnings("unused")
class EffectVolumeListener extends ChangeListener {
    final SettingsPanel panel;
    private final Label valueLabel;
    private final SoundManager soundPlayer;

    EffectVolumeListener(final SettingsPanel panel,
        final Label valueLabel,
        final SoundManager soundPlayer) {
        this.panel = panel;
        this.valueLabel = valueLabel;
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The slider runs 0 to 100 in steps of 1: a value of 73 shows "73" here and sets volume
        // 73/100 = 0.73, the float division keeping the fraction.
        valueLabel.setText(String.valueOf((int) panel.effectSlider.getValue()));
        soundPlayer.setSfxVolume(panel.effectSlider.getValue() / 100);
    }
}
