// Stand-in for swipe.input.SwipeHandler, the touch-swipe tracker of an outside library that no
// package registry serves (the game also spells it gesture.swipe.SwipeHandler). Written from the
// game's callers: it records the path of the current one-finger drag in world coordinates.
package swipe.input;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Observes touches without consuming them, so processors after it still receive every event.
 */
public class SwipeHandler extends InputAdapter {

    /**
     * Screen pixels the pointer must move from where it went down before a swipe starts.
     */
    public int initialDistance;

    /**
     * Screen pixels between two recorded points; smaller moves are skipped.
     */
    public int minDistance;

    private final Camera camera;

    private final int maxPoints;

    /**
     * Oldest point first, the newest (the finger) last; at most maxPoints long.
     */
    private final Array<Vector2> path = new Array<Vector2>();

    private final Vector2 down = new Vector2();

    private final Vector2 last = new Vector2();

    private final Vector3 tmp = new Vector3();

    private boolean touching;

    private boolean swiping;

    /**
     * camera maps screen to world coordinates; maxPoints limits the recorded path.
     */
    public SwipeHandler(Camera camera, int maxPoints) {
        this.camera = camera;
        this.maxPoints = maxPoints;
    }

    public boolean isSwiping() {
        return swiping;
    }

    public Array<Vector2> getPath() {
        return path;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            touching = true;
            swiping = false;
            path.clear();
            down.set(screenX, screenY);
            last.set(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer != 0 || !touching) {
            return false;
        }
        if (!swiping) {
            if (down.dst(screenX, screenY) < initialDistance) {
                return false;
            }
            swiping = true;
            addPoint(down.x, down.y);
        }
        if (last.dst(screenX, screenY) >= minDistance) {
            addPoint(screenX, screenY);
            last.set(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            touching = false;
            swiping = false;
            path.clear();
        }
        return false;
    }

    private void addPoint(float screenX, float screenY) {
        camera.unproject(tmp.set(screenX, screenY, 0));
        Vector2 point = path.size >= maxPoints ? path.removeIndex(0) : new Vector2();
        path.add(point.set(tmp.x, tmp.y));
    }
}
