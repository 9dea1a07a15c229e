/*
 * Supplies an expandable list with a side-by-side comparison grouped by type: each group is a type
 * title, and each child row shows a parameter name between a left value and a right value. The
 * data lives in four parallel lists (group, middleValue, leftChild and rightChild), all indexed by
 * group position and, within a group, by row. updateGroupData builds both sides at once from two
 * lists of equal length. updateLeftChild and updateRightChild load or drop one side, either
 * rebuilding from that side alone or merging it row by row against the side already held, with
 * maxLong and dataSize deciding which path the next load takes. None of the update methods notify
 * the list, so callers call notifyDataSetChanged after them.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.bean.TypeInfoBean;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

public class PKInfoExpandableListAdapter extends BaseExpandableListAdapter {
    
    public PKInfoExpandableListAdapter(LayoutInflater mInflater,List<PhonesPKInfo> plist1 ,List<PhonesPKInfo> plist2,boolean mPkMode) {
        // Field initializers run before this body, so the four lists already exist when
        // updateGroupData fills them; updateGroupData uses neither the inflater nor mPkMode, so
        // storing them afterwards is harmless.
        updateGroupData(plist1,plist2);
        this.mInflater = mInflater;
        this.mPkMode=mPkMode;
    }
    
    /**
     * Set to the group count after each build. updateCommonChild treats 0 or less as having no
     * paired data and rebuilds from the new side alone, so setMaxLong can force or skip that path.
     */
    private int maxLong;
    
    public int getMaxLong() {
        return maxLong;
    }

    public void setMaxLong(int maxLong) {
        this.maxLong = maxLong;
    }

    /**
     * getChildView fills these from the first group's row named "操作系统" on each side, and only when
     * that row is bound; until then they hold whatever the setters last stored, or null.
     */
    private String leftSystemName;
    private String rightSystemName;

    public String getLeftSystemName() {
        return leftSystemName;
    }

    public void setLeftSystemName(String leftSystemName) {
        this.leftSystemName = leftSystemName;
    }

    public String getRightSystemName() {
        return rightSystemName;
    }

    public void setRightSystemName(String rightSystemName) {
        this.rightSystemName = rightSystemName;
    }
    
    /**
     * Number of sides holding data. updateGroupData sets it to 2 or 0, a single-side load adds one
     * when its side was empty, and an empty load subtracts one when its side was loaded; at 0 the
     * groups are reset.
     */
    private int dataSize;
    /**
     * Group titles; entry g of middleValue, leftChild and rightChild belongs to entry g here.
     */
    private List<String> group = new ArrayList<String>();

    //===================================获取手机分类左右数据========================================//
    private List<List<String>> leftChild  =new ArrayList<List<String>>();
    /**
     * Right-side values, row for row against middleValue; "" marks a row where this side has no
     * value.
     */
    private List<List<String>> rightChild =new ArrayList<List<String>>();
    /**
     * Row names for the middle column. After a paired build all three lists of a group have the
     * same length; after a merge the side that was already loaded may be shorter, and its missing
     * rows render as "".
     */
    private List<List<String>> middleValue =new ArrayList<List<String>>();
    
    private boolean mPkMode;
    private LayoutInflater mInflater;
    /**
     * Caches a child row's text views in the view tag; phone_info_value_right is looked up only in
     * PK mode.
     */
    class ViewHolder{
        TextView phone_info_name;
        TextView phone_info_value_left;
        TextView phone_info_value_right;
    }
    /**
     * Caches the group title and its expand-state image.
     */
    class GroupHolder{
        TextView title;
        ImageView img;
    }
    
    /**
     * Acts only when both lists are non-empty and equal in length. Type i of plist1 is paired with
     * type i of plist2, and inside it parameter j with parameter j, by position rather than by
     * name; the left type name titles the group.
     */
    public void updateGroupData(List<PhonesPKInfo> plist1 , List<PhonesPKInfo> plist2){
        int temp1 = plist1.size();
        int temp2 = plist2.size();
        if(temp1>0 && temp2>0 && temp1==temp2){
            dataSize = 2;
            leftChild.clear();
            rightChild.clear();
            middleValue.clear();
            group.clear();
            for(int i=0;i<temp1;i++){
                String typeName = plist1.get(i).typename;
                int leftData = plist1.get(i).paramlist.size();
                int rightData = plist2.get(i).paramlist.size();
                List<String> tempMiddleList = new ArrayList<String>();
                List<String> tempLeftList = new ArrayList<String>();
                List<String> tempRightList = new ArrayList<String>();
                // A type with an empty left title is skipped whatever plist2 holds at that index.
                if(!isEmpty(typeName)){
                    TypeInfoBean tempLeftInfoBean = null;
                    TypeInfoBean tempRightInfoBean = null;
                    // Walks to the end of the longer parameter list; once one side has ended its
                    // bean stays null, so the row comes from the other side alone.
                    for(int j=0;j<maxNum(leftData,rightData);j++){
                        if(j<leftData){
                            tempLeftInfoBean = plist1.get(i).paramlist.get(j);
                        }
                        if(j<rightData){
                            tempRightInfoBean = plist2.get(i).paramlist.get(j);
                        }
                        // Example: left [A:"1", B:""] and right [A:"2", B:"3", C:"4"] give rows A
                        // "1"/"2", B ""/"3" and C ""/"4". A row is dropped only when both values
                        // are empty, and its name comes from the left bean when the left value is
                        // set, otherwise from the right bean.
                        if(tempLeftInfoBean!=null && tempRightInfoBean!=null){
                            if(!isEmpty(tempLeftInfoBean.parametervalues)
                                    && !isEmpty(tempRightInfoBean.parametervalues)
                                    ){
                                tempLeftList.add(tempLeftInfoBean.parametervalues);
                                tempMiddleList.add(tempLeftInfoBean.parametername);
                                tempRightList.add(tempRightInfoBean.parametervalues);
                            }else if(isEmpty(tempLeftInfoBean.parametervalues)
                                    && !isEmpty(tempRightInfoBean.parametervalues)
                                    ){
                                tempLeftList.add("");
                                tempMiddleList.add(tempRightInfoBean.parametername);
                                tempRightList.add(tempRightInfoBean.parametervalues);
                            }else if(!isEmpty(tempLeftInfoBean.parametervalues)
                                    && isEmpty(tempRightInfoBean.parametervalues)
                                    ){
                                tempLeftList.add(tempLeftInfoBean.parametervalues);
                                tempMiddleList.add(tempLeftInfoBean.parametername);
                                tempRightList.add("");
                            } 
                        }else if(tempLeftInfoBean==null && tempRightInfoBean!=null){
                            if(!isEmpty(tempRightInfoBean.parametervalues)){
                                tempLeftList.add("");
                                tempMiddleList.add(tempRightInfoBean.parametername);
                                tempRightList.add(tempRightInfoBean.parametervalues);
                            }
                        }else if(tempLeftInfoBean!=null && tempRightInfoBean==null){
                            if(!isEmpty(tempLeftInfoBean.parametervalues)){
                                tempLeftList.add(tempLeftInfoBean.parametervalues);
                                tempMiddleList.add(tempLeftInfoBean.parametername);
                                tempRightList.add("");
                            }
                        }
                        // Resetting both beans every round keeps a bean from an earlier index from
                        // being paired again once its list has ended.
                        tempLeftInfoBean = null;
                        tempRightInfoBean = null;
                    }
                    // A type whose rows were all dropped gets no group, so group positions can
                    // differ from plist indices.
                    if(tempLeftList.size()>0 || tempRightList.size()>0){
                        group.add(typeName);
                        middleValue.add(tempMiddleList);
                        leftChild.add(tempLeftList);
                        rightChild.add(tempRightList);
                    }
                    // Recomputed after every titled type, so after the loop it equals the final
                    // group count.
                    maxLong = getGroupCount();
                }
            }
        }else{
            // Mismatched or empty input leaves group, names and both sides as they were; only
            // dataSize records that nothing was paired.
            dataSize = 0;
        }
    }
    
    /**
     * Loads plist into child, which the two public wrappers pass as leftChild or rightChild,
     * either as the only side or merged against the other side. The target is cleared first, so
     * wasLoaded records whether this side held data before the call, and that decides how dataSize
     * moves.
     */
    private void updateCommonChild(List<List<String>> child,List<PhonesPKInfo> plist){
        boolean wasLoaded = child!=null && child.size()>0;
        if(child!=null){
            child.clear();
        }
        if(plist!=null &&plist.size()>0){
            // The count grows only when this side was empty before, so reloading a loaded side
            // keeps it unchanged.
            if(!wasLoaded){
                dataSize++;
            }
            // A maxLong of 0 or less, or no side left after clearing, means the groups and
            // middleValue are rebuilt from this side alone.
            if(maxLong<=0 || (leftChild.size()==0 && rightChild.size()==0)){//没有PK的情况下单项数据加载
                middleValue.clear();
                group.clear();
                // Groups follow plist order; types with an empty title are skipped.
                for(int i=0;i<plist.size();i++){
                    String typeName = plist.get(i).typename;
                    if(!isEmpty(typeName)){
                        List<String> tempList = new ArrayList<String>();
                        List<String> middleList = new ArrayList<String>();
                        int tempData = plist.get(i).paramlist.size();
                        for(int j=0;j<tempData;j++){
                            TypeInfoBean tempInfoBean = plist.get(i).paramlist.get(j);
                            // Null beans add neither a value nor a name, which keeps values and
                            // names aligned by index.
                            if(tempInfoBean!=null){
                                if(!isEmpty(tempInfoBean.parametervalues)){
                                    tempList.add(tempInfoBean.parametervalues);
                                }else{
                                    tempList.add("");
                                }
                                middleList.add(tempInfoBean.parametername);
                            }
                        }
                        //剔除尾部数据为空的参数项
                        for(int k=tempList.size()-1;k>-1;k--){
                            if(tempList.get(k).equals("")){
                                tempList.remove(k);
                                middleList.remove(k);
                            }else{
                                break;
                            }
                        }
                        if(tempList.size()>0){
                            group.add(typeName);
                            middleValue.add(middleList);
                            child.add(tempList);
                        }
                    }
                }
                // A positive count here sends the next load of the other side down the merge path.
                maxLong = getGroupCount();
            }else{
                // x counts the titled types of plist and is matched to existing group x by order,
                // not by title; titled types beyond the existing group count are ignored.
                int x=0;
                int count = group.size();
                // The target was cleared above, so a non-empty leftChild means plist is the right
                // side and the left side is the one already held.
                if(leftChild.size()>0){//这是处理左边的
                    for(int i=0;i<plist.size();i++){
                        List<String> tempRightList = new ArrayList<String>();
                        String typeName = plist.get(i).typename;
                        if(!isEmpty(typeName) && x<count){
                            int leftData=0;
                            if(x<leftChild.size()){
                                leftData = leftChild.get(x).size();
                            }
                            // Parameters are read from plist at i, like the empty-title check
                            // above.
                            int rightData = plist.get(i).paramlist.size();
                            // Names past the existing side belong to the side being reloaded.
                            while(middleValue.get(x).size()>leftData){
                                middleValue.get(x).remove(leftData);
                            }
                            // j walks existing rows and k walks new parameters. On a name mismatch
                            // or a null bean, j is held by j=j-1 while k moves on, so shared names
                            // pair up only when they appear in the same order on both sides.
                            int k=0;
                            List<String> extraData = new ArrayList<String>();
                            int j=0;
                            // Example: existing names [A,B,C] with left ["1","","3"] and new
                            // [A:"x", D:"y", B:"", C:"z"]. A gets "x", D is stashed, B is removed
                            // because both values are empty, and C gets "z"; D is then appended,
                            // giving names [A,C,D], left ["1","3"] and right ["x","z","y"].
                            for(j=0;j<leftData;j++){
                                if(k<rightData){
                                    TypeInfoBean tempRightInfoBean = plist.get(i).paramlist.get(k);
                                    if(tempRightInfoBean!=null){
                                        if(middleValue.get(x).get(j).equals(tempRightInfoBean.parametername)){
                                            // When the existing value is empty, a new value fills
                                            // the row; otherwise the row is removed from the
                                            // existing side and from middleValue, and j is held so
                                            // the next row, which slides into index j, is checked
                                            // against the next parameter.
                                            if(isEmpty(leftChild.get(x).get(j))){
                                                if(!isEmpty(tempRightInfoBean.parametervalues)){
                                                    tempRightList.add(tempRightInfoBean.parametervalues);
                                                }else{
                                                    leftChild.get(x).remove(j);
                                                    middleValue.get(x).remove(j);
                                                    leftData--;
                                                    j=j-1;
                                                }
                                            }else{
                                                // When the existing value is present, the new side
                                                // always gets an entry ("" if it has no value), so
                                                // the row is kept.
                                                if(!isEmpty(tempRightInfoBean.parametervalues)){
                                                    tempRightList.add(tempRightInfoBean.parametervalues);
                                                }else{
                                                    tempRightList.add("");
                                                }
                                            }
                                        }else{
                                            // An unmatched new parameter that has a value is
                                            // stashed as a name/value pair for after the loop; one
                                            // without a value is dropped.
                                            if(!isEmpty(tempRightInfoBean.parametervalues)){
                                                extraData.add(tempRightInfoBean.parametername);
                                                extraData.add(tempRightInfoBean.parametervalues);
                                            }
                                            j=j-1;
                                        }
                                    }else{
                                        j=j-1;
                                    }
                                    k=k+1;
                                }else{
                                    // The new side has run out. Existing rows with an empty value
                                    // are removed; rows that have a value get an empty entry in the
                                    // new list and show "" for it.
                                    if(isEmpty(leftChild.get(x).get(j))){
                                        leftChild.get(x).remove(j);
                                        middleValue.get(x).remove(j);
                                        leftData--;
                                        j=j-1;
                                    }else{
                                        tempRightList.add("");
                                    }
                                }
                            }
                            // extraData holds name/value pairs: names at even indices and values
                            // at odd ones. A name already present whose new cell is empty takes
                            // the value there; other names extend the middle row and the values
                            // extend the new side.
                            for(int z=0;z<extraData.size();z++){
                                if(z%2==1){
                                    int row = middleValue.get(x).indexOf(extraData.get(z-1));
                                    if(row>-1 && row<tempRightList.size() && tempRightList.get(row).equals("")){
                                        tempRightList.set(row,extraData.get(z));
                                    }else{
                                        middleValue.get(x).add(extraData.get(z-1));
                                        tempRightList.add(extraData.get(z));
                                    }
                                }
                            }
                            // New parameters left over once the existing rows ran out are appended
                            // in order, but only those with a value.
                            if(k<rightData){
                                for(j=k;j<rightData;j++){
                                    TypeInfoBean tempRightInfoBean = plist.get(i).paramlist.get(j);
                                    if(tempRightInfoBean!=null && !isEmpty(tempRightInfoBean.parametervalues)){
                                        middleValue.get(x).add(tempRightInfoBean.parametername);
                                        tempRightList.add(tempRightInfoBean.parametervalues);
                                    }
                                }
                            }
                            // One list is added per matched group, in group order, so the child
                            // index lines up with x.
                            child.add(tempRightList);
                            x++;
                        }
                    }
                }else if(rightChild.size()>0){//这是处理右边
                    // Mirrors the branch above with the sides swapped: the right side is the one
                    // already held, and plist becomes the left side.
                    for(int i=0;i<plist.size();i++){
                        List<String> tempLeftList = new ArrayList<String>();
                        String typeName = plist.get(i).typename;
                        if(!isEmpty(typeName) && x<count){
                            int rightData=0;
                            if(x<rightChild.size()){
                                rightData = rightChild.get(x).size();
                            }
                            int leftData = plist.get(i).paramlist.size();
                            while(middleValue.get(x).size()>rightData){
                                middleValue.get(x).remove(rightData);
                            }
                            int k=0;
                            List<String> extraData = new ArrayList<String>();
                            int j=0;
                            for(j=0;j<rightData;j++){
                                if(k<leftData){
                                    TypeInfoBean tempLeftInfoBean = plist.get(i).paramlist.get(k);
                                    if(tempLeftInfoBean!=null){
                                        if(middleValue.get(x).get(j).equals(tempLeftInfoBean.parametername)){
                                            if(isEmpty(rightChild.get(x).get(j))){
                                                if(!isEmpty(tempLeftInfoBean.parametervalues)){
                                                    tempLeftList.add(tempLeftInfoBean.parametervalues);
                                                }else{
                                                    rightChild.get(x).remove(j);
                                                    middleValue.get(x).remove(j);
                                                    rightData--;
                                                    j=j-1;
                                                }
                                            }else{
                                                if(!isEmpty(tempLeftInfoBean.parametervalues)){
                                                    tempLeftList.add(tempLeftInfoBean.parametervalues);
                                                }else{
                                                    tempLeftList.add("");
                                                }
                                            }
                                        }else{
                                            if(!isEmpty(tempLeftInfoBean.parametervalues)){
                                                extraData.add(tempLeftInfoBean.parametername);
                                                extraData.add(tempLeftInfoBean.parametervalues);
                                            }
                                            j=j-1;
                                        }
                                    }else{
                                        j=j-1;
                                    }
                                    k=k+1;
                                }else{
                                    if(isEmpty(rightChild.get(x).get(j))){
                                        rightChild.get(x).remove(j);
                                        middleValue.get(x).remove(j);
                                        rightData--;
                                        j=j-1;
                                    }else{
                                        tempLeftList.add("");
                                    }
                                }
                            }
                            for(int z=0;z<extraData.size();z++){
                                if(z%2==1){
                                    int row = middleValue.get(x).indexOf(extraData.get(z-1));
                                    if(row>-1 && row<tempLeftList.size() && tempLeftList.get(row).equals("")){
                                        tempLeftList.set(row,extraData.get(z));
                                    }else{
                                        middleValue.get(x).add(extraData.get(z-1));
                                        tempLeftList.add(extraData.get(z));
                                    }
                                }
                            }
                            if(k<leftData){
                                for(j=k;j<leftData;j++){
                                    TypeInfoBean tempLeftInfoBean = plist.get(i).paramlist.get(j);
                                    if(tempLeftInfoBean!=null && !isEmpty(tempLeftInfoBean.parametervalues)){
                                        middleValue.get(x).add(tempLeftInfoBean.parametername);
                                        tempLeftList.add(tempLeftInfoBean.parametervalues);
                                    }
                                }
                            }
                            child.add(tempLeftList);
                            x++;
                        }
                    }
                }
            }
        }else{
            // An empty or null plist counts as one fewer loaded side if this side was loaded. The
            // target list was already cleared above. When no side remains, groups and maxLong are
            // reset so the next load takes the single-side path.
            if(wasLoaded){
                dataSize=dataSize-1;
            }
            if(dataSize==0){
                group.clear();
                maxLong=0;
            }
        }
        
    }
    
    /**
     * Loads or, with a null or empty list, drops the right side; call notifyDataSetChanged
     * afterwards so the list redraws.
     */
    public void updateRightChild(List<PhonesPKInfo> plist){
        updateCommonChild(rightChild,plist);
    }
    
    /**
     * Same for the left side.
     */
    public void updateLeftChild(List<PhonesPKInfo> plist){
        updateCommonChild(leftChild,plist);
    }
    
    /**
     * Maps parameters to display values in order, using "" where the name or the value is null.
     * Returns an empty list when paramlist is null or empty, or when dataSize is 0.
     */
    private List<String> updateChildList(List<TypeInfoBean> paramlist){
        List<String> tempList = new ArrayList<String>();
        if(paramlist!=null && paramlist.size()>0 && dataSize>0){
            for(int i=0;i<paramlist.size();i++){
                if(paramlist.get(i).parametername==null){
                    tempList.add("");
                }else{
                    String value = paramlist.get(i).parametervalues;
                    if(value!=null){
                        tempList.add(value);
                    }else{
                        tempList.add("");
                    }
                }
            }
            return tempList;
        }
        return tempList;
    }
    
    /**
     * Maps parameters to their names in order, with "" for a null name; null or empty input gives
     * an empty list.
     */
    private List<String> getMiddleList(List<TypeInfoBean> paramlist){
        List<String> tempList = new ArrayList<String>();
        if(paramlist!=null && paramlist.size()>0){
            for(int i=0;i<paramlist.size();i++){
                String tempStr = paramlist.get(i).parametername;
                if(tempStr==null){
                    tempList.add("");
                }else{
                    tempList.add(tempStr);
                }
            }
            return tempList;
        }
        return tempList;
    }
    
    /**
     * Whitespace-only text counts as empty too, so a value of "  " is treated as missing wherever
     * values and titles are checked.
     */
    public boolean isEmpty(String str){
        if(str==null || str.trim().equals("")){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Returns the larger argument: maxNum(3, 7) and maxNum(7, 3) both give 7.
     */
    public int maxNum(int n,int m){
        int max=n;
        if(n<=m){
            max=m;
        }
        return max;
    }

    /**
     * Looks only at the two value lists; group and middleValue are not consulted.
     */
    public boolean noHasData(){
        if( leftChild.size()<=0 && rightChild.size()<=0){
            return true;
        }else{
            return false;
        }
    }

    public List<List<String>> getLeftChild() {
        return leftChild;
    }

    /**
     * The adapter then reads and clears the passed list itself, so later loads change it in place;
     * the getters likewise return the lists the adapter works on.
     */
    public void setLeftChild(List<List<String>> leftChild) {
        this.leftChild = leftChild;
    }

    public List<List<String>> getRightChild() {
        return rightChild;
    }

    public void setRightChild(List<List<String>> rightChild) {
        this.rightChild = rightChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the right side when the left lacks this position, and the left side when the right
        // lacks it.
        if(groupPosition>=leftChild.size() || childPosition>=leftChild.get(groupPosition).size()){
            return rightChild.get(groupPosition).get(childPosition);
        }else if(groupPosition>=rightChild.size() || childPosition>=rightChild.get(groupPosition).size()){
            return leftChild.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, for children and groups alike.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With both sides loaded, the count is the longer of the group's two lists, and a missing
        // group counts as 0: left 5 and right 7 give 7 rows. With one side loaded, that side's
        // list decides; with none, the group has no children.
        int maxNum = 0;
        if(leftChild.size()>0 && rightChild.size()>0){
            int left=0,right=0;
            if(groupPosition<leftChild.size()){
                if(leftChild.get(groupPosition)!=null)
                    left=leftChild.get(groupPosition).size();
            }
            if(groupPosition<rightChild.size()){
                if(rightChild.get(groupPosition)!=null)
                    right=rightChild.get(groupPosition).size();
            }
            maxNum = maxNum(left,right);
        }else if(leftChild.size()>0 && rightChild.size()==0){
            if(leftChild.get(groupPosition)!=null){
                maxNum = leftChild.get(groupPosition).size();
            }
        }else if(rightChild.size()>0 && leftChild.size()==0){
            if(rightChild.get(groupPosition)!=null){
                maxNum = rightChild.get(groupPosition).size();
            }
        }else{
            maxNum=0;
        }
        
        return maxNum;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            try {
                // PK mode uses a three-column row; otherwise a name/value row where only the name
                // and the left value are bound.
                int i = mPkMode?R.layout.sjdq_jxpk_qtjxpk_jbsx_item:R.layout.phones_infos_item;
                convertView = mInflater.inflate(i,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new ViewHolder();
            if(mPkMode){
                holder.phone_info_name = (TextView)convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_jbsx_item_center_text_id);
                holder.phone_info_value_left = (TextView)convertView.findViewById(R.id. sjdq_jxpk_qtjxpk_jbsx_item_left_text_id );
                holder.phone_info_value_right = (TextView)convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_jbsx_item_right_text_id);
                
            }else{
                holder.phone_info_name = (TextView)convertView.findViewById(R.id.phone_info_name);
                holder.phone_info_value_left = (TextView)convertView.findViewById(R.id.phone_info_value);
            }
            convertView.setTag(holder);
            
        }else{
            // A reused row gets back the holder stored in its tag when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are filled only when names exist and the position lies inside middleValue; a side
        // with no value at this position shows "".
        if(middleValue.size()>0){
            try {
            if(groupPosition<middleValue.size() ){
                if(childPosition<middleValue.get(groupPosition).size()){
                    holder.phone_info_name.setText(middleValue.get(groupPosition).get(childPosition));
                    if(leftChild.size()>0){
                        if(groupPosition<leftChild.size()){
                            if(childPosition<leftChild.get(groupPosition).size()){
                                holder.phone_info_value_left.setText(leftChild.get(groupPosition).get(childPosition));
                                // Refreshed every time the first group's row with this name is
                                // bound, so the stored name depends on that row having been drawn.
                                if(groupPosition==0 && middleValue.get(groupPosition).get(childPosition).equals("操作系统")){
                                    leftSystemName = leftChild.get(groupPosition).get(childPosition);
                                }
                            }else{
                                holder.phone_info_value_left.setText("");
                            }
                        }else{
                            holder.phone_info_value_left.setText("");
                        }                  
                    }else{
                        holder.phone_info_value_left.setText("");
                    }
                    
                    if(rightChild.size()>0){
                        if(groupPosition<rightChild.size()){
                            if(childPosition<rightChild.get(groupPosition).size()){
                                holder.phone_info_value_right.setText(rightChild.get(groupPosition).get(childPosition));
                                if(groupPosition==0 && middleValue.get(groupPosition).get(childPosition).equals("操作系统")){
                                    rightSystemName = rightChild.get(groupPosition).get(childPosition);
                                }
                            }else{
                                holder.phone_info_value_right.setText("");
                            }
                        }else{
                            holder.phone_info_value_right.setText("");
                        }                  
                    }else{
                        holder.phone_info_value_right.setText("");
                    }          
                    
                }
            }
            } catch (Exception e) {
               // Any exception while binding is printed, and the row is returned as far as it was
               // filled.
               e.printStackTrace();
            }
        
            // With both sides empty, the row's text views are hidden.
            if(noHasData()){
                holder.phone_info_name.setVisibility(View.GONE);
                holder.phone_info_value_left.setVisibility(View.GONE);
                holder.phone_info_value_right.setVisibility(View.GONE);
            }
        }
        return convertView;
       
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder = null;
        
        if (convertView == null){
            holder = new GroupHolder();
            try {
                convertView = mInflater.inflate(R.layout.sjdq_jxpk_qtjxpk_ztdb_title,null); 
                holder.title = (TextView)convertView.findViewById(R.id.sjdq_jxpk_params_item_name_id);                 
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
            holder.img = (ImageView)  convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_title_img_id);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        // An empty title, or no groups at all, shows the placeholder text "暂无数据" instead.
        if(group.size()>0 && !group.get(groupPosition).equals("")){
            holder.title.setText(group.get(groupPosition));
        }else{
            holder.title.setText("暂无数据");
        }
        // The image is selected while the group is collapsed and unselected while it is expanded.
        holder.img.setSelected(isExpanded?false:true);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never take selection.
        return false;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Only forwards to the base class; the update methods never call it, so the caller must
        // after changing data.
        super.notifyDataSetChanged();
    }

}
