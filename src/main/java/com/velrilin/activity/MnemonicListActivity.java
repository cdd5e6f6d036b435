/*
 * Lists the mnemonics of one category, loaded from DataBaseHelper by the "catid" extra and titled
 * with the "title" extra. Every reload replaces mMnemonicList and then calls onSetAdapter. Reloads
 * happen on create, on resume, on each search edit and when the search is cleared. onSetAdapter
 * sorts the list by topic, binds a new adapter and publishes the list to
 * CommonString.mnemonicArrayList. The search bar starts hidden and appears only after MenuActiviy,
 * opened from the header, returns RESULT_OK. Tapping an item opens DetailActivity with that
 * mnemonic's fields and its position.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MnemonicListActivity extends Activity implements View.OnClickListener
{
	/**
	 * This class is used to display the mnemonics list items
	 **/
	private ArrayList<Mnemonics> mMnemonicList;
	private MnemonicAdapter mneAdapter;
	ListView mMnemonicListView;
	private Button btnRight,btnLeft,closeSearch;
	private Context context;
	private TextView headerTitle;
	private EditText editText;
	private RelativeLayout searchBar;
	private int catID;
	DataBaseHelper dB;
	CommonString common;
	private final String TAG = "MnemonicListActivity";
	private String categoryName;

	public MnemonicListActivity()
	{
		context = MnemonicListActivity.this;
		mneAdapter = null;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mnemoniclist);
		// dB is created here before onGetIntentData queries it. The views are bound next, before
		// onSetAdapter uses the list view.
		onInitVariable();
		onInitView();
		onGetIntentData();
		onTopBar();
	}

	/**
	 * This function is retriving datas
	 */

	private void onGetIntentData()
	{
		catID = getIntent().getExtras().getInt("catid");
		categoryName = getIntent().getExtras().getString("title");
		mMnemonicList = dB.getMyMnemonics(false, catID);
		onSetAdapter();
	}

	/**
	 * This method is used to initialize the variables.
	 **/
	private void onInitVariable()
	{
		dB = new DataBaseHelper(this);
		mMnemonicList = new ArrayList<Mnemonics>();
		common = new CommonString();		
	}

	/**
	 * This method is used to initialize the controls
	 **/
	private void onInitView()
	{
		mMnemonicListView = (ListView) findViewById(R.id.list_Mnemonic);
		btnRight = (Button) findViewById(R.id.btn_header_right);
		btnLeft = (Button) findViewById(R.id.btn_header_left);
		headerTitle = (TextView) findViewById(R.id.txt_header_title);
		searchBar = (RelativeLayout) findViewById(R.id.rr_search_barlayout);
		editText = (EditText) findViewById(R.id.etxt_search_mnemonic);
		closeSearch = (Button) findViewById(R.id.btn_search_close);
		TextView headerbtn_Home = (TextView) findViewById(R.id.txt_header_right);
		TextView headerbtn_back = (TextView) findViewById(R.id.txt_header_left);
		searchBar.setVisibility(View.GONE);
		headerTitle.setVisibility(View.VISIBLE);
		headerbtn_back.setOnClickListener(this);
		headerbtn_Home.setOnClickListener(this);
		closeSearch.setOnClickListener(this);
		editText.addTextChangedListener( new TextWatcher() {
   
            public void afterTextChanged(Editable s) 
            {
              // Every edit re-runs the whole search. Even empty text goes through getSearchValues,
              // unlike onResume, which falls back to the full list when the field is empty.
              mMnemonicList = dB.getSearchValues( s.toString(), catID);
              onSetAdapter();
            }

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
        });      
	}

	/**
	 * This method is used to set the adapter to list view.
	 **/
	private void onSetAdapter()
	{
		// The sort works in place and happens before the adapter and CommonString get the list, so
		// adapter rows and list indexes agree. Case is ignored, so "apple" sorts before "Banana".
		Collections.sort(mMnemonicList, new Comparator<Mnemonics>()
        {
            public int compare( Mnemonics lhs, Mnemonics rhs )
            {
                // order by topic, ignoring case
                return lhs.getMneTopic().compareToIgnoreCase(
                        rhs.getMneTopic());
            }
        });
		mneAdapter = new MnemonicAdapter(context, 0, mMnemonicList,TAG);
		mMnemonicListView.setAdapter(mneAdapter);
		// The same list object is shared statically, so the "position" sent to DetailActivity is
		// an index into it.
		CommonString.mnemonicArrayList = mMnemonicList;
		mMnemonicListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick( AdapterView<?> arg0, View view,
					int position, long arg3 )
			{
				// The list field is reassigned before each rebind, so the clicked position matches
				// the list the adapter shows.
				Mnemonics mneDetails = mMnemonicList.get(position);
				Intent intent = new Intent(context, DetailActivity.class);
				intent.putExtra("mneid", mneDetails.getID());
				intent.putExtra("catid", mneDetails.getCatid());
				intent.putExtra("mnename", mneDetails.getMnename());
				intent.putExtra("desc", mneDetails.getMnedesc());
				intent.putExtra("status", mneDetails.getFavstatus());
				intent.putExtra("subject", categoryName);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		
		/**
		 * Hide the keyboard
		 */
		mMnemonicListView.setOnTouchListener(new View.OnTouchListener() {


		    public boolean onTouch(View v, MotionEvent event) {
		    	Common.hideKeyboard(MnemonicListActivity.this);
		        // Returning false lets the list still handle the touch for scrolling and clicks
		        // after the keyboard is hidden.
		        return false;
		    }
		});
	}

	/**
	 * Toolbar setting
	 */

	private void onTopBar()
	{
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.ic_menu);
		headerTitle.setText(categoryName);	
	}

	@Override
	public void onClick( View v )
	{
		switch (v.getId())
		{
			case R.id.txt_header_right:
				Intent intent = new Intent(context, MenuActiviy.class);
				intent.putExtra("catid", catID);
				// onActivityResult does not check request code 101. Any RESULT_OK shows the search
				// bar.
				startActivityForResult(intent, 101);
				break;
			case R.id.txt_header_left:
				finish();
				break;	
			case R.id.btn_search_close:
				// Clearing the text fires the watcher's search once. The next line then replaces
				// that result with the full category list.
				editText.setText("");
				mMnemonicList = dB.getMyMnemonics(false, catID);
				onSetAdapter();			
				break;	
		}
	}

	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode)
		{
			searchBar.setVisibility(View.VISIBLE);
		}

	}
	@Override
	protected void onResume()
	{
		super.onResume();
		System.out.println("(" + editText.getText().toString()+ ").....edtTextvalue.......");
		// Reloading on every resume picks up database changes made while another screen was in
		// front, while keeping any search text typed here.
		if(editText.getText().toString()!=null&&!editText.getText().toString().equals(""))
		{
			mMnemonicList =dB.getSearchValues(editText.getText().toString(),catID);	
		}
		else
		{
			mMnemonicList = dB.getMyMnemonics(false, catID);
		}
		onSetAdapter();
	}
	
		
}
