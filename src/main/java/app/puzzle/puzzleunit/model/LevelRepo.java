/*
 * Maps rows of the t_levels table to Level objects and back. Levels are grouped by f_complexity
 * and numbered within a group by f_num, and loadNextLevel uses these two columns to find the
 * following level. f_box and f_done are stored as integers and read as booleans by comparing them
 * with 1. updateLevel writes only the f_done flag, and the two count methods return the number of
 * done levels and of all levels for one complexity. Each method opens a database through
 * LevelDatabaseHelper and closes it, along with any cursor, in a finally block.
 */
package app.puzzle.puzzleunit.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.puzzleunit.LevelDatabaseHelper;

public class LevelRepo {

    /**
     * Returns the level with the given id, or null when no row matches or reading fails. Unlike
     * the other methods here, it logs nothing on failure.
     */
    public static Level loadLevel ( Context context, int levelId ) {
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        Cursor cursor = db.rawQuery ( "SELECT * FROM t_levels WHERE id=" + levelId, null );

        try {
            if ( cursor.moveToFirst () ) {
                // Any f_box or f_done value other than 1, such as 0 or 2, becomes false.
                Level l = new Level ( cursor.getInt ( cursor.getColumnIndex ( "id" ) ),
                                                            cursor.getInt ( cursor.getColumnIndex ( "f_num" ) ),
                                                            cursor.getInt ( cursor.getColumnIndex ( "f_size_x" ) ),
                                                            cursor.getInt ( cursor.getColumnIndex ( "f_size_y" ) ),
                                                            cursor.getInt ( cursor.getColumnIndex ( "f_complexity" ) ),
                                                            1 == cursor.getInt( cursor.getColumnIndex( "f_box" ) ),
                                                            1 == cursor.getInt( cursor.getColumnIndex( "f_done" ) ) );
                // Returning from inside try still runs the finally block, so the cursor and
                // database are closed before the caller receives the level.
                return l;
            }
            else
                {
                return null;
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            cursor.close ();
            db.close ();
        }
    }


        /**
         * Finds the level with the same complexity whose number is one higher: for complexity 2
         * and number 5 it looks up f_num=6. actualLevel must not be null, because its getters are
         * called before the try block.
         */
        public static Level loadNextLevel ( Context context, Level actualLevel ) {
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        Cursor cursor = db.rawQuery ( "SELECT * FROM t_levels WHERE f_complexity" +
                                                                    "=" + actualLevel.getComplexity () +
                                                            " AND f_num" +
                                                                    "=" + (actualLevel.getNumber () + 1), null );
        try {
            if ( cursor.moveToFirst () ) {
                Level l = new Level ( cursor.getInt ( cursor.getColumnIndex ( "id" ) ),
                        cursor.getInt ( cursor.getColumnIndex ( "f_num" ) ),
                        cursor.getInt ( cursor.getColumnIndex ( "f_size_x" ) ),
                        cursor.getInt ( cursor.getColumnIndex ( "f_size_y" ) ),
                        cursor.getInt ( cursor.getColumnIndex ( "f_complexity" ) ),
                        1 == cursor.getInt( cursor.getColumnIndex( "f_box" ) ),
                        1 == cursor.getInt( cursor.getColumnIndex( "f_done" ) ) );

                return l;
            }
        } catch ( Exception e ) {
            Log.e ( "myLog_LevelRepo", "getLevels Exception: " + e );
        } finally {
            cursor.close ();
            db.close ();
        }
        // Reached both when no row matches, as for the last level of a group, and after a logged
        // exception.
        return null;
    }



    /**
     * Returns every level of one complexity in whatever order SQLite gives, since the query sets
     * none. Returns an empty list when nothing matches.
     */
    public static List<Level> loadLevels ( Context context, int complexity ) {
        List<Level> levels = new ArrayList<>();

        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        Cursor cursor = db.rawQuery ( "SELECT * FROM t_levels WHERE f_complexity=" + complexity, null );
        try {
            if ( cursor.moveToFirst () ) {
                do {
                    int id = cursor.getInt ( cursor.getColumnIndex ( "id" ) );     // id

                    Level level = new Level ( id,                                                                // id
                                        cursor.getInt ( cursor.getColumnIndex ( "f_num" ) ),                    // номер уровня
                                        cursor.getInt ( cursor.getColumnIndex ( "f_size_x" ) ),                    // размер по Х
                                        cursor.getInt ( cursor.getColumnIndex ( "f_size_y" ) ),                    // размер по У
                                        cursor.getInt ( cursor.getColumnIndex ( "f_complexity" ) ),                // сложность
                                        1 == cursor.getInt( cursor.getColumnIndex( "f_box" ) ),                    // коробка/нет
                                        1 == cursor.getInt( cursor.getColumnIndex( "f_done" ) ) );                 // завершено/нет

                    levels.add ( level );
                } while ( cursor.moveToNext () );
            }
        } catch ( Exception e ) {
            // A failure partway through returns the levels collected so far.
            Log.e ( "myLog_LevelRepo", "getLevels Exception: " + e );
        } finally {
            cursor.close ();
            db.close ();
        }
        return levels;
    }


    public static void updateLevel( Context context, Level l ){
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        ContentValues cv = new ContentValues ();

        try {
            // A Boolean put into ContentValues is stored as 1 or 0, which matches the 1 == check
            // used when loading.
            cv.put( "f_done", l.isCompleted() );
            // Only f_done is written, so no other Level field is saved by this method.
            db.update ( "t_levels", cv, "id=" + l.getId(), null );
        } catch ( Exception e ) {
            Log.e ( "myLog_LevelRepo", "updateLevel  Exception: " + e );
        } finally {
            db.close ();
        }
    }


    /**
     * Counts the levels of one complexity that have f_done=1, and returns 0 if the query fails.
     */
    public static int countDoneLevels ( Context context, int complexity ) {
        int count = 0;
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        Cursor cursor = db.rawQuery ( "SELECT COUNT(*) FROM t_levels" +
                                            " WHERE f_complexity=" + complexity +
                                            " AND f_done=1", null );
        try {
            if ( cursor.moveToFirst () ) {
                // COUNT(*) always gives exactly one row, so column 0 holds the count, which is 0
                // when no level matches.
                count = cursor.getInt ( 0 );
            }
        } catch ( Exception e ) {
            Log.e ( "myLog_LevelRepo", "getDoneCount Exception: " + e );
        } finally {
            cursor.close ();
            db.close ();
        }
        return count;
    }


    /**
     * Counts every level of one complexity whatever its f_done value. Together with
     * countDoneLevels it gives done against total, for example 3 done of 10.
     */
    public static int countLevels ( Context context, int complexity ) {
        int count = 0;
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        Cursor cursor = db.rawQuery ( "SELECT COUNT(*) FROM t_levels" +
                                            " WHERE f_complexity=" + complexity, null );
        try {
            if ( cursor.moveToFirst () ) {
                count = cursor.getInt ( 0 );
            }
        } catch ( Exception e ) {
            Log.e ( "myLog_LevelRepo", "getTotalCount Exception: " + e );
        } finally {
            cursor.close ();
            db.close ();
        }
        return count;
    }

}
