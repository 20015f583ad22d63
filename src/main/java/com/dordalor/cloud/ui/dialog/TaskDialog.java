/*
 * Serves as the base of the input dialogs. The subclass gives a title and field hints,
 * onCreateView builds one clearable field per hint, and the OK button runs runTask with the field
 * texts on a new thread. The outcome is posted back through the error view, which either closes
 * the dialog and calls the listener or shows the exception message.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.CustomClearableEditText;

/**
 * A dialog whose OK button runs the subclass's task off the main thread with the texts of its
 * fields. Success dismisses it and tells its listener; an empty field or a failed task shows an
 * error and the dialog stays open.
 */
public abstract class TaskDialog extends DialogFragment {

    public abstract static class TaskDialogListener {
        /**
         * Called on the main thread right after dismiss.
         */
        public abstract void onTaskSuccess();
    }

    private final int title;
    /** A field per hint; one hinted R.string.password hides its text. */
    private final int[] hints;
    /**
     * Filled in onCreateView in the same order as hints, so values[i] in runTask matches hints[i].
     */
    private final CustomClearableEditText[] fields;
    /**
     * Must be set before a task succeeds, because success calls it without a null check.
     */
    private TaskDialogListener listener;
    private TextView error;

    protected TaskDialog(int title, int... hints) {
        this.title = title;
        this.hints = hints;
        this.fields = new CustomClearableEditText[hints.length];
    }

    public void setTaskDialogListener(TaskDialogListener listener) {
        this.listener = listener;
    }

    protected abstract void runTask(Context context, String[] values) throws Exception;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(title);
        View view = inflater.inflate(R.layout.task_dialog, container, false);
        LinearLayout content = view.findViewById(R.id.content);
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new CustomClearableEditText(getActivity(), null);
            fields[i].edit_text.setHint(hints[i]);
            // Compared by resource id, so only fields hinted with exactly that string are masked.
            if (hints[i] == R.string.password) {
                fields[i].edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Index i inserts the fields in order ahead of any views the layout already has in
            // content.
            content.addView(fields[i], i);
        }
        error = view.findViewById(R.id.error);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> onOk());
        return view;
    }

    private void onOk() {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Stops at the first empty field, and no task runs. LogoutDialog has no fields, so its
            // values array is empty and its task runs at once.
            values[i] = fields[i].edit_text.getText().toString();
            if (values[i].isEmpty()) {
                error.setText(R.string.field_empty);
                return;
            }
        }
        error.setText("");
        // The application context is taken on the main thread, so the worker holds no reference to
        // the activity.
        Context context = getActivity().getApplicationContext();
        new Thread(() -> {
            try {
                runTask(context, values);
                // Posting to the error view brings the outcome back to the main thread, where
                // dismiss and text changes are allowed.
                error.post(() -> {
                    dismiss();
                    listener.onTaskSuccess();
                });
            } catch (Exception e) {
                // The message is shown as it is. For a server refusal it is the reply body,
                // because CloudConnection puts that text in the exception.
                error.post(() -> error.setText(e.getMessage()));
            }
        }).start();
    }
}
