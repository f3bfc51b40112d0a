/*
 * Holds the GLSL source of a SpriteBatch shader pair: the vertex stage passes colour and texture
 * coordinates through under libGDX's standard attribute names, and the fragment stage turns each
 * tinted texel grey while keeping its alpha.
 */
package com.jalvaza.lwpgames.fish.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shaders for SpriteBatch. They are compiled when this class is first used, which must be on the
 * render thread.
 */
public class Shaders {

    /**
     * As in SpriteBatch's default shader, alpha is scaled by 255/254 because packed vertex colours
     * store full opacity as 254, so opaque sprites stay opaque.
     */
    private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n";

    /**
     * Grey weights red, green and blue by 0.299, 0.587 and 0.114; a pure red texel gives 0.299.
     */
    private static final String GREY_FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(grey, grey, grey, c.a);\n"
            + "}\n";

    /**
     * Draws in grey, for controls that cannot be used yet.
     */
    public static ShaderProgram disabledShader = new ShaderProgram(VERTEX, GREY_FRAGMENT);
}
