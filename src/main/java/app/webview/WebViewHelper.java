/*
 * Provides two static WebView helpers: one reads the loaded WebView package by reflection, the
 * other wraps a provider from WebViewFactoryHolder in a WebViewAdapter.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import app.webkit.WebViewAdapter;
import app.webkit.WebViewFactoryHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewHelper {
	
	public static final int DEFAULT_FLAG;
	
	static {
		DEFAULT_FLAG = 0;
		// Both parsed Uri values are discarded; only DEFAULT_FLAG is set here.
		Uri.parse("*");
		Uri.parse("");
	}
	
	/**
	 * Gets the loaded WebView package info through reflection.
	 * @return {@code android.webkit.WebViewFactory.getLoadedPackageInfo()}
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static PackageInfo getLoadedPackageInfo() throws ClassNotFoundException, 
	IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<?> clazzWebViewFactory = Class.forName("android.webkit.WebViewFactory");
		Method mGetLoadedPackageInfo = clazzWebViewFactory.getMethod("getLoadedPackageInfo", (Class[]) null);
		// The looked-up method is static, so it is invoked with a null receiver and no arguments;
		// lookup and call failures reach the caller as the declared exceptions.
		return (PackageInfo) mGetLoadedPackageInfo.invoke((Object) null, (Object[]) null);
	}
	
	public static WebViewAdapter createProviderAdapter(WebView webview) {
		WebViewProviderBoundaryInterface provider = WebViewFactoryHolder.INSTANCE.createWebView(webview);
		WebViewAdapter adapter = new WebViewAdapter(6);
		adapter.delegate = provider;
		return adapter;
	}
	
}
