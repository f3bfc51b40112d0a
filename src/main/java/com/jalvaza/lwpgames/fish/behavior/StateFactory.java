/*
 * Builds FSM states from per-class libGDX pools. Each builder obtains an instance, gives it its
 * pool, and writes only the fields it takes as parameters. Fields it does not write keep their
 * values from the constructor or from a previous use, although the shown states' enter methods
 * zero their own timers. createDefault and createFoodDrop return the same state class, and the two
 * createFreeze overloads build different classes.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.EffectType;

public class StateFactory {


	/**
	 * Sets the item id and target count on an EatState.
	 */
	public static EatState createPulse(int itemId, int targetCount) {
		EatState pulse = obtain(EatState.class);
		pulse.targetCount = targetCount;
		pulse.itemId = itemId;
		return pulse;
	}

	public static <T extends BaseState> T create(Class<T> clazz) {
		return obtain(clazz);
	}

	// Takes a state from its pool and hands it the pool so it can be returned later
	public static <T extends BaseState> T obtain(Class<T> clazz) {
		// Pools.get returns the shared pool for the class, creating one that keeps up to 10 free
		// instances. obtain reuses a freed instance or constructs a new one, so each state class
		// needs a no-argument constructor.
		Pool<T> pool = Pools.get(clazz, 10);
		T state = pool.obtain();
		state.setPool(pool);
		return state;
	}

	public static TimedEffectState createTimedEffect(float duration, EffectType type) {
		TimedEffectState state = obtain(TimedEffectState.class);
		state.type = type;
		// Replaces TimedEffectState's 5 s default; the type picks the decorator.
		state.duration = duration;

		return state;
	}

	/**
	 * ticksLeft is the number of one-second ticks, and amount is the growth added on each tick.
	 */
	public static PeriodicDamageState createP(int ticksLeft, float amout) {
		PeriodicDamageState state = obtain(PeriodicDamageState.class);
		state.ticksLeft = ticksLeft;
		state.amount = amout;
		return state;
	}

	public static LightningState createLightning(float duration) {
		LightningState state = obtain(LightningState.class);
		state.duration = duration;

		return state;
	}

	public static DriftState createDrift(AnimationControl animation, float damping, float duration) {
		DriftState state = obtain(DriftState.class);
		state.animation = animation;
		state.damping = damping;
		state.duration = duration;
		return state;
	}

	/**
	 * attack is stored as effectIndex, the missileTable row that sets the missile type.
	 */
	public static SeaSpriteState createSeaSprite(int attack, float duration, float interval) {
		SeaSpriteState state = obtain(SeaSpriteState.class);
		state.duration = duration;
		state.interval = interval;
		state.effectIndex = attack;
		return state;
	}


	/**
	 * Stores the destination as driftX/driftY on a StarSpawnState.
	 */
	public static StarSpawnState createScaleTo(float destX, float destY) {
		StarSpawnState state = obtain(StarSpawnState.class);
		state.driftX = destX;
		state.driftY = destY;
		return state;
	}

	public static SirenAttackState createSirenAttack(float duration, float sendInterval, int attack) {
		SirenAttackState state = obtain(SirenAttackState.class);
		state.duration = duration;
		state.spawnInterval = sendInterval;
		state.sirenIndex = attack;
		return state;
	}

	public static ChaseTargetState createMoveTo(float destX, float destY, float speed) {
		ChaseTargetState state = obtain(ChaseTargetState.class);
		state.targetX = destX;
		state.targetY = destY;
		state.speed = speed;
		return state;
	}

	public static MoveToTargetState createDefault() {
		return obtain(MoveToTargetState.class);
	}

	public static MoveToTargetState createFoodDrop() {
		return obtain(MoveToTargetState.class);
	}


	public static ChaseState createChase() {
		return obtain(ChaseState.class);
	}

	/**
	 * The type is always FREEZING here; TimedEffectState takes any type.
	 */
	public static FreezeState createFreeze(float duration) {
		FreezeState state = obtain(FreezeState.class);
		state.type = EffectType.FREEZING;
		state.duration = duration;
		return state;
	}

	/**
	 * Only duration is set; factor keeps the 0.3 given by the constructor.
	 */
	public static TimeScaleState createSlowDown(float duration) {
		TimeScaleState state = obtain(TimeScaleState.class);
		state.duration = duration;
		return state;
	}


	public static TurtleShrinkState createTurtleShrink() {
		return obtain(TurtleShrinkState.class);
	}

	public static WaitState createWaitState() {
		return obtain(WaitState.class);
	}

	public static DelayState createDelayState(float delay) {
		DelayState state = obtain(DelayState.class);
		state.delay = delay;
		return state;
	}

	/**
	 * Same name as createFreeze(float), but this returns a FreezeBuffState and sets no fields.
	 */
	public static FreezeBuffState createFreeze() {
		return obtain(FreezeBuffState.class);
	}
}
