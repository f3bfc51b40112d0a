/*
 * Component holding a stack of BaseState objects, where each update runs only the top state.
 * markForRemoval defers a removal by queueing the state, and the next unpaused update calls leave
 * and free on each queued state and drops it before running the top. pop, clear and reset free
 * states at once without calling leave. While the stack is paused, update does nothing, so queued
 * removals wait.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.behavior.BaseState;
import com.jalvaza.lwpgames.fish.behavior.IdProvider;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

import java.util.ArrayList;
import java.util.Stack;

public class StateStack extends ResettableComponent {
    boolean paused;
    /**
     * Created on the first markForRemoval, so it stays null for a stack that never defers a
     * removal.
     */
    private ArrayList<BaseState> pendingRemoval;
    public Stack<BaseState> states = new Stack<>();

    public IdProvider getCurrent() {
        if (this.states.isEmpty()) {
            return null;
        }
        return this.states.peek();
    }

    public IdProvider findState(int id) {
        // Searches from the bottom (index 0) upward, so when ids repeat, the oldest matching state
        // is returned.
        int n = this.states.size();
        for (int i = 0; i < n; i++) {
            IdProvider state = this.states.get(i);
            if (state.getId() == id) {
                return state;
            }
        }
        return null;
    }

    public void update(World world, StackFSMSystem stackFSMSystem, Entity entity, float deltaTime) {
        if (!this.paused) {
            // states marked for removal leave before the top state runs
            if (this.pendingRemoval != null && this.pendingRemoval.size() > 0) {
                int n = this.pendingRemoval.size();
                for (int i = 0; i < n; i++) {
                    BaseState state = this.pendingRemoval.get(i);
                    state.leave(world, stackFSMSystem, entity, deltaTime);
                    state.free();
                }
                // Queued states leave from any depth, not only the top, and whatever is then on
                // top runs below in the same update.
                this.states.removeAll(this.pendingRemoval);
                this.pendingRemoval.clear();
            }
            if (this.states.size() > 0) {
                this.states.peek().run(world, stackFSMSystem, entity, deltaTime);
            }
        }
    }

    public void push(BaseState newState) {
        newState.setOwner(this);
        this.states.push(newState);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public BaseState pop() {
        // Throws EmptyStackException on an empty stack; the returned state has already been freed.
        BaseState state = this.states.pop();
        state.free();
        return state;
    }

    public boolean hasState(int id) {
        int n = this.states.size();
        for (int i = 0; i < n; i++) {
            if (this.states.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        while (!this.states.isEmpty()) {
            BaseState state = this.states.pop();
            state.free();
        }
    }

    public void markForRemoval(int id) {
        int n = this.states.size();
        // Queues only the first state with that id counting from the bottom; an unknown id does
        // nothing.
        for (int i = 0; i < n; i++) {
            BaseState state = this.states.get(i);
            if (state.getId() == id) {
                if (this.pendingRemoval == null) {
                    this.pendingRemoval = new ArrayList<>();
                }
                this.pendingRemoval.add(state);
                return;
            }
        }
    }

    @Override // com.ecs.Component
    public void reset() {
        while (this.states.size() > 0) {
            BaseState state = this.states.pop();
            state.free();
        }
        this.states.clear();
        // Queued removals are dropped without calling leave; each one was still on the stack, so
        // the loop above has already freed it.
        if (this.pendingRemoval != null) {
            this.pendingRemoval.clear();
        }
    }
}
