/*
 * Shows one mnemonic from the shared CommonString.mnemonicArrayList and lets the user step to its
 * neighbours, edit it and toggle its favourite flag. onCreate reads the item id, category id,
 * name, description and list index from the launching intent, loads the topic from DataBaseHelper,
 * then builds the views and renders them. Next and previous move the index within the shared list
 * and reload the same fields from the list item and the database, so the index must stay valid for
 * that list. Saving writes the edited text to both the list item at the index and the database,
 * then re-renders.
 */
package com.velrilin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.models.Mnemonics;
import com.velrilin.utility.CommonString;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DetailActivity extends Activity implements View.OnClickListener {
	private Button btnNext, btnPrevious;
	private TextView txtTitle, txtTopic;
	private RelativeLayout editBox;
	private EditText eTitle, eTopic, eDesc;
	private Context context = this;
	/**
	 * mID and cID are the current item's database id and category id; position is its index in
	 * CommonString.mnemonicArrayList and changes on next and previous.
	 */
	private int mID, cID, position;
	/**
	 * Display text for the current item, with each </br> turned into a newline; mTopic comes from
	 * the database, not from the intent.
	 */
	private String mName, mTopic, mDesc;
	TextView headerTitle;
	DataBaseHelper db;
	CommonString common;
	private ImageView imFav;
	private String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mnemonicdetail);
		db = new DataBaseHelper(this);
		common = new CommonString();
		// Order matters: the intent data must be read before onInitView, which uses cID, mID and
		// position to set the header, the favourite icon and the arrow buttons, and before
		// onDisPlayDetail renders the text.
		onGetIntentData();
		onInitView();
		onDisPlayDetail();
	}

	private void onGetIntentData() {
		// getExtras() and the string extras are used without null checks, so the caller must
		// supply mneid, catid, mnename, desc and position.
		mID = getIntent().getExtras().getInt("mneid");
		cID = getIntent().getExtras().getInt("catid");
		mName = getIntent().getStringExtra("mnename").replace("</br>", "\n");
		mTopic = db.getTopics(mID).replace("</br>", "\n");
		mDesc = getIntent().getStringExtra("desc").replace("</br>", "\n");
		position = getIntent().getExtras().getInt("position");
	}

	private void onInitView() {
		btnPrevious = (Button) findViewById(R.id.previous_btn);
		btnNext = (Button) findViewById(R.id.next_btn);
		txtTitle = (TextView) findViewById(R.id.txt_mnede_title);
		txtTopic = (TextView) findViewById(R.id.txt_mnede_topic);
		Button btnTopLeft = (Button) findViewById(R.id.btn_header_left);
		Button btnTopRight = (Button) findViewById(R.id.btn_header_right);
		headerTitle = (TextView) findViewById(R.id.txt_header_title);
		TextView headerbtn_Home = (TextView) findViewById(R.id.txt_header_right);
		TextView headerbtn_back = (TextView) findViewById(R.id.txt_header_left);
		imFav = (ImageView) findViewById(R.id.im_fav);
		Button editBtn = (Button) findViewById(R.id.edit_btn);
		editBox = (RelativeLayout) findViewById(R.id.rr_editdetails_layout);
		eTopic = (EditText) findViewById(R.id.etxt_Mnemonic_topic);
		eTitle = (EditText) findViewById(R.id.etxt_Mnemonic_title);
		eDesc = (EditText) findViewById(R.id.etxt_Mnemonic_desc);
		Button btnCloseBox = (Button) findViewById(R.id.btn_add_close);
		Button btnSave = (Button) findViewById(R.id.btn_add_save);
		editBox.setVisibility(View.GONE);
		btnTopLeft.setBackgroundResource(R.drawable.btn_back);
		btnTopRight.setBackgroundResource(R.drawable.ic_home);

		setHeader();

		// FOR FAVOURITES
		imFav.setOnClickListener(this);
		headerbtn_back.setOnClickListener(this);
		headerbtn_Home.setOnClickListener(this);
		btnCloseBox.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		// FOR NEXT AND PREV
		btnNext.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);

		// Both checks apply, so a one-item list hides previous and next alike.
		if (position == 0) {
			btnPrevious.setVisibility(View.GONE);
		}
		// Example: with three items and position 2, next is hidden; at position 1 both buttons
		// stay.
		if (position == CommonString.mnemonicArrayList.size() - 1) {
			btnNext.setVisibility(View.GONE);
		}
		// for edit details
		editBtn.setOnClickListener(this);
		setFavourite();
	}

	private void setHeader() {
		categoryName = db.getCategoryName(cID);
		headerTitle.setText(categoryName);
	}

	/**
	 * Reads the stored favourite flag, where 0 gives the grey icon and any other value gives
	 * yellow. The side strip is also coloured by index parity, red for even and blue for odd, so
	 * neighbouring items alternate.
	 */
	private void setFavourite() {
		if (db.getFav(mID) == 0) {
			imFav.setImageResource(R.drawable.ic_disc_favorite_grey);
		} else {
			imFav.setImageResource(R.drawable.ic_disc_favorite_yellow);
		}
		ImageView img = (ImageView) findViewById(R.id.im_side_color);
		if (position % 2 == 0) {
			img.setBackgroundResource(R.drawable.bg_leftside_red);
		} else {
			img.setBackgroundResource(R.drawable.bg_leftside_blue);
		}
	}

	private void onDisPlayDetail() {
		txtTitle.setText(mTopic);
		txtTopic.setText(mName);

		LinearLayout root = (LinearLayout) findViewById(R.id.ll_description_containner);
		// Cleared first because this runs again after a save and after each next or previous move;
		// without it the rows would pile up.
		root.removeAllViews();

		// The leading space, added for display only, makes the first line non-empty, so it always
		// gets an arrow, even when the description starts with a break.
		String[] arr = (" " + mDesc).split("\n");

		// split drops trailing empty strings, so breaks at the end add no rows, while empty lines
		// in the middle stay as blank rows without an arrow. Example: "a\n\nb" gives " a", "" and
		// "b", which render as arrow, blank row, arrow.
		for (int i = 0; i < arr.length; i++) {
			LinearLayout holder = new LinearLayout(this);
			holder.setOrientation(LinearLayout.HORIZONTAL);

			if (arr[i].length() > 0) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.ic_arrow);
				iv.setPadding(2, 5, 15, 2);

				holder.addView(iv);
			}

			TextView tv = new TextView(this);
			tv.setText(arr[i]);
			tv.setTextColor(getResources().getColor(R.color.txt_desc_color));
			tv.setTextSize(16);
			holder.addView(tv);
			root.addView(holder);
		}
	}

	@Override
	public void onClick(View v) {
		// Home clears the activities above HomeActivity, then this one closes.
		if (v.getId() == R.id.txt_header_right) {
			onHomeActivity();
			finish();
		} else if (v.getId() == R.id.txt_header_left) {
			finish();
		} else if (v.getId() == R.id.edit_btn) {
			// Opening the box copies the current values into the fields, replacing whatever was
			// typed last time.
			editBox.setVisibility(View.VISIBLE);
			eTopic.setText(mTopic);
			eTitle.setText(mName);
			eDesc.setText(mDesc);
		} else if (v.getId() == R.id.btn_add_save) {
			hideKeyboard();
			mName = eTitle.getText().toString();
			mTopic = eTopic.getText().toString();
			mDesc = eDesc.getText().toString();
			// The edit is mirrored into the shared list item at position, so a later next or
			// previous step back to this item shows the new text without a reload.
			CommonString.mnemonicArrayList.get(position).setID(mID);
			CommonString.mnemonicArrayList.get(position).setMnename(mName);
			CommonString.mnemonicArrayList.get(position).setMnedesc(mDesc);
			CommonString.mnemonicArrayList.get(position).setMneTopic(mTopic);
			db.editDetails(mID, mName, mDesc, mTopic);
			onDisPlayDetail();
			editBox.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_add_close) {
			hideKeyboard();
			editBox.setVisibility(View.GONE);
		} else if (v.getId() == R.id.next_btn) {
			// The move happens only when a later item exists. Example: with size 4, position 2
			// becomes 3, and the check below then hides next.
			if (position >= 0 && position != CommonString.mnemonicArrayList.size() - 1) {
				btnPrevious.setVisibility(View.VISIBLE);
				Mnemonics menmonicdetails = CommonString.mnemonicArrayList.get(++position);
				mID = menmonicdetails.getID();
				cID = menmonicdetails.getCatid();
				mName = menmonicdetails.getMnename().replace("</br>", "\n");
				mDesc = menmonicdetails.getMnedesc().replace("</br>", "\n");
				mTopic = db.getTopics(mID).replace("</br>", "\n");
				// Header, favourite icon and text are all refreshed because the new item may
				// belong to another category and have a different flag.
				setHeader();
				setFavourite();
				onDisPlayDetail();
			}
			if (position == CommonString.mnemonicArrayList.size() - 1) {
				btnNext.setVisibility(View.GONE);
			}

			Log.d(":::::POSITION::::", position + "::::");
		} else if (v.getId() == R.id.previous_btn) {
			// Mirrors next: it moves back only when position is above 0 and within the list.
			if (position <= CommonString.mnemonicArrayList.size() - 1 && position != 0) {
				btnNext.setVisibility(View.VISIBLE);
				Mnemonics menmonicdetails = CommonString.mnemonicArrayList.get(--position);
				mID = menmonicdetails.getID();
				cID = menmonicdetails.getCatid();
				mName = menmonicdetails.getMnename().replace("</br>", "\n");
				mDesc = menmonicdetails.getMnedesc().replace("</br>", "\n");
				mTopic = db.getTopics(mID).replace("</br>", "\n");
				setHeader();
				setFavourite();
				onDisPlayDetail();
			}
			if (position == 0) {
				btnPrevious.setVisibility(View.GONE);
			}

			Log.d(":::::POSITION::::", position + "::::");
		} else if (v == imFav) {
			// Apostrophes are stripped from the in-memory name and description only; the database
			// write below changes just the flag.
			mName = mName.replace("'", "");
			mDesc = mDesc.replace("'", "");
			// The flag is read from the database rather than from a cached value, so the toggle
			// flips whatever is stored.
			if (db.getFav(mID) == 0) {
				imFav.setImageResource(R.drawable.ic_disc_favorite_yellow);
				db.setFav(mID, 1);
			} else {
				imFav.setImageResource(R.drawable.ic_disc_favorite_grey);
				db.setFav(mID, 0);
			}
		}
	}

	private void onHomeActivity() {
		Intent intent = new Intent(context, HomeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and removes the
		// activities above it in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void hideKeyboard() {
		// Any exception, such as a null from getCurrentFocus when no view has focus, is caught and
		// ignored, so save and close still go on.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			IBinder ib = getCurrentFocus().getWindowToken();
			if (imm != null) {
				imm.hideSoftInputFromWindow(ib, 0);

			}
		} catch (Exception e) {
		}
	}
}
