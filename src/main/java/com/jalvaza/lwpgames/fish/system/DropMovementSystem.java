package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.VolumeSettings;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.SpriteAnimationComponent;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;

import java.util.HashSet;

public class DropMovementSystem extends b_2 {
    private static final float MIN_Y = 20;
    private DungeonSystem dungeonSystem;
    public static HashSet<ItemType> ZORF_FOODS = new HashSet<ItemType>() {
        {

            add(ItemType.ZORF_FOOD1);
            add(ItemType.ZORF_FOOD2);
            add(ItemType.ZORF_FOOD3);
        }
    };
    private DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public DropMovementSystem() {
        super(a_2.d(VoiceComponent.class));
    }

    @Override
    public void initialize() {
        eventDispatcher = world.b(DispatchEventSystem.class);
        dungeonSystem = world.b(DungeonSystem.class);
    }

    @Override
    protected void process(f e) {
        Point position = ResourceRegistry.velocityFamily.a(e);

        // Items below 20 are stopped and held at y 20. A y of exactly -1000 is left untouched.
        if (position.y < MIN_Y
                && position.y != -1000) {
            //碰到底部之后
            ResourceRegistry.targetFamily.a(e).stop();

            position.y = MIN_Y;

            AmountComponent amountComp = ResourceRegistry.colliderFamily.b(e);
            // The AmountComponent also marks the landing as handled, so later frames only keep y
            // pinned.
            if (amountComp == null) {
                //第一次碰到底部
                SpriteAnimationComponent anim = world.e(SpriteAnimationComponent.class);
                anim.duration = 0.5f;
                anim.mode = 1;
                e.a(anim);

                AmountComponent amount = world.e(AmountComponent.class);
                // 30 while the dungeon is running, otherwise 3 plus the volume scale.
                amount.amount = dungeonSystem.isStart() ? 30 : (3 + VolumeSettings.volumeScale);

                e.a(amount).e();
            }

        }

    }
}
