// Stand-in for swipe.input.mesh.SwipeRenderer, the swipe-trail mesh of an outside library that no
// package registry serves. Written from the game's callers: it draws a path as a textured
// triangle strip with whatever texture the caller has bound.
package swipe.input.mesh;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * The trail is thickness wide at the newest point and narrows to nothing at the oldest. The
 * texture's u runs along the trail (0 at the tail), v across it.
 */
public class SwipeRenderer {

    public float thickness;

    public Color color = new Color(Color.WHITE);

    /**
     * Two vertices per path point, one on each side.
     */
    private final Array<Vector2> strip = new Array<Vector2>();

    private final Vector2 normal = new Vector2();

    private ImmediateModeRenderer20 renderer;

    /**
     * Rebuilds the strip from path, oldest point first.
     */
    public void update(Array<Vector2> path) {
        strip.clear();
        int n = path.size;
        if (n < 2) {
            return;
        }
        for (int i = 0; i < n; i++) {
            Vector2 p = path.get(i);
            Vector2 from = path.get(i == n - 1 ? i - 1 : i);
            Vector2 to = path.get(i == n - 1 ? i : i + 1);
            float half = thickness * 0.5f * i / (n - 1);
            normal.set(from.y - to.y, to.x - from.x).nor().scl(half);
            strip.add(new Vector2(p).add(normal));
            strip.add(new Vector2(p).sub(normal));
        }
    }

    public void draw(Camera camera) {
        if (strip.size < 4) {
            return;
        }
        if (renderer == null) {
            renderer = new ImmediateModeRenderer20(false, true, 1);
        }
        int points = strip.size / 2;
        renderer.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
        for (int i = 0; i < points; i++) {
            float u = (float) i / (points - 1);
            Vector2 left = strip.get(i * 2);
            Vector2 right = strip.get(i * 2 + 1);
            renderer.color(color);
            renderer.texCoord(u, 0f);
            renderer.vertex(left.x, left.y, 0f);
            renderer.color(color);
            renderer.texCoord(u, 1f);
            renderer.vertex(right.x, right.y, 0f);
        }
        renderer.end();
    }
}
