/*
 * Marker interface: it extends EventHandler and adds no members.
 */
package com.jalvaza.lwpgames.fish;

import com.gamekit.core.event.EventHandler;

public interface FishComponent extends EventHandler {
}
