/*
 * Component pairing a TextureRegion with colour channels, tint, opacity, scale, offset, size,
 * visibility, a name, a texture path and a RenderLayer.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Sprite2 extends ResettableComponent {
    public float blue;
    public float green;
    public float red;
    public float tint;
    public RenderLayer layer;
    public String name;
    public float opacity;
    public float offsetX;
    public float offsetY;
    public TextureRegion region;
    public float scaleX;
    public float scaleY;
    public String texturePath;
    public boolean visible;
    public int height;
    public int width;

    @Override // com.ecs.Component
    public void reset() {
        // Resets colour, tint and scale to 1, offsets and opacity to 0, visible to false and the
        // layer to DEFAULT; region, texturePath, name, width and height are kept.
        this.visible = false;
        this.blue = 1.0f;
        this.green = 1.0f;
        this.red = 1.0f;
        this.tint = 1.0f;
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
        this.opacity = 0.0f;
        this.layer = RenderLayer.DEFAULT;
    }

    public Sprite2() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.tint = 1.0f;
        this.red = 1.0f;
        this.green = 1.0f;
        this.blue = 1.0f;
        // Each sprite gets its own empty TextureRegion here, and reset() keeps it for reuse.
        this.region = new TextureRegion();
        this.layer = RenderLayer.DEFAULT;
    }
}
