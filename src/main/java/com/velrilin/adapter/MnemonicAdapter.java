/*
 * Shows a caller-supplied list of mnemonics as rows with an HTML-rendered title, topic and
 * description, colours that alternate by position, and a favourite star stored through
 * DataBaseHelper. Tapping the star flips the stored flag and swaps the icon but tells no other
 * component. The list can be replaced at any time through notifiyChanges, and getItem and getCount
 * read that replaced list rather than the superclass storage.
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
import com.velrilin.models.Mnemonics;

import java.util.ArrayList;

public class MnemonicAdapter extends ArrayAdapter<Mnemonics> {

	/**
	 * Replaced by the constructor argument and then by each notifiyChanges call; the rows and the
	 * count follow this reference.
	 */
	private ArrayList<Mnemonics> menArrayList=new ArrayList<Mnemonics>();
	private Mnemonics mneItems=null;
	private Context context;
	/**
	 * Created per adapter and read for every row and every star tap.
	 */
	DataBaseHelper db;
	
	public MnemonicAdapter(Context context, int textViewResourceId,
			ArrayList<Mnemonics> objects, String currentActivity) 
	{
		super(context, textViewResourceId, objects);
		this.context=context;
		this.menArrayList=objects;
		db=new DataBaseHelper(context);
	}

	@Override
	public Mnemonics getItem(int position) {
		// Reads menArrayList so items match getCount after notifiyChanges swaps the list.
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
            // Inflates a new row on every call and ignores any recycled convertView.
            convertView = mInflater.inflate(R.layout.row_mnemonical, null);
		
		mneItems=menArrayList.get(position);
			
		TextView txtMneTitle=(TextView)convertView.findViewById(R.id.txt_mne_title);
		TextView txtMneTopic=(TextView)convertView.findViewById(R.id.txt_mne_topic);
		TextView txtMneDesc=(TextView)convertView.findViewById(R.id.txt_mne_desc);
		
		String mneName=mneItems.getMnename();
		
		// An empty name or the literal text "null" hides the title view.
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
		
		// Even positions get light grey with the red strip, odd positions white with the blue
		// strip; row 0 is grey/red and row 1 is white/blue.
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
		 // Stores the mnemonic ID as a boxed Integer so the listener knows which record to toggle.
		 btnFav.setTag(mneItems.getID());
		 
		 // A flag of 0 means not a favourite and shows grey; any other value shows yellow.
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
				
				// The ID is taken from the tag, not the position, so the tap always refers to the
				// item bound to this button.
				int ID=(Integer)v.getTag();
				
				// Toggles 0 to 1 or non-zero to 0 and updates only this button's icon; the list
				// itself is not reloaded.
				if(db.getFav(ID)==0)
				{
					db.setFav(ID, 1);
					btnFav.setImageResource(R.drawable.ic_favorite_yellow) ;
				}else
				{
					db.setFav(ID, 0);
					btnFav.setImageResource(R.drawable.ic_favorite_grey) ;
				}
				
			}
		});
		
		return convertView;
	}
	
	public void notifiyChanges(ArrayList<Mnemonics> mMnemonicList)
	{
		// The caller's list replaces the current one, and notifyDataSetChanged then rebinds every
		// visible row from it.
		this.menArrayList=mMnemonicList;
		notifyDataSetChanged();
	}

}
