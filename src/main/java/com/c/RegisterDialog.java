package com.c;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.haber.t24.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Registration form dialog. The constructor calls initViews, which drops the title bar, applies
 * the caller's layout, looks up the register button and the user name, email, password and
 * repeated-password fields, and routes the button to this object's onClick. All setup happens in
 * the constructor, so the dialog can be shown as soon as it is built.
 */
public class RegisterDialog extends BaseDialog implements View.OnClickListener{
	
	private Context context;
	private int layout;
	private Button registerButton;
	private MaterialEditText passwordAgainField;
	private MaterialEditText passwordField;
	private MaterialEditText emailField;
	private MaterialEditText userNameField;

	
	public RegisterDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.context = context;
		this.layout = layout;
		initViews();
	}
	

	
	public void initViews(){
		// This must come before setContentView, or Android throws when the feature is requested
		// after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // The layout given to the constructor must contain all five IDs; a missing btnRegister
        // makes the listener call below throw a NullPointerException.
        registerButton = (Button) findViewById(R.id.btnRegister);
        passwordAgainField = (MaterialEditText) findViewById(R.id.etPasswordAgain);
        passwordField = (MaterialEditText) findViewById(R.id.etPassword);
        emailField = (MaterialEditText) findViewById(R.id.etMail);
        userNameField = (MaterialEditText) findViewById(R.id.etUserName);

        
        // Only the register button gets a listener, and the text fields have none.
        registerButton.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
    }
	
	

}
