/*
 * Subclass of HttpPostUtil whose buildClient override returns HttpClientHelper.buildHttpsClient,
 * passing the three timeout values through unchanged.
 */
package com.solrano.daquan.information.framework.http;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpsPostUtil extends HttpPostUtil {

	@Override
	protected DefaultHttpClient buildClient(int connectionPoolTimeout,
			int connectionTimeout, int socketTimeout) {
		return HttpClientHelper.buildHttpsClient(connectionPoolTimeout,
				connectionTimeout, socketTimeout);
	}
}
