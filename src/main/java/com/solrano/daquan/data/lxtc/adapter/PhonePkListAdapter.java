/*
 * Binds a list of head-to-head phone pairs: row i shows dataList1[i] on the left and dataList2[i]
 * on the right, each with brand name, model name, score and small picture. Row count and getItem
 * follow the first list only, so the second list must be at least as long. getView recycles row
 * views through a ViewHolder kept as the view tag. A tap on a row builds an Intent carrying both
 * phones' ids, prices, names and pictures and starts PhonesPKDetailsAct. An image-off preference
 * read once in the constructor decides whether ImageLoader fills the pictures.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.solrano.daquan.data.lxtc.bean.PKPhoneBean;
import com.solrano.daquan.data.lxtc.bean.PpinfoBean;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.view.PhonePKListAct;
import com.solrano.daquan.data.lxtc.view.PhonesPKDetailsAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhonePkListAdapter extends BaseAdapter {
    private Context context;
    private HomeController mHomeController;
    /**
     * Left-hand phones; this list alone sets the row count and the getItem results.
     */
    private List<PKPhoneBean> dataList1;
    /**
     * Right-hand phones, read at the same index as dataList1, so it needs at least getCount()
     * entries or getView throws IndexOutOfBoundsException.
     */
    private List<PKPhoneBean> dataList2;
    private LayoutInflater mInflater;
    private PhonePKListAct pkListAct;
    private PKPhoneBean pkPhoneBean1;
    private PKPhoneBean pkPhoneBean2;
    private PpinfoBean info1;
    private PpinfoBean info2;
    /**
     * When true, getView skips ImageLoader and rows keep the placeholder picture.
     */
    private boolean isWutu = false;

    public PhonePkListAdapter(Context context, List<PKPhoneBean> dataList1, List<PKPhoneBean> dataList2) {
        this.context = context;
        // The context must be a PhonePKListAct or this cast throws ClassCastException; the
        // activity is kept for runOnUiThread in UpdateHomeImageView.
        this.pkListAct = (PhonePKListAct) context;
        this.fileUtils = new FileUtils();
        this.dataList1 = dataList1;
        this.dataList2 = dataList2;
        mInflater = LayoutInflater.from(context);
        mHomeController = new HomeController(context);
        // Read once here, so changing the "wutumoshi" preference later only takes effect in a new
        // adapter.
        isWutu = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wutumoshi", false);
    }

    /**
     * Method Name : getDataList Description : 返回dataList
     * 
     * @return
     */
    public List<PKPhoneBean> getDataList() {
        // Returns the live left-hand list, not a copy, and leaves out dataList2.
        return dataList1;
    }

    /**
     * Method Name : setDataList Description : 设置dataList
     */
    public void setDataList(List<PKPhoneBean> dataList1, List<PKPhoneBean> dataList2) {
        // The new entries are copied before each list is cleared, so passing the adapter's own list
        // (such as the one from getDataList) keeps its entries.
        List<PKPhoneBean> copy1 = new ArrayList<PKPhoneBean>(dataList1);
        List<PKPhoneBean> copy2 = new ArrayList<PKPhoneBean>(dataList2);
        // clear and addAll change the lists given to the constructor in place, so any other holder
        // of those lists sees the new entries; nothing here redraws the view, which waits for the
        // caller to notify the adapter.
        this.dataList1.clear();
        this.dataList1.addAll(copy1);
        this.dataList2.clear();
        this.dataList2.addAll(copy2);
    }

    @Override
    public int getCount() {
        return dataList1.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left-hand phone of the pair.
        return dataList1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* 声明ViewHolder类，便于ListView重用组件 */
    public class ViewHolder {
        View item_pk;
        TextView phone1_ppname;
        TextView phone1_name;
        ImageView phone1_img;
        View phone1_backgroundView;
        TextView phone2_ppname;
        TextView phone2_name;
        ImageView phone2_img;
        View phone2_backgroundView;
        TextView leftScore;
        TextView rightScore;
    }

    /**
     * Shared by every getView call and overwritten on each one, so it refers to the current row
     * only while that call runs.
     */
    ViewHolder holder;

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 声明ViewHolder，可重用组件
        // 重用组件
        if (convertView == null) {
            // 初始化ViewHolder
            holder = new ViewHolder();
            // 实例化R.layout.sjdq_jxpk_tjpklb_item提供的layout。
            convertView = mInflater.inflate(R.layout.sjdq_jxpk_tjpklb_item, null);
            // item_pk is the clickable frame of the row; it may be null if the layout lacks that
            // id, which getView checks before setting the listener.
            holder.item_pk = convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_flyt_id);
            holder.phone1_img = (ImageView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_left_img_id);
            holder.phone1_ppname = (TextView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_left_sjm_text_id);
            holder.phone1_name = (TextView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_left_sjm02_text_id);
            holder.phone2_img = (ImageView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_right_img_id);
            holder.phone2_ppname = (TextView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_right_sjm_text_id);
            holder.phone2_name = (TextView) convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_right_sjm02_text_id);
            holder.phone1_backgroundView = convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_left_id);
            holder.phone2_backgroundView = convertView.findViewById(R.id.sjdq_jxpk_tjpklb_item_right_id);
            holder.leftScore = (TextView) convertView.findViewById(R.id.sjdq_jxpk_left_score_id);
            holder.rightScore = (TextView) convertView.findViewById(R.id.sjdq_jxpk_right_score_id);

            // 使用setTag()方法将ViewHolder设为convertView的tag成员
            convertView.setTag(holder);

        } else {
            // 使用getTag()方法获取之前设置convertView的ViewHolder
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still shows the previous pair's pictures, so both are reset to the
            // placeholder first; with isWutu true this placeholder is what stays.
            holder.phone1_img.setImageResource(R.drawable.mobile_phone_model_nopictures);
            holder.phone2_img.setImageResource(R.drawable.mobile_phone_model_nopictures);
        }

        pkPhoneBean1 = dataList1.get(position);
        pkPhoneBean2 = dataList2.get(position);
        // ppinfo must be non-null for both beans, since ppname is read from it straight away.
        info1 = dataList1.get(position).ppinfo;
        info2 = dataList2.get(position).ppinfo;
        holder.phone1_ppname.setText(info1.ppname);
        holder.phone1_name.setText(pkPhoneBean1.phonename);
        // If either score is null or empty, both sides show "0.0", so a real score never stands
        // against a blank; for example "8.5" and "" give "0.0" and "0.0".
        if (StringUtils.isEmpty(pkPhoneBean1.score) || StringUtils.isEmpty(pkPhoneBean2.score)) {
            holder.leftScore.setText("0.0");
            holder.rightScore.setText("0.0");
        } else {
            holder.leftScore.setText(pkPhoneBean1.score);
            holder.rightScore.setText(pkPhoneBean2.score);
        }
        if (!isWutu) {
            ImageLoader.getInstance().displayImage(pkPhoneBean1.picsmall, holder.phone1_img);
            ImageLoader.getInstance().displayImage(pkPhoneBean2.picsmall, holder.phone2_img);
        }

        holder.phone2_ppname.setText(info2.ppname);
        holder.phone2_name.setText(pkPhoneBean2.phonename);
        if (holder.item_pk != null) {
            // A new listener on every bind captures this row's position, so a recycled view opens
            // the pair it now shows rather than the one it showed before.
            holder.item_pk.setOnClickListener(new OnItemClick(position));
        }
        // 返回convertView
        return convertView;
    }

    /**
     * Reads both lists when tapped, not when bound, so it sends whatever entries sit at its
     * position at that moment.
     */
    class OnItemClick implements View.OnClickListener {
        private int position;

        public OnItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both phones go into the Intent under matching phone1_ and phone2_ keys, taken from
            // the same index of each list.
            Intent it = new Intent(context, PhonesPKDetailsAct.class);
            it.putExtra("phone1_ppid", dataList1.get(position).ppinfo.ppid);
            it.putExtra("phone1_pid", dataList1.get(position).pid);
            it.putExtra("phone1_price", dataList1.get(position).price);
            it.putExtra("phone1_name", dataList1.get(position).phonename);
            it.putExtra("phone1_img", dataList1.get(position).picsmall);

            // Fixed tag telling PhonesPKDetailsAct which screen opened it.
            it.putExtra("fromPlace", "pkPhone");
            it.putExtra("phone2_ppid", dataList2.get(position).ppinfo.ppid);
            it.putExtra("phone2_pid", dataList2.get(position).pid);
            it.putExtra("phone2_price", dataList2.get(position).price);
            it.putExtra("phone2_name", dataList2.get(position).phonename);
            it.putExtra("phone2_img", dataList2.get(position).picsmall);

            // Count of phones carried in this Intent.
            it.putExtra("phoneNum", 2);
            context.startActivity(it);
        }

    }

    /**
     * Wraps setImageBitmap in a Runnable so the bitmap can be applied through runOnUiThread.
     */
    class MyRunOnUiThread implements Runnable {
        private ImageView view;
        private Bitmap bitmap;

        public MyRunOnUiThread(ImageView view, Bitmap bitmap) {
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Callback for a Bitmap load: a non-null result is posted to the activity's UI thread and set
     * on imageView; a null result and any IException are both ignored.
     */
    class UpdateHomeImageView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
        private ImageView imageView;

        public UpdateHomeImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A failed load gives null, and the ImageView then keeps whatever it already shows.
            if (result != null) {
                pkListAct.runOnUiThread(new MyRunOnUiThread(imageView, result));
            }
        }

        @Override
        public void onException(IException ie) {}
    }

    private File imageFile;
    private FileUtils fileUtils;

}
