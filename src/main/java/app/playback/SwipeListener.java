/*
 * Turns a fling into one of four directions and passes it to onSwipe, which subclasses override to
 * act on it. The direction comes from the angle of the line from the fling's start point to its
 * end point.
 */
package app.playback;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeListener extends GestureDetector.SimpleOnGestureListener{

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();

        float x2 = e2.getX();
        float y2 = e2.getY();

        double angle = getAngle(x1, y1, x2, y2);
        Direction direction = getDirection(angle);

        return onSwipe(direction);
    }

    private double getAngle(float x1, float y1, float x2, float y2){
        // Screen y grows downward, so y1 - y2 makes upward positive. Adding π and then 180 degrees
        // is a full turn, so the mod 360 maps atan2's range to 0 up to 360, with 0 pointing right
        // and 90 up. Example: start (100, 300) to end (100, 100) gives atan2(200, 0) = π/2, then
        // 90 + 360 = 450, and 450 % 360 = 90, which is up.
        double rad = Math.atan2(y1-y2,x2-x1) + Math.PI;
        return (rad*180/Math.PI + 180)%360;
    }

    private Direction getDirection(double angle){
        // The ranges are half-open: 45 counts as up, 135 falls through to left, 225 is down and
        // 315 is right.
        if(Direction.inRange(angle, 45, 135)){
            return Direction.up;
        }
        else if (Direction.inRange(angle, 0,45) || Direction.inRange(angle, 315, 360)){
            return Direction.right;
        }
        else if (Direction.inRange(angle, 225, 315)){
            return Direction.down;
        } else {
            return Direction.left;
        }
    }

    public enum Direction{
        up,
        down,
        left,
        right;

        /**
         * Returns true if the angle is in the range
         *
         * @return Returns true if the angle is in the range
         */
        public static boolean inRange(double angle, float init, float end){
            // The start of the range is included and the end is excluded, so adjacent ranges never
            // both match.
            return (angle >= init) && (angle < end);
        }
    }

    /**
     * The base version throws a NullPointerException (throw null), so a subclass has to override
     * this for onFling to return normally.
     */
    public boolean onSwipe(SwipeListener.Direction direction){
        throw null;
    }
}
