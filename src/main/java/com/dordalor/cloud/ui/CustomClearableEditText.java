/*
 * Inflates a text field and a clear button into this LinearLayout and hands each to a listener
 * object. Both are public fields, so TaskDialog sets hints and input types on edit_text and reads
 * its text directly.
 */
package com.dordalor.cloud.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordalor.cloud.R;

/** A text field with a clear button that shows while the field holds text. */
public class CustomClearableEditText extends LinearLayout {
    public final EditText edit_text;
    public final Button btn_clear;

    public CustomClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's views as its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_clearable_edit_text, this);
        edit_text = findViewById(R.id.edit_text);
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new CustomClearableEditText$1(this));
        edit_text.addTextChangedListener(new CustomClearableEditText$2(this));
    }
}
