/*
 * A text-entry dialog for a bubble's text. The caller sets the bubble and the callback, then calls
 * show(), which fills the field with the bubble's current text and puts the cursor at its end. The
 * done button passes the bubble and the typed text to the callback and dismisses the dialog. The
 * bubble itself is not changed here.
 */
package com.dranetra.photoeditor.font;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.photoeditor.R;

/**
 * Asks for the text of a text bubble. It opens with the bubble's current text; the done button
 * hands the typed text to the CompleteCallBack and closes.
 */
public class BubbleInputDialog extends Dialog {
    private EditText et_bubble_input;
    private TextView tv_action_done;
    private TextView bubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }

    public BubbleInputDialog(Context context) {
        super(context);
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bubble_input);
        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_action_done = findViewById(R.id.tv_action_done);
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the typed text is dropped, but the dialog still closes.
                if (mCompleteCallBack != null) {
                    mCompleteCallBack.onComplete(bubbleTextView, et_bubble_input.getText().toString());
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show() must run first because Dialog creates the dialog, and so runs onCreate and
        // finds et_bubble_input, on its first show. With no bubble set, the field keeps whatever
        // it held before.
        if (bubbleTextView != null) {
            et_bubble_input.setText(bubbleTextView.getText());
            et_bubble_input.setSelection(et_bubble_input.length());
        }
    }
}
