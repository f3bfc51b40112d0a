/*
 * Every 10 units of accumulated world delta, prints two diagnostic lines to standard error. The
 * first gives the entity counts kept by the EntityManager; the second gives the sizes of four tag
 * groups fetched once at startup, plus the defender tag from ResourceRegistry. It processes no
 * entities of its own, since its aspect is empty.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentManager;
import com.artemis.Entity;
import com.artemis.EntityManager;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.TagManager;

public class StatisticsSystem extends IntervalEntitySystem {
    EntityManager em;
    ComponentManager cm;
    ImmutableBag<Entity> groupBoss;
    ImmutableBag<Entity> groupFish;
    ImmutableBag<Entity> groupDropable;
    ImmutableBag<Entity> groupBubble;

    public StatisticsSystem() {
        // The empty aspect matches no entities, so the bag passed to processEntities stays empty.
        // 10 is the interval, in world-delta units, between reports.
        super(Aspect.getEmpty(), 10);
    }

    @Override
    protected void initialize() {
        super.initialize();
        em = world.getEntityManager();
        cm = world.getComponentManager();
        // Fetched once here; each report reads size() from these same bag objects.
        TagManager tagManager = world.getManager(TagManager.class);
        groupFish =  tagManager.getEntities("fish");
        groupBoss = tagManager.getEntities("boss");
        groupDropable = tagManager.getEntities("dropable");
        groupBubble = tagManager.getEntities("bubble");
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        int active = em.getActiveEntityCount();

        // Cast to int before formatting, so a total above Integer.MAX_VALUE would wrap to a
        // negative number.
        int addedEntity = (int) em.getTotalAdded();
        int deletedEntity = (int) em.getTotalDeleted();
        int totalEntity = (int) em.getTotalCreated();

        StringBuilder sb;
        sb = new StringBuilder();
        sb.append(String.format("EntityManager     ->  active=%d ", active));
        sb.append(String.format(" , added=%d ", addedEntity));
        sb.append(String.format(", deleted=%d ", deletedEntity));
        sb.append(String.format(", created=%d ", totalEntity));
        System.err.println(sb.toString());

        sb = new StringBuilder();
        sb.append(String.format("GroupManager      ->  fish=%d ", groupFish.size()));
        sb.append(String.format(", boss=%d ", groupBoss.size()));
        sb.append(String.format(", dropable=%d ", groupDropable.size()));
        sb.append(String.format(", bubble=%d ", groupBubble.size()));
        sb.append(String.format("defender=%d\n", ResourceRegistry.defenderTag.size()));
        System.err.println(sb.toString());

    }


}
