package ra;

/**
 * Stand-in for outside code that can't be had: what Strings.executeAndSum runs, a(command) and then
 * i(). The caller hands in its own.
 */
public interface Fb {
    void a(Nb command) throws Mb;

    void i() throws Mb;
}
