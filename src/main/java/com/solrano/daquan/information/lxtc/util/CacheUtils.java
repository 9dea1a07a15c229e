/*
 * Persists Serializable objects as files named after their class simple name plus a key, with a
 * ".dat" extension. The directory is the app's internal files directory (plus dataPath) when built
 * with a Context, otherwise the external storage root plus sdPath. The constructors normalize the
 * path suffixes, getSaveDirectory resolves and creates the directory on every call, and the read,
 * write, expiry and size-cleanup methods all go through getObjecPath to find the same file.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * 缓存文件工具类<br/>
 * 如果只有文件缓存路径则直接使用接口<br/>
 * readObjectFromFile 和writeObjectToFile方法<br/>
 * 
 */
public class CacheUtils {

	/**
	 * sd卡路径
	 */
	private static String sdRootPath = Environment.getExternalStorageDirectory()
			.getPath();

	/**
	 * 应用数据缓存文件根目录
	 */

	private String dataCachePath = null;

	/**
	 * sd根目录后缀 例/a/b/c
	 */
	private String sdPath;

	/**
	 * apk 数据根目录后缀 例/a/b/c
	 */
	private String dataPath = "";

	/**
	 * sd根目录后缀默认为空
	 */
	public CacheUtils() {
		
		// sdPath is always null when this runs, so it becomes "" and the external branch resolves
		// to the storage root itself.
		if (sdPath == null) {
			sdPath = "";
		}

	}

	/**
	 * 应用内部数据存储
	 * 
	 * @param context
	 */
	public CacheUtils(Context context) {
		dataCachePath = context.getFilesDir().getPath();
	}

	/**
	 * sd卡数据存储
	 * 
	 * @param sdPath
	 *            sdpath
	 */
	public CacheUtils(String sdPath) {
		if (sdPath != null) {
			StringBuffer sdPathBuffer = new StringBuffer();
			if (sdPath.startsWith("\\")) {
				// The regex "\\\\" matches one backslash. "\a\b" splits into "", "a" and "b" and
				// becomes "//a/b"; "a/b" becomes "/a/b", and "/a" is kept as is.
				String[] temp = sdPath.split("\\\\");
				for (int i = 0; i < temp.length; i++) {
					sdPathBuffer.append("/");
					sdPathBuffer.append(temp[i]);
				}

			} else if (!sdPath.startsWith(File.separator)) {
				sdPathBuffer.append(File.separator).append(sdPath);
			} else {
				sdPathBuffer.append(sdPath);
			}
			this.sdPath = sdPathBuffer.toString();
		}

	}

	/**
	 * store in application cache
	 * 
	 * @param context
	 *            context
	 * @param dataPath
	 *            dataPath
	 */
	public CacheUtils(Context context, String dataPath) {
		this(context);
		if (dataPath != null) {
			StringBuffer dataPathBuffer = new StringBuffer();
			if (dataPath.startsWith("\\")) {
				String[] temp = dataPath.split("\\\\");
				for (int i = 0; i < temp.length; i++) {
					dataPathBuffer.append("/").append(temp[i]);
				}
			} else if (!dataPath.startsWith(File.separator)) {
				dataPathBuffer.append(File.separator).append(dataPath);
			} else {
				dataPathBuffer.append(dataPath);
			}
			this.dataPath = dataPathBuffer.toString();
		}

	}

