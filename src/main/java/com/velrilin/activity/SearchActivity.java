/*
 * Searches mnemonics by text with DataBaseHelper.getSearchValues, limited by the category from the
 * "catid" extra. Results refresh on each text change, on the search button, and on resume when the
 * field is not empty. Each path assigns mMnemonicList and calls onSetAdapter, which sorts by
 * topic, publishes the list to CommonString.mnemonicArrayList and binds a new adapter. Tapping a
 * result opens DetailActivity with its fields and position.
 */
package com.velrilin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.adapter.MnemonicAdapter;
import com.velrilin.models.Mnemonics;
import com.velrilin.utility.Common;
import com.velrilin.utility.CommonString;
import com.velrilin.utility.DialogHelper;
import com.velrilin.utility.DialogType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchActivity extends Activity implements View.OnClickListener
{
	private Button btnClose;
	private EditText etxtSearch;
	private RelativeLayout rrSearchContainer;
	private ListView mMnemonicListview;
	private Context context;
	private ArrayList<Mnemonics> mMnemonicList;
	private MnemonicAdapter mneAdapter;
	private int catID;
	CommonString common;

	public SearchActivity()
	{
		context = this;
		mneAdapter = null;
		catID=0;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		onInitVariable();
		onInitView();
		// This replaces the 0 set in onInitVariable. The text watcher reads catID when it fires,
		// so it uses the value from the intent.
		onGetIntentData();
		onTopBar();
	}

	private void onInitVariable()
	{
		mMnemonicList = new ArrayList<Mnemonics>();
		catID = 0;		
		common = new CommonString();
	}

	private void onInitView()
	{
		etxtSearch = (EditText) findViewById(R.id.etxt_search_mnemonic);
		mMnemonicListview = (ListView) findViewById(R.id.list_search_mnemoiclist);
		btnClose = (Button) findViewById(R.id.btn_search_close);
		rrSearchContainer = (RelativeLayout) findViewById(R.id.rr_search_container);
		btnClose.setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		etxtSearch.addTextChangedListener(new TextWatcher() {
             @Override
             public void onTextChanged(CharSequence s, int start, int before,
                       int count) {
             }
             @Override
             public void beforeTextChanged(CharSequence s, int start,
                       int count, int after) {
             }
             @Override
             public void afterTextChanged(Editable s) {
        			// A new DataBaseHelper is made for each text change.
        			DataBaseHelper db = new DataBaseHelper(SearchActivity.this);                
        			mMnemonicList =db.getSearchValues( s.toString(), catID);
        			onSetAdapter();
             }
        });
		
	}

	private void onGetIntentData()
	{
		catID = getIntent().getExtras().getInt("catid");		
	}

	private void onTopBar()
	{
		Button btnTopRight = (Button) findViewById(R.id.btn_header_right);
		TextView headerbtn_Home = (TextView) findViewById(R.id.txt_header_right);
		TextView headerbtn_back = (TextView) findViewById(R.id.txt_header_left);
		headerbtn_back.setOnClickListener(this);
		headerbtn_Home.setOnClickListener(this);
		TextView txtTitle = (TextView) findViewById(R.id.txt_header_title);
		txtTitle.setText(R.string.search);
		btnTopRight.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick( View v )
	{
	// The keyboard is hidden for every handled click, including header back.
	Common.hideKeyboard(SearchActivity.this);
	switch (v.getId())
	{
		case R.id.btn_search:
			String searchString = etxtSearch.getText().toString();
			// Empty text shows an info dialog instead of querying. Otherwise the container turns
			// white before the results load.
			if (!searchString.equals(""))
		{
			rrSearchContainer.setBackgroundColor(getResources().getColor(R.color.White));
			onSearchMnemonic(searchString, catID);

	}
	else
		DialogHelper.makeDialog(context, DialogType.INFO, getResources()
				.getString(R.string.enter_the_search_text),null);
			break;
		case R.id.btn_search_close:
			// Clearing fires the text watcher, which queries again with the empty string instead
			// of keeping the old results.
			etxtSearch.setText("");
			break;
		case R.id.txt_header_left:
			finish();
			break;
			}
	}

	private void onSearchMnemonic( String searchString, int cID)
	{
		DataBaseHelper db = new DataBaseHelper(this);
		mMnemonicList =db.getSearchValues( searchString, cID);
		onSetAdapter();

	}

	private void onSetAdapter()
	{
		// Sorting by topic, ignoring case, happens before publishing and binding, so positions
		// match between the adapter, the shared list and item clicks.
		Collections.sort(mMnemonicList, new Comparator<Mnemonics>() {
			@Override
            public int compare( Mnemonics lhs, Mnemonics rhs )
            {
                // order by topic, ignoring case
                return lhs.getMneTopic().compareToIgnoreCase(
                        rhs.getMneTopic());
            }
        });
		CommonString.mnemonicArrayList=mMnemonicList;
		// Passes an empty tag where MnemonicListActivity passes its own name.
		mneAdapter = new MnemonicAdapter(context, 0, mMnemonicList,"");
		mMnemonicListview.setAdapter(mneAdapter);
		
		/**
		 * Hide the keyboard
		 */
		mMnemonicListview.setOnTouchListener(new View.OnTouchListener() {

		    // Returning false lets the list still scroll and take item clicks after the keyboard
		    // is hidden.
		    public boolean onTouch(View v, MotionEvent event) {
		    	Common.hideKeyboard(SearchActivity.this);
		        return false;
		    }
		});
		
		mMnemonicListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> arg0, View view,
					int position, long arg3 )
			{
				Mnemonics mneDetails = mMnemonicList.get(position);
				Intent intent = new Intent(context, DetailActivity.class);
				intent.putExtra("mneid", mneDetails.getID());
				intent.putExtra("catid", mneDetails.getCatid());
				intent.putExtra("mnename", mneDetails.getMnename());
				intent.putExtra("desc", mneDetails.getMnedesc());
				intent.putExtra("status", mneDetails.getFavstatus());
				// Unlike MnemonicListActivity, no "subject" extra is sent.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onResume() {
	super.onResume();
	// With an empty field the current list is left as it was.
	if(etxtSearch.getText().length()!=0){
	DataBaseHelper db = new DataBaseHelper(this);                
	mMnemonicList = db.getSearchValues( etxtSearch.getText().toString(), catID);
	onSetAdapter();
	}
	}
}
