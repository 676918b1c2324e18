/*
 * Lists packages installed on the device and looks up their labels, icons and system flag through
 * PackageManager. getAppList collects names from the "pm list packages" shell command, falls back
 * to querying launcher activities when that yields nothing, and drops the caller's own package.
 * getInstallAppList and getInstallAppListE narrow that list to non-system packages via
 * isTargetPkg, the latter also dropping packages whose label contains one of its keywords. Errors
 * are caught and printed, so callers get empty lists, null or false instead of exceptions.
 */
package com.zm.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppInstallHelper {
	
	/**
	 * 获取设备安装的包应用包名
	 */
	public static ArrayList<String> getAppList(Context ctx){
        // Every error in this method is caught, so the result is at worst an empty list, never
        // null.
        ArrayList<String> pkgs = new ArrayList<String>();
        try {
            String command = "pm list packages";//运行的命令
            // exec runs pm in a separate process; its standard output is read line by line until
            // it ends.
            Process ps = java.lang.Runtime.getRuntime().exec(command);
            InputStreamReader in = new InputStreamReader(ps.getInputStream(), "utf-8");//获取运行命令后的输入流
            BufferedReader reader2 = new BufferedReader(in);
            String line = reader2.readLine();
            while (line != null) {
                line = line.trim();
                // Only lines longer than the 8-character "package:" prefix are parsed, e.g.
                // "package:com.example.app" yields "com.example.app"; a bare "package:" is
                // skipped.
                if (line.length() > 8) {
                    String chars = line.substring(0, 8);
                    if (chars.equalsIgnoreCase("package:")) {
                        String pkg = line.substring(8).trim();
                        if (!TextUtils.isEmpty(pkg)) {
                            pkgs.add(pkg);
                        }
                    }
                }
                line = reader2.readLine();
            }
            reader2.close();
            ps.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 命令无结果时改用启动器Activity查询
        if (pkgs.isEmpty()) {
            try {
                // The fallback sees only packages with an ACTION_MAIN / CATEGORY_LAUNCHER
                // activity, so it can list fewer packages than the command would.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                PackageManager pm = ctx.getPackageManager();
                List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
                // A package with several launcher activities is added once.
                for (ResolveInfo info : appList) {
                    if (info != null) {
                        ActivityInfo activityInfo = info.activityInfo;
                        if (activityInfo != null && !TextUtils.isEmpty(activityInfo.packageName)
                                && !pkgs.contains(activityInfo.packageName)) {
                            pkgs.add(info.activityInfo.packageName);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The caller's own package is removed whichever source filled the list.
        if (pkgs.contains(ctx.getPackageName())) {
            pkgs.remove(ctx.getPackageName());
        }

        return pkgs;

	}
	

	/**
	 * Returns the label as a String, or null when the package is unknown or the lookup fails.
	 */
	public static String getAppNameByPackageName(Context ctx, String pkgName){  
		String name = null;
		PackageManager pm = ctx.getPackageManager();
		try {
		    ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
		    if (applicationInfo != null) {
		        // Concatenating with "" turns the CharSequence label into a String.
		        name = "" + applicationInfo.loadLabel(pm);
		    }
		} catch (Throwable e) {
		    e.printStackTrace();
		}
	        return name;
	 } 
	
	
	/**
	 * Returns null when the package cannot be found.
	 */
	public static Drawable getIconByPackageName(Context ctx, String pkgname){
		Drawable icon = null;
		PackageManager pm = ctx.getPackageManager();
		try {
		    ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgname, 0);
		    icon = applicationInfo.loadIcon(pm);
		} catch (Throwable e) {
		    e.printStackTrace();
		}
		return icon;	
	}
	
	

	/**
	 * Keeps only packages for which isTargetPkg is true, i.e. installed and not system apps, in
	 * the order getAppList produced them.
	 */
	public static ArrayList<String> getInstallAppList(Context ctx) {
		ArrayList<String> applist = getAppList(ctx);
		ArrayList<String> ret = new ArrayList<String>();
		try {
			if (applist != null && applist.size() > 0) {
				for (String pkg : applist) {
					if (isTargetPkg(ctx, pkg)) {
						ret.add(pkg);
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	public static boolean isSystemApp(PackageInfo pInfo) {  
	     // FLAG_SYSTEM is the lowest bit, so == 1 tests it; an app counts as system if it is
	     // flagged as a system app or as an updated system app.
	     return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) ? true : (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;  
	 }  
	
	
	/**
	 * True only when the package exists and isSystemApp is false; a missing package gives false.
	 */
	public static boolean isTargetPkg(Context ctx,String appPkg)   {   
	    PackageInfo packageInfo;   
	    PackageManager pm = ctx.getPackageManager();
	    if (pm == null) {
	    	pm =  ctx.getPackageManager();   
	    }
	    try { 
	      packageInfo = pm.getPackageInfo(appPkg, 0);   
	    } catch (Throwable e) {   
	      packageInfo = null;   
	      return false;   
	    }   
	    if(packageInfo == null){   
	     return false;   
	    } 
	    else{ 
	    	if(!isSystemApp(packageInfo))
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;
	    	}
	     
	    } 
	 } 


	
	/**
	 * True only when getPackageInfo returns info; the error for an unknown package is caught and
	 * gives false.
	 */
	public static boolean isAppInstalled(Context ctx,String packagename){
		PackageInfo packageInfo
		= null;try {
			packageInfo = ctx.getPackageManager().getPackageInfo(packagename, 0);} catch (Throwable e) {
				e.printStackTrace();}
		if (packageInfo == null){  
			return false;}
		else {
			return true;  
		}  
	 }
	
	/**
	 * 获取非系统应用包名，排除名称中含有预定义关键字的应用
	 */
	public static ArrayList<String> getInstallAppListE(Context ctx) {
		// Labels are matched against these keywords with String.contains, so a match anywhere in
		// the label excludes the package.
		ArrayList<String> predefine = new ArrayList<String>(Arrays.asList("支付", "银行"));
		ArrayList<String> applist = getAppList(ctx);
		ArrayList<String> ret = new ArrayList<String>();
		if (applist != null && applist.size() > 0) {
			try {
				for (String pkg : applist) {
					// Same non-system filter as getInstallAppList, applied before the label check.
					if (isTargetPkg(ctx, pkg)) {
						boolean ok = true;
						try {
							for(String s : predefine) {
								String name = getAppNameByPackageName(ctx, pkg);
								if(name.contains(s)) {
									ok = false;
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (ok){
							ret.add(pkg);
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} 
		return ret;
	}
	
}
