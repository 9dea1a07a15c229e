/*
 * Single-method callback that receives any number of result values as varargs.
 */
package solrano.object;

/**
 * 类似hanlder.sendmessage,msg是随便自定义可变的数组。 //给他一个msg，他会给你一个void finsih
 * 
 */
public interface OnFinishedListener {
	void finish(Object... msg);
}
