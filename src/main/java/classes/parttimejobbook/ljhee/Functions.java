/*
 * Stateless static helpers for display formatting. They cover Korean day/hour/minute/second
 * duration text, dp-to-pixel conversion, parenthesised Korean weekday labels, two-digit zero
 * padding and thousands-separated number strings. makeDate is also used by other classes to build
 * yyyyMMdd keys and hh:mm text.
 */
package classes.parttimejobbook.ljhee;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.NumberPicker;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

public class Functions{
	/**
	 * Takes two millisecond timestamps, truncates each to whole seconds and formats pTime2 minus
	 * pTime1.
	 */
	public static String GetDiffTimeKR(long pTime1, long pTime2, String plus){
		String result = "";
		
		long endTime = pTime2 / 1000;
		long startTime = pTime1 / 1000;
		
		long diffTime = endTime - startTime;
		long diffSecond = diffTime;
		
  		long diffday = (int) (diffTime / 60 / 60 / 24);
  		
  		// diffTime is reused here as the seconds consumed by whole hours. The hour count is then
  		// reduced modulo 24 because whole days are shown separately.
  		long diffhour = diffTime / 3600;
  		diffTime = (diffhour*3600);
  		diffhour = diffhour%24;
  		
  		long diffmin = (diffSecond-diffTime)/60;
  		diffTime += 60*diffmin;
  		
  		long diffsec = (int) (diffSecond -diffTime);

  		// count is the number of nonzero larger units. Seconds are shown only when that count is 0
  		// or 1. For example, 90061 s gives "1일 1시간 1분" with the seconds dropped, while 65 s gives
  		// "1분 5초".
  		int count = 0;
		
		if(diffday != 0){
			result  = diffday +  "일 "; count++;
		}
		if(diffhour != 0){
			result += diffhour + "시간 "; 
			
			count++;
		}
		if(diffmin != 0){
			result += diffmin + "분 "; 
			
			count++;
		}
		// A zero difference still yields "0초", so the result is never just the suffix.
		if(count == 0){
			result += diffsec + "초";
		}else if(diffsec != 0 && count <= 1){
			result += diffsec + "초 ";
		}
		
		result = result.trim();
		
		result += plus;
		
		return result;
	}
	
	// pSeconds is a duration in seconds
	public static String GetDiffTimeKR(long pSeconds, String plus){
		String result = "";
		
		long nSeconds = pSeconds;
		
		
		long nDay = (int) (nSeconds / 60 / 60 / 24);
  		
  		long nHour = nSeconds / 3600;
  		long nElapsed = (nHour*3600);
  		nHour = nHour%24;
  		
  		long nMinute = (nSeconds-nElapsed)/60;
  		nElapsed += 60*nMinute;
  		
  		long nSecond = (int) (nSeconds -nElapsed);

  		int count = 0;
		
		if(nDay != 0){
			result  = nDay +  "일 "; count++;
		}
		if(nHour != 0){
			result += nHour + "시간 "; 
			
			count++;
		}
		if(nMinute != 0){
			result += nMinute + "분 "; 
			
			count++;
		}
		if(count == 0){
			result += nSecond + "초";
		}else if(nSecond != 0 && count <= 1){
			result += nSecond + "초 ";
		}
		
		result = result.trim();
		
		result += plus;
		
		return result;
	}
	
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Example: density 2.0 and 16 dp give 32 px; the cast truncates any fraction.
		int px = (int)(dp * displayMetrics.density);		
		return px;
	}
	
	 /**
	  * Parses the strings and then maps the day exactly like the int overload; non-numeric input
	  * throws NumberFormatException.
	  */
	 public static String getWeek(String year, String month, String date){
		 int iYear = Integer.parseInt(year);
		 int iMonth = Integer.parseInt(month);
		 int iDate = Integer.parseInt(date);
		 String week = "";
		 Calendar cal = Calendar.getInstance();
		 // Calendar months are zero-based, so month 1 to 12 is shifted by one. DAY_OF_WEEK runs
		 // from 1 for Sunday to 7 for Saturday.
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
	 
	 public static String getWeek(int iYear, int iMonth, int iDate){
		 String week = "";
		 Calendar cal = Calendar.getInstance();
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

	 /**
	  * Pads NumberPicker values to two digits, for example 5 becomes "05".
	  */
	 public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
	   @Override
	  public String format(int value) {
	   return String.format("%02d", value);
	   }
	};
	
	
	/**
	 * Pads a single-digit value with a leading zero, for example 7 becomes "07" and 12 stays "12".
	 */
	public static String makeDate(long date){
		String s_date = "";
		if(date >= 10){
			s_date = date + "";
		}
		else {
			s_date = 0 + "" + date;
		}
		return s_date;
	}
	
	public static String makeDate(int date){
		String s_date = "";
		if(date < 10){
			s_date = 0 + "" + date;
		}
		else {
			s_date = date + "";
		}
		return s_date;
	}
	
	/**
	 * Any value other than 0 or 1 gives an empty string.
	 */
	public static String AMorPM(int here){
		String tim = "";
		if(here == 0){
			tim = "AM";
		}else if(here == 1){
			tim = "PM";
		}
		return tim;
	}
	
	/**
	 * Adds thousands separators to the integer part and keeps a nonzero fraction as written. For
	 * example, "1234.50" becomes "1,234.50", "1234.00" becomes "1,234", and "1234." becomes
	 * "1,234".
	 */
	public static String showWeight(String whatThis){
		String tmp = "";
		BigDecimal b;
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0");
		
		if(whatThis.contains(".")){
			String[] tmpDiv = whatThis.split("\\.");
			if(tmpDiv.length >= 2){
				double db = Double.parseDouble("0." + tmpDiv[1]);
				if(db == 0){
					whatThis= tmpDiv[0];
				}
			}else{
				whatThis = tmpDiv[0];
			}
		}
		
		// This first BigDecimal rejects non-numeric input with NumberFormatException before any
		// formatting.
		b = new BigDecimal(whatThis);
		String tmpEnd = "";
		
		if(whatThis.contains(".")){
			String[] tmpStart = whatThis.split("\\.");
			b = new BigDecimal(tmpStart[0]);
			
			if(tmpStart.length >= 2){
				tmpEnd = "." + tmpStart[1];
			}	
		}else{
			b = new BigDecimal(whatThis);
		}
		
		
		tmp = df.format(b);
		tmp += tmpEnd;
		
		return tmp;
	}
}
