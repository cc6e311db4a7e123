/*
 * Image button that switches an EditText between masked and plain text. setEditText must be called
 * first, because it links the field and registers the click listener.
 */
package com.cyrevo.wifix.wifi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrevo.wifix.wifi.R;

public class EyeImage extends ImageView implements View.OnClickListener {
	private EditText editText;
	private int[] iconResIds = {R.drawable.show_mima,R.drawable.hide_mima};

	private final static int VISIBILITY_STATE_UBUILD = 2;

	private final static int VISIBILITY_STATE_VISIBLE = 1;

	private final static int VISIBILITY_STATE_HIDE = 0;

	/**
	 * The state names what the next click will do. Starting at VISIBLE means the first click shows
	 * the text.
	 */
	private int visibilityState = VISIBILITY_STATE_VISIBLE;

	public EyeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Changes only the icon and leaves visibilityState untouched.
	 */
	public void resetToHiddenIcon(){
		setBackgroundResource(iconResIds[1]);
	}
	
	@Override
	public void onClick(View view) {
		// After a show, the increment leaves 2, which is mapped to HIDE here. After a hide, it
		// leaves 1, so clicks alternate.
		if (visibilityState == VISIBILITY_STATE_UBUILD) {
			visibilityState = VISIBILITY_STATE_HIDE;
		}
		if (visibilityState == VISIBILITY_STATE_VISIBLE) {
			setBackgroundResource(iconResIds[0]);
			editText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			setBackgroundResource(iconResIds[1]);
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}

		// Moves the cursor to the end of the text after the transformation is swapped.
		Editable editable = editText.getText();
		Selection.setSelection(editable, editable.length());
		visibilityState++;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
		this.setOnClickListener(this);
	}
}
