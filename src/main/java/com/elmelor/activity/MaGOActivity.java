/*
 * Screen with a text field prefilled with a web address and a button that opens WebViewMaGo,
 * passing the field's content as the "url" extra.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dkhelperpro.R;

public class MaGOActivity extends BaseActivity {

    private Button gotoButton;
    private EditText urlEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.jC;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        gotoButton = (Button) findViewById(R.id.Qq);
        urlEdit = (EditText) findViewById(R.id.Qr);
        urlEdit.setText("http://partner.example/view/apply/index");
        gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MaGOActivity.this, WebViewMaGo.class);
                // The text is read at click time, so edits made after the screen opens are what
                // gets sent.
                intent.putExtra("url", urlEdit.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
