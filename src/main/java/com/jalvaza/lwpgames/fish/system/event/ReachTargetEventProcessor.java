/*
 * Reacts to an EntityPairMessage in which a first entity has reached a second one, or has lost
 * contact when the second is null. processEvent routes by which components the two entities carry:
 * missiles, items picked up by a fish, items moving into a fish, a boss biting a fish, a fish
 * hitting a boss, or fish touching fish. Each handler changes components directly, pushes
 * animation or effect states onto the StateStack, spawns particle entities through
 * EntityFactory.createNameTag, deletes used-up entities and sends follow-up messages through the
 * shared DispatchEventSystem. The four fields are filled in initialize, which must run before any
 * event is processed.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.behavior.FreezeState;
import com.jalvaza.lwpgames.fish.behavior.IdProvider;
import com.jalvaza.lwpgames.fish.behavior.PeriodicDamageState;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.behavior.TimedEffectState;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.component.AnimationState;
import com.jalvaza.lwpgames.fish.component.Damping;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Names;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.Slot;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.config.AdditionEntry;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemDrop;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.event.DelayMessage;
import com.jalvaza.lwpgames.fish.event.EntityPairMessage;
import com.jalvaza.lwpgames.fish.event.EventMessage;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.event.PairMessage;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.badlogic.gdx.utils.Pools;

public class ReachTargetEventProcessor extends BaseEventProcessor<EntityPairMessage> {
    /**
     * Dispatcher for every follow-up message sent from this class; set in initialize.
     */
    DispatchEventSystem des;
    GameData gameData;
    /**
     * Used to take consumed item entities out of tag groups before or after deleting them.
     */
    TagManager groupManager;
    /**
     * Animation catalog cached at initialize for the animations named by an entity's Names
     * component.
     */
    AnimationCatalog res;

    /**
     * Sends a type 22 GenericMessage whose index is the boss's Timed speed truncated to int (12.7
     * gives 12) and whose payload is the bitten fish. It then spawns blood at the fish and plays
     * the boss's label animation if it has one. Frame 213 gets an extra animation. Last, the
     * boss's Spawner is put into burst mode.
     */
    private void handleBossReachFish(com.artemis.Entity boss, com.artemis.Entity fish) {
        GenericMessage message = GenericMessage.obtain(22);
        Timed timed = ResourceRegistry.shapeFamily.get(boss);
        message.index = (int) timed.speed;
        message.payload = fish;
        des.sendEvent(message);

        Point point = ResourceRegistry.velocityFamily.get(fish);
        EntityFactory.createNameTag(world, point.x, point.y, "particles/bleeding/blood.p", "particles/bleeding", true);
        // getSafe is used because a boss need not carry a Names component; the null check below
        // skips the animation in that case.
        Names names = ResourceRegistry.soundFamily.getSafe(boss);


        if (names != null && names.label != null) {
            AnimationControl animationControl = res.getOrLoadAnimation(names.label);
            ResourceRegistry.viewFamily.get(boss).push(StateFactory.createDrift(animationControl, 0.98f, 0.5f));
        }

        // Only frame 213 has extra handling; any other frame goes straight on to the shared
        // Spawner update.
        switch (timed.frame) {
            case 213: {
                AnimationControl animationControl = com.framework.core.service.ServiceLocator.getInstance().get(AnimationCatalog.class).getOrLoadAnimation("squid_attack_action3");
                ResourceRegistry.viewFamily.get(boss).push(StateFactory.createDrift(animationControl, 1f, 0.5f));
                // healthFamily yields the same Spawner used below, so the randomize and burst
                // calls after the switch still run on it.
                ResourceRegistry.healthFamily.get(boss).active=false;
                break;

            }

        }
        // randomize(0.1f) with setBurst(true) is undone by the null-second branch of processEvent,
        // which calls randomizeDuration and setBurst(false) on the same component.
        Spawner spawner = ResourceRegistry.healthFamily.get(boss);
        spawner.randomize(0.1f);
        spawner.setBurst(true);

    }
    /**
     * Gives the item's type to the fish's item list, sends the item below the screen, announces
     * the pickup, plays an explosion at the fish and deletes the item.
     */
    private void handleDropableReachFish(com.artemis.Entity collectable, com.artemis.Entity fish) {
        VoiceComponent voice = ResourceRegistry.positionFamily.get(collectable);
        ResourceRegistry.textureFamily.get(fish).items.add(voice.voice);
        // A y of -1000 puts the item far below the play area; every pickup path in this class does
        // the same.
        ResourceRegistry.velocityFamily.get(collectable).y = -1000;

        // The pooled PairMessage carries the item entity and its ItemType, so listeners can react
        // to the pickup.
        PairMessage m = Pools.obtain(PairMessage.class);
        m.entity = collectable;
        m.data = voice.voice;
        des.sendEvent(m);


        Point point1 = ResourceRegistry.velocityFamily.get(fish);
        EntityFactory.createNameTag(world, point1.x, point1.y, "particles/zorf/explode3.p", "particles/zorf/", true);
        // Deletion comes last, after every component read that the message and effect need.
        collectable.deleteFromWorld();
    }
    /**
     * Acts on the fish owner's type. Types 116, 104, 108 and 114 hurt the boss through a
     * DelayMessage. Type 105 eats the boss and spawns its drops. Any other type does nothing.
     */
    private void handleFishReachBoss(com.artemis.Entity fish, com.artemis.Entity boss) {
        Link link = ResourceRegistry.animationFamily.get(fish);
        switch (link.owner.type) {
            case 116:
            case 104:
            case 108:
            case 114:{

                DelayMessage message = Pools.obtain(DelayMessage.class);
                message.entity = boss;
                // For type 116 the timer is scaled by 2 minus the fish Health's getRatio:
                // paramFloat1 10 with ratio 0.25 gives 1.75 × 10 = 17.5, and ratio 1 gives 10. The
                // other three types use paramFloat1 unchanged.
                if (link.owner.type == 116) {
                    float mutation = link.target.paramFloat1;
                    float mul = (2f - ResourceRegistry.bodyFamily.get(fish).getRatio());
                    message.timer = mul * mutation;
                }else {
                    message.timer = link.target.paramFloat1;
                }
                des.sendEvent(message);

                Point point = ResourceRegistry.velocityFamily.get(boss);
                EntityFactory.createNameTag(world, point.x, point.y, "particles/bleeding/blood.p", "particles/bleeding", true);

                com.framework.core.service.ServiceLocator.getInstance().get(SoundManager.class).playSfx("monster_hit.ogg");

                // The attacking fish gets the same burst setup as a biting boss, reset later by
                // the null-second event.
                Spawner spawner = ResourceRegistry.healthFamily.get(fish);
                spawner.randomize(0.1f);
                spawner.setBurst(true);
                break;
            }
            case 105: {//吃掉boss 生成掉落物
                Point point = ResourceRegistry.velocityFamily.get(boss);
                Link link1 = ResourceRegistry.animationFamily.get(boss);
                // A dropId of 0 skips the drop table; otherwise the ItemDrop list for that id is
                // spawned at the boss's position.
                if(link1.target.dropId != 0) {
                    Array<ItemDrop> drops = gameData.itemsDropTable.get(link1.target.dropId);
                    EntityFactory.spawnBombs(world, drops, point.x, point.y);
                }

                StateStack viewComponent = ResourceRegistry.viewFamily.get(fish);
                AnimationCatalog catalog = com.framework.core.service.ServiceLocator.getInstance().get(AnimationCatalog.class);
                AnimationControl animationControl = catalog.getOrLoadAnimation("whale_eat");
                // The whale_eat animation is pushed with the same drift factory used for every
                // reaction animation here.
                viewComponent.push(StateFactory.createDrift(animationControl,0.95f, 0.3f));

                boss.deleteFromWorld();
                com.framework.core.service.ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_whale_eat.ogg");

                // After the deletion call, the boss's Health is zeroed and a type 206 message
                // carries the boss entity to listeners.
                Health p = ResourceRegistry.bodyFamily.get(boss);
                p.value=0;

                GenericMessage message1 = GenericMessage.obtain(206);
                message1.payload = boss;
                des.sendEvent(message1);

                // Same burst setup as in the damage cases above.
                Spawner spawner = ResourceRegistry.healthFamily.get(fish);
                spawner.randomize(0.1f);
                spawner.setBurst(true);
                break;
            }

        }
    }

    /**
     * Acts only when fish2's owner type is 120 and fish1's is 111. Any other pair does nothing.
     * Both fish get a PeriodicDamageState built from fish1's target damage, and their score-family
     * visible flags are set by which one is further right.
     */
    private void handleFishReachFish(com.artemis.Entity fish1, com.artemis.Entity fish2) {
        Link link2 = ResourceRegistry.animationFamily.get(fish2);
        Link link = ResourceRegistry.animationFamily.get(fish1);
        switch (link2.owner.type) {
            case 120: {//双方都持续掉血
                if(link.owner.type==111){
                    StateStack stack = ResourceRegistry.viewFamily.get(fish1);
                    Link link1 = ResourceRegistry.animationFamily.get(fish1);
                    Point point1 = ResourceRegistry.velocityFamily.get(fish1);
                    Point point2 = ResourceRegistry.velocityFamily.get(fish2);
                    // The hasState guard keeps repeated contacts from stacking a second periodic
                    // damage state; an existing one is left running.
                    if (!stack.hasState(PeriodicDamageState.stateType)) {
                        PeriodicDamageState periodicDamageState
                                = StateFactory.createP((int) link1.target.damage, link1.target.damage);
                        stack.push(periodicDamageState);
                    }
                    // The flag the food branch calls flipped: with fish1 at x 300 and fish2 at x
                    // 100, fish1 gets false and fish2 true. Equal x takes the else branch.
                    if (point1.x > point2.x) {
                        ResourceRegistry.scoreFamily.get(fish1).visible = false;
                        ResourceRegistry.scoreFamily.get(fish2).visible = true;
                    } else {
                        ResourceRegistry.scoreFamily.get(fish1).visible = true;
                        ResourceRegistry.scoreFamily.get(fish2).visible = false;
                    }

                    stack = ResourceRegistry.viewFamily.get(fish2);
                    if (!stack.hasState(PeriodicDamageState.stateType)) {
                        PeriodicDamageState periodicDamageState
                                = StateFactory.createP((int) link1.target.damage, link1.target.damage);
                        stack.push(periodicDamageState);
                    }
                }


                break;
            }
        }
    }

    /**
     * Plays the bullet type's explode effect at the target, then applies the effect of that bullet
     * type. Bullet types not listed in the switch get only the explode effect, and the missile is
     * not deleted here.
     */
    private void handleMissileReachTarget(com.artemis.Entity missile, com.artemis.Entity target) {
        Point point = ResourceRegistry.velocityFamily.get(target);
        AnimationState animationState = ResourceRegistry.groupFamily.get(missile);
        // The effect is spawned only when the bullet type defines both a particle file and its
        // folder.
        if (animationState.animation.getExplodeEffect() != null && animationState.animation.getExplodeEffectPath() != null) {
            EntityFactory.createNameTag(world, point.x, point.y, animationState.animation.getExplodeEffect(), animationState.animation.getExplodeEffectPath(), true);
        }

        switch (animationState.animation) {
            // For these types the bullet is removed and a DelayMessage asks for a delay on the
            // target, with a timer equal to the missile's AnimationState time.
            case BUBBLE://打中之后 销毁子弹
            case BUBBLE2: case BUBBLE3: case BUBBLE4: case BUBBLE5: case BUBBLE6: case BOMB1: case BOMB2: case BOMB3: case ZORF_BULLET: case SEASPRITE_BULLET:{
                missile.deleteFromWorld();
                DelayMessage message = Pools.obtain(DelayMessage.class);
                message.entity = target;
                message.timer = animationState.time;
                world.getSystem(DispatchEventSystem.class).sendEvent(message);
                break;
            }
            // These types send the same type 22 GenericMessage a biting boss sends, with the time
            // truncated to int as the index.
            case STAR://打中之后 销毁子弹
            case BULLET_SHELL_WHITE:case BOMB_SEAMONST:case BLADE_CURVE:case GHOST_BULLET:  {
                missile.deleteFromWorld();

                GenericMessage gm = GenericMessage.obtain(22);
                gm.index = (int) animationState.time;
                gm.payload = target;
                world.getSystem(DispatchEventSystem.class).sendEvent(gm);


                break;
            }
            // A DelayMessage is always sent. The net effect is created only if the target has no
            // TimedEffectState: 2 seconds of FISHING_NET1 for the normal net, 3 seconds of
            // FISHING_NET2 for the golden one.
            case FISHING_NET_NORMAL:
            case FISHING_NET_GOLDEN: {
                DelayMessage message = Pools.obtain(DelayMessage.class);
                message.entity = target;
                message.timer = animationState.time;
                world.getSystem(DispatchEventSystem.class).sendEvent(message);


                //已存在状态则重置计时 不存在才创造新的效果
                StateStack viewComponent = ResourceRegistry.viewFamily.get(target);

                // The cast further down relies on this lookup being keyed by
                // TimedEffectState.stateType. A repeat hit sets elapsed to 0, which restarts the
                // existing effect instead of adding one; the particle appears only on the first
                // hit.
                IdProvider stateOld = viewComponent.findState(TimedEffectState.stateType);
                if (stateOld == null) {
                    EntityFactory.createNameTag(world, point.x, point.y, "particles/fishnet/fishnet2.p", "particles/fishnet/", true);
                    if (animationState.animation == BulletType.FISHING_NET_NORMAL) {
                        TimedEffectState timedEffectState = StateFactory.createTimedEffect(2f, EffectType.FISHING_NET1);
                        viewComponent.push(timedEffectState);
                    } else {
                        TimedEffectState timedEffectState = StateFactory.createTimedEffect(3f, EffectType.FISHING_NET2);
                        viewComponent.push(timedEffectState);
                    }
                    missile.deleteFromWorld();
                } else {
                    ((TimedEffectState) stateOld).elapsed = 0f;
                }
                // Reached on both branches, so the net bullet is removed whether the effect was
                // new or refreshed.
                missile.deleteFromWorld();
                break;
            }
            // Slot key 2 is added only when absent. Its value is set to 20, and a count event is
            // sent whose extra is this bullet's missileTable damage truncated to int. While the
            // slot exists, further hits just remove the bullet.
            case BUFF_BUBBLE: {
                missile.deleteFromWorld();

                Registry registry = ResourceRegistry.fishFamily.get(target);
                if (registry.get(2) == null) {
                    Slot slot = Registry.obtain(2);
                    slot.value = 20;
                    registry.put(slot);
                    EventMessage event = EventMessage.createCount(target, slot);
                    event.extra= (int) GameData.getInstance().missileTable.get(animationState.animation.getId()).damage;
                    System.out.println("bubble.health====" + event.extra);
                    des.sendEvent(event);
                }

                break;
            }

            // Freezes the target with the power of spell 3001 from spellTable unless a FreezeState
            // is already on its stack.
            case BUFF_FREEZE:{
                missile.deleteFromWorld();
                StateStack viewComponent =ResourceRegistry.viewFamily.get(target);
                if(!viewComponent.hasState(FreezeState.stateType)){
                    FreezeState freezeState = StateFactory.createFreeze(GameData.getInstance().spellTable.getItem(3001).power);
                    viewComponent.push(freezeState);
                }
                break;
            }
        }

    }

    /**
     * Caches the tag manager, game data, dispatcher and animation catalog that every handler
     * dereferences without null checks.
     */
    @Override
    public void initialize(com.artemis.World world) {
        super.initialize(world);
        groupManager = world.getManager(TagManager.class);
        gameData = GameData.getInstance();
        des = world.getSystem(DispatchEventSystem.class);
        res = com.framework.core.service.ServiceLocator.getInstance().get(AnimationCatalog.class);
    }


    /**
     * Routes by second being null, then by components. A missile check on first comes first, then
     * an item on second, then a Link on second.
     */
    @Override
    public void processEvent(EntityPairMessage event, com.artemis.World world) {
        //event.first collector

        if (event.second == null) {
            {//reset伤害速度
                // Contact ended: the collector's Spawner leaves burst mode and gets a fresh random
                // duration, undoing what the boss and fish handlers set.
                Spawner spawner = ResourceRegistry.healthFamily.get(event.first);
                spawner.randomizeDuration();
                spawner.setBurst(false);
            }

        } else {
            // Any first entity with a groupFamily AnimationState is handled as a missile, even if
            // the second entity is an item.
            if (ResourceRegistry.groupFamily.has(event.first)) {//missile
                handleMissileReachTarget(event.first, event.second);
            } else if (ResourceRegistry.positionFamily.has(event.second)) {//fish reach dropable
                VoiceComponent voice = ResourceRegistry.positionFamily.get(event.second);

                if (voice.voice.isFood()) {
                    RatioComponent ratio = ResourceRegistry.stateFamily.get(event.first);
                    // point1 of the item's ItemInfo2 is the energy this food adds.
                    float value = gameData.itemTable.get(voice.voice.getId()).point1;

                    Link link = ResourceRegistry.animationFamily.get(event.first);
                    AdditionEntry addition = gameData.additionTable.findAddition(link.owner.type, voice.voice.getId());
                    // The new primary is an energy-weighted blend of the old one and this food's
                    // total. With level 3, coefficient 0.5 and constant 1, proTotal is 5.5. With
                    // energy 30 and value 10, proAdd is 5.5 × 10/40 = 1.375. With old primary 2,
                    // proOld is 30/40 × 2 = 1.5. The new value 2.875 goes into both ratio.primary
                    // and the owner's dropRate.
                    float proTotal = addition.proCoefficient * link.owner.level * link.owner.level + addition.proConstant;
                    float proAdd =proTotal * (value / (ratio.energy + value));
                    float proOld = (ratio.energy / (ratio.energy+value)) * (ratio.primary);
                    link.owner.dropRate = ratio.primary =proAdd + proOld;

                    // The same weighted blend is applied to experience, stored in ratio.secondary
                    // and the owner's expRate.
                    float expTotal = addition.expConstant + addition.expCoefficient* link.owner.level * link.owner.level;
                    float expAdd =expTotal * (value / (ratio.energy + value));
                    float expOld = (ratio.energy / (ratio.energy+value)) * (ratio.secondary);
                    link.owner.expRate = ratio.secondary =expAdd + expOld;

                    // Energy is raised only after both blends, since they weight by the energy
                    // held before this food.
                    ratio.energy += value;
                    {
                        // The food is stopped and sent below the screen before it is deleted.
                        ResourceRegistry.targetFamily.get(event.second).velocityY=0;
                        ResourceRegistry.velocityFamily.get(event.second).y = -1000;
                        Names names = ResourceRegistry.soundFamily.getSafe(event.first);
                        if (names != null && names.tag != null) {
                            // True when the eater is left of the food, and written to the eater's
                            // score-family visible flag before the eat animation.
                            boolean flipped = ResourceRegistry.velocityFamily.get(event.first).x < ResourceRegistry.velocityFamily.get(event.second).x;
                            ResourceRegistry.scoreFamily.get(event.first).visible = flipped;
                            StateStack viewComponent = ResourceRegistry.viewFamily.get(event.first);
                            AnimationControl animationControl = res.getOrLoadAnimation(names.tag);
                            viewComponent.push(StateFactory.createDrift(animationControl, 0.9f, 0.5f));
                        }

                        // The food is deleted and removed from every tag group, then a
                        // PairMessage, a sound and UI notice 3000 report it.
                        event.second.deleteFromWorld();
                        groupManager.removeFromAllGroups(event.second);
                        PairMessage pm = Pools.obtain(PairMessage.class);
                        pm.entity = event.second;
                        pm.data = voice.voice;
                        des.sendEvent(pm);

                        com.framework.core.service.ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx09.ogg");
                        GameHelper.notifyUi(3000, "sfx09.ogg");
                    }
                } else if (voice.voice.isCollectable()) {
                    // Unlike food, the collectable is removed only from the dropable group and its
                    // target is cleared instead of zeroing velocityY.
                    ResourceRegistry.targetFamily.get(event.second).clearTarget();
                    ResourceRegistry.velocityFamily.get(event.second).y = -1000;
                    groupManager.remove(event.second, "dropable");
                    event.second.deleteFromWorld();

                    //produced message
                    PairMessage m = Pools.obtain(PairMessage.class);
                    m.entity = event.second;
                    m.data = voice.voice;
                    des.sendEvent(m);


                    com.artemis.Entity collector = event.first;
                    // Optional; without this component the item is still deleted and announced but
                    // not credited below.
                    PositionComponent collectOp = ResourceRegistry.defenderFamily.getSafe(collector);


                    Names names = ResourceRegistry.soundFamily.getSafe(collector);
                    if (names != null && names.tag != null) {
                        StateStack viewComponent = ResourceRegistry.viewFamily.get(event.first);
                        AnimationControl animationControl = res.getOrLoadAnimation(names.tag);
                        viewComponent.push(StateFactory.createDrift(animationControl, 0.9f, 0.4f));
                    }

                    if (collectOp != null) {
                        // An enabled component stores the item. A disabled one credits it
                        // directly: task progress 2 for this item id by 1, one item added to
                        // tankInfo, and the item's exp added.
                        if (collectOp.enabled) {
                            collectOp.addItem(voice.voice);
                        }
                        else{
                            ItemInfo2 itemInfo = gameData.itemTable.get(voice.voice.getId());
                            com.framework.core.service.ServiceLocator.getInstance().get(TaskManager.class).updateProgress(2,voice.voice.getId(),1);
                            gameData.tankInfo.add(voice.voice.getId(),1);
                            gameData.tankInfo.addExp(itemInfo.exp);
                        }
                    }
                } else if (voice.voice == ItemType.DRUG) {//player collect drug health full
                    // Taking the drug removes Damping and refills hp to maxHp, and the Health
                    // component's max and value follow.
                    event.first.removeComponent(Damping.class);

                    Link link=ResourceRegistry.animationFamily.get(event.first);
                    link.owner.hp=link.owner.maxHp;
                    Health positionComponent = ResourceRegistry.bodyFamily.get(event.first);
                    positionComponent.max =link.owner.hp;
                    positionComponent.value =positionComponent.max;
                    Tint tint = ResourceRegistry.transformFamily.getSafe(event.first);
                    // An existing Tint gets the new counts and a spawnTime of 4. A new Tint gets
                    // count and total equal to maxHp, and spawnTime is not set.
                    if (tint != null) {
                        tint.count=link.owner.hp;
                        tint.total=link.owner.maxHp;
                        float exposure = 4;
                        tint.spawnTime=exposure;
                    }else{
                        tint = event.first.createComponent(Tint.class);
                        tint.count=tint.total=link.owner.maxHp;
                        event.first.addComponent(tint);
                    }

                    Names names = ResourceRegistry.soundFamily.getSafe(event.first);
                    if (names != null && names.tag != null) {
                        boolean flipped = ResourceRegistry.velocityFamily.get(event.first).x < ResourceRegistry.velocityFamily.get(event.second).x;
                        ResourceRegistry.scoreFamily.get(event.first).visible = flipped;
                        StateStack viewComponent = ResourceRegistry.viewFamily.get(event.first);
                        AnimationControl animationControl = res.getOrLoadAnimation(names.tag);
                        viewComponent.push(StateFactory.createDrift(animationControl, 0.97f, 0.5f));
                    }

                    // Optional Timed; when present it is deactivated.
                    Timed shape=ResourceRegistry.shapeFamily.getSafe(event.first);
                    if(shape!=null){
                        shape.active = false;
                    }
                    ResourceRegistry.targetFamily.get(event.second).velocityY=0;
                    ResourceRegistry.velocityFamily.get(event.second).y = -1000;
                    groupManager.remove(event.second, "dropable");
                    event.second.deleteFromWorld();

                    PairMessage pm = Pools.obtain(PairMessage.class);
                    pm.entity = event.second;
                    pm.data = voice.voice;
                    des.sendEvent(pm);

                    // Signals the component removal and addition above to the world, so systems
                    // can re-evaluate this entity.
                    event.first.changedInWorld();
                }

            } else if (ResourceRegistry.animationFamily.has(event.second)) {
                // An item moving into a fish is handled from the item's side.
                if (ResourceRegistry.positionFamily.has(event.first)) {//dropable
                    handleDropableReachFish(event.first, event.second);
                } else{//fish
                    // A first entity without a Link is ignored.
                    Link link1 = ResourceRegistry.animationFamily.getSafe(event.first);
                    if(link1!=null) {
                        // Boss checks come first: a boss as first bites even when the second is
                        // also a boss, and only otherwise is a boss as second hit by the fish.
                        if (link1.target.isBoss()) {
                            handleBossReachFish(event.first, event.second);
                        } else if (ResourceRegistry.animationFamily.get(event.second).target.isBoss()) {
                            handleFishReachBoss(event.first, event.second);
                        } else {//fish
                            handleFishReachFish(event.first, event.second);
                        }
                    }
                }
            }

        }

    }
}
