/*
 * EditText that keeps a card number grouped in fours separated by spaces, reformatting the text in
 * its own TextWatcher and placing the cursor afterwards. The limit used for cursor handling is
 * read once, in the constructor, from the view's length filter, so filters set later are not seen.
 */
package com.elmelor.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Field;

public class BankCardEditText extends EditText {

	protected int maxLength;
	public BankCardEditText(Context context) {
		this(context, null);
	}
	public BankCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The watcher field is initialised before this body runs, so a real listener is added, but
		// text that the layout sets during super() is not reformatted.
		addTextChangedListener(watcher);
		maxLength = readMaxLength();
	}

	public BankCardEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(watcher);
		maxLength = readMaxLength();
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
	            	// Computed placement runs for a mid-text edit of at most one character, or
	            	// whenever the rebuilt text is longer than maxLength; every other edit puts
	            	// the cursor at the end.
	            	if (selectionChanged && count <= 1 || sb.length() > maxLength) {
	            		if (selectionChanged) {
							if (count == 0) {// 删除
								if ((start - before + 1) % 5 == 0) {//跳过空格删除	删除一个字符文本改变时next为5的倍数，光标移动后面一个
									setSelection(start - before > 0 ? start - before : 0);
								} else {
									setSelection(start - before + 1 > sb.length() ? sb.length() : start - before + 1);
								}
							} else {// 增加
								// In "1234 5678", typing 9 after the 4 gives start 4, before 0 and
								// count 1; (4+1) % 5 is 0, so the cursor goes to 6 in "1234 9567
								// 8", just after the 9.
								if ((start - before + count) % 5 == 0) {//输入一个字符，文本改变时next为5的倍数，光标移动到之前位置加一
									setSelection(start + count - before + 1 < sb.length() ? start + count - before + 1 : sb.length());
								} else {
									setSelection(start + count - before);
								}
							}
	            		} else {
	            			// setText() runs the view's input filters, so a length filter may have
	            			// cut the text shorter than sb, and getText() gives the real end.
	            			setSelection(getText().length());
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

	public int readMaxLength() {
		// Stays 0 if no LengthFilter is found or reflection fails; with 0, any non-empty result
		// counts as over the limit.
		int maxLength = 0;
		try {
			InputFilter[] filters = this.getFilters();
			for (InputFilter filter : filters) {
				Class<?> clazz = filter.getClass();
				if (clazz.getName().equals("android.text.InputFilter$LengthFilter")) {
					Field[] fields = clazz.getDeclaredFields();
					for (Field field : fields) {
						if (field.getName().equals("mMax")) {
							field.setAccessible(true);
							maxLength = (Integer) field.get(filter);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxLength;
	}
}
