/*
 * Three sensitivity levels, each with a factor: HIGH 0.5, MEDIUM 1.0, LOW 1.5.
 */
package app.level;

public enum Sensitivity {
    HIGH(2131755081, 0.5),
    MEDIUM(2131755085, 1.0),
    LOW(2131755083, 1.5);

    public double factor;

    private Sensitivity(int textId, double factor) {
        this.factor = factor;
    }
}
