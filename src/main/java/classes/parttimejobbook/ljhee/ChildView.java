/*
 * Holds the four TextViews that show one entry's hourly wage, hours, pay and memo; the no-argument
 * constructor leaves all four null until assigned.
 */
package classes.parttimejobbook.ljhee;

import android.widget.TextView;

public class ChildView{
	public TextView tvMoneyPerHour;
	public TextView tvHour;
	public TextView tvMoney;
	public TextView tvMemo;
	
	public ChildView(){
		tvMoneyPerHour = null;
		tvHour = null;
		tvMoney = null;
		tvMemo = null;
	}
	public ChildView(TextView moneyPerHour, TextView hour, TextView money, TextView memo){
		tvMoneyPerHour = moneyPerHour;
		tvHour = hour;
		tvMoney = money;
		tvMemo = memo;
	}
}
