/*
 * Feeds a RecyclerView grid with images from a list of URLs. onCreateViewHolder inflates row_grid
 * into an ImageViewHolder, and onBindViewHolder loads the URL at that position into its photo with
 * Picasso. Each successful load posts an ImageAddedEvent on the default EventBus, while taps are
 * posted by ImageViewHolder itself. getItemCount is the list's size.
 */
package com.adapter.t24;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.ImageAddedEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.haber.t24.R;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ImageGridAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The adapter reads this list directly, so any change to it needs a notify call from its owner
     * before the grid matches.
     */
    private List<String> imageUrls;
    private Context context;

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createImageViewHolder(viewGroup,viewType);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// This cast holds because createImageViewHolder builds an ImageViewHolder for every
		// viewType.
		ImageViewHolder holder = (ImageViewHolder) viewHolder;
		bindImage(holder, i);
	}
	
    public ImageGridAdapter(Context context,List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_grid, null);
        return new ImageViewHolder(itemView);
    }

    public void bindImage(final ImageViewHolder holder, final int position) {
        // onSuccess posts an ImageAddedEvent on every bind of a cell, including rebinds while
        // scrolling. onError does nothing.
        Picasso.with(context).load(imageUrls.get(position)).into(holder.photo,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new ImageAddedEvent("ok",3,"imageAdded"));
                    }
                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

}
