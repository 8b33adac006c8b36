package ra;

/**
 * Stand-in for outside code that can't be had: the checked exception that Fb's calls may throw.
 */
public class Mb extends Exception {
    public Mb(String message) {
        super(message);
    }
}
