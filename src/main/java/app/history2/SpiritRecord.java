package app.history2;

/**
 * One SpiritTable row kept as text: the two saved angles and when they were saved. id is set by the
 * reader after construction.
 */
public class SpiritRecord {

    public int id;
    public String angleOne;
    public String angleTwo;
    public String dateTime;

    public SpiritRecord(String angleOne, String angleTwo, String dateTime) {
        this.angleOne = angleOne;
        this.angleTwo = angleTwo;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }
}
