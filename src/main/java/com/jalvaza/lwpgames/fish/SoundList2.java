package com.jalvaza.lwpgames.fish;

import com.game.core.audio.b_2;

import java.util.LinkedList;

/**
 * Each entry pairs the name passed to play calls, like "sfx04.ogg", with its asset path under
 * sounds/.
 */
class SoundList2 extends LinkedList<b_2> {
    SoundList2() {
        add(new b_2("sfx04.ogg", "sounds/sfx04.ogg"));
        add(new b_2("sfx08.ogg", "sounds/sfx08.ogg"));
        add(new b_2("sfx09.ogg", "sounds/sfx09.ogg"));
        add(new b_2("bubbles.wav", "sounds/bubbles.wav"));
        add(new b_2("sfx_bonus1.ogg", "sounds/sfx_bonus1.ogg"));
        add(new b_2("sfx_bonus2.ogg", "sounds/sfx_bonus2.ogg"));
    }
}
