/*
 * Clear-button field that keeps a card number grouped in fours separated by spaces. Its watcher
 * rebuilds the text when an edit lands before the end or makes the length a multiple of 5. It
 * detaches itself around setText() so the rewrite does not re-trigger it, and then places the
 * cursor.
 */
package com.elmelor.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class BankCardClearEditText extends ClearEditText {

	public BankCardClearEditText(Context context) {
		this(context, null);
	}

	public BankCardClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(watcher);
	}

	public BankCardClearEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(watcher);
	}

	public String getCardNumber() {
		return super.getText().toString().replace(" ", "");
	}

	private TextWatcher watcher = new TextWatcher() {  
		  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
            if (s != null) {  
            	boolean selectionChanged = start + count < s.length();
            	// Deleting at the end counts too: removing the last digit of "1234 5" leaves "1234
            	// ", of length 5, which becomes "1234".
            	boolean lastDigit = !selectionChanged && s.length() > 0 && s.length() % 5 == 0;
            	
                if(selectionChanged || lastDigit){
                	String digits = s.toString().replace(" ", ""); 
                	StringBuilder sb = new StringBuilder();
	            	for(int i = 0; i < digits.length();i+=4){//分隔部分
	            		if(i > 0)
	            			sb.append(" ");
	            		if ( i + 4 <= digits.length()){
	            			sb.append(digits.substring(i, i + 4));
	            		}else{
	            			sb.append(digits.substring(i, digits.length()));
	            		}
	            	}
	            	removeTextChangedListener(watcher);
	            	setText(sb);
	            	// A computed cursor is used for a mid-text edit of at most one character, or
	            	// for any mid-text edit whose result exceeds the inherited maxLength. An
	            	// end-of-text edit past maxLength sets no cursor here, and every other edit
	            	// puts the cursor at the end.
	            	if (selectionChanged && count <= 1 || sb.length() > maxLength) {
	            		if (selectionChanged) {
							if (count == 0) {// 删除
								// In "1234 5678", deleting the 5 gives start 5 and before 1, so
								// the cursor goes to 4, just before the space.
								if ((start - before + 1) % 5 == 0) {//跳过空格删除 删除一个字符文本改变时next为5的倍数，光标移动后面一个
									setSelection(start - before > 0 ? start - before : 0);
								} else {
									setSelection(start - before + 1 > sb.length() ? sb.length() : start - before + 1);
								}
							} else {// 增加
								if ((start - before + count) % 5 == 0) {//输入一个字符，文本改变时next为5的倍数，光标移动到之前位置加一
									setSelection(start + count - before + 1 < sb.length() ? start + count - before + 1 : sb.length());
								} else {
									setSelection(start + count - before);
								}
							}
	            		}
	            	}else{
						setSelection(sb.length());
	            	}
	            	addTextChangedListener(watcher);
                }  
            }  
        }  
  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
              
        }  
  
        @Override  
        public void afterTextChanged(Editable s) {  
              
        }  
    };  

}
