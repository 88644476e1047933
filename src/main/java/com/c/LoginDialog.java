package com.c;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.haber.t24.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Login form dialog. The constructor calls initViews, which drops the title bar, sets the layout
 * given by the caller, finds the email, password and button views, and routes both buttons to this
 * object's onClick. showDialog and dismissDialog call show and dismiss on this dialog, while
 * closeDialog goes through dismissSafely, which acts on BaseDialog's dialog field. The
 * RegisterDialog passed in is stored alongside the form fields.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener{
	
	private Context context;
	private int layout;
	private Button loginButton;
	private Button registerButton;
	private RegisterDialog registerDialog;
	private MaterialEditText emailField;
	private MaterialEditText passwordField;

	
	public LoginDialog(Context context, int theme, int layout,RegisterDialog registerDialog) {
		super(context, theme);
		this.context = context;
		this.layout = layout;
		this.registerDialog = registerDialog;
		initViews();

	}
	

	
	public void initViews(){
		// This must run before setContentView, because Android throws an exception if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // These IDs must exist in the layout passed in; a missing button would leave its field
        // null, and setting its listener would then throw.
        emailField = (MaterialEditText) findViewById(R.id.etMail);
        passwordField = (MaterialEditText) findViewById(R.id.etPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);
        registerButton = (Button) findViewById(R.id.btnRegister);
        
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
		
	}
	
	public void showDialog(){
		show();
	}
	
	public void dismissDialog(){
		dismiss();
	}
	
	
	/**
	 * Unlike dismissDialog, this dismisses BaseDialog's dialog field rather than this dialog.
	 */
	public void closeDialog(){
		dismissSafely();
	}
		
		
	@Override
	public void onClick(View v) {
	}
	
	

}
