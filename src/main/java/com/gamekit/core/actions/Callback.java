package com.gamekit.core.actions;

/**
 * Work to run when an action sequence reaches it; see ActionCallbacks.of.
 */
public interface Callback {

    void call();
}
