package com.c;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.haber.t24.R;

/**
 * Dialog for writing a comment on an article. It stores the article id and a LoginDialog, and in
 * its constructor it sets up the fixed dialog_write_comment layout with no title bar and finds the
 * title and message fields. The CommentButton card is hidden during setup, and showDialog only
 * calls show.
 */
public class WriteCommentDialog extends BaseDialog{
	
	private Context context;
	private CardView buttonCard;
	private EditText titleField;
	private EditText messageField;
	private LoginDialog loginDialog;
	private String articleId;


	
	public WriteCommentDialog(Context context, String articleId, LoginDialog loginDialog) {
		super(context);
		this.context = context;
		this.articleId = articleId;
		this.loginDialog = loginDialog;
		initViews();

	}
	
	public void initViews(){
		// The title bar is removed before setContentView, because that order is required by
		// Android.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_write_comment);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        buttonCard = (CardView) findViewById(R.id.CommentButton);
        titleField = (EditText) findViewById(R.id.commentTitle);
        messageField = (EditText) findViewById(R.id.commentMessage);

        // The button card is hidden here, and nothing in this class makes it visible again.
        buttonCard.setVisibility(View.GONE);
       
		
	}
	
	public void showDialog(){
		show();
	}

		
	
	

}
