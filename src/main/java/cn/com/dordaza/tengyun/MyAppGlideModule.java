/*
 * Registers the app's Glide module so Glide generates its application-level API.
 */
package cn.com.dordaza.tengyun;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
