package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.d_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Layout2;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

/**
 * 连锁攻击效果系统.
 */
public class ChainAttackSystem extends b_2 {

    d_2<Layout2> chainMapper;
    DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public ChainAttackSystem() {
        super(a_2.c(Layout2.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        chainMapper = world.c(Layout2.class);
        eventDispatcher = world.b(DispatchEventSystem.class);
    }

    @Override
    protected void inserted(f e) {
        super.inserted(e);

        Layout2 chain = ResourceRegistry.foodFamily.a(e);
        chain.frameIndex++;

        GenericMessage message = GenericMessage.obtain(29);
        message.payload = chain;

        eventDispatcher.sendEvent(message);
    }

    @Override
    protected void process(f e) {
        Layout2 chain = chainMapper.a(e);
        // Each further step needs more than y seconds of accumulated time, and the overshoot
        // carries over. On the step where frameIndex reaches column, e.f() is called and no more
        // steps run.
        if (chain.frameIndex < chain.column) {
            chain.x += world.a;
            if (chain.x > chain.y) {
                chain.x -= chain.y;
                chain.frameIndex++;

                GenericMessage message = GenericMessage.obtain(29);
                message.payload = chain;

                eventDispatcher.sendEvent(message);

                if (chain.frameIndex == chain.column) {
                    e.f();
                }
            }
        }
    }

}
