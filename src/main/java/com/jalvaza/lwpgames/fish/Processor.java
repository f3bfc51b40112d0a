/*
 * Single-method contract for work started by a no-argument process() call.
 */
package com.jalvaza.lwpgames.fish;

public interface Processor {
    void process();
}
