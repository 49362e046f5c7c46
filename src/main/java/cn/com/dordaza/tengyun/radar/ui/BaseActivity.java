package cn.com.dordaza.tengyun.radar.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's tabbed screens (CloudBusinessActivity): an AppCompatActivity, so that
 * they host their pages in the support fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
