/*
 * Binds a list of Categories to rows in a list hosted by HomeActivity. Each row shows the category
 * name, a background colour that alternates by position, and an image looked up among the drawable
 * resources by the name the item holds. Tapping a row passes its position to the host activity's
 * onGetMnemonics. The constructor casts the context to HomeActivity, so the adapter must be
 * created with that activity as its context.
 */
package com.velrilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.R;
import com.velrilin.activity.HomeActivity;
import com.velrilin.models.Categories;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CategoriesAdapter extends ArrayAdapter<Categories> {

	private ArrayList<Categories> catArrayList = new ArrayList<Categories>();

	private Categories catItems = null;

	private Context context;
	private HomeActivity mParentActivity;

	public CategoriesAdapter(Context context, int textViewResourceId,
			ArrayList<Categories> objects) {

		super(context, textViewResourceId, objects);
		this.context = context;
		this.catArrayList = objects;
		// Throws ClassCastException unless context is a HomeActivity; the row click handler relies
		// on this reference.
		mParentActivity = (HomeActivity) context;
		setImageoptions();
	}

	@Override
	public Categories getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getPosition(Categories item) {
		return super.getPosition(item);
	}

	private void setImageoptions() {

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.row_categories_btn,
				null);

		// catItems is overwritten on every getView call, so it only holds the item of the row
		// bound most recently.
		catItems = catArrayList.get(position);

		TextView btnName = (TextView) convertView
				.findViewById(R.id.txt_home_catname);
		btnName.setText(catItems.getCatname().toString());

		// The position travels in the tag so the listener can read it back from the clicked view:
		// row 3 is tagged Integer 3, toString gives "3", and parseInt returns 3.
		convertView.setTag(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParentActivity.onGetMnemonics(Integer.parseInt(v.getTag()
						.toString()));
			}
		});
		
		// Even rows get the dark grey background and odd rows the white one, so row 0 is grey, row
		// 1 white, row 2 grey.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.Grey_Dark));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.White_Dark));
		}

		ImageView catImage = (ImageView) convertView
				.findViewById(R.id.img_home_catimage);

		try {
			// Look up the drawable resource id by its name
			Field field;
			// getImageurl must equal a field name in R.drawable; the field is static, so getInt
			// ignores the instance it is given. If no such field exists, the exception is
			// swallowed and the image keeps the layout's default.
			field = R.drawable.class.getDeclaredField(catItems.getImageurl());
			int resID = field.getInt(this);
			catImage.setBackgroundResource(resID);
		} catch (Exception e) {

		}

		return convertView;
	}
}
