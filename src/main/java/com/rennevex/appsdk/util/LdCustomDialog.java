/*
 * A titled dialog built from resources looked up by name at run time, with chainable setters for
 * the title text and for the confirm button's click listener.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class LdCustomDialog extends LdBlurDialog {
	private TextView title, subtitle, confirm;

	public LdCustomDialog(Context activity) {
		super(activity, ResourceUtils.getStyleId(activity, "new_setting_dialog_without_corner_radius"));
		// Assigned before create() because onCreate and init use it for every resource lookup.
		this.activity = activity;
		// Builds the views now, so the setters work before show().
		create();
	}

	private Context activity;

	private void init() {
		title = findViewById(ResourceUtils.getId(activity, "ld_title"));
		subtitle = findViewById(ResourceUtils.getId(activity, "ld_subtitle"));
		confirm = findViewById(ResourceUtils.getId(activity, "ld_confirm"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(activity, "ld_award_layout"));
		init();
	}

	/**
	 * Each setter returns this, so calls can be chained straight after construction.
	 */
	public LdCustomDialog setConfirmButtonOnClickListener(android.view.View.OnClickListener listener) {
		confirm.setOnClickListener(listener);
		return this;
	}

	/**
	 * Resolves the string resource id through the context, then hands the text to the String
	 * overload.
	 */
	public LdCustomDialog setCustomTitle(int title) {
		return setCustomTitle(activity.getString(title));
	}

	public LdCustomDialog setCustomTitle(String title) {
		this.title.setText(title);
		this.title.setVisibility(View.VISIBLE);
		return this;
	}

}
