/*
 * Quartic ease-out 1-(a-1)^4: 0 maps to 0, 0.5 to 0.9375, 1 to 1.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.math.Interpolation;

class QuartOut extends Interpolation {
   
   public float apply (float a) {
      a--;
      return -(a * a * a * a) + 1;
   }
}
