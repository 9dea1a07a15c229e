/*
 * Feedback screen: the user types a message of at most 100 characters, which is URL-encoded and
 * sent in the background to a server address. The draft lives in a static field, so it survives
 * this activity being closed and recreated: it is kept while a send is pending or has failed, and
 * cleared only when the server reports success. After any reply the field is emptied and the
 * screen closes, with a message shown only on failure. The day/night handler swaps the title bar,
 * background, input and button resources.
 */
package solrano.sjdq;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.object.CResult;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.task.Task;
import solrano.utils.CMessage;
import solrano.utils.Http;

//意见反馈
public class ProposeAct extends BaseActivity {
    /**
     * Static so the text outlives the activity; it is set when a send starts and reset to null
     * only when the server returns 1.
     */
    private static String mProposeText;
    private TitleBarC mTitleBarC;
    private EditText mEditText;
    private TextView mTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proposal);
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(BllData.SCREEN_ORIENTATION);
    }

    private void InitView() {
        mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
        mTitleBarC.setText(R.drawable.bg_btn_return, "意见反馈", 0);
        mTitleBarC.mButtonRight.setVisibility(View.INVISIBLE);
        mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        //输入框
        mEditText = (EditText) findViewById(R.id.proposal_edittext);
        mEditText.setGravity(Gravity.TOP);
        mEditText.setPadding(3, 3, 3, 3);
        mEditText.setBackgroundColor(0);
        mEditText.setHint("欢迎给我们提出宝贵意见!");
        // Restores a draft that an earlier send failed to deliver.
        if (mProposeText != null && mProposeText.length() > 0) {
            mEditText.setText(mProposeText);
        }

        //提交
        mTextView = (TextView) findViewById(R.id.proposal_text);
        mTextView.setBackgroundResource(R.drawable.propose_button);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(17);
        mTextView.setText("确 定 发 送");
        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Concatenating with an empty string turns the Editable into a plain String.
                String editText = "" + mEditText.getText();
                // Empty text and anything over 100 characters are both rejected; for example, 100
                // characters are sent, while 101 show the length message and send nothing.
                if (editText.length() == 0) {
                    CMessage.Show(ProposeAct.this, "内容不能为空!");
                } else if (editText.length() > 100) {
                    CMessage.Show(ProposeAct.this, "字数必须小于100字!");
                } else {
                    mProposeText = editText;
                    // The text is encoded, so characters such as & or = in the message can't break
                    // the content parameter.
                    editText = "&content=" + Http.UrlEncode(editText);
                    new ProposeTask(ProposeAct.this, editText).execute();
                }
            }
        });
    }

    @Override
    protected boolean isFilingBack() {
        return true;
    }

    @Override
    public void onSkinChange(boolean day) {
        super.onSkinChange(day);
        Resources res = getResources();
        if (day) {
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
            findViewById(R.id.main).setBackgroundColor(res.getColor(R.color.background));
            mEditText.setTextColor(res.getColor(R.color.primaryColor));
            mEditText.setHintTextColor(res.getColor(R.color.secondaryColor));
            mTextView.setBackgroundResource(R.drawable.propose_button);
        }else{
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
            findViewById(R.id.main).setBackgroundColor(res.getColor(R.color.backgroundn));
            mEditText.setTextColor(res.getColor(R.color.primaryColorn));
            mEditText.setHintTextColor(res.getColor(R.color.secondaryColorn));
            mTextView.setBackgroundResource(R.drawable.bluebtn_an);
        }
    }
    
    /**
     * Sends the prepared query string and keeps the parsed CResult for onPostExecute.
     */
    public class ProposeTask extends Task {
        private final String URL = "http://csjgs1.vendor.example/cphone/phone/useradvise.aspx";
        private Activity mAct;
        private CResult mResult;
        private String mParams;

        public ProposeTask(Activity act, String params) {
            super(act);
            this.mAct = act;
            this.mParams = params;
        }

        @Override
        protected String doInBackground(String... str) {
            // The anonymous parser overrides isEmpty to always return true; the reply is read only
            // through its Result field.
            BllXmlPull bllXmlPull = new BllXmlPull() {
                
                @Override
                public boolean isEmpty() {
                    return true;
                }
            };
            BllObject.Get(bllXmlPull, mAct, URL, mParams, null);
            if (bllXmlPull != null) {
                mResult = bllXmlPull.Result;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean isSuccess = false;
            // Only a Result value of exactly 1 counts as success; a null result, for example when
            // no reply was parsed, is treated as failure.
            if (mResult != null && mResult.Result == 1) {
                isSuccess = true;
                ProposeAct.mProposeText = null;
            }
            if (!isSuccess) {
                CMessage.Show(mAct, "提交失败!");
            }
            // The field is cleared and the activity finishes whatever the outcome, so a failed
            // draft comes back only through the static copy when the screen is reopened.
            mEditText.setText("");
            mAct.finish();
        }
    }
}
