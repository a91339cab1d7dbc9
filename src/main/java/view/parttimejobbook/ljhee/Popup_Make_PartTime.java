/*
 * Edits one part-time job record (name, hourly pay, two work-time shortcuts, memo and a main
 * flag), either creating a new record or changing one passed in through the Intent. onCreate reads
 * the Intent and hooks six table rows to onClick, which opens text, money or time popups. The
 * popups call back into showText, showMoney(int) and setTime, which update the in-memory
 * partTimeInfo and refresh its view. The action bar's save validates and writes the record to the
 * partTimeInfo table, then returns its row id to the caller as "db_id", while delete removes the
 * row and returns -1. Every database helper opens its own MyDatabase connection and closes it
 * before returning.
 */
package view.parttimejobbook.ljhee;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.MyDatabase;
import classes.parttimejobbook.ljhee.PartTimeInfo;

import java.text.DecimalFormat;

public class Popup_Make_PartTime extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Creation mode flag, read from the "isNew" extra with a default of true. It selects the
	 * title, the menu, which duplicate-name check runs and whether save inserts or updates.
	 */
	private boolean isNew;
	/**
	 * Working copy of the record. In edit mode it is a new object filled by copy from the Intent's
	 * object, and the table is only written when save succeeds.
	 */
	private PartTimeInfo partTimeInfo;

	/**
	 * Read from the "count" extra in edit mode, defaulting to 0. Delete is refused unless it is
	 * greater than 1.
	 */
	private int count;

	// 팝업
	private PopupWindow_Get_Text popupWindow_get_name;
	private PopupWindow_Get_Money popupWindow_get_money;
	private PopupWindow_Get_Time popupWindow_time;

	/**
	 * Sets count to 0, but getInfoFromIntent overwrites it in onCreate before anything reads it.
	 */
	public Popup_Make_PartTime() {
		count = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_make_parttime);

		// 타이틀 바에 버튼 세팅
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 팝업창
		popupWindow_get_name = new PopupWindow_Get_Text(this, this, Constants.MAKE_PARTTIME);
		// All three popups are built with the same code MAKE_PARTTIME. Their results come back through
		// showText, showMoney(int) and setTime.
		popupWindow_get_money = new PopupWindow_Get_Money(this, this, Constants.MAKE_PARTTIME);
		popupWindow_time = new PopupWindow_Get_Time(this, this, Constants.MAKE_PARTTIME);

		// Intent에서 부터 정보 가져오기
		getInfoFromIntent();

		// 버튼들에게 리스너 설정해주기
		setButtons();

		// 타이틀 바 설정
		setMytitle();

		// 들어왔던 정보 보여주기
		showName();
		// These calls render the partTimeInfo set by getInfoFromIntent above. Running them before
		// that call would dereference a null partTimeInfo.
		showMoney();
		showTime1();
		showTime2();
		showMemo();
		showIsMain();
	}

	private void showIsMain() {
		TextView textview_isMain = (TextView) findViewById(R.id.TextView_MakePartTime_isMain);
		// Only the value 1 shows as set. 0 or any other value shows as unset.
		if (partTimeInfo.isMain == 1) {
			textview_isMain.setText("설정");
		} else {
			textview_isMain.setText("미설정");
		}
	}

	private void showMemo() {
		TextView textview_memo = (TextView) findViewById(R.id.TextView_MakePartTime_Memo);
		textview_memo.setText(partTimeInfo.memo);
	}

	private void showTime2() {
		TextView textview_time2 = (TextView) findViewById(R.id.TextView_MakePartTime_Time2);
		textview_time2.setText(partTimeInfo.getSTime2());
	}

	private void showTime1() {
		TextView textview_time1 = (TextView) findViewById(R.id.TextView_MakePartTime_Time1);
		textview_time1.setText(partTimeInfo.getSTime1());
	}

	private void showMoney() {
		// Groups digits by thousands, and the trailing "0" keeps a single zero for 0. For example,
		// 12500 is shown as "12,500원".
		DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0");
		TextView textview_money = (TextView) findViewById(R.id.TextView_MakePartTime_Money);
		textview_money.setText(df.format(partTimeInfo.money) + "원");
	}

	private void showName() {
		TextView textview_name = (TextView) findViewById(R.id.TextView_MakePartTime_Name);
		textview_name.setText(partTimeInfo.name);
	}

	private void setButtons() {
		((TableRow) findViewById(R.id.TableRow_MakePartTime1))
				.setOnClickListener(this);
		((TableRow) findViewById(R.id.TableRow_MakePartTime2))
				.setOnClickListener(this);
		((TableRow) findViewById(R.id.TableRow_MakePartTime3))
				.setOnClickListener(this);
		((TableRow) findViewById(R.id.TableRow_MakePartTime4))
				.setOnClickListener(this);
		((TableRow) findViewById(R.id.TableRow_MakePartTime5))
				.setOnClickListener(this);
		((TableRow) findViewById(R.id.TableRow_MakePartTime6))
				.setOnClickListener(this);

	}

	private void getInfoFromIntent() {
		Intent intent_get_info = getIntent();

		// A missing extra means the activity opens in creation mode.
		isNew = intent_get_info.getBooleanExtra("isNew", true);

		if (isNew) {
			// 새로만들기 일 때는 새로운 아르바이트 정보 만들어 주기
			partTimeInfo = new PartTimeInfo();
			count = 0;
		} else {
			PartTimeInfo temp = (PartTimeInfo) intent_get_info
					.getSerializableExtra("partTimeInfo");
			partTimeInfo = new PartTimeInfo();
			partTimeInfo.copy(temp);
			// With the default 0, the count > 1 check in the delete dialog fails, so deletion is
			// refused.
			count = intent_get_info.getIntExtra("count", 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		if (isNew) {
			// Only the menu inflated for edit mode is paired with the action_make_parttime_delete
			// branch in onOptionsItemSelected.
			getMenuInflater().inflate(R.menu.menu_make_parttime, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_modify_parttime, menu);
		}
		return true;
	}

	private void setMytitle() {
		if (isNew) {
			getSupportActionBar().setTitle("아르바이트 추가");
		} else {
			getSupportActionBar().setTitle("아르바이트 수정");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Home and save behave the same in both modes. Delete is handled only in edit mode, and
		// any other id falls through to super.
		if (isNew) {
			if (id == android.R.id.home) {
				finish();
				return true;
			} else if (id == R.id.action_make_parttime_save) {
				// When validation fails, save has already shown a toast and the activity stays
				// open so the user can correct the field.
				if (!save()) {
					return true;
				}
				finish();
				return true;
			}
		} else {
			if (id == android.R.id.home) {
				finish();
				return true;
			} else if (id == R.id.action_make_parttime_save) {
				if (!save()) {
					return true;
				}
				finish();
				return true;
			} else if (id == R.id.action_make_parttime_delete) {
				AlertDialog.Builder delete_alert = new AlertDialog.Builder(this);
				delete_alert.setTitle("삭제");
				delete_alert.setMessage("아르바이트 정보를 삭제하시겠습니까?");
				delete_alert.setPositiveButton("예",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// Deletion needs count above 1. Otherwise the row is kept and the
								// toast says at least one job must stay registered.
								if (count > 1) {
									deleteToDB();

									Intent intent_send_info = new Intent(
											getApplicationContext(),
											MainActivity.class);

									// -1 tells the caller the record was deleted rather than
									// saved.
									intent_send_info.putExtra("db_id", -1);

									setResult(RESULT_OK, intent_send_info);
									finish();
								} else {
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"해당 아르바이트 정보는 삭제 할 수 없습니다.\n최소 하나의 아르바이트가 등록되어 있어야 합니다.",
													Toast.LENGTH_SHORT);
									toast.show();
								}
							}
						});

				// The negative button does nothing beyond closing the dialog.
				delete_alert.setNegativeButton("아니오",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

							}
						});

				delete_alert.show();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private void deleteToDB() {
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getWritableDatabase();

		// Removes the row whose id equals this record's id.
		db.delete("partTimeInfo", "id = " + partTimeInfo.id, null);

		db.close();
		myDatabase.close();
	}

	private boolean save() {

		// 이름에 대한 검사
		if (partTimeInfo.name.trim().length() == 0) {
			Toast.makeText(this, "아르바이트명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (isNew) {
				// A new record conflicts with any row of the same name. An edited record conflicts
				// only with rows of other ids, so keeping its own name is allowed.
				if (hasSameName()) {
					Toast.makeText(this, "동일한 이름의 아르바이트명이 존재합니다.\n다른 이름으로 변경해 주세요.", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				if (hasSameNameInOthers()) {
					Toast.makeText(this, "동일한 이름의 아르바이트명이 존재합니다.\n다른 이름으로 변경해 주세요.", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		// 금액에 대한 검사
		if (partTimeInfo.money == 0) {
			Toast.makeText(this, "시급을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return false;
		}

		// This clears isMain on every row whose id is not 0. The insert or update that follows
		// then sets this record's flag, so it becomes the only main row among them.
		if (partTimeInfo.isMain == 1) {
			modifyIsMainToZero();
		}

		if (isNew) {
			saveToDB();
		} else {
			modifyToDB();
		}

		// The new row's id is not taken from the insert. It is looked up again by name and time1
		// after the write.
		int db_id = getDbID(); // 저장된 정보의 id 얻어오기

		Intent intent_send_info = new Intent(this, MainActivity.class);

		intent_send_info.putExtra("db_id", db_id);

		setResult(RESULT_OK, intent_send_info);

		return true;
	}

	/**
	 * Runs a query on name and time1 ordered by id. It returns the first column of the first
	 * match, or 0 when nothing matches.
	 */
	private int getDbID() {
		int result = 0;

		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor cursor = db.query("partTimeInfo", Constants.PARTTIMEINFO, "name = ? and time1 = ?",
				new String[] { partTimeInfo.name, String.valueOf(partTimeInfo.time1) },
				null, null, "id");

		if (cursor.moveToNext())
			result = cursor.getInt(0);

		cursor.close();
		db.close();
		myDatabase.close();

		return result;
	}

	private void saveToDB() {
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", partTimeInfo.name);
		values.put("money", partTimeInfo.money);
		values.put("time1", partTimeInfo.time1);
		values.put("time2", partTimeInfo.time2);
		values.put("memo", partTimeInfo.memo);
		values.put("isMain", partTimeInfo.isMain);

		// insertOrThrow throws an SQLException on failure instead of returning -1.
		db.insertOrThrow("partTimeInfo", null, values);

		db.close();
		myDatabase.close();
	}

	private void modifyToDB() {
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", partTimeInfo.name);
		values.put("money", partTimeInfo.money);
		values.put("time1", partTimeInfo.time1);
		values.put("time2", partTimeInfo.time2);
		values.put("memo", partTimeInfo.memo);
		values.put("isMain", partTimeInfo.isMain);

		// Overwrites all six columns of the row matching this record's id.
		db.update("partTimeInfo", values, "id = " + partTimeInfo.id, null);

		db.close();
		myDatabase.close();
	}

	private void modifyIsMainToZero() {
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isMain", 0);

		db.update("partTimeInfo", values, "id != 0", null);

		db.close();
		myDatabase.close();
	}

	private boolean hasSameNameInOthers() {
		boolean result = false;

		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		// Leaves out the record's own row, so only other rows with the same name count as
		// duplicates.
		Cursor cursor = db.query("partTimeInfo", Constants.PARTTIMEINFO, "name = ? and id != "
						+ partTimeInfo.id,
				new String[] { partTimeInfo.name }, null, null, "id");

		if (cursor.moveToNext())
			result = true;

		cursor.close();
		db.close();
		myDatabase.close();

		return result;
	}

	private boolean hasSameName() {
		boolean result = false;

		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor cursor = db.query("partTimeInfo", Constants.PARTTIMEINFO, "name = ?",
				new String[] { partTimeInfo.name }, null, null, "id");

		// Any single matching row is enough to report a duplicate.
		if (cursor.moveToNext())
			result = true;

		cursor.close();
		db.close();
		myDatabase.close();

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.TableRow_MakePartTime1:
				// 이름 적기
				popupWindow_get_name.show(partTimeInfo.name, 0);
				break;

			case R.id.TableRow_MakePartTime2:
				// 시급 얼마 받고 있는지 적기
				popupWindow_get_money.show(Integer.toString(partTimeInfo.money));
				break;

			case R.id.TableRow_MakePartTime3:
				// 근무 시간1 단축키 설정
				popupWindow_time.show(partTimeInfo.getTime1(0) + 1,
						partTimeInfo.getTime1(1) + 1, partTimeInfo.getTime1(2), 0);
				break;

			case R.id.TableRow_MakePartTime4:
				// 근무 시간2 단축키 설정
				popupWindow_time.show(partTimeInfo.getTime2(0) + 1,
						partTimeInfo.getTime2(1) + 1, partTimeInfo.getTime2(2), 1);
				break;

			case R.id.TableRow_MakePartTime5:
				popupWindow_get_name.show(partTimeInfo.memo, 1);
				break;
			case R.id.TableRow_MakePartTime6:
				// Flips the flag between 0 and 1 in memory only. The table changes, and other rows
				// are cleared, only when save runs.
				if (partTimeInfo.isMain == 0)
					partTimeInfo.isMain = 1;
				else
					partTimeInfo.isMain = 0;
				showIsMain();
				break;
			default:
				break;
		}
	}

	// 텍스트 팝업 창에서 데이터 받기 (0: 이름, 1: 메모)
	public void showText(String text, int num) {
		// A num other than 0 or 1 is ignored.
		if (num == 0) {
			partTimeInfo.name = text;
			showName();
		} else if (num == 1) {
			partTimeInfo.memo = text;
			showMemo();
		}
	}

	// 금액 적힌 팝업 창에서 데이터 받기
	public void showMoney(int money) {
		partTimeInfo.money = money;
		showMoney();
		// In edit mode, warns that a changed pay applies only to work records entered from now on.
		if (!isNew)
			Toast.makeText(this, "시급을 변경하시면 앞으로 입력되는 근무기록부터 적용이 됩니다.",
					Toast.LENGTH_LONG).show();
	}

	// 시간 적힌 팝업 창에서 데이터 받기
	public void setTime(int hour, int minute, int am, int num) {
		// num matches the last argument onClick passed to the time popup: 0 for time1, 1 for
		// time2, and anything else is ignored.
		if (num == 0) {
			partTimeInfo.setTime1(hour, minute, am);
			showTime1();
		} else if (num == 1) {
			partTimeInfo.setTime2(hour, minute, am);
			showTime2();
		}
	}

}
