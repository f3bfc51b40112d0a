/*
 * Runs at the end of CountdownGroup's enter animation and tells its screen to play the go
 * animation.
 */
package com.jalvaza.lwpgames.fish.ui2;

class ScreenEnterRunnable
    implements Runnable
{
    final CountdownGroup group;

    ScreenEnterRunnable(CountdownGroup group)
    {
        this.group = group;
    }

    @Override
    public void run()
    {
        group.screen.showGoAnimation();
    }
}
