package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

/**
 * Base of the game's components: the Artemis fork the game was written against declared reset()
 * on its Component. artemis-odb's PooledComponent can only be added through
 * Entity.createComponent, while parsers build components before their entity exists, so the
 * components are plain ones.
 */
public abstract class ResettableComponent extends Component {

    public void reset() {
    }
}
