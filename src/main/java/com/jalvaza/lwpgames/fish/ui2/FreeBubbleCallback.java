/*
 * Ends a PooledImage's animation by detaching it from its parent and returning it to the pool it
 * came from.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.gamekit.core.actions.Callback;

class FreeBubbleCallback
    implements Callback
{
    final PooledImage bubble;

    FreeBubbleCallback(PooledImage bubble)
    {
        this.bubble = bubble;
    }

    @Override
    public void call()
    {
        bubble.remove();
        bubble.pool.free(bubble);
    }
}
