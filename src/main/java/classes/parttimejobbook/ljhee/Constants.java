/*
 * Shared integer request and type codes, plus the column-name lists for the partTimeInfo and
 * diaryData tables; extending BaseColumns also brings in Android's standard _ID and _COUNT names.
 */
package classes.parttimejobbook.ljhee;

import android.provider.BaseColumns;

public interface Constants extends BaseColumns
{
	public static final int FRAGMENT_MAIN = 1001;
	
	public static final int CALENDAR_START = 5001;
	public static final int CALENDAR_END = 5002;
	
	public static final int Call_Add = 3000;
	public static final int Call_List = 3001;
	
	public static final int MAKE_PARTTIME = 4005;
	public static final int LIST = 4006;
	
	public static final int TYPE_NUMBER_MONEY_PER_HOUR = 6001;
	public static final int TYPE_NUMBER_MONEY = 6002;
	
	/**
	 * Each array lists names in the same order as the columns in the matching create table
	 * statement in MyDatabase.
	 */
	public static final String[] PARTTIMEINFO = new String[] { "id", "name", "money", "time1", "time2", "memo", "isMain" };
	public static final String[] DIARYDATA = new String[] { "id", "pid", "date", "moneyperhour", "hour", "money", "memo" };
}
