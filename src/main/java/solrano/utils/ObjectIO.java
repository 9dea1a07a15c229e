/*
 * Stores and loads Java-serialized objects in files, and logs failures through Error.Add rather
 * than throwing them. The read methods give null when the file is missing or cannot be
 * deserialized. The save methods first make sure a directory exists via FileUtils.openOrCreatDir.
 * They return true only after the object stream was written and closed.
 */
package solrano.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ObjectIO {
	/**
	 * 读取序列化的列表对象
	 * @param fileName
	 */
	public static ArrayList<?> ReadFile(String fileName){
		Object obj = null;
		ArrayList<?> listData = null;
		try
        {
			File f = new File(fileName);
			// 说明没有保存数据文件
			if (!f.exists()) {
				return listData;
			}
			FileInputStream is = new FileInputStream(fileName);
			ObjectInputStream ois = new ObjectInputStream(is);
			obj = ois.readObject();
			ois.close();
        }
        catch(Exception e)
        {
        	solrano.utils.Error.Add(e, "读取文件出错");
        }
		// Anything other than an ArrayList, including a file that failed to read, yields null.
		if(obj instanceof ArrayList<?>)
			listData = (ArrayList<?>)obj;
		return listData;
	}
	
	/**
	 * 保存序列化的列表对象
	 * @param listData
	 * @param path
	 * @param fileName
	 */
	public static boolean SaveFile(List<?> listData, String path, String fileName){
		boolean isSaver = false;
		// Only path is created as a directory; the data goes to fileName as given, so fileName
		// should be a full path inside path. A List argument selects this overload over the Object
		// one at compile time.
		if (FileUtils.openOrCreatDir(path)) {
			try
			{
				FileOutputStream os = new FileOutputStream(fileName);
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(listData);
				oos.close();
				os.close();
				isSaver = true;
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
				solrano.utils.Error.Add(e, "保存文件出错");
			}catch(IOException e)
			{
				e.printStackTrace();
				solrano.utils.Error.Add(e, "保存文件出错");
			}
		}
		
		return isSaver;
	}
	
	/**
	 * 保存序列化的对象
	 * @param object
	 * @param path
	 * @param fileName
	 */
	public static boolean SaveFile(Object object, String path, String fileName){
		boolean isSaver = false;
		// Unlike the List overload, a FileNotFoundException here is only printed, not passed to
		// Error.Add; false is returned either way.
		if (FileUtils.openOrCreatDir(path)) {
			try
			{
				FileOutputStream os = new FileOutputStream(fileName);
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(object);
				oos.close();
				os.close();
				isSaver = true;
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}catch(IOException e)
			{
				solrano.utils.Error.Add(e, "保存文件出错");
			}
		}
		
		return isSaver;
	}
	
	/**
	 * 保存序列化的对象
	 * @param object
	 * @param absPath
	 */
	public static boolean saveFile(Object object, String absPath) {
		boolean isSaver = false;
		// A null object, a null path or an empty path returns false with nothing written.
		if (null != object && null != absPath && absPath.length() > 0) {
			File file = new File(absPath);
			String parentPath = file.getParent();
			// A path with no parent component, such as a bare file name, skips directory creation
			// and is resolved against the process working directory.
			if (null == parentPath || FileUtils.openOrCreatDir(parentPath)) {
				try {
					FileOutputStream os = new FileOutputStream(absPath);
					ObjectOutputStream oos = new ObjectOutputStream(os);
					oos.writeObject(object);
					oos.close();
					os.close();
					isSaver = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					solrano.utils.Error.Add(e, "保存文件出错");
				}
			}
		}
		return isSaver;
	}
	
	/**
	 * 读取序列化的对象
	 * @param fileName
	 */
	public static Object ReadFileObject(String fileName){
		Object obj = null;
		try
        {
			File f = new File(fileName);
			// 说明没有保存数据文件
			if (!f.exists()) {
				obj = null;
			}else {
				FileInputStream is = new FileInputStream(fileName);
				ObjectInputStream ois = new ObjectInputStream(is);
				obj = ois.readObject();
				ois.close();
			}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	solrano.utils.Error.Add(e, "读取文件对象出错");
        }
		return obj;
	}
	
	
	/**
	 * 删除序列化的对象文件
	 * @param fileName
	 */
	public static void DeleteFileObject(String fileName){
		try {
			File f = new File(fileName);
			// 数据文件存在时删除
			if (f.exists()) {
				// The result of delete() is ignored, so the caller cannot tell whether the file
				// was removed.
				f.delete();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			solrano.utils.Error.Add(e, "删除文件对象出错");
		}
	}
}
