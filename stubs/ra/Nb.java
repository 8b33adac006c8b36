package ra;

/**
 * Stand-in for outside code that can't be had: the command that Fb.a takes. The caller hands in its
 * own.
 */
public interface Nb {
}
