package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

/**
 * Has no fields, so reset has nothing to restore.
 */
public class NullComponent implements Component {
    @Override // com.ecs.Component
    public void reset() {
    }
}
