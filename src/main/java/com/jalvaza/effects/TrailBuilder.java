/*
 * Fluent builder that fills one TrailParams and hands it to a TrailRenderer through setRenderer.
 * addTrail builds vertices at once, so texture, start, end and timing should be set first; later
 * setters still change the registered object.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.graphics.Texture;

public class TrailBuilder {
	
	
	private TrailParams params;
	
	
	public TrailBuilder()
	{
		params = new TrailParams();
	}
	
	public TrailBuilder setFadeStart(float t)
	{
		// Negative values become 0; a fadeStart of 0 makes the trail reach its end immediately.
		params.fadeStart = Math.max(0f, t);
		return this;
	}
	
	public TrailBuilder setStart(float x, float y)
	{
		params.start.set(x, y);
		return this;
	}
	
	public TrailBuilder setTexture(Texture texture)
	{
		params.texture = texture;
		return this;
	}
	
	public TrailBuilder setFadeDuration(float t)
	{
		params.fadeDuration = Math.max(0f, t);
		return this;
	}
	

	public TrailBuilder setEnd(float x, float y)
	{
		params.end.set(x, y);
		return this;
	}
	
	
	public TrailBuilder setPeriod(float t)
	{
		params.period = t;
		return this;
	}
	
	public void setRenderer(TrailRenderer renderer)
	{
		renderer.addTrail(params);
	}
}
