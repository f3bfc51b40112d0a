package com.jalvaza.lwpgames.fish.event;

import com.badlogic.gdx.utils.Pools;
import com.artemis.systems.event.SystemEvent;

/**
 * Pooled message with a numeric kind and untyped payload fields.
 */
public class GenericMessage extends SystemEvent{
    private static int msgId = 0;
    public int kind = 0;
    public Object extra;
    public Object payload;
    public int index;
    public int tag;
    
    /**
     * Only kind is set; resetForPooling() zeroes kind, index and tag and nulls payload and extra.
     */
    public static synchronized GenericMessage obtain(final int kind){
        GenericMessage msg = Pools.obtain(GenericMessage.class);
        msg.kind = kind;
        return msg;
    }

    @Override
    protected void resetForPooling() {
        payload = null;
        extra = null;
        index = 0;
        tag = 0;
        kind = 0;
    }
}
