package com.framework.core.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Queue;
import com.gamekit.core.event.Event;
import com.gamekit.core.event.EventHandler;
import com.gamekit.core.ui.BaseStage;
import com.google.inject.Singleton;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's event bus and screen director.
 * <p>
 * Events may be posted from any thread (the game loop posts from its own). They are queued and
 * handed to the listeners on the render thread in render(), in posting order; the first listener
 * that returns true consumes the event.
 * <p>
 * One BaseStage is the current screen: render() clears with the clear colour, then acts and
 * draws it. setScreen calls destroy on the screen it replaces, onShow on the new one, and routes
 * input to the new one's input multiplexer.
 */
@Singleton
public class EventBus {

    private final CopyOnWriteArrayList<EventHandler> listeners = new CopyOnWriteArrayList<EventHandler>();

    private final Queue<Event> queue = new Queue<Event>();

    private SpriteBatch batch;

    private float red, green, blue, alpha;

    private int designWidth, designHeight;

    private BaseStage screen;

    /**
     * Adds a listener; earlier listeners stay registered and are asked first.
     */
    public void setListener(EventHandler listener) {
        listeners.addIfAbsent(listener);
    }

    /**
     * Dropped when no listener is registered, as nobody could handle it.
     */
    public void post(int id, Object data) {
        if (listeners.isEmpty()) {
            return;
        }
        synchronized (queue) {
            queue.addLast(new Event(id, data));
        }
    }

    public void send(int id, Object data) {
        post(id, data);
    }

    public void sendEvent(int id, Object data) {
        post(id, data);
    }

    public void dispatch(int id, Object data) {
        post(id, data);
    }

    private Event nextEvent() {
        synchronized (queue) {
            return queue.size > 0 ? queue.removeFirst() : null;
        }
    }

    /**
     * Events posted by a listener while this runs are delivered in the same call.
     */
    private void deliverEvents() {
        Event event;
        while ((event = nextEvent()) != null) {
            for (EventHandler listener : listeners) {
                if (listener.handle(event)) {
                    break;
                }
            }
        }
    }

    public void setBatch(SpriteBatch batch) {
        this.batch = batch;
    }

    /**
     * The batch every screen draws with.
     */
    public SpriteBatch getDensity() {
        return batch;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getWidth() {
        return designWidth;
    }

    public int getHeight() {
        return designHeight;
    }

    public void setScreen(BaseStage next) {
        if (screen != null) {
            screen.destroy();
        }
        screen = next;
        next.onShow();
        Gdx.input.setInputProcessor(next.getInputMultiplexer());
    }

    public BaseStage getScreen() {
        return screen;
    }

    public BaseStage getStage() {
        return screen;
    }

    public BaseStage getCurrent() {
        return screen;
    }

    public BaseStage b() {
        return screen;
    }

    /**
     * Screens replace each other; no stack of earlier screens is kept to go back to.
     */
    public boolean canGoBack() {
        return false;
    }

    /**
     * setScreen switches at once, without an animated transition.
     */
    public boolean isTransitioning() {
        return false;
    }

    /**
     * Called once per frame on the render thread.
     */
    public void render() {
        deliverEvents();
        Gdx.gl.glClearColor(red, green, blue, alpha);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (screen != null) {
            screen.act(Gdx.graphics.getDeltaTime());
        }
        // act may have switched to another screen; that one is drawn.
        if (screen != null) {
            screen.getViewport().apply();
            screen.draw();
        }
    }

    /**
     * Frees the current screen and the batch and forgets the listeners and queued events.
     */
    public void dispose() {
        if (screen != null) {
            screen.destroy();
            screen.dispose();
            screen = null;
        }
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        listeners.clear();
        synchronized (queue) {
            queue.clear();
        }
    }
}
