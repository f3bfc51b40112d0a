/*
 * Builds an ordered list of sound descriptors, each pairing an alias with a path under the sounds/
 * directory. In every entry the alias is the bare file name, extension included, so callers have
 * to look sounds up as, for example, "sfx01.ogg" rather than "sfx01". The list mixes ogg, wav and
 * mp3 files, and each one is loaded from the path given to it. Because it is a LinkedList, entries
 * stay in insertion order and duplicates are kept.
 */
package com.jalvaza.lwpgames.fish;

import com.game.core.audio.SoundDescriptor;

import java.util.LinkedList;

/**
 * 声音资源。
 */

class SoundList extends LinkedList<SoundDescriptor> {

    /**
     * The constructor is package-private, so only classes in this package can create the list. It
     * fills the list completely before returning.
     */
    SoundList() {
        {
            // Each add appends one descriptor; the path is always "sounds/" followed by the alias.
            add(new SoundDescriptor("sfx04.ogg", "sounds/sfx04.ogg"));
            add(new SoundDescriptor("sfx08.ogg", "sounds/sfx08.ogg"));
            add(new SoundDescriptor("sfx01.ogg", "sounds/sfx01.ogg"));
            add(new SoundDescriptor("sfx05.ogg", "sounds/sfx05.ogg"));
            add(new SoundDescriptor("sfx09.ogg", "sounds/sfx09.ogg"));
            // monster_hit.ogg appears here and again a few entries later. The list holds both
            // descriptors, but a map keyed by alias keeps only one of them.
            add(new SoundDescriptor("monster_hit.ogg", "sounds/monster_hit.ogg"));
            add(new SoundDescriptor("bubbles.wav", "sounds/bubbles.wav"));
            // The mp3 entries differ from their neighbours only in extension; the alias keeps
            // ".mp3", so a lookup with ".ogg" would find nothing.
            add(new SoundDescriptor("sfx_superweapon.mp3", "sounds/sfx_superweapon.mp3"));
            add(new SoundDescriptor("monster_hit.ogg", "sounds/monster_hit.ogg"));
            add(new SoundDescriptor("sfx_thunder.mp3", "sounds/sfx_thunder.mp3"));
            add(new SoundDescriptor("action_kiss.wav", "sounds/action_kiss.wav"));
            add(new SoundDescriptor("sfx15.ogg", "sounds/sfx15.ogg"));
            add(new SoundDescriptor("sfx12.ogg", "sounds/sfx12.ogg"));
            add(new SoundDescriptor("sfx02.ogg", "sounds/sfx02.ogg"));
            add(new SoundDescriptor("sfx03.ogg", "sounds/sfx03.ogg"));
            add(new SoundDescriptor("sfx_open_treasure_box.ogg", "sounds/sfx_open_treasure_box.ogg"));
            add(new SoundDescriptor("purchase_success.ogg", "sounds/purchase_success.ogg"));
            add(new SoundDescriptor("sfx_zorf_attack.ogg", "sounds/sfx_zorf_attack.ogg"));
            add(new SoundDescriptor("sfx_task_complete.ogg", "sounds/sfx_task_complete.ogg"));
            add(new SoundDescriptor("sfx_spell_freeze.ogg", "sounds/sfx_spell_freeze.ogg"));
            add(new SoundDescriptor("sfx_spell_healing.ogg", "sounds/sfx_spell_healing.ogg"));
            add(new SoundDescriptor("sfx_tank_levelup.ogg", "sounds/sfx_tank_levelup.ogg"));
            add(new SoundDescriptor("sfx_enlarge_tank.ogg", "sounds/sfx_enlarge_tank.ogg"));
            add(new SoundDescriptor("sfx_fish_levelup.ogg", "sounds/sfx_fish_levelup.ogg"));
            add(new SoundDescriptor("sfx_battle_start.ogg", "sounds/sfx_battle_start.ogg"));
            add(new SoundDescriptor("sfx_battle_win.ogg", "sounds/sfx_battle_win.ogg"));
            add(new SoundDescriptor("sfx_battle_loose.ogg", "sounds/sfx_battle_loose.ogg"));
            add(new SoundDescriptor("sfx_bonus1.ogg", "sounds/sfx_bonus1.ogg"));
            add(new SoundDescriptor("sfx_bonus2.ogg", "sounds/sfx_bonus2.ogg"));
            add(new SoundDescriptor("sfx_clickfish1.ogg", "sounds/sfx_clickfish1.ogg"));
            add(new SoundDescriptor("sfx_clickfish2.ogg", "sounds/sfx_clickfish2.ogg"));
            add(new SoundDescriptor("sfx_clickfish3.ogg", "sounds/sfx_clickfish3.ogg"));
            add(new SoundDescriptor("sfx_clickfish4.ogg", "sounds/sfx_clickfish4.ogg"));
            add(new SoundDescriptor("sfx_clickfish5.ogg", "sounds/sfx_clickfish5.ogg"));
            add(new SoundDescriptor("sfx_clickfish6.ogg", "sounds/sfx_clickfish6.ogg"));
            add(new SoundDescriptor("sfx_clickfish7.ogg", "sounds/sfx_clickfish7.ogg"));
            add(new SoundDescriptor("sfx_whale_eat.ogg", "sounds/sfx_whale_eat.ogg"));

            add(new SoundDescriptor("sfx_rockgame_win.ogg", "sounds/sfx_rockgame_win.ogg"));
            add(new SoundDescriptor("sfx_rockgame_lose.ogg", "sounds/sfx_rockgame_lose.ogg"));
            add(new SoundDescriptor("throw_object.ogg", "sounds/throw_object.ogg"));
            add(new SoundDescriptor("swipe_coin.ogg", "sounds/swipe_coin.ogg"));
            add(new SoundDescriptor("bomb_fuse.mp3", "sounds/bomb_fuse.mp3"));
            add(new SoundDescriptor("bomb_explode.ogg", "sounds/bomb_explode.ogg"));
            // swipe_combo1.ogg is added here and again just below, so the list has two identical
            // descriptors for it. As with monster_hit.ogg, keying by alias collapses them into
            // one.
            add(new SoundDescriptor("swipe_combo1.ogg", "sounds/swipe_combo1.ogg"));
            add(new SoundDescriptor("game_start.mp3", "sounds/game_start.mp3"));

            add(new SoundDescriptor("swipe_combo1.ogg", "sounds/swipe_combo1.ogg"));
            add(new SoundDescriptor("swipe_combo2.ogg", "sounds/swipe_combo2.ogg"));
            add(new SoundDescriptor("swipe_combo3.ogg", "sounds/swipe_combo3.ogg"));
            add(new SoundDescriptor("swipe_combo4.ogg", "sounds/swipe_combo4.ogg"));
            // Last entry. The list has no removal or reset step, so its contents are fixed once
            // construction ends.
            add(new SoundDescriptor("swipe_new_record.ogg", "sounds/swipe_new_record.ogg"));
        }
    }
}
