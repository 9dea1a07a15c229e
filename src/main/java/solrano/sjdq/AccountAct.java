/*
 * Lists saved accounts from the BllAccount singleton; the last row is an add-account entry that
 * opens the login screen. Tapping any other row logs in again with that account's stored id and
 * password, behind a waiting dialog. A long press offers deletion, which a second dialog confirms,
 * and the title's right button toggles an edit mode that is passed to the adapter. Context, title
 * bar, adapter and edit flag are static so that the static renewSurface and remove can reach them;
 * they always refer to the most recently created screen. Account changes are written to file in
 * onDestroy.
 */
package solrano.sjdq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import solrano.bll.BllAccount;
import solrano.object.CUser;
import solrano.sjdq.coustom.view.AccountListAdapter;
import solrano.sjdq.coustom.view.ItemHintMoreAdapter;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.coustom.view.WaittingDialog;
import solrano.task.LoginTask;
import solrano.task.Task;
import solrano.utils.StringUtils;

public class AccountAct extends BaseActivity {
    /**
     * Set in initView. remove uses it to build its dialog, so remove relies on initView having
     * run.
     */
    private static Context context;
    private ListView mListView;
    private static TitleBarC mTitleBarC;
    private static BllAccount bll = BllAccount.getInstance();

    private static AccountListAdapter mAdapter;

    /**
     * Edit-mode flag. It is reset to false on each creation, so edit mode is not carried over to a
     * new screen.
     */
    private static boolean cutover = false;

    private WaittingDialog mWaittingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_record);
        initView();
    }

    private void initView() {
        context = this;

        mWaittingDialog = new WaittingDialog(context);

        mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
        mTitleBarC.setText("", "账号管理", "编辑");

        mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarC.mButtonRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each press flips between edit and normal mode and relabels the button to match.
                cutover = !cutover;
                renewSurface();
            }
        });

        mListView = (ListView) findViewById(R.id.record_list);
        mAdapter = new AccountListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnItemLongClickListener(onItemLongClickListener);
        cutover = false;

    }

    /**
     * Needs initView to have run first: mTitleBarC is used without a null check, while mAdapter is
     * checked.
     */
    public static void renewSurface() {
        if (cutover) {
            mTitleBarC.mButtonRight.setText("完成");
        } else {
            mTitleBarC.mButtonRight.setText("编辑");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(cutover);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // The cast runs for every row, the add-account row included, so every element of the
            // account list must be a CUser.
            CUser cUser = (CUser) bll.getAccount().get(position);

            // 最后一项为添加账号
            if (position == bll.getAccount().size() - 1) {
                Intent intent = new Intent(context, LoginAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_NEXT_ACT", null);
                intent.putExtras(bundle);

                context.startActivity(intent);
            } else {
                // The numeric user id is turned into a string to match the login task's
                // parameters.
                LoginTask loginTask = new LoginTask(AccountAct.this, cUser.getUserid() + "", cUser.getUserpwd());
                loginTask.setOnTaskStateListener(new Task.TaskStateListener() {

                    @Override
                    public void taskEnd(boolean isWellDoen) {
                        // Runs whether or not the login succeeded, so the waiting dialog always
                        // closes.
                        mWaittingDialog.cancel();
                    }

                    @Override
                    public void taskBegin() {
                        mWaittingDialog.setCustomMessage("正在切换账号").show();
                    }
                });
                loginTask.execute();

            }

        }
    };

    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        Dialog dialog = null;

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
            // The add-account row gets no menu; returning false leaves the long press unconsumed.
            if (bll.getAccount().size() - 1 == position) {
                return false;
            }

            // Row 0 of the menu is delete and row 1 is cancel, matching the cases in the switch
            // below.
            ItemHintMoreAdapter adapter = new ItemHintMoreAdapter(AccountAct.this, new int[] { R.drawable.doc },
                            new String[] { "删除", "取消" }, null, null);

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case 0:
                        remove(position);
                        break;
                    case 1:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                    }
                }

            };

            // Keeps a reference to the latest menu dialog in the listener's field.
            dialog = new AlertDialog.Builder(context).setAdapter(adapter, clickListener).create();
            dialog.show();

            return true;
        }
    };

    /**
     * The index is a position in bll's account list, which is also the row position, since both
     * click handlers compare positions against that list's size.
     */
    public static void remove(final int index) {
        new SimpleDialog(context).setTitle(-1, -1, "删除账号").setContent("是否删除账号记录?")
                        .setDialogOnClickListener(new SimpleDialog.DialogClickListener() {

                            @Override
                            public void OnButtonClick(boolean bInput) {
                                if (bInput) {
                                    // The account is removed only after the user confirms. The
                                    // view is then refreshed so the row and the edit state update
                                    // together.
                                    bll.remove(index);
                                    renewSurface();
                                }
                            }
                        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsStopProsses) {
            finish();
        }
        // Refreshing on each resume lets the list show account changes made while this screen was
        // hidden.
        renewSurface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Accounts are saved only when the screen is destroyed, so removals made here reach the
        // file at that point.
        bll.saveToFile();
    }

    @Override
    protected boolean isFilingBack() {
        return true;
    }

    @Override
    public void onSkinChange(boolean isDay) {
        super.onSkinChange(isDay);
        Resources res = getResources();
        if (isDay) {
            findViewById(R.id.main).setBackgroundResource(R.color.background);
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
            mTitleBarC.mButtonLeft.setText(StringUtils.decodeDrawable(this, R.drawable.bg_btn_return));
            mTitleBarC.mButtonRight.setTextColor(res.getColor(R.color.titleColor));
            mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_btn_fresh);
            mListView.setSelector(R.drawable.item_list_selector);
        } else {
            findViewById(R.id.main).setBackgroundResource(R.color.backgroundn);
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
            mTitleBarC.mButtonLeft.setText(StringUtils.decodeDrawable(this, R.drawable.bg_btn_returnn));
            mTitleBarC.mButtonRight.setTextColor(res.getColor(R.color.titleColorn));
            mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_btn_freshn);
            mListView.setSelector(R.drawable.item_list_selectorn);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
