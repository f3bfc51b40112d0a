package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.d.b_2;
import com.a.d_2;
import com.a.f;
import com.a.k;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;

public class DecoratorContainerSystem extends k {

    d_2<VelocityComponent> decoratorMapper;

    @SuppressWarnings("unchecked")
    public DecoratorContainerSystem() {
        super(a_2.c(VelocityComponent.class));
    }

    @Override
    protected void initialize() {
        decoratorMapper = world.c(VelocityComponent.class);
    }

    @Override
    protected void processEntities(b_2<f> entities) {

    }

    @Override
    protected void removed(f e) {
        VelocityComponent container = decoratorMapper.b(e);
        if (container != null) {
            for (f decorator : container.effects.values()) {
                decorator.f();
            }
        }
    }

}
