/*
 * Sorts entities in ascending order of their Sprite2 layer's getOrder value, so lower orders come
 * first and ties compare equal; SpriteRenderSystem uses it to order its draw list.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Sprite2;

import java.util.Comparator;

class LayerComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity o1, Entity o2) {
        Sprite2 renderer1 = ResourceRegistry.scoreFamily.get(o1);
        Sprite2 renderer2 = ResourceRegistry.scoreFamily.get(o2);

        if(renderer1.layer.getOrder()>renderer2.layer.getOrder()){
            return 1;
        }

        if(renderer1.layer.getOrder()<renderer2.layer.getOrder()){
            return -1;
        }

        return 0;
    }
}
