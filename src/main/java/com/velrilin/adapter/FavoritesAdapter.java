/*
 * Shows the user's favourite mnemonics as rows with an HTML-rendered title, topic and description,
 * colours that alternate by position, and a star button backed by DataBaseHelper. Tapping the star
 * flips the stored favourite flag, swaps the icon at once, and calls the hosting
 * FavoritesActivity's notifiyChanges so the screen can reload. The adapter's own notifiyChanges
 * replaces its list with db.getMyMnemonics(true, 0) and redraws. getItem and getCount read
 * menArrayList instead of the superclass storage, so the rows always follow the latest list.
 */
package com.velrilin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.R;
import com.velrilin.activity.FavoritesActivity;
import com.velrilin.models.Mnemonics;

import java.util.ArrayList;

public class FavoritesAdapter extends ArrayAdapter<Mnemonics>{

	/**
	 * Starts empty, is replaced by the constructor argument, and is later replaced by
	 * notifiyChanges.
	 */
	private ArrayList<Mnemonics> menArrayList=new ArrayList<Mnemonics>();
	private Mnemonics mneItems=null;
	private Context context;
	private FavoritesActivity act;
	/**
	 * Queried on every row bind and on every star tap, so the favourite state shown comes from the
	 * database rather than from the Mnemonics objects.
	 */
	DataBaseHelper db;
	
	public FavoritesAdapter(Context context, int textViewResourceId,
			ArrayList<Mnemonics> objects, FavoritesActivity act) {
		super(context, textViewResourceId, objects);
		this.context=context;
		this.menArrayList=objects;
		this.act=act;
		db=new DataBaseHelper(context);
	}

	@Override
	public Mnemonics getItem(int position) {
		// Reads menArrayList so items stay consistent with getCount after the list is replaced.
		return menArrayList.get(position);
	}

	// Rows and count follow menArrayList, which notifiyChanges replaces.
	@Override
	public int getCount() {
		return menArrayList.size();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call; the convertView passed in is not reused.
            convertView = mInflater.inflate(R.layout.row_mnemonical, null);
		
		mneItems=menArrayList.get(position);
			
		TextView txtMneTitle=(TextView)convertView.findViewById(R.id.txt_mne_title);
		TextView txtMneTopic=(TextView)convertView.findViewById(R.id.txt_mne_topic);
		TextView txtMneDesc=(TextView)convertView.findViewById(R.id.txt_mne_desc);
		
		String mneName=mneItems.getMnename();
		
		// A name that is empty or equal to the literal text "null" hides the title view instead of
		// showing it.
		if(!mneName.equals("") && !mneName.equals("null") && mneName!=null)
		{
			txtMneTitle.setText(Html.fromHtml(mneName));
		}else
		{
			txtMneTitle.setVisibility(View.GONE);
		}
		
		txtMneTopic.setText(Html.fromHtml(mneItems.getMneTopic()));
		txtMneDesc.setText(Html.fromHtml(mneItems.getMnedesc()));
		
		final ImageView img=(ImageView) convertView.findViewById(R.id.txt_mne_design);
		
		// Even rows get a light grey background with the red side strip, odd rows white with the
		// blue one.
		if(position%2==0)
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.Light_grey));
			img.setBackgroundResource(R.drawable.bg_leftside_red);
			
		}else
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.White));
			img.setBackgroundResource(R.drawable.bg_leftside_blue);
		}
		
		 final ImageView btnFav=(ImageView)convertView.findViewById(R.id.btn_mne_fav);
		 // The tag carries the mnemonic's ID as a boxed Integer, which the click handler casts
		 // back.
		 btnFav.setTag(mneItems.getID());
		 
		 // A stored flag of 0 shows the grey icon; any other value shows the yellow one.
		 if(db.getFav(mneItems.getID())==0)
		 {
			btnFav.setImageResource(R.drawable.ic_favorite_grey) ;
		 }else
		 {
			 btnFav.setImageResource(R.drawable.ic_favorite_yellow) ;
		 }
		 
		 btnFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The ID comes from the tag rather than from the position, so the tap toggles the
				// mnemonic this button was bound to.
				int ID=(Integer)v.getTag();
				
				// Flips the stored flag between 0 and 1 and updates the icon before notifying the
				// activity; for example, a flag of 1 becomes 0 and the icon turns grey.
				if(db.getFav(ID)==0)
				{
					db.setFav(ID, 1);
					btnFav.setImageResource(R.drawable.ic_favorite_yellow) ;
					act.notifiyChanges();
				}else
				{
					db.setFav(ID, 0);
					btnFav.setImageResource(R.drawable.ic_favorite_grey) ;
					act.notifiyChanges();
				}
				
			}
		});
		
		return convertView;
	}

	public void notifiyChanges() {
		// Reloads the whole list from the database, then notifyDataSetChanged makes the list call
		// getCount and getView again against the new list.
		menArrayList=db.getMyMnemonics(true, 0);
		notifyDataSetChanged();
	}

}
