/*
 * Owns an SQLite database with one record table, which is created on first open, and offers
 * inserts, deletes and manual transaction control over it. The constructor opens the writable
 * database at once and keeps it in m_db. Every other method uses m_db, so none of them may be
 * called after close has set it to null. Callers that group writes call startTransaction before
 * the writes and successTransaction after them.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDBHelper extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "DB_RECORD";
    private static int DATABASE_VERSION = 1;
    private static String TABLE_RECORD = "table_record";
    
    /**
     * Column names in table order, matching CREATE_RECORD_TABLE_SQL; rowid is the autoincrement
     * primary key.
     */
    public static String[] RECORD_TABLE_COLUMN = new String[]{"rowid","date","category_id","count","score", "complete_time"};    
    private static String CREATE_RECORD_TABLE_SQL = "create table " 
        + TABLE_RECORD + " (rowid integer primary key autoincrement, "
        + "date text, "
        + "category_id int, "
        + "count int, "
        + "score int, "
        + "complete_time int )";
    
    private SQLiteDatabase m_db;

    
    public RecordDBHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        m_db = getWritableDatabase();
    }
    
    public void startTransaction(){
    	try{
           m_db.beginTransaction();
    	}
    	catch(Exception e){};
    }
    
    public void successTransaction(){
    	try{
    	  m_db.setTransactionSuccessful();
    	}
    	catch(Exception e){}
    	finally{
          // Runs even when marking success fails; without that mark, every write since
          // startTransaction is rolled back.
          m_db.endTransaction();
    	}
    }
    
    public SQLiteDatabase getdb(){
    	return m_db;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECORD_TABLE_SQL);        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        if (m_db != null){
        	m_db.close();
        	m_db = null;
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insertRecord(String date, int category_id, int count, int score, long complete_time) {
        ContentValues values = new ContentValues();  
        values.put("date", date);
        values.put("category_id", category_id);
        values.put("count", count);
        values.put("score", score);
        values.put("complete_time", complete_time);
        return m_db.insert(TABLE_RECORD, null, values);      
    }
    
    public boolean deleteRecord(int id) {
        // Deletes the row with the given rowid and returns true however many rows matched.
        m_db.delete(TABLE_RECORD, "rowid=" + id, null);
        return true;
    }
    
    public boolean deleteAllRecords() {
        m_db.delete(TABLE_RECORD, null, null);
        return true;
    }
}
