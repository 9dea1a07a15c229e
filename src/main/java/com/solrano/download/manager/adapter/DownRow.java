/*
 * Builds or reuses a download list row and fills in the file name. It wires the row's delete
 * button to a confirmation dialog that runs the caller's delete action only on OK. Each download
 * adapter then fills in the rest of the row.
 */
package com.solrano.download.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.download.manager.DialogBox;
import com.solrano.download.manager.R;
import com.solrano.download.manager.bean.CDFile;

/** 两个下载列表共用的行(down_file_item)：名称，及先问question再执行delete的删除键 */
final class DownRow {
	private DownRow() {
	}

	static View bind(View row, final ViewGroup parent, CDFile f, final String question, final Runnable delete) {
		// A recycled row is reused as it is, so each bind replaces the old delete listener with a
		// new one.
		if (row == null)
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.down_file_item, parent, false);
		((TextView) row.findViewById(R.id.down_item_name)).setText(f.fileName);
		row.findViewById(R.id.down_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the list's context to be an Activity.
				final DialogBox box = new DialogBox((Activity) parent.getContext(), question);
				box.setListener(new DialogBox.OnDialogBoxButtonClick() {
					@Override
					public void onOk() {
						delete.run();
						box.dialogMiss();
					}

					@Override
					public void onCancel() {
						box.dialogMiss();
					}
				});
			}
		});
		return row;
	}
}
