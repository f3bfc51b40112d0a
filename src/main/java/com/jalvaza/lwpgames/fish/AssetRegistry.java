package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;

/**
 * The game's world. The game deletes entities while it walks their groups, as classic Artemis
 * allowed: a deletion only took effect at the next process. artemis-odb removes the entity from
 * its groups at once, so deletions are held here until the next process.
 */
public class AssetRegistry extends World {

    private final Bag<Entity> pendingDeletions = new Bag<Entity>();

    @Override
    public void deleteEntity(Entity e) {
        if (!pendingDeletions.contains(e)) {
            pendingDeletions.add(e);
        }
    }

    @Override
    public void process() {
        for (int i = 0; i < pendingDeletions.size(); i++) {
            super.deleteEntity(pendingDeletions.get(i));
        }
        pendingDeletions.clear();
        super.process();
    }
}
