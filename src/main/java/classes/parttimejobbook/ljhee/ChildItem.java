/*
 * Holds one work-log entry whose fields follow the DIARYDATA columns. The worked time is kept as
 * the string "hours minutes" and cached split in s_hour; every setter of hour calls splitTime so
 * getTime stays in step. calMoney derives pay from moneyPerHour and that time, and hasData tests
 * whether any field differs from the reset defaults.
 */
package classes.parttimejobbook.ljhee;

import java.math.BigDecimal;

public class ChildItem{
	public int db_id;
	public int pid;
	public int date;
	public String moneyPerHour;
	public String hour;
	public String money;
	public String memo;
	
	/**
	 * Cached pieces of hour: index 0 is hours and index 1 is minutes.
	 */
	private String[] s_hour;
	
	public ChildItem(){
		reset();
	}
	
	public ChildItem( int db_id, int pid, int date, String moneyPerHour, String hour, String money, String memo){
		this.db_id = db_id;
		this.pid = pid;
		this.date = date;
		this.moneyPerHour = moneyPerHour;
		this.hour = hour;
		this.money = money;
		this.memo = memo;
		
		splitTime();
	}

	public void reset(){
		db_id = -1;
		pid = -1;
		date = 0;
		moneyPerHour = "0";
		hour = "0 0";
		money = "0";
		memo = "";
		
		splitTime();
	}
	
	/**
	 * hour must hold two space-separated integers, or getTime later throws.
	 */
	private void splitTime(){
		s_hour = hour.split(" ");
	}
	
	public String getSTime(){
		return Functions.makeDate(getTime(0)) + ":" + Functions.makeDate(getTime(1));
	}
	
	public int getTime(int index){
		return Integer.parseInt(s_hour[index]);
	}
	
	public void setTime(int hour, int min){
		this.hour = hour + " " + min;
		splitTime();
	}
	
	/**
	 * Example: moneyPerHour "5000" and hour "2 30" give 2*5000 + 5000*(30/60) = 12500.0.
	 * toPlainString gives "12500.0", and the fraction is cut off to leave "12500". Any fraction is
	 * truncated, not rounded.
	 */
	public String calMoney(){
		if(getTime(0) == 0 && getTime(1) == 0){
			this.money = "0";
		}
		else{
			double hour = getTime(0);
			double min = getTime(1);
			
			double money = hour * Double.parseDouble(moneyPerHour);
			
			if(min > 0.0){
				money += Double.parseDouble(moneyPerHour) * (min/60.0);
			}
			String moneyhour = BigDecimal.valueOf(money).toPlainString();
			
			if(moneyhour.contains(".")){
				moneyhour = moneyhour.split("\\.")[0];
			}
			
			this.money = moneyhour;
		}
		
		return this.money;
	}
	
	/**
	 * Copies every data field except pid, which keeps this item's own value, then re-splits the
	 * copied time.
	 */
	public void copyChildItem(ChildItem tmpdb){
		db_id = tmpdb.db_id;
		date = tmpdb.date;
		moneyPerHour = tmpdb.moneyPerHour;
		hour = tmpdb.hour;
		money = tmpdb.money;
		memo = tmpdb.memo;
		
		splitTime();
	}
	
	public boolean hasData(){
		boolean bRet = (!moneyPerHour.equals("0") ||
						!hour.equals("0 0") ||
						!money.equals("0") ||
						!(memo.length()==0) );
		return bRet;
	}
	
}
