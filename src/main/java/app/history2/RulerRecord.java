/*
 * Holds one Ruler table row: the four length readings as the stored text, plus the timestamp. id
 * stays 0 until HistoryDbHelper.getRulers assigns it.
 */
package app.history2;

public class RulerRecord {

    public int id;
    public String cm;
    public String mm;
    public String inch;
    public String feet;
    public String dateTime;

    public RulerRecord(String cm, String mm, String inch, String feet, String dateTime) {
        this.cm = cm;
        this.mm = mm;
        this.inch = inch;
        this.feet = feet;
        this.dateTime = dateTime;
    }

    public String getCm() { return cm; }
    public String getDateTime() { return dateTime; }
    public String getFeet() { return feet; }
    public int getId() { return id; }

    public String getInch() {
        return inch;
    }
    public String getMm() {
        return mm;
    }
}
