/*
 * A set filled with the three coin item types. VoiceComponent.COIN_TYPES uses it.
 */
package com.jalvaza.lwpgames.fish.component;

import java.util.HashSet;

class CoinTypeSet extends HashSet<ItemType> {
    CoinTypeSet() {
        super();
        this.add(ItemType.COIN_COPPER);
        this.add(ItemType.COIN_GOLDEN);
        this.add(ItemType.COIN_SILVER);
    }
}
