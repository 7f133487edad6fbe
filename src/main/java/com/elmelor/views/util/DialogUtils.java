/*
 * Holds one QuestionDialog at a time and hands its inner views to callers. Each show method builds
 * a new QuestionDialog from a size pair, a layout and the shared style, shows it, and only then
 * looks up that layout's views into fields, which callers then read through the getters to set
 * text and click handlers. A show call replaces the dialog field but reassigns only the view
 * fields its own layout uses, so the other fields keep views from an earlier dialog. Single-button
 * variants set leftButton to null, which makes getCancelButton fall back to confirmButton.
 * dismissDialog, setCancelable, show(boolean), isShowing and setDismissOnBack all act on whichever
 * dialog was built last.
 */
package com.elmelor.views.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.views.ClearEditText;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

public class DialogUtils {

	private QuestionDialog dialog;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button leftButton;
	public Button confirmButton;
	private Button rightButton;
	public TextView titleView;
	public TextView messageView;
	public TextView noteView;
	public EditText inputEdit;

	public TextView tipView;
	public TextView subtitleView;
	private ImageView closeImage;
	public Button thirdButton;

	/**
	 * This reads the dialog field with no null check, so it only works after a show method;
	 * isShowing gives false instead when no dialog has been built.
	 */
	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	/**
	 * 显示确认弹窗带两个按钮
	 * 
	 * @param context
	 */
	public void showTwoButtonDialog(Context context) {
		// Only button1 and button2 are looked up here; the other view fields keep whatever an
		// earlier dialog left in them.
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.ha,
				R.style.hU);
		dialog.show();
		button1 = (Button) dialog.findViewById(R.id.sr);
		button2 = (Button) dialog.findViewById(R.id.sw);
	}

	/**
	 * 显示一个提示弹窗带两个按钮
	 * 
	 * @param context
	 */
	public void showTitleMessageDialog(Context context) {
		// This shares layout dT and the same view lookups as showTitleMessageWideDialog and
		// showWideTitleDialog; it differs from them only by the first size value, 280 against 500.
		int height = 280;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		titleView.setVisibility(View.VISIBLE);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个提示弹窗带两个按钮
	 * 
	 * @param context
	 */
	public void showTitleMessageWideDialog(Context context) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		titleView.setVisibility(View.VISIBLE);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个提示弹窗，带一副标题，显示两个按钮
	 * 
	 * @param context
	 */
	public void showTitleMessageSubtitleDialog(Context context) {
		// Title visibility is not changed here, so the title shows or hides as layout dY sets it.
		int height = 280;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dY,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		subtitleView = (TextView) dialog.findViewById(R.id.atg);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个提示弹窗带一个按钮
	 * 
	 * @param context
	 */
	public void showTitleContentDialog(Context context, String titleText,
			String message, String buttonText) {
		// The single button is stored in rightButton, not confirmButton, so getConfirmButton does
		// not return it, and leftButton keeps its earlier value.
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.dQ,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		titleView.setVisibility(View.VISIBLE);
		messageView = (TextView) dialog.findViewById(R.id.ati);
		rightButton = (Button) dialog.findViewById(R.id.do_);
		titleView.setText(titleText);
		messageView.setText(message);
		rightButton.setText(buttonText);
	}

	private ValidCodeView validCodeView;
	private ClearEditText clearEditText;

	/**
	 * 显示一个带验证码的弹窗
	 * 
	 * @param context
	 */
	public void showValidCodeDialog(Context context) {
		// The code view and the text field are exposed through getValidCodeView and
		// getClearEditText, and createLoginCodeDialog aliases confirmButton to the right button
		// found here.
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.dR,
				R.style.hU);
		dialog.show();
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
		validCodeView = (ValidCodeView) dialog.findViewById(R.id.aAt);
		clearEditText = (ClearEditText) dialog.findViewById(R.id.tS);
	}

	public ValidCodeView getValidCodeView() {
		return validCodeView;
	}

	public ClearEditText getClearEditText() {
		return clearEditText;
	}

	/**
	 * 显示一个带一个确定按钮的弹窗
	 * 
	 * @param context
	 */
	public void showSingleConfirmDialog(Context context) {
		// Clearing leftButton makes getCancelButton return the confirm button of this dialog.
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.dQ,
				R.style.hU);
		dialog.show();
		messageView = (TextView) dialog.findViewById(R.id.ati);
		confirmButton = (Button) dialog.findViewById(R.id.do_);
		leftButton = null;
	}

	/**
	 * 展示一个点击外部空间可取消的确定窗口
	 * 
	 * @param context
	 */
	public void showCancelableConfirmDialog(Context context) {
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.bZ,
				R.style.hU);
		// Tapping outside is enabled before show, so it already applies to the first display.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		confirmButton = (Button) dialog.findViewById(R.id.do_);
		leftButton = null;
	}

	/**
	 * 展示一个点击外部空间可取消的弹出窗口
	 *
	 * @param context
	 */
	public void showCancelableNoteDialog(Context context) {
		// The confirm button here is looked up under id dp, not do_ as in the other single-button
		// layouts.
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.ca,
				R.style.hU);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		confirmButton = (Button) dialog.findViewById(R.id.dp);
		leftButton = null;
	}

	/**
	 * 显示一个带一个确定按钮的弹窗
	 * 
	 * @param context
	 */
	public void showMessageConfirmDialog(Context context) {
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.dL,
				R.style.hU);
		dialog.show();
		messageView = (TextView) dialog.findViewById(R.id.ati);
		confirmButton = (Button) dialog.findViewById(R.id.do_);
		leftButton = null;
	}

	/**
	 * 宽弹窗
	 * 
	 * @param context
	 */
	public void showWideTitleDialog(Context context) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		titleView.setVisibility(View.VISIBLE);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个提示弹窗
	 * 
	 * @param context
	 */
	public void showTitleCloseDialog(Context context) {
		int height = 500;
		int width = 200;
		// Layout dS puts the message under id atf, not ath, so messageView points at a different
		// view than in the dT dialogs.
		dialog = new QuestionDialog(context, height, width, R.layout.dS,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		titleView.setVisibility(View.VISIBLE);
		messageView = (TextView) dialog.findViewById(R.id.atf);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个发送报告的提示弹窗
	 * 
	 * @param context
	 */
	public void showSendReportDialog(Context context, String email) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
		// The title and both button labels are fixed here, and only the email passed in varies,
		// shown as the message.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("您确定要将报告发送至此邮箱吗？");
		messageView.setText(email);
		leftButton.setText("取消");
		rightButton.setText("发送");
	}

	/**
	 * 显示一个提示弹窗
	 * 
	 * @param context
	 */
	public void showMessageDialogNoTitle(Context context, String message,
			String left, String right) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
		// The title is hidden with GONE, so it takes no space in the layout.
		titleView.setVisibility(View.GONE);
		messageView.setText(message);
		leftButton.setText(left);
		rightButton.setText(right);
		// After this, getConfirmButton and getRightButton return the same button, while
		// getCancelButton returns the left one because leftButton is still set.
		confirmButton = rightButton;
	}

	/**
	 * 显示一个提示弹窗
	 * 
	 * @param context
	 */
	public void showPromptDialog(Context context, String message, String left,
			String right) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("提示");
		messageView.setText(message);
		leftButton.setText(left);
		rightButton.setText(right);
	}

	/**
	 * 显示一个四段弹窗
	 * 
	 * @param context
	 */
	public void showFourTextDialog(Context context, String title,
			String message, String left, String right) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dT,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ath);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		messageView.setText(message);
		leftButton.setText(left);
		// Both buttons get the same color resource, replacing whatever text color the layout gave
		// them.
		leftButton.setTextColor(context.getResources()
				.getColor(R.color.lH));
		rightButton.setText(right);
		rightButton.setTextColor(context.getResources()
				.getColor(R.color.lH));
	}

	/**
	 * 显示一个提示弹窗
	 * 
	 * @param context
	 */
	public void showSingleButtonDialog(Context context, String message,
			String buttonText) {
		// This uses layout dQ with the larger size pair and leaves titleView untouched, unlike
		// showTitleSingleButtonDialog.
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dQ,
				R.style.hU);
		dialog.show();
		messageView = (TextView) dialog.findViewById(R.id.ati);
		confirmButton = (Button) dialog.findViewById(R.id.do_);
		messageView.setText(message);
		confirmButton.setText(buttonText);
		leftButton = null;
	}

	/**
	 * 显示一个提示弹窗
	 * 
	 * @param context
	 */
	public void showTitleSingleButtonDialog(Context context, String titleText,
			String message, String buttonText) {
		int height = 500;
		int width = 200;
		dialog = new QuestionDialog(context, height, width, R.layout.dQ,
				R.style.hU);
		dialog.show();
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.ati);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(titleText);
		confirmButton = (Button) dialog.findViewById(R.id.do_);
		messageView.setText(message);
		confirmButton.setText(buttonText);
		leftButton = null;
	}

	/**
	 * 显示一个带输入框的弹窗
	 * 
	 * @param context
	 */
	public void showInputDialog(Context context, String hint) {
		int height = 280;
		int width = 200;
		// Only the input field and the two buttons are looked up; titleView and messageView keep
		// their earlier values.
		dialog = new QuestionDialog(context, height, width, R.layout.ck,
				R.style.hU);
		dialog.show();
		inputEdit = (EditText) dialog.findViewById(R.id.lJ);
		inputEdit.setHint(hint);
		leftButton = (Button) dialog.findViewById(R.id.dm);
		rightButton = (Button) dialog.findViewById(R.id.dn);
	}

	/**
	 * 显示一个带图关闭弹窗
	 * 
	 * @param context
	 */
	public void showImageCloseDialog(Context context) {
		int height = 280;
		int width = 150;
		dialog = new QuestionDialog(context, height, width, R.layout.dP,
				R.style.hU);
		dialog.show();
		// No button field is set here, so the close image is the only control wired up and it
		// dismisses the dialog.
		closeImage = (ImageView) dialog.findViewById(R.id.DY);
		titleView = (TextView) dialog.findViewById(R.id.atj);
		messageView = (TextView) dialog.findViewById(R.id.atk);
		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}

		});
	}

	public void dismissDialog() {
		// This does nothing before any show call or once the dialog is already dismissed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * This installs the listener on the current dialog field, so it must follow a show method, and
	 * a later show call builds a new dialog without it.
	 */
	public void setDismissOnBack(final boolean dismissOnBack) {
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (dismissOnBack) {
						// The key is not consumed after the dismiss, so the dialog's default back
						// handling still gets the event.
						dialog.dismiss();
					} else {
						// Consuming back stops the dialog's default handling, so it stays open.
						consumed = true;
					}
				}
				return consumed;
			}
		});
	}

	public EditText getInputEdit() {
		return inputEdit;
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public TextView getTipView() {
		return tipView;
	}

	public void setTipView(TextView tipView) {
		this.tipView = tipView;
	}

	public Button getThirdButton() {
		return thirdButton;
	}

	public Button getButton1() {
		return button1;
	}

	public Button getButton2() {
		return button2;
	}

	public Button getButton3() {
		return button3;
	}

	public TextView getNoteView() {
		return noteView;
	}

	public void setNoteView(TextView noteView) {
		this.noteView = noteView;
	}

	public void setThirdButton(Button thirdButton) {
		this.thirdButton = thirdButton;
	}

	public QuestionDialog getDialog() {
		return dialog;
	}

	public void setDialog(QuestionDialog dialog) {
		this.dialog = dialog;
	}

	// ---------- 其他页面沿用的写法：建好弹窗后按钮与文字用getter取 ----------

	/** 标题、内容加一个按钮；按钮由getConfirmButton、getRightButton、getCancelButton都可取到 */
	public void showSingleButtonDialog(Context context, String title, String message, String buttonText) {
		// This overload differs from the three-argument one by its title parameter and builds
		// through showTitleSingleButtonDialog, which already nulls leftButton.
		showTitleSingleButtonDialog(context, title, message, buttonText);
		rightButton = confirmButton;
		leftButton = null;
	}

	/** 验证码弹窗，确定按钮为右侧按钮 */
	public void createLoginCodeDialog(Context context) {
		showValidCodeDialog(context);
		// leftButton keeps the left button of the code dialog, so getCancelButton returns that
		// button, not the confirm one.
		confirmButton = rightButton;
	}

	/** 关闭弹窗的按钮：两个按钮时为左侧按钮，一个按钮时为该按钮 */
	public Button getCancelButton() {
		// After showMessageDialogNoTitle this gives the left button, and after
		// showSingleConfirmDialog leftButton is null, so it gives the confirm button.
		return leftButton != null ? leftButton : confirmButton;
	}

	public void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/** 重新显示已建好的弹窗 */
	public void show(boolean cancelable) {
		// The same dialog is shown again and its views are not looked up again, so the fields
		// still point at its views.
		if (dialog != null) {
			dialog.setCancelable(cancelable);
			dialog.show();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
