/*
 * Draws textured ribbons that grow from a start point to an end point and then fade out. addTrail
 * registers a TrailParams and builds its vertices; each render enables alpha blending, advances
 * all trails with updateTrails, then draws each as a triangle strip through
 * ImmediateModeRenderer20. updateTrails rebuilds vertices on a timer, every periodStart while
 * growing and every period after, with fresh wave factors from WaveFactory each time, and drops
 * trails whose alpha falls below zero.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.util.WaveFactory;

public class TrailRenderer {
	
	private Array<TrailParams> activeTrails = new Array<TrailParams>();
	private Array<TrailParams> finishedTrails = new Array<TrailParams>();
	
	
	private ImmediateModeRenderer20 vertexBuilder;
	private SpriteBatch spriteBatch;

	public TrailRenderer()
	{
		// Vertex layout with no normals, colours and one texture coordinate set, matching the
		// color, texCoord and vertex calls in render.
		vertexBuilder = new ImmediateModeRenderer20(false, true, 1);
		spriteBatch = new SpriteBatch();
	}
	
	private void updateTrails(float delta)
	{
		int size = activeTrails.size;
		
		for (int i = 0;i<size;i++)
		{
			TrailParams trail = activeTrails.get(i);
			
			trail.age += delta;
			trail.spawnTimer += delta;
			
			// With fadeStart 1 and fadeDuration 1, age 1.5 gives alpha 0.5 and age 2.1 gives -0.1,
			// which finishes the trail. A fadeDuration of 0 gives negative infinity, removing the
			// trail on its first frame past fadeStart.
			if (trail.age>trail.fadeStart)
			{
				trail.alpha = 1f - (trail.age - trail.fadeStart)/trail.fadeDuration;
				// Removal waits until after the loop so indices stay valid while iterating.
				if (trail.alpha<0) finishedTrails.add(trail);
			}
			
			float period = (trail.progress<1f) ? trail.periodStart : trail.period;
			
			if (trail.spawnTimer>period)
			{
				buildVertices(trail);
				// Subtracting the period instead of zeroing carries leftover time forward, but at
				// most one rebuild happens per frame.
				trail.spawnTimer -= period;
			}

		}
		
		if (finishedTrails.size>0)
		{
			activeTrails.removeAll(finishedTrails, true);
			finishedTrails.clear();
		}
		

	}
	
	/**
	 * The head p0 lies at progress along start to end, d is the unit direction and e its
	 * perpendicular. Each of n + 1 cross-sections holds two 9-float vertices (position, colour,
	 * texture coordinate), offset from the centre line by baseWidth plus a wave factor times
	 * waveAmplitude. With start (0,0), end (100,0), fadeStart 1 and age 0.5, the head is at
	 * (50,0), n = 2 and 54 floats are used.
	 */
	private void buildVertices(TrailParams params)
	{
		
		float progress = (params.fadeStart<=0) ? 1f : Math.min(1f, (params.age)/params.fadeStart);
		
		float x1, y1, x2, y2;
		
		
		params.progress = progress;
		
		
		Vector2 p0 = params.start.cpy();
		
		p0.lerp(params.end, progress);

		Vector2 d = p0.cpy().sub(params.start);
		
		float len = d.len();
		
		d.nor();
		
		// At age 0 the length is 0, normalising leaves d zero, and both head vertices sit on the
		// start point.
		Vector2 e = new Vector2(-d.y, d.x);

		// When the trail is shorter than one segment, n is 0: the loop is skipped, only the head
		// pair is written, and deltaTex divides by zero without being used.
		int n = (int) (len/params.segmentLength);
		
		
		float[][] waves = WaveFactory.generate(2, n+1, 1);
		
		float[] upFactors = waves[0];
		float[] dwFactors = waves[1];

		int size = (n+1) * 18;
		
		// The array is reused and only grows; render draws vertices.length / 18 pairs, so the
		// array length decides how many pairs appear.
		if (params.vertices==null || params.vertices.length<size)
			params.vertices = new float[size];
		
		float deltaTex = 1f / n;
		
		int offset = 0;
		
		for (int i=0;i<n;++i)
		{
			offset = i*18;
			
			x1 = params.start.x + d.x * params.segmentLength * i + e.x * (params.baseWidth + upFactors[i]*params.waveAmplitude);
			y1 = params.start.y + d.y * params.segmentLength * i + e.y * (params.baseWidth + upFactors[i]*params.waveAmplitude);
			
			params.vertices[offset+0] = x1;
			params.vertices[offset+1] = y1;
			params.vertices[offset+2] = 0;
			
			params.vertices[offset+3] = 1;
			params.vertices[offset+4] = 1;
			params.vertices[offset+5] = 1;
			params.vertices[offset+6] = 1;
			
			params.vertices[offset+7] = i*deltaTex*upFactors[i];
			params.vertices[offset+8] = 1;
			

			x2 = params.start.x + d.x * params.segmentLength * i - e.x * (params.baseWidth + dwFactors[i]*params.waveAmplitude);
			y2 = params.start.y + d.y * params.segmentLength * i - e.y * (params.baseWidth + dwFactors[i]*params.waveAmplitude);
			

			params.vertices[offset+9] = x2;
			params.vertices[offset+10] = y2;
			params.vertices[offset+11] = 0;
			
			params.vertices[offset+12] = 1;
			params.vertices[offset+13] = 1;
			params.vertices[offset+14] = 1;
			params.vertices[offset+15] = 1;
			
			params.vertices[offset+16] = i*deltaTex*dwFactors[i];
			params.vertices[offset+17] = 0;
		
		}

		offset = n*18;
		
		// tail vertices sit at the current head of the trail
		x1 = p0.x + e.x * (params.baseWidth  + upFactors[n]*params.waveAmplitude);
		y1 = p0.y + e.y * (params.baseWidth  + upFactors[n]*params.waveAmplitude);
		
		params.vertices[offset+0] = x1;
		params.vertices[offset+1] = y1;
		params.vertices[offset+2] = 0;
		
		params.vertices[offset+3] = 1;
		params.vertices[offset+4] = 1;
		params.vertices[offset+5] = 1;
		params.vertices[offset+6] = params.tailAlpha;
		
		params.vertices[offset+7] = 1f*upFactors[n];
		params.vertices[offset+8] = 1;
		
		x2 = p0.x - e.x * (params.baseWidth + dwFactors[n]*params.waveAmplitude);
		y2 = p0.y - e.y * (params.baseWidth + dwFactors[n]*params.waveAmplitude);
		
		params.vertices[offset+9] = x2;
		params.vertices[offset+10] = y2;
		params.vertices[offset+11] = 0;
		
		params.vertices[offset+12] = 1;
		params.vertices[offset+13] = 1;
		params.vertices[offset+14] = 1;
		params.vertices[offset+15] = 1;
		
		params.vertices[offset+16] = 1*dwFactors[n];
		params.vertices[offset+17] = 0;

	}
	
	/**
	 * Alpha blending is enabled and depth testing disabled before drawing; each trail binds its
	 * own texture, so texture must be set and every trail needs a separate begin/end strip.
	 */
	public void render(Camera camera, float delta)
	{
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);

		updateTrails(delta);

	    int size = activeTrails.size;
		
		for (int i = 0;i<size;i++)
		{
			TrailParams trail = activeTrails.get(i);
			
			trail.texture.bind();
			
			int n = trail.vertices.length/18;

		    vertexBuilder.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
			
		    for (int j = 0;j<n;++j)
		    {
		    	int offset = j*18;
		    	
			    // Vertex colour keeps its stored RGB, but alpha always comes from trail.alpha, so
			    // the whole ribbon fades together.
			    vertexBuilder.color(trail.vertices[offset+3], trail.vertices[offset+4], trail.vertices[offset+5], trail.alpha);
			    vertexBuilder.texCoord(trail.vertices[offset+7], trail.vertices[offset+8]);
		    	vertexBuilder.vertex(trail.vertices[offset+0], trail.vertices[offset+1], trail.vertices[offset+2]);


			    vertexBuilder.color(trail.vertices[offset+12], trail.vertices[offset+13], trail.vertices[offset+14], trail.alpha);
			    vertexBuilder.texCoord(trail.vertices[offset+16], trail.vertices[offset+17]);
			    vertexBuilder.vertex(trail.vertices[offset+9], trail.vertices[offset+10], trail.vertices[offset+11]);
		    }
			    
		    vertexBuilder.end();

		}
		

	}
	
	public void addTrail(TrailParams params)
	{
		// Identity check: registering the same object again is ignored; vertices are built at once
		// so render never meets a null array.
		if (!activeTrails.contains(params, true))
		{
			activeTrails.add(params);
			buildVertices(params);
		}
	}

	
}
