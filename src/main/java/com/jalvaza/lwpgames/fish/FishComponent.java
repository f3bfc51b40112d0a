package com.jalvaza.lwpgames.fish;

import com.b.a.c.c;

/**
 * Declares nothing itself; any type implementing it also implements c.
 */
public interface FishComponent extends c {
}
