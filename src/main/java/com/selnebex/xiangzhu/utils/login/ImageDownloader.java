package com.selnebex.xiangzhu.utils.login;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/** The image loader's downloads, sent where NetworkUtils sends the app's requests. */
public class ImageDownloader extends BaseImageDownloader {
	public ImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		return super.createConnection(NetworkUtils.resolve(url), extra);
	}
}
