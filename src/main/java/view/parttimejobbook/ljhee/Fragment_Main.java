/*
 * Shows one month of a part-time work log as a six-week calendar in an ExpandableListView. Each
 * group is a week row of seven day cells, and its single child is a detail panel for the selected
 * day. CalendarDataSet moves the shared Now calendar and the month fields. MyThread then builds
 * the 42-cell grid, loads this job's saved diaryData rows and fills in default hourly rates, and
 * the handler redraws the month, list and totals on the UI thread. Taps on day cells set
 * selectedCalendar, and taps on panel rows open popups. The public showMoneyPerHour, showHour and
 * showMemo update the panel and the week row, write the cell to the database and refresh the
 * totals.
 */
package view.parttimejobbook.ljhee;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import classes.parttimejobbook.ljhee.CalendarData;
import classes.parttimejobbook.ljhee.ChildItem;
import classes.parttimejobbook.ljhee.ChildView;
import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;
import classes.parttimejobbook.ljhee.GroupItem;
import classes.parttimejobbook.ljhee.MyDatabase;
import classes.parttimejobbook.ljhee.PartTimeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class Fragment_Main extends Fragment implements View.OnClickListener {
	private View rootView;
	private Dialog dialog; // 처음 시작할 때 발생되는 로딩 dialog
	private ExpandableListView eList;
	/**
	 * Index into childItem of the selected day, 0 to 41, or -1 when nothing is selected. It is
	 * reset on each month change and drives the gray highlight in getGroupView.
	 */
	private int selectedCalendar = -1;
	
	private PopupWindow_Get_Money popupWindow_get_money;
	private PopupWindow_Get_Text popupWindow_get_text;
	private PopupWindow_Get_Hour popupWindow_get_hour;
	
	private int Year;
	private int Month;
	private int Max;
	/**
	 * Month is 1-based and Max is the number of days in the displayed month. FoM starts as the
	 * grid position of the month's first day, counting the seven weekday header entries:
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month beginning on Wednesday
	 * gives 4 + 6 = 10. CalendarSet then advances FoM as it adds days.
	 */
	private int FoM;
	/**
	 * After CalendarDataSet this holds day 1 of the displayed month, so later month steps always
	 * start from the first day.
	 */
	private Calendar Now;
	private Calendar Cal;
	private ArrayList<CalendarData> GridData; // parent list에 날짜 값 넣고 child list에 시간, 돈 등의
														// 값 넣기 위한 변수

	private PartTimeInfo partTimeInfo;
	private AlertDialog.Builder builder; // 처움 시작할 때 발생되는 dialog의 builder
	private ArrayList<GroupItem> groupList;
	private ArrayList<ChildItem> childItem;
	/**
	 * Indexed by week row (0 to 5), then weekday column (0 to 6). getGroupView rebinds a row's
	 * entries each time it draws that row, and the show*_Parent methods write through them.
	 */
	private TextView[][] tvHour; // 각 Item(하루)의 근무시간 출력 textview
	private TextView[][] tvMoney; // 각 Item(하루)의 벌어들인 돈 출력 textview
	private TextView[][] tvMemo; // 각 Item(하루)의 메모 출력 textview
	/**
	 * Indexed by group position. getChildView stores the panel views of the week it draws, and
	 * showChildView does nothing while a slot's views are still null.
	 */
	private ChildView[] childView = new ChildView[7]; // 각 child가 먼저 생성되고 추후에 변화해주기 위한 더미용 변수

	public Fragment_Main() {
		partTimeInfo = new PartTimeInfo(1, "아르바이트1", 5000, "7 0 0",
				"8 0 0", "", 1);
	}

	public Fragment_Main(PartTimeInfo ptf) {
		partTimeInfo = ptf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The popups are built after inflation because they need the inflated view's context; each
		// also gets this fragment and the FRAGMENT_MAIN constant.
		popupWindow_get_money = new PopupWindow_Get_Money(rootView.getContext(), this, Constants.FRAGMENT_MAIN);
		popupWindow_get_text = new PopupWindow_Get_Text(rootView.getContext(), this, Constants.FRAGMENT_MAIN);
		popupWindow_get_hour = new PopupWindow_Get_Hour(rootView.getContext(), this, Constants.FRAGMENT_MAIN);
		setDialog();
		setButtons();
		setListView();
		reset();
		// setToday must run before CalendarDataSet, which dereferences Now. The month fields
		// CalendarDataSet sets are what MyThread reads to build the grid, and the dialog stays up
		// until the handler dismisses it.
		setToday(); // 오늘 날짜 계산
		CalendarDataSet(0); // CalendarData 값 set
		dialog.show();
		new MyThread().start();
		return rootView;
	}

	private void setDialog() {
		builder = new AlertDialog.Builder(rootView.getContext());
		// A non-cancelable progress dialog, so input is blocked while MyThread loads a month.
		builder.setCancelable(false);
		builder.setView(R.layout.progress);
		dialog = builder.create();
	}

	private void setButtons() {
		TextView prev, next;
		prev = (TextView) rootView.findViewById(R.id.TextView_Fragment_Main_Prev);
		next = (TextView) rootView.findViewById(R.id.TextView_Fragment_Main_Next);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void setListView() {
		eList = (ExpandableListView) rootView.findViewById(R.id.ExpandableListView_Fragment_Main);
		// Returning true consumes the group click, so the list never expands or collapses a week
		// by itself; openExpandableList does that when a day cell is tapped.
		eList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView,
					View view, int i, long l) {
				return true;
			}
		});
		// Child clicks are consumed too; the panel's rows carry their own listeners, set in
		// getChildView.
		eList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,  int childPosition, long id) {
				return true;
			}
		});

	}

	private void reset() {
		// Fresh panel holders and 6 by 7 view arrays, matching the 42 cells of the grid.
		for (int i = 0; i < 7; i++) {
			childView[i] = new ChildView();
		}
		tvMemo = new TextView[6][7];
		tvHour = new TextView[6][7];
		tvMoney = new TextView[6][7];
	}

	public void CalendarDataSet(int n) {
		// n is a month offset: 0 keeps the month, while -1 and 1 step back and forward. Calendar
		// carries the year, so stepping forward from December gives January of the next year.
		Now.add(Calendar.MONTH, n);
		Year = Now.get(Calendar.YEAR);
		Month = Now.get(Calendar.MONTH) + 1;
		// Max is read while Now is still inside the target month, before it is moved to day 1.
		Max = Now.getActualMaximum(Calendar.DATE);
		Now.set(Year, Month - 1, Now.getMinimum(Calendar.DATE));
		FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
	}

	private void setToday() {
		Now = Calendar.getInstance();
	}

	/**
	 * Builds 49 entries (7 weekday headers, then previous-, current- and next-month days), then
	 * drops the headers, leaving 42 cells laid out Sunday to Saturday.
	 */
	public void CalendarSet() { // 각 날짜 값과 버튼 배경 값 등 설정
		GridData = new ArrayList<CalendarData>();
		String gridViewItemList[] = { "일", "월", "화", "수", "목", "금", "토" };
		Cal = Calendar.getInstance();
		GridData.ensureCapacity(49);
		for (int i = 0; i < 7; i++) {
			GridData.add(new CalendarData(gridViewItemList[i]));
		}
		// Month - 2 is the zero-based previous month. For January it is -1, which the lenient
		// Calendar rolls to December of the previous year.
		Cal.set(Year, Month - 2, 1);
		int lastOfMonth = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// FoM % 7 is the number of leading cells from the previous month. For a Wednesday start,
		// 10 % 7 = 3, so jj starts at 2 and the loop adds last-2, last-1 and last. For a Sunday
		// start FoM is 7, jj is -1 and the loop adds nothing.
		int jj = (FoM % 7) - 1;
		for (int i = 7; i < FoM; i++) {
			// The last argument tags a cell 1, 2 or 3 for previous, current or next month;
			// getGroupView draws only tag 2 in black.
			GridData.add(new CalendarData(Month - 1, lastOfMonth - jj, 1));
			jj--;
		}
		int ii = 1;
		for (int i = 0; i < Max; i++) {
			GridData.add(new CalendarData(Month, ii, 2));
			ii++;
			// Incrementing FoM here keeps it equal to the list size, which the next loop uses as
			// its start.
			FoM++;
		}
		Cal.set(Year, Month, 1);
		ii = 1;
		// Pads the list to 49 entries. For a 30-day month starting on Wednesday, FoM ends at 40
		// and nine next-month days follow.
		for (int i = FoM + 1; i <= 49; i++) {
			GridData.add(new CalendarData(Month + 1, ii, 3));
			ii++;
		}
		// Removing the seven header entries leaves exactly 42 cells, six full weeks.
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
	}

	private void setExpandableListValue() {
		groupList = new ArrayList<GroupItem>();
		// Makes six groups of seven consecutive cells; this relies on GridData holding a multiple
		// of 7 entries.
		for (int i = 0; i < GridData.size(); i += 7) {
			groupList.add(new GroupItem(GridData.get(i), GridData.get(i + 1), GridData.get(i + 2), GridData.get(i + 3), GridData.get(i + 4), GridData.get(i + 5), GridData.get(i + 6)));
		}
		
		childItem = new ArrayList<ChildItem>();
		// One ChildItem per cell, at the same index as GridData. db_id -1 marks a cell with no
		// saved row; the other fields start as zero values and an empty memo.
		for (int i = 0; i < GridData.size(); i++) {
			childItem.add(new ChildItem(-1, partTimeInfo.id, GridData.get(i).makeDbDate(Year), "0",
					"0 0", "0", ""));
		}
	}

	// expandable list의 item(하루) 정보를 db에 저장되어 있는 데이터를 바탕으로 set함
	private void getRecordFromDB() {
		ArrayList<ChildItem> data = new ArrayList<ChildItem>();
		// The query spans the first to the last grid cell, so the shown days of the neighbouring
		// months load as well.
		int start = childItem.get(0).date;
		int end = childItem.get(childItem.size() - 1).date;

		MyDatabase db = new MyDatabase(rootView.getContext());
		SQLiteDatabase sld = db.getWritableDatabase();
		String selection = "date >= " + start + " and date <= " + end
				+ " and pid = " + partTimeInfo.id;
		String[] orderBy = { "date", "id" };

		Cursor cur = sld.query("diaryData", Constants.DIARYDATA, selection, null, null, null, orderBy[0] + ", " + orderBy[1]);

		while (cur.moveToNext()) {
			data.add(new ChildItem(cur.getInt(0), cur.getInt(1),
					cur.getInt(2), cur.getString(3), cur.getString(4),
					cur.getString(5), cur.getString(6)));
		}
		cur.close();
		sld.close();
		db.close();
		// Each row is copied into the first cell with the same date. Rows arrive sorted by date
		// then id, so when a date has several rows, the highest id is the one left in the cell.
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < childItem.size(); j++) {
				if (data.get(i).date == childItem.get(j).date) {
					childItem.get(j).copyChildItem(data.get(i));
					break;
				}
			}
		}
	}

	// DB에 데이터 없는 부분은 기본적으로 parttimeInfo의 time per money로 초기화
	private void inputMoneyPerHour() {
		for (int i = 0; i < childItem.size(); i++) {
			// Only cells without a saved row get the job's default rate; loaded cells keep their
			// stored rate.
			if (childItem.get(i).db_id == -1) {
				childItem.get(i).moneyPerHour = Integer
						.toString(partTimeInfo.money);
			}
		}
	}

	// 해당 월의 총 벌어들인 돈과 총 근무시간 출력
	private void printTotal() {
		TextView tvTTime = (TextView) rootView.findViewById(R.id.TextView_Main_Total_Time);
		TextView tvTMoney = (TextView) rootView.findViewById(R.id.TextView_Main_Total_Money);
		// The bounds select only cells of the displayed month. Day 31 works as the upper end for
		// every month length, since only ordering is compared.
		String std = Integer.toString(Year) + Functions.makeDate(Month) + "01";
		String end = Integer.toString(Year) + Functions.makeDate(Month) + "31";
		int start = Integer.parseInt(std);
		int last = Integer.parseInt(end);

		int time1 = 0;
		int time2 = 0;
		double money = 0;
		double money1 = 0;
		double money2 = 0;
		// The code sums getTime(0) as hours and getTime(1) as minutes. Money adds rate × hours
		// plus rate × minutes / 60, so 3 hours 30 minutes at 5000 gives 15000 + 2500 = 17500.
		for (int i = 0; i < childItem.size(); i++) {
			if (childItem.get(i).date >= start && childItem.get(i).date <= last) {
				time1 += childItem.get(i).getTime(0);
				time2 += childItem.get(i).getTime(1);
				money1 = childItem.get(i).getTime(0);
				money2 = childItem.get(i).getTime(1);
				money += money1 * Double.parseDouble(childItem.get(i).moneyPerHour);
				if (money2 > 0) {
					money += (Double.parseDouble(childItem.get(i).moneyPerHour) * (money2 / 60));
				}
			}
		}
		// Carries whole hours out of the minute sum: 150 minutes adds 2 hours and leaves 30.
		time1 += time2 / 60;
		time2 = time2 % 60;
		tvTTime.setText(Functions.makeDate(time1) + " : " + Functions.makeDate(time2));
		// toPlainString avoids the exponent form Double.toString gives from 10^7 up (17500000.0
		// would print as 1.75E7). Splitting at the dot then truncates the fraction rather than
		// rounding it.
		String str = BigDecimal.valueOf(money).toPlainString();
		String result = null;
		if (str.contains(".")) {
			result = str.split("\\.")[0];
		} else {
			result = str;
		}
		result = Functions.showWeight(result);

		tvTMoney.setText(result + "원");
	}

	public void printList() {
		// A new adapter is made on every refresh over the current lists; the activity supplies its
		// context for inflation.
		CustomAdapter cAdapter = new CustomAdapter(getActivity(), groupList, childItem);
		eList.setAdapter(cAdapter);
	}

	private void printMonth() {
		TextView tv = (TextView) rootView.findViewById(R.id.TextView_Fragment_Main_Month);
		tv.setText(Year + ". " + Functions.makeDate(Month));
	}

	// expandable list의 child layout에 각 항목 별 값 출력
	private void showChildView(int position) {
		// Returns early until getChildView has bound this group's panel.
		if (childView[position].tvMoneyPerHour == null
				|| childView[position].tvHour == null
				|| childView[position].tvMoney == null
				|| childView[position].tvMemo == null) {
			return;
		}
		// Reads the cell at selectedCalendar, so callers must have set it to a valid cell first.
		if (childItem.get(selectedCalendar).moneyPerHour.equals("0")) {
			childView[position].tvMoneyPerHour.setText("0원");
		} else {
			childView[position].tvMoneyPerHour.setText(Functions.showWeight(childItem.get(selectedCalendar).moneyPerHour) + "원");
		}
		childView[position].tvHour.setText(childItem.get(selectedCalendar).getSTime());
		childView[position].tvMoney.setText(Functions.showWeight(childItem.get(selectedCalendar).calMoney()) + "원");
		childView[position].tvMemo.setText(childItem.get(selectedCalendar).memo);
	}

	// childView의 item 클릭시 팝업창 표시
	private void callPopup(int position, int gubun) {
		// gubun 0 edits the rate, 1 edits hours and minutes, and 3 edits the memo. Each popup gets
		// the group and cell index so its result can go to the same panel and cell. Row 2 shows
		// the computed pay.
		if (gubun == 0) {
			popupWindow_get_money.show(childItem.get(selectedCalendar).moneyPerHour, position, selectedCalendar , Constants.TYPE_NUMBER_MONEY_PER_HOUR);
		} else if (gubun == 1) {
			popupWindow_get_hour.show(childItem.get(selectedCalendar).getTime(0),
					childItem.get(selectedCalendar).getTime(1), position,
					selectedCalendar);
		} else if (gubun == 2) {
			// 세 번째 항목은 팝업 없음
		} else if (gubun == 3) {
			popupWindow_get_text.show(childItem.get(selectedCalendar).memo, position, selectedCalendar,	0);
		}

	}

	// parent의 item 클릭시 expandable list의 open&close 설정
	private void selectGroupButton(int grouppostion, int pos, int addNum) {
		openExpandableList(grouppostion, pos, addNum);
		// The selection is updated only after openExpandableList, because that method compares the
		// old selection with the tapped cell to decide whether to collapse.
		selectedCalendar = pos + addNum;
		showChildView(grouppostion);
	}

	private void openExpandableList(int group, int pos, int dnum) {
		// Tapping the selected cell again in an open week collapses it. Any other tap closes every
		// expanded week and opens this one, so at most one panel shows. A newly expanded panel is
		// filled later by getChildView, which calls showChildView itself.
		if (eList.isGroupExpanded(group) && selectedCalendar == pos + dnum) {
			eList.collapseGroup(group);
		} else {
			for (int a = 0; a < groupList.size(); a++) {
				if (eList.isGroupExpanded(a)) {
					eList.collapseGroup(a);
				}
			}
			eList.expandGroup(group);
		}
	}

	@Override
	public void onClick(View v) { // 각 버튼 이벤트 설정
		switch (v.getId()) {
		// Both buttons change the month, clear the selection and rebuild the list off the main
		// thread while the dialog blocks input. The list lets go of its adapter first, so no row is
		// drawn from the lists while that thread replaces and fills them.
		case R.id.TextView_Fragment_Main_Prev:
			CalendarDataSet(-1);
			selectedCalendar = -1;
			dialog.show();
			eList.setAdapter((ExpandableListAdapter) null);
			new MyThread().start();
			break;
		case R.id.TextView_Fragment_Main_Next:
			CalendarDataSet(1);
			selectedCalendar = -1;
			dialog.show();
			eList.setAdapter((ExpandableListAdapter) null);
			new MyThread().start();
			break;
		}
	}

	private void showMoney_Parent(int position) {
		// pos is the childItem index of the week's first cell: row 2 starts at 14.
		int pos = position * 7;
		for (int i = 0; i < 7; i++) {
			// Days with zero pay stay blank. Other days are colored by their rate against the
			// job's default: black if equal, blue if lower, red if higher.
			if (childItem.get(pos + i).calMoney().equals("0")) {
				tvMoney[position][i].setText("");
			} else {
				if (Double.parseDouble(childItem.get(pos + i).moneyPerHour) == partTimeInfo.money) {
					tvMoney[position][i].setTextColor(Color.BLACK);
				} else if (Double.parseDouble(childItem.get(pos + i).moneyPerHour) < partTimeInfo.money) {
					tvMoney[position][i].setTextColor(Color.BLUE);
				} else if (Double.parseDouble(childItem.get(pos + i).moneyPerHour) > partTimeInfo.money) {
					tvMoney[position][i].setTextColor(Color.RED);
				}
				tvMoney[position][i].setText(Functions.showWeight(childItem.get(pos + i).calMoney()));
			}
		}
	}

	private void showMemo_Parent(int position) {
		int pos = position * 7;
		for (int i = 0; i < 7; i++) {
			// The row shows only an "M" marker; the full memo appears in the panel.
			if (childItem.get(pos + i).memo.length() == 0) {
				tvMemo[position][i].setText("");
			} else {
				tvMemo[position][i].setText("M");
			}
		}
	}

	private void showHour_Parent(int position) {
		int pos = position * 7;
		for (int i = 0; i < 7; i++) {
			// The time is shown when either hours or minutes are nonzero.
			if (childItem.get(pos + i).getTime(0) != 0
					|| childItem.get(pos + i).getTime(1) != 0) {
				tvHour[position][i].setText(childItem.get(pos + i).getSTime());
			} else {
				tvHour[position][i].setText("");
			}
		}
	}

	/**
	 * position is the week row whose panel is open, and now is the cell index. The rate is stored
	 * first because calMoney and the row colors read it.
	 */
	public void showMoneyPerHour(int position, int now, String hPerM) {
		childItem.get(now).moneyPerHour = hPerM;
		if (childItem.get(now).moneyPerHour.equals("0")) {
			childView[position].tvMoneyPerHour.setText("0원");
		} else {
			childView[position].tvMoneyPerHour.setText(Functions.showWeight(childItem
					.get(now).moneyPerHour) + "원");
		}
		if (childItem.get(now).calMoney().equals("0")) {
			childView[position].tvMoney.setText("0원");
		} else {
			childView[position].tvMoney.setText(Functions.showWeight(childItem
					.get(now).calMoney()) + "원");
		}
		showMoney_Parent(position);

		saveOrModify(now);
		printTotal();
	}

	public void showHour(int position, int now, int stime1, int stime2) {
		// The new time changes pay as well, so both the hour and money parts of the week row are
		// redrawn.
		childItem.get(now).setTime(stime1, stime2);
		childView[position].tvHour.setText(childItem.get(now).getSTime());
		if (childItem.get(now).calMoney().equals("0")) {
			childView[position].tvMoney.setText("0원");
		} else {
			childView[position].tvMoney.setText(Functions.showWeight(childItem
					.get(now).calMoney()) + "원");
		}
		showHour_Parent(position);
		showMoney_Parent(position);

		saveOrModify(now);
		printTotal();
	}

	/**
	 * A memo does not affect pay or time, so totals are not recomputed here.
	 */
	public void showMemo(int position, int now, String memo) {
		childItem.get(now).memo = memo;
		childView[position].tvMemo.setText(childItem.get(now).memo);
		showMemo_Parent(position);

		saveOrModify(now);
	}

	/**
	 * A new day is inserted and then its id is read back. An existing day that no longer holds
	 * data is deleted and its cell marked as unsaved, keeping its date.
	 */
	private void saveOrModify(int now) {
		if (childItem.get(now).db_id == -1) {
			saveToDB(now);
			// The insert does not put the new id in the cell, so it is read back. Without it db_id
			// would stay -1, and the next edit would insert a second row instead of updating.
			getDbID(now);
		} else {
			if (childItem.get(now).hasData()) {
				modifyToDB(now);
			} else {
				deleteDB(now);
				// With db_id back at -1, the next edit of this day inserts a new row.
				childItem.get(now).db_id = -1;
			}
		}
	}

	private void saveToDB(int now) {
		MyDatabase db = new MyDatabase(rootView.getContext());
		SQLiteDatabase sld = db.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("pid", partTimeInfo.id);
		values.put("date", childItem.get(selectedCalendar).date);
		values.put("moneyperhour", childItem.get(selectedCalendar).moneyPerHour);
		values.put("hour", childItem.get(selectedCalendar).hour);
		values.put("money", childItem.get(selectedCalendar).money);
		values.put("memo", childItem.get(selectedCalendar).memo);

		// insertOrThrow throws SQLException on failure instead of returning -1.
		sld.insertOrThrow("diaryData", null, values);

		sld.close();
		db.close();
	}

	private void getDbID(int now) {
		int dbid = 0;
		// The new row is found by all of its stored values. The string fields are passed as bound
		// arguments, so quotes in a memo cannot change the query.
		String s = "pid = " + partTimeInfo.id + " and date = "
				+ childItem.get(now).date + " and moneyperhour = ?"
				+ " and hour = ? and money = ? and memo = ?";
		String[] args = { childItem.get(now).moneyPerHour,
				childItem.get(now).hour, childItem.get(now).money,
				childItem.get(now).memo };
		MyDatabase db = new MyDatabase(rootView.getContext());
		SQLiteDatabase sld = db.getWritableDatabase();
		Cursor cur = sld.query("diaryData", Constants.DIARYDATA, s, args, null, null, "date, id");
		boolean hasData = false;
		// The loop keeps the last matching row, which with date, id order has the highest id. If
		// nothing matches, db_id stays unchanged.
		while (cur.moveToNext()) {
			dbid = cur.getInt(0);
			hasData = true;
		}
		cur.close();
		sld.close();
		db.close();
		if (hasData == true) {
			childItem.get(now).db_id = dbid;
		}
	}

	private void modifyToDB(int now) {
		MyDatabase db = new MyDatabase(rootView.getContext());
		SQLiteDatabase sld = db.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("pid", partTimeInfo.id);
		values.put("date", childItem.get(now).date);
		values.put("moneyperhour", childItem.get(now).moneyPerHour);
		values.put("hour", childItem.get(now).hour);
		values.put("money", childItem.get(now).money);
		values.put("memo", childItem.get(now).memo);

		// Rewrites every column of the row identified by the cell's db_id.
		sld.update("diaryData", values, "id = " + childItem.get(now).db_id, null);

		sld.close();
		db.close();

	}

	private void deleteDB(int now) {
		MyDatabase db = new MyDatabase(rootView.getContext());
		SQLiteDatabase sld = db.getWritableDatabase();

		sld.delete("diaryData", "id = " + childItem.get(now).db_id, null);

		sld.close();
		db.close();
	}

	/**
	 * Builds GridData, groupList and childItem off the UI thread without touching any view; the
	 * handler draws them afterwards.
	 */
	class MyThread extends Thread {
		public MyThread() {

		}

		public void run() {
			CalendarSet();
			setExpandableListValue();
			getRecordFromDB();
			inputMoneyPerHour();

			Message msg = handler.obtainMessage();
			handler.sendMessage(msg); // 화면 갱신을 위해 핸들러로 메세지를 보냄
		}
	}

	/**
	 * A Handler made without a Looper argument binds to the thread that constructs the fragment,
	 * normally the main thread, so handleMessage may update views.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter is set before totals are printed. The dialog is dismissed last so input
			// stays blocked until the list is drawn.
			printMonth();
			printList();
			printTotal();
			dialog.dismiss();
		}
	};

	/**
	 * Keeps references to the fragment's lists, not copies, so edits made through the show*
	 * methods appear when rows are redrawn.
	 */
	class CustomAdapter extends BaseExpandableListAdapter {
		Context context;
		ArrayList<GroupItem> groupList;
		ArrayList<ChildItem> childList;
		LayoutInflater inflater;

		public CustomAdapter(Context context, ArrayList<GroupItem> groupList,
				ArrayList<ChildItem> childList) {
			this.context = context;
			this.groupList = groupList;
			this.childList = childList;
		}

		@Override
		public Object getChild(int gP, int cP) {
			// Maps a child to the cell index gP * 7 + cP. Since each group has one child, cP is 0
			// and this is the week's first cell.
			int i = gP * 7;
			return childList.get(i + cP);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int gP, int cP, boolean arg2, View view,
				ViewGroup parent) {
			if (view == null) {
				LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inf.inflate(R.layout.fragment_main_child_p, null);
			}
			// childView is indexed by group, so each week row keeps its own panel views for later
			// updates.
			childView[gP].tvMoneyPerHour = (TextView) view.findViewById(R.id.TextView_Fragment_Main_CP_MoneyPerHour);
			childView[gP].tvHour = (TextView) view.findViewById(R.id.TextView_Fragment_Main_CP_Hour);
			childView[gP].tvMoney = (TextView) view.findViewById(R.id.TextView_Fragment_Main_CP_Money);
			childView[gP].tvMemo = (TextView) view.findViewById(R.id.TextView_Fragment_Main_CP_Memo);

			// Fills the panel from the selected cell right after its views are bound.
			showChildView(gP);

			TableRow tr1 = (TableRow) view.findViewById(R.id.TableRow_Fragment_Main_CP1);
			TableRow tr2 = (TableRow) view.findViewById(R.id.TableRow_Fragment_Main_CP2);
			TableRow tr3 = (TableRow) view.findViewById(R.id.TableRow_Fragment_Main_CP3);
			TableRow tr4 = (TableRow) view.findViewById(R.id.TableRow_Fragment_Main_CP4);

			// Listeners are set on every draw, so a recycled view's rows refer to the current
			// group.
			tr1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPopup(gP, 0);
				}
			});
			tr2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPopup(gP, 1);
				}
			});
			tr3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPopup(gP, 2);
				}
			});
			tr4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPopup(gP, 3);
				}
			});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each week has exactly one child, the detail panel.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are the positions themselves.
			return true;
		}

		@Override
		public View getGroupView(final int grouppos, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.fragment_main_p, null);
			}

			final int pos = grouppos * 7;
			LinearLayout ll[] = new LinearLayout[7];

			ll[0] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date1);
			ll[1] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date2);
			ll[2] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date3);
			ll[3] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date4);
			ll[4] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date5);
			ll[5] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date6);
			ll[6] = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Fragment_Main_P_Date7);

			// All backgrounds are reset first, because a recycled row may still carry an earlier
			// gray highlight.
			for (int i = 0; i < 7; i++) {
				ll[i].setBackgroundResource(R.drawable.btn_click_white);
			}
			for (int i = 0; i < 7; i++) {
				// For example, selectedCalendar 17 in row 2 (pos 14) highlights column 3.
				if((selectedCalendar - pos) - i == 0 	&& selectedCalendar >= 0) {
					ll[i].setBackgroundResource(R.drawable.btn_click_gray);
					break;
				}
			}

			// Each cell selects cell index pos plus its column, 0 to 6.
			ll[0].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 0);
				}
			});
			ll[1].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 1);
				}
			});
			ll[2].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 2);
				}
			});
			ll[3].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 3);
				}
			});
			ll[4].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 4);
				}
			});
			ll[5].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 5);
				}
			});
			ll[6].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGroupButton(grouppos, pos, 6);
				}
			});

			// The row's view arrays are rebound to this convertView before show*_Parent, which
			// writes through them.
			tvHour[grouppos][0] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour1);
			tvHour[grouppos][1] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour2);
			tvHour[grouppos][2] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour3);
			tvHour[grouppos][3] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour4);
			tvHour[grouppos][4] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour5);
			tvHour[grouppos][5] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour6);
			tvHour[grouppos][6] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Hour7);

			showHour_Parent(grouppos);

			tvMoney[grouppos][0] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money1);
			tvMoney[grouppos][1] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money2);
			tvMoney[grouppos][2] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money3);
			tvMoney[grouppos][3] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money4);
			tvMoney[grouppos][4] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money5);
			tvMoney[grouppos][5] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money6);
			tvMoney[grouppos][6] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Money7);

			showMoney_Parent(grouppos);

			tvMemo[grouppos][0] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo1);
			tvMemo[grouppos][1] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo2);
			tvMemo[grouppos][2] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo3);
			tvMemo[grouppos][3] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo4);
			tvMemo[grouppos][4] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo5);
			tvMemo[grouppos][5] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo6);
			tvMemo[grouppos][6] = (TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Memo7);

			showMemo_Parent(grouppos);

			TextView[] tv = { 
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date1),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date2),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date3),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date4),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date5),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date6),
					(TextView) convertView.findViewById(R.id.TextView_Fragment_Main_P_Date7) };

			for (int i = 0; i < 7; i++) {
				// Only current-month cells (tag 2) are black; previous- and next-month cells are
				// gray.
				if (groupList.get(grouppos).date[i].getBeforeOrAfter() == 2) {
					tv[i].setTextColor(Color.BLACK);
				} else {
					tv[i].setTextColor(Color.GRAY);
				}
				tv[i].setText("" + groupList.get(grouppos).date[i].getDate());
			}

			return convertView;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
