package com.jalvaza.lwpgames.fish;

import com.a.n;

/**
 * Adds no members to its base class.
 */
public class AssetRegistry extends n {

}
