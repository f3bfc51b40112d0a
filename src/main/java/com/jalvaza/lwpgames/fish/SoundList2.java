/*
 * Fixed list of six sound descriptors, each pairing a short name with a file under sounds/. The
 * names match the strings WallpaperGame passes to its sound player, such as sfx04.ogg and
 * sfx_bonus2.ogg.
 */
package com.jalvaza.lwpgames.fish;

import com.game.core.audio.SoundDescriptor;

import java.util.LinkedList;

class SoundList2 extends LinkedList<SoundDescriptor> {
    SoundList2() {
        add(new SoundDescriptor("sfx04.ogg", "sounds/sfx04.ogg"));
        add(new SoundDescriptor("sfx08.ogg", "sounds/sfx08.ogg"));
        add(new SoundDescriptor("sfx09.ogg", "sounds/sfx09.ogg"));
        add(new SoundDescriptor("bubbles.wav", "sounds/bubbles.wav"));
        add(new SoundDescriptor("sfx_bonus1.ogg", "sounds/sfx_bonus1.ogg"));
        add(new SoundDescriptor("sfx_bonus2.ogg", "sounds/sfx_bonus2.ogg"));
    }
}
