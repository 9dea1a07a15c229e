/*
 * A list that is padded with nulls so that index ranges can be taken before the items exist.
 * initPool replaces any earlier list with initNum null slots.
 */
package solrano.object;

import java.util.ArrayList;
import java.util.List;

//泛型可以返回子类
public class ObjectListPool<E> {
    
    public ObjectListPool(int lineNums){
        initPool(lineNums);
    }
    
    private List<E> mObjectList;
    
    public void initPool(int initNum){
        
        mObjectList = new ArrayList<E>(initNum);
        
        for(int i = 0 ; i < initNum ; i ++){
            mObjectList.add(null);
        }
    }
    
    /**
     * 当数量不够的时候自动补足，baseListView。
     * @param fromIndex
     * @param toIndex
     * @return
     */
    public List<E> subList(int fromIndex, int toIndex) {
    	int length = mObjectList.size();
    	if(toIndex > length-1){
    		// Appends toIndex - length + 2 nulls: size 5 with toIndex 7 adds four, leaving size 9,
    		// so toIndex always fits.
    		for(int i = length-1; i <= toIndex; i++){
    			mObjectList.add(null);
    		}
    	}
        // Returns a view backed by the pool, so writes through it change the pool.
        return mObjectList.subList(fromIndex,toIndex);
    }

    public E get(int location){
        return mObjectList.get(location);
    }
    
    public void add(E object){
        mObjectList.add(object);
    }
    
    public void add(int location, E object){
        mObjectList.add(location, object);
    }
    
    public int size(){
        return mObjectList.size();
    }
}
