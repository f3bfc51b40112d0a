package com.jalvaza.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

class TrailParams {
	
	 public Texture texture;

	 //start point
	 public Vector2 start = new Vector2(0f, 0f);
	 
	 //end point
	 public Vector2 end = new Vector2(0f, 0f);
	 
	 //time at which the trail reaches its end and starts fading
	 public float fadeStart = 1f;
	 
	 //rebuild interval while the trail is still growing
	 public float periodStart = 0.03f;
	 
	 //growth progress from start to end (0..1)
	 public float progress;
	 
	 //tail alpha
	 public float tailAlpha = 1f;
	 
	 //fade time
	public float fadeDuration = 1f;
	 
	 //fade alpha
	 public float alpha = 1f;
	 
	 //segment length
	 public float segmentLength = 20f;
	 
	 //wave amplitude added to the width
	 public float waveAmplitude = 10f;
	 
	 //trail width
	 public float baseWidth = 15f;
	 
	 //trail animation interval
	 public float period = 0.03f;
	 
	 //animation timer
	 public float spawnTimer = 0f;
	 
	 //trail age
	 public float age = 0f;
	 
	 //vertices
	 public float[] vertices;
	 
}
