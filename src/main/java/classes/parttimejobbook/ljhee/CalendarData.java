/*
 * Holds one cell of a calendar grid. A type-1 cell is a weekday header that carries only a week
 * string. A type-2 cell is a day that carries month, date and a flag: 1 for the previous month, 2
 * for the current month and 3 for the next month. The flag and getMonth together let callers
 * resolve the real year and build a yyyyMMdd integer key for the database.
 */
package classes.parttimejobbook.ljhee;

public class CalendarData {
	private int month;
	private int date;
	private int beforeOrAfter;
	private int type;
	private String week;
	
	public CalendarData(String week){
		this.week = week;
		this.type = 1;
	}
	
	public CalendarData(int month, int date, int beforeOrAfter){
		this.month = month;
		this.date = date;
		this.beforeOrAfter = beforeOrAfter;
		this.type = 2;
	}
	
	public boolean isSelectedDate(int selYear, int selMonth, int selDate, int nowYear){
		int month = getMonth();
		int date = getDate();
		boolean result = false;
		int year = nowYear;
		
		// The year moves only when a spill-over cell crosses the year boundary. For example,
		// nowYear 2024 with flag 1 and month 12 compares against 2023, and flag 3 with month 1
		// compares against 2025.
		switch(beforeOrAfter){
		case 1:
			if(month == 12){
				year--;
			}
			break;
		case 2:
			break;
		case 3:
			if(month == 1){
				year++;
			}
			break;
		}
		
		if(selYear == year && selMonth == month && selDate == date){
			result = true;
		}
		
		return result;
	}
	
	public int makeDbDate(int year){
		int r_date = -1;

		int month = getMonth();
		int date = getDate();
		
		switch(beforeOrAfter){
		case 1:
			if(month == 12){
				year--;
			}
			break;
		case 2:
			break;
		case 3:
			if(month == 1){
				year++;
			}
			break;
		}
		
		// For example, year 2024, month 3 and date 5 give "2024" + "03" + "05", which parses to
		// 20240305.
		String sDate = year + Functions.makeDate(month) + Functions.makeDate(date);
		r_date = Integer.parseInt(sDate);
		
		return r_date;
	}

	public int getMonth(){
		// Stored months 0 and 13 wrap to 12 and 1, so both switches above work on a real month.
		return (month == 0 ?  12 : 
			month == 13 ? 1 : month);
	}
	
	public int getDate(){
		return date;
	}
	
	public int getBeforeOrAfter(){
		return beforeOrAfter;
	}
	
	public int getType(){
		return type;
	}
	
	public String getWeek(){
		return week;
	}
	
}
