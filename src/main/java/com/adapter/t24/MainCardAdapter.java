/*
 * Renders Article cards from its own items list, using one card layout for both ad and article
 * rows and toggling which child view is visible. Index 3 is the only ad type: when that article
 * carries a NativeAd, the card shows the ad's media and uses its body text as the title. Every
 * other card, and an ad slot with no ad, shows the full article title and an image loaded with
 * Picasso. setItems swaps the list and triggers a redraw.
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
import com.facebook.ads.NativeAd;
import com.haber.t24.R;
import com.squareup.picasso.Picasso;
import com.utils.t24.Article;

import java.util.ArrayList;

public class MainCardAdapter extends ArrayAdapter<Article> {
	
	/**
	 * getView reads only this list, since the superclass constructor is given no list. It is
	 * protected, so subclasses can read or replace it.
	 */
	protected ArrayList<Article> items;
	private Context context;
	private int layout;

	public MainCardAdapter(Context context, int resource,
			ArrayList<Article> objects) {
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
        // Only the fourth row, index 3, is treated as an ad slot.
        return (position == 3) ? TYPE_AD : TYPE_NOT_AD; // Condition for ads
    }
	


	@Override
	public View getView(int position, View convertView
			, ViewGroup parent) {
		Article article = items.get(position);
		// Built once per call and only filled when a view is inflated; otherwise it is swapped for
		// the recycled view's tagged holder.
		CardViewHolder holder = new CardViewHolder();

        // Position 3 without an ad falls through to the article branch and is drawn as an ordinary
        // card.
        if(getItemViewType(position)==TYPE_AD && article.getAd() != null){
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(context);
                convertView = inflater
                        .inflate(R.layout.main_list_card_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.activity_card_textview);
                holder.media = (MediaView)convertView.findViewById(R.id.activity_card_media_view);
                holder.image = (ImageView) convertView.findViewById(R.id.activity_card_imageview);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            // Visibility is set explicitly because a recycled view may come from the article
            // branch.
            holder.image.setVisibility(View.GONE);
            holder.media.setVisibility(View.VISIBLE);
            NativeAd nativeAd= article.getAd();
            String desc=nativeAd.getAdBody();
            // The ad's body text takes the place of a title on the ad card.
            holder.title.setText(desc);
            holder.media.setNativeAd(article.getAd());
            article.getAd().registerViewForInteraction(holder.media);
        }else{
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(context);
                convertView = inflater
                        .inflate(R.layout.main_list_card_item, parent, false);
                convertView.setVisibility(View.VISIBLE);
                holder.title = (TextView) convertView.findViewById(R.id.activity_card_textview);
                holder.image = (ImageView) convertView.findViewById(R.id.activity_card_imageview);
                holder.media = (MediaView)convertView.findViewById(R.id.activity_card_media_view);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            holder.media.setVisibility(View.GONE);
            // Unlike the NewsItem cards, article titles are shown in full with no cut at 40
            // characters.
            holder.title.setText(article.getTitle());
            // On a failed load the card shows R.drawable.close. A newer request into the same
            // recycled ImageView replaces the earlier one.
            Picasso.with(context).load(article.getImageUrl())
                    .error(R.drawable.close)
                    .into(holder.image);

        }



    return convertView;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the cards are rebound from the
	 * new list.
	 */
	public void setItems(ArrayList<Article> objs){
		items  = objs;
		notifyDataSetChanged();
	}
	 private static class CardViewHolder{
	    	TextView title;
	    	MediaView media;
	        ImageView image;
	    }

}
