package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.d_2;
import com.a.f;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.component.Bounds;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class AccelerateVelocitySystem extends b_2 {

    d_2<Velocity> velocityMapper;
    d_2<Bounds> accelerationMapper;

    @SuppressWarnings("unchecked")
    public AccelerateVelocitySystem() {
        super(a_2.d(Bounds.class, Velocity.class));
    }

    @Override
    public void initialize() {
        super.initialize();

        velocityMapper = world.c(Velocity.class);
        accelerationMapper = world.c(Bounds.class);
    }

    @Override
    protected void process(f e) {
        Bounds acceleration = accelerationMapper.a(e);
        Velocity velocity = velocityMapper.a(e);

        float dt = world.d();
        velocity.velocityX = MathUtils.clamp(velocity.velocityX + acceleration.x * dt, acceleration.maxX, acceleration.minX);
        velocity.velocityY = MathUtils.clamp(velocity.velocityY + acceleration.y * dt, acceleration.maxY, acceleration.minY);

    }

}
