/*
 * Stores one calendar week row as seven CalendarData cells, with d1 through d7 held in date[0]
 * through date[6].
 */
package classes.parttimejobbook.ljhee;

public class GroupItem{
	public CalendarData[] date;
	
	public GroupItem( CalendarData d1, CalendarData d2, CalendarData d3, CalendarData d4, CalendarData d5, CalendarData d6, CalendarData d7 ){
		date = new CalendarData[7];
		
		date[0] = d1;
		date[1] = d2;
		date[2] = d3;
		date[3] = d4;
		date[4] = d5;
		date[5] = d6;
		date[6] = d7;
	}

}
