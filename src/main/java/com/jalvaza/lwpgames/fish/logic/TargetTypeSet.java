package com.jalvaza.lwpgames.fish.logic;

import com.badlogic.gdx.utils.IntSet;

/**
 * Boss types that linking skills may attach to: shark, sea monster, eel, octopus, siren, squid.
 */
class TargetTypeSet extends IntSet {
    TargetTypeSet() {
        addAll(201, 202, 203, 204, 205, 213);
    }
}
