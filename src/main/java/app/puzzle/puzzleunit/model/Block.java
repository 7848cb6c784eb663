/*
 * Holds one block of a level: a fixed id, number and data string, a changeable x/y position on the
 * field and an int state. After construction only the position and the state can change.
 */
package app.puzzle.puzzleunit.model;

public class Block {
    private int id;
    private String number, data;    // номер гнезда
    private int x, y;               // координаты гнезда на поле

    /**
     * The constructor does not set state, so it starts at 0 until setState is called.
     */
    private int state;     // определяет состояние, в каком блок находится

    public Block ( int id, String number, String data, int x, int y ) {
        this.id = id;
        this.number = number;
        this.data = data;
        this.x = x;
        this.y = y;
    }

    public int getId () {
        return id;
    }

    public String getNumber () {
        return number;
    }

    public String getData () {
        return data;
    }

    public int getX () {
        return x;
    }

    public int getY () {
        return y;
    }

    public void setX ( int x ) {
        this.x = x;
    }

    public void setY ( int y ) {
        this.y = y;
    }

    public int getState () {
        return state;
    }

    public void setState ( int state ) {
        this.state = state;
    }

}
