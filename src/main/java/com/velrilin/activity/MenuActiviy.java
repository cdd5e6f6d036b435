/*
 * Shows a menu screen that opens favorites or search, or switches in place to a form for adding a
 * new mnemonic to the database. The category arrives in the "catid" extra. When it is 0, the
 * subject spinner gets a leading "Subject" placeholder. Otherwise the spinner lists only the
 * categories from HomeActivity.mCategoryList and preselects one. The spinner listener turns the
 * chosen position into selectionID, an index into that same shared list, which onFieldValidate
 * checks and addToDB uses to look up the category. Save, close, header back and the back key all
 * leave the form through onAddBtnSetting, which clears the fields and brings the menu back.
 */
package com.velrilin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.models.Categories;
import com.velrilin.utility.DialogHelper;
import com.velrilin.utility.DialogType;

public class MenuActiviy extends Activity implements View.OnClickListener
{

	private Context context;
	private EditText txtTitle, txtTopic, txtDesc;
	private Button btnTopLeft, btnTopRight, btnSend, btnClose;
	private TextView headerTitle;
	private ImageView btnMenu, btnAdd;
	/**
	 * Category passed in through "catid". 0 means no particular category, which changes both the
	 * spinner layout and what the search button does.
	 */
	private int catID;
	private int selectedCatID;
	private RelativeLayout rrAddMemonicLayout, root;
	/**
	 * Index into HomeActivity.mCategoryList of the chosen subject. It is -1 while the "Subject"
	 * placeholder is selected.
	 */
	private int selectionID;
	String[] spinData;

	public MenuActiviy()
	{
		context = MenuActiviy.this;
		catID = 0;
		selectedCatID = 0;
		selectionID=0;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// onInitVariable must run before onShowSpinner, because the spinner layout depends on
		// catID. onInitView must run before onTopBar, which uses the view fields it fills.
		onInitVariable();
		onInitView();

		onTopBar();
		onShowSpinner();
	}

	/**
	 * This method is used to initialize the variables.
	 **/
	private void onInitVariable()
	{
		// Callers must supply a "catid" extra, since getExtras() returns null when the intent
		// carries none.
		catID = getIntent().getExtras().getInt("catid");
	
	}

	private void onShowSpinner()
	{
		// Sized for the categories only. It is replaced below when a placeholder slot is needed,
		// and at shifts every category past that slot.
		spinData=new String[HomeActivity.mCategoryList.size()];
		int at=0;
		if(catID==0)
		{
			// Example: with 5 categories and catID 0 the array has 6 entries, "Subject" at 0 and
			// the categories at 1 to 5.
			spinData =new  String[HomeActivity.mCategoryList.size()+1];
			spinData[0]="Subject";
			at=1;
		}
		
		for (int i = 0; i <HomeActivity.mCategoryList.size(); i++)
		{
			Categories catItems = HomeActivity.mCategoryList.get(i);
			spinData[i+at]=catItems.getCatname();
		}

		Spinner catSpinner = (Spinner) findViewById(R.id.spi_addnew_subject);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinData);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		catSpinner.setAdapter(adapter);
		catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected( AdapterView<?> arg0, View view,
					int position, long arg3 )
			{
			
				// With the placeholder at position 0, subtracting 1 maps back to a list index:
				// position 0 gives -1 and position 3 gives 2. Without the placeholder the position
				// is already the index.
				selectionID=position-1;
				
				if(catID!=0)
				{
					selectionID=position;
				}
			}