	/**
	 * 获取保存目录，不存在则创建
	 * 
	 * @return String
	 */
	private String getSaveDirectory() {
		String savePath;
		// A non-null dataCachePath, set by the Context constructors, always takes precedence.
		// Without a mounted external storage the directory falls back to File.separator.
		if (dataCachePath == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				savePath = sdRootPath + sdPath;
			} else {
				savePath = File.separator;
			}
		} else {
			savePath = dataCachePath + dataPath;
		}
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return savePath;
	}

	/**
	 * 获取文件路径
	 * 
	 * @param clazz
	 *            clazz
	 * @param <T>
	 *            T
	 * @param key
	 *            key
	 * @return String
	 */
	private <T> String getObjecPath(Class<T> clazz, String key) {
		String keySuffix = key == null ? "" : key;
		// For example, class User with key "42" maps to "User42.dat", and a null key to
		// "User.dat". Classes in different packages that share a simple name share a file.
		String fileName = clazz.getSimpleName() + keySuffix + ".dat";
		String classPath = getSaveDirectory() + File.separator + fileName;
		return classPath;
	}

	/**
	 * -------------文件存储---------------------
	 * 将实体对象序列化到文件中 应确保实体已实现序列化java.io.Serializable
	 * 
	 * @param obj
	 *            实体对象 obj
	 * @param key
	 *            写入文件的后缀名 key
	 */
	public synchronized void writeObjectToFile(Object obj, String key) {
		// The file name comes from the runtime class, so readObjectFromFile must be given that
		// exact class, not a supertype, to find the file.
		File file = new File(getObjecPath(obj.getClass(), key));
		ObjectOutputStream objOut;
		try {
			FileOutputStream out = new FileOutputStream(file);
			objOut = new ObjectOutputStream(out);
			objOut.writeObject(obj);
			objOut.flush();
			objOut.close();
			System.out.println("write object success!");
		} catch (IOException e) {
			System.out.println("write object failed");
			e.printStackTrace();
		}
	}

	/**
	 * 从文件中将实体对象反序列化 应确保实体已实现序列化java.io.Serializable
	 * 
	 * @param clazz
	 *            类 clazz
	 * @param key
	 *            写入文件的后缀名 key
	 * @param <T>
	 *            泛型 T
	 * @return T
	 */
	public synchronized <T> T readObjectFromFile(Class<T> clazz, String key) {
		// Returns null when the file is missing or when any exception is caught. synchronized only
		// serializes calls on this instance.
		T temp = null;
		File file = getSaveObjectFile(clazz, key);
		if (file != null) {
			ObjectInputStream objIn;
			try {
				FileInputStream in = new FileInputStream(file);
				final Class<T> expected = clazz;

				objIn = new ObjectInputStream(in) {
					private boolean rootResolved;

					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						return checkRoot(super.resolveClass(desc));
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						return checkRoot(super.resolveProxyClass(interfaces));
					}

					private Class<?> checkRoot(Class<?> resolved)
							throws InvalidClassException {
						// Only the first class the stream resolves, the top-level object's class,
						// is checked against expected. Classes resolved later, such as field
						// types, pass through unchecked.
						if (!rootResolved) {
							rootResolved = true;
							if (!expected.isAssignableFrom(resolved)) {
								throw new InvalidClassException(
										resolved.getName(),
										"unexpected cached object type");
							}
						}
						return resolved;
					}
				};
				temp = (T) objIn.readObject();
				objIn.close();
				System.out.println("read object success!");
			} catch (IOException e) {
				System.out.println("read object failed");
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return temp;
	}

	/**
	 * 获取文件
	 * 
	 * @param clazz
	 *            clazz
	 * @param key
	 *            key
	 * @param <T>
	 *            T
	 * @return 文件，若未找到则返回null
	 */
	public <T> File getSaveObjectFile(Class<T> clazz, String key) {
		File file = new File(getObjecPath(clazz, key));
		if (!file.exists()) {
			file = null;
		}
		return file;
	}

	/**
	 * 检测缓存的文件是否失效，如果失效删除文件
	 * 
	 * @param clazz
	 *            clazz
	 * @param <T>
	 *            the type of the
	 * @param key
	 *            key
	 */
	public <T> void deleteLastObjectFile(Class<T> clazz, String key) {
		File file = getSaveObjectFile(clazz, key);
		if (file != null) {
			// Seven days: 24 × 60 × 60 × 1000 × 7 = 604,800,000 ms, which still fits in an int
			// before widening to long.
			long cacheInvaildTimes = 24 * 60 * 60 * 1000 * 7;
			long diff = FileUtils.timeDiffer(file);
			if (diff >= cacheInvaildTimes) {
				FileUtils.deleteXml(file);
			}
		}
	}

	/**
	 * 缓存目录超过上限时删除最早修改的文件<br/>
	 * 上限为10M
	 */
	public void doDeleteEarlyFile() {
		File f = new File(getSaveDirectory());
		// The limit is 10 × 1024 × 1024 = 10,485,760 bytes, measured by IoUtils over the current
		// save directory.
		if(IoUtils.getFileDirectorySize(f) > 1024 * 1024 * 10){
			IoUtils.deleteEarliestFile(f);
		}
	}

	/**
	 * 获取Sd根目录后缀
	 * 
	 * @return sdPath
	 */
	public String getSdPath() {
		return sdPath;
	}

	/**
	 * 设置SD根目录后缀
	 * 
	 * @param sdPath
	 *            sdpath
	 */
	public void setSdPath(String sdPath) {
		// Stored as given, without the separator normalization the constructor applies, so the
		// caller must include a leading "/".
		this.sdPath = sdPath;
	}

	/**
	 * 获取data根目录后缀
	 * 
	 * @return dataPath
	 */
	public String getDataPath() {
		return dataPath;
	}

	/**
	 * 设置data根目录后缀
	 * 
	 * @param dataPath
	 *            datapath
	 */
	public void setDataPath(String dataPath) {
		// Stored as given, without normalization, and used only when a Context constructor set
		// dataCachePath.
		this.dataPath = dataPath;
	}
}
