/*
 * Holds one float amount on an entity; reset leaves it unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class AmountComponent extends ResettableComponent {

    public float amount;

    @Override
    public void reset() {
    }
}
