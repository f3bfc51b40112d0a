package com.jalvaza.lwpgames.fish;

/**
 * Manager that groups entities by tag name.
 */
public class TagManager extends com.artemis.managers.GroupManager {

}
