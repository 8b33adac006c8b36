package app.history2;

/**
 * One SpiritTable row kept as text: value and unit are the two saved angles. id is set by the reader
 * after construction.
 */
public class SpiritRecord {

    public int id;
    public String value;
    public String unit;
    public String dateTime;

    public SpiritRecord(String value, String unit, String dateTime) {
        this.value = value;
        this.unit = unit;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }
}
