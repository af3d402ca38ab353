/*
 * A dialog with a content text and one button. newInstance builds the concrete OneBtn, keeping the
 * content and button text in the fragment arguments and the click listener in a field.
 * onCreateView inflates mc__dialog_one_btn, fills both texts from the arguments and wires the
 * button to getBtnListener, which subclasses supply.
 */
package com.quararex.mcommon.xwidget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.mcommon.R;
import com.quararex.mcommon.compt.ArgumentsCompt;

/**
 * 一个按钮的dialog
 * 
 */
public abstract class McDialogOneBtn extends McDialog {
	private static final String DEFAULT_BTN_TEXT = "知道了";

	/**
	 * @param content
	 *            dialog的内容
	 * @param btnListener
	 *            按钮的监听器
	 */
	public static McDialogOneBtn newInstance(String content,
			View.OnClickListener btnListener) {
		// The button text is null here; onCreateView reads it through ArgumentsCompt with
		// DEFAULT_BTN_TEXT as the default.
		return newInstance(content, null, btnListener);
	}

	/**
	 * @param content
	 *            dialog的内容
	 * @param btnText
	 *            按钮显示的文字
	 * @param btnListener
	 *            按钮的监听器
	 */
	public static McDialogOneBtn newInstance(final String content,
			final String btnText,
			final View.OnClickListener btnListener) {
		OneBtn dialog = new OneBtn();
		// Only the two strings go into the arguments bundle; the listener lives only in this
		// instance's field.
		dialog.btnListener = btnListener;

		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("btnText", btnText);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mc__dialog_one_btn, container,
				false);
		// Empty content and DEFAULT_BTN_TEXT are the defaults for these keys, which must match the
		// ones newInstance writes.
		String content = ArgumentsCompt.getString(getArguments(), "content", "");
		String btnText = ArgumentsCompt.getString(getArguments(), "btnText", DEFAULT_BTN_TEXT);

		TextView contetnText = (TextView) view.findViewById(R.id.content_text);
		contetnText.setText(content);
		contetnText.setGravity(Gravity.CENTER);
		TextView singleBtn = (TextView) view.findViewById(R.id.single_btn);
		singleBtn.setText(btnText);
		singleBtn.setOnClickListener(getBtnListener());
		return view;
	}

	/**
	 * Called on each onCreateView to get the button's click handler.
	 */
	protected abstract View.OnClickListener getBtnListener();

	/**
	 * The dialog newInstance gives: a public static class, as FragmentManager requires. The button
	 * dismisses the dialog first, then calls the caller's listener. A null listener only dismisses.
	 */
	public static class OneBtn extends McDialogOneBtn {
		/**
		 * Set only by newInstance and may be null.
		 */
		View.OnClickListener btnListener;

		@Override
		public View.OnClickListener getBtnListener() {
			return new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					if (btnListener != null) {
						btnListener.onClick(v);
					}

				}
			};
		}
	}
}
