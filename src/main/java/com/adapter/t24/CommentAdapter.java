/*
 * Binds Comment objects into list rows. getView inflates the row layout only when no recycled view
 * is given, caches its child views in a CommentViewHolder stored as the view's tag, then fills in
 * the text, like and unlike counts and a formatted date for the comment at that position. Comments
 * longer than 30 characters get a visible "all" view that opens a dialog with the full comment.
 * setVotes stores one liked/voted pair for the whole adapter and triggers a redraw, so every row
 * then adds one to either its like or its unlike count.
 */
package com.adapter.t24;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.Comment;
import com.haber.t24.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<Comment> {
	/**
	 * Kept for inflating rows and building the full-comment dialog on click.
	 */
	private Context context;
	private int layout;
	private List<Comment> comments;
	private boolean liked;
	private boolean voted;
	private String category;
	private String source;

	public CommentAdapter(Context context, int textViewResourceId,
                          List<Comment> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		layout = textViewResourceId;
		comments = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh holder is built on every call but only filled when convertView is null;
		// otherwise the recycled view's tagged holder replaces it.
		CommentViewHolder holder = new CommentViewHolder();
		Comment item = comments.get(position);
		category = item.getSummary();
		source = item.getSource();
		LayoutInflater vi;

		if (convertView == null) {
			
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(layout, null);
			holder.allButton = (TextView) convertView
					.findViewById(R.id.allTv);
			holder.comment = (TextView) convertView
					.findViewById(R.id.commentTV);
			holder.title = (TextView) convertView.findViewById(R.id.titleTV);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userNameTV);
			holder.date = (TextView) convertView.findViewById(R.id.dateTv);
			holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
			holder.unlikeCount = (TextView) convertView.findViewById(R.id.unlikeCount);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.like);
			holder.unlikeIcon = (ImageView) convertView.findViewById(R.id.unlike);


			// Storing the holder as the tag lets later calls with this recycled view skip all
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Counts are first reset from the item, so a recycled row never keeps a previous row's
		// added vote.
		holder.likeCount.setText(String.valueOf(item.getLikes()));
		holder.unlikeCount.setText(String.valueOf(item.getUnlikes()));

		// The flags apply to every row: liked and voted shows likes plus one (12 stored shows 13),
		// voted but not liked shows unlikes plus one, and not voted shows both as stored.
		if(liked&&voted){
			holder.likeCount.setText(String.valueOf(item.getLikes()+1));
		}else if(!liked&&voted){
			holder.unlikeCount.setText(String.valueOf(item.getUnlikes()+1));

		}

		holder.comment.setText(item.getText());
		holder.title.setText(item.getTitle());
		holder.userName.setText(item.getUserName());

		// Month first, then day, then a four-digit year, all separated by slashes.
		SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yyyy");
		String date = dt.format(item.getDate());

		holder.date.setText(date);

		// A text of 31 or more characters shows the button, while exactly 30 hides it. Visibility
		// is set in both branches because a recycled row may carry the other state.
		if(item.getText().length()>30){
            holder.allButton.setVisibility(View.VISIBLE);
		}else{
            holder.allButton.setVisibility(View.GONE);
		}
	
        // The listener is replaced on each bind and captures the final position, so a click reads
        // comments.get(position) at click time, not at bind time.
        holder.allButton.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
				Dialog dialog;
                dialog=new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_comment_all);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                TextView commentTV = (TextView)dialog.findViewById(R.id.commentTV);
                TextView titleTV = (TextView)dialog.findViewById(R.id.titleTV);
                TextView userNameTV = (TextView)dialog.findViewById(R.id.userNameTV);
                TextView dateTV = (TextView)dialog.findViewById(R.id.dateTv);
                commentTV.setText(comments.get(position).getText());
                titleTV.setText(comments.get(position).getTitle());
                userNameTV.setText(comments.get(position).getUserName());

                SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yyyy");
                String date = dt.format(comments.get(position).getDate());
                
                dateTV.setText(date);

                dialog.show();
	
			}
		});

        // Both vote icons are hidden in every row, so only the count texts show.
        holder.likeIcon.setVisibility(View.GONE);
        holder.unlikeIcon.setVisibility(View.GONE);
		
		return convertView;
	}

	/**
	 * Sets the adapter-wide vote flags and calls notifyDataSetChanged so visible rows are rebound
	 * with the adjusted counts.
	 */
	public void setVotes(boolean liked,boolean  voted){
        this.liked = liked;
        this.voted = voted;
		this.notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views; it is created in getView and kept on the row view's tag.
	 */
	private class CommentViewHolder {

		TextView allButton;
		TextView userName;
		TextView date;
		TextView comment;
		TextView title;
		TextView likeCount;
		TextView unlikeCount;
		ImageView likeIcon;
		ImageView unlikeIcon;

	}

}
