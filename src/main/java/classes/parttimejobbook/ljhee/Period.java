/*
 * Holds the start and end dates of a range as six public int fields. Each end can be turned into a
 * yyyyMMdd integer for comparisons or into a "yyyy.MM.dd(day)" display string. makeDate and
 * getWeek repeat the logic of the Functions helpers with the same names.
 */
package classes.parttimejobbook.ljhee;

import java.util.Calendar;

public class Period {
	public int s_year, s_month, s_date, e_year, e_month, e_date;
	
	public Period(){
		s_year = 0; s_month = 0; s_date = 0; e_year = 0; e_month = 0; e_date = 0;
	}
	
	public Period(int s_year, int s_month, int s_date, int e_year, int e_month, int e_date){
		this.s_year = s_year;
		this.s_month = s_month;
		this.s_date = s_date;
		this.e_year = e_year;
		this.e_month = e_month;
		this.e_date = e_date;
	}
	
	/**
	 * Example: 2024, 3 and 5 give "20240305", which parses to 20240305; zero padding keeps later
	 * dates as larger integers.
	 */
	public int get_Long_Sdate(){
		String sdate = s_year + "" + makeDate(s_month) + makeDate(s_date);

		return Integer.parseInt(sdate);
	}
	
	public int get_Long_Edate(){
		String edate = e_year + "" + makeDate(e_month) + makeDate(e_date);

		return Integer.parseInt(edate);
	}
	
	public String get_SWeek(){
		return getWeek(s_year, s_month, s_date);
	}
	
	public String get_EWeek(){
		return getWeek(e_year, e_month, e_date);
	}

	/**
	 * Example: 2024, 3 and 5 give "2024.03.05" followed by the weekday label from get_SWeek.
	 */
	public String get_SDate(){
		return s_year + "." + makeDate(s_month) + "." + makeDate(s_date) + get_SWeek();
	}
	
	public String get_EDate(){
		return e_year + "." + makeDate(e_month) + "." + makeDate(e_date) + get_EWeek();
	}
	
	private String makeDate(int date){
		String s_date = "";
		if(date < 10){
			s_date = 0 + "" + date;
		}
		else {
			s_date = date + "";
		}
		return s_date;
	}
	
	 private String getWeek(int iYear, int iMonth, int iDate){
		 String week = "";
		 Calendar cal = Calendar.getInstance();
		 // Calendar is lenient by default, so an out-of-range date such as day 32 rolls into the
		 // next month before the weekday is read.
		 cal.set(iYear,iMonth-1,iDate);
		 int dayNum = cal.get(Calendar.DAY_OF_WEEK);
		
		 switch (dayNum) {
			 case 1:
			 week = "(일)";
			 break;
			 case 2:
			 week = "(월)";
			 break;
			 case 3:
			 week = "(화)";
			 break;
			 case 4:
			 week = "(수)";
			 break;
			 case 5:
			 week = "(목)";
			 break;
			 case 6:
			 week = "(금)";
			 break;
			 case 7:
			 week = "(토)";
			 break;
		 }
		
		 return week;
	 }
}
