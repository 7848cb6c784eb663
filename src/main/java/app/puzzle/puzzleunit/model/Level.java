package app.puzzle.puzzleunit.model;

/**
 * Level is one puzzle, a row of t_levels. Only completed and state change after construction.
 */
public class Level {
    /**
     * Ids run on across complexities, so this number restarts at 1 for each complexity while the
     * id does not. For example, id 100 is number 50 of complexity 2.
     */
    private int id, number;         // number within its complexity
    private int width, height;      // box size in cells
    private int complexity;         // 1 easy, 2 medium, 3 hard
    private boolean box, completed;

    /**
     * The constructor never sets this, so it starts at 0 until setState is called.
     */
    private int state;

    /**
     * Width comes before height, and both are in cells. RulesTest checks that width * height
     * equals the cells of the level's blocks, so swapping them breaks no count but mislays the
     * box.
     */
    public Level ( int id, int number, int width, int height, int complexity, boolean box, boolean completed ) {
        this.id = id;
        this.number = number;
        this.width = width;
        this.height = height;
        this.complexity = complexity;
        this.box = box;
        this.completed = completed;
    }

    public int getId () {
        return id;
    }

    public int getNumber () {
        return number;
    }

    public int getWidth () {
        return width;
    }

    public int getHeight () {
        return height;
    }

    public int getComplexity () {
        return complexity;
    }

    public boolean hasBox () {
        return box;
    }

    public boolean isCompleted () {
        return completed;
    }

    public void setCompleted ( boolean completed ) {
        this.completed = completed;
    }

    public int getState () {
        return state;
    }

    public void setState ( int state ) {
        this.state = state;
    }

}
