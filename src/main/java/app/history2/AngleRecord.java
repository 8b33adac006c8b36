/*
 * One angle history row held as text; id stays 0 from the constructor until
 * HistoryDbHelper.getAngles sets it.
 */
package app.history2;

public class AngleRecord {

    public int id;
    public String angleValue;
    public String radianValue;
    public String dateTime;

    public AngleRecord(String angle, String radian, String dateTime) {
        this.angleValue = angle;
        this.radianValue = radian;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }
}
