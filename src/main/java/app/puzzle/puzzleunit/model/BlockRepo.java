/*
 * Reads and writes rows of the t_blocks table as Block objects. loadBlocks returns all blocks of
 * one level, and updateBlock writes back only a block's position. Each call opens its own database
 * through LevelDatabaseHelper and closes it before returning, so calls share no connection.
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

public class BlockRepo {


    public static List<Block> loadBlocks ( Context context, int levelId ) {
        List<Block> blocks = new ArrayList<>();
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        // levelId is concatenated into the query text, so for levelId 3 the query selects rows
        // with f_level_id=3.
        String selectTable = "SELECT * FROM t_blocks WHERE f_level_id=" + levelId;

        Cursor cursor = db.rawQuery ( selectTable, null );
        try {
            // moveToFirst returns false on an empty result, so a level with no blocks gives an
            // empty list, not null.
            if ( cursor.moveToFirst () ) {
                do {
                    Block block = new Block( cursor.getInt ( cursor.getColumnIndex ( "id" ) ),     // id
                                             cursor.getString ( cursor.getColumnIndex ( "f_num" ) ),                               // номер
                                             cursor.getString ( cursor.getColumnIndex ( "f_data" ) ),                              // данные
                                             cursor.getInt ( cursor.getColumnIndex ( "f_x" ) ),                                    // координата Х
                                             cursor.getInt ( cursor.getColumnIndex ( "f_y" ) )  );                                 // координата У

                    blocks.add ( block );
                } while ( cursor.moveToNext () );
            }
        } catch ( Exception e ) {
            // On a failure while reading, the blocks added so far stay in the list, and that
            // partial list is returned.
            Log.e ( "myLog_BlockRepo", "getBlocks Exception: " + e );
        } finally {
            // The cursor is closed before the database it reads from.
            cursor.close ();
            db.close ();
        }
        return blocks;
    }


    public static void updateBlock ( Context context, Block b ) {
        SQLiteDatabase db = new LevelDatabaseHelper ( context ).getWritableDatabase ();
        ContentValues cv = new ContentValues ();

        try {
            cv.put ( "f_x", b.getX () );
            cv.put ( "f_y", b.getY () );
            // Only f_x and f_y are written. Number, data and state are left alone, and loadBlocks
            // does not read state either, so a block's state does not survive a reload.
            db.update ( "t_blocks", cv, "id=" + b.getId (), null );
        } catch ( Exception e ) {
            Log.e ( "myLog_BlockRepo", "updateBlock  Exception: " + e );
        } finally {
            db.close ();
        }
    }

}
