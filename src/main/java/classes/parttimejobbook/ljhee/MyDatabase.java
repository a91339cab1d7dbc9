/*
 * SQLite helper for the file "EdgeDB4.db" at schema version 1. onCreate runs only when the file
 * does not yet exist and creates four tables: a version table, a text table, partTimeInfo seeded
 * with one default job marked as main, and diaryData for per-day entries. onUpgrade is empty, so
 * raising the version number changes no tables.
 */
package classes.parttimejobbook.ljhee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabase extends SQLiteOpenHelper {
		public MyDatabase(Context context) {
			super(context, "EdgeDB4.db", null,1 );
		}
		 
		 @Override
		 public void onCreate(SQLiteDatabase db) {
		  
		  db.execSQL("create table myVersionInfo( " +
		    "myversion integer , " +
		    "name varchar2 );");
		  db.execSQL("insert into myVersionInfo " +
		    "values( 1, '처음');");
		  
		  db.execSQL("create table getText( " +
		    "id integer primary key, " +
		    "type integer, " +
		    "content varchar2 );");
		  
		  db.execSQL("create table partTimeInfo( " +
		    "id integer primary key, " +
		    "name varchar2, " +
		    "money integer, " +
		    "time1 varchar2, " +
		    "time2 varchar2, " +
		    "memo varchar2, " +
		    "isMain integer );");
		  // The seeded job pays 5000 per hour and has isMain set to 1; its time1 and time2 strings
		  // hold three space-separated numbers.
		  db.execSQL("insert into partTimeInfo " +
		     "values( 1 , '아르바이트1', 5000 , '7 0 0' , '8 0 0' , '', 1 );");
		  
		  // date holds the yyyyMMdd integer from CalendarData.makeDbDate. The money and hour
		  // columns hold the text values kept in ChildItem.
		  db.execSQL("create table diaryData( " +
		    "id integer primary key, " +
		    "pid integer, " +
		    "date integer, " +
		    "moneyperhour varhcahr2, " +
		    "hour varchar2, " +
		    "money varchar2, " +
		    "memo varchar2 );");
		 }
		 
		 @Override
		 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 }
}
