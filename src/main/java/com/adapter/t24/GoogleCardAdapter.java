/*
 * Renders NewsItem cards from its own items list, using one card layout for both ad and news rows
 * and switching which child view is visible. getItemViewType marks only index 3 as the ad type.
 * getView shows the item's ad in the MediaView there when one exists, and otherwise loads the
 * item's image with Picasso under a title cut to 40 characters. setItems replaces the list and
 * triggers a redraw.
 */
package com.adapter.t24;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.haber.t24.R;
import com.squareup.picasso.Picasso;
import com.utils.t24.NewsItem;

import java.util.ArrayList;

/**
 * Same layout scheme as MainCardAdapter but over NewsItem. Row 3 can be an ad, and other rows show
 * the set's title.
 */
public class GoogleCardAdapter extends ArrayAdapter<NewsItem> {
	
	/**
	 * getView reads rows only from this list, since the superclass constructor is given no list.
	 */
	private ArrayList<NewsItem> items;
	private Context context;
	private int layout;

	public GoogleCardAdapter(Context context, int resource,
			ArrayList<NewsItem> objects) {
		super(context, resource);
		this.items = objects;
		this.context = context;
		this.layout= resource;
	}

    // Define two types (Ad and not-ad)
    public static final int TYPE_NOT_AD = 0;
    public static final int TYPE_AD = 1;

    @Override
    public int getItemViewType(int position) {
        // Only index 3, the fourth row, is the ad type, and every other index returns TYPE_NOT_AD.
        return (position == 3) ? TYPE_AD : TYPE_NOT_AD; // Condition for ads
    }
	


	@Override
	public View getView(int position, View convertView
			, ViewGroup parent) {
		NewsItem ni = items.get(position);

        // An ad slot whose item has no ad falls through to the news branch, so position 3 without
        // an ad draws as a normal card.
        if(getItemViewType(position)==TYPE_AD && ni.getAd() != null){
            GoogleCardViewHolder holder = new GoogleCardViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(context);
                convertView = inflater
                        .inflate(R.layout.activity_googlecards_card, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.activity_googlecards_card_textview);
                holder.media = (MediaView)convertView.findViewById(R.id.activity_googlecards_card_media_view);
                holder.image = (ImageView) convertView.findViewById(R.id.activity_googlecards_card_imageview);
                convertView.setTag(holder);
            } else {
                holder = (GoogleCardViewHolder) convertView.getTag();
            }
            // Both branches inflate the same layout and set image and media visibility explicitly,
            // because a recycled view may come from the other branch.
            holder.image.setVisibility(View.GONE);
            holder.media.setVisibility(View.VISIBLE);
            // Clears any title left over from a recycled news card.
            holder.title.setText("");
            holder.media.setNativeAd(ni.getAd());
            // Ties the ad's interaction handling to the media view, so a tap on it is treated as
            // an ad click.
            ni.getAd().registerViewForInteraction(holder.media);
        }else{
            GoogleCardViewHolder holder = new GoogleCardViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(context);
                convertView = inflater
                        .inflate(R.layout.activity_googlecards_card, parent, false);
                convertView.setVisibility(View.VISIBLE);
                holder.title = (TextView) convertView.findViewById(R.id.activity_googlecards_card_textview);
                holder.image = (ImageView) convertView.findViewById(R.id.activity_googlecards_card_imageview);
                holder.media = (MediaView)convertView.findViewById(R.id.activity_googlecards_card_media_view);
                convertView.setTag(holder);
            } else {
                holder = (GoogleCardViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            holder.media.setVisibility(View.GONE);
            // Titles under 40 characters are shown whole. Titles of 40 or more are cut to their
            // first 40 characters plus "...", so a 55-character title shows as 43 characters.
            if(ni.getTitle().length()<40){
                holder.title.setText(ni.getTitle());
            }else{
                String newTitle="";
                for(int i=0;i<40;i++){
                    // Appends the first 40 characters one by one, which gives the same result as
                    // taking a substring of characters 0 to 39.
                    newTitle += ni.getTitle().charAt(i);
                }
                newTitle+="...";
                holder.title.setText(newTitle);
            }
			// If the image fails to load, R.drawable.close is shown instead. Picasso replaces any
			// earlier request made into the same recycled ImageView.
			Picasso.with(context).load(ni.getImageUrl())
					.error(R.drawable.close)
					.into(holder.image);

        }



    return convertView;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so visible cards are rebound from
	 * the new list.
	 */
	public void setItems(ArrayList<NewsItem> objs){
		items  = objs;
		notifyDataSetChanged();
	}
	 private static class GoogleCardViewHolder{
	    	TextView title;
	    	MediaView media;
	        ImageView image;
	    }

}
