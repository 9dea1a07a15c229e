/*
 * Lists recommended phone comparison pairs, reusing the phoneslist layout with the search view and
 * tab bar hidden and the bottom bar shown. DefaultPkTast loads a BllPhonePk through GetDefaultPk;
 * the first load from viewFirstShow reads from file, and refreshes do not. A non-empty result
 * becomes a new PhonePkAdapter; a null or empty one shows text3 instead. Tapping a row opens
 * PhonesPkAct with the pair's two phones as bundles "pk1" and "pk2", while the chkText button
 * opens it with no phones.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.bll.phone.BllPhonePk;
import solrano.object.phone.Phone;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.phone.adapter.PhonePkAdapter;
import solrano.task.Task;
import solrano.utils.StringUtils;

public class PhonePkList extends BaseActivity {

	private View mContentView;
	private TitleBarC mTitleBar;
	private ListViewLM mListViewLM;
	private BackProgress mProgress;
	private View mBottom;
	private PhonePkAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneslist);

		initView();
		initData();
	}

	void initView() {
		mTitleBar = (TitleBarC) findViewById(R.id.phone_titlebar);
		mTitleBar.setText("", "推荐PK列表", "");
		mTitleBar.showProgressButton();

		findViewById(R.id.searchview).setVisibility(View.GONE);
		findViewById(R.id.linearbar).setVisibility(View.GONE);

		mBottom = findViewById(R.id.bottom_layout);
		mBottom.setVisibility(View.VISIBLE);

		mProgress = (BackProgress) findViewById(R.id.back_progress);
		mContentView = findViewById(R.id.content);

		mListViewLM = (ListViewLM) findViewById(R.id.listview_with_loadmore);
	}

	void initData() {
		// One listener serves the back button, the refresh button and chkText, and dispatches by
		// view id.
		mTitleBar.mButtonLeft.setOnClickListener(mClickListenter);
		mTitleBar.mProgressButton.setOnClickListener(mClickListenter);
		findViewById(R.id.chkText).setOnClickListener(mClickListenter);
		mListViewLM.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// mAdapter is set only after a successful load, and rows exist only then.
				BllPhonePk bll = mAdapter.getBll();
				// Positions past the last pair are ignored.
				if (position < bll.Phones.size()) {
					Intent it = new Intent(mSelfAct, PhonesPkAct.class);
					// Each Phones entry is a pair; index 0 and index 1 are the two phones
					// compared.
					it.putExtra("pk1", getBundle(bll.Phones.get(position)[0]));
					it.putExtra("pk2", getBundle(bll.Phones.get(position)[1]));
					startActivity(it);
				}
			}
		});
	}

	@Override
	protected void viewFirstShow() {
		super.viewFirstShow();
		executeTask(false);
	}

	/**
	 * A null phone yields an empty bundle; "id" is put as an int here.
	 */
	Bundle getBundle(Phone phone) {
		Bundle bundle = new Bundle();
		if (phone != null) {
			bundle.putInt("id", phone.getPid());
			bundle.putInt("pid", phone.getPpid());
			bundle.putString("name", phone.getPhonename());
			bundle.putString("imgurl", phone.getImgurl());
			bundle.putString("price", phone.getPrice());
		}
		return bundle;
	}

	View.OnClickListener mClickListenter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlebar_c_a:
				// 标题栏左键
				finish();
				break;
			case R.id.titlebar_c_bp:
				refresh();
				break;
			case R.id.chkText: {
				Intent intent = new Intent(mSelfAct,PhonesPkAct.class);
				startActivity(intent);
			}
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void refresh() {
		super.refresh();
		// Same guard as the other lists: a refresh is skipped while the title bar, the full-screen
		// progress or a disabled footer shows a load in progress.
		if (mListViewLM.mFooterView.isEnabled() && !mTitleBar.isProgress()
				&& mProgress.getVisibility() != View.VISIBLE) {

			executeTask(true);
		}
	}

	void executeTask(boolean refresh) {
		// text3 is hidden before every load and shown again only if that load comes back empty.
		findViewById(R.id.text3).setVisibility(View.GONE);
		// readFile is the inverse of refresh, so only the first load reads from file; the content
		// and the bottom bar are both covered while it runs.
		new DefaultPkTast(mSelfAct, !refresh).addBackView(mContentView)
				.addBackView(mBottom).addBackProgress(mProgress).execute();
	}

	class DefaultPkTast extends Task {
		private BllPhonePk mBll;
		private boolean readFile;

		public DefaultPkTast(Activity act, boolean readFile) {
			super(act);
			this.readFile = readFile;
		}

		@Override
		public void execute() {
			super.execute();
			// false marks the title bar busy; onPostExecute resets it to true.
			mTitleBar.setProgressState(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// The returned null only goes to super.onPostExecute; the data is passed through mBll.
			mBll = BllPhonePk.GetDefaultPk(mSelfAct, readFile, true);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mTitleBar.setProgressState(true);
			if (mBll != null && mBll.Phones.size() > 0) {
				mAdapter = new PhonePkAdapter(mSelfAct, mBll);
				mListViewLM.setAdapter(mAdapter);
				// Images load right away only when the LOAD_IMG setting reads false.
				if (!BllData.getSetVal(mSelfAct, BllData.LOAD_IMG)) {
					mAdapter.loadImage(0, mAdapter.getCount());
				}

			} else {
				// On an empty or failed load the previous adapter, if any, stays attached beneath
				// the message.
				findViewById(R.id.text3).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected boolean isFilingBack() {
		return true;
	}

	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		View view = findViewById(R.id.main);
		TextView tv = (TextView) findViewById(R.id.chkText);

		if (day) {
			view.setBackgroundResource(R.color.background);
			mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBar.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColor));
			mTitleBar.mButtonLeft.setText(StringUtils.decodeDrawable(this,R.drawable.bg_btn_return));
			mTitleBar.setFreshResource(R.drawable.fresh);
			mListViewLM.setDivider(new ColorDrawable(res
					.getColor(R.color.dividerColor)));
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.bluebtn_a);
		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBar.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColorn));
			mTitleBar.mButtonLeft.setText(StringUtils.decodeDrawable(this,R.drawable.bg_btn_returnn));
			mTitleBar.setFreshResource(R.drawable.freshn);
			mListViewLM.setDivider(new ColorDrawable(res
					.getColor(R.color.dividerColorn)));
			tv.setTextColor(res.getColor(R.color.secondaryColorn));
			tv.setBackgroundResource(R.drawable.bluebtn_an);
		}

		// mAdapter is null until the first non-empty load.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
