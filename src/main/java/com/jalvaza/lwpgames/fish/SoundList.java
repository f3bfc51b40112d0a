package com.jalvaza.lwpgames.fish;

import com.game.core.audio.b_2;

import java.util.LinkedList;

/**
 * 声音资源。
 */

class SoundList extends LinkedList<b_2> {

    /**
     * Entries are added in listing order. A LinkedList keeps that order and does not drop repeated
     * entries.
     */
    SoundList() {
        {
            // Each first string equals the file name at the end of its path under sounds/. Keep
            // the two in step when renaming or moving a file.
            add(new b_2("sfx04.ogg", "sounds/sfx04.ogg"));
            add(new b_2("sfx08.ogg", "sounds/sfx08.ogg"));
            add(new b_2("sfx01.ogg", "sounds/sfx01.ogg"));
            add(new b_2("sfx05.ogg", "sounds/sfx05.ogg"));
            add(new b_2("sfx09.ogg", "sounds/sfx09.ogg"));
            add(new b_2("monster_hit.ogg", "sounds/monster_hit.ogg"));
            // .wav and .mp3 files sit among .ogg ones. The extension is part of both strings, so
            // changing a file's format means editing both.
            add(new b_2("bubbles.wav", "sounds/bubbles.wav"));
            add(new b_2("sfx_superweapon.mp3", "sounds/sfx_superweapon.mp3"));
            add(new b_2("monster_hit.ogg", "sounds/monster_hit.ogg"));
            add(new b_2("sfx_thunder.mp3", "sounds/sfx_thunder.mp3"));
            add(new b_2("action_kiss.wav", "sounds/action_kiss.wav"));
            add(new b_2("sfx15.ogg", "sounds/sfx15.ogg"));
            add(new b_2("sfx12.ogg", "sounds/sfx12.ogg"));
            add(new b_2("sfx02.ogg", "sounds/sfx02.ogg"));
            add(new b_2("sfx03.ogg", "sounds/sfx03.ogg"));
            add(new b_2("sfx_open_treasure_box.ogg", "sounds/sfx_open_treasure_box.ogg"));
            add(new b_2("purchase_success.ogg", "sounds/purchase_success.ogg"));
            add(new b_2("sfx_zorf_attack.ogg", "sounds/sfx_zorf_attack.ogg"));
            add(new b_2("sfx_task_complete.ogg", "sounds/sfx_task_complete.ogg"));
            add(new b_2("sfx_spell_freeze.ogg", "sounds/sfx_spell_freeze.ogg"));
            add(new b_2("sfx_spell_healing.ogg", "sounds/sfx_spell_healing.ogg"));
            add(new b_2("sfx_tank_levelup.ogg", "sounds/sfx_tank_levelup.ogg"));
            add(new b_2("sfx_enlarge_tank.ogg", "sounds/sfx_enlarge_tank.ogg"));
            add(new b_2("sfx_fish_levelup.ogg", "sounds/sfx_fish_levelup.ogg"));
            add(new b_2("sfx_battle_start.ogg", "sounds/sfx_battle_start.ogg"));
            add(new b_2("sfx_battle_win.ogg", "sounds/sfx_battle_win.ogg"));
            add(new b_2("sfx_battle_loose.ogg", "sounds/sfx_battle_loose.ogg"));
            add(new b_2("sfx_bonus1.ogg", "sounds/sfx_bonus1.ogg"));
            add(new b_2("sfx_bonus2.ogg", "sounds/sfx_bonus2.ogg"));
            add(new b_2("sfx_clickfish1.ogg", "sounds/sfx_clickfish1.ogg"));
            add(new b_2("sfx_clickfish2.ogg", "sounds/sfx_clickfish2.ogg"));
            add(new b_2("sfx_clickfish3.ogg", "sounds/sfx_clickfish3.ogg"));
            add(new b_2("sfx_clickfish4.ogg", "sounds/sfx_clickfish4.ogg"));
            add(new b_2("sfx_clickfish5.ogg", "sounds/sfx_clickfish5.ogg"));
            add(new b_2("sfx_clickfish6.ogg", "sounds/sfx_clickfish6.ogg"));
            add(new b_2("sfx_clickfish7.ogg", "sounds/sfx_clickfish7.ogg"));
            add(new b_2("sfx_whale_eat.ogg", "sounds/sfx_whale_eat.ogg"));

            add(new b_2("sfx_rockgame_win.ogg", "sounds/sfx_rockgame_win.ogg"));
            add(new b_2("sfx_rockgame_lose.ogg", "sounds/sfx_rockgame_lose.ogg"));
            add(new b_2("throw_object.ogg", "sounds/throw_object.ogg"));
            add(new b_2("swipe_coin.ogg", "sounds/swipe_coin.ogg"));
            add(new b_2("bomb_fuse.mp3", "sounds/bomb_fuse.mp3"));
            add(new b_2("bomb_explode.ogg", "sounds/bomb_explode.ogg"));
            add(new b_2("swipe_combo1.ogg", "sounds/swipe_combo1.ogg"));
            add(new b_2("game_start.mp3", "sounds/game_start.mp3"));

            add(new b_2("swipe_combo1.ogg", "sounds/swipe_combo1.ogg"));
            add(new b_2("swipe_combo2.ogg", "sounds/swipe_combo2.ogg"));
            add(new b_2("swipe_combo3.ogg", "sounds/swipe_combo3.ogg"));
            add(new b_2("swipe_combo4.ogg", "sounds/swipe_combo4.ogg"));
            add(new b_2("swipe_new_record.ogg", "sounds/swipe_new_record.ogg"));
        }
    }
}
