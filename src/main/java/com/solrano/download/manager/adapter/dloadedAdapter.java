package com.solrano.download.manager.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.solrano.download.manager.DloadMainAct;
import com.solrano.download.manager.R;
import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.db.CDManager;
import com.solrano.download.manager.utils.CUtils;
import com.solrano.download.manager.utils.Msg;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** 已下载完成的列表：打开文件、删除文件及记录 */
public class dloadedAdapter extends BaseAdapter {
	public List<CDFile> list;
	public Context mContext;
	public Application app;
	public Handler mainhandler;
	public DloadMainAct act;
	private final CDManager cdManager = new CDManager();

	public dloadedAdapter(Application app, List<CDFile> list, ExecutorService pool) {
		this(app, app, null, list, pool, null);
	}

	public dloadedAdapter(Application app, Context context, DloadMainAct act, List<CDFile> list,
			ExecutorService pool, Handler mainhandler) {
		this.app = app;
		this.mContext = context;
		this.act = act;
		this.list = list != null ? list : new ArrayList<CDFile>();
		this.mainhandler = mainhandler;
	}

	public void add(CDFile f) {
		deleteonebyfileid(f.fileid);
		list.add(f);
		notifyDataSetChanged();
	}

	public void clearall() {
		list.clear();
		notifyDataSetChanged();
	}

	public void deleteonebyfileid(int fileid) {
		for (Iterator<CDFile> it = list.iterator(); it.hasNext();) {
			if (it.next().fileid == fileid)
				it.remove();
		}
		notifyDataSetChanged();
	}

	public void updateList(List<CDFile> l) {
		list = l;
		notifyDataSetChanged();
	}

	private void open(Context ctx, CDFile f) {
		File file = new File(f.SavePath, f.fileName);
		if (!file.exists()) {
			Msg.show(ctx, "文件不存在");
			return;
		}
		String type = CUtils.getType(f.fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file),
				type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Msg.show(ctx, "无法打开此文件");
		}
	}

	private void delete(CDFile f) {
		cdManager.deleteDownLoadedFile(f.fileid, app, f.fileUrl, mContext);
		list.remove(f);
		notifyDataSetChanged();
		if (act != null)
			act.updatecountView();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final CDFile f = list.get(position);
		convertView = DownRow.bind(convertView, parent, f, "是否删除此文件?", new Runnable() {
			@Override
			public void run() {
				delete(f);
			}
		});
		ImageView icon = (ImageView) convertView.findViewById(R.id.down_item_icon);
		Drawable apkIcon = f.fileName != null && f.fileName.toLowerCase().endsWith(".apk")
				? CUtils.getApkIcon(parent.getContext(), f.SavePath + f.fileName) : null;
		if (apkIcon != null)
			icon.setImageDrawable(apkIcon);
		else
			icon.setImageResource(CUtils.getIconUrl(f.fileName));
		((TextView) convertView.findViewById(R.id.down_item_size)).setText(CUtils
				.getShowSize(f.totalsize));
		convertView.findViewById(R.id.down_item_progress).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.down_item_state)).setText("已完成");
		Button btn = (Button) convertView.findViewById(R.id.down_item_btn);
		btn.setText("打开");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(parent.getContext(), f);
			}
		});
		return convertView;
	}
}
