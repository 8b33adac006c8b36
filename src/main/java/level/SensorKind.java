package level;

/**
 * How the device lies: flat; standing on its bottom (short) edge; on its right (long) edge; upside
 * down on its top (short) edge; on its left (long) edge.
 */
public enum SensorKind {
    FLAT, BOTTOM, RIGHT, TOP, LEFT
}
