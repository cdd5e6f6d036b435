/*
 * Lists the favourite mnemonics from DataBaseHelper, sorted by topic, and opens DetailActivity for
 * the one tapped. Each load queries the database; if rows come back it sorts them, publishes the
 * list as CommonString.mnemonicArrayList and binds a FavoritesAdapter, and an empty result shows
 * an info dialog instead. DetailActivity indexes that shared list by the passed position, so the
 * list published here must be the one the positions come from. onResume reloads, so changes made
 * on the detail screen show up on return.
 */
package com.velrilin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.adapter.FavoritesAdapter;
import com.velrilin.models.Mnemonics;
import com.velrilin.utility.CommonString;
import com.velrilin.utility.DialogHelper;
import com.velrilin.utility.DialogType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavoritesActivity extends Activity {
	private DataBaseHelper mMnemonicsDB;
	CommonString common;
	private ArrayList<Mnemonics> mMnemonicList;
	private ListView favListView;
	/**
	 * Category id from the intent: 0 hides the home button, and any other value wires it to
	 * HomeActivity.
	 */
	private int cID;
	private final String TAG = FavoritesActivity.class.getSimpleName();
	private Context context = this;
	private FavoritesAdapter favAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		onInitVariable();
		onInitView();
		onDisPlayDetail();
	}

	private void onInitVariable() {
		mMnemonicList = new ArrayList<Mnemonics>();
		mMnemonicsDB = new DataBaseHelper(context);
		cID = getIntent().getExtras().getInt("catid");
		common = new CommonString();
	}

	private void onInitView() {
		favListView = (ListView) findViewById(R.id.list_fav_listview);
		TextView headerbtn_back = (TextView) findViewById(R.id.txt_header_left);
		headerbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView headerTitle = (TextView) findViewById(R.id.txt_header_title);
		headerTitle.setText(R.string.favorites);

		Button btnTopRight = (Button) findViewById(R.id.btn_header_right);
		btnTopRight.setBackgroundResource(R.drawable.ic_home);

		if (cID != 0) {
			TextView headerbtn_Home = (TextView) findViewById(R.id.txt_header_right);
			headerbtn_Home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		} else {
			btnTopRight.setVisibility(View.INVISIBLE);
		}
	}

	private void onDisPlayDetail() {
		mMnemonicList = mMnemonicsDB.getMyMnemonics(true, 0);
		// The old adapter is detached first, so an empty result leaves the list blank rather than
		// showing stale rows.
		favListView.setAdapter(null);
		if (mMnemonicList.size() != 0) {
			onSetAdapter();

		} else {
			DialogHelper.makeDialog(context, DialogType.INFO, getResources().getString(R.string.empty_favorite_list), null);
		}
	}

	private void onSetAdapter() {
		// Topics are ordered ignoring case, and sorting before publishing keeps list positions and
		// the shared list in step.
		Collections.sort(mMnemonicList, new Comparator<Mnemonics>() {
			@Override
			public int compare(Mnemonics lhs, Mnemonics rhs) {
				return lhs.getMneTopic().compareToIgnoreCase(rhs.getMneTopic());
			}
		});

		// This is the same list object the adapter and the click handler use, so a tapped position
		// indexes all three alike.
		CommonString.mnemonicArrayList = mMnemonicList;
		Log.v("FavoritesActivityFav Array List", CommonString.mnemonicArrayList.size() + ":::");
		favAdapter = new FavoritesAdapter(context, 0, mMnemonicList, this);

		favListView.setAdapter(favAdapter);
		favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Mnemonics mneDetails = mMnemonicList.get(position);
				Intent intent = new Intent(context, DetailActivity.class);
				intent.putExtra("mneid", mneDetails.getID());
				intent.putExtra("catid", mneDetails.getCatid());
				intent.putExtra("mnename", mneDetails.getMnename());
				intent.putExtra("desc", mneDetails.getMnedesc());
				intent.putExtra("status", mneDetails.getFavstatus());
				// position lets DetailActivity step through the shared list from the tapped item.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (favAdapter != null) {
			onDisPlayDetail();
		} else {
			mMnemonicList = mMnemonicsDB.getMyMnemonics(true, 0);
			if (mMnemonicList.size() > 0) {
				// no adapter yet, so build one for the newly found favourites
				onSetAdapter();
			}
		}
	}

	/**
	 * Reloads favourites from the database and rebinds the list, or shows the empty dialog if none
	 * remain.
	 */
	public void notifiyChanges() {
		onDisPlayDetail();
	}
}
