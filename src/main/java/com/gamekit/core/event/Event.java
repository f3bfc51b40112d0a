package com.gamekit.core.event;

/**
 * One posted event: a numeric id and an optional payload.
 */
public class Event {

    private final int id;

    private final Object data;

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
