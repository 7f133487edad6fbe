package com.elmelor.huanxin;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dkhelperpro.R;
import com.hyphenate.chat.Message;

public class ContextMenuActivity extends DemoBaseActivity {
	public static final int RESULT_COPY = 1;
	public static final int RESULT_DELETE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the "message" extra is missing. Types other than the four listed get no
		// layout.
		Message message = getIntent().getParcelableExtra("message");
		switch (message.getType()) {
		case TXT:
			setContentView(R.layout.ee);
			break;
		case IMAGE:
                setContentView(R.layout.ec);
                break;
            case LOCATION:
                setContentView(R.layout.ed);
                break;
            case VOICE:
                setContentView(R.layout.ef);
                break;
		default:
		    break;

		}
		
	}

	/**
	 * Any touch closes the menu without a result, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	
	/**
	 * Callers compare RESULT_COPY and RESULT_DELETE in onActivityResult.
	 */
	public void copy(View view) {
		setResult(RESULT_COPY);
		finish();
	}
	
	public void delete(View view) {
        setResult(RESULT_DELETE);
        finish();
    }
}