			@Override
			public void onNothingSelected( AdapterView<?> arg0 )
			{}
		});
		// catID is used as a 1-based position in the list, so catID 3 selects index 2, the third
		// category.
		if(catID!=0)
			catSpinner.setSelection(catID - 1);
	}

	/**
	 * This method is used to initialize the controls
	 **/
	private void onInitView()
	{
		btnTopLeft = (Button) findViewById(R.id.btn_header_left);
		btnTopRight = (Button) findViewById(R.id.btn_header_right);
		btnSend = (Button) findViewById(R.id.btn_add_save);
		btnClose = (Button) findViewById(R.id.btn_add_close);
		btnMenu = (ImageView) findViewById(R.id.btn_header_menu);
		btnAdd = (ImageView) findViewById(R.id.img_menu_add);
		root = (RelativeLayout) findViewById(R.id.root);
		LinearLayout btnMemonicsAdd = (LinearLayout) findViewById(R.id.btn_menu_add);
		LinearLayout btnMemonicsFav = (LinearLayout) findViewById(R.id.btn_menu_fav);
		LinearLayout btnMemonicsSearch = (LinearLayout) findViewById(R.id.btn_menu_search);

		btnMenu.setOnClickListener(this);
		btnTopLeft.setOnClickListener(this);
		btnMemonicsAdd.setOnClickListener(this);
		btnMemonicsFav.setOnClickListener(this);
		btnMemonicsSearch.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		// A click on the background closes the screen only while the add form is hidden.
		root.setOnClickListener(this);
		rrAddMemonicLayout = (RelativeLayout) findViewById(R.id.rr_addnew_layout);

		txtTitle = (EditText) findViewById(R.id.etxt_Mnemonic_title);
		txtTopic = (EditText) findViewById(R.id.etxt_Mnemonic_topic);
		txtDesc = (EditText) findViewById(R.id.etxt_Mnemonic_desc);

		headerTitle = (TextView) findViewById(R.id.txt_header_title);
	}

	/**
	 * Toolbar setting
	 */
	private void onTopBar()
	{
		btnTopLeft.setVisibility(View.INVISIBLE);
		btnTopRight.setVisibility(View.INVISIBLE);
		btnMenu.setVisibility(View.VISIBLE);
		btnTopRight.setBackgroundResource(R.drawable.ic_menu);

		headerTitle.setText(R.string.cardiology_mnemonics);
		rrAddMemonicLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick( View v )
	{
		switch (v.getId())
		{
			case R.id.root:
				if(rrAddMemonicLayout.getVisibility()!=View.VISIBLE)
					finish();
				break;
				
			case R.id.btn_menu_add:
				// The add form replaces the menu inside this same activity. No new screen is
				// started.
				findViewById(R.id.ll_menu_layout).setVisibility(View.GONE);
				headerTitle.setText(R.string.add_mnemonics);
				btnTopLeft.setVisibility(View.VISIBLE);
				rrAddMemonicLayout.setVisibility(View.VISIBLE);

				break;
			case R.id.btn_menu_fav:
				Intent intent = new Intent(context, FavoritesActivity.class);
				intent.putExtra("catid", catID);
				startActivity(intent);

				break;
			case R.id.btn_menu_search:				
				// With a category, the menu returns RESULT_OK carrying "selected" = "search" to
				// its caller, which then shows its own search bar. Without one, it opens
				// SearchActivity instead. Both paths close the menu.
				if(catID!=0)
				{	
					Intent i=new Intent();
					i.putExtra("selected", "search");
					setResult(RESULT_OK, i);
					finish();
					}
				else
				{
						Intent search =new Intent(context,SearchActivity.class);	
						search.putExtra("catid", catID);
						startActivity(search);
						finish();
				}

				break;
			case R.id.btn_add_save:
				onFieldValidate();
				break;
			case R.id.btn_add_close:
				onAddBtnSetting();
				break;
			case R.id.btn_header_left:
				onAddBtnSetting();
				break;
			case R.id.btn_header_menu:

				finish();
				break;
		}

	}

	private void onFieldValidate()
	{
		final String mTitle = txtTitle.getText().toString();
		final String mTopic = txtTopic.getText().toString();
		final String mDesc = txtDesc.getText().toString();
		StringBuilder wrng = new StringBuilder("");
		// selectionID is negative only when the placeholder is chosen, so saving is blocked until
		// a real subject is picked.
		if(selectionID<0)
		{
			// No subject set
			DialogHelper.makeDialog(context, DialogType.ERROR, getResources()
					.getString(R.string.select_the_subject),null);
		}
		else
		{
			// Empty fields do not block saving. Each one adds a warning line, and the user is
			// asked to confirm. The strings are final so the dialog callback can use them.
			if (mTitle.equals(""))
			{
				// No title set
				wrng.append(getResources().getString(R.string.no_title)
						+ "\n");
			}
			if (mTopic.equals(""))
			{
				// No topic set
				wrng.append(getResources().getString(R.string.no_topic)
						+ "\n");
			}
			if (mDesc.equals(""))
			{
				// No description set
				wrng.append(getResources().getString(
						R.string.no_description)
						+ "\n");
			}
			// The builder is non-empty exactly when at least one field was blank.
			if (!wrng.toString().equals(""))
			{
				wrng.append("Do you want save ?");
				DialogHelper.makeDialog2Buttons(context, DialogType.WARNING,
						wrng.toString(), new DialogHelper.DialogCallback()
						{
							@Override
							public void onOk()
							{
						
								addToDB(mTitle, mTopic, mDesc);
							}
						});
			}
			else
				addToDB(mTitle, mTopic, mDesc);
		}
	}

	private void addToDB( String mTitle, String mTopic, String mDesc )
	{
		// selectionID indexes the same list the spinner was built from, so this resolves to the
		// subject the user picked. Its id and name are stored with the mnemonic.
		Categories catItems = HomeActivity.mCategoryList.get(selectionID);
		selectedCatID = catItems.getCatid();
			DataBaseHelper dB = new DataBaseHelper(context);
			dB.insertMyMnemonics(selectedCatID, 0, mTitle, mDesc,catItems.getCatname(),mTopic);
			onAddBtnSetting();
	}

	/**
	 * Back closes the add form if it is showing and returns false. Otherwise it finishes the
	 * screen and returns true. Other keys go to the superclass.
	 */
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		boolean retVal = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (rrAddMemonicLayout.getVisibility() == View.VISIBLE)
			{
				onAddBtnSetting();
				retVal = false;
			}
			else
			{
				finish();
			}
		}
		else
			retVal = super.onKeyDown(keyCode, event);
		return retVal;
	}

	/**
	 * Returns the screen to menu mode: empties the fields, shows the menu, restores the title and
	 * icon, and hides the form and the header back button.
	 */
	private void onAddBtnSetting()
	{
		hideKeyboard();
		txtTitle.setText("");
		txtTopic.setText("");
		txtDesc.setText("");
		findViewById(R.id.ll_menu_layout).setVisibility(View.VISIBLE);
		btnAdd.setImageResource(R.drawable.ic_add);
		headerTitle.setText(R.string.cardiology_mnemonics);
		btnTopLeft.setVisibility(View.INVISIBLE);
		rrAddMemonicLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the soft keyboard
	 * */
	private void hideKeyboard()
	{
		// getCurrentFocus() can return null when no view has focus. The exception is swallowed so
		// the form still closes.
		try
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			IBinder ib = getCurrentFocus().getWindowToken();
			if (imm != null)
				imm.hideSoftInputFromWindow(ib, 0);
		}
		catch (Exception e)
		{}

	}
}
