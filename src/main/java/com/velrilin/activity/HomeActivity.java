/*
 * Start screen: loads all categories from DataBaseHelper into the static mCategoryList and shows
 * them in a ListView through CategoriesAdapter. onGetMnemonics takes an index into that list and
 * opens MnemonicListActivity with that category's id and name. The header's right button opens
 * MenuActiviy with catid 0, and the left button is hidden.
 */
package com.velrilin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.adapter.CategoriesAdapter;
import com.velrilin.models.Categories;

import java.util.ArrayList;

public class HomeActivity extends Activity implements View.OnClickListener {

	DataBaseHelper dB;
	/**
	 * Public and static so it outlives this instance; onOpenMnemonicsList reads it by index, so it
	 * must be loaded before any selection, which onCreate does first.
	 */
	public static ArrayList<Categories> mCategoryList;
	private Button btnTopLeft;
	private Button btnTopRight;
	private TextView headerTitle;
	private TextView headerbtn_menu;
	ListView mBtnContainer;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		onInitVariables();
		onInitView();
		// onTopBar and onSetAdapter need the views found by onInitView and the list loaded by
		// onInitVariables, so they run last.
		onTopBar();
		onSetAdapter();
	}

	private void onInitVariables() {
		dB = new DataBaseHelper(this);

		mCategoryList=dB.getCategoryList();
	}

	private void onInitView() {
		mBtnContainer = (ListView) findViewById(R.id.list_home_btn_container);
		btnTopLeft = (Button) findViewById(R.id.btn_header_left);
		btnTopRight = (Button) findViewById(R.id.btn_header_right);
		headerTitle = (TextView) findViewById(R.id.txt_header_title);
		headerbtn_menu = (TextView) findViewById(R.id.txt_header_right);
		headerbtn_menu.setOnClickListener(this);

	}

	private void onSetAdapter() {
		CategoriesAdapter catAdapt = new CategoriesAdapter(context, 0, mCategoryList);
		mBtnContainer.setAdapter(catAdapt);
	}

	private void onTopBar() {
		// The left button is made invisible rather than gone, so it keeps its space and the title
		// stays in place.
		btnTopLeft.setVisibility(View.INVISIBLE);
		btnTopRight.setBackgroundResource(R.drawable.ic_menu);
		headerTitle.setText(R.string.cardiology_mnemonics);

	}

	/**
	 * position indexes mCategoryList; the category id is read from the item at that index.
	 */
	public void onGetMnemonics(int position) {
		onOpenMnemonicsList(position);
	}

	private void onOpenMnemonicsList(int position) {
		Intent intent = new Intent(context, MnemonicListActivity.class);
		Categories catItems=mCategoryList.get(position);
		intent.putExtra("catid", catItems.getCatid());
		intent.putExtra("title", catItems.getCatname());
		startActivity(intent);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_header_right:
			Intent intent = new Intent(context, MenuActiviy.class);
			// catid 0 is passed because no category is selected on this screen.
			intent.putExtra("catid", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
