/*
 * Holds the photo view of a grid cell and turns a tap anywhere on the cell into an ItemClickEvent
 * posted to the default EventBus.
 */
package com.adapter.t24;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.haber.t24.R;
import com.utils.t24.ItemClickEvent;

import de.greenrobot.event.EventBus;

public class ImageViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener {

	public ImageView photo;

	public ImageViewHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(this);
		photo = (ImageView) itemView.findViewById(R.id.country_photo);
	}

	@Override
	public void onClick(View view) {
		// getPosition is read at click time, so the event carries the cell's current adapter
		// position.
		EventBus.getDefault().post(new ItemClickEvent(getPosition()));
	}

}
