/*
 * Base for screens with no content of their own: shows activity_plain with each intent extra
 * written out on its own line.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.R;

/**
 * A screen in its plainest form: its title (the manifest's label) and the extras it was given.
 */
public class PlainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        StringBuilder extras = new StringBuilder();
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // Each line is "key: value", with the value in its string form. With no extras the
                // text stays empty.
                extras.append(key).append(": ").append(getIntent().getExtras().get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_extras)).setText(extras);
    }
}
