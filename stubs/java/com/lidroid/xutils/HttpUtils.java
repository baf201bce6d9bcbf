/*
 * Runs each request on a new thread through HttpURLConnection and posts every callback, including
 * one onLoading per buffer read, to the main looper; send gives the body decoded as UTF-8, and
 * download writes it to a file.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils' HttpUtils (not served by a registry): real HTTP through HttpURLConnection on
 * a worker thread, with every callback and the download progress delivered on the main looper.
 */
public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns void in this stub, whereas xUtils' send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(method, url);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(conn.getInputStream(), body, -1, null);
					final ResponseInfo<String> info = new ResponseInfo<String>(body.toString("UTF-8"));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					fail(callBack, e);
				}
			}
		}).start();
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url);
					final File file = new File(target);
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn.getInputStream(), out, conn.getContentLengthLong(), callBack);
					} finally {
						out.close();
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (Exception e) {
					fail(callBack, e);
				}
			}
		}).start();
	}

	private static HttpURLConnection open(HttpRequest.HttpMethod method, String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException(code, conn.getResponseMessage());
		}
		return conn;
	}

	private void copy(InputStream in, OutputStream out, final long total, final RequestCallBack<?> progress) throws Exception {
		byte[] buf = new byte[8192];
		long current = 0;
		int n;
		try {
			while ((n = in.read(buf)) >= 0) {
				out.write(buf, 0, n);
				current += n;
				if (progress != null) {
					final long now = current;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							progress.onLoading(total, now, false);
						}
					});
				}
			}
		} finally {
			in.close();
		}
	}

	private void fail(final RequestCallBack<?> callBack, Exception e) {
		final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
