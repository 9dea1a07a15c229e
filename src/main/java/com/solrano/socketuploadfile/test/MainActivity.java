/*
 * Test screen for the socket upload library: a button click queues the file hxy.zip from external
 * storage with CSolranoUpLoad, sharing a three-thread pool, and each UploadResult passed to the
 * callback is shown as text. The callback only posts the result to mHandler, so the view is
 * updated on the thread that created the handler, which is the main thread.
 */
package com.solrano.socketuploadfile.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.socketuploadfile.CSolranoUpLoad;
import com.solrano.socketuploadfile.R;
import com.solrano.socketuploadfile.UploadCallback;
import com.solrano.socketuploadfile.bean.UploadResult;
import com.solrano.socketuploadfile.cache.CUploadDB;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {
	private EditText filenameText;
	private ProgressBar uploadbar;
	private TextView resulView;
	private CUploadDB logService;
	public Context context;
	public Application app;
	public ExecutorService pool;
	private UploadCallback dCallback = new UploadCallback(){
		@Override
		public void callback(UploadResult result) {
			// The view is not touched here; message code 1 carries the result to handleMessage's
			// only case.
			mHandler.obtainMessage(1, result).sendToTarget();	
		}
		
	};

    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
        			UploadResult result =(UploadResult)msg.obj;
        	        // Lists path, key, speeds, sizes, message and the two server paths, one per
        	        // line, with speeds labelled in b/s.
        	        String textString = "localpath:"+result.localpath+"\r\n"+
        	        		"key:"+result.key+"\r\n"+
        	        				" speed:"+result.speed+"b/s\r\n"+
        	        				" uploadsize:"+result.uploadsize+"\r\n"+
        	        				" totalspeed:"+result.totalspeed+"b/s\r\n"+
        	        				" totaluplaodsize:"+result.totaluplaodsize+"\r\n"+
        	        				" msg:"+result.msg+"\r\n"+
        	        				" prevpath:"+result.prevpath+"\r\n"+
        	        				" actpath:"+result.actpath;
        	        resulView.setText(textString);
                    break;
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Created once per activity and passed to the uploader on each click.
		pool = Executors.newFixedThreadPool(3);
		logService = new CUploadDB(this.getApplication());
		filenameText = (EditText) findViewById(R.id.filename);	
		uploadbar = (ProgressBar) findViewById(R.id.uploadbar);
		resulView = (TextView) findViewById(R.id.result);
		Button button = (Button) findViewById(R.id.button);
		context = this;
		app = this.getApplication();
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				filenameText.getText().toString();
				// Uploading needs mounted external storage; otherwise only a toast with the
				// sdcarderror string appears.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {   

					File uploadFile0 = new File(Environment
					.getExternalStorageDirectory(), "hxy.zip");
					// The context, callback and pool are passed on every click together with the
					// file, a fixed text and two numbers.
					CSolranoUpLoad
					.getInstance(context,dCallback,pool)
					.AddUploadFile(uploadFile0,
							"上传文本文件a", 1,33316);
			} else {
				
				Toast.makeText(MainActivity.this, R.string.sdcarderror, Toast.LENGTH_LONG).show();
				 
			}
				
			}
		});
		

	}

	
}
