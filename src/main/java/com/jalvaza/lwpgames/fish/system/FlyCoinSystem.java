/*
 * Flies collected coins from their position to a target and records them when they arrive. When a
 * coin joins the system, inserted zeroes its velocity, stores the start point, sets a flight time
 * of the distance divided by 1000 and extends any lifetime. process then pulses the coin's scale
 * for 0.3 seconds before easing it along the straight line to the target and shrinking it. On
 * arrival it notifies event 1019 to server and UI, records a hit for the coin's voice in
 * SpellCooldowns, and deletes the coin.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.CoinComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.util.GameHelper;

//金币飞入背包特效
public class FlyCoinSystem extends EntityProcessingSystem {
    /**
     * Seconds the coin stays in place and pulses before it starts moving.
     */
    private static final float STICK_DURATION = 0.3f;

    public FlyCoinSystem() {
        super(Aspect.getAspectForAll(CoinComponent.class, Point.class, VoiceComponent.class));
    }
    SpellCooldowns dungeonStatistics;
    DispatchEventSystem dispatchEventSystem;
    @Override
    protected void initialize() {
    	super.initialize();
        dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
        dungeonStatistics=ServiceLocator.getInstance().get(SpellCooldowns.class);
    }
    @Override
    protected void inserted(Entity e) {
    	super.inserted(e);
    	
    	//速度清空
    	 Velocity velocity = ResourceRegistry.targetFamily.get(e);
         // Velocity is cleared so movement systems leave the coin in place while this system sets
         // its position.
         velocity.velocityY = 0;
         velocity.velocityX = 0;
         
         
         CoinComponent coinComponent = ResourceRegistry.coinFamily.get(e);
         
         
         //位置
         Point p = ResourceRegistry.velocityFamily.get(e);
         
         //源位置
         coinComponent.startX=p.x;
         coinComponent.startY=p.y;
         
         //飞行时长（距离/1000）
         coinComponent.duration = Vector2.dst(coinComponent.startX , coinComponent.startY, coinComponent.targetX, coinComponent.targetY) / 1000;
         
         //当前飞行时间清0
         coinComponent.elapsed = 0;
         
         //取消生命周期
         AmountComponent ct = ResourceRegistry.colliderFamily.getSafe(e);
         if (ct != null) {
             // Raising the remaining amount keeps ExpiringSystem from deleting the coin
             // mid-flight.
             ct.amount = 1000;//no disposal of the coins while it's flying
         }
         Step si = ResourceRegistry.spriteFamily.getSafe(e);
         if (si != null) {
             si.started = true;
         }
    }
    

    @Override
    protected void process(Entity e) {
       
    	
        Point p = ResourceRegistry.velocityFamily.get(e);
        CoinComponent sc = ResourceRegistry.coinFamily.get(e);
        Sprite2 cc = ResourceRegistry.scoreFamily.get(e);
        
        
        //当前飞行时间
        sc.elapsed += world.delta;
        
        //飞行时间小于吸住时间
        if (sc.elapsed < STICK_DURATION) {
        	//放大
            cc.scaleX = cc.scaleY = 1f + MathUtils.sin(Interpolation.pow2In.apply(sc.elapsed / STICK_DURATION) * MathUtils.PI2 / 3.0f);
        } else {
            // pow2Out starts fast and slows near the target; the argument runs from 0 to 1 over
            // the flight.
            float alpha = Interpolation.pow2Out.apply((sc.elapsed - STICK_DURATION) / sc.duration);
            //插值
            p.x = sc.startX + (sc.targetX - sc.startX) * alpha;
            p.y = sc.startY + (sc.targetY - sc.startY) * alpha;
            // Scale falls from 1.5 and bottoms out at 0.5 once halfway along the eased path.
            cc.scaleY = cc.scaleX = Math.max(0.5f, (1.5f - (alpha * 2f)));
            //动画结束
            if ((sc.elapsed - STICK_DURATION) > sc.duration) {
                VoiceComponent sf = ResourceRegistry.positionFamily.getSafe(e);
                if (sf != null) {
                    //updates the dungeon temporary coin variable
                    GameHelper.notifyServer(1019, null);
                    GameHelper.notifyUi(1019, null);
                    dungeonStatistics.recordHit(sf.voice);
                }
                e.deleteFromWorld();
            }
        }
    }





}
