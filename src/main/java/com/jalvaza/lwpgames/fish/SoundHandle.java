/*
 * Contract for a named sound whose Sound is attached later and which can be played, stopped and
 * disposed.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.audio.Sound;

public interface SoundHandle {

    public void dispose();

    public void play(float volume);

    public void setSound(Sound sound);

    public void stop();

    public String getName();

}
