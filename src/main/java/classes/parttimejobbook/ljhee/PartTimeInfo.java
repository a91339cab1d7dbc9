package classes.parttimejobbook.ljhee;

import java.io.Serializable;

/**
 * One row of partTimeInfo. time1 and time2 hold "hour minute am" (am 0 is AM, 1 is PM), e.g.
 * "7 0 0" is AM 07:00.
 */
public class PartTimeInfo implements Serializable {
	public int id;
	public String name;
	public int money;
	public String time1;
	public String time2;
	public String memo;
	public int isMain;
	
	public PartTimeInfo(){
		this(0, "", 0, "7 0 0", "8 0 0", "", 0);
	}
	
	public PartTimeInfo(int id, String name, int money, String time1, String time2, String memo, int isMain){
		this.id = id;
		this.name = name;
		this.money = money;
		this.time1 = time1;
		this.time2 = time2;
		this.memo = memo;
		this.isMain = isMain;
	}
	
	public void copy(PartTimeInfo info){
		id = info.id;
		name = info.name;
		money = info.money;
		time1 = info.time1;
		time2 = info.time2;
		memo = info.memo;
		isMain = info.isMain;
	}
	
	public int getTime1(int index){
		return Integer.parseInt(time1.split(" ")[index]);
	}
	
	public int getTime2(int index){
		return Integer.parseInt(time2.split(" ")[index]);
	}
	
	public void setTime1(int hour, int minute, int am){
		time1 = hour + " " + minute + " " + am;
	}
	
	public void setTime2(int hour, int minute, int am){
		time2 = hour + " " + minute + " " + am;
	}
	
	public String getSTime1(){
		return Functions.AMorPM(getTime1(2)) + " " + Functions.makeDate(getTime1(0)) + ":" + Functions.makeDate(getTime1(1));
	}
	
	public String getSTime2(){
		return Functions.AMorPM(getTime2(2)) + " " + Functions.makeDate(getTime2(0)) + ":" + Functions.makeDate(getTime2(1));
	}
}
