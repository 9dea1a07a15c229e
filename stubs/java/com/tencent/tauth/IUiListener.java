// Stand-in for the Tencent open SDK (com.tencent.tauth), which no registry serves: the listener its
// callers use.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
